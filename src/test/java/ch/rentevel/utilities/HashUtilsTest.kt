/*
 * Pins each HashUtils digest to a fixed upper-case hex string, for the empty string and for a
 * short ASCII text.
 */
package ch.rentevel.utilities

import org.junit.Assert.assertEquals
import org.junit.Test

class HashUtilsTest {

    @Test
    fun digestsAreUpperCaseHexOfTheUtf8Text() {
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", HashUtils.md5(""))
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", HashUtils.sha1("abc"))
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", HashUtils.sha256("abc"))
        assertEquals("CF83E1357EEFB8BDF1542850D66D8007D620E4050B5715DC83F4A921D36CE9CE"
                + "47D0D13C5D85F2B0FF8318D2877EEC2F63B931BD47417A81A538327AF927DA3E", HashUtils.sha512(""))
        // A non-ASCII character makes the expected value depend on which byte encoding the text is
        // hashed in.
        assertEquals("C03410A5204B21CD8229FF754688D743", HashUtils.md5("ü"))
    }
}

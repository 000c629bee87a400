package ch.rentevel.utilities;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String LIBRARY_PACKAGE_NAME = "ch.rentevel.utilities";
    public final static String BUILD_TYPE = "release";
}

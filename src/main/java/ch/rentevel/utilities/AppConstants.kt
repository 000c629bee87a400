/*
 * Holds compile-time constants for the app: a support address, preference and database names, a
 * seed asset path, a Long sentinel of -1, and timestamp and date patterns.
 */
package ch.rentevel.utilities

object AppConstants {

    const val SUPPORT_CENTER_URL = "http://support.example/"

    const val PREFERENCES_KEY = "application_settings"

    const val DB_NAME = "tvapp.db"

    const val SEED_DATABASE_STATIONS = "seed/stations.json"

    const val NULL_INDEX = -1L

    const val TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss"

    // date formats
    const val DATE_FORMAT_PATTERN_DD_MM_YYYY = "dd.MM.yyyy"
    const val DATE_FORMAT_PATTERN_YYYY_MM_DD = "yyyy-MM-dd"
}

package zalsarix.obmedex.com.timezonelibrary;

/**
 * Exception for throwing when time zone ID is not correct
 */

public class TimeZoneIdNotFoundException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it.
     */
    public TimeZoneIdNotFoundException(String message) {
        super(message);
    }
}

package code;

/**
 * <p> This class is a small collection of helper functions. </p>
 * 
 * 
 */
public class Utils {

    /**
     * Prints an error message and exits the system with an exit code of 1.
     * This is supposed to be an ERROR exit, not an OK exit.
     * 
     * @param err -
     *            The error message to be printed
     */
    public static void error(String err) {
        // Exit status 1 marks failure, and no caller continues past this call.
        System.err.println(err);
        System.exit(1);
    }
}

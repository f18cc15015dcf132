package code;

import gnu.getopt.LongOpt;

/**
 * <p>
 * GNU style option parser that can also tell the long name of an option from
 * its short character.
 * </p>
 * 
 * 
 */
public class Getopt extends gnu.getopt.Getopt {

    /**
     * Constructor. Parses <code>argv</code> by the short options in
     * <code>optstring</code> and the long options in <code>longopts</code>.
     * 
     * @param progname
     *            - Program name used in error messages
     * @param argv
     *            - Command line arguments
     * @param optstring
     *            - Short options
     * @param longopts
     *            - Long options
     */
    public Getopt(String progname, String[] argv, String optstring,
            LongOpt[] longopts) {
        super(progname, argv, optstring, longopts);
    }

    /**
     * Returns the name of the long option whose value is <code>val</code>.
     * 
     * @param val
     *            - Short option character of the long option
     * 
     * @return name of the long option, or null if no long option has that value
     */
    public String getLongName(char val) {
        // long_options holds the long options given to the superclass. The first one with a
        // matching value wins, and a short option with no long form gives null.
        for (int i = 0; i < long_options.length; i++)
            if (long_options[i].getVal() == val)
                return long_options[i].getName();
        return null;
    }
}

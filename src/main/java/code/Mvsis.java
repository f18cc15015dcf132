package code;

import java.util.ArrayList;
import java.util.List;

import gnu.getopt.LongOpt;

/**
 * Purpose:
 * <p>
 * This is a class that acts as the main entry point for the Multi Valued Logic
 * Synthesis System. It parses command line parameters (GNU Style) and runs the
 * resulting instructions with the mvsis executable.
 * </p>
 * 
 * 
 */
public class Mvsis {
    /**
     * List containing the two file arguments (input and output file)
     */
    private static List<String> files;

    /**
     * File type used in the interface
     */
    private static String type;

    /**
     * This list contains the instructions to be invoked by mvsis.
     */
    private static StringBuilder command;

    /**
     * Executes the commands set up via the command line interface
     */
    private static Executor executor = new Executor();

    /**
     * Processes the command input and executes it.
     * 
     * @param args
     *            Options followed by the input and output file.
     */
    public static void main(String[] args) {
        StringBuffer longVal;
        LongOpt longopts[];

        longopts = new LongOpt[16];
        files = new ArrayList<String>();
        command = new StringBuilder();
        longVal = new StringBuffer();
        longopts[0] = new LongOpt("club", 0, longVal, 'c');
        longopts[1] = new LongOpt("fullsimp", 0, longVal,
                'f');
        longopts[2] = new LongOpt("reset_default", 0,
                longVal, 'r');
        longopts[3] = new LongOpt("collapse", 0, longVal, 'l');
        longopts[4] = new LongOpt("fxu", 0, longVal, 'x');
        longopts[5] = new LongOpt("resub", 0, longVal, 'b');
        longopts[6] = new LongOpt("decomp", 0, longVal, 'd');
        longopts[7] = new LongOpt("merge", 0, longVal, 'g');
        longopts[8] = new LongOpt("simplify", 0, longVal, 's');
        longopts[9] = new LongOpt("eliminate", 0, longVal,
                'e');
        longopts[10] = new LongOpt("mfs", 0, longVal, 'm');
        longopts[11] = new LongOpt("strash", 0, longVal, 't');
        longopts[12] = new LongOpt("encode", 0, longVal, 'o');
        longopts[13] = new LongOpt("pair_decode", 0, longVal,
                'i');
        longopts[14] = new LongOpt("sweep", 0, longVal, 'w');
        longopts[15] = new LongOpt("type", 1, longVal,
                'y');
        Getopt opts = new Getopt("testprog", args, "-:cfrlxbdgsemtoiwy:;",
                longopts);
        opts.setOpterr(false);

        int opt;
        String arg;
        while ((opt = opts.getopt()) != -1) {
            switch (opt) {
            case 0:
                arg = opts.getOptarg();
                opt = (char) new Integer(longVal.toString()).intValue();
                if (opt == 'y') {
                    type = arg;
                    break;
                }
                command.append(new StringBuilder(String.valueOf(opts.getLongName((char) opt)))
                        .append(";"));
                break;

            case 'c':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'f':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'r':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'l':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'x':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'b':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'd':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'g':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 's':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'e':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'm':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 't':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'o':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'i':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'w':
                command.append(new StringBuilder(String.valueOf(opts
                        .getLongName((char) opt))).append(";"));
                break;
            case 'y':
                arg = opts.getOptarg();
                type = arg;
                break;

            case '\u0001':
                // non-option argument (file name)
                files.add(opts.getOptarg());
                break;
            default:
                Utils.error("Wrong Argument specified");
                break;
            }
        }

        if (files.size() != 2) {
            Utils.error("Wrong argument count");
            return;
        }
        
        if(type == null) {
            type = "blif";
        }

        if (!type.equalsIgnoreCase("pla") && !type.equalsIgnoreCase("blif"))
            type = "blif";

        command.insert(0, new StringBuilder("-sc read_")
                .append(type).append(" ").append(files.get(0)).append(";"));
        command.append(new StringBuilder("write_").append(type).append(" ")
                .append(files.get(1)));

        executor.setCommand(command.toString());
        int status = executor.execute();
        System.out.print(executor.getStdout());
        System.err.print(executor.getStderr());
        if (status != 0)
            System.exit(1);
    }
}

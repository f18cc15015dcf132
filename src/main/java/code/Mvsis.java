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
        longopts[0] = new LongOpt("club", LongOpt.NO_ARGUMENT, longVal, 'c');
        longopts[1] = new LongOpt("fullsimp", LongOpt.NO_ARGUMENT, longVal,
                'f');
        longopts[2] = new LongOpt("reset_default", LongOpt.NO_ARGUMENT,
                longVal, 'r');
        longopts[3] = new LongOpt("collapse", LongOpt.NO_ARGUMENT, longVal, 'l');
        longopts[4] = new LongOpt("fxu", LongOpt.NO_ARGUMENT, longVal, 'x');
        longopts[5] = new LongOpt("resub", LongOpt.NO_ARGUMENT, longVal, 'b');
        longopts[6] = new LongOpt("decomp", LongOpt.NO_ARGUMENT, longVal, 'd');
        longopts[7] = new LongOpt("merge", LongOpt.NO_ARGUMENT, longVal, 'g');
        longopts[8] = new LongOpt("simplify", LongOpt.NO_ARGUMENT, longVal, 's');
        longopts[9] = new LongOpt("eliminate", LongOpt.NO_ARGUMENT, longVal,
                'e');
        longopts[10] = new LongOpt("mfs", LongOpt.NO_ARGUMENT, longVal, 'm');
        longopts[11] = new LongOpt("strash", LongOpt.NO_ARGUMENT, longVal, 't');
        longopts[12] = new LongOpt("encode", LongOpt.NO_ARGUMENT, longVal, 'o');
        longopts[13] = new LongOpt("pair_decode", LongOpt.NO_ARGUMENT, longVal,
                'i');
        longopts[14] = new LongOpt("sweep", LongOpt.NO_ARGUMENT, longVal, 'w');
        longopts[15] = new LongOpt("type", LongOpt.REQUIRED_ARGUMENT, longVal,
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
                opt = Integer.parseInt(longVal.toString());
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
                type = opts.getOptarg();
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

        command.insert(0, "-sc read_" + type + " " + files.get(0) + ";");
        command.append("write_" + type + " " + files.get(1));

        executor.setCommand(command.toString());
        int status = executor.execute();
        System.out.print(executor.getStdout());
        System.err.print(executor.getStderr());
        if (status != 0)
            System.exit(1);
    }
}

package code;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

/**
 * <p>
 * Handles all running of user instructions using the mvsis program.
 * </p>
 * 
 * <p>
 * Jar files are unable to directly reference to an Internal File. Therefore
 * every internal file needs to be extracted to a temporary folder and then
 * referenced.
 * </p>
 * 
 * 
 */
public class Executor {

    /**
     * List containing the commands used to execute the current instruction
     */
    private List<String> command;

    /**
     * Executable path
     */
    private String path;

    /**
     * Output of mvsis command
     */
    private StringBuilder stdout;

    /**
     * stderr output of executable
     */
    private StringBuilder stderr;

    /**
     * Current state of "readiness" of executor
     */
    private boolean exec;

    /**
     * Constructor. Extracts the executables and sets the file permission
     * correctly.
     * 
     */
    public Executor() {
        stderr = new StringBuilder();
        command = new ArrayList<String>();
        stdout = new StringBuilder();

        try {
            path = ExeExtractor.getExecutable("mvsisexec");
            // This grants execute permission so that ProcessBuilder can start the extracted file.
            Runtime.getRuntime().exec(
                    new String[] { "chmod", "777", path }).waitFor();
        } catch (ZipException e) {
            // Utils.error exits the JVM, so a constructor only returns after getExecutable
            // returned without throwing.
            Utils.error("Could not extract executable from jar file");
            e.printStackTrace();
        } catch (URISyntaxException e) {
            Utils.error("Error finding executable in jar file");
            e.printStackTrace();
        } catch (IOException e) {
            Utils.error("Error finding executable in jar file");
            e.printStackTrace();
        } catch (InterruptedException e) {
            Utils.error("Error setting execute permission");
        }
    }

    /**
     * Sets the current command for execution. Must be performed before calling
     * the <code>execute()</code> command.
     * 
     * @param command
     *            - Command string for executable
     * 
     * @return - Returns -1 upon error and 0 otherwise
     */
    public int setCommand(String command) {
        // A null command leaves the previous command list and ready flag unchanged.
        if(command == null)
            return -1;
        
        // The executor is marked not ready while the list is being rebuilt.
        setExecutable(false);
        this.command.clear();
        // The list becomes a two-entry argument vector: the executable, then the whole instruction
        // string as one argument with no shell splitting.
        this.command.add(path);
        this.command.add(command);
        setExecutable(true);

        return 0;

    }

    /**
     * Tells whether the Executor is ready to start execution of a command.
     * 
     * @return true if execution can be started, false otherwise
     * @see setCommand(String command)
     */
    private boolean isExecutable() {
        return exec;
    }

    /**
     * Sets whether the current Executor is ready to start execution.
     * 
     * @param exec
     */
    private void setExecutable(boolean exec) {
        this.exec = exec;
    }

    /**
     * Get the stderr output of Executor.
     * 
     * @return output on stderr of mvsis program
     */
    public String getStderr() {
        return stderr.toString();
    }

    /**
     * Get the output on stdout.
     * 
     * @return output on stdout
     */
    public String getStdout() {
        return stdout.toString();
    }

    /**
     * Execute the current command in the <code>command</code> list. All output
     * is then set to the streams and can be retrieved by their respective
     * methods
     * 
     * 
     * @return Returns -1 if execution not possible or the program failed and 0
     *         otherwise. The output streams are set unless the executor was not
     *         ready.
     */
    public int execute() {
        // If setCommand has never succeeded, this returns -1 and leaves the previous outputs in
        // place.
        if (!isExecutable())
            return -1;

        // initialize private data members holding results
        stderr = new StringBuilder();
        stdout = new StringBuilder();

        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            Process process = pb.start();

            final InputStream is = process.getErrorStream();
            // Stderr is read on its own thread while stdout is read here, so that neither pipe
            // can fill up and block the program.
            Thread errReader = new Thread() {
                public void run() {
                    try {
                        readStd(is, stderr);
                    } catch (IOException e) {
                        stderr.append(e.getMessage()).append("\n");
                    }
                }
            };
            errReader.start();
            readStd(process.getInputStream(), stdout);
            errReader.join();
            if (process.waitFor() != 0)
                return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } catch (IOException e) {
            stderr.append("Could not execute command:\n").append(
                    e.getMessage());

            // If this error occurs, something is probably wrong with
            // permissions
            if (e.getMessage().contains("Permission denied"))
                stderr.append("\nPerhaps execute bit is not set?\n");
            return -1;
        }

        return 0;
    }

    /**
     * Read Stream of some sort and append to the StringBuilder
     * 
     * @param is
     *            Input Stream containing readable data
     * @param sb
     *            StringBuilder add the extracted data with
     * 
     * @throws IOException
     *             Thrown if reading of stream goes wrong
     */
    private void readStd(InputStream is, StringBuilder sb) throws IOException {
        // The bytes are decoded with the platform default charset.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line;

        // readLine drops line terminators, so every line ends with "\n", including the last.
        while ((line = br.readLine()) != null)
            sb.append(line).append("\n");

    }

    /**
     * Returns the list of command Strings stored inside.
     */
    @Override
    public String toString() {
        return command.toString();
    }

}

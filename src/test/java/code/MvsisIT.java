package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jar as a user does, in a child process.
 */
public class MvsisIT {

    /**
     * Folder for the files of a test
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Input and output file names
     */
    private String in, out;

    /**
     * Exit status, stdout and stderr of the last run
     */
    private int status;
    private String stdout, stderr;

    /**
     * Writes a small network as the input file.
     */
    @Before
    public void setUp() throws Exception {
        in = dir.getRoot() + "/in.blif";
        out = dir.getRoot() + "/out.blif";
        // The network must already be in the form the program writes, since runsCommandsInOrder
        // compares the output file to it byte for byte.
        Files.write(new File(in).toPath(),
                ".model a\n.inputs x\n.outputs y\n.names x y\n1 1\n.end\n".getBytes());
    }

    /**
     * Runs <code>java -jar target/mvsis.jar args</code>.
     */
    private void run(String... args) throws Exception {
        // The child uses the java of the running JVM; the jar path is relative, so the jar must be
        // built and the run made from the project root.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-jar", "target/mvsis.jar"));
        cmd.addAll(Arrays.asList(args));
        File o = dir.newFile(), e = dir.newFile();
        // Output goes to files, so the child never blocks on a full pipe while waitFor waits.
        status = new ProcessBuilder(cmd).redirectOutput(o).redirectError(e).start().waitFor();
        stdout = new String(Files.readAllBytes(o.toPath()));
        stderr = new String(Files.readAllBytes(e.toPath()));
    }

    /**
     * Short and long commands reach the program in the order given, and the
     * output file holds the input's network.
     */
    @Test
    public void runsCommandsInOrder() throws Exception {
        // -c adds club and -l adds collapse; the options appear between read and write in the
        // order given.
        run("-c", "--sweep", "-l", in, out);

        assertEquals(0, status);
        assertEquals("read_blif " + in + "\nclub\nsweep\ncollapse\nwrite_blif " + out + "\n", stdout);
        assertEquals(new String(Files.readAllBytes(new File(in).toPath())),
                new String(Files.readAllBytes(new File(out).toPath())));
    }

    /**
     * pla is chosen by either option; an unknown type falls back to blif.
     */
    @Test
    public void choosesFileType() throws Exception {
        run("--type", "pla", in, out);
        assertEquals("read_pla " + in + "\nwrite_pla " + out + "\n", stdout);
        run("-y", "pla", in, out);
        assertEquals("read_pla " + in + "\nwrite_pla " + out + "\n", stdout);
        // vhdl is not a known type, so blif is used.
        run("--type", "vhdl", in, out);
        assertEquals("read_blif " + in + "\nwrite_blif " + out + "\n", stdout);
    }

    /**
     * A wrong option or a missing file name ends with an error.
     */
    @Test
    public void rejectsWrongArguments() throws Exception {
        run("-z", in, out);
        assertEquals(1, status);
        assertEquals("Wrong Argument specified\n", stderr);
        // One file name instead of two.
        run(in);
        assertEquals(1, status);
        assertEquals("Wrong argument count\n", stderr);
    }

    /**
     * The program's message on an input file that doesn't exist reaches
     * stderr, and the run ends with an error.
     */
    @Test
    public void reportsMissingInput() throws Exception {
        new File(in).delete();
        run("-c", in, out);

        assertEquals(1, status);
        assertTrue(stderr, stderr.contains(in));
        assertFalse(new File(out).exists());
    }
}

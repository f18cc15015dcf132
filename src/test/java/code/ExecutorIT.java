package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the bundled mvsis executable through a real <code>Executor</code>.
 */
public class ExecutorIT {

    /**
     * Folder for the files of a test
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A command set with <code>setCommand</code> runs, and the program's
     * output comes back from <code>getStdout()</code> and
     * <code>getStderr()</code>.
     */
    @Test
    public void executesCommand() throws Exception {
        File in = dir.newFile("in.blif");
        Executor executor = new Executor();

        assertEquals(0, executor.setCommand("-sc read_blif " + in + ";sweep"));
        assertEquals(0, executor.execute());
        // The program echoes each command it runs on its own line.
        assertEquals("read_blif " + in + "\nsweep\n", executor.getStdout());

        // This file is never created, so the run stops at read_blif: sweep is not echoed and the
        // error names the file.
        File missing = new File(dir.getRoot(), "missing.blif");
        executor.setCommand("-sc read_blif " + missing + ";sweep");
        assertEquals(-1, executor.execute());
        assertEquals("read_blif " + missing + "\n", executor.getStdout());
        assertTrue(executor.getStderr(), executor.getStderr().contains(missing.toString()));
    }

    /**
     * Output larger than a pipe holds is read in full while stderr stays open.
     */
    @Test(timeout = 10000)
    public void readsLargeOutput() {
        StringBuilder script = new StringBuilder("-sc ");
        // 15000 sweeps echo 90000 characters, more than a pipe holds; the timeout turns a stall
        // into a failure.
        for (int i = 0; i < 15000; i++)
            script.append("sweep;");
        Executor executor = new Executor();

        executor.setCommand(script.toString());
        assertEquals(0, executor.execute());
        assertEquals(15000 * "sweep\n".length(), executor.getStdout().length());
    }

    /**
     * Without a command set, nothing runs.
     */
    @Test
    public void refusesMissingCommand() {
        Executor executor = new Executor();

        // With no command set, or after a null command, execute returns -1.
        assertEquals(-1, executor.execute());
        assertEquals(-1, executor.setCommand(null));
        assertEquals(-1, executor.execute());
    }
}

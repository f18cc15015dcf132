package code;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * <p>
 * Extracts files bundled in the jar file into a temporary folder, so that they
 * can be referenced and executed.
 * </p>
 * 
 * 
 */
public class ExeExtractor {

    /**
     * Extracts the entry <code>name</code> of the jar file holding this class
     * into a new temporary folder. The folder and the file are removed when the
     * program exits.
     * 
     * @param name
     *            - Name of the entry inside the jar file
     * 
     * @return absolute path of the extracted file
     * 
     * @throws ZipException
     *             Thrown if the jar file holds no such entry
     * @throws URISyntaxException
     *             Thrown if the location of the jar file is no valid URI
     * @throws IOException
     *             Thrown if reading the jar or writing the file goes wrong
     */
    public static String getExecutable(String name) throws ZipException,
            URISyntaxException, IOException {
        // The location is the jar only when this class is loaded from it; from a class folder,
        // opening it as a zip fails.
        File jar = new File(ExeExtractor.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI());
        ZipFile zip = new ZipFile(jar);
        try {
            ZipEntry entry = zip.getEntry(name);
            if (entry == null)
                throw new ZipException(name + " not found in " + jar);

            File dir = Files.createTempDirectory("mvsis").toFile();
            dir.deleteOnExit();
            File exe = new File(dir, name);
            // Deletions on exit run in reverse order of registration, so the file goes before its
            // folder, which must be empty to be removed.
            exe.deleteOnExit();

            InputStream in = zip.getInputStream(entry);
            try {
                // Without options the copy fails if the target exists; the fresh folder makes sure
                // it doesn't.
                Files.copy(in, exe.toPath());
            } finally {
                in.close();
            }
            return exe.getAbsolutePath();
        } finally {
            zip.close();
        }
    }
}

/*
 * Static wrappers over java.nio.file.Files; each reads or writes a whole file in one call and lets
 * any IOException through.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Whole-file reads and writes. writeBytes creates the file or replaces its content.
 */
public abstract class FileIo {

    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        Files.write(file.toPath(), data);
    }
}

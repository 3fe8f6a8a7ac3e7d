/*
 * Reads and writes whole files as UTF-8 text, creating the target directory when needed before a
 * write.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole text files in UTF-8.
 */
public final class FileStorage {

    public static String read(String path) throws IOException {
        // Reads the whole file into memory; a missing or unreadable file throws IOException.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Creates dir when it is missing and replaces the file.
     */
    public static void write(String dir, String fileName, String data) throws IOException {
        File folder = new File(dir);
        // mkdirs' result is not checked: if the directory cannot be made, Files.write below throws
        // instead.
        folder.mkdirs();
        // With no open options Files.write creates the file or truncates it first, so old content
        // never remains past the new data.
        Files.write(new File(folder, fileName).toPath(), data.getBytes(StandardCharsets.UTF_8));
    }
}

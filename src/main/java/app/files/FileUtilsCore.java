/*
 * Static file helpers. copyTo checks and clears the target, then streams the source through one
 * buffer, sleeping whenever the copy gets ahead of the speed limit; the other two only inspect a
 * File.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;

public class FileUtilsCore {

    /**
     * Copies a file, or makes the target directory for a directory, and returns the target. An
     * existing target is replaced only with overwrite. A copySpeedLimit above 0 caps the copy at that
     * many bytes per second. progressInstance is not read.
     */
    public static File copyTo(File src, File dest, boolean overwrite, int bufferSize, int copySpeedLimit, Object progressInstance) throws IOException {
        if (!src.exists()) {
            throw new NoSuchFileException(src.getPath());
        }
        if (dest.exists()) {
            if (!overwrite) {
                throw new FileAlreadyExistsException(dest.getPath());
            }
            // File.delete fails on a non-empty directory, so such a target is never replaced.
            if (!dest.delete()) {
                throw new FileAlreadyExistsException(dest.getPath(), null, "could not delete the target");
            }
        }
        if (src.isDirectory()) {
            if (!dest.mkdirs()) {
                throw new IOException("could not create " + dest);
            }
            return dest;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            // The result is ignored: a parent that cannot be made surfaces as the FileOutputStream
            // below throwing.
            parent.mkdirs();
        }
        long start = System.currentTimeMillis();
        long copied = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                copied += read;
                if (copySpeedLimit > 0) {
                    // ahead is the lead over the limit in ms, e.g. at 1000 bytes per second, 4096
                    // bytes copied after 1000 ms give 4096 - 1000 = 3096 ms of sleep.
                    long ahead = copied * 1000 / copySpeedLimit - (System.currentTimeMillis() - start);
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            // The interrupt flag is set again before throwing, so callers further
                            // up can still see it.
                            Thread.currentThread().interrupt();
                            throw new IOException(e);
                        }
                    }
                }
            }
        }
        return dest;
    }

    /** True for a directory that holds nothing. */
    public static boolean isEmptyDirectory(File dir) {
        String[] names = dir.list();
        // list gives null for a non-directory or on an I/O error, and that counts as false.
        return names != null && names.length == 0;
    }

    /** The part of the name after its last '.', or "" when there is none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // e.g. "a.tar.gz" gives "gz", "notes." gives "", and ".profile" gives "profile".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}

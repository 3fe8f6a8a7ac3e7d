/*
 * Static facade over FileUtilsCore and FileIo. Each method forwards its arguments unchanged and
 * returns or throws whatever the delegate does, and inherited FileUtilsCore statics are reachable
 * through this class too.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public abstract class FileUtils extends FileUtilsCore {

    public static byte[] readBytes(File file) throws IOException {
        return FileIo.readBytes(file);
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        FileIo.writeBytes(file, data);
    }

    public static File copyTo(File src, File dest, boolean overwrite, int bufferSize, int copySpeedLimit, Object progressInstance) throws IOException {
        return FileUtilsCore.copyTo(src, dest, overwrite, bufferSize, copySpeedLimit, progressInstance);
    }

    public static boolean isEmptyDirectory(File dir) {
        return FileUtilsCore.isEmptyDirectory(dir);
    }

    public static String getFileExtension(File file) {
        return FileUtilsCore.getFileExtension(file);
    }
}

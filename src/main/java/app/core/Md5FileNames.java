/*
 * Maps a URL to a cache file under a base directory, named by the URL's MD5 digest written in base
 * 36, so a given URL and base directory always give the same file.
 */
package app.core;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5FileNames {

    public static File md5CacheFile(File baseDir, String url) {
        byte[] md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        // The digest bytes are read as a signed number and its absolute value is taken; for
        // example, bytes 0x01 0x00 would give 256, written "74".
        String hash = new BigInteger(md5).abs().toString(36);
        return new File(baseDir, hash);
    }


}

/*
 * Fetches text from a URL and keeps a copy in the app's files directory, in a file whose name
 * Md5FileNames derives from the URL. loadContent first looks for that file. It reads the file only
 * when the file exists and the network is unavailable. Otherwise it calls downloadFileToCache,
 * which writes the text from HttpTextLoader.fetchText to the same path, and then looks the file up
 * again and reads it. The result is also kept in the content field, which loadContent resets to
 * null first, so a load that yields nothing leaves it null.
 */
package app.core;

import android.content.Context;

import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class CachedContentLoader {
   /**
    * Holds the latest loadContent result: an empty string before any load, and null after a load
    * that produced nothing.
    */
   public String content;
   public final Context context;
   public final String url;

   public CachedContentLoader(Context context, String url) {
      this.context = context;
      this.url = url;
      this.content = "";
   }

   // Serves the cached copy when offline, otherwise downloads a fresh copy into the cache first
   public final String loadContent() {
      // Null when no cache file exists for this URL yet, which forces the download branch even
      // while offline.
      String cachedPath = this.loadFile(this.context, this.url);
      this.content = null;
      if (cachedPath != null && !AppUtils.isNetworkAvailable(this.context)) {
         File cachedFile = new File(cachedPath);
         this.content = AppUtils.readFile(cachedFile);
      } else {
         boolean downloadComplete;
         // When online, a download is attempted even if a cached copy exists; if it fails, content
         // stays null and the older cached file is not read in this branch.
         downloadComplete = this.downloadFileToCache(this.context, this.url);
         if (downloadComplete) {
            // The path is looked up again because downloadFileToCache returns only true or false,
            // not where it wrote.
            String downloadedPath = this.loadFile(this.context, this.url);
            if (downloadedPath != null) {
               File downloadedFile = new File(downloadedPath);
               this.content = AppUtils.readFile(downloadedFile);
            }
         }
      }

      return this.content;
   }

   /**
    * Returns the cache file's path only if that file already exists, else null; the files
    * directory is created on the way if it is missing.
    */
   private final String loadFile(Context context, String url) {
      File filesDir = null;
      if (context.getFilesDir() != null) {
         filesDir = new File(context.getFilesDir(), "");
      }

      if (!filesDir.exists()) {
         filesDir.mkdirs();
      }

      // downloadFileToCache makes the same Md5FileNames call, so reading and writing agree on one
      // path per URL.
      File cacheFile = Md5FileNames.md5CacheFile(filesDir, url);
      if (!cacheFile.exists()) {
         cacheFile = null;
      }
      return cacheFile != null ? cacheFile.toString() : null;
   }

   /**
    * Returns true once the text is written and false if any exception occurs; a null result from
    * fetchText also fails at text.length() and lands in the catch.
    */
   private final boolean downloadFileToCache(final Context context, final String downloadUriString) {
      try {
         File filesDir = null;
         if (context.getFilesDir() != null) {
            filesDir = new File(context.getFilesDir(), "");
         }

         if (!filesDir.exists()) {
            filesDir.mkdirs();
         }

         String cachePath = Md5FileNames.md5CacheFile(filesDir, downloadUriString).toString();
         // Only '>' and spaces are percent-encoded, so "a b>c" becomes "a%20b%3Ec"; all other
         // characters are passed through as given.
         String encodedUrl = downloadUriString.replace(">", "%3E").replace(" ", "%20");
         String text = HttpTextLoader.fetchText(encodedUrl);
         long totalLength = text.length();
         InputStream in = new ByteArrayInputStream(text.getBytes());
         FileOutputStream out = new FileOutputStream(cachePath);
         byte[] buffer = new byte[1024];
         long written = 0L;
         long lastProgress = 0L;

         int read;
         // read reports how many bytes were actually filled, and only that many are written each
         // pass, so the last partial chunk is not padded.
         while ((read = in.read(buffer)) != -1) {
            written += read;
            // Progress in percent, tracked in steps of ten
            long progress = 100L * written / totalLength;
            if (progress % 10L == 0L && lastProgress != progress) {
               lastProgress = progress;
            }
            out.write(buffer, 0, read);
         }

         in.close();
         out.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}

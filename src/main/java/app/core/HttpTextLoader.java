/*
 * Fetches the body of an HTTP URL as text with HttpURLConnection; CachedContentLoader uses it to
 * fill its cache.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpTextLoader {
   // Reads the whole response body as one string with line breaks removed; returns null on failure
   public static String fetchText(String url) {
      StringBuffer result = new StringBuffer();
      BufferedInputStream in = null;
      String content = null;
      String txt = null;

      try {
         try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
            connection.connect();
            in = new BufferedInputStream(connection.getInputStream());
            // With no charset given, InputStreamReader decodes the bytes in the platform default
            // charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            while((txt = reader.readLine()) != null) {
               result.append(txt);
            }

            // Set only after the whole body has been read, so any exception before this point
            // leaves content null.
            content = result.toString();
         } catch (Exception e) {
         }
      } finally {
         // The stream is closed whether or not reading succeeded, and a failure to close is
         // ignored.
         if (in != null) {
            try {
               in.close();
            } catch (IOException ignored) {
            }
         }

      }

      return content;
   }
}

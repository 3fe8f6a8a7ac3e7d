/*
 * Shrinks a photo and turns it upright off the UI thread, then hands the saved file to the profile
 * screen. doInBackground takes four strings: the source path, an output folder, a flag that picks
 * a new temp file over overwriting the source, and a maximum dimension. It decodes the image with
 * a power-of-two sample size, rotates it by its EXIF orientation and saves it through saveBitmap.
 * onPostExecute runs on the UI thread and, when a file came back, shows it on the
 * SsoProfileActivity and stores it as that activity's avatarFile. The constructor casts the
 * activity to ProfileHost, so the activity must implement it.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.wl.paidlib.activity.SsoProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProfileImageTask extends AsyncTask {
   public final Activity activity;
   /**
    * Set from the activity in the constructor; onPostExecute casts it further to
    * SsoProfileActivity.
    */
   public ProfileHost host = null;

   public ProfileImageTask(Activity activity) {
      this.activity = activity;
      this.host = (ProfileHost)activity;
   }

   /**
    * Returns a new .jpg in tempFolder, or null when external storage is not mounted or the folder
    * cannot be created.
    */
   public static File createTempImageFile(String tempFolder) throws IOException {
      File imageFile = null;
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
         File folder = new File(tempFolder);
         // mkdirs returns false when the folder already exists, so creation counts as failed only
         // if the folder is still missing afterwards.
         if (!folder.mkdirs() && !folder.exists()) {
            Log.d("CameraSample", "failed to create directory");
            return null;
         }

         // createTempFile adds its own random part after the timestamp prefix, so two calls in the
         // same millisecond still get distinct names.
         imageFile = File.createTempFile("" + System.currentTimeMillis(), ".jpg", folder);
      }

      return imageFile;
   }

   /**
    * Writes the bitmap as JPEG at quality 85, registers the file with MediaStore and returns it.
    * Any failure returns null, including when no temp file could be created.
    */
   public final File saveBitmap(
           final Bitmap scaledBitmap, final String actualFilePath, final String compressedFileName,
           final boolean deleteFileFlag) {
      File scaledImageFile = null;

      try {
         // true writes to a new temp file inside the folder named by compressedFileName; false
         // overwrites the original photo at actualFilePath.
         if (deleteFileFlag) {
            scaledImageFile = createTempImageFile(compressedFileName);
         } else {
            scaledImageFile = new File(actualFilePath);
         }

         // try-with-resources closes the stream even if compress throws, and the file is complete
         // before the MediaStore insert reads it.
         try (OutputStream out = new FileOutputStream(scaledImageFile)) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
         }
         MediaStore.Images.Media.insertImage(
                 this.activity.getContentResolver(), scaledImageFile.getAbsolutePath(),
                 scaledImageFile.getName(), scaledImageFile.getName()
         );
         return scaledImageFile;
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   public final Object doInBackground(Object[] args) {
      // The four arguments arrive as strings; a non-numeric maximum in params[3] makes parseInt
      // throw, which is caught below and yields null.
      String[] params = (String[])args;

      try {
         String actualFilePath = params[0];
         int inSampleSize = 1;
         String compressedFileName = params[1];
         // Boolean.valueOf gives true only for "true" in any letter case; anything else, null
         // included, gives false.
         boolean deleteFileFlag = Boolean.valueOf(params[2]);
         int MAX_IMAGE_DIMENSION = Integer.parseInt(params[3]);
         Bitmap scaledBitmap = null;
         if (actualFilePath != null) {
            int orientation = (new ExifInterface(actualFilePath)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first decode reads only the dimensions and allocates no pixels, so the sample
            // size can be chosen before the real decode.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(actualFilePath, bounds);
            int actualHeight = bounds.outHeight;
            int actualWidth = bounds.outWidth;
            if (actualHeight > MAX_IMAGE_DIMENSION || actualWidth > MAX_IMAGE_DIMENSION) {
               // Example with a limit of 1000 and a 4000x3000 image: the halves are 2000 and 1500,
               // both above 1000, so inSampleSize doubles to 2. Then 2000/2 is not above 1000, so
               // the loop stops at 2 and the image decodes at 2000x1500.
               int halfHeight = actualHeight / 2;
               int halfWidth = actualWidth / 2;

               // Largest power of two that keeps both halved dimensions above the limit
               for(; halfHeight / inSampleSize > MAX_IMAGE_DIMENSION && halfWidth / inSampleSize > MAX_IMAGE_DIMENSION; inSampleSize *= 2) {
               }
            }

            bounds.inSampleSize = inSampleSize;
            bounds.inJustDecodeBounds = false;
            // If this decode fails, the task ends with null instead of a file, either here or
            // through the exception handlers below.
            scaledBitmap = BitmapFactory.decodeFile(actualFilePath, bounds);
            // The three rotated orientations are turned upright; other values, including mirrored
            // ones, are left unchanged.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
               Matrix matrix = new Matrix();
               matrix.postRotate(90.0F);
               // createBitmap with the rotation matrix returns a new bitmap, whose width and
               // height are swapped for 90 and 270 degrees; filter true smooths the rotated
               // pixels.
               scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
               Matrix matrix = new Matrix();
               matrix.postRotate(270.0F);
               scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
               Matrix matrix = new Matrix();
               matrix.postRotate(180.0F);
               scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            }

            if (scaledBitmap != null) {
               return this.saveBitmap(scaledBitmap, actualFilePath, compressedFileName, deleteFileFlag);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   public final void onPostExecute(Object value) {
      // value is the File returned by doInBackground, or null.
      File result = (File)value;
      super.onPostExecute(result);

      try {
         if (this.host != null) {
            // host must be an SsoProfileActivity here; if it is any other ProfileHost, the cast
            // throws and the catch below only logs it.
            SsoProfileActivity profileActivity = (SsoProfileActivity) host;
            if (result != null) {
               // The header URL, the displayed image and the stored avatarFile all use the same
               // absolute path.
               profileActivity.profileHeader.setUserAvatarUrl(result.getAbsolutePath());
               profileActivity.loadImage(profileActivity.avatarImageView, result.getAbsolutePath());
               profileActivity.avatarFile = result;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

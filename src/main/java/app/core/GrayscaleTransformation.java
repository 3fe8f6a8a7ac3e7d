/*
 * Implements Picasso's Transformation, so Picasso can apply it to the images it loads. transform
 * draws into a new bitmap the size of the source and recycles both input bitmaps. key names the
 * result by resource id.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;

// Desaturates the source, then multiplies it with a tiled texture loaded from the given resource
public final class GrayscaleTransformation implements Transformation {
   public final Picasso picasso;
   public final int resourceId;

   public GrayscaleTransformation(Picasso picasso, int resourceId) {
      this.picasso = picasso;
      this.resourceId = resourceId;
   }

   @Override
   public final Bitmap transform(Bitmap source) {
      Bitmap.Config config;
      // getConfig can return null for some bitmaps, so ARGB_8888 serves as the fallback and
      // createBitmap always gets a config.
      if (source.getConfig() != null) {
         config = source.getConfig();
      } else {
         config = Bitmap.Config.ARGB_8888;
      }

      Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);

      Bitmap tex;
      try {
         // Loads the texture synchronously through the same Picasso instance; the IOException is
         // rethrown unchecked because transform cannot declare checked exceptions.
         tex = this.picasso.load(this.resourceId).get();
      } catch (IOException e) {
         throw new RuntimeException("Failed to apply transformation! Missing resource.");
      }

      // REPEAT on both axes tiles the texture over the whole output, whatever its size compared
      // with the source.
      BitmapShader shader = new BitmapShader(tex, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      ColorMatrix colorMatrix = new ColorMatrix();
      colorMatrix.setSaturation(0.0F);
      ColorMatrixColorFilter grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColorFilter(grayscaleFilter);
      Canvas canvas = new Canvas(bitmap);
      // First pass: the source is drawn through the zero-saturation filter at the origin, which
      // gives a gray copy.
      canvas.drawBitmap(source, 0.0F, 0.0F, paint);
      // The filter is cleared so the texture keeps its own colors; MULTIPLY then scales each gray
      // pixel by the texel under it, e.g. mid-gray over a white texel stays mid-gray.
      paint.setColorFilter(null);
      paint.setShader(shader);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
      canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), paint);
      // Both inputs are recycled here, so callers must not touch source or the texture afterwards;
      // Picasso requires a transformation that returns a new bitmap to recycle its source.
      source.recycle();
      tex.recycle();
      return bitmap;
   }

   @Override
   public final String key() {
      // Picasso caches by this key, so transformations with different resource ids are cached
      // separately.
      return "grayscaleTransformation(" + this.resourceId + ")";
   }
}

/*
 * Blurs bitmaps for Picasso using RenderScript's intrinsic blur at a fixed radius of 25, the
 * largest that script accepts. transform creates its RenderScript objects and destroys them again
 * on every call.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Class to apply blur rendering to bitmap
 */

public final class BlurTransformation implements Transformation {
    public final int blurRadius;

    public final Context context;

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap b = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(this.context);
        // The output allocation copies the input's type, so the blurred pixels can be copied back
        // into a bitmap of the same size and format.
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        script.setRadius(this.blurRadius);
        script.forEach(output);
        output.copyTo(b);
        input.destroy();
        output.destroy();
        script.destroy();
        renderScript.destroy();
        // Picasso expects the source to be recycled when a different bitmap is returned.
        // createBitmap may hand back the source itself, which must then not be recycled.
        if (!(bitmap == b)) {
            bitmap.recycle();
        }
        return b;
    }

    @Override
    public final String key() {
        // Picasso folds this key into its cache key; a fixed string suffices because every
        // instance uses the same radius.
        return "blurred";
    }

    public BlurTransformation(Context context) {
        this.context = context;
        this.blurRadius = 25;
    }

}

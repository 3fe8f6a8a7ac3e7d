/*
 * A Drawable that paints an AvatarView's text centred on a filled circle, using the view's circle
 * and text paints. Nothing is drawn while the text is null. The alpha and colour filter calls do
 * nothing.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.wl.paidlib.helper.AvatarView;

public final class AvatarDrawable extends Drawable {
    
    public final AvatarView avatar;

    public AvatarDrawable(AvatarView avatar) {
        this.avatar = avatar;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        
        String text = avatar.text;
        if(text!=null) {
            Paint paint = avatar.textPaint;
            float width = paint.measureText(text) * 0.5f;
            // Ascent is negative, so this moves the baseline down; an ascent of -20 gives an
            // offset of 8.
            float baselineOffset = paint.getFontMetrics().ascent * -0.4f;
            
            // The circle grows past half the bounds height when half the text width is larger, so
            // long text stays inside it.
            float radius = Math.max(bounds.height() / 2, width);
            canvas.drawCircle(centerX, centerY, radius ,  avatar.circlePaint);
            
            canvas.drawText(avatar.text, centerX - width , centerY + baselineOffset , avatar.textPaint);
        }
        
    }

    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter cf) { }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
    
}

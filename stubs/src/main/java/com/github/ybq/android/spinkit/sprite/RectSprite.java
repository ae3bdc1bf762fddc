// Stand-in for Android-SpinKit: only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A filled rectangle over the draw bounds (Sprite.draw applies scaleY). */
public abstract class RectSprite extends Sprite {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectSprite() { }

    @Override
    protected void drawSelf(Canvas canvas) {
        paint.setColor(getColor());
        paint.setAlpha(Color.alpha(getColor()) * getAlpha() / 255);
        paint.setColorFilter(getColorFilter());
        canvas.drawRect(getDrawBounds(), paint);
    }
}

// Stand-in for Android-SpinKit: only the members this app calls.
package com.github.ybq.android.spinkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.RectSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.sprite.SpriteContainer;

/** An indeterminate ProgressBar showing three white bars whose heights pulse in turn. */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) { this(context, null); }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always three white pulsing bars; the real SpinKitView picks its sprite and colour from
        // the SpinKit_Style and SpinKit_Color attributes.
        Bars bars = new Bars();
        bars.setColor(Color.WHITE);
        setIndeterminateDrawable(bars);
        setIndeterminate(true);
    }

    private static class Bars extends SpriteContainer {
        @Override
        public Sprite[] onCreateChild() {
            Sprite[] bars = new Sprite[3];
            for (int i = 0; i < bars.length; i++) {
                bars[i] = new Bar();
                bars[i].setAnimationDelay(150 * i);
            }
            return bars;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            Rect square = clipSquare(bounds);
            int slot = square.width() / getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                int left = square.left + slot * i + slot / 4;
                getChildAt(i).setDrawBounds(left, square.top, left + slot / 2, square.bottom);
            }
        }
    }

    private static class Bar extends RectSprite {
        Bar() { setScaleY(0.4f); }

        @Override
        public ValueAnimator onCreateAnimation() {
            float[] fractions = {0f, 0.3f, 0.6f, 1f};
            return new SpriteAnimatorBuilder(this).scaleY(fractions, 0.4f, 1f, 0.4f, 0.4f)
                    .duration(1000).easeInOut(fractions).build();
        }
    }
}

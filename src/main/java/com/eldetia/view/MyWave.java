/*
 * SpinKit container that draws five vertical bars whose heights pulse in a staggered wave.
 * onCreateChild makes the bars with start delays 100 ms apart, onBoundsChange places each in an
 * equal slot of a square area, and each bar animates its vertical scale over 1200 ms.
 */
package com.eldetia.view;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.RectSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.sprite.SpriteContainer;

public class MyWave extends SpriteContainer {
    @Override
    public Sprite[] onCreateChild() {
        WaveItem[] waves = new WaveItem[5];
        for (int i = 0; i < 5; i++) {
            waves[i] = new WaveItem();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Delays are 0, 100, 200, 300 and 400 ms.
                waves[i].setAnimationDelay(100 * i);
            } else {
                // Before API 24 the delays are negative: -1800, -1700, -1600, -1500 and -1400 ms.
                waves[i].setAnimationDelay(100 * i - 1800);
            }
        }
        return waves;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect bound = clipSquare(bounds);
        // For a 100 px square, itemSpace is 20 and width is 100/5*3/5 = 12, so bar i spans 20i+4
        // to 20i+16, centred in its slot; integer division can leave a few pixels unused.
        int itemSpace = bound.width() / getChildCount();
        int width = bound.width() / 5 * 3 / 5;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite sprite = getChildAt(i);
            int sl = bound.left + itemSpace * i + itemSpace / 5;
            int st = bound.top;
            int sr = sl + width;
            int sb = bound.bottom;
            sprite.setDrawBounds(sl, st, sr, sb);
        }
    }

    private class WaveItem extends RectSprite {
        WaveItem() {
            // Starts at the same 0.4 scale as the first keyframe, so the first frame does not
            // jump.
            setScaleY(0.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Keyframes at 0, 20, 40 and 100 percent of 1200 ms: the bar grows from 0.4 to full
            // height by 240 ms, falls back to 0.4 by 480 ms and holds until the cycle ends.
            float[] scaleFractions = new float[]{0f, 0.2f, 0.4f, 1f};
            return new SpriteAnimatorBuilder(this)
                    .scaleY(scaleFractions
                            , 0.4f, 1f, 0.4f, 0.4f)
                    .duration(1200)
                    .easeInOut(scaleFractions)
                    .build();
        }
    }
}

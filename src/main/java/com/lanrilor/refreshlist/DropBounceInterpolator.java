package com.lanrilor.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Bounce-shaped interpolation built from two parabolic arcs: a high one over
 * [0, 1/4) and a lower one over [1/2, 3/4); everywhere else the value is 0.
 */
public class DropBounceInterpolator implements Interpolator {

    public DropBounceInterpolator() {

    }

    /**
     * Attributes are ignored, so both constructors give the same curve.
     */
    public DropBounceInterpolator(Context context, AttributeSet attrs) {
    }


    @Override
    public float getInterpolation(float x) {
        // Each arc is zero at its ends. With 38.4 × (1/8)² = 0.6, the first arc peaks at 0.6 at x
        // = 1/8. With 19.2 × (1/8)² = 0.3, the second arc peaks at 0.3 at x = 5/8.
        if (x < 1 / 4f) {
            return -38.4f * (float) Math.pow(x - 1 / 8d, 2) + 0.6f;
        } else if (x >= 1 / 2f && x < 3 / 4f) {
            return -19.2f * (float) Math.pow(x - 5 / 8d, 2) + 0.3f;
        }
        return 0;
    }
}

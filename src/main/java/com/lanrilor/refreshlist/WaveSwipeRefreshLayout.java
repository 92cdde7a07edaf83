/*
 * Draws a pull-to-refresh wave over its first child. The only state is pull, the wave depth in
 * pixels, plus refreshing and drop, the animated fraction for the bouncing circle. Touch handling
 * updates pull and invalidates, and dispatchDraw turns it into a curve after the children are
 * drawn. canPull gates both touch methods, so while refreshing every touch passes through to the
 * child. Only a release beyond the threshold, not setRefreshing(true), calls the listener.
 */
package com.lanrilor.refreshlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout around one scrolling child. Pulling down while the child is at its top draws a wave;
 * letting go past the threshold starts refreshing, shown as a drop that bounces with
 * DropBounceInterpolator, and calls onRefresh once. setRefreshing(false) ends it.
 */
public class WaveSwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * downY is where the gesture began. pull is half the finger's downward travel. drop is the
     * interpolated animator value.
     */
    private float downY, pull, drop;
    private final float threshold, dropRadius;
    private final int touchSlop;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final ValueAnimator dropAnimator = ValueAnimator.ofFloat(0, 1);

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are scaled by density. At density 2, threshold is 128 px, so a refresh needs
        // more than 256 px of finger travel, since pull is halved.
        threshold = 64 * density;
        dropRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        wavePaint.setColor(0xFF2196F3);
        dropAnimator.setDuration(1000);
        // The drop loops until setRefreshing(false) cancels the animator.
        dropAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dropAnimator.setInterpolator(new DropBounceInterpolator());
        dropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drop = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Refreshing pins the wave at threshold depth. Clearing pull to 0 makes dispatchDraw skip
        // the wave entirely.
        pull = refreshing ? threshold : 0;
        if (refreshing)
            dropAnimator.start();
        else
            dropAnimator.cancel();
        invalidate();
    }

    private boolean canPull() {
        // Only the first child is checked. canScrollVertically(-1) being false means that child is
        // already at its top.
        return isEnabled() && !refreshing && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull())
            return false;
        // ACTION_DOWN is recorded but never intercepted, so the child still receives it. The
        // gesture is taken over only once the finger has moved down by more than the touch slop;
        // upward moves are never taken.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull())
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving gives resistance, and upward movement clamps to 0. A finger 300 px below
                // downY gives pull 150.
                pull = Math.max(0, (ev.getY() - downY) / 2);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pull = Math.max(0, (ev.getY() - downY) / 2);
                // Example at density 2: pull 150 exceeds threshold 128, so refreshing starts. pull
                // 100 snaps back to 0 instead.
                if (pull > threshold) {
                    setRefreshing(true);
                    if (listener != null)
                        listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setRefreshing(false);
                break;
        }
        // All events are consumed while pulling is allowed. Once refreshing starts, canPull is
        // false and later events return false.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull <= 0)
            return;
        // Depth is capped at twice the threshold, however far the finger goes.
        float height = Math.min(pull, 2 * threshold);
        wave.reset();
        wave.moveTo(0, 0);
        wave.lineTo(getWidth(), 0);
        // The curve runs from the top-right corner back to the top-left with its control point at
        // twice the depth. Its midpoint therefore sits at 0.25·0 + 0.5·2h + 0.25·0 = h, exactly
        // height below the top.
        wave.quadTo(getWidth() / 2f, 2 * height, 0, 0);
        canvas.drawPath(wave, wavePaint);
        if (refreshing)
            canvas.drawCircle(getWidth() / 2f, height + dropRadius - drop * threshold, dropRadius, wavePaint);
    }
}

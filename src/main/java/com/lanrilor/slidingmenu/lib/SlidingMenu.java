/*
 * Two FrameLayouts share the full area: behind, added first and drawn underneath, and above, which
 * holds the content. All motion runs through offset, the content's horizontal translation, which
 * is positive for the left menu and negative for the right. slideTo records the target side and
 * animates offset toward side × menuWidth. setOffset then applies both translations, the fade and
 * a redraw. The touch methods drag offset within the sides the mode allows and, on release, snap
 * to a side. onLayout reapplies the resting offset whenever the size changes.
 */
package com.lanrilor.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the menu (the behind view) under the content and slides the content aside to show it: to
 * the right for the left menu, to the left for the right one. The width of content that stays
 * visible is the behind offset; the menu fades in as it opens and a shadow is drawn at the
 * content's sliding edge.
 */
public class SlidingMenu extends ViewGroup {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * LEFT allows only side 1, RIGHT only side -1, and LEFT_RIGHT both; see allows.
     */
    public static final int LEFT_RIGHT = 2;
    /** A drag anywhere on the content opens or closes the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind, above;
    /**
     * touchModeAbove starts at 0, not TOUCHMODE_FULLSCREEN, so dragging is off until it is set.
     * behindOffset starts at 0, making the menu full width.
     */
    private int mode = LEFT, touchModeAbove, behindOffset, shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    /** 1 when the left menu is shown, -1 for the right one, 0 for the content. */
    private int side;
    /**
     * offset ranges from -menuWidth to menuWidth. downOffset holds offset at ACTION_DOWN, so a
     * drag moves relative to where the gesture started.
     */
    private float offset, downX, downY, downOffset;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        addView(above);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(View view, ViewGroup.LayoutParams params) {
        behind.removeAllViews();
        behind.addView(view, params);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // If the open side is no longer allowed by the new mode, the content snaps back without
        // animation.
        if (side != 0 && !allows(side))
            slideTo(0, false);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        // Behind's measured width depends on this offset, so a relayout is needed; onLayout then
        // reapplies the offset.
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        // When closed, behind's alpha is 1 - fadeDegree; when fully open it is 1.
        this.fadeDegree = fadeDegree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void toggle() {
        if (side != 0)
            showContent();
        else
            showMenu();
    }

    public void showMenu() {
        // Opens the right menu in RIGHT mode and the left one in LEFT or LEFT_RIGHT.
        slideTo(mode == RIGHT ? -1 : 1, true);
    }

    public void showSecondaryMenu() {
        // Only LEFT_RIGHT has a secondary (right) menu; in other modes this does nothing.
        if (mode == LEFT_RIGHT)
            slideTo(-1, true);
    }

    public void showContent() {
        slideTo(0, true);
    }

    private boolean allows(int side) {
        return side == 0 || (side > 0 ? mode != RIGHT : mode != LEFT);
    }

    private int menuWidth() {
        // Example: width 1080 and behindOffset 200 give 880. Before layout, getWidth() is 0, so
        // this is 0.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(int side, boolean animate) {
        // side is set at once, before any animation ends, so toggle() reads the target rather than
        // the current position.
        this.side = side;
        if (animator != null)
            animator.cancel();
        // With zero width, before the first layout, the offset is set directly; onLayout
        // recomputes it once sizes are known.
        if (!animate || menuWidth() == 0) {
            setOffset(side * menuWidth());
            return;
        }
        // Starting from the current offset lets an interrupted slide continue from where it is.
        animator = ValueAnimator.ofFloat(offset, side * menuWidth());
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        above.setTranslationX(offset);
        int width = menuWidth();
        // The left menu is pinned at x 0. Otherwise behind is right-aligned so the right menu
        // fills the strip the content uncovers. Example: 1080 - 880 gives translation 200.
        behind.setTranslationX(offset > 0 ? 0 : getWidth() - width);
        // Example: fadeDegree 0.5 and offset 440 of 880 give 1 - 0.5 × (1 - 0.5) = 0.75.
        behind.setAlpha(width == 0 ? 1 : 1 - fadeDegree * (1 - Math.abs(offset) / width));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        above.layout(0, 0, r - l, b - t);
        behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
        // After a resize, such as a rotation, an open menu is re-placed at the new width. A
        // running animation is left to finish instead.
        if (animator == null || !animator.isRunning())
            setOffset(side * menuWidth());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && offset != 0) {
            // edge is the content's sliding edge: its left side when slid right, its right side
            // when slid left. The shadow lies just outside it, so offset 880 with shadowWidth 20
            // gives bounds 860 to 880.
            int edge = (int) (offset > 0 ? offset : getWidth() + offset);
            shadow.setBounds(offset > 0 ? edge - shadowWidth : edge, 0, offset > 0 ? edge : edge + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    private boolean onContent(float x) {
        // The content covers x from offset up to width + offset.
        return x >= offset && x < getWidth() + offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                // While the menu is open, the strip of content left in view closes it on a tap.
                return side != 0 && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                // A drag is claimed only in fullscreen mode, beyond the touch slop, and when more
                // horizontal than vertical, so vertical scrolling stays with the children.
                float dx = ev.getX() - downX;
                dragging = touchModeAbove == TOUCHMODE_FULLSCREEN
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the menu closes on a tap or no child takes the touch: keep the
                // gesture, which may become a drag.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
                    float dx = ev.getX() - downX;
                    // Once a gesture becomes a drag it stays one until the next ACTION_DOWN resets
                    // it.
                    dragging = dragging || Math.abs(dx) > touchSlop;
                    if (dragging)
                        setOffset(Math.max(allows(-1) ? -menuWidth() : 0,
                                Math.min(allows(1) ? menuWidth() : 0, downOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    slideTo(Math.abs(offset) > menuWidth() / 2f ? (offset > 0 ? 1 : -1) : 0, true);
                else
                    showContent();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns to the side that was last targeted.
                slideTo(side, true);
                return true;
        }
        return false;
    }
}

/*
 * Places the activity's view tree inside a SlidingMenu. onCreate makes the menu.
 * setBehindContentView fills its behind view, and the first onStart moves the existing content
 * above it. The other interface methods pass straight through to the SlidingMenu.
 * setSlidingActionBarEnabled and setContentView only take effect if they run before that first
 * onStart, since the move happens once.
 */
package com.lanrilor.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lanrilor.slidingmenu.lib.SlidingMenu;

/**
 * AppCompat activity whose content, with the action bar when sliding of the action bar is enabled,
 * lies above a SlidingMenu that holds the behind view.
 */
public class SlidingFragmentActivity extends AppCompatActivity implements SlidingActivityBase {

    private SlidingMenu mSlidingMenu;
    private boolean mSlidingActionBarEnabled = true;
    /**
     * Set once the content has been moved, so later onStart calls, such as on return to the
     * foreground, leave the tree as it is.
     */
    private boolean mAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    /**
     * The menu goes into the window before the fragments' transactions run in super.onStart, since
     * the fragment manager looks their containers up through findViewById.
     */
    @Override
    protected void onStart() {
        if (!mAttached) {
            mAttached = true;
            // With sliding action bar, the decor view's first child, holding both the action bar
            // and the content, is moved. Otherwise the first child of the content frame is moved.
            // Either parent is expected to have a child by now.
            ViewGroup parent = (ViewGroup) (mSlidingActionBarEnabled ? getWindow().getDecorView()
                    : findViewById(android.R.id.content));
            View content = parent.getChildAt(0);
            parent.removeView(content);
            mSlidingMenu.setContent(content);
            // Index 0 puts the menu where the removed child was, filling the parent.
            parent.addView(mSlidingMenu, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.onStart();
    }

    @Override
    public void toggle() {
        mSlidingMenu.toggle();
    }

    @Override
    public void showContent() {
        mSlidingMenu.showContent();
    }

    @Override
    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    @Override
    public void showSecondaryMenu() {
        mSlidingMenu.showSecondaryMenu();
    }

    @Override
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
        mSlidingActionBarEnabled = slidingActionBarEnabled;
    }

    @Override
    public void setBehindContentView(int layoutResID) {
        // Inflated without a parent, so the XML root's layout params are not kept; MATCH_PARENT is
        // applied by the next overload instead.
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setBehindContentView(View view) {
        setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mSlidingMenu.setMenu(view, layoutParams);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }
}

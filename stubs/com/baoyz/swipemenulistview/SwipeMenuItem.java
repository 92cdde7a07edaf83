package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Stand-in for the unpublished swipe-menu library: one titled button of a row's swipe menu.
 */
public class SwipeMenuItem {

    private String title;

    /** Takes the context as its callers give it; a titled button needs nothing from it. */
    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Stand-in for the unpublished swipe-menu library: one titled button of a row's swipe menu.
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

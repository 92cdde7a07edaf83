package com.lanrilor.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.lanrilor.slidingmenu.lib.SlidingMenu;

/**
 * Implemented by activities that host a SlidingMenu. The show and toggle methods move between the
 * content and the menus. The setBehindContentView overloads fill the menu pane that sits behind
 * the content.
 */
public interface SlidingActivityBase {
    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    void toggle();

    /**
     * Close the SlidingMenu and show the main content
     */
    void showContent();

    /**
     * Open the SlidingMenu and show the menu, hiding the content
     */
    void showMenu();

    /**
     * Open the SlidingMenu and show the secondary menu (if defined), hiding the content
     */
    void showSecondaryMenu();

    /**
     * Sets the SlidingActionBarEnabled flag.
     *
     * @param slidingActionBarEnabled whether sliding of the action bar is enabled
     */
    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

    /**
     * Set the content for the Behind view (the SlidingMenu from an XML resource)
     *
     * @param layoutResID The desired content to display.
     */
    void setBehindContentView(int layoutResID);

    /**
     * Set the content for the Behind view (the SlidingMenu to the view param)
     *
     * @param view The desired content to display.
     */
    void setBehindContentView(View view);

    /**
     * Set the content for the Behind view (the SlidingMenu to the view param)
     *
     * @param view         The desired content to display.
     * @param layoutParams Layout parameters for the view.
     */
    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Returns the SlidingMenu.
     */
    SlidingMenu getSlidingMenu();
}

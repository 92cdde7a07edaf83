package com.lanrilor.muqbel.Models;

import android.view.View;

/**
 * Represent an option in settings
 * a SettingOption can be:
 * Change something and relaunch the application
 * Do something and come back to setting
 */
public class SettingOption {
    /**
     * the displayed text
     */
    String title;
    /**
     * the icon of text
     */
    String icon;
    /**
     * The click listener of the option
     */
    View.OnClickListener onClickListener;

    /**
     * Default Constructor
     * @param title the displayed text
     * @param icon the icon
     * @param listener the click listener
     */
    public SettingOption(String title, String icon, View.OnClickListener listener){
        // Fields are package-private so SettingsUtils.getOptionView reads them directly.
        this.title = title;
        this.icon = icon;
        onClickListener = listener;
    }


}

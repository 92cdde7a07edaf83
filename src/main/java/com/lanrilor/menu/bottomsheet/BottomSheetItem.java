/*
 * Holds the title and icon of one bottom-sheet entry; both are set at construction and read back
 * through the getters.
 */
package com.lanrilor.menu.bottomsheet;

import android.graphics.drawable.Drawable;

public class BottomSheetItem {

    String title;
    Drawable icon;
    public BottomSheetItem(String title,Drawable icon){
        this.title=title;
        this.icon=icon;
    }


    public String getTitle() {
        return title;
    }
    public Drawable getIcon() {
        return icon;
    }
}

/*
 * Callbacks for a bottom sheet being shown or dismissed, and for selection of either a custom item
 * or a menu item.
 */
package com.lanrilor.menu.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    public void onBottomSheetItemSelected(BottomSheetItem bottomSheetItem);
    public void onSheetDismissed();
    public void onMenuSheetItemSelected(MenuItem menuItem);
    void onSheetShown();
    }

/*
 * Wraps a subclass's view in a shared layout that also holds a floating action menu. onCreate
 * inflates that layout, adds the view from getActivityView to the content container so it fills
 * it, finds the menu, and passes it to onFillFloatingMenu. The show, hide, open and close helpers
 * act on the menu stored at that point, so they rely on onCreate having run first.
 */
package com.lanrilor.fab;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.lanrilor.LanrilorBaseActivity;

public abstract class FloatingMenuActivity extends LanrilorBaseActivity {

    FloatingActionMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fab_layout);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.contentView);
        contentView.addView(getActivityView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        menu = (FloatingActionMenu) findViewById(R.id.menu);
        onFillFloatingMenu(menu);
    }

    public abstract View getActivityView();
    protected void onFillFloatingMenu(FloatingActionMenu floatingMenu){}

    public void hideFloatingMenu(){
        menu.hideMenuButton(true);
    }

    public void showFloatingMenu(){
        menu.showMenuButton(true);
    }

    public void closeFloatingMenu(boolean anim){
        menu.close(anim);
    }

    public void openFloatingMenu(boolean anim){
        menu.open(anim);
    }
}

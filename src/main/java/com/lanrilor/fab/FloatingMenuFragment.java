/*
 * Fragment counterpart of the floating-menu activity. onCreateView inflates the shared layout with
 * no parent and adds the view from getfragmentView to the content container at full width and
 * height. It then finds the floating menu and passes it to onFillFloatingMenu before returning the
 * layout as the fragment's view. The menu helpers use the field set there, so they rely on
 * onCreateView having already run.
 */
package com.lanrilor.fab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionMenu;

public abstract class FloatingMenuFragment extends Fragment {

    FloatingActionMenu menu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.fab_layout,null);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.contentView);
        contentView.addView(getfragmentView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        menu = (FloatingActionMenu)view.findViewById(R.id.menu);
        onFillFloatingMenu(menu);
        return view;
    }

    public abstract View getfragmentView();
    /**
     * Empty by default; subclasses override it to add buttons to the menu that onCreateView has
     * just found.
     */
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

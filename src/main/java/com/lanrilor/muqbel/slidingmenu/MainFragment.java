/*
 * Builds a home screen of four tiles, each filled with an Iconify glyph and a bold label. Three of
 * the tiles swap the activity's content to the fatawa browser, the favorites list or the search
 * screen. Two labels come from the same menu_labels array the side menu uses, and two come from
 * string resources.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.R;

public class MainFragment extends Fragment {

    ViewGroup fatawa , favorite ,search , apps;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_main ,null);
        fatawa = (ViewGroup) viewGroup.findViewById(R.id.fat_layout);
        favorite = (ViewGroup) viewGroup.findViewById(R.id.fav_layout);
        search = (ViewGroup) viewGroup.findViewById(R.id.search_layout);
        apps = (ViewGroup) viewGroup.findViewById(R.id.app_layout);
        // Indexes 1 and 3 are the fatawa and favorites entries, matching the positions
        // MenuFragment maps to those fragments.
        String[] labels = getResources().getStringArray(R.array.menu_labels);
        setValues(fatawa , "{ion-ios-paper}" , labels[1]);
        setValues(favorite , "{ion-android-star}" , labels[3]);
        setValues(search , "{ion-android-search}" , getResources().getString(R.string.action_search));
        setValues(apps , "{ion-android-playstore}" , getResources().getString(R.string.setting_apps_title));
        // The cast requires the host activity to be a SlidingMenuActivity; any other host throws
        // ClassCastException on tap.
        fatawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SlidingMenuActivity)getActivity()).switchContent(new FatawaFragment());
            }
        });
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SlidingMenuActivity)getActivity()).switchContent(new FavoritesFragment());
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SlidingMenuActivity)getActivity()).switchContent(new SearchFragment());
            }
        });
        return viewGroup;
    }

    /**
     * Each tile layout must contain views with the ids icon and text. The icon string is Iconify
     * markup that the IconTextView renders as a glyph.
     */
    private void setValues(ViewGroup layout ,String icon ,String label )
    {
        ((IconTextView)layout.findViewById(R.id.icon)).setText(icon);
        ((TextView)layout.findViewById(R.id.text)).setText(label);
        ((TextView)layout.findViewById(R.id.text)).setTypeface(FontUtils.getNormalBold(getActivity()));
    }
}

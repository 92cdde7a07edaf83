/*
 * Shows the articles screen by inflating a fixed layout; it binds no data and sets no listeners.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrilor.muqbel.R;

public class ArticlesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout_* attributes on the layout's root are not applied.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_articles , null);

        return viewGroup;
    }
}

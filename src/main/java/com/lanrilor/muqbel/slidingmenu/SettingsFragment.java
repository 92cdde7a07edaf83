/*
 * Shows the app's settings as a list in which each row is an expandable item: a header with title
 * and description, and a content area with a detail text and the setting's option views. The
 * adapter loads the settings once when it is created, then binds each row on demand. It reuses
 * inflated rows through a view holder kept in the row's tag, and rebuilds the option views on
 * every bind.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.Models.Setting;
import com.lanrilor.muqbel.Models.SettingOption;
import com.lanrilor.muqbel.Models.SettingsUtils;
import com.lanrilor.muqbel.R;
import com.lanrilor.muqbel.extensions.classes.GoodList;

public class SettingsFragment extends Fragment {

    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the favorites screen layout, but only its listView child is used here, so that
        // layout must contain a ListView with that id.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_favorites, null);
        listView = (ListView) root.findViewById(R.id.listView);
        listView.setDividerHeight(10);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is created here, while the fragment is attached, because its constructor
        // reads the settings through getActivity().
        listView.setAdapter(new SettingsAdapter());
        return root;
    }

    /**
     * Holds the four child views of one inflated row, so a recycled row can be rebound without
     * searching its view hierarchy again.
     */
    private class ViewHolder {
        TextView title, description, detail;
        LinearLayout options;
    }

    private class SettingsAdapter extends BaseAdapter {

        GoodList<Setting> settings;

        public SettingsAdapter() {
            // Loaded once, so getCount, getItem and getView all read this same list for the
            // adapter's lifetime.
            settings = SettingsUtils.getSettings(getActivity());
        }

        @Override
        public int getCount() {
            return settings.size();
        }

        @Override
        public Setting getItem(int i) {
            return settings.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A null convertView means no row is free for reuse, so a new row is inflated and its
            // child views are looked up just this once.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_setting, null);

                // Title and description are searched in the header frame, and detail and options
                // in the content frame, so item_setting must place them there.
                ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) convertView.findViewById(R.id.expandableLayout);
                FrameLayout header = layoutItem.getHeaderLayout();
                FrameLayout content = layoutItem.getContentLayout();

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) header.findViewById(R.id.title);
                viewHolder.description = (TextView) header.findViewById(R.id.description);
                viewHolder.detail = (TextView) content.findViewById(R.id.detail);
                viewHolder.options = (LinearLayout) content.findViewById(R.id.options);
                // The holder is stored on the row so the else branch can fetch it when this row is
                // recycled.
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            Setting setting = settings.get(position);
            viewHolder.title.setText(setting.getTitle());
            viewHolder.description.setText(setting.getDescription());
            viewHolder.detail.setText(setting.getDetail());

            // Typefaces are applied on every bind, whether the row is new or recycled.
            viewHolder.title.setTypeface(FontUtils.getNormalBold(getActivity()));
            viewHolder.description.setTypeface(FontUtils.getNormalRegular(getActivity()));
            viewHolder.detail.setTypeface(FontUtils.getNormalRegular(getActivity()));

            // lets clear the options list and see what we got
            viewHolder.options.removeAllViews();
            // Every bind asks SettingsUtils for a fresh view per option, so a row shows only the
            // current setting's options, and an empty option list leaves the area blank.
            for (SettingOption option : setting.getOptions()) {
                View v = SettingsUtils.getOptionView(getActivity(), option);
                viewHolder.options.addView(v);
            }

            return convertView;
        }
    }

}

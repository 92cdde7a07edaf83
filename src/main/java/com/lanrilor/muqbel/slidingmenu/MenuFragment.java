/*
 * Runs the sliding side menu as a list built from three parallel resource arrays: labels, icon
 * markup and hex colors. Tapping a row swaps the main content for the matching fragment, marks
 * that row as selected, sets the activity title and then toggles the menu. onItemClick maps
 * positions to fragments by index, so the order of the resource arrays must match its switch. Each
 * row is drawn in its array color, and a colored separator appears only under the selected row.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.R;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * icons and colors are indexed with the same position as labels, so each must have at least as
     * many entries as labels.
     */
    String[] labels , icons ,colors ;
    int [] counters;
    ListView listView;
    TextView appName ,citation;
    MenuAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_menu , null);
        listView = (ListView) viewGroup.findViewById(R.id.listView);
        labels = getResources().getStringArray(R.array.menu_labels);
        icons = getResources().getStringArray(R.array.menu_icons);
        colors = getResources().getStringArray(R.array.menu_colors);

        appName = (TextView) viewGroup.findViewById(R.id.moqbel);
        citation = (TextView) viewGroup.findViewById(R.id.citation);
        appName.setTypeface(FontUtils.getTitleBold(getActivity()));
        citation.setTypeface(FontUtils.getCitationtf(getActivity()));

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return viewGroup;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on each start. Slot 1 holds the total fatwa count and slot 3 the favorite count,
        // in menu order; every other slot is 0.
        counters = new int[]{0, Fatwa.All.size(), 0, Fatwa.getFavorites(getActivity()).size(), 0, 0};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to 4 leaves this null. The content, selection and title then stay
        // unchanged, but the menu still toggles.
        Fragment newFragment = null;
        switch (position)
        {
            case 0:
                newFragment = new MainFragment();
                break;
            case 1:
                newFragment = new FatawaFragment();
                break;
            case 2:
                newFragment = new ArticlesFragment();
                break;
            case 3:
                newFragment = new FavoritesFragment();
                break;
            case 4:
                newFragment = new SettingsFragment();
                break;
        }
        if (newFragment != null) {
            ((SlidingMenuActivity) getActivity()).switchContent(newFragment);
            // Moves the separator to the tapped row and triggers a redraw of the list.
            adapter.setSelectedIndex(position);
            getActivity().setTitle(labels[position]);
        }
        ((SlidingMenuActivity)getActivity()).toggle();

    }

    private static class ViewHolder
    {
        TextView label;
        IconTextView icon;
        View separator;
    }

    private class MenuAdapter extends BaseAdapter
    {

        /**
         * Starts at 0, so the first row is shown as selected before any tap.
         */
        int selectedIndex =0 ;

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public String getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Clicks are told apart by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null)
            {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_menu ,null);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.label);
                viewHolder.icon = (IconTextView)convertView.findViewById(R.id.icon);
                viewHolder.separator = convertView.findViewById(R.id.separator);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            viewHolder.label.setText(labels[position]);
            viewHolder.icon.setText(icons[position]);
            // The colors are stored without a leading '#' and it is added here. For example,
            // "FF5722" becomes "#FF5722" before parseColor reads it.
            viewHolder.icon.setTextColor(Color.parseColor("#" + colors[position]));
            viewHolder.separator.setBackgroundColor(Color.parseColor("#" + colors[position]));
            // Only the row whose position equals selectedIndex shows its separator. Every other
            // row hides it with GONE, so it takes no space.
            viewHolder.separator.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            viewHolder.label.setTypeface(FontUtils.getNormalBold(getActivity()));

            return convertView;
        }

        public void setSelectedIndex(int ind)
        {
            selectedIndex = ind;
            notifyDataSetChanged();
        }
    }
}

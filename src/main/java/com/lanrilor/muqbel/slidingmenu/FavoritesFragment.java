/*
 * Lists the fatwas marked as favorite in an expandable list. Each row expands to show three
 * actions: remove from favorites, play or pause its audio through PlayerService, and open it in
 * FatwaActivity. Each onStart builds a fresh adapter from Fatwa.getFavorites, so the list is
 * reloaded whenever the screen comes back. updateVisibility swaps between the list and an
 * empty-state layout. It runs again after each removal, so the empty layout appears once the last
 * favorite is dropped.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.Player.PlayerService;
import com.lanrilor.muqbel.R;

import java.util.List;

public class FavoritesFragment extends Fragment {


    ExpandableLayoutListView listView;

    /**
     * The empty-state view. It is shown in place of the list whenever there are no favorites.
     */
    LinearLayout voidLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_favorites , null);
        listView = (ExpandableLayoutListView) viewGroup.findViewById(R.id.listView);
        voidLayout = (LinearLayout) viewGroup.findViewById(R.id.void_layout);

        return viewGroup;
    }

    /**
     * Queries the stored favorites directly instead of using the adapter's count, so the result
     * reflects storage at the moment of the call.
     */
    private void updateVisibility()
    {
        if (Fatwa.getFavorites(getActivity()).size() == 0)
        {
            voidLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else {
            voidLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is rebuilt here rather than in onCreateView, so each return to this screen
        // reloads the favorites.
        listView.setAdapter(new FavoritesAdapter());
        updateVisibility();
    }

    private class ViewHolder
    {
        TextView title;
        IconTextView noFav ,sound ,open;
        ExpandableLayoutItem expandableLayoutItem;
    }
    private class FavoritesAdapter extends BaseAdapter
    {
        /**
         * A snapshot of the favorites taken at construction. It is replaced wholesale after a
         * removal.
         */
        List<Fatwa> items ;

        public FavoritesAdapter()
        {
            super();
            items = Fatwa.getFavorites(getActivity());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fatwa getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public View getView(final int position , View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null)
            {
                //inflate layout
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_favorite , null);
                //set viewHolder

                viewHolder = new ViewHolder();
                // The row's header and content frames come from the ExpandableLayoutItem. The
                // title is looked up in the header and the action icons in the content.
                ExpandableLayoutItem layoutItem = (ExpandableLayoutItem)convertView.findViewById(R.id.expandableLayout);
                FrameLayout header = layoutItem.getHeaderLayout();
                FrameLayout content = layoutItem.getContentLayout();
                //Init All viewHolder Items from Header
                viewHolder.title = (TextView)header.findViewById(R.id.label);
                //Init All viewHolder Items from content
                viewHolder.noFav= (IconTextView)content.findViewById(R.id.noFav);
                viewHolder.sound= (IconTextView)content.findViewById(R.id.sound);
                viewHolder.open= (IconTextView)content.findViewById(R.id.open);

                viewHolder.expandableLayoutItem = layoutItem;

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(items.get(position).getTitle());
            viewHolder.title.setTypeface(FontUtils.getNormalRegular(getActivity()));
            //make action for items
            final ViewHolder finalHolder = viewHolder;
            // The listeners are set on every getView call, so a recycled row always acts on the
            // position it currently shows.
            viewHolder.noFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //remove from favorites and reload the list
                    FatwaUtils.setFavorite(getActivity(), items.get(position), false);
                    // The list is re-read after the favorite flag is cleared so items matches the
                    // stored state. The expanded content of this row is then collapsed before the
                    // list redraws.
                    items = Fatwa.getFavorites(getActivity());
                    //hide itemView
                    finalHolder.expandableLayoutItem.hide();
                    notifyDataSetChanged();
                    // After the list shrinks, this switches to the empty layout once no favorites
                    // remain.
                    updateVisibility();
                }
            });
            viewHolder.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity() , FatwaActivity.class);
                    intent.putExtra("index" , String.valueOf(Fatwa.All.indexOf(items.get(position))));
                    startActivity(intent);
                }
            });
            viewHolder.sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlayerService.class);
                    // Pauses only when the service is playing and its current track is this
                    // fatwa's sound link. Any other state, including playing a different fatwa,
                    // sends a play request for this one with its url, title and index.
                    if (PlayerService.getState().equals(PlayerService.STATE_PLAYING) && PlayerService.isPlayingThis(items.get(position).getSoundLink())) {
                        intent.setAction(PlayerService.ACTION_PAUSE);
                    } else {
                        intent.setAction(PlayerService.ACTION_PLAY);
                        intent.putExtra("url", items.get(position).getSoundLink());
                        intent.putExtra("title", items.get(position).getTitle());
                        // Sent as a String, the form PlayerService parses.
                        intent.putExtra("index", String.valueOf(Fatwa.All.indexOf(items.get(position))));
                    }
                    // The service is started in both branches. The action set above decides
                    // whether it pauses or plays.
                    getActivity().startService(intent);
                }
            });

            return convertView;
        }
    }

}

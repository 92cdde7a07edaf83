/*
 * Browses a tree of entities starting at Node.root, showing one node's children at a time. Tapping
 * a Node child replaces the adapter with one built for that child. Tapping any other entity opens
 * FatwaActivity with that entity's position in Fatwa.All. Each new adapter sets the activity title
 * to its node's title as part of its construction. setParentToList moves back up one level, and
 * returns false when the shown node has no parent.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.content.Intent;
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
import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Entity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.Models.Node;
import com.lanrilor.muqbel.R;

import java.util.List;

public class FatawaFragment extends Fragment {

    ListView listView;
    /**
     * Holds the level currently on screen. The click listener and setParentToList both replace it,
     * and each must also hand the new adapter to listView.
     */
    FatawaAdapter currentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_fatawa , null);
        listView = (ListView) viewGroup.findViewById(R.id.listView);
        currentAdapter = new FatawaAdapter(Node.root);
        listView.setAdapter(currentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem already returns Entity, so no cast is needed before the
                // type test.
                Entity entity = currentAdapter.getItem(position);
                // A Node is opened in place by swapping adapters. Anything else is treated as a
                // leaf and opened in its own activity.
                if (entity instanceof Node)
                {
                    currentAdapter = new FatawaAdapter((Node) entity);
                    listView.setAdapter(currentAdapter);
                }
                else {
                    Intent intent = new Intent(getActivity() , FatwaActivity.class);
                    // The activity gets the entity's position in the global Fatwa.All list, sent
                    // as a String, not the object itself.
                    intent.putExtra("index", String.valueOf(Fatwa.All.indexOf(entity)));
                    startActivity(intent);
                }
            }
        });
        return viewGroup;
    }

    /**
     * Returns true after moving up to the parent level, or false when the current adapter's parent
     * is null. It needs onCreateView to have run first, because it reads currentAdapter and
     * listView.
     */
    public boolean setParentToList()
    {
        boolean result ;
        if (currentAdapter.getParent() != null)
        {
            currentAdapter = new FatawaAdapter(currentAdapter.getParent());
            listView.setAdapter(currentAdapter);
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    private class ViewHolder
    {
        TextView title;
        IconTextView icon;
    }


    /**
     * Lists the direct children of one node. It keeps that node's parent so setParentToList can go
     * up without holding the node itself.
     */
    private class FatawaAdapter extends BaseAdapter
    {

        List<Entity> entities;
        private Node parent;


        public FatawaAdapter(Node node)
        {
            super();
            this.entities = node.getEntities();
            parent = node.getParent();
            // Calls getActivity, so an adapter can only be built while the fragment is attached.
            getActivity().setTitle(node.getTitle());
        }

        public Node getParent()
        {
            return this.parent;
        }

        @Override
        public int getCount() {
            return this.entities.size();
        }

        @Override
        public Entity getItem(int position) {
            return this.entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return this.entities.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            // A row is inflated and its ViewHolder stored as the tag only the first time. Recycled
            // rows reuse the cached views and are rebound below.
            if (convertView == null)
            {
                convertView = FatawaFragment.this.getActivity().getLayoutInflater().inflate(R.layout.item_entity ,  null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (IconTextView) convertView.findViewById(R.id.icon);
                viewHolder.title = (TextView) convertView.findViewById(R.id.label);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(this.entities.get(position).getTitle());
            // Sets Iconify markup that is shown as a glyph: a folder for Node entries and a paper
            // sheet for leaves.
            viewHolder.icon.setText(this.entities.get(position) instanceof Node ? "{ion-folder}" : "{ion-ios-paper}");
            // Nodes are drawn in bold and leaves in regular weight, so the two kinds stand apart
            // beyond the icon.
            viewHolder.title.setTypeface(this.entities.get(position) instanceof Node ? FontUtils.getNormalBold(getActivity()) :FontUtils.getNormalRegular(getActivity()));
            return convertView;
        }
    }
}

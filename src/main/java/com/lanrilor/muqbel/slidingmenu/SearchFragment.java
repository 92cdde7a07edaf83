/*
 * Runs a text search over Fatwa.All and lists the titles of the matches. The checked radio button
 * decides which getter names are passed to the search: answers only, titles only, or title, answer
 * and question together. A search starts when the icon is tapped or the keyboard's search action
 * is pressed. Each search stores the query in word and replaces both result and the list's
 * adapter. Tapping a match opens FatwaActivity with that fatwa's position in Fatwa.All, plus the
 * query as a highlight extra when it is non-empty.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.R;
import com.lanrilor.muqbel.extensions.classes.GoodList;

public class SearchFragment extends Fragment {
    TextView searchPlace , titlesText ,answersText ,wholeText;
    IconTextView searchIcon;
    ListView listView;
    RadioButton titlesButton ,answersButton , wholeButton;
    /**
     * Starts empty and is replaced by each search. The adapter and the click listener both index
     * into whatever list it holds at the time.
     */
    GoodList<Fatwa> result = new GoodList<>();
    /**
     * Holds the last submitted query. It stays null until the first search.
     */
    String word;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup)  inflater.inflate(R.layout.fragment_search , null);
        listView = (ListView) viewGroup.findViewById(R.id.listView);
        searchPlace = (TextView) viewGroup.findViewById(R.id.searchText);
        searchIcon = (IconTextView) viewGroup.findViewById(R.id.searchIcon);
        titlesButton = (RadioButton) viewGroup.findViewById(R.id.title_radioButton);
        answersButton = (RadioButton) viewGroup.findViewById(R.id.answer_radioButton2);
        wholeButton = (RadioButton) viewGroup.findViewById(R.id.whole_radioButton);
        titlesText = (TextView) viewGroup.findViewById(R.id.titlesText)     ;
        answersText = (TextView) viewGroup.findViewById(R.id.answersText);
        wholeText = (TextView) viewGroup.findViewById(R.id.wholeText);

        // Tapping the text label beside each radio button checks that button as well.
        titlesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlesButton.setChecked(true);
            }
        });
        answersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answersButton.setChecked(true);
            }
        });
        wholeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wholeButton.setChecked(true);
            }
        });


        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchPlace.getText().toString());
            }
        });
        // Consumes only the keyboard's search action. Any other action returns false so the
        // default handling still applies.
        searchPlace.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    search(searchPlace.getText().toString());
                    return true;
                } else{
                    return false;
                }
            }
        });
        searchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon turns blue when the field has text and gray when it is empty. This is
                // only a visual cue and starts no search.
                if (s.length() != 0)
                    searchIcon.setTextColor(Color.BLUE);
                else
                    searchIcon.setTextColor(Color.GRAY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fatwa fatwa = result.get(position);
                Intent intent = new Intent(getActivity() , FatwaActivity.class);
                intent.putExtra("index" , "" + Fatwa.All.indexOf(fatwa));
                // The highlight extra is left out for an empty or missing query, so the activity
                // receives it only when there is something to mark.
                if (word != null && !word.isEmpty()) {
                    intent.putExtra("highlight", word);
                }
                startActivity(intent);
            }
        });

        return viewGroup;
    }

    private void search(String word)
    {
        this.word = word;
        // The answers button is checked first, then the titles button. If neither is checked, the
        // search covers all three getters.
        if (answersButton.isChecked())
            result = Fatwa.All.search(word , "getAnswer");
        else if (titlesButton.isChecked())
            result = Fatwa.All.search(word , "getTitle");
        else
            result = Fatwa.All.search(word , "getTitle" , "getAnswer" , "getQuestion");
        // A new adapter is set each time, and it reads the result field that was just replaced.
        listView.setAdapter(new SearchAdapter());
    }

    private class ViewHolder
    {
        TextView title;
    }

    private class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Fatwa getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return result.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null)
            {
                // Reuses the item_entity layout but binds only its label, so the icon view keeps
                // whatever the layout defines.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_entity , null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.label);
                convertView.setTag(viewHolder);
            }
            else
                viewHolder = (ViewHolder) convertView.getTag();
            String title = result.get(position).getTitle();
            // Titles that contain the query are colored through FontUtils.getColoredText. Because
            // contains is case-sensitive, a fatwa matched only through its answer, whose title
            // lacks the exact word, is shown plain.
            viewHolder.title.setText(title.contains(word) ? FontUtils.getColoredText(title, word) : title);
            viewHolder.title.setTypeface(FontUtils.getNormalRegular(getActivity()));
            return convertView;
        }
    }
}

/*
 * Tests the favourites, search and settings fragments inside the SlidingMenuActivity that the
 * launcher opens. show() swaps a fragment into the content and keeps its view in screen, and the
 * list(), row() and search() helpers read from that view. row() builds a fresh row from the
 * adapter rather than using the row on screen, so clicks on it reach the listeners the adapter
 * attaches. started() takes the next started intent from the application.
 */
package com.lanrilor.muqbel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Player.PlayerService;
import com.lanrilor.muqbel.slidingmenu.FavoritesFragment;
import com.lanrilor.muqbel.slidingmenu.SearchFragment;
import com.lanrilor.muqbel.slidingmenu.SettingsFragment;
import com.lanrilor.muqbel.slidingmenu.SlidingMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 15: favourites, search and settings. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    SlidingMenuActivity activity;
    View screen;

    @Before
    public void start() {
        // launch() returns the activity that the launcher screen opens next.
        activity = (SlidingMenuActivity) App.launch();
    }

    void show(Fragment fragment) {
        activity.switchContent(fragment);
        App.idle();
        // Idling first lets the fragment create its view before it is read.
        screen = fragment.getView();
    }

    ListView list() {
        return (ListView) screen.findViewById(R.id.listView);
    }

    View row(int position) {
        // A null convertView makes the adapter inflate a new row for that position.
        return list().getAdapter().getView(position, null, list());
    }

    Intent started() {
        // Each call takes one intent off the queue, so every click that starts something needs its
        // own call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void favouritesShowTheEmptyStateThenRowsThatRemoveOpenAndPlay() {
        show(new FavoritesFragment());
        // With no favourites the empty layout shows and the list is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.void_layout).getVisibility());
        assertEquals(View.GONE, list().getVisibility());

        Fatwa fatwa = Fatwa.All.first(f -> f.getId() == 5);
        FatwaUtils.setFavorite(activity, fatwa, true);
        // A new fragment is shown so that the list reloads with fatwa 5 marked as favourite.
        show(new FavoritesFragment());
        assertEquals(View.VISIBLE, list().getVisibility());
        View row = row(0);
        assertEquals("Forgetful eating", ((TextView) row.findViewById(R.id.label)).getText().toString());

        row.findViewById(R.id.open).performClick();
        // Open sends the fatwa's position in Fatwa.All as a String extra.
        assertEquals("" + Fatwa.All.indexOf(fatwa), started().getStringExtra("index"));

        PlayerTest.media(fatwa, 0);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        row.findViewById(R.id.sound).performClick();
        PlayerTest.run(service);
        // The sound button plays this fatwa's sound link, and the player's state is read through
        // static methods.
        assertTrue(PlayerService.isPlayingThis(fatwa.getSoundLink()));
        assertEquals(PlayerService.STATE_PLAYING, PlayerService.getState());
        service.onStartCommand(new Intent(PlayerService.ACTION_STOP), 0, 2);

        row.findViewById(R.id.noFav).performClick();
        assertFalse(FatwaUtils.isFavorite(activity, fatwa));
        // Removing the only favourite brings the empty layout back without showing the fragment
        // again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.void_layout).getVisibility());
    }

    /**
     * Picks the search mode, types the word, runs the search action, then joins the result titles
     * with ';'.
     */
    String search(int button, String word) {
        ((RadioButton) screen.findViewById(button)).setChecked(true);
        ((TextView) screen.findViewById(R.id.searchText)).setText(word);
        ((TextView) screen.findViewById(R.id.searchText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
            titles.append(((TextView) row(i).findViewById(R.id.label)).getText()).append(';');
        return titles.toString();
    }

    @Test
    public void searchLooksInTitlesAnswersOrEverythingAndOpensTheResultHighlighted() {
        show(new SearchFragment());
        assertEquals("Fasting of the sick;", search(R.id.title_radioButton, "sick"));
        assertEquals("Fasting of the sick;", search(R.id.answer_radioButton2, "sick"));
        // Title and answer modes each find one fatwa for "sick", while the whole mode also finds
        // "Praying on a chair".
        assertEquals("Fasting of the sick;Praying on a chair;", search(R.id.whole_radioButton, "sick"));
        assertEquals("Shortening in travel;Joining prayers on a journey;", search(R.id.answer_radioButton2, "traveller"));
        // "traveller" appears only in answers, so title mode finds nothing.
        assertEquals("", search(R.id.title_radioButton, "traveller"));

        search(R.id.whole_radioButton, "chair");
        list().performItemClick(null, 0, 0);
        Intent open = started();
        // Opening a result passes the searched word on as the highlight.
        assertEquals("chair", open.getStringExtra("highlight"));
        assertEquals("Praying on a chair", Fatwa.All.get(Integer.parseInt(open.getStringExtra("index"))).getTitle());

        // An empty word finds every fatwa and highlights nothing.
        assertEquals(6, search(R.id.title_radioButton, "").split(";").length);
        screen.findViewById(R.id.searchIcon).performClick();
        list().performItemClick(null, 0, 0);
        // The empty search from the icon opens its result with no highlight extra.
        assertFalse(started().hasExtra("highlight"));
    }

    @Test
    public void settingsShowTheirDetailsAndOptions() {
        show(new SettingsFragment());
        // The settings list has five rows.
        assertEquals(5, list().getAdapter().getCount());
        View row = list().getChildAt(0);
        list().performItemClick(row, 0, 0);
        App.animate();
        // Clicking the first row and running its animation expands it, and the expanded row shows
        // the about text and its option.
        String about = App.texts(row);
        assertTrue(about, about.contains("About\nVersion 1.0\nMuqbel gathers questions"));
        assertTrue(about.contains("Report an error"));
        ((ViewGroup) row(0).findViewById(R.id.options)).getChildAt(0).performClick();
        // The first option of row 0 sends a report email through a chooser, and its subject
        // carries no fatwa id.
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[Muqbel] Report error", email.getStringExtra(Intent.EXTRA_SUBJECT));

        ((ViewGroup) row(1).findViewById(R.id.options)).getChildAt(0).performClick();
        assertEquals("http://www.source-site.example", started().getDataString());
        // Row 1's option opens the source site, and row 2 shows a permission detail.
        assertEquals("Internet: to play the recorded answers.", ((TextView) row(2).findViewById(R.id.detail)).getText().toString());
        // Row 3 has no options.
        assertEquals(0, ((ViewGroup) row(3).findViewById(R.id.options)).getChildCount());
        ((ViewGroup) row(4).findViewById(R.id.options)).getChildAt(0).performClick();
        // Row 4's option opens the designer's page.
        assertEquals("https://designer-page.example/", started().getDataString());
    }
}

/*
 * Robolectric tests that drive the launched SlidingMenuActivity through its main tiles, its side
 * menu, the share action, the fatwa tree and Back. start() gives every test a fresh activity from
 * App.launch(). The helpers read the current state through the fragment in content_frame: the
 * fragment itself, its listView, and the slide offset of the content panel. The tests then assert
 * on type, title and counts after each click, switchContent call or Back.
 */
package com.lanrilor.muqbel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.slidingmenu.ArticlesFragment;
import com.lanrilor.muqbel.slidingmenu.FatawaFragment;
import com.lanrilor.muqbel.slidingmenu.FavoritesFragment;
import com.lanrilor.muqbel.slidingmenu.MainFragment;
import com.lanrilor.muqbel.slidingmenu.SearchFragment;
import com.lanrilor.muqbel.slidingmenu.SlidingMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6 and 18: the main screen, the side menu, sharing the app, the tree and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Replaced before each test by start(), so no test sees another's screen or menu state.
     */
    SlidingMenuActivity activity;

    @Before
    public void start() {
        // The cast relies on App.launch() ending on the sliding-menu screen, which StartTest
        // asserts separately.
        activity = (SlidingMenuActivity) App.launch();
    }

    Fragment content() {
        // Called before the lookup so that a switch made by the preceding click or switchContent
        // call is the one the assertions see.
        App.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    ListView list() {
        // Gives null when the current fragment has no view with this id, and a missing fragment
        // view fails here with a NullPointerException.
        return (ListView) content().getView().findViewById(R.id.listView);
    }

    float contentOffset() {
        App.animate();
        // Child 1 is read as the panel that slides. Opening the menu must move it left (a negative
        // translation), and closing it must bring it back to exactly 0. App.animate() runs first
        // so the value is read after the slide rather than partway through it.
        return activity.getSlidingMenu().getChildAt(1).getTranslationX();
    }

    @Test
    public void tilesOpenFatawaFavouritesAndSearch() {
        // Launch lands on the main tiles.
        assertTrue(content() instanceof MainFragment);
        activity.findViewById(R.id.fat_layout).performClick();
        assertTrue(content() instanceof FatawaFragment);
        // A new MainFragment is put back between tiles so that each tile is clicked from the main
        // screen and not from the screen the previous tile opened.
        activity.switchContent(new MainFragment());
        content().getView().findViewById(R.id.fav_layout).performClick();
        assertTrue(content() instanceof FavoritesFragment);
        activity.switchContent(new MainFragment());
        content().getView().findViewById(R.id.search_layout).performClick();
        assertTrue(content() instanceof SearchFragment);
    }

    @Test
    public void sideMenuOpensFromTheRightAndItsRowsSwitchTheContent() {
        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame)
                .getView().findViewById(R.id.listView);
        // The menu is expected to have six rows, positions 0 to 5.
        assertEquals(6, menu.getAdapter().getCount());

        activity.findViewById(R.id.action_toggle).performClick();
        assertTrue(contentOffset() < 0);
        // Position 2, the third row, must show ArticlesFragment, set the title and bring the
        // content back to offset 0.
        menu.performItemClick(null, 2, 0);
        assertTrue(content() instanceof ArticlesFragment);
        assertEquals("Articles", activity.getTitle().toString());
        assertTrue(App.texts(content().getView()).contains("Articles will be published here."));
        // A delta of 0 demands the panel is fully closed, not nearly closed.
        assertEquals(0, contentOffset(), 0);

        // The sixth row only closes the menu.
        activity.showMenu();
        // Position 5, the last row, must leave the Articles content in place while still closing
        // the menu.
        menu.performItemClick(null, 5, 0);
        assertTrue(content() instanceof ArticlesFragment);
        assertEquals(0, contentOffset(), 0);
    }

    @Test
    public void shareItemSendsTheAppLink() {
        activity.findViewById(R.id.action_share).performClick();
        // The click starts a chooser. The actual ACTION_SEND intent is the one packed inside it
        // under EXTRA_INTENT, as Intent.createChooser stores it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is fixed, so any text before the app name and link may change
        // without breaking this check.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Muqbel: https://store.example/apps/com.lanrilor.muqbel"));
    }

    @Test
    public void treeOpensFoldersGoesBackUpAndOpensAFatwa() {
        activity.switchContent(new FatawaFragment());
        App.idle();
        // The tree's root shows the title Fatawa and two entries.
        assertEquals("Fatawa", activity.getTitle().toString());
        assertEquals(2, list().getAdapter().getCount());
        // Row 1 of the root is the Prayer folder. Row 0 inside it is a folder that also has two
        // entries.
        list().performItemClick(null, 1, 0);
        assertEquals("Prayer", activity.getTitle().toString());
        list().performItemClick(null, 0, 0);
        assertEquals("Prayer while travelling", activity.getTitle().toString());
        assertEquals(2, list().getAdapter().getCount());

        // Row 1 of that folder is a fatwa, not a folder, so the click starts FatwaActivity. The
        // index extra is passed as a string that points into Fatwa.All.
        list().performItemClick(null, 1, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FatwaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Joining prayers on a journey", Fatwa.All.get(Integer.parseInt(open.getStringExtra("index"))).getTitle());

        // Back inside the tree goes up one folder and not out of the tree: Prayer is shown again,
        // this time with its three entries. Two more Backs pass the root and reach the main
        // screen.
        activity.onBackPressed();
        assertEquals("Prayer", activity.getTitle().toString());
        assertEquals(3, list().getAdapter().getCount());
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(content() instanceof MainFragment);
    }

    @Test
    public void backReturnsToTheMainScreenThenLeaves() {
        activity.switchContent(new SearchFragment());
        // Back from any content other than the main screen swaps in MainFragment and keeps the
        // activity open. Only a Back on the main screen finishes it.
        activity.onBackPressed();
        assertTrue(content() instanceof MainFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Covers the floating menu from both hosts: Screen, an activity subclass, and Part, a fragment
 * subclass, each supply the same TextView body through body(). Each test first checks that the
 * body landed in R.id.contentView. It then hands the menu and its four host calls to check(),
 * which runs App.animate between each call and its assertion.
 */
package com.lanrilor;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.lanrilor.fab.FloatingMenuActivity;
import com.lanrilor.fab.FloatingMenuFragment;
import com.lanrilor.muqbel.App;
import com.lanrilor.muqbel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 28: the caller's view beside a floating action menu that hides, shows, opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class FloatingMenuTest {

    /**
     * Shared by both hosts, so both tests expect the same "Body\n" text.
     */
    static TextView body(android.content.Context context) {
        TextView body = new TextView(context);
        body.setText("Body");
        return body;
    }

    public static class Screen extends FloatingMenuActivity {
        @Override
        public View getActivityView() {
            return body(this);
        }
    }

    public static class Part extends FloatingMenuFragment {
        @Override
        public View getfragmentView() {
            return body(getActivity());
        }
    }

    /** Runs the four calls, each followed by the menu's animations, and checks the menu after each. */
    static void check(FloatingActionMenu menu, Runnable open, Runnable close, Runnable hide, Runnable show) {
        // The order matters: each assertion depends on the state the previous call left, open
        // before close and hide before show.
        open.run();
        App.animate();
        assertTrue(menu.isOpened());
        close.run();
        App.animate();
        assertFalse(menu.isOpened());
        hide.run();
        App.animate();
        assertTrue(menu.isMenuButtonHidden());
        show.run();
        App.animate();
        assertFalse(menu.isMenuButtonHidden());
    }

    @Test
    public void activityMenuHidesShowsOpensAndCloses() {
        // setup() drives the activity through creation to resumed, so its views exist before
        // findViewById.
        Screen activity = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("Body\n", App.texts(activity.findViewById(R.id.contentView)));
        check((FloatingActionMenu) activity.findViewById(R.id.menu), () -> activity.openFloatingMenu(false),
                () -> activity.closeFloatingMenu(false), activity::hideFloatingMenu, activity::showFloatingMenu);
    }

    @Test
    public void fragmentMenuHidesShowsOpensAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        assertEquals("Body\n", App.texts(part.getView().findViewById(R.id.contentView)));
        check((FloatingActionMenu) part.getView().findViewById(R.id.menu), () -> part.openFloatingMenu(false),
                () -> part.closeFloatingMenu(false), part::hideFloatingMenu, part::showFloatingMenu);
    }
}

/*
 * Starts the app as the launcher would and prints the final activity, its title and its visible
 * texts to standard output, then checks that it is the sliding-menu screen with its tiles. The
 * second test clears the static tree and Fatwa.All so that SplashActivity has to load again. It
 * then expects the splash, given an index extra, to go on to that fatwa's screen.
 */
package com.lanrilor.muqbel;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Activities.SplashActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.Node;

import com.lanrilor.muqbel.slidingmenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start: launches the app and prints the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartLoadsTheTreeAndShowsTheMainScreen() {
        Activity activity = App.launch();
        String screen = App.texts(activity.getWindow().getDecorView());
        System.out.println("Activity: " + activity.getClass().getName() + "\nTitle: " + activity.getTitle() + "\n" + screen);
        assertEquals(SlidingMenuActivity.class, activity.getClass());
        assertTrue(screen, screen.contains("Favourites") && screen.contains("Settings") && screen.contains("Our apps"));
    }

    @Test
    public void notificationReopensItsFatwaAfterLoading() {
        // Both statics are reset so the splash cannot reuse a tree loaded by an earlier test.
        Node.root = null;
        Fatwa.All.clear();
        Activity splash = App.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("index", "2"));
        Activity fatwa = App.next();
        // The splash's progress text is read after it has handed over to the next screen.
        assertEquals("6 / 5632", ((TextView) splash.findViewById(R.id.prog)).getText().toString());
        assertEquals(FatwaActivity.class, fatwa.getClass());
        assertEquals("Praying on a chair", ((TextView) fatwa.findViewById(R.id.player_title)).getText().toString());
    }
}

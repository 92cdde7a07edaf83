package com.lanrilor.muqbel;

import android.app.Activity;

import com.lanrilor.muqbel.slidingmenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}

/*
 * Drives PlayerService by hand. A click on a FatwaActivity's control queues a start-service
 * intent, and run() hands it to a service built by Robolectric. The tests then assert the
 * service's static state, its foreground notification, and the screen's views, which follow the
 * service. ShadowMediaPlayer simulates each track: it is 5000 ms long and finishes preparing after
 * the given delay. Progress comes from a real thread, so the tests sleep in real time while it
 * runs.
 */
package com.lanrilor.muqbel;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Player.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the player's commands, notification and broadcasts, followed by the fatwa's screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Runs the command that the app last sent to the service, as the system does. */
    static void run(PlayerService service) {
        // getNextStartedService removes the oldest queued intent, so each click must be matched by
        // exactly one run(). Otherwise a later run() would replay a stale command.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is called directly with a fixed start id instead of being started by the
        // system.
        service.onStartCommand(command, 0, 1);
        App.idle();
    }

    /** Stands a short recording in for the network audio of a fatwa. */
    static void media(Fatwa fatwa, int preparationDelay) {
        // Registers a 5000 ms track under the fatwa's sound link, which becomes ready after
        // preparationDelay ms of the simulated clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(fatwa.getSoundLink())), new ShadowMediaPlayer.MediaInfo(5000, preparationDelay));
    }

    static boolean shows(TextView view, IoniconsIcons icon) {
        // An icon is detected by its glyph character anywhere in the view's text.
        return view.getText().toString().contains(String.valueOf(icon.character()));
    }

    /** Waits, in real time as the position thread runs, for a position broadcast shown anew. */
    static boolean positionFollows(FatwaActivity activity) {
        TextView text = (TextView) activity.findViewById(R.id.player_progress_text);
        // The text is cleared first so that only a position shown after this point counts. 5000 ms
        // appears as 00:00:05 at the end.
        text.setText("");
        for (int i = 0; i < 300 && !text.getText().toString().endsWith("/00:00:05"); i++) {
            App.sleep();
            App.idle();
        }
        return text.getText().toString().endsWith("/00:00:05");
    }

    /** Lets the position thread of a paused or stopped track see it and end. */
    static void pauseLongerThanThePositionLoop() {
        try {
            // Waits in real time, not on the simulated clock, because the position thread runs
            // outside the looper.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static FatwaActivity open(Fatwa fatwa) {
        // The index is passed as text, as the tree does. A fatwa missing from Fatwa.All would give
        // "-1".
        return (FatwaActivity) App.start(new Intent(RuntimeEnvironment.getApplication(),
                FatwaActivity.class).putExtra("index", "" + Fatwa.All.indexOf(fatwa)));
    }

    @Test
    public void playPauseResumeAndStopAreFollowedByTheFatwaScreen() {
        // The launch fills Fatwa.All, which first() then searches.
        App.launch();
        Fatwa fatwa = Fatwa.All.first(f -> f.getId() == 3);
        media(fatwa, 100);
        String index = "" + Fatwa.All.indexOf(fatwa);
        FatwaActivity activity = open(fatwa);
        TextView control = (TextView) activity.findViewById(R.id.player_control);
        TextView title = (TextView) activity.findViewById(R.id.player_title);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.player_progress);
        // The service is never started by the system, so commands reach it only through run().
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();

        control.performClick();
        run(service);
        // The first click only starts preparing. The title shows a waiting text until the track is
        // ready.
        assertEquals(PlayerService.STATE_PREPARING, PlayerService.getState());
        assertEquals("Preparing the sound…", title.getText().toString());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification carries three actions, and its content intent carries the same index,
        // so tapping it points back to this fatwa.
        assertEquals(3, notification.actions.length);
        assertEquals(index, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("index"));

        // Advancing the simulated clock past the 100 ms delay finishes preparation, and playback
        // starts.
        App.animate();
        assertEquals(PlayerService.STATE_PLAYING, PlayerService.getState());
        assertEquals(fatwa.getTitle(), title.getText().toString());
        assertTrue(shows(control, IoniconsIcons.ion_pause));
        assertTrue(positionFollows(activity));
        // The bar's maximum takes the track's 5000 ms duration.
        assertEquals(5000, progress.getMax());

        // On a playing track, the same control pauses it. After the pause, it resumes the track.
        control.performClick();
        run(service);
        assertEquals(PlayerService.STATE_PAUSED, PlayerService.getState());
        assertTrue(shows(control, IoniconsIcons.ion_play));
        pauseLongerThanThePositionLoop();
        control.performClick();
        run(service);
        assertEquals(PlayerService.STATE_PLAYING, PlayerService.getState());
        assertTrue(positionFollows(activity));

        // A second track, asked for twice while it prepares, after the first one was paused.
        control.performClick();
        run(service);
        pauseLongerThanThePositionLoop();
        Fatwa second = Fatwa.All.first(f -> f.getId() == 1);
        media(second, 100);
        FatwaActivity secondActivity = open(second);
        TextView secondControl = (TextView) secondActivity.findViewById(R.id.player_control);
        secondControl.performClick();
        run(service);
        // A second click while the track prepares is expected to leave it preparing, with the
        // control still showing play.
        secondControl.performClick();
        run(service);
        assertEquals(PlayerService.STATE_PREPARING, PlayerService.getState());
        assertTrue(shows(secondControl, IoniconsIcons.ion_play));
        App.animate();
        assertEquals(PlayerService.STATE_PLAYING, PlayerService.getState());
        assertTrue(positionFollows(secondActivity));

        // Stop is sent straight to the service with a new start id. It must end foreground mode
        // and set the screen's control back to play.
        service.onStartCommand(new Intent(PlayerService.ACTION_STOP), 0, 2);
        App.idle();
        assertEquals(PlayerService.STATE_STOPPED, PlayerService.getState());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shows(secondControl, IoniconsIcons.ion_play));
    }

    @Test
    public void theFatwaScreenListensFromStartToStopOnce() {
        App.launch();
        Fatwa fatwa = Fatwa.All.first(f -> f.getId() == 3);
        ActivityController<FatwaActivity> screen = Robolectric.buildActivity(FatwaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FatwaActivity.class).putExtra("index", "" + Fatwa.All.indexOf(fatwa))).setup();
        // Covered by a dialog and shown again, then left.
        screen.pause().resume().stop();
        // Receivers are matched by the class enclosing their type, so any inner or anonymous
        // receiver of FatwaActivity counts. None may remain after stop, even after a pause and
        // resume came first.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == FatwaActivity.class));
    }
}

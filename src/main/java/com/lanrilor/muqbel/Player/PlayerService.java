/*
 * Plays one audio URL at a time with a MediaPlayer, driven by play, pause and stop action intents
 * that reach onStartCommand, including those sent by the notification's buttons. play() prepares
 * asynchronously, and onPrepared() then starts playback unless a pause arrived first. Each state
 * change is broadcast under FILTER_STATE with a "state" extra and also kept in the static state
 * field. While audio plays, a background loop broadcasts the position under FILTER_POSITION.
 * Completion, and errors through onCompletion, end in stop(), which releases the player and leaves
 * the foreground.
 */
package com.lanrilor.muqbel.Player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lanrilor.muqbel.Activities.SplashActivity;
import com.lanrilor.muqbel.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {


    /**
     * Static, so getState() and isPlayingThis() can be read from anywhere without binding, since
     * onBind returns null.
     */
    private static String state = PlayerService.STATE_PLAYING;
    MediaPlayer player;
    /**
     * A fixed id, so each new track's startForeground call replaces the same notification instead
     * of adding one.
     */
    private final int notificationId = 1;
    public static final String ACTION_PLAY = "com.lanrilor.Play";
    public static final String ACTION_STOP = "com.lanrilor.Stop";
    public static final String ACTION_PAUSE = "com.lanrilor.Pause";
    /**
     * Set by pause() and cleared by play() and stop(). onPrepared reads it to hold a pause that
     * arrived during preparation.
     */
    boolean paused;
    /**
     * Volatile so a running loop sees at once that a newer thread has replaced it and exits.
     */
    volatile Thread positionThread;

    public static final String STATE_PAUSED = "Paused";
    public static final String STATE_PLAYING = "Playing";
    public static final String STATE_STOPPED = "Stopped";
    public static final String STATE_PREPARING = "Preparing";
    public static final String FILTER_STATE = "updateState";
    public static final String FILTER_POSITION = "updatePosition";
    public static final String EXTRA_POSITION_FORMATTED = "positionFormatted";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DURATION = "duration";
    /**
     * Set only once a data source is accepted, and never cleared, not even by stop().
     */
    private static String currentUrl ;
    public PlayerService() {
        super();
    }

    /**
     * Compares with the last URL handed to the player, so it also returns true for that URL after
     * a pause or a stop.
     */
    public static boolean isPlayingThis(String url)
    {
        return !(currentUrl == null || currentUrl.isEmpty()) && currentUrl.equals(url);
    }


    public static String getState() {
        return state;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Thread can be started only once, so each playback start runs a new one over the same
        // runnable.
        positionThread = new Thread(runnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_PLAY:
                    // The index travels as a string, matching what startForeground puts into the
                    // notification's Play intent, so a tap on Play parses it back.
                    play(intent.getStringExtra("url"), intent.getStringExtra("title"), Integer.parseInt(intent.getStringExtra("index")));
                    break;
                case ACTION_PAUSE:
                    pause();
                    break;
                case ACTION_STOP:
                    stop();
                    break;
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above skips.
        return Service.START_STICKY;
    }

    private synchronized void play(String url, String title, int index) {
        Intent updateIntent = new Intent();
        updateIntent.setAction(FILTER_STATE);
        Log.i("### Player ###", "Play command");
        // Resuming is chosen only for the same URL after a pause. start() continues from the
        // paused position, and no new notification is built.
        if (paused && player != null && currentUrl.equals(url)) {
            Log.i("### Player ###", "Was Paused: play");
            paused = false;
            player.start();
            startPositionThread();
            updateIntent.putExtra("state", STATE_PLAYING);
            sendBroadcast(updateIntent);
            state = STATE_PLAYING;
        } else {
            if (player == null) {
                Log.i("### Player ###", "Init..");
                initializePlayer();
            }
            // When the same URL is already playing, nothing happens. A different URL, or a player
            // that is not playing, gets a full restart.
            if(!player.isPlaying() || !currentUrl.equals(url))
            {
                try {
                    Log.i("### Player ###", "Set Data and prepare: "+url);
                    player.stop();
                    player.release();
                    initializePlayer();

                    player.setDataSource(getApplicationContext(), Uri.parse(url));
                    currentUrl = url;
                    paused = false;
                    // Returns at once. Playback starts later in onPrepared, so the state broadcast
                    // here is Preparing.
                    player.prepareAsync();
                    // Must follow the assignment of currentUrl, as the notification's Play intent
                    // carries that URL.
                    startForeground(title, index);
                    updateIntent.putExtra("state", STATE_PREPARING);
                    sendBroadcast(updateIntent);
                    state = STATE_PREPARING;

                } catch (IOException e) {
                    e.printStackTrace();
                    // The old player is already released: this releases the fresh one and reports
                    // Stopped.
                    stop();
                }
            }


        }
    }


    /**
     * A pause while nothing plays still sets paused and broadcasts Paused, so a track still
     * preparing does not start.
     */
    private void pause() {
        Log.i("### Player ###", "Pause command");
        if (player != null) {
            if (player.isPlaying()) {
                Log.i("### Player ###", "Pausing");
                player.pause();
            }
            paused = true;
            Intent updateIntent = new Intent();
            updateIntent.setAction(FILTER_STATE);
            updateIntent.putExtra("state", STATE_PAUSED);
            sendBroadcast(updateIntent);
            state = STATE_PAUSED;
        }

    }

    /**
     * Broadcasts only when a player exists, so a repeated stop sends nothing. The next play()
     * creates a new player.
     */
    private synchronized void stop() {
        Log.i("### Player ###", "Stop command");
        if (player != null) {
            if (player.isPlaying()) {
                Log.i("### Player ###", "Stopping");
                player.stop();
            }
            Log.i("### Player ###", "reset and stop foreground");
            player.reset();
            player.release();
            paused = false;
            player = null;
            stopForeground(true);
            Intent updateIntent = new Intent();
            updateIntent.setAction(FILTER_STATE);
            updateIntent.putExtra("state", STATE_STOPPED);
            sendBroadcast(updateIntent);
            state = STATE_STOPPED;
        }
    }






    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        // Interrupting wakes a sleeping loop early. With player now null, its next pass breaks.
        positionThread.interrupt();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("### Player ###", "Prepared: start");
        // A pause that came while preparing stands: the next play of this URL starts it.
        if (paused) {
            return;
        }
        Intent updateIntent = new Intent();
        updateIntent.setAction(FILTER_STATE);
        updateIntent.putExtra("state", STATE_PLAYING);
        sendBroadcast(updateIntent);
        state = STATE_PLAYING;
        // Broadcast before start(), so listeners may get Playing slightly before audio begins.
        player.start();
        startPositionThread();
    }

    // The position loop ends when playback pauses or stops, so each start runs a new one. An
    // older loop ends at its next pass, as it runs only while it is the current one.
    private void startPositionThread() {
        positionThread = new Thread(runnable);
        positionThread.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    private void initializePlayer() {
        player = new MediaPlayer();
        // Routes output to the music stream, which the device's media volume controls.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("### Player ###", "Error: what = " + what + ", extra = " + extra);
                // Returning false makes MediaPlayer call the completion listener after an error,
                // so an error ends in stop().
                return false;
            }
        });
        player.setOnCompletionListener(this);
    }

    // Broadcasts the playback position about once a second while playing
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads the player field each pass. The loop exits as soon as it is nulled, playback
            // pauses or a newer loop has started. A pass holds the service's lock, as play(), stop()
            // and onDestroy() do while they release the player, so it never reads a released one.
            while (Thread.currentThread() == positionThread) {
                try {
                    synchronized (PlayerService.this) {
                        if (player == null || !player.isPlaying()) {
                            break;
                        }
                        Intent i = new Intent();
                        i.setAction(FILTER_POSITION);
                        i.putExtra(EXTRA_POSITION_FORMATTED, longToTime(player.getCurrentPosition()) + "/" + longToTime(player.getDuration()));
                        // Raw milliseconds are sent as strings alongside the formatted pair, for
                        // listeners that need numbers.
                        i.putExtra(EXTRA_POSITION, "" + player.getCurrentPosition());
                        i.putExtra(EXTRA_DURATION, "" + player.getDuration());
                        sendBroadcast(i);
                    }
                    // Sleeps outside the lock, so play(), stop() and onDestroy() are never blocked
                    // for a whole second.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Formats milliseconds as hours, minutes and seconds. For example, 3725000 ms gives 1 hour, 62
     * − 60 = 2 minutes and 3725 − 3720 = 5 seconds, or "01:02:05". Hours do not wrap at 24.
     */
    private String longToTime(long duration) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Builds the playback notification and puts the service in the foreground, which keeps it
     * running while audio plays.
     */
    private void startForeground(String title, int index) {
        Intent playIntent = new Intent(getApplicationContext(), PlayerService.class);
        playIntent.setAction(ACTION_PLAY);
        playIntent.putExtra("url",currentUrl);
        playIntent.putExtra("title",title);
        playIntent.putExtra("index",""+index);
        // All three service PendingIntents use request code 0 but differ by action, so they stay
        // distinct. FLAG_UPDATE_CURRENT refreshes the Play extras with each new track.
        PendingIntent playPendingIntent = PendingIntent.getService(getApplicationContext(), 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseIntent = new Intent(getApplicationContext(), PlayerService.class);
        pauseIntent.setAction(ACTION_PAUSE);
        PendingIntent pausePendingIntent = PendingIntent.getService(getApplicationContext(), 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopIntent = new Intent(getApplicationContext(), PlayerService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent stopPendingIntent = PendingIntent.getService(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent openIntent = new Intent(getApplicationContext(), SplashActivity.class);
        openIntent.putExtra("index",""+index);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(this).setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setContentText(title)
                .setSmallIcon(R.drawable.ic_muqbel)
                .setContentIntent(pendingIntent).setAutoCancel(true).setDeleteIntent(stopPendingIntent);
        // Action buttons need API 16. Below that, the notification offers only the open and
        // dismiss intents.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder
                    .addAction(R.drawable.ic_play, "Play",
                            playPendingIntent)
                    .addAction(R.drawable.ic_pause, "Pause",
                            pausePendingIntent)
                    .addAction(R.drawable.ic_close, "Stop",
                            stopPendingIntent);
        }
        // Before API 16 the builder has no build(), so getNotification() is used instead.
        Notification notification = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                ? notificationBuilder.build() : notificationBuilder.getNotification();
        startForeground(notificationId, notification);
    }
}

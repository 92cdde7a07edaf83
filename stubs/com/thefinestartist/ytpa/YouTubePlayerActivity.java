package com.thefinestartist.ytpa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the unpublished YouTube player activity: video playback is a service and a
 * renderer that is not rebuilt here, so this screen reads the extras it is started with and shows
 * the video id.
 */
public class YouTubePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("video_id") + " ("
                + getIntent().getSerializableExtra("player_style") + ", "
                + getIntent().getSerializableExtra("orientation") + ", audio ui "
                + getIntent().getBooleanExtra("show_audio_ui", false) + ", handle error "
                + getIntent().getBooleanExtra("handle_error", false) + ")");
        setContentView(text);
    }
}

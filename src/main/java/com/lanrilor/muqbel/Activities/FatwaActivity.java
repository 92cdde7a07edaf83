/*
 * Shows one fatwa's question and answer, chosen by the "index" extra, optionally highlights a
 * search term, and plays its audio through PlayerService. The play button sends a pause or play
 * intent depending on the service's static state. A receiver registered in onStart and removed in
 * onStop updates the title, button icon and progress bar from the service's broadcasts, but only
 * while the service's source is this fatwa's sound link. The options menu copies, shares, toggles
 * favorite, opens the web link or starts a report email.
 */
package com.lanrilor.muqbel.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.LanrilorBaseActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.Player.PlayerService;
import com.lanrilor.muqbel.R;

public class FatwaActivity extends LanrilorBaseActivity {

    TextView question;
    TextView answer;
    IconTextView play;
    TextView positionPlayer;
    ProgressBar playerProgress;
    TextView statePlayer;
    BroadcastReceiver receiver;

    /**
     * Set once in onCreate; the click listener, receiver and menu handlers all read it.
     */
    Fatwa fatwa;
    /**
     * Stays null unless the launching intent has a "highlight" extra; null turns highlighting off.
     */
    String search=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatwa);

        /** Hook up actionbar */
        setActionBarColor(getResources().getColor(R.color.actionBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        /** find views*/
        question=((TextView) findViewById(R.id.question));
        answer=((TextView) findViewById(R.id.answer));
        play=((IconTextView) findViewById(R.id.player_control));
        positionPlayer=((TextView) findViewById(R.id.player_progress_text));
        statePlayer=((TextView) findViewById(R.id.player_title));
        playerProgress=((ProgressBar) findViewById(R.id.player_progress));
        statePlayer.setTypeface(FontUtils.getNormalBold(this));
        /** load fatwa according to click*/
        fatwa= Fatwa.All.get(Integer.parseInt(getIntent().getStringExtra("index")));
        if(getIntent().hasExtra("highlight")){
            search=getIntent().getStringExtra("highlight");
        }
        // Coloring is applied only when the term occurs in the text. contains is case-sensitive,
        // so a search for "Salat" leaves text containing only "salat" uncolored.
        question.setText((search!=null && fatwa.getQuestion().contains(search))?FontUtils.getColoredText(fatwa.getQuestion(), search):fatwa.getQuestion());
        answer.setText((search!=null && fatwa.getAnswer().contains(search))?FontUtils.getColoredText(fatwa.getAnswer(), search):fatwa.getAnswer());
        statePlayer.setText(fatwa.getTitle());

        /** set fonts */
        question.setTypeface(FontUtils.getNormalBold(this));
        answer.setTypeface(FontUtils.getNormalRegular(this));

        /** set play button text*/
        if(PlayerService.getState().equals(PlayerService.STATE_PLAYING) && PlayerService.isPlayingThis(fatwa.getSoundLink())){
            play.setText("{" + IoniconsIcons.ion_pause.key() + "}");
        } else {
            play.setText("{"+IoniconsIcons.ion_play.key()+"}");
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playIntent = new Intent(getApplicationContext(), PlayerService.class);
                // Uses the same test as the initial icon, so a tap pauses only this fatwa's
                // playback. Otherwise it requests play and passes the url, the title and the
                // unparsed index string along.
                if(PlayerService.getState().equals(PlayerService.STATE_PLAYING) && PlayerService.isPlayingThis(fatwa.getSoundLink())){
                    playIntent.setAction(PlayerService.ACTION_PAUSE);
                } else {
                    playIntent.setAction(PlayerService.ACTION_PLAY);
                    playIntent.putExtra("url", fatwa.getSoundLink());
                    playIntent.putExtra("title",fatwa.getTitle());
                    playIntent.putExtra("index",getIntent().getStringExtra("index"));
                }
                startService(playIntent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Player broadcasts are received from onStart until onStop.
        registerForReceivers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterFromReceivers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fatwa, menu);
        MenuItem copy=menu.findItem(R.id.action_copy);
        copy.setIcon(new IconDrawable(this, "ion-ios-copy").color(Color.WHITE).actionBarSize());
        MenuItem share=menu.findItem(R.id.action_share);
        share.setIcon(new IconDrawable(this, "ion-android-share-alt").color(Color.WHITE).actionBarSize());
        MenuItem fav=menu.findItem(R.id.action_favorite);
        // Picks the filled or outline star from the stored favorite state. Calling
        // invalidateOptionsMenu after a toggle reruns this method, so the icon follows the change.
        fav.setIcon(new IconDrawable(this, (FatwaUtils.isFavorite(this, fatwa))?"ion-android-star":"ion-android-star-outline").color(Color.YELLOW).actionBarSize());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent sharingIntent ;
        Intent browserIntent ;
        Intent emailIntent ;
        // The method returns true after the switch, so every item, including ids not listed here,
        // is reported as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_copy:
                FatwaUtils.copyToClipboard(this,fatwa.getShareableString(this));
                break;
            case R.id.action_share:
                sharingIntent= new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fatwa.getTitle());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,fatwa.getShareableString(this));
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.action_share)));
                break;
            case R.id.action_favorite:
                // Writes the negation of the stored favorite state, then rebuilds the menu so the
                // star updates.
                FatwaUtils.setFavorite(this,fatwa,!FatwaUtils.isFavorite(this,fatwa));
                invalidateOptionsMenu();
                break;
            case R.id.action_fatwaInWeb:
                browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                // The browsable category limits the chooser to apps that accept links opened from
                // a browser.
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse(fatwa.getLink()));
                startActivity(browserIntent);
                break;
            case R.id.action_report:
                emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","reports@muqbel.example", null));
                // The subject embeds the fatwa id so each report names its entry; the body starts
                // empty.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Muqbel] Report error, fatwa id = " + fatwa.getId());
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;
        }
        return true;
    }

    private void registerForReceivers(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerService.FILTER_STATE);
        intentFilter.addAction(PlayerService.FILTER_POSITION);
        // A new receiver is built on each registration. The field keeps the latest one, so
        // unregisterFromReceivers in onStop removes the receiver registered in the matching
        // onStart.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while another source is playing are ignored entirely.
                if(PlayerService.isPlayingThis(fatwa.getSoundLink())){
                    if(intent.getAction().equals(PlayerService.FILTER_STATE)) {
                        String state = intent.getStringExtra("state");
                        // The title line shows the preparing text only during that state; every
                        // other state restores the fatwa title.
                        statePlayer.setText((state.equals(PlayerService.STATE_PREPARING)) ? getResources().getString(R.string.state_preparing) : fatwa.getTitle());
                        if (state.equals(PlayerService.STATE_PLAYING)) {
                            play.setText("{" + IoniconsIcons.ion_pause.key() + "}");
                        } else {
                            play.setText("{" + IoniconsIcons.ion_play.key() + "}");
                        }
                    } else {
                        positionPlayer.setText(intent.getStringExtra(PlayerService.EXTRA_POSITION_FORMATTED));
                        // Duration and position arrive as strings and are parsed to ints. The bar
                        // is scaled to the duration, so a max of 180000 with a progress of 90000
                        // draws it half full.
                        playerProgress.setMax(Integer.parseInt(intent.getStringExtra(PlayerService.EXTRA_DURATION)));
                        playerProgress.setProgress(Integer.parseInt(intent.getStringExtra(PlayerService.EXTRA_POSITION)));
                    }
                }
            }
        };
        registerReceiver(receiver,intentFilter);
    }

    private void unregisterFromReceivers(){
        // Pairs with registerForReceivers in onStart.
        unregisterReceiver(receiver);
    }
}

/*
 * Hosts the app's main screen in a sliding-menu activity whose first content is MainFragment. The
 * action bar has two actions: a share action and a button that toggles the menu. The share action
 * offers the app name and store text to any app that accepts plain text. Back moves the content
 * back to MainFragment before it leaves the activity.
 */
package com.lanrilor.muqbel.slidingmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.joanzapata.iconify.IconDrawable;
import com.lanrilor.BaseSlidingActivity;
import com.lanrilor.muqbel.R;

public class SlidingMenuActivity extends BaseSlidingActivity {

    public SlidingMenuActivity() {
        // The title string resource is handed to the base activity.
        super(R.string.title_activity_sliding_menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0f);
        setActionBarColor(getResources().getColor(R.color.actionBar));
        setSlidingToRight();

        // MainFragment is both the first content and the one onBackPressed treats as the exit
        // point.
        switchContent(new MainFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sliding, menu);
        MenuItem share = menu.findItem(R.id.action_share);
        // Both icons come from the Iconify ion icon font, tinted white and sized for the action
        // bar, and they replace any icons declared in menu_sliding.
        share.setIcon(new IconDrawable(this, "ion-android-share-alt").color(Color.WHITE).actionBarSize());

        MenuItem toggle = menu.findItem(R.id.action_toggle);
        toggle.setIcon(new IconDrawable(this, "ion-navicon").color(Color.WHITE).actionBarSize());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The shared text is share_app immediately followed by app_store, with nothing
                // inserted between them.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_app) + getResources().getString(R.string.app_store));
                // Wrapping the intent in a chooser makes the user pick the target app each time.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.action_share)));
                break;
            case R.id.action_toggle:
                toggle();
                break;
            default:
                // Every id, handled or not, returns true, so no item falls through to superclass
                // handling.
                return true;
        }
        return true;
    }

    @Override
    public Fragment getMenuFragment() {
        // A new MenuFragment is built on each call.
        return new MenuFragment();
    }

    @Override
    public void onBackPressed() {
        // Back exits only from MainFragment. FatawaFragment first gets a chance to return to its
        // parent list, and a false result falls back to MainFragment. Any other fragment goes
        // straight back to MainFragment.
        if (selectedFragment instanceof MainFragment)
            super.onBackPressed();
        else if (selectedFragment instanceof FatawaFragment) {
            if (!((FatawaFragment) selectedFragment).setParentToList()) {
                switchContent(new MainFragment());
            }
        } else {
            switchContent(new MainFragment());
        }
    }
}

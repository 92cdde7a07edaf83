/*
 * Drives the helper methods of LanrilorBaseActivity through the empty subclass Screen, rebuilt
 * before each test by start(). The bottom-sheet test shows a sheet, pulls its GridView out of the
 * latest dialog with sheet(), clicks a cell with pick(), and compares the whole ordered event list
 * that Picks recorded. The alert, toast, action bar, YouTube and picker tests call one helper each
 * and read the result back from the latest dialog, the view tree, the started intent or the
 * fragment manager. The picker test queues both callbacks in one list, so the date dialog must be
 * confirmed before the time dialog is shown.
 */
package com.lanrilor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrilor.menu.bottomsheet.BottomSheetItem;
import com.lanrilor.menu.bottomsheet.BottomSheetListener;
import com.lanrilor.muqbel.App;
import com.lanrilor.muqbel.R;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 to 23: LanrilorBaseActivity's bottom sheets, alerts, small helpers, video and pickers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Adds nothing, so every test exercises the base activity's own behaviour.
     */
    public static class Screen extends LanrilorBaseActivity {
    }

    /** A caller's listener: writes down what the sheet tells it. */
    static class Picks implements BottomSheetListener {
        /**
         * Tests compare the full list, so the order in which the sheet calls back matters: shown,
         * then the pick, then dismissed.
         */
        final List<String> events = new ArrayList<>();

        public void onBottomSheetItemSelected(BottomSheetItem item) { events.add("item " + item.getTitle()); }
        public void onSheetDismissed() { events.add("dismissed"); }
        public void onMenuSheetItemSelected(MenuItem item) { events.add("menu " + item.getTitle()); }
        public void onSheetShown() { events.add("shown"); }
    }

    Screen activity;
    /**
     * JUnit creates a new test instance for each test method, so the list starts empty in each
     * test; inside one test it has to be cleared by hand between sheets.
     */
    final Picks picks = new Picks();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Idles first so the sheet's dialog is laid out, then returns the first GridView under the
     * latest dialog's decor view; list and grid sheets both use one and differ only in column
     * count.
     */
    GridView sheet() {
        App.idle();
        return App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
    }

    /**
     * The click is made with a null view and only a position; idling afterwards lets the sheet's
     * dismiss callback run before the caller asserts.
     */
    void pick(GridView items, int position) {
        items.performItemClick(null, position, 0);
        App.idle();
    }

    @Test
    public void bottomSheetsListMenusOrItemsAndReportThePick() {
        activity.showAListBottomSheet("Send", R.menu.menu_sliding, picks, false);
        GridView list = sheet();
        assertEquals(1, list.getNumColumns());
        // startsWith leaves room for more rows: the sheet title comes first, then the menu items
        // in order, so position 1 is "Menu" and is reported as "menu Menu".
        assertTrue(App.texts(list.getRootView()).startsWith("Send\nShare\nMenu"));
        pick(list, 1);
        assertEquals(Arrays.asList("shown", "menu Menu", "dismissed"), picks.events);

        picks.events.clear();
        // One item has no icon and one has a drawable; with the last flag true the test expects
        // white item text.
        activity.showAGridBottomSheet(Arrays.asList(new BottomSheetItem("Mail", null),
                new BottomSheetItem("Print", new ColorDrawable(Color.RED))), picks, true);
        GridView grid = sheet();
        // The grid sheet uses three columns where the list sheet uses one.
        assertEquals(3, grid.getNumColumns());
        assertEquals(Color.WHITE, ((TextView) grid.getChildAt(0)).getCurrentTextColor());
        pick(grid, 1);
        assertEquals(Arrays.asList("shown", "item Print", "dismissed"), picks.events);
    }

    @Test
    public void alertsShowTheirTypeAndRunTheConfirmListener() {
        final List<SweetAlertDialog> confirmed = new ArrayList<>();
        // The method reference stores the dialog it is handed, so the final check proves the
        // listener got this same dialog.
        activity.showSweetDialog(SweetAlertDialog.ERROR_TYPE, "Oops", "Try again", "Retry", confirmed::add);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("Try again", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Arrays.asList(dialog), confirmed);

        activity.showSuccessAlert("Done", "Saved", "OK", confirmed::add);
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The success alert with a listener adds a second dialog to the list.
        assertEquals(2, confirmed.size());

        // These overloads take no listener, so only the alert type and title are checked.
        activity.showSuccessAlert("Done", "Saved", "OK");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        activity.showWarningAlert("Careful", "Are you sure?", "Yes");
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());
        assertEquals("Careful", dialog.getTitleText());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void actionBarColourDpConversionAndLoadToast() {
        activity.setActionBarColor(Color.MAGENTA);
        Object bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // Reads the drawable that setActionBarColor placed on the action bar container through
        // reflection.
        assertEquals(Color.MAGENTA, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
        // xxhdpi is three pixels per dp, so dp2px(8) gives 8 × 3 = 24.
        assertEquals(24f, activity.dp2px(8), 0);
        activity.showLoadToast("Loading news");
        // The load toast is looked for inside the activity's content view, so it is expected to be
        // a view there rather than a system Toast.
        assertTrue(App.texts(activity.findViewById(android.R.id.content)).contains("Loading news"));
    }

    @Test
    public void youtubeVideoStartsThePlayerWithItsOptions() {
        activity.playYoutubeVideo("dQw4");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Orientation.AUTO, intent.getSerializableExtra("orientation"));
        // The intent must carry FLAG_ACTIVITY_NEW_TASK and the AUTO orientation extra.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Starts the player activity from the captured intent and checks that its screen begins
        // with the video id and the options it was given.
        assertTrue(App.texts(App.start(intent).getWindow().getDecorView()).startsWith("dQw4 (DEFAULT, AUTO, audio ui true"));
    }

    /**
     * Runs pending transactions so the DialogFragment that the helper committed is attached before
     * the lookup by tag; this uses the framework fragment manager, not the support one.
     */
    Dialog picker(String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void pickersReportTheDateAndTimePicked() {
        final List<String> picked = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        activity.showDatePicker(now, (dialog, year, month, day) -> picked.add(year + "-" + month + "-" + day));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) picker("datePicker");
        // The picker opens on the month of the calendar that was passed in.
        assertEquals(now.get(Calendar.MONTH), date.getDatePicker().getMonth());
        // Months are zero-based here, so January is 0 and the callback records "2027-0-5".
        date.updateDate(2027, 0, 5);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        App.idle();

        activity.showTimePicker(now, (dialog, hour, minute) -> picked.add(hour + ":" + minute));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) picker("timePicker");
        time.updateTime(7, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // Both callbacks write into one list, so the date entry comes before the time entry.
        assertEquals(Arrays.asList("2027-0-5", "7:30"), picked);
    }
}

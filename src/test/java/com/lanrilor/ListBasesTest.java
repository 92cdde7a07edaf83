/*
 * Tests the list bases with two subclasses: Rows extends BaseListViewActivity and RowsFragment
 * extends BaseListViewFragment. Each subclass shows ROWS through an ArrayAdapter and writes every
 * callback into its events list. The tests send touch gestures with App.drag, then compare events
 * to check when a pull starts a refresh, whether a running refresh blocks a second one, and what
 * the swipe menus and item clicks report.
 */
package com.lanrilor;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.lanrilor.muqbel.App;
import com.lanrilor.muqbel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 25 and 26: the list bases' wave pull-to-refresh, swipe menus and item clicks. */
@RunWith(RobolectricTestRunner.class)
public class ListBasesTest {

    /**
     * Shared by both adapters, so list positions 0 to 2 are First, Second and Third.
     */
    static final String[] ROWS = {"First", "Second", "Third"};

    public static class Rows extends BaseListViewActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected ListAdapter getListAdapter() {
            return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ROWS);
        }

        @Override
        protected void onRefreshList() {
            events.add("refresh");
        }

        @Override
        protected void onSwipeMenuItemClicked(int position, int index) {
            events.add(position + ":" + index);
        }
    }

    public static class RowsFragment extends BaseListViewFragment {
        /**
         * Synchronized because the fragment's refresh is expected to run off the main thread,
         * while the test thread polls the list.
         */
        final List<String> events = java.util.Collections.synchronizedList(new ArrayList<>());

        /**
         * Polls up to 300 times, sleeping and idling the main looper each round, and stops once
         * count entries exist; it does not fail itself, the assertions after it do.
         */
        void waitFor(int count) {
            for (int i = 0; i < 300 && events.size() < count; i++) {
                App.sleep();
                App.idle();
            }
        }

        @Override
        protected ListAdapter getListAdapter() {
            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ROWS);
        }

        @Override
        protected void onListItemClick(int position) {
            events.add("click " + position);
        }

        @Override
        protected void onRefreshList() {
            // Records which thread the refresh ran on; the test expects the background variant
            // only.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? "refresh on ui" : "refresh");
        }

        @Override
        protected void onRefreshFinished() {
            events.add("finished");
        }
    }

    /**
     * Down at y 20, moves to y 60 and y 400, up at y 400: a long downward pull from the top of the
     * layout.
     */
    static void pull(View layout) {
        App.drag(layout, 100, 20, 100, 60, 100, 400);
        App.idle();
    }

    @Test
    public void activityRefreshesOnAPullUntilStoppedAndNotWhenDisabled() {
        Rows activity = Robolectric.buildActivity(Rows.class).setup().get();
        View layout = activity.findViewById(R.id.main_swipe);
        pull(layout);
        pull(layout);
        // The second pull comes while the first refresh is still running, so only one refresh is
        // recorded.
        assertEquals(Arrays.asList("refresh"), activity.events);
        activity.stopRefreshLoading();
        // A pull that ends 60 px below the start starts no refresh, even after stopRefreshLoading.
        App.drag(layout, 100, 20, 100, 60, 100, 80);
        assertEquals(1, activity.events.size());
        pull(layout);
        assertEquals(2, activity.events.size());

        activity.stopRefreshLoading();
        activity.setRefreshEnabled(false);
        pull(layout);
        // After refresh is disabled, a full pull adds nothing to the two recorded refreshes.
        assertEquals(2, activity.events.size());
    }

    @Test
    public void swipedRowShowsItsMenuAndReportsTheItemPicked() {
        Rows activity = Robolectric.buildActivity(Rows.class).setup().get();
        // Menu order gives Edit index 0 and Delete index 1.
        SwipeMenuItem edit = new SwipeMenuItem(activity), delete = new SwipeMenuItem(activity);
        edit.setTitle("Edit");
        delete.setTitle("Delete");
        activity.setSwipeMenu(Arrays.asList(edit, delete));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View row = list.getChildAt(1);
        // Vertical middle of the second row; the drag goes left from x 250 to 60 along it to open
        // that row's menu.
        float y = row.getTop() + row.getHeight() / 2f;
        App.drag(list, 250, y, 200, y, 60, y);
        App.idle();
        assertEquals("Second\nEdit\nDelete\n", App.texts(list.getChildAt(1)));
        // Only the swiped row shows the menu titles.
        assertEquals("First\n", App.texts(list.getChildAt(0)));

        ((ViewGroup) list.getChildAt(1)).getChildAt(2).performClick();
        App.idle();
        // The row's third child is the Delete button, so the row reports position 1 and index 1,
        // and its menu closes afterwards.
        assertEquals(Arrays.asList("1:1"), activity.events);
        assertEquals("Second\n", App.texts(list.getChildAt(1)));
    }

    @Test
    public void fragmentRefreshesInTheBackgroundThenFinishesAndReportsClicks() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowsFragment fragment = new RowsFragment();
        // commitNow attaches the fragment at once, so its view exists for the pulls.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        App.idle();
        fragment.setWaveColor(0xFFFF5722);
        pull(fragment.getView());
        // A refresh on the fragment reports "refresh" and then "finished", so a second pull raises
        // the count to four.
        fragment.waitFor(2);
        assertEquals(Arrays.asList("refresh", "finished"), fragment.events);
        pull(fragment.getView());
        fragment.waitFor(4);
        assertEquals(4, fragment.events.size());

        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        // Position 2 is reported to onListItemClick as "click 2".
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(fragment.events.contains("click 2"));
        assertFalse(fragment.events.contains("refresh on ui"));
    }
}

/*
 * Tests BaseSlidingActivity through Screen, whose menu fragment is a Label that shows "Menu rows".
 * start() builds the activity and keeps its SlidingMenu. offset() runs pending animations and
 * reads the horizontal translation of the menu's second child, the layer above that holds the
 * content. A positive offset means the content has moved right to show the left menu, a negative
 * one the right menu, and zero means closed.
 */
package com.lanrilor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilor.muqbel.App;
import com.lanrilor.muqbel.R;
import com.lanrilor.slidingmenu.lib.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: BaseSlidingActivity's menu behind the content, its modes, toggle and content switch. */
@RunWith(RobolectricTestRunner.class)
public class SlidingTest {

    /**
     * Shows the "text" argument, so it must be created through label(), which sets the arguments.
     */
    public static class Label extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView label = new TextView(getActivity());
            label.setText(getArguments().getString("text"));
            return label;
        }
    }

    static Fragment label(String text) {
        Fragment fragment = new Label();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public static class Screen extends BaseSlidingActivity {
        public Screen() {
            // Hands a string resource to the base constructor.
            super(R.string.app_name);
        }

        @Override
        public Fragment getMenuFragment() {
            return label("Menu rows");
        }
    }

    Screen activity;
    SlidingMenu menu;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Screen.class).setup().get();
        menu = activity.getSlidingMenu();
    }

    float offset() {
        App.animate();
        return menu.getChildAt(1).getTranslationX();
    }

    @Test
    public void menuFragmentLiesBehindTheContentAndTheActionBar() {
        View frame = activity.findViewById(R.id.menu_frame);
        assertEquals("Menu rows\n", App.texts(frame));
        // The menu frame's grandparent is the SlidingMenu itself, and child 1 above it holds both
        // the action bar and the content frame.
        assertTrue(frame.getParent().getParent() == menu);
        View above = menu.getChildAt(1);
        assertTrue(above.findViewById(R.id.action_bar) != null && above.findViewById(R.id.content_frame) != null);

        // Replacing the content puts the new label in the content frame once the looper has run.
        activity.switchContent(label("Page"));
        App.idle();
        assertEquals("Page\n", App.texts(activity.findViewById(R.id.content_frame)));
    }

    @Test
    public void modesOpenTheirSidesAndHomeToggles() {
        // Fully open, the content moves by the menu's width minus the slidingmenu_offset
        // dimension.
        int width = menu.getWidth() - activity.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(width, offset(), 0);
        // The layer behind is fully opaque while the menu is open and dims to 0.65 after it
        // closes.
        assertEquals(1, menu.getChildAt(0).getAlpha(), 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(0, offset(), 0);
        assertEquals(0.65f, menu.getChildAt(0).getAlpha(), 0.001);

        // In right mode the menu opens to the negative side, and toggle closes it again.
        activity.setSlidingToRight();
        activity.showMenu();
        assertEquals(-width, offset(), 0);
        activity.toggle();
        assertEquals(0, offset(), 0);

        activity.setSlidingToLeftAndRight();
        activity.showMenu();
        assertEquals(width, offset(), 0);
        // In two-side mode showMenu opens the left side and showSecondaryMenu the right side.
        activity.showSecondaryMenu();
        assertEquals(-width, offset(), 0);
        activity.showContent();
        assertEquals(0, offset(), 0);
    }

    @Test
    public void dragAnywhereOpensAndATapOnTheContentCloses() {
        // A drag from x 20 to 250 on the menu opens it.
        App.drag(menu, 20, 200, 60, 200, 250, 200);
        assertTrue(offset() > 0);
        // A single point gives a down and an up at the same place: a tap near the right edge on
        // the content.
        App.drag(menu, menu.getWidth() - 10, 200);
        assertEquals(0, offset(), 0);
        // A short drag falls back.
        App.drag(menu, 20, 200, 60, 200, 80, 200);
        assertEquals(0, offset(), 0);
    }
}

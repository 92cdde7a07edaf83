/*
 * Builds and shows a dialog pinned to the bottom of the screen from items gathered by Builder.
 * Items come either from a menu resource, inflated into a throwaway PopupMenu's Menu, or from a
 * list of BottomSheetItem, so the shared items list holds both kinds. The adapter and click
 * handler test for MenuItem and cast anything else to BottomSheetItem. show() builds a vertical
 * layout with an optional title above a GridView, wires the listener to click, show and dismiss,
 * then shows the window. Each of those three handlers calls the listener directly, so setListener
 * must come before show().
 */
package com.lanrilor.menu.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen listing items (icon and title), as a list or a grid, under an
 * optional title, light or dark. Picking an item closes the sheet and reports it to the listener.
 */
public class BottomSheet extends Dialog {

    /**
     * Private, so sheets come only from Builder.show().
     */
    private BottomSheet(Activity activity) {
        super(activity);
    }

    /**
     * Setters return this for chaining. Each show() call builds and shows a new sheet from the
     * current settings.
     */
    public static class Builder {
        private final Activity activity;
        /**
         * Holds MenuItem or BottomSheetItem objects, in display order. Anything that is not a
         * MenuItem is cast to BottomSheetItem later.
         */
        private final List<Object> items = new ArrayList<>();
        private boolean grid, dark;
        private String title;
        private BottomSheetListener listener;

        /**
         * The PopupMenu serves only to supply an empty Menu to inflate into. Menu.getItem walks
         * top-level items in order, so submenu contents are not copied.
         */
        public Builder(Activity activity, int menuRes) {
            this.activity = activity;
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++)
                items.add(menu.getItem(i));
        }

        /**
         * Copies the references, so items added to the caller's list afterwards do not appear.
         */
        public Builder(Activity activity, List<BottomSheetItem> items) {
            this.activity = activity;
            this.items.addAll(items);
        }

        public Builder grid() {
            grid = true;
            return this;
        }

        public Builder dark() {
            dark = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            final BottomSheet sheet = new BottomSheet(activity);
            final int textColor = dark ? Color.WHITE : Color.BLACK;
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(dark ? 0xFF212121 : Color.WHITE);
            // Paddings here and below are raw pixels, not scaled by screen density.
            root.setPadding(16, 16, 16, 16);
            if (title != null) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextColor(dark ? Color.LTGRAY : Color.DKGRAY);
                titleView.setPadding(16, 16, 16, 16);
                root.addView(titleView);
            }
            GridView itemsView = new GridView(activity);
            // A single GridView serves both modes: three columns for a grid, one column for a
            // list.
            itemsView.setNumColumns(grid ? 3 : 1);
            // The layout resource is 0 because getView is overridden and never inflates from it.
            itemsView.setAdapter(new ArrayAdapter<Object>(activity, 0, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    Object item = getItem(position);
                    boolean isMenuItem = item instanceof MenuItem;
                    // A new TextView is made for every row; convertView is not reused.
                    TextView view = new TextView(activity);
                    view.setText(isMenuItem ? ((MenuItem) item).getTitle() : ((BottomSheetItem) item).getTitle());
                    Drawable icon = isMenuItem ? ((MenuItem) item).getIcon() : ((BottomSheetItem) item).getIcon();
                    // The arguments are left, top, right, bottom, so a grid puts the icon above
                    // the title and a list puts it to the left. A null icon draws nothing.
                    view.setCompoundDrawablesWithIntrinsicBounds(grid ? null : icon, grid ? icon : null, null, null);
                    view.setCompoundDrawablePadding(16);
                    view.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                    view.setTextColor(textColor);
                    view.setPadding(16, 24, 16, 24);
                    return view;
                }
            });
            itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sheet.dismiss();
                    // The position indexes the same list the adapter shows, so it maps to the
                    // clicked item.
                    Object item = items.get(position);
                    if (item instanceof MenuItem)
                        listener.onMenuSheetItemSelected((MenuItem) item);
                    else
                        listener.onBottomSheetItemSelected((BottomSheetItem) item);
                }
            });
            root.addView(itemsView);

            // A window feature must be requested before content is set, so this call has to
            // precede setContentView.
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setContentView(root);
            sheet.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onSheetShown();
                }
            });
            sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onSheetDismissed();
                }
            });
            Window window = sheet.getWindow();
            // A transparent window background leaves only root's own colour visible behind the
            // items.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            sheet.show();
            // Applied after show(), so the shown window spans the full width and is only as tall
            // as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }
    }
}

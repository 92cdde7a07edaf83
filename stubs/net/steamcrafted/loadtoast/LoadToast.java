package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the unpublished load-toast library: a text shown at the top of the activity's
 * content until the activity goes.
 */
public class LoadToast {

    private final TextView view;

    public LoadToast(Context context) {
        view = new TextView(context);
        view.setBackgroundColor(0xDD323232);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
    }

    public LoadToast setText(String message) {
        view.setText(message);
        return this;
    }

    /**
     * Only adds the plain text view, top-centred in the activity's content, with none of the
     * spinner animation the LoadToast library shows.
     */
    public LoadToast show() {
        ViewGroup content = (ViewGroup) ((Activity) view.getContext()).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return this;
    }
}

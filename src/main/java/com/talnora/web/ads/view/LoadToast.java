/*
 * The strip is built once in the constructor and added over the activity's content, hidden. Later
 * calls only change its text, colours and visibility. setText and setBackgroundColor store values
 * that take effect on the next show(), while setTextColor and setProgressColor change the views at
 * once. One shared Runnable hides the strip. show() cancels a pending run of it, so the delayed
 * hide started by an earlier error() cannot hide a newer load.
 */
package com.talnora.web.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * A small loading strip at the top of an activity's content: show() while a page loads,
 * success() hides it, error() says that the load failed and then hides it.
 */
public class LoadToast {
    /**
     * The error message stays on screen this long, 1.5 seconds, before the strip hides.
     */
    private static final long ERROR_SHOW_MILLIS = 1500;

    private final Context context;
    private final LinearLayout strip;
    private final ProgressBar progress;
    private final TextView textView;
    private String text = "";
    private int backgroundColor = Color.DKGRAY;

    public LoadToast(Context context) {
        this.context = context;
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels; at density 2 this gives 16 px. The vertical padding is half of that, and
        // the spinner is a square three times it, 48 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        strip.setPadding(padding, padding / 2, padding, padding / 2);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        strip.addView(progress, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, 0, 0, 0);
        strip.addView(textView);
        // The strip starts hidden. The next statement casts the context to Activity, so the
        // constructor requires an activity context.
        strip.setVisibility(View.GONE);
        ((Activity) context).addContentView(strip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public LoadToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadToast setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public LoadToast setProgressColor(int color) {
        // setIndeterminateTintList exists from Android API level 21.
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public void show() {
        // Removes the delayed hide that error() may have posted, so it cannot close this newer
        // load.
        strip.removeCallbacks(hide);
        strip.setBackgroundColor(backgroundColor);
        textView.setText(text);
        progress.setVisibility(View.VISIBLE);
        strip.setVisibility(View.VISIBLE);
    }

    public void success() {
        // Hides the strip at once. Calling it when the strip is already hidden does nothing
        // visible.
        hide.run();
    }

    public void error() {
        strip.setBackgroundColor(Color.RED);
        // The message is looked up by resource name, so that string resource has to exist in the
        // app.
        textView.setText(EfunResourceUtil.findStringByName(context, "efun_page_load_error"));
        progress.setVisibility(View.GONE);
        strip.setVisibility(View.VISIBLE);
        // show() removes this pending hide if it runs before the 1.5 seconds pass.
        strip.postDelayed(hide, ERROR_SHOW_MILLIS);
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            strip.setVisibility(View.GONE);
        }
    };
}

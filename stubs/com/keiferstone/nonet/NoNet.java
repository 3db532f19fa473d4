/*
 * Stand-in for the NoNet library, which no registry here serves: checks the active network, shows
 * the banner at the bottom of the activity while offline, repeats while polling until stopped.
 */
package com.keiferstone.nonet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NoNet {

    private static final long POLL_MILLIS = 5000;
    private static NoNet current;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeat = this::check;
    private String bannerText;
    private boolean poll;

    private NoNet(Context context) {
        activity = (Activity) context;
    }

    public static NoNet monitor(Context context) {
        return new NoNet(context);
    }

    public NoNet banner(String text) {
        bannerText = text;
        return this;
    }

    public NoNet poll() {
        poll = true;
        return this;
    }

    public void start() {
        stopMonitoring();
        current = this;
        check();
    }

    public static void stopMonitoring() {
        if (current != null) {
            current.handler.removeCallbacks(current.repeat);
            current.show(false);
            current = null;
        }
    }

    /**
     * This stub reads only the active network's connected flag and sends no request, unlike NoNet,
     * which confirms that the internet can actually be reached by contacting an endpoint URL.
     */
    private void check() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        show(network == null || !network.isConnected());
        if (poll) {
            handler.postDelayed(repeat, POLL_MILLIS);
        }
    }

    private void show(boolean offline) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView banner = content.findViewWithTag(NoNet.class);
        if (banner == null) {
            banner = new TextView(activity);
            banner.setTag(NoNet.class);
            banner.setText(bannerText);
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.rgb(183, 28, 28));
            banner.setTextColor(Color.WHITE);
            content.addView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        banner.setVisibility(offline ? View.VISIBLE : View.GONE);
    }
}

/*
 * Stand-in for the ad service, which is not rebuilt here: a plain placeholder banner ("Ad" on a
 * solid colour) and a plain full-screen placeholder interstitial that closes on a tap, each shown
 * only when its flag is on. No network.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Ads {

    private final Context context;
    private final boolean interstitial;
    private final boolean banner;

    public Ads(Context context, boolean interstitial, boolean banner) {
        this.context = context;
        this.interstitial = interstitial;
        this.banner = banner;
    }

    public void loadBanner(RelativeLayout layout) {
        if (banner) {
            layout.addView(placeholder(layout.getContext(), "Ad"));
        }
    }

    public void showInterstitial() {
        if (interstitial) {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView ad = placeholder(context, "Ad\n\nClose");
            ad.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(ad);
            dialog.show();
        }
    }

    private static TextView placeholder(Context context, String text) {
        TextView ad = new TextView(context);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.setText(text);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(120);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setTextColor(Color.BLACK);
        return ad;
    }
}

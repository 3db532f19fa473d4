/*
 * Shows five bundled preview screens in a swipeable pager, with a banner at the bottom and an
 * interstitial triggered 5 seconds after creation.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import rk.techplus.themes.realmex.realme3.realme2.R;
import rk.techplus.themes.realmex.realme3.realme2.other.ImageAdapter;

public class Privew_Theme extends AppCompatActivity {

    /**
     * Built here, but the banner is loaded through Start_Screen.ads, so that field must already be
     * set.
     */
    public static Ads ads;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privew__theme);

        ads = new Ads(Privew_Theme.this, true, true);
        RelativeLayout bannerAd = findViewById(R.id.adView);
        Start_Screen.ads.loadBanner(bannerAd);

        ViewPager mViewPager = findViewById(R.id.image);
        mViewPager.setAdapter(new ImageAdapter(this));

        // Runs on the thread that created the activity, 5000 ms after onCreate, unless destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ads.showInterstitial();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback, which cancels the interstitial if the activity is
        // destroyed within the 5 seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

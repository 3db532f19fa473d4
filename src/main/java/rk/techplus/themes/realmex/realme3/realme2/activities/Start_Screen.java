package rk.techplus.themes.realmex.realme3.realme2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import rk.techplus.themes.realmex.realme3.realme2.R;

/**
 * The launcher: a banner ad and the two ways in, the wallpaper grid and the theme preview.
 */
public class Start_Screen extends AppCompatActivity {

    // Static, so Privew_Theme loads its banner through it.
    public static Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        ads = new Ads(Start_Screen.this, false, true);
        RelativeLayout bannerAd = findViewById(R.id.adView);
        ads.loadBanner(bannerAd);

        findViewById(R.id.wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Screen.this, MainActivity.class));
            }
        });
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Screen.this, Privew_Theme.class));
            }
        });
    }
}

/*
 * Inflates the details layout, then hands the "url" intent extra to Picasso, which loads the image
 * and sets it on the layout's image view.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import rk.techplus.themes.realmex.realme3.realme2.R;

/**
 * Shows the wallpaper whose URL comes in the "url" extra.
 */
public class DetailsImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_image);

        ImageView imageView = findViewById(R.id.image);
        // Picasso loads asynchronously, so the view stays empty until the load completes; the test
        // polls for the bitmap for this reason.
        Picasso.with(this).load(getIntent().getStringExtra("url")).into(imageView);
    }
}

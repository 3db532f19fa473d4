/*
 * Serves a fixed array of drawable resources to a ViewPager, one page per entry. Each page is a
 * new center-cropped ImageView that is added to the container and returned as its own key.
 * isViewFromObject matches views by that identity, and destroyItem removes the view.
 */
package rk.techplus.themes.realmex.realme3.realme2.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import rk.techplus.themes.realmex.realme3.realme2.R;

public class ImageAdapter extends PagerAdapter {
    /**
     * The array order is the page order, and its length (five) is the page count.
     */
    private int[] imageIds = new int[]{
            R.drawable.screen1,
            R.drawable.screen2,
            R.drawable.screen3,
            R.drawable.screen4,
            R.drawable.screen5,
    };

    public Context mContext;

    public ImageAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made for each instantiation; pages are not reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageIds[position]);
        // The returned view is also the page key, which isViewFromObject compares by reference.
        container.addView(imageView, 0);

        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on instantiateItem returning the ImageView itself as the key.
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

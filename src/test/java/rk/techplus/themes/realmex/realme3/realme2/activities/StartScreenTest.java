/*
 * Robolectric tests of the start screen and the theme preview. Both read the placeholder banner
 * that the Ads stub adds to the adView container. The preview test checks the five pager screens,
 * then moves the main looper to just before and just after the five-second mark. It expects
 * exactly one interstitial, which a tap dismisses.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rk.techplus.themes.realmex.realme3.realme2.R;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Returns the text of the first child the banner loader added to the adView container, which
     * is "Ad" when the banner flag is on.
     */
    static String banner(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsBannerAndButtonsOpenGridAndPreview() {
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        assertEquals("Ad", banner(start));

        start.findViewById(R.id.wallpapers).performClick();
        // getNextStartedActivity removes each intent as it is read, so the preview click below is
        // checked on its own intent.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.preview).performClick();
        assertEquals(Privew_Theme.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewPagesScreensShowsBannerAndInterstitialAfterFiveSeconds() {
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        start.findViewById(R.id.preview).performClick();
        // Taken before setup, because setup itself moves the uptime clock.
        long created = SystemClock.uptimeMillis();
        Privew_Theme preview = Robolectric.buildActivity(Privew_Theme.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("Ad", banner(preview));
        // A second preview is created and destroyed at once; the single shown dialog asserted
        // below shows that its timer never fires.
        Robolectric.buildActivity(Privew_Theme.class).setup().destroy();

        PagerAdapter pages = ((ViewPager) preview.findViewById(R.id.image)).getAdapter();
        int[] screens = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4, R.drawable.screen5};
        assertEquals(screens.length, pages.getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each page is put into a throwaway FrameLayout so that its drawable can be read
            // outside the pager.
            ImageView page = (ImageView) pages.instantiateItem(new FrameLayout(preview), i);
            assertEquals(screens[i], shadowOf(page.getDrawable()).getCreatedFromResId());
        }

        // Layout moves the clock on; the 5 s count from onCreate.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
        // At 4999 ms after creation no dialog exists yet; the next second crosses the 5000 ms
        // mark.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(interstitial.isShowing());
    }
}

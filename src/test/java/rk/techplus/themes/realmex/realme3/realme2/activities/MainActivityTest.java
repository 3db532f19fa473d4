/*
 * Robolectric tests of the wallpaper grid, reached as a user reaches it: through the start
 * screen's wallpapers button. waitFor moves the paused main looper along in small steps until a
 * condition holds, so replies from background work can arrive. Tests that change the static
 * MainActivity.URLs restore it afterwards, because the adapter reads that same list. Network-bound
 * cases use a local HttpServer: one serves a tiny PNG, and GetAppServer answers the promotion
 * request.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import backend.GetAppServer;
import rk.techplus.themes.realmex.realme3.realme2.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets up Start_Screen, clicks its wallpapers button and builds MainActivity from the intent
     * that click recorded. Returning the controller lets a test drive later lifecycle steps such
     * as pause and stop.
     */
    private static ActivityController<MainActivity> open() {
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        start.findViewById(R.id.wallpapers).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each round advances the main looper by 20 ms so
     * posted callbacks run, then tests the condition. An exception thrown by the condition
     * propagates, and a timeout ends in fail.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The sleep sits in the update step, so background threads get real time between rounds
        // while the looper advances on its own clock.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    @Test
    public void gridShowsTheSixteenWallpapersShuffledInTwoColumns() throws Exception {
        MainActivity grid = open().get();
        // Keeps the list the grid was built from, empties the static field and calls fetchData
        // again. The refilled list must hold the same 16 distinct URLs in a different order.
        ArrayList<String> shown = MainActivity.URLs;
        MainActivity.URLs = new ArrayList<>();
        grid.fetchData();
        assertEquals(16, new HashSet<>(shown).size());
        assertEquals(new HashSet<>(MainActivity.URLs), new HashSet<>(shown));
        assertNotEquals(MainActivity.URLs, shown);
        // Puts back the list the adapter was bound to, so later reads by the grid match the cells
        // on screen.
        MainActivity.URLs = shown;

        RecyclerView recycler = grid.findViewById(R.id.recyclerView);
        assertEquals(16, recycler.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        final ImageView cell = (ImageView) recycler.getChildAt(0);
        // The stock URLs are not reachable in this test, so the first cell is expected to end up
        // with the error drawable.
        waitFor(() -> shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.error);
    }

    @Test
    public void tappingACellOpensItsImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 PNG; its width of 3 later shows that the served image reached DetailsImage.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port; the URL below reads the chosen port back from
        // the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            MainActivity grid = open().get();
            RecyclerView recycler = grid.findViewById(R.id.recyclerView);
            ImageView cell = (ImageView) recycler.getChildAt(1);
            String url = "http://localhost:" + server.getAddress().getPort() + "/wallpaper.png";
            int pos = recycler.getChildAdapterPosition(cell);
            // Points the second cell at the local server and keeps the old URL so it can be
            // restored below.
            String failing = MainActivity.URLs.set(pos, url);
            recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(cell), pos);
            // The cell only switches to FIT_XY after a successful load, so this wait shows the
            // local image arrived.
            waitFor(() -> cell.getScaleType() == ImageView.ScaleType.FIT_XY);
            cell.performClick();

            Intent details = shadowOf(grid).getNextStartedActivity();
            assertEquals(DetailsImage.class.getName(), details.getComponent().getClassName());
            assertEquals(url, details.getStringExtra("url"));
            ImageView image = Robolectric.buildActivity(DetailsImage.class, details).setup().get().findViewById(R.id.image);
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 3);

            // Rebinding with the old URL must reset the scale type at once, during binding, before
            // any load result arrives.
            MainActivity.URLs.set(pos, failing);
            recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(cell), pos);
            assertEquals(ImageView.ScaleType.FIT_CENTER, cell.getScaleType());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * ViewGroup.findViewsWithText only descends into visible children, so a banner set to GONE
     * counts as 0.
     */
    private static int offlineBanners(MainActivity grid) {
        ArrayList<View> found = new ArrayList<>();
        grid.getWindow().getDecorView().findViewsWithText(found, "No Internet Connection", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void offlineBannerShowsWhileStartedOnly() {
        ActivityController<MainActivity> controller = open();
        assertEquals(0, offlineBanners(controller.get()));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Five seconds is one poll interval, so the check posted at start runs once more and finds
        // no network.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, offlineBanners(controller.get()));

        // After stop, 30 s covers six poll intervals; the count of 0 shows that stopping removed
        // the banner and no later poll brought it back.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, offlineBanners(controller.get()));
    }

    private static Notification notificationOnBack(String others) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.baseURL)).getPort();
        // With others empty, split drops the trailing empty string: "P pkg " gives [P, pkg]. The
        // server skips the posted app package and has no other id, so it answers {}. With
        // "com.example.launcher" it answers that package.
        HttpServer server = GetAppServer.start((port + " " + app.getPackageName() + " " + others).split(" "));
        try {
            MainActivity grid = open().get();
            // A non-null object means the promotion reply has been handled, so back now acts on
            // it.
            waitFor(() -> grid.object != null);
            grid.onBackPressed();
            return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        } finally {
            server.stop(0);
        }
    }

    private static void assertNotification(String title, String opens, Notification notification) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Checks the data URI of the intent inside the notification's content PendingIntent.
        assertEquals(opens, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void backNotifiesThePromotedAppElseTheStoreLink() throws Exception {
        assertNotification("Get More Apps...", "market://details?id=com.example.launcher", notificationOnBack("com.example.launcher"));
        // An empty reply falls back to the "Get More!" title and the store link resource.
        assertNotification("Get More!", RuntimeEnvironment.getApplication().getString(R.string.playStoreLink), notificationOnBack(""));
    }

    @Test
    public void moreAppsMenuItemOpensTheStoreLink() {
        MainActivity grid = open().get();
        // RoboMenu stands in for the activity's real options menu, so inflation and lookup can be
        // called directly.
        RoboMenu menu = new RoboMenu(grid);
        assertTrue(grid.onCreateOptionsMenu(menu));
        MenuItem moreApps = menu.findItem(R.id.more_apps);
        assertEquals("More Apps", moreApps.getTitle().toString());
        grid.onOptionsItemSelected(moreApps);

        Intent store = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(grid.getString(R.string.playStoreLink), store.getDataString());
    }
}

/*
 * Shows a two-column staggered grid of wallpaper images from a hard-coded URL list, opens a detail
 * screen for the tapped image, and posts a notification pointing to the store when the user
 * presses back. onCreate loads a banner and starts an asynchronous POST. If the response carries a
 * "banner" object with a "package" string, it sets appLink and the notification flag, which
 * sendNotification later reads to choose its link. The static URLs list is filled and shuffled
 * before the adapter is attached. The adapter and the click handler both read it by position, so
 * its order decides what each cell shows and opens. Network reachability is monitored only between
 * onStart and onStop.
 */
package rk.techplus.themes.realmex.realme3.realme2.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.widget.ANImageView;
import com.keiferstone.nonet.NoNet;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import rk.techplus.themes.realmex.realme3.realme2.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Static and shared, so each onCreate replaces the instance any other code reads through this
     * field.
     */
    public static Ads ads;
    RecyclerView recyclerView;
    ImageViewAdapter imageViewAdapter;
    /**
     * Static list read by position from the adapter and the click handler; each onCreate replaces
     * it with a new list.
     */
    public static ArrayList<String> URLs;
    TextView retry;
    /**
     * Adapter position of the most recently tapped cell, written by the click listener.
     */
    int pos;
    LinearLayout errorLayout;
    ANImageView fgImage;
    /**
     * Package name taken from the server response; it holds a value once notification is true.
     */
    String appLink;
    private ProgressBar mImagesProgress;
    CharSequence name;
    /**
     * The same id is given to the channel and to the builder, so the notification lands in this
     * channel on API 26 and up.
     */
    String CHANNEL_ID = "my_channel_01";// The id of the channel.
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * False until a response with banner.package has been parsed, and sendNotification uses it to
     * pick a branch.
     */
    boolean notification;
    /**
     * Raw response from the last successful request.
     */
    JSONObject object;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        ads = new Ads(MainActivity.this, false, true);

        RelativeLayout ad = findViewById(R.id.adView);
        ads.loadBanner(ad);
        // Reset before the request, so a failed or incomplete response leaves the fallback
        // notification in place.
        notification = false;
        // The request is asynchronous: until its response arrives, which may be never, a back
        // press sends the generic notification.
        requestAd();

        URLs = new ArrayList<>();
        URLs.clear();
        // fetchData appends 16 URLs synchronously, so the shuffle below sees the full list.
        fetchData();
        // A random order for each creation, so a recreated activity shows a new order; positions
        // in the grid refer to this shuffled list.
        Collections.shuffle(URLs);
        Log.e("URLs size", String.valueOf(URLs.size()));

        recyclerView = findViewById(R.id.recyclerView);
        imageViewAdapter = new ImageViewAdapter(MainActivity.this);

        // Two columns, scrolling vertically; cells take the height of their loaded images.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(imageViewAdapter);
    }

    private void requestAd() {
        // POSTs the package name to baseURL plus "getapp"; the listener runs when the response or
        // error arrives.
        AndroidNetworking.post(getString(R.string.baseURL) + "getapp")
                .addBodyParameter("package", "rk.techplus.themes.realmex.realme3.realme2")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        object = response;
                        try {
                            // getJSONObject throws JSONException if "banner" is missing or not an
                            // object, and then the flag stays false.
                            JSONObject jsonObject = object.getJSONObject("banner");
                            Log.e("JSON", jsonObject.toString());
                            appLink = jsonObject.getString("package");
                            Log.e("appLink", appLink);
                            // Set only after both lookups succeed, so appLink holds a value
                            // whenever the flag is true.
                            notification = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("JSON Exception", e.toString());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.e("error", error.toString());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the store page, whichever item was chosen.
        moreAppsFromStore();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The notification is posted before super.onBackPressed finishes the activity.
        sendNotification();
        super.onBackPressed();
    }

    private void moreAppsFromStore() {
        // Opens the playStoreLink resource; startActivity throws ActivityNotFoundException if no
        // app can handle the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreLink)));
        startActivity(intent);
    }

    /**
     * Appends without clearing, so a second call would duplicate every entry.
     */
    public void fetchData() {

        URLs.add("https://i.pinimg.com/originals/4d/b1/76/4db176d3ce60f082899f81657539b65d.png");
        URLs.add("https://i.pinimg.com/originals/d7/aa/91/d7aa91a7747dbdbd5040b64c8d11309f.jpg");
        URLs.add("https://cdn.themefoxx.com/wp-content/uploads/2019/05/Realme-X-Stock-Wallpapers-8.jpg");
        URLs.add("https://wallpapercave.com/wp/wp3925185.jpg");
        URLs.add("https://wallpapercave.com/wp/wp4317747.jpg");
        URLs.add("https://img1.androidappsapk.co/poster/b/d/f/com.hd_realme_u1_note_8_wallpapers_s10_oppo_r17_r19_vivo_x23_3.png");
        URLs.add("https://wallpapercave.com/wp/wp3925188.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/03/Realme-3-Wall-DroidViews-06.jpg");
        URLs.add("https://i1.wp.com/www.thinkgsm.com/wp-content/uploads/2018/08/Oppo-Realme-2-Wallpapers-Thinkgsm3.jpg?ssl=1");
        URLs.add("https://img6.androidappsapk.co/poster/b/d/f/com.hd_realme_u1_note_8_wallpapers_s10_oppo_r17_r19_vivo_x23_2.png");
        URLs.add("https://i1.wp.com/www.ytechb.com/wp-content/uploads/2018/09/Realme-2-Pro-Wallpaper-5-YTECHB.com_.png?ssl=1");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/03/Realme-3-Wall-DroidViews-05.jpg");
        URLs.add("https://wallpapercave.com/wp/wp3925184.jpg");
        URLs.add("https://i.pinimg.com/736x/71/8a/5a/718a5aba2108bcf916c3d6e9e56ad5fe.jpg");
        URLs.add("https://wallpapercave.com/wp/wp3925179.png");
        URLs.add("https://i.pinimg.com/originals/f4/8e/2f/f48e2f68bb73da21fc7244e17dc80454.jpg");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Monitoring starts here and stops in onStop, so the "No Internet Connection" banner and
        // polling run only while the activity is visible.
        NoNet.monitor(this)
                .banner("No Internet Connection")
                .poll()
                .start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NoNet.stopMonitoring();
    }

    /**
     * Item count and content come from the static URLs list, one cell per entry.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<GridHolder> {

        Context context;
        /**
         * Holds only the most recently inflated item view.
         */
        View rootView;

        public ImageViewAdapter(Context c) {
            context = c;
        }

        @NonNull
        @Override
        public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            //inflate your layout and pass it to view holder
            rootView = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_image, parent, false);
            // The listener is attached once per created holder and looks up the position at click
            // time, so it stays correct after the holder is recycled.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();

                    pos = recyclerView.getChildAdapterPosition(v);
                    Intent i = new Intent(MainActivity.this, DetailsImage.class);
                    i.putExtra("url", URLs.get(pos));
                    startActivity(i);
                    Log.e("POsition", pos + "==" + b.toString());

                }
            });
            return new GridHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull final GridHolder holder, int position) {

            //bind your view here
            holder.imageView.requestLayout();
            // The loading drawable shows until the download finishes. FIT_XY, set on success, is
            // reset here, so the placeholder and error images keep the layout's own scale type.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the URL at this position, showing the loading drawable meanwhile and the error
            // drawable on failure; the callback then adjusts the scale type.
            Picasso.with(context).load(URLs.get(position)).placeholder(R.drawable.loading).error(R.drawable.error).into(holder.imageView,
                    new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {
                            // Sets the error drawable again after a failed load.
                            holder.imageView.setImageResource(R.drawable.error);
                        }
                    });


        }

        @Override
        public int getItemCount() {
            // With fetchData's 16 entries this is 16.
            return URLs.size();
        }
    }

    public class GridHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once from the item layout's ivImage and reused on every bind.
         */
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            //initialize your view here
            imageView = itemView.findViewById(R.id.ivImage);
        }
    }

    /**
     * Both branches build the same kind of notification and differ only in the target URI, the
     * title and the text.
     */
    public void sendNotification() {
        if (notification) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink));
            PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
            // Create a notification and set the notification channel.
            name = getString(R.string.channel_name);
            NotificationChannel mChannel = null;
            // Notification channels exist only from API 26; below that mChannel stays null and is
            // never used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }

            // This local Notification shadows the boolean field for the rest of the block; the if
            // condition above read the field.
            Notification notification = new NotificationCompat.Builder(MainActivity.this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More Apps...")
                    .setContentText("Try More New Launchers from our studio")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel, so
                // repeated back presses reuse the same one.
                mNotifyMgr.createNotificationChannel(mChannel);
            }

            // Issue the notification.
            mNotifyMgr.notify(101, notification);
        } else {
            // Fallback used when no server package was parsed: it links to the studio's store
            // page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreLink)));
            PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
            // Create a notification and set the notification channel.
            name = getString(R.string.channel_name);
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }

            Notification notification = new NotificationCompat.Builder(MainActivity.this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More!")
                    .setContentText("Try More Exciting Apps")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotifyMgr.createNotificationChannel(mChannel);
            }

            // Issue the notification.
            mNotifyMgr.notify(101, notification);
        }
    }
}

/*
 * Stand-in for the Fast Android Networking library, which no registry here serves: a form POST on
 * a thread of its own; the JSON reply or an ANError reaches the listener on the main thread.
 */
package com.androidnetworking;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AndroidNetworking {

    private final String url;
    private final Uri.Builder form = new Uri.Builder();

    private AndroidNetworking(String url) {
        this.url = url;
    }

    public static AndroidNetworking post(String url) {
        return new AndroidNetworking(url);
    }

    public AndroidNetworking addBodyParameter(String key, String value) {
        form.appendQueryParameter(key, value);
        return this;
    }

    public AndroidNetworking setPriority(Priority priority) {
        return this;
    }

    public AndroidNetworking build() {
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
                // An HTTP error status throws here, naming the status.
                JSONObject reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                main.post(() -> listener.onResponse(reply));
            } catch (Exception e) {
                main.post(() -> listener.onError(new ANError("POST " + url + " failed: " + e, e)));
            }
        }).start();
    }
}

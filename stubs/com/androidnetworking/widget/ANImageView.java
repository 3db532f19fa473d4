/* Stand-in for the Fast Android Networking library's image view (see AndroidNetworking): an ImageView. */
package com.androidnetworking.widget;

import android.content.Context;
import android.widget.ImageView;

public class ANImageView extends ImageView {

    public ANImageView(Context context) {
        super(context);
    }
}

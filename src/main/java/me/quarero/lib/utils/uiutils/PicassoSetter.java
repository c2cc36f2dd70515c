package me.quarero.lib.utils.uiutils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image link into a view through Picasso. An empty link shows the placeholder.
 */
public class PicassoSetter {

    public static void set(Context context, String url, int placeholder, ImageView view) {
        if (url.isEmpty()) {
            view.setImageResource(placeholder);
            return;
        }
        Picasso.get().load(url).placeholder(placeholder).into(view);
    }

    /**
     * Drops Picasso's cached copy first, so a link whose file changed is fetched again.
     */
    public static void reset(Context context, String url, int placeholder, ImageView view) {
        if (!url.isEmpty()) {
            Picasso.get().invalidate(url);
        }
        set(context, url, placeholder, view);
    }
}

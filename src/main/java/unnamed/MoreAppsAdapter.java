/*
 * Supplies the more-apps grid from three parallel lists of links, icon URLs and names. For each
 * cell, getView sets the name, clears the icon, tags the icon with its URL and starts a fresh
 * thread that downloads and decodes the image. The result is posted to the main looper, which
 * applies it only if the tag still matches. No image is cached, so every getView call downloads
 * again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

/**
 * Grid cells of the more-apps screen: each app's icon, fetched from its URL on a thread of its
 * own, and its name.
 */
public class MoreAppsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The links, iconUrls and names lists run in parallel. getCount reads only names, so the other
     * two must be at least as long.
     */
    private final ArrayList<String> links;
    private final ArrayList<String> iconUrls;
    private final ArrayList<String> names;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the app's link, not its name.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        }
        ((TextView) cell.findViewById(R.id.more_app_name)).setText(names.get(position));
        final ImageView icon = cell.findViewById(R.id.more_app_icon);
        final String url = iconUrls.get(position);
        // Clearing the drawable stops a reused cell from showing the previous app's icon while the
        // new one downloads.
        icon.setImageDrawable(null);
        // The tag names the icon this cell wants now; a recycled cell ignores an older fetch.
        icon.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                // Views may only be changed on the main thread, so the decoded bitmap is handed
                // over to it here.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Suppose a cell is bound to URL A and then reused for URL B before A's
                        // download ends. The tag now reads B, so A's late bitmap is dropped. A
                        // null bitmap from a failed load leaves the icon empty.
                        if (bitmap != null && url.equals(icon.getTag())) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
        return cell;
    }

    private static Bitmap loadBitmap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL, a network error or an unreadable image, becomes null
            // and no icon is shown.
            return null;
        }
    }
}

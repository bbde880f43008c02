/*
 * Feeds the horizontal background strip. Each cell is a recycled or newly inflated layout showing
 * the item's thumbnail drawable. The one index stored by setSelectedPosition gets a yellow
 * background that frames it, and every other cell is reset to transparent. The list is the
 * caller's own, read at each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

/**
 * Adapter of the background strip: shows each BackgroundItem's thumbnail and frames the chosen one.
 */
public class BackgroundAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BackgroundItem> items;
    /**
     * -1 matches no position, so no cell is framed until a selection is set.
     */
    private int selectedPosition = -1;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This only stores the index. The frame moves when getView runs again, for example after the
     * caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the previous thumbnail and colour, which is why both are set again
        // below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.background_strip_cell, parent, false);
        }
        ImageView thumbnail = convertView.findViewById(R.id.img_background_thumb);
        thumbnail.setImageResource(items.get(position).getThumbnailId());
        // The chosen thumbnail gets a coloured frame; the others none.
        convertView.setBackgroundColor(position == selectedPosition ? Color.YELLOW : Color.TRANSPARENT);
        return convertView;
    }
}

/*
 * Backs the category grid with two parallel lists. getView inflates or reuses a cell, then fills
 * in the image resource and the title for that position. getItem hands out the title, and the
 * position itself serves as the id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

/**
 * Grid adapter of the category screen: each cell shows a category's image and title.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> titles;
    /**
     * Index i here belongs to titles[i]. getCount reads only titles, so this list must be at least
     * as long as titles, or getView throws.
     */
    private final ArrayList<Integer> imageIds;

    public CategoryAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> imageIds) {
        this.context = context;
        this.titles = titles;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A reused cell still shows the old image and title, and both are overwritten below.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.grid_category_cell, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.category_image)).setImageResource(imageIds.get(position));
        ((TextView) cell.findViewById(R.id.category_title)).setText(titles.get(position));
        return cell;
    }
}

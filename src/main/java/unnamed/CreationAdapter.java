package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

/**
 * Adapter of the "My creation" grid: one cell per saved picture, read from its file path. It keeps
 * the caller's list, so paths added to it later show after notifyDataSetChanged or setAdapter.
 */
public class CreationAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creation_grid_cell, parent, false);
        }
        // A quarter-size decode is plenty for a grid cell and keeps memory low.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        ((ImageView) convertView.findViewById(R.id.img_creation)).setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return convertView;
    }
}

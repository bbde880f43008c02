/*
 * Shows nine built-in background images in a grid. Tapping one opens ImageEditActivity with that
 * image's resource URI in the BackgroundUri extra, and the back icon returns result code 1 and
 * finishes.
 */
package selvirix.hindipictureshayari.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import selvirix.hindipictureshayari.R;

public class BackGroundSelectActivity extends AppCompatActivity {
    GridView backgroundGrid;
    ImageAdapter adapter;
    ImageView backButton;
    /**
     * Grid positions index this array directly, in both the adapter and the tap handler, so its
     * order is the display order.
     */
    int []backgroundIds={R.drawable.img_1,R.drawable.img_2,R.drawable.img_3,R.drawable.img_4,R.drawable.img_5,R.drawable.img_6,
            R.drawable.img_7,R.drawable.img_8,R.drawable.img_9};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_ground_select);

        backgroundGrid = findViewById(R.id.gridview_background);
        backButton = findViewById(R.id.Iv_back_creation);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller receives result code 1 for a plain back; the intent carries no
                // extras.
                setResult(1, intent);
                finish();
            }
        });

        adapter =new ImageAdapter(getApplicationContext(),backgroundIds);
        backgroundGrid.setAdapter(adapter);

        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri backgroundUri=Uri.parse("android.resource://"+getPackageName()+"/"+backgroundIds[position]);
                Intent intent=new Intent(getApplicationContext(), ImageEditActivity.class);
                intent.putExtra("BackgroundUri",backgroundUri.toString());
                startActivity(intent);
            }
        });
    }
    class ImageAdapter extends BaseAdapter
    {
        int []backgrounds;
        ImageView rowImage;
        public ImageAdapter(Context context,int []bgIds)
        {
            backgrounds=bgIds;
        }

        @Override
        public int getCount() {
            return backgrounds.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or stable ids are provided; callers work from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.gridview_background_row, null);
            rowImage = row.findViewById(R.id.img_background_row);
            rowImage.setImageResource(backgrounds[position]);
            return row;
        }
        }
}

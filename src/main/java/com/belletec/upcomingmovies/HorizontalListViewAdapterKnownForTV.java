/*
 * Supplies rows for a horizontal list of TV shows, each showing a poster and the "original_name"
 * from its map. getView inflates or reuses a row, binds the name and the poster through Picasso,
 * and sets a click listener on the list whose id is horizontal_listview_known_for_tv. A click
 * shows a Snackbar with the name and, one second later, opens TVSingleItem with the poster path,
 * name, id and first air date of the clicked map. The shared field mylist is reassigned before
 * each use, in getView and in the listener alike.
 */
package com.belletec.upcomingmovies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalListViewAdapterKnownForTV extends BaseAdapter {

	Context context;
    /**
     * Holds the map of the row bound or clicked last.
     */
    HashMap<String, String> mylist = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;

    // Constructor
    HorizontalListViewAdapterKnownForTV(Context context, ArrayList<HashMap<String, String>> d) {
        this.context = context;
        // The list is kept by reference and is never copied.
        this.data = d;
    }

	@Override
	public int getCount() {
		return data.size();
    }

	@Override
	public Object getItem(int position) {
		return data.get(position);
    }

	@Override
	public long getItemId(int position) {
        // Always 0; rows are distinguished only by position.
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Inflates and caches the child views once per new row; a recycled row gets its ViewHolder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crew_cast_horizontal_item, null);
			holder = new ViewHolder();
			holder.posterImage = (ImageView)convertView.findViewById(R.id.image_horizontal_item_crew_cast);
			holder.title = (TextView)convertView.findViewById(R.id.title_movie);

			// Looked up on parent, so the listener is attached to the whole list.
			holder.listview = (HorizontalListView)parent.findViewById(R.id.horizontal_listview_known_for_tv);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // calling Variables from Hashmap for data passing
        mylist=data.get(position);
        String posterPath = mylist.get("poster_path");
        String Name = mylist.get("original_name");

		String IMAGE_URL;
		holder.title.setText(Name);

		IMAGE_URL = "http://image.tmdb.org/t/p/w154" + posterPath;

        // Only the placeholder differs between tablet and phone; Picasso's memory cache is skipped
        // for reading and storing.
        boolean tabletSize = convertView.getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {

	        Picasso.with(context)
			        .load(IMAGE_URL)
			        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
			        .placeholder(R.drawable.movie_back_tablet)
			        .into(holder.posterImage);
        }

		else {
			Picasso.with(context)
					.load(IMAGE_URL)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.movie_back)
					.into(holder.posterImage);
		}

		//Click event for single list item
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Set anew on every bind and replaces the previous listener; position is the clicked
			// row.
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, int position,
									long id) {
				mylist=data.get(position);
				String name = mylist.get("original_name");
				Snackbar snack = Snackbar.make(view, "Loading.. \"" + name + "\"" , Snackbar.LENGTH_LONG);
				snack.setAction("Action", null);
				snack.setActionTextColor(Color.parseColor("#FFFFFF"));
				snack.show();

				final Intent intent = new Intent(parent.getContext(), TVSingleItem.class);
				intent.putExtra("poster_path", mylist.get("poster_path"));
				// The show's "original_name" is sent under the key "name".
				intent.putExtra("name", mylist.get("original_name"));
				intent.putExtra("id", mylist.get("id"));
				intent.putExtra("first_air_date", mylist.get("first_air_date"));

				// Defers startActivity by 1000 ms on the click thread, so the Snackbar appears
				// before the new screen.
				android.os.Handler handler = new android.os.Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						parent.getContext().startActivity(intent);
					}
				}, 1000);
			}
		});
		return convertView;
	 }

	 /**
	  * Caches the row's views for reuse when the row is recycled.
	  */
	 class ViewHolder {
        TextView title;
		ImageView posterImage;
		HorizontalListView listview;
	  }
}

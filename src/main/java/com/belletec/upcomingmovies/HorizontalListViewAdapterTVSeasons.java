/*
 * Supplies rows for a horizontal list of a show's seasons, each showing a poster, "Season N", an
 * air date and an episode count. getView inflates or reuses a row, fills it from the map at that
 * position, loads the poster through Picasso and sets a click listener on the list whose id is
 * horizontal_listview. A click shows a Snackbar naming the season and, one second later, opens
 * SeasonSingleItem. The show id in that intent comes from the static TVSingleItem.Id, read at the
 * moment of the click, while the season fields come from the clicked map.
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

public class HorizontalListViewAdapterTVSeasons extends BaseAdapter {

	Context context;
    /**
     * Holds the map of the row bound or clicked last.
     */
    HashMap<String, String> mylist = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;

		// Constructor
    HorizontalListViewAdapterTVSeasons(Context context, ArrayList<HashMap<String, String>> d) {
        this.context = context;
        // Stored by reference; the count and lookups read this list directly.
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
        // Returns 0 for every position, so seasons are identified by position only.
        return 0;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

		// New rows are inflated and their views cached in a ViewHolder on the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item_tv, null);
			holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.title);
			// The air date is shown in the view whose id is character_actor.
			holder.airDate = (TextView)convertView.findViewById(R.id.character_actor);
            holder.episode = (TextView)convertView.findViewById(R.id.episode);
            holder.Image = (ImageView) convertView.findViewById(R.id.image_horizontal_item);


			// Found on parent, so the click listener covers the whole list.
			holder.listview = (HorizontalListView)parent.findViewById(R.id.horizontal_listview);


			convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
		}

        // calling Variables from Hashmap for data passing
        mylist=data.get(position);
        final String posterPath = mylist.get("poster_path");
        final String airDate = mylist.get("air_date");
        final String episodeCount = mylist.get("episode_count");
        final String seasonNumber = mylist.get("season_number");


        final String IMAGE_URL;
        IMAGE_URL = "http://image.tmdb.org/t/p/w154" + posterPath;

        // data adding and views building

        holder.title.setText("Season " + seasonNumber);
        // When the stored date is the text "null", the date view is not written and keeps whatever
        // text it already had.
        if(!airDate.equals("null")) {
	        holder.airDate.setText(airDate);
        }
        // For an episode_count of "10" this shows "10 episodes".
        holder.episode.setText(episodeCount + " episodes");

		boolean tabletSize = convertView.getResources().getBoolean(R.bool.isTablet);
		// The tablet flag chooses only the placeholder; both branches skip Picasso's memory cache.
		if (tabletSize) {

			Picasso.with(context)
					.load(IMAGE_URL)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.movie_back_tablet)
					.into(holder.Image);
		} else {
			Picasso.with(context)
					.load(IMAGE_URL)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.movie_back)
					.into(holder.Image);
		}



        //Click event for single list item
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Replaces the previous listener on each bind; position is the clicked season.
			public void onItemClick(final AdapterView<?> parent, final View view, int position,

									long id) {
				mylist=data.get(position);
				String season = mylist.get("season_number");
				Snackbar snack = Snackbar.make(view, "Loading.. \"Season " + season + "\"" , Snackbar.LENGTH_LONG);
				snack.setAction("Action", null);
				snack.setActionTextColor(Color.parseColor("#FFFFFF"));
				snack.show();
                final Intent intent = new Intent(parent.getContext(), SeasonSingleItem.class);
                intent.putExtra("poster_path", mylist.get("poster_path"));
                // The show id is not in the season map, so it is taken from TVSingleItem.Id.
                intent.putExtra("id", TVSingleItem.Id);
                intent.putExtra("season_number", mylist.get("season_number"));
                intent.putExtra("air_date", mylist.get("air_date"));

                // Starts the activity 1000 ms later on the click thread, after the Snackbar has
                // appeared.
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
	  * Caches the row's views; listview refers to the enclosing list.
	  */
	 class ViewHolder
	 {
        TextView title;
		TextView airDate;
        TextView episode;
        ImageView Image;
		HorizontalListView listview;
	  }
}

/*
 * Feeds a horizontal list of crew members, one row per map in the supplied list, each row showing
 * a photo, a name and a job. getView inflates a row or reuses a recycled one, fills it from the
 * map at that position, loads the photo with Picasso and sets a click listener on the surrounding
 * list. A click shows a Snackbar with the member's name and, one second later, opens
 * CrewCastSingleItem with that member's fields as extras. The field mylist is shared by getView
 * and the click listener, and each of them reassigns it from data before reading it.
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

public class HorizontalListViewAdapterCrew extends BaseAdapter {

	Context context;
    /**
     * Holds the map of whichever row was bound or clicked last; it is overwritten on every getView
     * call and every click.
     */
    HashMap<String, String> mylist = new HashMap<String, String>();
    /**
     * Rows keyed by strings such as "name", "job" and "profile_path"; the constructor stores the
     * caller's list by reference without copying it, so the count and every lookup read that same
     * list.
     */
    ArrayList<HashMap<String, String>> data;

    HorizontalListViewAdapterCrew(Context context, ArrayList<HashMap<String, String>> d) {
        this.context = context;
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

    /**
     * Returns 0 for every position; rows are told apart only by their position in data.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in a ViewHolder stored as the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item_crew, null);
			holder = new ViewHolder();
            holder.actorImage = (ImageView) convertView.findViewById(R.id.image_horizontal_item);
            holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.job = (TextView)convertView.findViewById(R.id.job);

			// Searched for on parent rather than on the row, so the listener set below belongs to
			// the list and not to a single row.
			holder.listview = (HorizontalListView)parent.findViewById(R.id.horizontal_listview_crew);


			convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
		}

        // calling Variables from Hashmap for data passing
        mylist=data.get(position);
        String profilePath = mylist.get("profile_path");
        String Title = mylist.get("name");
        String job = mylist.get("job");

        String IMAGE_URL_SMALL;
        IMAGE_URL_SMALL = "http://image.tmdb.org/t/p/w185" + profilePath;

        // data adding and views building

        holder.title.setText(Title);
		holder.job.setText(job);

        // The isTablet resource only chooses the placeholder drawable; the URL and the cache
        // policy are the same in both branches. Skipping Picasso's memory cache for both reading
        // and storing means each bind loads the image anew.
        boolean tabletSize = convertView.getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {

            Picasso.with(context)
                    .load(IMAGE_URL_SMALL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.actor_back_tablet)
                    .into(holder.actorImage);
        }

        else {

            Picasso.with(context)
                    .load(IMAGE_URL_SMALL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.actor_back)
                    .into(holder.actorImage);
        }



        //Click event for single list item
        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs on every bind and replaces the list's previous listener. The position here is
            // the clicked row and shadows getView's position.
            public void onItemClick(final AdapterView<?> parent, final View view, int position,

                                    long id) {
                mylist=data.get(position);
                String name = mylist.get("name");
                // The Snackbar is anchored to the clicked row's view, and its "Action" button has
                // no listener.
                Snackbar snack = Snackbar.make(view, "Loading.. \"" + name + "\"" , Snackbar.LENGTH_LONG);
                snack.setAction("Action", null);
                snack.setActionTextColor(Color.parseColor("#FFFFFF"));
                snack.show();

                final Intent intent = new Intent(parent.getContext(), CrewCastSingleItem.class);
                intent.putExtra("profile_path", mylist.get("profile_path"));
                intent.putExtra("name", mylist.get("name"));
                intent.putExtra("character", mylist.get("character"));
                // The map's "id" entry is sent under the key "credit_id". "character" is read as
                // well, and HashMap.get gives null for a key the map lacks.
                intent.putExtra("credit_id", mylist.get("id"));

                // The Handler is tied to the thread handling the click, so startActivity runs
                // there 1000 ms later, after the Snackbar has appeared.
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
	  * Caches the row's views so a recycled row needs no further findViewById calls.
	  */
	 class ViewHolder {
        TextView title;
		TextView job;
        ImageView actorImage;
		HorizontalListView listview;

	  }

}

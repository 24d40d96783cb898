/*
 * Shows one episode from the intent's extras alone, with no API call: the name as title and
 * heading, "Episode N", the air date, and the still image that Picasso loads over a placeholder.
 */
package com.belletec.upcomingmovies;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class EpisodeSingleItem extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_listview_item_tv_single_season);
        String name = getIntent().getStringExtra("name");
        String airDate = getIntent().getStringExtra("air_date");
        setTitle(name);

        ((TextView) findViewById(R.id.title)).setText(name);
        ((TextView) findViewById(R.id.episode)).setText("Episode " + getIntent().getStringExtra("episode_number"));
        // Loading turns a JSON null into the text "null", so an episode without an air date
        // arrives as "null" and the date view keeps what the layout gives it.
        if (!airDate.equals("null")) {
            ((TextView) findViewById(R.id.character_actor)).setText(airDate);
        }

        // The isTablet resource picks the tablet placeholder, and a still path such as "/e1.jpg"
        // is appended to the w500 image base.
        boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
        Picasso.with(this)
                .load("http://image.tmdb.org/t/p/w500" + getIntent().getStringExtra("still_path"))
                .placeholder(tabletSize ? R.drawable.movie_back_tablet : R.drawable.movie_back)
                .into((ImageView) findViewById(R.id.image_horizontal_item));
    }
}

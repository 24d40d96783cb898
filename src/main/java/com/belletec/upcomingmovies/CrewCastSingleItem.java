/*
 * Shows one person's movie and TV crew credits in two sideways strips, titled with the "name"
 * extra. Two independent Loading tasks fetch the person's movie_credits and tv_credits and read
 * each answer's "crew" array. Whichever answer returns first fills its own strip, and a failed
 * load leaves only its own strip empty.
 */
package com.belletec.upcomingmovies;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class CrewCastSingleItem extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crew_cast_single_item);
        setTitle(getIntent().getStringExtra("name"));
        // The credit_id extra is used as the person id: "7467" gives the paths
        // person/7467/movie_credits and person/7467/tv_credits.
        String person = "person/" + getIntent().getStringExtra("credit_id");

        final HorizontalListView movies = (HorizontalListView) findViewById(R.id.horizontal_listview_known_for);
        new Loading(this, "crew") {
            @Override
            void onLoaded(ArrayList<HashMap<String, String>> rows) {
                movies.setAdapter(new HorizontalListViewAdapterKnownForMovies(CrewCastSingleItem.this, rows));
            }
        }.execute(person + "/movie_credits");

        final HorizontalListView tv = (HorizontalListView) findViewById(R.id.horizontal_listview_known_for_tv);
        new Loading(this, "crew") {
            @Override
            void onLoaded(ArrayList<HashMap<String, String>> rows) {
                tv.setAdapter(new HorizontalListViewAdapterKnownForTV(CrewCastSingleItem.this, rows));
            }
        }.execute(person + "/tv_credits");
    }
}

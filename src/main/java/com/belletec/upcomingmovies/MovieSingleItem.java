/*
 * Shows a movie's crew in one sideways strip, titled with the "title" extra. One Loading task
 * fetches movie/<id>/credits and reads its "crew" array; for example, id "550" asks for
 * movie/550/credits. A failed load leaves the strip without an adapter.
 */
package com.belletec.upcomingmovies;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieSingleItem extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_single_item);
        setTitle(getIntent().getStringExtra("title"));

        final HorizontalListView listview = (HorizontalListView) findViewById(R.id.horizontal_listview_crew);
        new Loading(this, "crew") {
            @Override
            void onLoaded(ArrayList<HashMap<String, String>> rows) {
                listview.setAdapter(new HorizontalListViewAdapterCrew(MovieSingleItem.this, rows));
            }
        }.execute("movie/" + getIntent().getStringExtra("id") + "/credits");
    }
}

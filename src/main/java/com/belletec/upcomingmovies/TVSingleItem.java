/*
 * Shows a TV show's seasons in a sideways strip, titled with the "name" extra. One Loading task
 * fetches tv/<id> and reads its "seasons" array.
 */
package com.belletec.upcomingmovies;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class TVSingleItem extends Activity {

    /**
     * This is static, so it outlives this screen and the next TVSingleItem to open overwrites it.
     */
    static String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_single_item);
        setTitle(getIntent().getStringExtra("name"));
        Id = getIntent().getStringExtra("id");

        final HorizontalListView listview = (HorizontalListView) findViewById(R.id.horizontal_listview);
        new Loading(this, "seasons") {
            @Override
            void onLoaded(ArrayList<HashMap<String, String>> rows) {
                listview.setAdapter(new HorizontalListViewAdapterTVSeasons(TVSingleItem.this, rows));
            }
        }.execute("tv/" + Id);
    }
}

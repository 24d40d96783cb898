/*
 * Shows the episodes of one TV season in a sideways strip by loading
 * tv/<id>/season/<season_number> and reading its "episodes" array; for example, id 67744 and
 * season 1 give tv/67744/season/1 and the title "Season 1".
 */
package com.belletec.upcomingmovies;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class SeasonSingleItem extends Activity {

    /**
     * These are static, so the values outlive this screen and each new SeasonSingleItem overwrites
     * them.
     */
    static String Id;
    static String Season_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_single_item);
        Id = getIntent().getStringExtra("id");
        Season_number = getIntent().getStringExtra("season_number");
        setTitle("Season " + Season_number);

        final HorizontalListView listview = (HorizontalListView) findViewById(R.id.horizontal_listview);
        new Loading(this, "episodes") {
            @Override
            void onLoaded(ArrayList<HashMap<String, String>> rows) {
                listview.setAdapter(new HorizontalListViewAdapterTVSeasonsEpisodes(SeasonSingleItem.this, rows));
            }
        }.execute("tv/" + Id + "/season/" + Season_number);
    }
}

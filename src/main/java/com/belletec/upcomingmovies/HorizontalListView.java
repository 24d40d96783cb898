package com.belletec.upcomingmovies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

// A strip that lays its adapter's views side by side and scrolls sideways
public class HorizontalListView extends Gallery {

    /**
     * Layout inflation calls this two-argument constructor for the strips declared in layouts.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

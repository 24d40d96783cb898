package com.belletec.upcomingmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import tmdb.Tmdb;

// Starts the app on Robolectric against the TMDB replacement: mvn -q test -Dtest=Start [-Ddb=FILE] [-Dmovie=ID]
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Relative to the working directory, which under mvn is the project root.
     */
    static final String SAMPLE = "stubs/tmdb/sample.json";

    // starts the replacement on the file and points the app's API address at it
    static HttpServer serve(String file) throws Exception {
        HttpServer server = Tmdb.start(file);
        // Api_url is static, so every later Loading in this JVM asks this server.
        Loading.Api_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/3/";
        return server;
    }

    // waits until the screen's load hands the strip its adapter, or gives up
    static HorizontalListView strip(Activity screen, int id) throws InterruptedException {
        HorizontalListView strip = (HorizontalListView) screen.findViewById(id);
        // Up to 100×50 ms = 5 s; Loading posts its result to the main looper, which Robolectric
        // runs only when idled. On timeout the strip returns without an adapter.
        for (int i = 0; i < 100 && strip.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return strip;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        String file = System.getProperty("db", SAMPLE);
        String movie = System.getProperty("movie", "550");
        HttpServer server = serve(file);
        // hands the extras a list of movies would: the movie's id and its title from the file
        Intent intent = new Intent().putExtra("id", movie);
        JSONObject found = Tmdb.find(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"))
                .getJSONArray("movies"), "id", movie);
        // An id missing from the file leaves no title extra; the server then answers 404 and the
        // strip stays empty.
        if (found != null) {
            intent.putExtra("title", found.getString("original_title"));
        }
        Activity screen = Robolectric.buildActivity(MovieSingleItem.class, intent).setup().get();
        HorizontalListView crew = strip(screen, R.id.horizontal_listview_crew);
        System.out.println(screen.getTitle());
        for (int i = 0; i < crew.getChildCount(); i++) {
            System.out.println("  " + ((TextView) crew.getChildAt(i).findViewById(R.id.title)).getText()
                    + " - " + ((TextView) crew.getChildAt(i).findViewById(R.id.job)).getText());
        }
        server.stop(0);
    }
}

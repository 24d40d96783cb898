/*
 * Fetches one API path off the main thread and turns a named array of its JSON answer into string
 * maps, one per element. Any failure is logged under tag "Loading" and gives null. onPostExecute
 * runs on the main thread and drops a null result instead of calling the subclass's onLoaded.
 */
package com.belletec.upcomingmovies;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

// GETs a path of TMDB's API off the main thread and hands the rows of one of its arrays to the screen
abstract class Loading extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

    // the API's address; a run may point it at another server
    static String Api_url = "https://api.themoviedb.org/3/";

    String key;
    String array;

    Loading(Context context, String array) {
        this.key = context.getString(R.string.api_key);
        this.array = array;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... path) {
        try {
            // Only path[0] is read; for example "movie/550/credits" requests Api_url +
            // "movie/550/credits?api_key=" + key.
            Scanner scanner = new Scanner(new URL(Api_url + path[0] + "?api_key=" + key).openStream(), "UTF-8");
            // The \\A delimiter matches only at the start of input, so the whole body becomes one
            // token.
            String body = scanner.useDelimiter("\\A").next();
            scanner.close();
            JSONArray items = new JSONObject(body).getJSONArray(array);
            ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap<String, String> row = new HashMap<String, String>();
                for (Iterator<String> names = item.keys(); names.hasNext(); ) {
                    String name = names.next();
                    // getString writes numbers as text and a JSON null as the string "null", which
                    // the screens then test for.
                    row.put(name, item.getString(name));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            Log.e("Loading", path[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
        if (rows != null) {
            onLoaded(rows);
        }
    }

    abstract void onLoaded(ArrayList<HashMap<String, String>> rows);
}

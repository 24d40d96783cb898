// A small working replacement for TMDB's v3 API, for the tests and the start (not part of the app):
// an HTTP server on 127.0.0.1 that answers the five calls the app makes from one JSON file.
package tmdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Tmdb {

    // starts the server on a port the system picks; its API address is "http://127.0.0.1:" + port + "/3/"
    public static HttpServer start(String file) throws IOException, JSONException {
        final JSONObject db = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the path is read, so requests are answered whatever their api_key, unlike TMDB,
        // which refuses a missing or invalid key with 401.
        server.createContext("/3/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject answer;
                try {
                    answer = answer(db, exchange.getRequestURI().getPath().substring(3).split("/"));
                } catch (JSONException e) {
                    answer = null;
                }
                int status = answer == null ? 404 : 200;
                byte[] body = (answer == null ? "{\"status_code\": 34, \"status_message\": "
                        + "\"The resource you requested could not be found.\"}" : answer.toString()).getBytes("UTF-8");
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static JSONObject answer(JSONObject db, String[] path) throws JSONException {
        JSONArray people = db.getJSONArray("people");
        if (path.length == 3 && path[0].equals("movie") && path[2].equals("credits")) {
            JSONObject movie = find(db.getJSONArray("movies"), "id", path[1]);
            if (movie == null) {
                return null;
            }
            JSONArray members = movie.getJSONArray("crew");
            JSONArray crew = new JSONArray();
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                crew.put(copy(find(people, "id", member.getString("id"))).put("job", member.getString("job")));
            }
            // The answer carries only a crew array, unlike TMDB's movie and person credits, which
            // also hold a cast array; the same holds for the person credits below.
            return new JSONObject().put("id", movie.get("id")).put("crew", crew);
        }
        if (path.length == 3 && path[0].equals("person") && path[2].matches("movie_credits|tv_credits")) {
            JSONObject person = find(people, "id", path[1]);
            if (person == null) {
                return null;
            }
            JSONArray titles = db.getJSONArray(path[2].equals("movie_credits") ? "movies" : "tv");
            JSONArray crew = new JSONArray();
            for (int i = 0; i < titles.length(); i++) {
                JSONObject member = find(titles.getJSONObject(i).getJSONArray("crew"), "id", path[1]);
                if (member != null) {
                    crew.put(copy(titles.getJSONObject(i)).put("job", member.getString("job")));
                }
            }
            return new JSONObject().put("id", person.get("id")).put("crew", crew);
        }
        if (path[0].equals("tv") && (path.length == 2 || path.length == 4 && path[2].equals("season"))) {
            JSONObject show = find(db.getJSONArray("tv"), "id", path[1]);
            if (show == null) {
                return null;
            }
            JSONArray seasons = show.getJSONArray("seasons");
            if (path.length == 4) {
                JSONObject season = find(seasons, "season_number", path[3]);
                // A season answer holds only its number and episodes, while TMDB's season details
                // also carry fields such as its name and air date.
                return season == null ? null : new JSONObject()
                        .put("season_number", season.get("season_number")).put("episodes", season.get("episodes"));
            }
            JSONArray counted = new JSONArray();
            for (int i = 0; i < seasons.length(); i++) {
                JSONObject season = seasons.getJSONObject(i);
                counted.put(copy(season).put("episode_count", season.getJSONArray("episodes").length()));
            }
            return copy(show).put("seasons", counted);
        }
        return null;
    }

    public static JSONObject find(JSONArray items, String field, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(field).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    // the object's own fields, without its lists of crew, seasons or episodes
    static JSONObject copy(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        copy.remove("crew");
        copy.remove("seasons");
        copy.remove("episodes");
        return copy;
    }
}

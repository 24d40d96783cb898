/*
 * Drives each screen under Robolectric against the local TMDB replacement, which serves the sample
 * file. The tests check titles, the texts in strip items, placeholders and what a tap opens.
 * Before each test a fresh server starts and Loading's API address is pointed at it, and after
 * each test the server is stopped. Screens load on a background thread, so tests wait through
 * Start.strip before reading a strip. tap advances the main looper clock so that a delayed screen
 * start can happen.
 */
package com.belletec.upcomingmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve(Start.SAMPLE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The extras are name/value pairs in order, and an odd count makes extras[i + 1] run past the
     * array. setup() takes the activity through create, start and resume, so onCreate has already
     * started its loads.
     */
    static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // the texts an item shows, in their order
    static String texts(View item) {
        String texts = "";
        // Only direct TextView children count, and an empty text still adds a separator, as in
        // "Season 2||1 episodes".
        for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
            if (((ViewGroup) item).getChildAt(i) instanceof TextView) {
                texts += "|" + ((TextView) ((ViewGroup) item).getChildAt(i)).getText();
            }
        }
        // This drops the leading "|"; an item with no TextView child leaves "" and substring(1)
        // throws.
        return texts.substring(1);
    }

    /**
     * Reads, through Robolectric's shadow, which drawable resource the ImageView's current
     * drawable was made from, so a test can tell the phone placeholder from the tablet one.
     */
    static int placeholder(View item, int image) {
        return shadowOf(((ImageView) item.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    // taps the item, checks its Snackbar, and returns what opens one second later
    static Intent tap(HorizontalListView strip, int position, String snackbar) {
        strip.performItemClick(strip.getChildAt(position), position, 0);
        assertEquals(snackbar, ShadowToast.getTextOfLatestToast());
        Activity screen = (Activity) strip.getContext();
        // Nothing may have started yet, because the new screen opens only after a delay, which
        // idleFor then runs through on the main looper.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is null if nothing started, and assertOpens then fails on getComponent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Checks the started class and each listed extra, using the extra's name as the failure
     * message; extras not listed are not checked.
     */
    static void assertOpens(Intent intent, Class<? extends Activity> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /**
     * The credit_id extra carries 7467, the value that CrewCastSingleItem turns into person/7467/…
     * and that the next two tests open with.
     */
    @Test
    public void crewOpensThePerson() throws Exception {
        Activity screen = open(MovieSingleItem.class, "id", "550", "title", "Fight Club");
        HorizontalListView crew = Start.strip(screen, R.id.horizontal_listview_crew);
        assertEquals("Fight Club", screen.getTitle());
        assertEquals("David Fincher|Director", texts(crew.getChildAt(0)));
        assertEquals("Jim Uhls|Screenplay", texts(crew.getChildAt(1)));
        assertEquals(R.drawable.actor_back, placeholder(crew.getChildAt(0), R.id.image_horizontal_item));
        assertOpens(tap(crew, 0, "Loading.. \"David Fincher\""), CrewCastSingleItem.class,
                "profile_path", "/tpEczFclQZeKAiCeKZZ0adRvtfz.jpg", "name", "David Fincher", "credit_id", "7467");
    }

    /**
     * Expects two crew credits for 7467, and tapping the second opens MovieSingleItem with Se7en's
     * id, title, poster and release date.
     */
    @Test
    public void knownForMoviesOpenTheMovie() throws Exception {
        Activity screen = open(CrewCastSingleItem.class, "credit_id", "7467", "name", "David Fincher");
        HorizontalListView movies = Start.strip(screen, R.id.horizontal_listview_known_for);
        assertEquals("David Fincher", screen.getTitle());
        assertEquals(2, movies.getChildCount());
        assertEquals("Fight Club", texts(movies.getChildAt(0)));
        assertEquals(R.drawable.movie_back, placeholder(movies.getChildAt(1), R.id.image_horizontal_item_crew_cast));
        assertOpens(tap(movies, 1, "Loading.. \"Se7en\""), MovieSingleItem.class,
                "poster_path", "/6yoghtyTpznpBik8EngEmJskVUO.jpg", "title", "Se7en", "id", "807", "release_date", "1995-09-22");
    }

    @Test
    public void knownForTVOpensTheShow() throws Exception {
        Activity screen = open(CrewCastSingleItem.class, "credit_id", "7467", "name", "David Fincher");
        HorizontalListView tv = Start.strip(screen, R.id.horizontal_listview_known_for_tv);
        assertEquals(1, tv.getChildCount());
        assertEquals("Mindhunter", texts(tv.getChildAt(0)));
        assertOpens(tap(tv, 0, "Loading.. \"Mindhunter\""), TVSingleItem.class,
                "poster_path", "/fbKE87mojpIETWepSbD5Qt741fp.jpg", "name", "Mindhunter", "id", "67744",
                "first_air_date", "2017-10-13");
    }

    /**
     * The "2 episodes" text comes from episode_count, which the server computes as the length of
     * season 1's episodes array.
     */
    @Test
    public void seasonsOpenTheSeason() throws Exception {
        Activity screen = open(TVSingleItem.class, "id", "67744", "name", "Mindhunter");
        HorizontalListView seasons = Start.strip(screen, R.id.horizontal_listview);
        assertEquals("Mindhunter", screen.getTitle());
        assertEquals("Season 1|2017-10-13|2 episodes", texts(seasons.getChildAt(0)));
        assertOpens(tap(seasons, 0, "Loading.. \"Season 1\""), SeasonSingleItem.class,
                "poster_path", "/a1.jpg", "id", "67744", "season_number", "1", "air_date", "2017-10-13");
    }

    @Test
    public void episodesOpenTheEpisode() throws Exception {
        Activity screen = open(SeasonSingleItem.class, "id", "67744", "season_number", "1");
        HorizontalListView episodes = Start.strip(screen, R.id.horizontal_listview);
        assertEquals("Season 1", screen.getTitle());
        assertEquals("First Interview|2017-10-13|Episode 1", texts(episodes.getChildAt(0)));
        assertOpens(tap(episodes, 0, "Loading.. \"First Interview\""), EpisodeSingleItem.class,
                "still_path", "/e1.jpg", "air_date", "2017-10-13", "name", "First Interview", "id", "67744",
                "episode_number", "1", "season_number", "1");
    }

    /**
     * Needs no load, because the screen reads only extras and its layout's first child is the
     * episode item itself.
     */
    @Test
    public void episodeShowsWhatItIsHanded() {
        Activity screen = open(EpisodeSingleItem.class, "still_path", "/e1.jpg", "air_date", "2017-10-13",
                "name", "First Interview", "id", "67744", "episode_number", "1", "season_number", "1");
        View episode = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("First Interview", screen.getTitle());
        assertEquals("First Interview|2017-10-13|Episode 1", texts(episode));
        assertEquals(R.drawable.movie_back, placeholder(episode, R.id.image_horizontal_item));
    }

    /**
     * Season 2 has a JSON null air date: the season item shows it blank. Its episode, whose name
     * is null too, shows the name as "null" and a blank date.
     */
    @Test
    public void nullAirDateLeavesTheDateBlank() throws Exception {
        HorizontalListView seasons = Start.strip(open(TVSingleItem.class, "id", "67744"), R.id.horizontal_listview);
        assertEquals("Season 2||1 episodes", texts(seasons.getChildAt(1)));
        HorizontalListView episodes = Start.strip(open(SeasonSingleItem.class, "id", "67744", "season_number", "2"),
                R.id.horizontal_listview);
        assertEquals("null||Episode 1", texts(episodes.getChildAt(0)));
    }

    /**
     * An episode whose name is empty (season 1, episode 2) or JSON null (season 2, episode 1) is
     * announced as "Episode N", while the extra keeps the raw "" or "null".
     */
    @Test
    public void emptyOrNullEpisodeNameSaysEpisodeN() throws Exception {
        HorizontalListView first = Start.strip(open(SeasonSingleItem.class, "id", "67744", "season_number", "1"),
                R.id.horizontal_listview);
        assertOpens(tap(first, 1, "Loading.. \"Episode 2\""), EpisodeSingleItem.class, "name", "", "episode_number", "2");
        HorizontalListView second = Start.strip(open(SeasonSingleItem.class, "id", "67744", "season_number", "2"),
                R.id.horizontal_listview);
        assertOpens(tap(second, 0, "Loading.. \"Episode 1\""), EpisodeSingleItem.class, "name", "null", "season_number", "2");
    }

    /**
     * Under the sw600dp qualifier, crew items are expected to use actor_back_tablet instead of
     * actor_back.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletUsesTheTabletPlaceholder() throws Exception {
        HorizontalListView crew = Start.strip(open(MovieSingleItem.class, "id", "550"), R.id.horizontal_listview_crew);
        assertEquals(R.drawable.actor_back_tablet, placeholder(crew.getChildAt(0), R.id.image_horizontal_item));
    }

    @Test
    public void unknownIdLeavesTheStripEmpty() throws Exception {
        // Opened without Start.strip because no adapter is expected; the test relies on id 1 being
        // unknown to the sample, so the server answers 404.
        HorizontalListView crew = (HorizontalListView) open(MovieSingleItem.class, "id", "1").findViewById(R.id.horizontal_listview_crew);
        // Polls up to 100 times 50 ms, about five seconds, for the background load to log its
        // failure.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Loading").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Runs the queued onPostExecute, which drops the null result, so no adapter is ever set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("Loading").size());
        assertNull(crew.getAdapter());
        assertEquals(0, crew.getChildCount());
    }
}

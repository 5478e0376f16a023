/*
 * Robolectric tests for the Home tab against the server named by api.url. They cover the home list
 * and categories, a category tap, search and empty search, opening rows with and without an ad,
 * and a server that answers 503. Answers arrive on network threads and ApiClient posts their
 * callbacks to the main looper, so the tests poll with waitFor or settle instead of asserting at
 * once.
 */
package com.zentelix.Bhojpurivideostatus;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.zentelix.Bhojpurivideostatus.api.ApiClient;
import com.zentelix.Bhojpurivideostatus.fragment.Fragment_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import static com.zentelix.Bhojpurivideostatus.TestApp.list;
import static com.zentelix.Bhojpurivideostatus.TestApp.row;
import static com.zentelix.Bhojpurivideostatus.TestApp.startMain;
import static com.zentelix.Bhojpurivideostatus.TestApp.texts;
import static com.zentelix.Bhojpurivideostatus.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The eight tags in the order the home request returns them. The row tests show that row 1 is
     * 102 and row 3 is 104.
     */
    private static final String[] HOME = {"Pyar Bhojpuri", "Romantic Song", "Sad Song", "Bewafa Status",
            "Holi Dance", "Chhath Puja", "Love Status", "Diwali Song"};

    @Test
    public void homeListAndCategoriesLoad() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        // The list fills only after the HTTP answer is handled on the main looper, so this polls
        // until rows appear.
        waitFor(() -> videos.getChildCount() > 0);
        assertEquals(Arrays.asList(HOME), texts(videos, R.id.txt_tag));
        // The progress bar is hidden once the home list has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.proressbar_videoview).getVisibility());
        assertEquals(Arrays.asList("Love", "Sad", "Festival"), texts(list(activity, R.id.recyclervciew_main_category), R.id.txt_category_name));
    }

    @Test
    public void categoryTapShowsItsVideosAndEmptySearchBringsHomeBack() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        // Position 2 is the third category, "Festival", which has three videos.
        row(list(activity, R.id.recyclervciew_main_category), 2).itemView.performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Holi Dance", "Chhath Puja", "Diwali Song"), texts(videos, R.id.txt_tag));

        // The search box is still empty, so this click resets to the home list and the full eight
        // come back.
        activity.findViewById(R.id.btn_search).performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == HOME.length);
    }

    @Test
    public void searchShowsMatchesAndNoMatchKeepsTheList() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        search(activity, "song");
        // The answer holds the three tags containing "Song"; the lower-case query still matches
        // them.
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Romantic Song", "Sad Song", "Diwali Song"), texts(videos, R.id.txt_tag));

        // Keeps a reference to the shown adapter so the no-match search can be checked to leave it
        // in place.
        RecyclerView.Adapter shown = videos.getAdapter();
        search(activity, "nothing like this");
        // A search given before the fragment has a view, as its constructor takes one.
        new Fragment_Home("song");
        // Gives both requests time to answer; the check passes only if neither one replaced the
        // adapter.
        settle();
        assertSame(shown, videos.getAdapter());
    }

    @Test
    public void rowOpensVideoAndAdRowOpensAfterTheWait() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        // Position 1 is not 3 mod 4, so its ad holder is empty and a tap starts the video at once.
        RecyclerView.ViewHolder plain = row(videos, 1);
        assertEquals(0, ((LinearLayout) plain.itemView.findViewById(R.id.native_ad_holder)).getChildCount());
        plain.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("VideoID"));
        assertEquals("Romantic Song", intent.getStringExtra("SearchTag"));
        // Only the end of each URL is checked, since the host comes from api.url.
        assertTrue(intent.getStringExtra("VideoUrl").endsWith("/files/video2.mp4"));
        assertTrue(intent.getStringExtra("ImageUrl").endsWith("/files/thumb2.png"));

        // Position 3 is the first ad row. Its holder has one child only because the ad manager had
        // loaded by the time it was bound.
        RecyclerView.ViewHolder ad = row(videos, 3);
        assertEquals(1, ((LinearLayout) ad.itemView.findViewById(R.id.native_ad_holder)).getChildCount());
        ad.itemView.performClick();
        // A tap on an ad row first shows a dialog and starts nothing yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("104", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoID"));
        // The dialog is closed once the video has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Leaving the screen during the wait opens nothing.
        ad.itemView.performClick();
        // Destroying the activity during the wait must keep the pending start from happening.
        TestApp.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorStatusLeavesTheListsAsTheyAre() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        RecyclerView.Adapter shown = videos.getAdapter();
        // Port 0 lets the system choose a free port, and every path answers 503 with no body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        // ApiClient builds its Retrofit once and caches it in this static field. The test saves
        // the field and clears it, so getClient builds a new client from the changed api.url.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Object working = retrofit.get(null);
        String url = System.getProperty("api.url");
        retrofit.set(null, null);
        System.setProperty("api.url", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        try {
            // The search, the category tap and the empty search each send a request that fails
            // with 503.
            search(activity, "song");
            row(list(activity, R.id.recyclervciew_main_category), 2).itemView.performClick();
            search(activity, "");
            settle();
            // No failed answer replaced the adapter that was shown before.
            assertSame(shown, videos.getAdapter());
        } finally {
            // Puts the cached client and the property back so later tests in the same JVM reach
            // the working server.
            retrofit.set(null, working);
            System.setProperty("api.url", url);
            down.stop(0);
        }
    }

    private static void search(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_search)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
    }

    /** Lets the answers to requests already sent come in and be handled. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give the answers about a second to arrive. Idling the looper
        // after each sleep runs any callback that has already been posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

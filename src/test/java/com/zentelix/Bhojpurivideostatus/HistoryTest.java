/*
 * Robolectric tests for the History tab and for one native ad container on the main screen. The
 * history test writes records straight into the database and switches tabs so the fragment reads
 * them again. It then taps rows to check the intents they start, the wait behind a dialog on every
 * third tap, and that destroying the activity during that wait starts nothing.
 */
package com.zentelix.Bhojpurivideostatus;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.zentelix.Bhojpurivideostatus.database_helper.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.zentelix.Bhojpurivideostatus.TestApp.list;
import static com.zentelix.Bhojpurivideostatus.TestApp.row;
import static com.zentelix.Bhojpurivideostatus.TestApp.startMain;
import static com.zentelix.Bhojpurivideostatus.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyListsNewestFirstAndOpensVideos() throws Exception {
        MainActivity activity = startMain();
        database database = new database(activity);
        // 102 is inserted after 101, so the expected newest-first order is 102, 101.
        database.onInsertWatchVideo("101", "http://x/1.mp4", "http://x/1.png");
        database.onInsertWatchVideo("102", "http://x/2.mp4", "http://x/2.png");
        // Only 101 is downloaded, so the download list has a single row.
        database.onInsertDownloadVideo("101", "/files/101.mp4");
        activity.findViewById(R.id.btn_history).performClick();
        // Runs the main-looper work queued by the tab switch so both lists are bound before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView watched = list(activity, R.id.recyclerview_watched_video);
        RecyclerView downloaded = list(activity, R.id.recyclerview_download_video);
        assertEquals(Arrays.asList("102", "101"), texts(watched, R.id.txt_video_id));
        assertEquals(Arrays.asList("101"), texts(downloaded, R.id.txt_video_id));

        // The download row passes its file path, not a server URL, as VideoUrl. This click is tap
        // 1 of the download adapter.
        RecyclerView.ViewHolder download = row(downloaded, 0);
        download.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("/files/101.mp4", intent.getStringExtra("VideoUrl"));
        assertEquals("101", intent.getStringExtra("VideoID"));

        // Position 1 holds 101, the older watch record. The clicks below are taps 1, 2 and 3 of
        // the watched adapter.
        RecyclerView.ViewHolder first = row(watched, 1);
        first.itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://x/1.mp4", intent.getStringExtra("VideoUrl"));
        assertEquals("101", intent.getStringExtra("VideoID"));
        assertEquals("http://x/1.png", intent.getStringExtra("ImageUrl"));
        first.itemView.performClick();
        // Drains the intent from tap 2 so that the next check sees only what tap 3 starts.
        shadowOf(activity).getNextStartedActivity();

        // The third tap in the list waits behind the HUD before the video opens.
        first.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Moving the clock on 1500 ms lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoID"));

        // Leaving the screen during that wait opens nothing.
        download.itemView.performClick();
        // Drains the intent from tap 2 of the download adapter, so the next click is tap 3 and
        // waits.
        shadowOf(activity).getNextStartedActivity();
        download.itemView.performClick();
        // Destroys the activity while that start is still pending.
        TestApp.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdShowsInItsContainer() throws Exception {
        MainActivity activity = startMain();
        LinearLayout container = activity.findViewById(R.id.native_ad_container02);
        // Only child counts are checked, so any single view in each container passes.
        assertEquals(1, container.getChildCount());
        assertEquals(1, ((LinearLayout) container.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}

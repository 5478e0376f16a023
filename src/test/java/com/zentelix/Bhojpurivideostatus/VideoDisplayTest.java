package com.zentelix.Bhojpurivideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zentelix.Bhojpurivideostatus.database_helper.database;
import com.zentelix.Bhojpurivideostatus.model.DownloadedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.zentelix.Bhojpurivideostatus.TestApp.list;
import static com.zentelix.Bhojpurivideostatus.TestApp.row;
import static com.zentelix.Bhojpurivideostatus.TestApp.startMain;
import static com.zentelix.Bhojpurivideostatus.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDisplayTest {

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * views are already bound.
     */
    private static VideoDisplayActivity open(Intent intent) {
        return Robolectric.buildActivity(VideoDisplayActivity.class, intent).setup().get();
    }

    @Test
    public void homeVideoPlaysIsWatchedOnceAndDownloads() throws Exception {
        MainActivity main = startMain();
        // Binds the third row (position 2) of the home video list and clicks it; the player is
        // then opened with the intent that this click started.
        row(list(main, R.id.recylerview_video), 2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The same intent is opened twice, yet the assertions below expect exactly one watched
        // record, for video 103.
        open(intent);
        VideoDisplayActivity activity = open(intent);

        assertEquals(intent.getStringExtra("VideoUrl"), shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoPath());
        assertEquals("Sad Song", ((TextView) activity.findViewById(R.id.txt_search_tag)).getText().toString());
        final database database = new database(activity);
        assertEquals(1, database.onGetwatchVideoData().size());
        assertEquals("103", database.onGetwatchVideoData().get(0).getVideoID());

        activity.findViewById(R.id.btn_download).performClick();
        waitFor(() -> "Video downloaded".equals(ShadowToast.getTextOfLatestToast()));
        List<DownloadedVideo> downloaded = database.onGetDownloadVideoData();
        assertEquals("103", downloaded.get(0).getVideoID());
        assertArrayEquals(Files.readAllBytes(new File(TestApp.SERVER_DIR, "files/video3.mp4").toPath()),
                Files.readAllBytes(new File(downloaded.get(0).getVideoPath()).toPath()));
    }

    @Test
    public void localVideoPlaysWithoutDownloadAndFailedDownloadRecordsNothing() throws Exception {
        // A local path plays as given and hides the download button.
        VideoDisplayActivity local = open(new Intent().putExtra("VideoUrl", "/data/v.mp4").putExtra("VideoID", "7"));
        assertEquals("/data/v.mp4", shadowOf((VideoView) local.findViewById(R.id.video_view)).getVideoPath());
        assertEquals(View.GONE, local.findViewById(R.id.btn_download).getVisibility());

        // Port 1 on the local host, where the test expects the download to fail and to leave the
        // download table empty.
        VideoDisplayActivity unreachable = open(new Intent().putExtra("VideoUrl", "http://127.0.0.1:1/v.mp4").putExtra("VideoID", "8"));
        unreachable.findViewById(R.id.btn_download).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new database(unreachable).onGetDownloadVideoData().size());
    }
}

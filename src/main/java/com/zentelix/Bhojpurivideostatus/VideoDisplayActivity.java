/*
 * Plays the video named by the launching intent and writes it to the watch table as soon as the
 * screen is created. onCreate reads the extras, records the watch, starts playback and shows the
 * download button only for URLs beginning with "http". onDownload then copies the stream on a
 * worker thread into files/<VideoID>.mp4, records that path, and posts a toast back to the main
 * thread.
 */
package com.zentelix.Bhojpurivideostatus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zentelix.Bhojpurivideostatus.database_helper.database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Plays VideoUrl, a URL or a local path, and records it as watched. Videos from the server can be
 * downloaded under the app's files dir, which records them as downloaded.
 */
public class VideoDisplayActivity extends Activity {
    /**
     * Both are set from intent extras in onCreate and read again later by onDownload, so onCreate
     * must have run before a download starts.
     */
    private String VideoUrl, VideoID;
    private database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        VideoUrl = getIntent().getStringExtra("VideoUrl");
        VideoID = getIntent().getStringExtra("VideoID");
        String SearchTag = getIntent().getStringExtra("SearchTag");

        database = new database(this);
        // The watch is recorded before playback starts, so opening a video counts as watched even
        // if it never plays; a second open of the same VideoID replaces the earlier record.
        database.onInsertWatchVideo(VideoID, VideoUrl, getIntent().getStringExtra("ImageUrl"));

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(VideoUrl);
        videoView.start();

        TextView txt_search_tag = findViewById(R.id.txt_search_tag);
        txt_search_tag.setText(SearchTag);

        Button btn_download = findViewById(R.id.btn_download);
        // A local file path, which the history lists pass for downloads, does not start with
        // "http", so its button is hidden.
        btn_download.setVisibility(VideoUrl.startsWith("http") ? View.VISIBLE : View.GONE);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownload();
            }
        });
    }

    private void onDownload() {
        // The file is named by VideoID, so downloading the same video again writes over the same
        // file.
        final File file = new File(getFilesDir(), VideoID + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message = "Video downloaded";
                // The copy runs off the main thread because Android rejects network I/O on it.
                try (InputStream in = new URL(VideoUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // Reached only when the whole copy finished without an IOException, so a
                    // failed download leaves no record.
                    database.onInsertDownloadVideo(VideoID, file.getPath());
                } catch (IOException e) {
                    message = "Download failed";
                }
                final String result = message;
                // A toast must be shown from the UI thread, so the result is handed back through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VideoDisplayActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}

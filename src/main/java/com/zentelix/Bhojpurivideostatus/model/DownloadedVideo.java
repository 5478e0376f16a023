/*
 * One DownloadVideo row as read back from the database: the VideoID and the local path of its
 * file.
 */
package com.zentelix.Bhojpurivideostatus.model;

public class DownloadedVideo {
    private String VideoID;
    private String VideoPath;

    public DownloadedVideo(String VideoID, String VideoPath) {
        this.VideoID = VideoID;
        this.VideoPath = VideoPath;
    }

    public String getVideoID() {
        return VideoID;
    }

    public String getVideoPath() {
        return VideoPath;
    }
}

/*
 * One WatchVideo row as read back from the database: the VideoID, the URL it was played from, and
 * the thumbnail URL saved when it was opened.
 */
package com.zentelix.Bhojpurivideostatus.model;

public class WatchedVideo {
    private String VideoID;
    private String VideoURL;
    private String ImageURL;

    public WatchedVideo(String VideoID, String VideoURL, String ImageURL) {
        this.VideoID = VideoID;
        this.VideoURL = VideoURL;
        this.ImageURL = ImageURL;
    }

    public String getVideoID() {
        return VideoID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public String getImageURL() {
        return ImageURL;
    }
}

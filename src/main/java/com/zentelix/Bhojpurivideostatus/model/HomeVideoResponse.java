/*
 * Gson target for the three video-list requests: a success value and a list of videos, each with
 * an id, video URL, thumbnail URL and tag. Field names must match the JSON keys exactly, capitals
 * included.
 */
package com.zentelix.Bhojpurivideostatus.model;

import java.util.List;

public class HomeVideoResponse {
    private int success;
    private List<VideoData> VideoData;

    public int getSuccess() {
        return success;
    }

    public List<VideoData> getVideoData() {
        return VideoData;
    }

    public static class VideoData {
        private String VideoID;
        private String VideoUrl;
        private String ThumbUrl;
        private String Tag;

        public String getVideoID() {
            return VideoID;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getThumbUrl() {
            return ThumbUrl;
        }

        public String getTag() {
            return Tag;
        }
    }
}

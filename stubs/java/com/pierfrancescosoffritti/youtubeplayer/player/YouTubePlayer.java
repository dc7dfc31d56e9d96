// Stand-in for the YouTube player: plays nothing, keeps the cued video.
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private boolean playing;

    public boolean addListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    void ready() {
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    /**
     * The start time is ignored and nothing loads, whereas the library cues the video at that
     * time.
     */
    public void cueVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        this.playing = false;
    }

    public void pause() {
        playing = false;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}

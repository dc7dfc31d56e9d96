// Stand-in for the YouTube player's listener with empty defaults.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onCurrentSecond(float second) {
    }
}

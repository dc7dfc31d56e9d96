// Stand-in for the YouTube player's listener.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {
    void onReady();

    void onCurrentSecond(float second);
}

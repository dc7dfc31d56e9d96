/*
 * Shows a YouTube video, with an optional title and description, in a list row using a third-party
 * player view. bind initializes the player, which cues the item's video once ready and records the
 * current playback second. bind also installs a full-screen listener that enlarges the frame and
 * hides the texts on entering full screen and restores them on exit, telling the item's listener
 * each way. onFullScreenClosed lets outside code restore the row. onPause pauses playback once a
 * player exists, and onResume does nothing.
 */
package nl.pelraria.viewholders.article;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnFullScreenClosedListener;
import nl.pelraria.models.article.YoutubeItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class YoutubeViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener, OnFullScreenClosedListener {

    public TextView youtubeTitleTV;
    public TextView youtubeDescriptionTV;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Set only when the player reports ready, so it stays null until then and onPause skips it.
     */
    public YouTubePlayer youTubePlayer;
    private FrameLayout videoFrameLayout;
    /**
     * Player height measured at bind time and reapplied as the frame's minimum height when full
     * screen closes. It is 0 if the view had not been measured yet.
     */
    private int previousHeight;
    private String videoId;
    private float playbackPosition;
    private YouTubePlayerFullScreenListener fullScreenListener;

    public YoutubeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_youtube);
        youtubeTitleTV = itemView.findViewById(R.id.article_youtube_title);
        youtubeDescriptionTV = itemView.findViewById(R.id.article_youtube_description);
        youTubePlayerView = itemView.findViewById(R.id.youtube_player_view);
        videoFrameLayout = itemView.findViewById(R.id.youtube_frame);
    }

    @Override
    public void bind(ViewTypeModel model) {
        final YoutubeItem youtubeItem = (YoutubeItem) model;
        youtubeItem.setOnFullScreenClosedListener(this);


        AppUtil.displayTextIfAvailable(youtubeTitleTV, youtubeItem.getTitle());
        AppUtil.displayTextIfAvailable(youtubeDescriptionTV, youtubeItem.getDescription());

        // Read before any full-screen change, so the normal-size height is the one that gets
        // restored.
        previousHeight = youTubePlayerView.getMeasuredHeight();

        final String videoId = youtubeItem.getVideoId();

        youTubePlayerView.initialize(
                initializedYouTubePlayer -> initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        YoutubeViewHolder.this.youTubePlayer = initializedYouTubePlayer;
                        // Cueing at second 0 loads the video without starting playback.
                        YoutubeViewHolder.this.youTubePlayer.cueVideo(videoId, 0);
                    }

                    @Override
                    public void onCurrentSecond(float second) {
                        super.onCurrentSecond(second);
                        playbackPosition = second;
                    }
                }), true
        );

        // The listener of an earlier bind is replaced, so only the item shown now is told.
        youTubePlayerView.removeFullScreenListener(fullScreenListener);
        fullScreenListener = new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // The frame is enlarged before the item's listener hears of it.
                openYoutubeFullscreen();
                if (youtubeItem.getOnVideoFullScreenListener() != null) {
                    youtubeItem.getOnVideoFullScreenListener().onFullScreenOpened(youtubeItem);
                }
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                if (youtubeItem.getOnVideoFullScreenListener() != null) {
                    youtubeItem.getOnVideoFullScreenListener().onFullScreenClosed(youtubeItem);
                }
                // On exit the order flips: the listener is told first, then the row is restored.
                closeYoutubeFullscreen();
            }
        };
        youTubePlayerView.addFullScreenListener(fullScreenListener);
    }

    private void closeYoutubeFullscreen() {
        youTubePlayerView.exitFullScreen();
        // Width fills the parent and height wraps the content again, undoing the MATCH_PARENT
        // height set when opening.
        videoFrameLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
        );
        videoFrameLayout.setMinimumHeight(previousHeight);
        youtubeTitleTV.setVisibility(View.VISIBLE);
        youtubeDescriptionTV.setVisibility(View.VISIBLE);
    }

    private void openYoutubeFullscreen() {
        videoFrameLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );

        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();

        Point screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        // Use the shorter screen side as minimum height of the video frame
        int minimumHeight = Math.min(screenSize.x, screenSize.y);
        // On a 1080x1920 portrait screen this gives 1080, so the frame is at least as tall as the
        // screen is wide.
        videoFrameLayout.setMinimumHeight(minimumHeight);

        youtubeTitleTV.setVisibility(View.GONE);
        youtubeDescriptionTV.setVisibility(View.GONE);
        youTubePlayerView.enterFullScreen();
    }

    @Override
    public void onPause() {
        // Playback can be paused only after onReady has supplied a player; before that there is
        // nothing to pause.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFullScreenClosed() {
        // Called by outside code through the item. It exits the player's full screen and restores
        // the row layout and texts.
        closeYoutubeFullscreen();
    }
}

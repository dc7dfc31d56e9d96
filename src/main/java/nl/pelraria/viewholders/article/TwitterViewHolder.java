/*
 * Shows an embedded tweet with an optional title and description. bind records which tweet id the
 * holder now shows, clears the card, and starts an asynchronous fetch through the Twitter SDK. On
 * success, a TweetView styled by the night-mode preference fills the card, but only if the
 * result's id still matches the recorded one. On failure, the error is logged to Crashlytics and
 * the card stays empty.
 */
package nl.pelraria.viewholders.article;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import nl.pelraria.R;
import nl.pelraria.models.article.TwitterItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class TwitterViewHolder extends BasicViewHolder<ViewTypeModel> {


    private TextView twitterTitleTV;
    private TextView twitterDescriptionTV;
    private CardView twitterCardView;
    /**
     * Id of the tweet last requested by bind. Results that arrive with any other id are stale and
     * are ignored.
     */
    private long boundTweetId;

    public TwitterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_twitter);
        twitterTitleTV = itemView.findViewById(R.id.article_twitter_title);
        twitterDescriptionTV = itemView.findViewById(R.id.article_twitter_description);
        twitterCardView = itemView.findViewById(R.id.twitter_cardview);
    }

    @Override
    public void bind(ViewTypeModel model) {
        TwitterItem twitterItem = (TwitterItem) model;

        long tweetId = twitterItem.getTweetId();
        boundTweetId = tweetId;
        if (twitterCardView != null) {
            // Cleared at once so a recycled holder doesn't show the previous item's tweet while
            // the new one loads.
            twitterCardView.removeAllViews();
        }

        AppUtil.displayTextIfAvailable(twitterTitleTV, twitterItem.getTitle());
        AppUtil.displayTextIfAvailable(twitterDescriptionTV, twitterItem.getDescription());

        // The tweet loads asynchronously, so a tweet that arrives after this holder has been bound
        // to another item is dropped.
        TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean isNightMode = sharedPreferences.getBoolean("NightMode", false);
                // Night mode selects the SDK's dark tweet style; otherwise the light one is used.
                int tweetTheme = isNightMode ? R.style.tw__TweetDarkStyle : R.style.tw__TweetLightStyle;
                if (twitterCardView != null && result.data.id == boundTweetId) {
                    // Cleared again so that two successful loads for the same id don't stack two
                    // tweet views in the card.
                    twitterCardView.removeAllViews();
                    twitterCardView.addView(new TweetView(context, result.data, tweetTheme));
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // The exception goes to crash reporting; nothing is shown to the user.
                Crashlytics.log("Error inflating TweetView");

                Crashlytics.logException(exception);
            }
        });
    }
}

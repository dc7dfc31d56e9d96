// Stand-in for the Twitter kit's loader: delivers a tweet for the id on the main thread.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetUtils {

    /**
     * Never calls failure, unlike the Twitter kit.
     */
    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.success(new Result<>(new Tweet(tweetId))));
    }
}

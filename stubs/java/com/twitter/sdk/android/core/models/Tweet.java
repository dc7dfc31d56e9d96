// Stand-in for the Twitter kit's tweet model: only its id is known here.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public final long id;

    public Tweet(long id) {
        this.id = id;
    }
}

/*
 * Declares Retrofit GET calls for three feeds, each a fixed numeric feed path returning
 * FeedResult.
 */
package nl.pelraria.api;

import nl.pelraria.models.feed.FeedResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface for all feeds-api-calls
 */
public interface FeedAPI {

    @GET("feed/192")
    Call<FeedResult> getDumpertFeed();

    @GET("feed/219")
    Call<FeedResult> getAutobahnFeed();

    @GET("feed/194")
    Call<FeedResult> getDasKapitalFeed();
}

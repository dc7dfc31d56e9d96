/*
 * Declares a Retrofit GET to the oembed path, sending the given address as the url query
 * parameter.
 */
package nl.pelraria.api;

import nl.pelraria.models.InstagramApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Interface for all instagram-api-calls
 */
public interface InstagramApi {

    @GET("oembed")
    Call<InstagramApiResponse> getInstagramEmbed(@Query("url") String photoUrl);

}

/*
 * Declares one Retrofit POST, without body, to the increment-counter path, returning
 * GreenPixelResponse.
 */
package nl.pelraria.api;

import nl.pelraria.models.GreenPixelResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Interface for all green-pixel-api-calls
 */
public interface GreenPixelApi {

    @POST("increment-counter/")
    Call<GreenPixelResponse> incrementGreenPixelCounter();

}

/*
 * Declares a Retrofit GET on the user path returning UserDataResponse inside ApiResponse.
 */
package nl.pelraria.api;

import nl.pelraria.models.UserDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface for all user-api-calls
 */
public interface UserApi {

    @GET("user")
    Call<ApiResponse<UserDataResponse>> getUserData();
}

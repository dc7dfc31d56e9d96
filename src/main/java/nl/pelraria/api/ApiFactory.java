package nl.pelraria.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import nl.pelraria.ApiConstants;
import nl.pelraria.managers.AccountManager;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.gson.deserializers.ArrayAdapterFactory;
import nl.taldatro.appframework.gson.deserializers.DateDeserializer;
import nl.taldatro.appframework.util.Helper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds one Retrofit service per base URL, each with its own OkHttp client and Gson setup.
 */
public class ApiFactory<T> {

    private static final String KEY_USER_TOKEN = "X-User-API-Token";

    public T createApiService(Context context, String baseApiUrl, Class<T> serviceClass) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connects may take up to 5 seconds, reads and writes up to 3 seconds, after which the
        // call fails through onFailure.
        httpClient.connectTimeout(ApiConstants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(ApiConstants.API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(ApiConstants.API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);

        // The user agent and token headers go only to these two exact base URLs; any change to a
        // URL string drops the headers.
        if (baseApiUrl.equals("https://www.newsportal.example/api/v1.0/") ||
                baseApiUrl.equals("https://commenters.example/api/v1.0/")) {
            httpClient.addInterceptor(getUserAgentInterceptor(context));
            httpClient.addInterceptor(tokenInterceptor(context));
        }

        // builds the okhttpclient based on the setup above
        OkHttpClient httpClientSetup = httpClient.build();

        // Define a GSon builder with the appropriate date adapters
        Gson gson = customGsonSetup();

        // Starts building the Retrofit object with the previous OkHttp and GSon objects, along with the base url for the call
        // adds a convertor to use Gson
        // adds a converter to handle the scalars as a String object
        // sets the  okhttpclient
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseApiUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClientSetup)
                .build();
        return retrofit.create(serviceClass);
    }


    private Gson customGsonSetup() {
        // Define a custom GSon builder with the appriopriate type-adapters registered on it.
        GsonBuilder builder = new GsonBuilder();
        // Register new (de)serializers/deserializers for the custom types of IO mappings, if there is any
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        // Array type adapter factory from the framework, registered for every service.
        builder.registerTypeAdapterFactory(new ArrayAdapterFactory());
        return builder.create();
    }

    /**
     * Get an interceptor to attach a useragent header to every api call
     *
     * @param context The context used to build the useragent
     * @return An interceptor object the adds the useragent header to the requests
     */
    private Interceptor getUserAgentInterceptor(final Context context) {
        return chain -> {
            final Request originalRequest = chain.request(); // gets the original request
            final Request requestWithNewUserAgent = originalRequest.newBuilder()
                    .addHeader("User-Agent", AppUtil.getUserAgent(context)) // adds the useragent header to the original request
                    .build();
            return chain.proceed(requestWithNewUserAgent); // connects with and proceeds the call in okhttp
        };
    }

    /**
     * Get an interceptor to attach the user token header to every api call
     *
     * @return An interceptor object the adds the user token header to the requests, if a token is present
     */
    private Interceptor tokenInterceptor(final Context context) {
        return chain -> {
            Request request = chain.request(); // gets the original request

            // The account is read on every request, so a login or logout applies to the next call
            // without rebuilding the client.
            AccountManager accountManager = AccountManager.getInstance();
            // A missing account or unset token sends the request without the token header.
            if (accountManager.getAccount() != null && Helper.isSet(accountManager.getAccount().getToken())) {
                String token = accountManager.getAccount().getToken();
                request = request.newBuilder()
                        .addHeader(KEY_USER_TOKEN, token) // adds the user token to the header if present
                        .build();

            }

            return chain.proceed(request); // connects with and proceeds the call in okhttp

        };
    }

    /**
     * Get an interceptor to add a custom header to every api call
     *
     * @param header The header of the item
     * @param value  The value of the header item
     * @return The Interceptor object which adds the value in the header
     */
    private Interceptor getCustomInterceptor(String header, String value) {
        return chain -> {
            final Request originalRequest = chain.request();
            final Request requestWith = originalRequest.newBuilder()
                    .addHeader(header, value) // adds the headerItem to the header
                    .build();
            return chain.proceed(requestWith); // connects with and proceeds the call in okhttp
        };
    }
}

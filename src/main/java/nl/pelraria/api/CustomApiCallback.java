package nl.pelraria.api;

import com.crashlytics.android.Crashlytics;

import nl.taldatro.appframework.api.OnApiFailureListener;
import nl.taldatro.appframework.api.OnApiSuccessListener;
import nl.taldatro.appframework.util.Helper;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overridden callback for retrofit2 calls
 */
public class CustomApiCallback<T> implements Callback<T> {

    protected OnApiSuccessListener<T> onSuccesListener; // A reference to the caller for an success response
    protected OnApiFailureListener<T> onFailureListener; // A reference to the caller for an fail response

    /**
     * Initializes the callback with the success-listener and fail-listener objects
     *
     * @param onSuccesListener The listener to call on an successfull response
     * @param onFailureListener The listener to call on an failed response
     */
    public CustomApiCallback(OnApiSuccessListener<T> onSuccesListener, OnApiFailureListener onFailureListener) {
        this.onSuccesListener = onSuccesListener;
        this.onFailureListener = onFailureListener;
    }

    /**
     * Overridden method which handles the response from retrofit2 api calls
     *
     * @param response The response to parse
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Success is reported only when the response is 2xx and the body is non-null; other cases
        // go to the failure listener.
        if (response != null && onSuccesListener != null) {
            if (response.body() != null && response.isSuccessful()) {
                // if the call is succesfull and the body is present, call the api success listener
                onSuccesListener.onSuccess(response.body());
            } else if (onFailureListener != null) {
                // if its unsuccessful, parse the errors
                onFailureListener.parseFailedResponse(response);
            }
        } else if (onFailureListener != null) {
            // if the response is null
            onFailureListener.parseFailedResponse(response);
        }
    }

    /**
     * Overridden method to handle all failures on the Call
     *
     * @param t The thrown throwable object
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (onFailureListener != null) {
            onFailureListener.parseFailure(call != null && call.request() != null && call.request().url() != null ? call.request().url().toString() : null, t);
        }

        // Runs even when the failure listener is null.
        final HttpUrl httpUrl = call.request().url();

        // Joins scheme, host and path with no separators or query string, for the log message
        // only.
        String url = httpUrl.scheme() + httpUrl.host() + httpUrl.encodedPath();

        // Logs that the device is offline only when a context exists to check.
        if (onFailureListener != null && onFailureListener.getContext() != null && !Helper.isOnline(onFailureListener.getContext())) {
            Crashlytics.log("No internet available");
        }
        Crashlytics.log("An api-error occured using url: " + url);
        Crashlytics.logException(t);
    }
}

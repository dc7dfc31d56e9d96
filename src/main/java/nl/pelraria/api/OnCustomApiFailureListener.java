package nl.pelraria.api;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.api.OnApiFailureListener;

import retrofit2.Response;

/**
 * Custom onfailure listener, which by default tries to parse the GS-api error messages
 */
public abstract class OnCustomApiFailureListener<T> extends OnApiFailureListener<T> {

    public OnCustomApiFailureListener(Context context) {
        super(context);
    }

    /**
     * Overriden method to parse an failedresponse.
     * This variant contains an extra parsing-step to parse the GS-API-errormessages
     * @param response The messages to parse
     */
    @Override
    public void parseFailedResponse(Response<T> response) {
        final ApiErrorMessage errorMessage = new ApiErrorMessage();
        // sets the responsecode
        errorMessage.setResponseCode(response.code());

        // Any parse error is logged and swallowed so onFailure is always reached.
        try {
            if (response.errorBody() != null && response.errorBody().charStream() != null) {
                // get the body object from the response and build an ApiError from it
                ApiResponse apiResponse = new Gson().fromJson(response.errorBody().charStream(), ApiResponse.class);
                if (apiResponse != null && apiResponse.getMessage() != null) {
                    // sets the errordescription
                    errorMessage.setDescription(apiResponse.getMessage());
                    Crashlytics.log(apiResponse.getMessage());
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Always wraps the HTTP reason phrase, even when a description was parsed from the body.
        errorMessage.setThrowable(new RuntimeException(response.message())); // sets the exception
        onFailure(errorMessage);
    }


    @Override
    public void parseFailure(String url, Throwable t) {
        // Transport failure with no response; the url argument is not used.
        final ApiErrorMessage errorMessage = new ApiErrorMessage();
        errorMessage.setThrowable(t); // sets the exception
        onFailure(errorMessage);
    }

}

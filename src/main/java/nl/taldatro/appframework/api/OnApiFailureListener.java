package nl.taldatro.appframework.api;

import android.content.Context;

import retrofit2.Response;

/**
 * This abtstract class can be used to wrap the error handing from API calls
 * @param <T>
 */
public abstract class OnApiFailureListener<T> {

	protected Context context;

	public OnApiFailureListener(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Receives either a response code or a throwable, never both from this class.
	 */
	public abstract void onFailure(ApiErrorMessage error);

	public void parseFailedResponse(Response<T> response) {
		// Only the HTTP code is kept; the error body is not read.
		ApiErrorMessage error = new ApiErrorMessage();
		error.setResponseCode(response.code());
		this.onFailure(error);
	}

	/**
	 * The uri is accepted but not stored in the error.
	 */
	public void parseFailure(String uri, Throwable exception) {
		ApiErrorMessage apiError = new ApiErrorMessage();
		apiError.setThrowable(exception);
		onFailure(apiError);
	}

}

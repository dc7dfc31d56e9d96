package nl.taldatro.appframework.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @param <T>	Response model
 * This generic class represents the definition of a method where and how a retrofit2 call is build and with this class all possible outcomings of the result are handled
 */
public class ApiCallback<T> implements Callback<T> {

	/**
	 * Either listener may be null; that outcome is then dropped silently.
	 */
	protected OnApiSuccessListener<T> onSuccesListener;
	protected OnApiFailureListener<T> onFailureListener;

	public ApiCallback(OnApiSuccessListener<T> successListener, OnApiFailureListener apiFailureListener) {
		this.onSuccesListener = successListener;
		this.onFailureListener = apiFailureListener;
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		// A successful response with no success listener is not reported at all.
		if (response != null && response.isSuccessful()) {
			if (onSuccesListener != null) {
				onSuccesListener.onSuccess(response.body());
			}
		} else {
			if (onFailureListener != null) {
				// The response may be null here, which parseFailedResponse dereferences.
				onFailureListener.parseFailedResponse(response);
			}
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable error) {
		if (onFailureListener != null) {
			// Url stays null if the call, request or url is missing.
			String url = null;
			if (call != null) {
				if (call.request() != null) {
					if (call.request().url() != null) {
						url = call.request().url().toString();
					}
				}
			}
			onFailureListener.parseFailure(url, error);
		}
	}

}

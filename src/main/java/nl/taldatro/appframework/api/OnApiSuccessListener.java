/*
 * Receives the deserialized body of a successful API response.
 */
package nl.taldatro.appframework.api;

public interface OnApiSuccessListener<T> {

	void onSuccess(T result);

}

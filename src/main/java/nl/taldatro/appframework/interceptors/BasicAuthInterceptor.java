package nl.taldatro.appframework.interceptors;

import android.util.Base64;

/**
 *
 * This interceptor can be used to add basic authentication to a OkHTTP clients
 * Before use this interceptor you should be sure are the connection encrypted
 *
 */
public class BasicAuthInterceptor extends AuthenticationInterceptor {

	public BasicAuthInterceptor(String username, String password) {
		super("");
		String credentials = username + ":" + password;
		// NO_WRAP keeps the header on one line; bytes use the platform default charset.
		authorizationToken = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
	}

}

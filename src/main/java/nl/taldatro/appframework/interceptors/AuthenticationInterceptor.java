/*
 * An OkHttp interceptor that copies each outgoing request, sets the token given at construction as
 * its Authorization header, and passes the copy down the chain.
 */
package nl.taldatro.appframework.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the authorization token as the Authorization header of every request.
 */
public class AuthenticationInterceptor implements Interceptor {

    protected String authorizationToken;

    public AuthenticationInterceptor(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already present rather than adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("Authorization", authorizationToken)
                .build();
        return chain.proceed(request);
    }
}

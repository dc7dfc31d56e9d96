/*
 * Holds the fixed network settings: the login address, endpoint base URLs and two timeout values,
 * all as static final constants.
 */
package nl.pelraria;

public class ApiConstants {

    public static final String AUTH_STAGING_NAME = "";
    public static final String AUTH_STAGING_PASSWORD = "";
    /**
     * The query's next value names a token path under the same host's user API, which USER_API_URL
     * also points to.
     */
    public static final String LOGIN_URL = "https://users.example/user/sign-in?next=/api/v1.0/user/token/";

    public static final int CONNECTION_TIMEOUT = 5000;
    public static final int API_REQUEST_TIMEOUT = 3000;

    /**
     * Like the user, pixel, poll and feed roots it ends in a slash, unlike INSTAGRAM_API_BASE_URL.
     */
    public static final String PELRARIA_API_BASE_URL = "https://www.newsblog.example/api/v1.0/";
    public static final String INSTAGRAM_API_BASE_URL = "https://api.instagram.com";
    public static final String USER_API_URL = "https://users.example/api/v1.0/";
    public static final String GREEN_PIXEL_BASE_URL = "https://pixel.newsblog.example/";
    public static final String POLL_BASE_URL = "https://www.newsblog.example/app/polls/";
    /**
     * This is the only root here that uses plain http.
     */
    public static final String FEED_BASE_URL = "http://feed.publisher.example/api/";
}

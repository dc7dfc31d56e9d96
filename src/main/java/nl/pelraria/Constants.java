/*
 * Collects app-wide constants: the refresh interval, site and help page URLs, the keys for intent
 * extras, the app's user agent string and a corner radius.
 */
package nl.pelraria;

public class Constants {

    /**
     * 3,600,000 = 60 × 60 × 1000, so the value is counted in milliseconds.
     */
    public static final int REFRESH_TIME = 3600000; // 1 hour
    public static final String PELRARIA_URL = "https://www.newsblog.example";
    public static final String INSTAGRAM_URL = "https://www.instagram.com";

    // Extras
    public static final String EXTRA_NEWS_ARTICLE = "NewsArticle";
    /**
     * Each key is a distinct string, so extras put into one bundle under different keys never
     * overwrite each other.
     */
    public static final String EXTRA_NEWS_ARTICLE_ID = "NewsArticleId";
    public static final String EXTRA_NEWS_ARTICLE_CRC = "NewsArticleCrc";
    public static final String EXTRA_URL = "Url";
    /**
     * PelraRiaApplication also reads this key from the default shared preferences, so the same
     * string serves as an intent extra and as a stored setting.
     */
    public static final String EXTRA_NIGHT_MODE = "NightMode";
    public static final String EXTRA_BREAKING_NEWS_ID = "BreakingNewsId";
    public static final String EXTRA_USER_DATA = "UserData";
    public static final String EXTRA_IMAGE_URL = "ImageUrl";
    public static final String EXTRA_COMMENT = "Comment";
    public static final String EXTRA_ACCOUNT = "Account";
    public static final String EXTRA_SLUG = "Slug";
    public static final String EXTRA_DOSSIER_ITEM = "DossierItem";

    /**
     * It currently holds the same value as PELRARIA_URL.
     */
    public static final String TIPS_URL = "https://www.newsblog.example";
    public static final String RULES_URL = "https://www.newsblog.example/huisregels/";
    public static final String PRIVACY_URL = "https://www.newsblog.example/privacy_en_koekies/";
    public static final String CONTACT_URL = "https://www.newsblog.example/contact/";

    /**
     * Any change to this agent string alters what every request using it sends to the server.
     */
    public static final String PELRARIA_USER_AGENT = "NewsBlogAndroidApp/2.0";
    /**
     * Host plus path with no scheme, unlike PELRARIA_URL, so it cannot be swapped for that
     * constant.
     */
    public static final String COOKIE_PELRARIA_URL = "www.newsblog.example/";

    // Misc
    public static final int CORNER_RADIUS = 3;
}

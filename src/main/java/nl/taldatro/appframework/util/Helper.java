/*
 * Static utilities with no shared state, covering text checks, HTML parsing, resource and display
 * lookups, connectivity, the keyboard and extracting a YouTube id from a URL.
 */
package nl.taldatro.appframework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small static helpers shared by the apps.
 */
public class Helper {

    /**
     * True only for non-null text with at least one non-whitespace character; for example, a
     * string of spaces gives false.
     */
    public static boolean isSet(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Null gives empty text.
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context gives null instead of throwing, so callers must handle a null result.
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void closeKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service is missing or no view is given; the view only supplies the
        // window token.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The id of a youtube.com or youtu.be video URL, else null.
     */
    public static String getYoutubeVideoId(String url) {
        if (!isSet(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        String id = null;
        // Short links take the last path segment, so a path of /abc gives abc; subdomains of
        // either host also match.
        if (host.equals("youtu.be") || host.endsWith(".youtu.be")) {
            id = uri.getLastPathSegment();
        } else if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            // Watch links use the v query parameter; a path of the form /embed/id is tried only
            // when v is absent and the path has exactly two segments.
            id = uri.getQueryParameter("v");
            if (id == null && uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("embed")) {
                id = uri.getPathSegments().get(1);
            }
        }
        // Blank ids, such as an empty v parameter, give null, as does any other host, since id
        // then stays null.
        return isSet(id) ? id : null;
    }
}

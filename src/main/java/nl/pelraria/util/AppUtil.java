/*
 * Static helpers used by screens and list rows: relative date strings, a few string checks,
 * night-mode and WebView setup, snackbars, and link handling. The date formatters test whether a
 * date falls on today's or the previous calendar day in the default time zone, and otherwise use a
 * fixed day-and-time pattern. Link handling has two steps: makeLinkClickable (directly or through
 * setTextViewHTML) swaps each URLSpan for a ClickableSpan that reports taps to a listener, and the
 * listener can pass the URL to handleUrlInApp. handleUrlInApp routes the URL to an intent, an app,
 * or WebViewActivity. The class has no fields; loadNightMode reads default shared preferences and
 * sets AppCompatDelegate's process-wide default.
 */
package nl.pelraria.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import nl.pelraria.R;
import nl.pelraria.activities.WebViewActivity;
import nl.pelraria.interfaces.OnUrlSpanClickedListener;
import nl.taldatro.appframework.util.Helper;

public class AppUtil {
    /**
     * Returns the "today at" or "yesterday at" resource string filled with the HH:mm time when
     * creationDate is on the current or previous calendar day. Otherwise it returns "dd-MM-yyyy
     * HH:mm". A date on the previous day at 23:15 gives the yesterday string with 23:15. A date
     * two days back, or any future day, gives the full pattern.
     */
    public static String formatDate(Context context, Date creationDate) {
        Calendar now = Calendar.getInstance();
        Calendar creationDateCal = Calendar.getInstance();
        creationDateCal.setTime(creationDate);
        // The day before today, also across the start of a month or year.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        String timeString = timeFormatter.format(creationDate);
        // Year, month and day of month are all compared, so the same day number in another month
        // is not treated as today.
        if (now.get(Calendar.YEAR) == creationDateCal.get(Calendar.YEAR) &&
            now.get(Calendar.MONTH) == creationDateCal.get(Calendar.MONTH) &&
            now.get(Calendar.DAY_OF_MONTH) == creationDateCal.get(Calendar.DAY_OF_MONTH)) {
           // The resource string is used as a format pattern, and its %s placeholder receives the
           // time.
           return String.format(context.getString(R.string.today_at), timeString);
        }else if (yesterday.get(Calendar.YEAR) == creationDateCal.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == creationDateCal.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DAY_OF_MONTH) == creationDateCal.get(Calendar.DAY_OF_MONTH)) {
            return String.format(context.getString(R.string.yesterday_at), timeString);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return formatter.format(creationDate);
    }

    /**
     * Uses the same today and yesterday test as formatDate, but with the comment resource strings.
     * Older and future dates use formatCommentDate instead. Every result is padded with one space
     * on each side, so the fallback comes out as "  | dd-MM-yyyy | HH:mm  " with doubled outer
     * spaces.
     */
    public static String formatCommentDateNew(Context context, Date creationDate) {
        Calendar now = Calendar.getInstance();
        Calendar creationDateCal = Calendar.getInstance();
        creationDateCal.setTime(creationDate);
        // The day before today, also across the start of a month or year.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        String timeString = timeFormatter.format(creationDate);
        String resultDateString = "";
        if (now.get(Calendar.YEAR) == creationDateCal.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == creationDateCal.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == creationDateCal.get(Calendar.DAY_OF_MONTH)) {
            resultDateString = String.format(context.getString(R.string.comment_today_at), timeString);
        }else if (yesterday.get(Calendar.YEAR) == creationDateCal.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == creationDateCal.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DAY_OF_MONTH) == creationDateCal.get(Calendar.DAY_OF_MONTH)) {
            resultDateString = String.format(context.getString(R.string.comment_yesterday_at), timeString);
        }else {
            resultDateString = formatCommentDate(context, creationDate);
        }
        return " " + resultDateString + " ";
    }

    /**
     * Builds " | dd-MM-yyyy | HH:mm " from two separate formatters, both using the default locale
     * and time zone. The leading and trailing separators are part of the result.
     */
    public static String formatCommentDate(Context context, Date creationDate) {
        SimpleDateFormat dayFormatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = dayFormatter.format(creationDate);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        String timeString = timeFormatter.format(creationDate);
        return " | " + dateString + " | " + timeString + " ";
    }

    /**
     * Replaces only the last occurrence of substring and returns input unchanged when there is
     * none. Example: replaceLast("a-b-c", "-", "+") finds index 3, keeps "a-b", appends "+" and
     * then the tail "c", giving "a-b+c". An empty substring matches at input.length(), so
     * replacement is appended at the end.
     */
    public static String replaceLast(String input, String substring, String replacement)
    {
        int start = input.lastIndexOf(substring);
        if(start > -1)
        {
            int end = start + substring.length();
            StringBuilder sb = new StringBuilder(input.substring(0, start));
            sb.append(replacement);
            sb.append(input.substring(end, input.length()));
            return sb.toString();
        }
        return input;
    }

    /**
     * Shows text and sets tv to VISIBLE when Helper.isSet accepts the text. Otherwise tv is set to
     * GONE, so it takes no layout space. A null tv makes the call a no-op.
     */
    public static void displayTextIfAvailable(TextView tv, String text) {
        if (tv == null) {
            return;
        }

        if (Helper.isSet(text)) {
            Spanned spanned = Helper.fromHtml(text);
            // If the HTML-parsed form is empty, the raw string is shown instead, so a set text
            // never leaves a visible but blank view.
            if (spanned.length() > 0) {
                tv.setText(spanned);
            } else {
                tv.setText(text);
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public static boolean isInteger( String input )  {
        return isInteger( input, 10);
    }

    /**
     * Accepts an optional leading minus followed by one or more characters that are digits in
     * radix. A plus sign, spaces and out-of-range values are not checked, so "99999999999" passes
     * even though it overflows int. Examples in base 10: "-12" is true, while "-", "" and "1a" are
     * false. "1a" is true in base 16. input must not be null, because isEmpty is called on it.
     */
    public static boolean isInteger( String input, int radix ) {
        if(input.isEmpty())
            return false;

        for(int i = 0; i < input.length(); i++) {
            // A minus is allowed only at position 0, and only when at least one more character
            // follows it.
            if(i==0 && input.charAt(i) == '-'){
                if(input.length() == 1)
                    return  false;
                else
                    continue;
            }

            // Character.digit returns -1 for any character that is not a digit in the given radix.
            if(Character.digit(input.charAt(i),radix) < 0)
                return false;
        }

        return true;
    }

    /**
     * Reads the boolean "NightMode" key from the default shared preferences, treating a missing
     * key as false. It then sets AppCompatDelegate's default night mode to YES or NO. That default
     * is process-wide, not limited to this activity.
     */
    public static void loadNightMode(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        boolean nightMode = prefs.getBoolean("NightMode", false);

        if (nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Constructs a WebView and discards it at once. Any exception is logged and swallowed, so
     * callers never see a failure from this call.
     */
    public static void nightmodeWorkAround(Context context) {
        try {
            new WebView(context);

        } catch (Exception e) {
            Log.e("workaround", "Got exception while trying to instantiate WebView to avoid " +
                                "night mode issue. Ignoring problem.", e);
        }
    }

    /**
     * Enables JavaScript, disables geolocation, caching and app cache, allows mixed content in
     * compatibility mode, and fits pages to the screen width through overview mode and wide
     * viewport. The horizontal scroll bar is hidden.
     */
    public static void initDefaultWebsettings(@NonNull WebView webView, @NonNull Context context) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(false);
        // The token is appended to the WebView's current string, so calling this twice on one
        // WebView adds it twice.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " PelraRiaAndroidApp/2.0");
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        // Remote debugging is enabled only on KitKat or newer and only when the application info
        // carries FLAG_DEBUGGABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            // This static call affects every WebView in the process, not only webView.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Builds "<app_name>/2.0 (Android <release>; <manufacturer> <model>; <fingerprint>)" from the
     * app name resource and the Build constants. A null context yields an empty string.
     */
    public static String getUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        String userAgent = context.getString(R.string.app_name);
        userAgent += "/";
        userAgent += "2.0";
        userAgent += " (";

        userAgent += "Android ";
        userAgent += Build.VERSION.RELEASE; // e.g. 6.0.1
        userAgent += "; ";
        userAgent += Build.MANUFACTURER; // e.g. asus
        userAgent += " ";
        userAgent += Build.MODEL; // e.g. Nexus 7
        userAgent += "; ";
        userAgent += Build.FINGERPRINT;
        userAgent += ")";

        return userAgent;
    }

    public static void showSnackbar(Context context,
                                    View parentView,
                                    @StringRes
                                    int textId,
                                    boolean longDuration) {
        // Resolves textId through context and delegates to the String overload.
        showSnackbar(context, parentView, context.getString(textId), longDuration);
    }

    /**
     * Picks LENGTH_LONG or LENGTH_SHORT, then tints the snackbar's view with snackbar_color before
     * showing it.
     */
    public static void showSnackbar(Context context, View parentView, String text, boolean longDuration) {
        Snackbar snackbar;
        if (longDuration) {
            snackbar = Snackbar.make(parentView, text, Snackbar.LENGTH_LONG);
        } else {
            snackbar = Snackbar.make(parentView, text, Snackbar.LENGTH_SHORT);
        }
        snackbar.getView().setBackgroundColor(Helper.getColor(context, R.color.snackbar_color));
        snackbar.show();
    }

    /**
     * LENGTH_INDEFINITE keeps the message on screen until it is dismissed or its OK action is
     * tapped. Tapping OK calls retry.
     */
    public static void showEndlessScrollError(Context context, View rootView, View.OnClickListener retry) {
        Snackbar snackbar = Snackbar.make(rootView, R.string.error_endless_scroll, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, retry);
        if (snackbar != null) {
            snackbar.getView().setBackgroundColor(Helper.getColor(context, R.color.snackbar_color));
            snackbar.show();
        }
    }

    /**
     * Replaces span with a ClickableSpan that has the same start, end and flags, and is drawn in
     * the link colour without underline. A tap passes the original URLSpan to the listener; with a
     * null listener a tap does nothing. Because the URLSpan is removed, the URL is not opened by
     * URLSpan's own click handling, so the listener decides what happens. span must already be
     * attached to strBuilder.
     */
    public static void makeLinkClickable(Spannable strBuilder,
                                   final URLSpan span,
                                   final OnUrlSpanClickedListener onUrlSpanClickedListener) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (onUrlSpanClickedListener != null) {
                    onUrlSpanClickedListener.onUrlSpanClicked(span);
                }
            }

            @Override
            public void updateDrawState(final TextPaint drawState) {
                drawState.setColor(drawState.linkColor);
                drawState.setUnderlineText(false);
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses html, swaps every URLSpan for a listener-backed ClickableSpan, and installs
     * LinkMovementMethod. Without that movement method, the ClickableSpans would not receive taps.
     */
    public static void setTextViewHTML(TextView text,
                                       String html,
                                       OnUrlSpanClickedListener onUrlSpanClickedListener)
    {
        CharSequence sequence = Helper.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The spans are collected into an array first, so removing them inside the loop does not
        // disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, onUrlSpanClickedListener);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void handleIntentUrl(Context context, String url) {
        if (url.startsWith("intent://")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Crashlytics.logException(e);
            }
            if (intent != null) {
                // The parsed intent is forced into CATEGORY_BROWSABLE, and its explicit component
                // and selector are cleared. The URL can then only reach activities chosen by
                // intent resolution.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                // Intent.setSelector exists only from API 15 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                // The intent starts only if an activity resolves with MATCH_DEFAULT_ONLY, so an
                // unmatched intent is silently dropped.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    public static void handleUrlInApp(Context context, String url) {
        try {
            if (url.startsWith("intent://")) {
                AppUtil.handleIntentUrl(context, url);
            } else if (url.startsWith("https://") || url.startsWith("http://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("nl.pelraria");
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Url", url);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so other contexts get the default
            // transition.
            if (context instanceof Activity) {
                Activity activity = ((Activity)context);
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }
    }

    /**
     * Shifts date in place by the default time zone's offset at that instant, including daylight
     * saving time, treating the stored value as UTC. With a +1 hour offset, a stored 10:00 becomes
     * 11:00. Calling this twice on the same Date shifts it twice.
     */
    public static void UTCToLocalTime(Date date) {
        TimeZone tz = TimeZone.getDefault();
        date.setTime(date.getTime() + tz.getOffset(date.getTime()));
    }
}

/*
 * Shows a poll web page inside a list row. bind sets up the row's WebView, stores the night-mode
 * preference in a cookie for the site, and sends every link the page follows back into the same
 * WebView. It then loads the poll address built from the item's poll id. onPause and onResume,
 * from the lifecycle listener contract, pause and resume the WebView and its timers.
 */
package nl.pelraria.viewholders.article;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.pelraria.R;
import nl.pelraria.models.article.PollItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class PollViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener {

    private WebView pollWebview;

    public PollViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_poll);
        pollWebview = itemView.findViewById(R.id.article_poll_webview);
    }

    @Override
    public void bind(ViewTypeModel model) {
        PollItem pollItem = (PollItem) model;

        AppUtil.initDefaultWebsettings(pollWebview, context);

        // Reads the app-wide night mode flag, which is false when it was never stored, so the page
        // can match the app theme.
        boolean nightMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NightMode", false);
        String cookie = "{\"night_mode\":" +
                (nightMode ? "true" : "false") +
                ",\"adblock_notified\":true}";
        // Set before loadUrl below so the first request can already carry it. With night mode on,
        // the value is {"night_mode":true,"adblock_notified":true}.
        CookieManager.getInstance().setCookie("https://www.site.example", "client_preferences=" + cookie);

        // Keep every navigation inside the poll WebView
        pollWebview.setWebViewClient(new WebViewClient() {
            // This overload receives a WebResourceRequest and is used from API 24. The String
            // overload below covers older versions, and both go through handleUri.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(Uri.parse(url));
            }

            // Returning true tells the WebView the host took over the navigation. The URL is then
            // loaded explicitly, so it still opens in this view.
            private boolean handleUri(final Uri uri) {
                pollWebview.loadUrl(uri.toString());
                return true;
            }
        });
        String pollUrl = "https://www.site.example/app/polls/" + pollItem.getPollId() + "/";
        pollWebview.loadUrl(pollUrl);
    }


    @Override
    public void onPause() {
        if (pollWebview != null) {
            pollWebview.onPause();
            pollWebview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if (pollWebview != null) {
            pollWebview.onResume();
            pollWebview.resumeTimers();
        }
    }
}

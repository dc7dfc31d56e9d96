/*
 * Shows an Instagram post in an article row. On bind it fills the optional title and description
 * and configures the WebView. It installs a client that opens every link in WebViewActivity. If
 * the item has an Instagram URL, it asks ApiManager for the embed HTML and loads the result
 * asynchronously with an instagram.com base URL. Pause and resume are forwarded to the WebView
 * through LifecycleListener.
 */
package nl.pelraria.viewholders.article;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.activities.WebViewActivity;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.models.InstagramApiResponse;
import nl.pelraria.models.article.InstagramItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.api.OnApiSuccessListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class InstagramViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener {
    private TextView instagramTitleTV, instagramDescriptionTV;
    private WebView instagramWebview;

    public InstagramViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_instagram);

        instagramTitleTV = (TextView) itemView.findViewById(R.id.article_instagram_title);
        instagramDescriptionTV = (TextView) itemView.findViewById(R.id.article_instagram_description);
        instagramWebview = (WebView) itemView.findViewById(R.id.article_instagram_web);
    }

    @Override
    public void bind(ViewTypeModel item) {
        InstagramItem instagramItem = (InstagramItem)item;

        AppUtil.displayTextIfAvailable(instagramTitleTV, instagramItem.getTitle());
        AppUtil.displayTextIfAvailable(instagramDescriptionTV, instagramItem.getDescription());

        // Only the wide viewport is overridden after the shared defaults, so the embed lays out at
        // the device width.
        AppUtil.initDefaultWebsettings(instagramWebview, context);
        WebSettings webSettings = instagramWebview.getSettings();
        webSettings.setUseWideViewPort(false);

        //Open links in app
        instagramWebview.setWebViewClient(new WebViewClient() {
            // Any non-empty URL goes to urlHandled, which always returns true, so links never
            // navigate inside the row. The WebResourceRequest overload below covers Lollipop and
            // later.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url != null && !url.isEmpty()) {
                    return urlHandled(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    return urlHandled(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });

        //Load the instagram embedded code by using our API
        if(Helper.isSet(instagramItem.getInstagramUrl())) {
            // The embed HTML comes from the app's own API, not from Instagram directly. The
            // WebView loads only in onSuccess, and nothing is loaded when the URL is not set.
            ApiManager.getInstance().getInstagramEmbedCode(instagramItem.getInstagramUrl(), new OnApiSuccessListener<InstagramApiResponse>() {
                @Override
                public void onSuccess(InstagramApiResponse response) {
                    String html = response.getHtml();
                    // The instagram.com base URL lets relative URLs and scripts in the returned
                    // embed resolve against Instagram rather than about:blank.
                    instagramWebview.loadDataWithBaseURL("https://www.instagram.com", html, "text/html", "UTF-8", null);
                }
            }, new OnCustomApiFailureListener(context) {
                // Failures are dropped here: onFailure is overridden with an empty body, so
                // nothing is loaded and no message is shown from this holder.
                @Override
                public void onFailure(ApiErrorMessage errorMessage) {
                    //Nothing
                }
            });
        }

    }

    /**
     * Opens the link in WebViewActivity under the "Url" extra and returns true so the calling
     * WebView cancels its own navigation.
     */
    private boolean urlHandled(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void onPause() {
        // pauseTimers is process-wide, so it must always be paired with the resumeTimers in
        // onResume.
        if(instagramWebview != null) {
            instagramWebview.onPause();
            instagramWebview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if(instagramWebview != null) {
            instagramWebview.onResume();
            instagramWebview.resumeTimers();
        }
    }
}

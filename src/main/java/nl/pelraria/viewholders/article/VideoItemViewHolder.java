/*
 * Plays a web video inside a list row by wrapping the item's video URL in an iframe page and
 * loading it into a custom WebView. bind registers the holder as the item's full-screen-closed
 * listener and sets the WebView options. It also installs a WebChromeClient that forwards the
 * WebView's custom-view show and hide events to the item's listener. When full screen is closed
 * elsewhere, onFullScreenClosed asks the page to leave its own full-screen state. onPause and
 * onResume suspend and restart the WebView and its timers.
 */
package nl.pelraria.viewholders.article;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnFullScreenClosedListener;
import nl.pelraria.models.article.VideoItem;
import nl.pelraria.util.AppUtil;
import nl.pelraria.views.VideoWebView;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class VideoItemViewHolder extends BasicViewHolder<ViewTypeModel> implements OnFullScreenClosedListener, LifecycleListener {

    private VideoWebView videoWebView;
    private TextView videoTitleTV;
    private TextView videoDescriptionTV;
    /**
     * Rebuilt on every bind so that its callbacks refer to the item bound most recently.
     */
    private WebChromeClient webChromeClient;

    public VideoItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_video);
        videoWebView = itemView.findViewById(R.id.video_webView);
        videoTitleTV = itemView.findViewById(R.id.article_video_title);
        videoDescriptionTV = itemView.findViewById(R.id.article_video_description);
    }

    @Override
    public void bind(ViewTypeModel model) {
        final VideoItem videoItem = (VideoItem) model;

        // Lets the code that closes full screen through the item reach this holder's WebView via
        // onFullScreenClosed.
        videoItem.setOnFullScreenClosedListener(this);

        AppUtil.displayTextIfAvailable(videoTitleTV, videoItem.getTitle());
        AppUtil.displayTextIfAvailable(videoDescriptionTV, videoItem.getDescription());

        WebSettings webSettings = videoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUserAgentString("PelraRiaAndroidApp/2.0");
        webSettings.setUseWideViewPort(true);
        // Allows the embedded video to start without a tap inside the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Allow WebView debugging in debuggable builds only
        if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            // This switch is static and applies to every WebView in the app process.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webChromeClient = new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The default handling runs first. The item's listener then gets the item, the
                // full-screen view and the callback it must use to end full screen.
                super.onShowCustomView(view, callback);

                if (videoItem.getOnCustomViewListener() != null) {
                    videoItem.getOnCustomViewListener().onShowCustomView(videoItem, view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                // Here the listener is told before the default handling, the reverse of the order
                // used when showing.
                if (videoItem.getOnCustomViewListener() != null) {
                    videoItem.getOnCustomViewListener().onHideCustomView();
                }
                super.onHideCustomView();
            }
        };
        videoWebView.setWebChromeClient(webChromeClient);


        String url = videoItem.getVideoUrl();
        String replacedHttpsUrl = url.replace("http://", "https://");
        // For this one host the media path is swapped for the embed path, so .../mediabase/123
        // becomes .../embed/123.
        if (replacedHttpsUrl.contains("dumpert.nl")) {
            replacedHttpsUrl = replacedHttpsUrl.replace("mediabase/", "embed/");
        }
        // HTML-escaping stops characters such as & or quotes in the URL from breaking the iframe
        // attributes the URL is placed into.
        final String encodedUrl = TextUtils.htmlEncode(replacedHttpsUrl);

        final String html = "<!DOCTPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "    <meta name=\"format-detection\" content=\"telephone=no\">\n" +
                "    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">\n" +
                "    <meta name=\"mobile-web-app-capable\" content=\"yes\">\n" +
                "</head>\n" +
                "<body style=\"margin: 0; padding: 0;  width: 100%;font-size:0; \" >\n" +
                "   <div style=\"position:relative;height:100%;\">       <iframe allowfullscreen=\"true\" class=\"puu-video_frame\" data-src=\"" + encodedUrl + "\" style=\"position: absolute;width:100%;height:100%;top:0;left:0\" frameborder=\"0\" src=\"" + encodedUrl + "\"> </iframe>   </div></body>\n" +
                "</html>";
        // The https base URL gives the inline page that origin instead of an opaque data origin.
        videoWebView.loadDataWithBaseURL("https://www.site.example", html, "text/html", "utf-8", null);
    }

    @Override
    public void onFullScreenClosed() {
        Handler mainHandler = new Handler();
        // new Handler() uses the looper of the calling thread, so both script calls run there on a
        // later message. The standard and the webkit-prefixed exit calls are both sent because the
        // page engine may support only one of them.
        mainHandler.post(() -> {
            videoWebView.loadUrl("javascript:document.exitFullscreen();");
            videoWebView.loadUrl("javascript:document.webkitExitFullscreen();");
        });
    }

    @Override
    public void onPause() {
        // findViewById returns null when the layout lacks the id, so the WebView calls are skipped
        // in that case.
        if (videoWebView != null) {
            videoWebView.onPause();
            videoWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if (videoWebView != null) {
            videoWebView.onResume();
            videoWebView.resumeTimers();
        }
    }
}

/*
 * Renders a block of raw article HTML in a WebView inside the article list. On bind it fills the
 * optional title and description and turns on DOM storage. It installs a client that hands every
 * link to the app and shows the WebView once the page finishes. It also sets a preferences cookie
 * that reflects night mode, wraps the item's HTML in the site's page structure with a matching
 * stylesheet, and loads it against the site's https base URL. Pause and resume are forwarded to
 * the WebView.
 */
package nl.pelraria.viewholders.article;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.article.HtmlItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class HtmlBlockViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener {
    private TextView webTitleTV, webDescriptionTV;
    private WebView articleWebview;

    public HtmlBlockViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_web);

        webTitleTV = (TextView) itemView.findViewById(R.id.article_web_title);
        webDescriptionTV = (TextView) itemView.findViewById(R.id.article_web_description);
        articleWebview = (WebView) itemView.findViewById(R.id.article_web);

    }

    @Override
    public void bind(ViewTypeModel item) {
        HtmlItem htmlItem = (HtmlItem)item;

        AppUtil.displayTextIfAvailable(webTitleTV, htmlItem.getTitle());
        AppUtil.displayTextIfAvailable(webDescriptionTV, htmlItem.getDescription());

        // DOM storage is turned on after the shared defaults so scripts in the embedded HTML can
        // use localStorage and sessionStorage.
        AppUtil.initDefaultWebsettings(articleWebview, context);
        WebSettings webSettings = articleWebview.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);

        // Returning true consumes the long press, so the WebView shows no text-selection or
        // context action.
        articleWebview.setOnLongClickListener(view -> {  //Disable long click in webview
            return true;
        });

        // Both overloads send any non-empty URL to urlHandled, which always returns true. That
        // means the WebView itself never navigates away from the loaded block; older platforms
        // call the String overload and Lollipop and later the WebResourceRequest one.
        articleWebview.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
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

            // Visibility is set only here, after a page load finishes; nothing else in this class
            // changes it.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                articleWebview.setVisibility(View.VISIBLE);
            }
        });

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isNightMode = sharedPrefs.getBoolean("NightMode",false);
        // The boolean is turned into the literal JSON words true or false for the cookie value
        // below.
        String nightModeValue = isNightMode ? "true" : "false";

        //Add cookie so adblock is not detected
        CookieManager cookieManager = CookieManager.getInstance();
        // With night mode on, the cookie reads
        // client_preferences={"night_mode":true,"adblock_notified":true}. It is set before the
        // load so it is present when the page's scripts read it.
        cookieManager.setCookie("www.pelraria.nl/", "client_preferences={\"night_mode\":"+nightModeValue+",\"adblock_notified\":true}");

        // The item's HTML is inserted as-is, not escaped, because it is markup meant to render
        // inside the article_content div.
        String html = htmlItem.getHtml();
        String style = isNightMode ? "<link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-nightmode-00265541.css\" type=\"text/css\">" :
                "<link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-65fa41c9.css\" type=\"text/css\">";

        // Forcing iframes to 100% width keeps embedded frames within the row's width. The wrapper
        // divs and classes rebuild the site's article structure so the loaded stylesheet styles
        // the block as it would on the site.
        String finalHtml = "<html lang=\"nl\">\n" +
                "<head>\n" +
                "   <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "   <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">\n"+
                style +
                "   <style>iframe {\n" +
                "    width: 100%; \n" +
                "    max-width: 100%;\n" +
                "} </style>"+
                "</head>\n" +
                "   <body style=\"margin: 0; padding: 0; background-color:"+String.format("#%06X", (0xFFFFFF & Helper.getColor(context, R.color.light_background)))+"; width: 100%;\" >\n" +
                "       <div class=\" container-fluid content\"  style=\"margin: 0; padding: 0;\"> \n" +
                "               <div class=\"main_content\" style=\"border-top:none\"> \n" +
                "                   <article class=\"row no_image main\"> \n" +
                "                           <div class=\"article_content\">"+html+"</div> \n" +
                "                   </article> \n" +
                "               </div> \n" +
                "       </div> \n" +
                "       <script src=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/js/pelraria-b5c7236b.js\" type=\"text/javascript\" crossorigin=\"\"></script> \n" +
                "   </body>\n" +
                "</html>";

        articleWebview.loadDataWithBaseURL("https://www.pelraria.nl", finalHtml, "text/html", "utf-8", null);
    }

    /**
     * Always reports the URL as handled after passing it to AppUtil.handleUrlInApp, which is what
     * stops the WebView from loading it itself.
     */
    private boolean urlHandled(String url) {
        AppUtil.handleUrlInApp(context, url);
        return true;
    }

    @Override
    public void onPause() {
        // pauseTimers acts on all WebViews in the process, so every pause here needs the
        // resumeTimers in onResume.
        if(articleWebview != null) {
            articleWebview.onPause();
            articleWebview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if(articleWebview != null) {
            articleWebview.onResume();
            articleWebview.resumeTimers();
        }
    }
}

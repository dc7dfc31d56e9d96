/*
 * Embeds a Facebook video in an article row. It uses the same layout and view IDs as
 * FacebookItemViewHolder and follows the same steps. Bind fills the optional texts, configures the
 * WebView, builds an HTML page around an fb-video div and the SDK loader, loads it against the
 * site's base URL, and resizes the row once content has loaded. The WebView follows the host's
 * pause and resume through LifecycleListener.
 */
package nl.pelraria.viewholders.article;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.article.FacebookItem;
import nl.pelraria.util.AppUtil;
import nl.pelraria.views.WrapContentWebview;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class FacebookVideoViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener {
    private TextView facebookTitleTV, facebookDescriptionTV;
    private WrapContentWebview facebookWebview;

    public FacebookVideoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // It shares the post embed's layout, so the view IDs below are the same as in
        // FacebookItemViewHolder.
        super(inflater, parent, R.layout.item_article_facebook);

        facebookTitleTV = (TextView) itemView.findViewById(R.id.article_facebook_title);
        facebookDescriptionTV = (TextView) itemView.findViewById(R.id.article_facebook_description);
        facebookWebview = (WrapContentWebview) itemView.findViewById(R.id.article_facebook);
    }


    @Override
    public void bind(ViewTypeModel item) {
        FacebookItem facebookItem = (FacebookItem)item;

        AppUtil.displayTextIfAvailable(facebookTitleTV, facebookItem.getTitle());
        AppUtil.displayTextIfAvailable(facebookDescriptionTV, facebookItem.getDescription());

        // Defaults first, then overrides: no wide viewport, so the page's device-width meta
        // viewport rules, and mixed-content compatibility so http resources on the https page can
        // still load.
        AppUtil.initDefaultWebsettings(facebookWebview, context);
        WebSettings webSettings = facebookWebview.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The flag test reads the debuggable bit from the running app's ApplicationInfo. The
        // static call then enables inspection for every WebView in the process.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        String cssLink = "<link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-65fa41c9.css\" type=\"text/css\">";
        String jsLink = "   <script src=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/js/pelraria-b5c7236b.js\" type=\"text/javascript\" crossorigin=\"\"></script>";


        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the stylesheet depends on night mode; when the preference is absent, the default of
        // false keeps the day stylesheet.
        if(sharedPrefs.getBoolean("NightMode", false)){
            cssLink = "   <link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-nightmode-00265541.css\" type=\"text/css\">";
        }

        // The encoded URL is written into three places below: the fb-video data-href, the
        // blockquote cite and the anchor href. Escaping keeps a quote or angle bracket in the URL
        // from breaking any of those attributes, and a null URL becomes the literal text "null".
        String postUrl = TextUtils.htmlEncode(String.valueOf(facebookItem.getFacebookPostUrl()));

        // data-width fixes the embed at 500 and data-show-text is false, so the player comes
        // without the post text. The blockquote inside the fb-xfbml-parse-ignore div is static
        // markup that stays in the page beside the player. The SDK loader comes after body and
        // skips insertion if facebook-jssdk already exists.
        String finalHtml = new StringBuilder()
                .append("<html>\n")
                .append("<head>\n")
                .append("   <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("   <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">\n")
                .append(cssLink)
                .append(jsLink)
                .append("</head>\n")
                .append("\u2002\u2002\u2002<body style=\"margin: 0; padding: 0;  width: 100%;font-size:0; \">\n")
                .append("       <div class=\"fb-video\" data-href=\""+postUrl+"\" data-width=\"500\" data-show-text=\"false\">\n")
                .append("           <div class=\"fb-xfbml-parse-ignore\">\n")
                .append("               <blockquote cite=\""+postUrl+"\">\n")
                .append("                   <a href=\""+postUrl+"\">How to Share With Just Friends</a>\n")
                .append("                   <p>How to share with just friends.</p>\n")
                .append("                   Posted by <a href=\"https://www.facebook.com/facebook/\">Facebook</a> on Friday, December 5, 2014\n")
                .append("               </blockquote>\n")
                .append("           </div>\n")
                .append("       </div> \n")
                .append("\u2002\u2002")
                .append("</body>\n")
                .append("<script>(function(d, s, id) {\n" +
                        "    var js, fjs = d.getElementsByTagName(s)[0];\n" +
                        "    if (d.getElementById(id)) return;\n" +
                        "    js = d.createElement(s); js.id = id;\n" +
                        "    js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.6\";\n" +
                        "    fjs.parentNode.insertBefore(js, fjs);\n" +
                        "  }(document, 'script', 'facebook-jssdk'));</script>")
                .toString();
        // Loading with an https base URL gives the page a real origin, so relative URLs resolve
        // against the site rather than about:blank.
        facebookWebview.loadDataWithBaseURL("https://www.pelraria.nl", finalHtml, "text/html", "utf-8", null);

        // Each time the content reports loaded, the row takes the WebView's vertical scroll range
        // as its pixel height. requestLayout makes the RecyclerView remeasure the row with the new
        // height.
        facebookWebview.setWebcontentLoadedListener(() -> {
            int pixelHeight = facebookWebview.getVerticalScrollRange();
            itemView.getLayoutParams().height = pixelHeight;
            itemView.requestLayout();
        });

    }

    @Override
    public void onPause() {
        // onPause and pauseTimers go together. The timers call is process-wide, so it must be
        // undone by resumeTimers in onResume or all WebViews in the app stay paused.
        if(facebookWebview != null) {
            facebookWebview.onPause();
            facebookWebview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if(facebookWebview != null) {
            facebookWebview.onResume();
            facebookWebview.resumeTimers();
        }
    }
}

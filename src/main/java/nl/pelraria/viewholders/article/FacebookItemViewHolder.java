/*
 * Shows an embedded Facebook post inside an article list. On bind it sets the optional title and
 * description and configures the WebView. It then builds a small HTML page holding an fb-post div
 * that points at the item's post URL, followed by the Facebook JS SDK loader, and loads it. When
 * the WebView reports its content loaded, the row's height is set to the WebView's vertical scroll
 * range so the whole embed is visible. onPause and onResume pass the host lifecycle on to the
 * WebView.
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

public class FacebookItemViewHolder extends BasicViewHolder<ViewTypeModel> implements LifecycleListener {
    private TextView facebookTitleTV, facebookDescriptionTV;
    private WrapContentWebview facebookWebview;

    public FacebookItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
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

        // Shared defaults are applied first, and the two settings below then override them for
        // this embed. Turning off the wide viewport makes the page use the meta viewport's device
        // width, and compatibility mode lets mixed http/https content load.
        AppUtil.initDefaultWebsettings(facebookWebview, context);
        WebSettings webSettings = facebookWebview.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Only debuggable builds turn on remote inspection. setWebContentsDebuggingEnabled is
        // static, so it affects every WebView in the process, not only this one.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        String cssLink = "<link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-65fa41c9.css\" type=\"text/css\">";
        String jsLink = "   <script src=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/js/pelraria-b5c7236b.js\" type=\"text/javascript\" crossorigin=\"\"></script>";


        // Night mode swaps only the stylesheet; the script link stays the same. A missing
        // preference reads as false, which gives the day stylesheet.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPrefs.getBoolean("NightMode", false)){
            cssLink = "   <link rel=\"stylesheet\" href=\"https://lucyassets.gscdn.nl/skins/pelraria/desktop/css/style-nightmode-00265541.css\" type=\"text/css\">";
        }

        // String.valueOf turns a null URL into the text "null" instead of throwing. htmlEncode
        // escapes quotes, ampersands and angle brackets so the value can sit inside the data-href
        // attribute.
        String postUrl = TextUtils.htmlEncode(String.valueOf(facebookItem.getFacebookPostUrl()));

        // The stylesheet and site script go in head, the fb-post div in body, and the SDK loader
        // script after body. The loader returns early if an element with id facebook-jssdk already
        // exists, so the SDK script tag is inserted at most once per page load.
        String finalHtml = new StringBuilder()
                .append("<html>\n")
                .append("<head>\n")
                .append("   <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("   <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">\n")
                .append(cssLink)
                .append(jsLink)
                .append("</head>\n")
                .append("\u2002\u2002\u2002<body style=\"margin: 0; padding: 0;  width: 100%;font-size:0; \">\n")
                .append("\u2002\u2002\u2002\u2002\u2002\u2002<div class=\"fb-post data-width=\"500\" \" " + " " + "\n")
                .append("\u2002\u2002\u2002\u2002\u2002\u2002data-href=\"" + postUrl + "\"\n")
                .append("\u2002\u2002\u2002\u2002\u2002 style=\"position:relative;height:100%;\">" + "</div>\n")
                .append("\u2002\u2002\u2002\u2002\u2002\u2002<!-- \u2002\u2002\u2002\u2002\u2002\u2002 <div id=\"fb-root\"></div> -->\n")
                .append("\u2002\u2002")
                .append("</body>\n")
                .append("<script>(function(d, s, id) {\n")
                .append("  var js, fjs = d.getElementsByTagName(s)[0];\n")
                .append("  if (d.getElementById(id)) return;\n")
                .append("  js = d.createElement(s); js.id = id;\n")
                .append("  js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&amp;version=v2.5\";\n")
                .append("  fjs.parentNode.insertBefore(js, fjs);\n")
                .append("}(document, 'script', 'facebook-jssdk'));</script> \n")
                .append("</html>")
                .toString();

        // The https base URL makes relative URLs in the inline page resolve against the site
        // instead of about:blank.
        facebookWebview.loadDataWithBaseURL("https://www.pelraria.nl", finalHtml, "text/html", "utf-8", null);

        // The scroll range is the rendered content height in pixels, so a post that renders 640 px
        // tall makes the row 640 px. requestLayout is needed because changing LayoutParams.height
        // alone does not remeasure the row.
        facebookWebview.setWebcontentLoadedListener(() -> {
            int pixelHeight = facebookWebview.getVerticalScrollRange();
            itemView.getLayoutParams().height = pixelHeight;
            itemView.requestLayout();
        });
    }

    @Override
    public void onPause() {
        // pauseTimers is process-wide and pauses JavaScript timers in every WebView, so the
        // matching resumeTimers in onResume is needed or other web rows stay frozen.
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

package nl.pelraria.fragments.menu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnBackPressedListener;
import nl.pelraria.managers.MenuManager;
import nl.pelraria.models.menu.MenuPage;
import nl.pelraria.util.AppUtil;

/**
 * Shows one page of the site, such as the contact page; back goes back in the page's history
 * first.
 */
public class WebFragment extends Fragment implements OnBackPressedListener {

    private static final String ARG_URL = "Url";
    private static final String ARG_MENU_PAGE = "MenuPage";

    private WebView webView;

    //Factory method to get new instances of this fragment
    public static WebFragment newInstance(String url, MenuPage menuPage) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putSerializable(ARG_MENU_PAGE, menuPage);
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        webView = (WebView) view.findViewById(R.id.web_webview);
        AppUtil.initDefaultWebsettings(webView, getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getArguments().getString(ARG_URL));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuManager.getInstance().notifyActiveMenuItem((MenuPage) getArguments().getSerializable(ARG_MENU_PAGE));
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public boolean onBackButtonHandled() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}

/*
 * Signs the user in through a web page and turns the resulting API token into a stored account.
 * onCreate clears session cookies, enables JavaScript and storage in the WebView, registers
 * LoginWebInterface and loads the sign-in page, whose next parameter points at the token endpoint.
 * When that endpoint's page finishes loading, its text is passed back through the JavaScript
 * bridge into onLoggedIn. onLoggedIn parses the token, saves the account, fetches the user details
 * and finishes with RESULT_OK. A parse failure, a failed user request, Up or back finishes with
 * RESULT_CANCELED, which MainActivity reads under LOGIN_REQUEST_CODE.
 */
package nl.pelraria.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;

import nl.pelraria.R;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.managers.AccountManager;
import nl.pelraria.models.Account;
import nl.pelraria.models.UserDataResponse;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private WebView loginWebview;
    private ProgressBar loginProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtil.loadNightMode(this);

        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loginWebview = (WebView) findViewById(R.id.login_webview);
        loginProgressbar = (ProgressBar) findViewById(R.id.login_progressbar);

        // Session cookies left by an earlier sign-in are cleared so the form starts without one.
        // The empty callback ignores whether any cookies were removed.
        CookieManager.getInstance().removeSessionCookies(value -> {
        });

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebview, true);

        WebSettings webSettings = loginWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Set custom user agent
        webSettings.setUserAgentString("NewsReaderAndroidApp/2.0");

        // Page scripts reach this bridge under the name LoginInterface, which the javascript: URL
        // in onPageFinished also uses, so the two names must match.
        loginWebview.addJavascriptInterface(new LoginWebInterface(), "LoginInterface");
        loginWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                loginProgressbar.setVisibility(View.GONE);

                super.onPageFinished(view, url);

                // Only the token endpoint's page is read. The WebView is hidden so the raw
                // response text is not shown, and the spinner stays visible while onLoggedIn
                // works.
                if (url.equals("https://accounts.example/api/v1.0/user/token/")) {
                    loginProgressbar.setVisibility(View.VISIBLE);
                    loginWebview.setVisibility(View.GONE);

                    loginWebview.loadUrl("javascript:LoginInterface.returnHtmlBody(document.documentElement.innerText)");
                }

            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                Uri startUri = Uri.parse("https://accounts.example/user/sign-in?next=/api/v1.0/user/token/");
                String startHost = startUri.getHost();
                boolean trustedHost = startHost.equals(host);

                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

        });

        loginWebview.loadUrl("https://accounts.example/user/sign-in?next=/api/v1.0/user/token/");
    }

    /**
     * Expects text that parses as JSON containing data.user_api_token; anything else throws
     * JSONException and ends with a message and RESULT_CANCELED. The account is saved twice: first
     * holding only the token, before the user-info request, and again once the username is known.
     */
    private void onLoggedIn(String data) {
        try {
            JSONObject responseObject = new JSONObject(data);

            String token = responseObject.getJSONObject("data").getString("user_api_token");

            Account account = new Account();

            account.setToken(token);

            AccountManager.getInstance().saveAccount(account);

            ApiManager.getInstance().getUserInfo(apiResponse -> {
                UserDataResponse userDataResponse = apiResponse.getData();

                AccountManager.getInstance().saveUserData(userDataResponse.getUser());
                account.setUsername(userDataResponse.getUser().getUserName());
                AccountManager.getInstance().saveAccount(account);
                setResult(RESULT_OK);
                finish();
            }, new OnCustomApiFailureListener(this){
                @Override
                public void onFailure(ApiErrorMessage apiErrorMessage) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

        } catch (JSONException e) {
            Crashlytics.logException(e);
            Snackbar.make(loginWebview, R.string.login_failed, Snackbar.LENGTH_SHORT).show();

            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        if(loginWebview!=null) {
            loginWebview.onResume();
            // pauseTimers and resumeTimers act on every WebView in the process, so they are paired
            // with this activity's own pause and resume.
            loginWebview.resumeTimers();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(loginWebview!=null) {
            loginWebview.onPause();
            loginWebview.pauseTimers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back cancels the login instead of stepping back through the web page's history.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Methods called from JavaScript run on a WebView background thread, so the result is handed
     * to the UI thread.
     */
    class LoginWebInterface {
        @JavascriptInterface
        public void returnHtmlBody(String data) {
            runOnUiThread(() -> onLoggedIn(data));
        }
    }
}

/*
 * End-to-end tests of the article screen and the screens around it, run against the stub server.
 * They open articles from the news list or by id and crc, check the order of row view types, post
 * comments and replies through the react screen, and log in and out through the login page's
 * bridge. They also cover images, links, video full screen, rebound tweet rows, the self-sizing
 * web view and comment reports. Small helpers build launch intents, wait for the comments, save an
 * account directly and drive the react screen through its confirmation dialog.
 */
package nl.pelraria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import nl.pelraria.activities.ArticleActivity;
import nl.pelraria.activities.ImageActivity;
import nl.pelraria.activities.LoginActivity;
import nl.pelraria.activities.MainActivity;
import nl.pelraria.activities.ReactActivity;
import nl.pelraria.activities.WebViewActivity;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.interfaces.OnVideoFullScreenListener;
import nl.pelraria.managers.AccountManager;
import nl.pelraria.models.Account;
import nl.pelraria.models.Comment;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.TextHeader;
import nl.pelraria.models.article.ImageItem;
import nl.pelraria.models.article.TextItem;
import nl.pelraria.models.article.TwitterItem;
import nl.pelraria.models.article.YoutubeItem;
import nl.pelraria.models.menu.MenuItemModel;
import nl.pelraria.viewholders.article.TwitterViewHolder;
import nl.pelraria.viewholders.article.YoutubeViewHolder;
import nl.pelraria.views.WrapContentWebview;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    /**
     * Saved by logIn and also answered by the login page, so both paths should leave the same
     * stored token.
     */
    private static final String TOKEN = "tok-henk-7";

    private static ArticleActivity article(int id, String crc) {
        Intent intent = new Intent();
        // The article screen is opened from these two extras; each test pairs an id with its crc,
        // and a crc that does not match gives the error row.
        intent.putExtra("NewsArticleId", id);
        intent.putExtra("NewsArticleCrc", crc);
        return launch(ArticleActivity.class, intent);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.article_recyclerview);
    }

    private static void awaitComments(ArticleActivity activity) {
        // The TextHeader row marks that comments were appended, so tests wait for it before
        // reading the list.
        await("comments", () -> items(list(activity)).stream().anyMatch(TextHeader.class::isInstance));
    }

    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (Object item : items(list)) {
            // Throws a ClassCastException if any item is not a ViewTypeModel.
            types.add(((ViewTypeModel) item).getViewType());
        }
        return types;
    }

    private static void logIn() {
        Account account = new Account();
        account.setToken(TOKEN);
        account.setUsername("henk");
        // Saves the account straight into AccountManager without the login screen; its username is
        // what posted comments later carry as their author.
        AccountManager.getInstance().saveAccount(account);
    }

    private static int position(RecyclerView list, int commentId) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            // Only Comment items are compared by id; the result is -1 when the comment is absent.
            if (items.get(i) instanceof Comment && ((Comment) items.get(i)).getId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the comment, confirms the dialog and hands the result back to the article.
     */
    private static Comment post(ArticleActivity article, ReactActivity react, String text) {
        ((EditText) react.findViewById(R.id.react_input)).setText(text);
        // With text filled in, the button leads to a confirmation dialog, which is awaited before
        // its positive button is pressed.
        react.findViewById(R.id.react_button).performClick();
        await("placed", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirmation the react screen finishes itself, and its result code must be
        // RESULT_OK.
        await("finished", react::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(react).getResultCode());
        // The two activities were built separately, so the react screen's result is passed to the
        // article by hand, matched to the react intent as the request.
        shadowOf(article).receiveResult(react.getIntent(), Activity.RESULT_OK, shadowOf(react).getResultIntent());
        // The placed comment comes back as the serialized Comment extra of the result intent.
        return (Comment) shadowOf(react).getResultIntent().getSerializableExtra("Comment");
    }

    @Test
    public void articleFromTheListShowsEveryBlockThenTheCommentsWithReplies() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView news = main.findViewById(R.id.overview_recyclerview);
        // The news list must hold exactly six items before its first row is tapped, so the article
        // opens the way a user's tap opens it.
        await("news", () -> items(news).size() == 6);
        row(news, 0).performClick();
        ArticleActivity activity = (ArticleActivity) follow(main);
        awaitComments(activity);

        RecyclerView list = list(activity);
        // title, main image, introduction, text, html, image, youtube, dumpert video, two tweets,
        // instagram, facebook post and video, poll, date, then the comments
        assertEquals(java.util.Arrays.asList(9, 8, 11, 11, 10, 8, 14, 16, 12, 12, 13, 15, 30, 25, 18, 22, 21, 21, 21), viewTypes(list));
        // Every position must yield a view, so each listed view type has a holder that binds
        // without failing.
        for (int i = 0; i < items(list).size(); i++) {
            assertTrue(row(list, i) != null);
        }
        assertTrue(texts(row(list, 0)).contains("Kabinet presenteert plannen voor klimaat"));
        // The date row shows the author with the "door" prefix.
        assertTrue(texts(row(list, 14)).contains("door Marie"));
        assertEquals(1001, ((Comment) items(list).get(16)).getId());
        assertEquals(1002, ((Comment) items(list).get(17)).getId());
        assertEquals(1003, ((Comment) items(list).get(18)).getId());
        assertTrue(texts(row(list, 17)).contains("Anna"));

        // The page around an HTML block opens no tag inside another one
        WebView html = row(list, 4).findViewById(R.id.article_web);
        // The regex finds a '<' followed by another '<' before any '>', meaning a tag opened
        // inside another; the page the web view loaded must contain none.
        assertFalse(Pattern.compile("<[^>]*<").matcher(shadowOf(html).getLastLoadDataWithBaseURL().data).find());
    }

    @Test
    public void deepLinkedArticleLoadsByCrcAndAWrongCrcShowsTheErrorRow() {
        ArticleActivity activity = article(110, "crc110");
        awaitComments(activity);
        // This article has only the title, main image and two text rows, then the date row and the
        // comments header, with no comments after it.
        assertEquals(java.util.Arrays.asList(9, 8, 11, 11, 18, 22), viewTypes(list(activity)));

        ArticleActivity wrong = article(110, "crc111");
        // A crc that does not match the id replaces the whole list with a single ErrorPlaceHolder.
        await("error row", () -> items(list(wrong)).size() == 1 && items(list(wrong)).get(0) instanceof ErrorPlaceHolder);
    }

    @Test
    public void loggedInUserPostsACommentThatAppearsInTheArticle() throws Exception {
        logIn();
        ArticleActivity activity = article(108, "crc108");
        awaitComments(activity);
        // The count before posting is also the index where the new comment must land, at the end
        // of the list.
        int before = items(list(activity)).size();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_react));
        ReactActivity react = (ReactActivity) follow(activity);
        // The user is logged in, so the react screen must not show the login dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        String text = "Goed stuk! Zie https://www.example.org/plan en https://www.example.org/plan";
        Comment placed = post(activity, react, text);

        assertEquals("henk", placed.getAuthor());
        // Posting appends exactly one item.
        assertEquals(before + 1, items(list(activity)).size());
        assertEquals(text, ((Comment) items(list(activity)).get(before)).getDisplayContent());
        // Each link in the text becomes one link, the same URL twice as well
        TextView shown = row(list(activity), before).findViewById(R.id.comment);
        assertEquals(text, shown.getText().toString());
        // Two ClickableSpans, one for each occurrence of the URL, while the shown text stays the
        // same as what was typed.
        assertEquals(2, ((Spanned) shown.getText()).getSpans(0, shown.length(), ClickableSpan.class).length);

        // Reopening fetches the article again from the stub, so the comment must have been stored
        // there and appear as the last item.
        ArticleActivity reopened = article(108, "crc108");
        awaitComments(reopened);
        Comment stored = (Comment) items(list(reopened)).get(items(list(reopened)).size() - 1);
        assertEquals("henk", stored.getAuthor());
        assertEquals(text, stored.getDisplayContent());
    }

    @Test
    public void emptyCommentIsRefusedWithASnackbar() throws Exception {
        logIn();
        ArticleActivity activity = article(108, "crc108");
        awaitComments(activity);
        shadowOf(activity).clickMenuItem(R.id.action_react);
        ReactActivity react = (ReactActivity) follow(activity);

        react.findViewById(R.id.react_button).performClick();
        // Empty input is refused before any dialog: a snackbar text appears, no dialog is shown
        // and the screen stays open.
        await("snackbar", () -> texts(react.getWindow().getDecorView()).contains("Vul eerst een reactie in."));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(react.isFinishing());
    }

    @Test
    public void withoutLoginTheLoginDialogShowsAndLeadsToLogin() throws Exception {
        ArticleActivity activity = article(108, "crc108");
        awaitComments(activity);
        shadowOf(activity).clickMenuItem(R.id.action_react);
        ReactActivity react = (ReactActivity) follow(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no saved account, the react screen opens this dialog, with this exact message, as
        // soon as it starts.
        assertEquals("Je moet ingelogd zijn om te reageren. Nu inloggen?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button makes the react screen start the login screen, which is checked by
        // its class name.
        await("login opened", () -> shadowOf(react).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(react).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyFromACommentsReactLinkNestsUnderIt() throws Exception {
        logIn();
        ArticleActivity activity = article(112, "crc112");
        awaitComments(activity);
        RecyclerView list = list(activity);

        // The react link of comment 1001 opens the react screen with that comment as the Comment
        // extra and its text shown as the reply target.
        row(list, position(list, 1001)).findViewById(R.id.comment_react).performClick();
        ReactActivity react = (ReactActivity) follow(activity);
        assertEquals(1001, ((Comment) react.getIntent().getSerializableExtra("Comment")).getId());
        assertEquals("Eindelijk een plan.", ((TextView) react.findViewById(R.id.react_respond_to)).getText().toString());
        Comment reply = post(activity, react, "Helemaal mee eens");

        // The reply carries 1001 as its parent and is inserted right after comment 1002 rather
        // than at the end; after reopening, comment 1003 follows the stored reply.
        assertEquals(1001, reply.getParentId());
        assertEquals(reply, items(list).get(position(list, 1002) + 1));

        ArticleActivity reopened = article(112, "crc112");
        awaitComments(reopened);
        Comment stored = (Comment) items(list(reopened)).get(position(list(reopened), 1002) + 1);
        assertEquals("Helemaal mee eens", stored.getDisplayContent());
        assertEquals(1001, stored.getParentId());
        assertEquals(1003, ((Comment) items(list(reopened)).get(position(list(reopened), 1002) + 2)).getId());
    }

    private static void answerLoginPage(LoginActivity login, String body) throws Exception {
        WebView page = login.findViewById(R.id.login_webview);
        // LoginInterface is the JavaScript bridge the login page calls; returnHtmlBody is made
        // accessible and invoked by reflection to feed it a page body.
        Object bridge = shadowOf(page).getJavascriptInterface("LoginInterface");
        Method returnHtmlBody = bridge.getClass().getDeclaredMethod("returnHtmlBody", String.class);
        returnHtmlBody.setAccessible(true);
        returnHtmlBody.invoke(bridge, body);
    }

    @Test
    public void loginThroughThePageSavesTokenAndNameAndLogoutFlipsTheMenuBack() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView menu = main.findViewById(R.id.menu_recyclerview);
        // Menu row 7 is the login entry and turns into the logout entry once an account is saved.
        row(menu, 7).performClick();
        // Peeking leaves the intent recorded for follow, and loginIntent is kept so the result can
        // be handed back to main.
        Intent loginIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) follow(main);

        // A JSON body whose data.user_api_token holds the token makes the login screen save that
        // token and finish with RESULT_OK; the saved account then also carries the stub's user
        // name.
        answerLoginPage(login, "{\"data\":{\"user_api_token\":\"" + TOKEN + "\"}}");
        await("logged in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(TOKEN, AccountManager.getInstance().getAccount().getToken());
        assertEquals("henk", AccountManager.getInstance().getAccount().getUsername());

        // The login result is handed back to main by hand before its menu is checked.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals("Uitloggen", ((MenuItemModel) items(menu).get(7)).getTitle());
        assertTrue(texts(row(menu, 7)).contains("Uitloggen"));

        // Tapping the same row while logged in logs out at once: the account is cleared and the
        // row shows the login label again.
        row(menu, 7).performClick();
        assertNull(AccountManager.getInstance().getAccount());
        assertTrue(texts(row(menu, 7)).contains("Inloggen"));
    }

    @Test
    public void loginPageWithoutATokenCancels() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // A body without the token, here plain HTML, finishes the login screen as cancelled and
        // saves no account.
        answerLoginPage(login, "<html>Er ging iets mis</html>");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertNull(AccountManager.getInstance().getAccount());
    }

    @Test
    public void articleImageOpensFullScreen() throws Exception {
        ArticleActivity activity = article(112, "crc112");
        awaitComments(activity);
        RecyclerView list = list(activity);
        int image = indexOf(list, ImageItem.class);

        row(list, image).findViewById(R.id.article_imageview).performClick();
        ImageActivity full = (ImageActivity) follow(activity);
        // The image screen receives the image URL as the ImageUrl extra, and the Home item
        // finishes it.
        assertEquals("https://images.newsportal.example/112.jpg", full.getIntent().getStringExtra("ImageUrl"));
        shadowOf(full).clickMenuItem(android.R.id.home);
        assertTrue(full.isFinishing());
    }

    @Test
    public void linksInATextBlockOpenInTheAppOrInWebViewActivity() throws Exception {
        // With checkActivities on, starting an intent that no declared activity resolves throws,
        // so the in-app link below must resolve to a real screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        ArticleActivity activity = article(112, "crc112");
        awaitComments(activity);
        RecyclerView list = list(activity);
        int text = -1;
        for (int i = 0; i < items(list).size(); i++) {
            // The loop has no break, so the last text block with this title wins; if none matches,
            // text stays -1 and row fails.
            if (items(list).get(i) instanceof TextItem && "Het plan".equals(((TextItem) items(list).get(i)).getTitle())) {
                text = i;
            }
        }
        TextView textView = row(list, text).findViewById(R.id.article_text);
        Spanned spanned = (Spanned) textView.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The block holds two links: the first points at an article of the site and must open
        // inside this app by package, and the second must open in WebViewActivity.
        assertEquals(2, links.length);

        links[0].onClick(textView);
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.pelraria.nl/103/crc103/", inApp.getDataString());
        assertEquals("nl.pelraria", inApp.getPackage());

        links[1].onClick(textView);
        WebViewActivity web = (WebViewActivity) follow(activity);
        assertEquals("https://www.example.org/plan", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void youtubeFullScreenHidesTheBarAndBackLeavesItFirst() {
        ArticleActivity activity = article(112, "crc112");
        awaitComments(activity);
        RecyclerView list = list(activity);
        android.view.View youtube = row(list, indexOf(list, YoutubeItem.class));
        YouTubePlayerView player = youtube.findViewById(R.id.youtube_player_view);

        // Entering full screen hides the action bar and the video's title; the first back press
        // only leaves full screen and restores both, and the second finishes the screen.
        player.enterFullScreen();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(android.view.View.GONE, youtube.findViewById(R.id.article_youtube_title).getVisibility());

        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(android.view.View.VISIBLE, youtube.findViewById(R.id.article_youtube_title).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reboundTweetAndVideoRowsShowAndTellOnlyTheirNewItem() {
        ArticleActivity activity = article(112, "crc112");
        awaitComments(activity);
        RecyclerView list = list(activity);
        int tweet = indexOf(list, TwitterItem.class);
        // This relies on the first tweet row being directly followed by a second tweet in this
        // article.
        TwitterItem next = (TwitterItem) items(list).get(tweet + 1);
        TwitterViewHolder twitter = (TwitterViewHolder) list.getChildViewHolder(row(list, tweet));
        // Rebinding the holder to the next tweet must replace the card content: after the looper
        // idles, the card holds one child that names only the new tweet's id.
        twitter.bind(next);
        // Runs the work posted to the main thread that fills the card.
        shadowOf(getMainLooper()).idle();
        ViewGroup card = twitter.itemView.findViewById(R.id.twitter_cardview);
        assertEquals(1, card.getChildCount());
        assertEquals("Tweet " + next.getTweetId(), ((TextView) card.getChildAt(0)).getText().toString());

        YoutubeViewHolder youtube = (YoutubeViewHolder) list.getChildViewHolder(row(list, indexOf(list, YoutubeItem.class)));
        // A new item with its own full-screen listener is bound to the existing video holder in
        // place of its first item.
        YoutubeItem other = new YoutubeItem("Other video", null, "other");
        List<YoutubeItem> opened = new ArrayList<>();
        other.setOnVideoFullScreenListener(new OnVideoFullScreenListener() {
            @Override
            public void onFullScreenOpened(YoutubeItem item) {
                opened.add(item);
            }

            @Override
            public void onFullScreenClosed(YoutubeItem item) {
            }
        });
        youtube.bind(other);
        youtube.youTubePlayerView.enterFullScreen();
        // Only the newly bound item hears the full-screen event, and the action bar stays visible,
        // so the article's own full-screen handling did not run.
        assertEquals(java.util.Collections.singletonList(other), opened);
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void webViewMadeInCodeGrowsToThePageHeight() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The web view is created in code rather than from a layout, with a fixed height of 10 in
        // its parent.
        WrapContentWebview view = new WrapContentWebview(host);
        LinearLayout page = new LinearLayout(host);
        page.addView(view, new LinearLayout.LayoutParams(100, 10));
        host.setContentView(page);
        ((WrapContentWebview) shadowOf(view).getJavascriptInterface("myfunc")).resize(500);
        shadowOf(getMainLooper()).idle();
        // The reported height is scaled by screen density, for example 500 at density 2.0 gives
        // 1000 pixels, and the int cast drops any fraction.
        assertEquals((int) (500 * view.getResources().getDisplayMetrics().density), view.getLayoutParams().height);
    }

    @Test
    public void reportingACommentReachesTheApiAndAnUnknownCommentFails() {
        ArticleActivity activity = article(112, "crc112");
        // The stub's report count for comment 1003 so far, which is null when none has been
        // recorded.
        Integer before = server.getReports(1003);
        boolean[] reported = new boolean[1];
        ApiErrorMessage[] failed = new ApiErrorMessage[1];
        // This failure listener only records the error it receives.
        OnCustomApiFailureListener failure = new OnCustomApiFailureListener(activity) {
            @Override
            public void onFailure(ApiErrorMessage error) {
                failed[0] = error;
            }
        };

        // Success is read from the response's isSuccessFull flag; the second argument is 1 in both
        // calls.
        ApiManager.getInstance().reportComment(1003, 1, response -> reported[0] = response.isSuccessFull(), failure);
        await("reported", () -> reported[0]);
        // The stub's count must rise by exactly one, starting from 1 when there was none.
        assertEquals(before == null ? 1 : before + 1, (int) server.getReports(1003));

        ApiManager.getInstance().reportComment(99999, 1, response -> reported[0] = false, failure);
        await("refused", () -> failed[0] != null);
        // An unknown comment id reaches the failure listener with response code 404 and the
        // server's description text.
        assertEquals(404, failed[0].getResponseCode());
        assertEquals("Deze reactie bestaat niet", failed[0].getDescription());
    }
}

/*
 * Robolectric tests drive MainActivity through its drawer menu, its three view-pager tabs, the
 * drawer's tip and web pages, deep links, the options menu and the overlay view, against the stub
 * server the base class provides. Each test starts a fresh activity. News, dossiers and feeds load
 * asynchronously, so each test waits with await until a list settles before it asserts. The small
 * helpers find the shown content fragment, a menu row's model, and click a menu row by index. The
 * row constants fix which drawer row each test touches.
 */
package nl.pelraria;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import nl.pelraria.activities.ArticleActivity;
import nl.pelraria.activities.DossierDetailActivity;
import nl.pelraria.activities.MainActivity;
import nl.pelraria.fragments.menu.MainFragment;
import nl.pelraria.fragments.menu.TipRedactionFragment;
import nl.pelraria.fragments.menu.WebFragment;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.dossiers.DossierHeader;
import nl.pelraria.models.dossiers.DossierItem;
import nl.pelraria.models.feed.FeedHeader;
import nl.pelraria.models.feed.FeedItem;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.menu.MenuBottomModel;
import nl.pelraria.models.menu.MenuItemModel;
import nl.pelraria.models.menu.MenuPage;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.stubs.AppHost;
import nl.pelraria.stubs.StubServer;
import nl.pelraria.views.DefinitelyNotAPixelView;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * Drawer row indices: row 0 is the default news tab, rows 1 and 2 switch the pager to pages 1
     * and 2, rows 3 and 4 open the tip and contact pages, and row 8 is the footer, which ends the
     * nine-row menu.
     */
    private static final int DOSSIER_ROW = 1, MORE_ROW = 2, TIPS_ROW = 3, CONTACT_ROW = 4, FOOTER_ROW = 8;

    /**
     * A plain ACTION_MAIN intent makes the activity open its default screen instead of handling a
     * deep link.
     */
    private MainActivity start() {
        return launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    private static Fragment content(MainActivity activity) {
        // Menu clicks only queue fragment transactions. Running them first makes findFragmentById
        // return the fragment just committed, not the one it replaced.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * The cast suits menu entries only; the footer row holds a MenuBottomModel and would fail it.
     */
    private static MenuItemModel menuItem(MainActivity activity, int row) {
        return (MenuItemModel) items(activity.findViewById(R.id.menu_recyclerview)).get(row);
    }

    /**
     * Clicks the row's view, so the activity's own click handling runs and updates selection
     * itself.
     */
    private static void clickMenu(MainActivity activity, int row) {
        row(activity.findViewById(R.id.menu_recyclerview), row).performClick();
    }

    @Test
    public void startShowsMenuFirstNewsPageFeaturedAndBreakingBar() throws Exception {
        MainActivity activity = start();

        RecyclerView menu = activity.findViewById(R.id.menu_recyclerview);
        // Nine rows, with the footer model last at index 8.
        assertEquals(9, items(menu).size());
        assertTrue(items(menu).get(FOOTER_ROW) instanceof MenuBottomModel);
        // On start the first row is selected, matching the news tab that is shown.
        assertTrue(menuItem(activity, 0).isSelected());
        assertEquals("Inloggen", menuItem(activity, 7).getTitle());

        RecyclerView news = activity.findViewById(R.id.overview_recyclerview);
        // A page counts as loaded only when news items are present and the progress row is gone.
        // Checking items alone could pass while the loader row is still shown.
        await("first page", () -> count(news, NewsItem.class) > 0 && count(news, ProgressBarViewModel.class) == 0);
        assertEquals(6, count(news, NewsItem.class));
        NewsItem first = (NewsItem) items(news).get(0);
        // Only the featured first item uses the large layout; the item after it uses the small
        // layout without a meta description.
        assertTrue(first.isFeatured());
        assertEquals(NewsItem.LARGE_NEWS_ITEM_VIEWTYPE, first.getViewType());
        assertEquals(NewsItem.SMALL_NO_METADESCRIPTION_VIEWTYPE, ((NewsItem) items(news).get(1)).getViewType());
        assertTrue(texts(row(news, 0)).contains("Kabinet presenteert plannen voor klimaat"));

        View bar = activity.findViewById(R.id.breaking_news_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Storm legt treinverkeer plat", ((TextView) activity.findViewById(R.id.breaking_news_title)).getText().toString());
        // The bar starts ArticleActivity with the whole serialized NewsItem under the NewsArticle
        // extra, not just an id.
        bar.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(111, ((NewsItem) article.getSerializableExtra("NewsArticle")).getId());

        // Row 1 holds the same article as the breaking bar, so both paths are checked to pass id
        // 111.
        row(news, 1).performClick();
        assertEquals(111, ((NewsItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("NewsArticle")).getId());

        // A row rebound to an item without an image while its image still loads keeps the placeholder
        BasicViewHolder<ViewTypeModel> holder = (BasicViewHolder<ViewTypeModel>) news.getChildViewHolder(row(news, 0));
        // A bare item with only a publish time and no image URL, so its binding must fall back to
        // the placeholder.
        NewsItem withoutImage = new NewsItem();
        withoutImage.setPublishStartTime(new java.util.Date());
        // Binding the item with an image starts its load. Rebinding at once checks that the late
        // result does not overwrite the newer binding.
        holder.bind(first);
        holder.bind(withoutImage);
        // The condition never holds, so this runs for its whole timeout and gives the earlier
        // image load time to finish before the drawable is read.
        AppHost.await(() -> false, 1000);
        ImageView image = holder.itemView.findViewById(R.id.news_article_image);
        // getCreatedFromResId tells which resource built the drawable, which proves the
        // placeholder is what is shown.
        assertEquals(R.drawable.image_placeholder_rounded, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laterPageLoadsOnScrollAndPullToRefreshStartsOver() {
        MainActivity activity = start();
        RecyclerView news = activity.findViewById(R.id.overview_recyclerview);
        await("first page", () -> count(news, NewsItem.class) == 6);

        // Fetching row 5, the last of the six first-page items, brings the end of the list into
        // view; the second-page wait depends on that.
        row(news, 5);
        await("second page", () -> count(news, NewsItem.class) == 12 && count(news, ProgressBarViewModel.class) == 0);
        // The twelve items keep server order, with id 110 at index 2 and 101 at the last index,
        // 11.
        assertEquals(110, ((NewsItem) items(news).get(2)).getId());
        assertEquals(101, ((NewsItem) items(news).get(11)).getId());
        // Index 6 opens page two but is not featured.
        assertFalse(((NewsItem) items(news).get(6)).isFeatured());

        news.scrollToPosition(0);
        pull(activity.findViewById(R.id.matches_refresh_layout));
        // A refresh replaces the list with one page of six instead of adding a page.
        await("first page again", () -> count(news, NewsItem.class) == 6 && count(news, ProgressBarViewModel.class) == 0);
        assertTrue(((NewsItem) items(news).get(0)).isFeatured());
    }

    @Test
    public void dossierTabListsDossiersAndOpensOne() throws Exception {
        MainActivity activity = start();
        clickMenu(activity, DOSSIER_ROW);
        // The dossier row switches the pager to page 1 and moves the selection off row 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(menuItem(activity, DOSSIER_ROW).isSelected());
        assertFalse(menuItem(activity, 0).isSelected());

        RecyclerView dossiers = activity.findViewById(R.id.dossier_recyclerview);
        await("dossiers", () -> count(dossiers, DossierItem.class) == 3);
        assertEquals("Klimaat", ((DossierItem) items(dossiers).get(0)).getTitle());

        // A row rebound to a dossier without a click listener no longer opens the earlier one
        BasicViewHolder<ViewTypeModel> holder = (BasicViewHolder<ViewTypeModel>) dossiers.getChildViewHolder(row(dossiers, 2));
        // Gson fills only the title and leaves every other field at its default, so the rebound
        // item carries nothing that could open a dossier.
        holder.bind(new com.google.gson.Gson().fromJson("{\"title\":\"Later\"}", DossierItem.class));
        holder.itemView.performClick();
        // No started activity means the holder dropped the listener from its earlier binding.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(dossiers, 0).performClick();
        // The click's started activity, cast to the dossier detail screen for the first dossier.
        DossierDetailActivity detail = (DossierDetailActivity) follow(activity);
        RecyclerView list = detail.findViewById(R.id.dossier_detail_recyclerview);
        await("dossier articles", () -> count(list, NewsItem.class) == 3 && count(list, ProgressBarViewModel.class) == 0);
        // A DossierHeader sits at index 0 ahead of the three articles, so the articles occupy
        // indices 1 to 3, from 112 down to 101.
        assertEquals("Klimaat", ((DossierHeader) items(list).get(0)).getDossierName());
        assertEquals(112, ((NewsItem) items(list).get(1)).getId());
        assertEquals(101, ((NewsItem) items(list).get(3)).getId());
    }

    @Test
    public void relatedTabMergesThreeFeedsInOrderFiveItemsEach() {
        MainActivity activity = start();
        clickMenu(activity, MORE_ROW);
        // The more row switches the pager to page 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());

        RecyclerView feeds = activity.findViewById(R.id.feed_recyclerview);
        await("feeds", () -> count(feeds, FeedHeader.class) == 3);
        List<?> rows = items(feeds);
        // Three feeds, each with a header and five items, give 3 × 6 = 18 rows, so the headers sit
        // at indices 0, 6 and 12.
        assertEquals(18, rows.size());
        assertEquals("Dumpert", ((FeedHeader) rows.get(0)).getTitle());
        assertEquals("Autobahn", ((FeedHeader) rows.get(6)).getTitle());
        assertEquals("Das Kapital", ((FeedHeader) rows.get(12)).getTitle());
        // Each feed's items carry that feed's view type: 2, 4 and 3 for the first, second and
        // third feed.
        assertEquals(2, ((FeedItem) rows.get(1)).getViewType());
        assertEquals(4, ((FeedItem) rows.get(7)).getViewType());
        assertEquals(3, ((FeedItem) rows.get(13)).getViewType());
        // Index 17 is the fifth item of the third feed, which confirms each feed stops at five.
        assertEquals("Das Kapital bericht 5", ((FeedItem) rows.get(17)).getTitle());

        // A second pull while the first one's answers are under way shows each feed once
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) feeds.getParent();
        // Two pulls in a row before any answer arrives. The count below fails if results from both
        // pulls end up in the list.
        pull(refresh);
        pull(refresh);
        await("feeds again", () -> count(feeds, FeedHeader.class) == 3 && !refresh.isRefreshing());
        // Waits past the end of the refresh so any late answers would already have landed before
        // the count.
        AppHost.await(() -> false, 1000);
        // Still 18 rows, so each feed appears once.
        assertEquals(18, items(feeds).size());

        // A feed item opens its link through an ACTION_VIEW intent instead of an app screen.
        row(feeds, 1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.dumpert.nl/item/1", view.getDataString());
    }

    @Test
    public void drawerRowsOpenTheirPagesAndBackClosesDrawerThenHistoryThenStack() {
        MainActivity activity = start();

        clickMenu(activity, TIPS_ROW);
        // Each drawer page replaces the main content fragment, and the selection moves to the
        // clicked row.
        assertTrue(content(activity) instanceof TipRedactionFragment);
        assertTrue(menuItem(activity, TIPS_ROW).isSelected());

        clickMenu(activity, CONTACT_ROW);
        WebFragment web = (WebFragment) content(activity);
        assertTrue(menuItem(activity, CONTACT_ROW).isSelected());
        WebView webView = web.getView().findViewById(R.id.web_webview);
        // The contact row loads its fixed contact address into the page's WebView.
        assertEquals("https://www.news.example/contact/", shadowOf(webView).getLastLoadedUrl());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and leaves the content page in place.
        activity.onBackPressed();
        // Twenty steps of 50 ms, one second in all. Each step calls computeScroll to advance the
        // slide.
        for (int i = 0; i < 20; i++) {
            // The drawer slides shut as it is drawn
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(content(activity) instanceof WebFragment);

        // The user followed a link in the page
        shadowOf(webView).pushEntryToHistory("https://www.news.example/contact/");
        // Two history entries give the WebView a page to go back to.
        shadowOf(webView).pushEntryToHistory("https://www.news.example/contact/formulier/");
        // Back now goes back inside the web page once and keeps the WebFragment shown.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(content(activity) instanceof WebFragment);

        // Once back is no longer used by the web page, it pops fragments: first to the tip page,
        // then to the main screen.
        activity.onBackPressed();
        assertTrue(content(activity) instanceof TipRedactionFragment);
        activity.onBackPressed();
        assertTrue(content(activity) instanceof MainFragment);
    }

    @Test
    public void tabRowsAfterAWebPageOpenOneMainPageThatKeepsSwitchingTabs() {
        MainActivity activity = start();
        clickMenu(activity, CONTACT_ROW);
        assertTrue(content(activity) instanceof WebFragment);

        // A tab row while a web page is shown brings back a MainFragment.
        clickMenu(activity, DOSSIER_ROW);
        Fragment main = content(activity);
        assertTrue(main instanceof MainFragment);
        clickMenu(activity, MORE_ROW);
        // A further tab row reuses that same fragment instance and only changes the pager page.
        assertSame(main, content(activity));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());

        // Back returns to the web page, so the main page was put on top of it and did not clear
        // the stack.
        activity.onBackPressed();
        assertTrue(content(activity) instanceof WebFragment);
        // After going back, a tab row again opens a main page at the requested tab.
        clickMenu(activity, DOSSIER_ROW);
        assertTrue(content(activity) instanceof MainFragment);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void footerStaysAtTheBottomOfTheDrawerAndItsIconsOpenTheOutsideSites() {
        MainActivity activity = start();
        RecyclerView menu = activity.findViewById(R.id.menu_recyclerview);
        View footer = row(menu, FOOTER_ROW);
        // The footer's decorated bottom equals the list height, so the footer is pinned to the
        // bottom edge.
        assertEquals(menu.getHeight(), menu.getLayoutManager().getDecoratedBottom(footer));
        // A gap between the last menu row and the footer shows the footer is pushed down, not
        // simply placed after the rows.
        assertTrue(footer.getTop() > menu.getLayoutManager().getDecoratedBottom(row(menu, FOOTER_ROW - 1)));

        // Each icon starts an intent whose data is its site's home address.
        footer.findViewById(R.id.dumpert_icon).performClick();
        assertEquals("https://www.dumpert.nl/", shadowOf(activity).getNextStartedActivity().getDataString());
        footer.findViewById(R.id.das_kapital_icon).performClick();
        assertEquals("https://www.daskapital.nl/", shadowOf(activity).getNextStartedActivity().getDataString());
        footer.findViewById(R.id.autobah_icon).performClick();
        assertEquals("https://www.autobahn.eu/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deepLinksOpenArticleDossierAndPages() throws Exception {
        // An article path makes the activity finish and hand off to ArticleActivity. The id and
        // the second path segment go into separate extras.
        MainActivity activity = launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pelraria.nl/112/crc112")));
        assertTrue(activity.isFinishing());
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(112, article.getIntExtra("NewsArticleId", 0));
        assertEquals("crc112", article.getStringExtra("NewsArticleCrc"));

        // A dossier path also finishes, and the started detail screen loads that dossier's two
        // articles.
        activity = launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pelraria.nl/mapje/voetbal")));
        assertTrue(activity.isFinishing());
        DossierDetailActivity dossier = (DossierDetailActivity) follow(activity);
        RecyclerView list = dossier.findViewById(R.id.dossier_detail_recyclerview);
        await("dossier articles", () -> count(list, NewsItem.class) == 2 && count(list, ProgressBarViewModel.class) == 0);
        assertEquals(109, ((NewsItem) items(list).get(0)).getId());

        // A page path does not finish: the contact WebFragment is shown in place and the contact
        // row is selected.
        activity = launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pelraria.nl/contact")));
        WebFragment web = (WebFragment) content(activity);
        assertEquals("https://www.news.example/contact/", shadowOf((WebView) web.getView().findViewById(R.id.web_webview)).getLastLoadedUrl());
        assertTrue(menuItem(activity, CONTACT_ROW).isSelected());
        assertEquals(MenuPage.CONTACT, menuItem(activity, CONTACT_ROW).getMenuPage());
    }

    @Test
    public void nightModeActionFlipsThePreference() {
        MainActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_night_mode));
        // The preference defaults to false, so reading true proves the action set it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("NightMode", false));
    }

    @Test
    public void greenPixelTapShowsTheRaisedCount() {
        MainActivity activity = start();
        // The overlay is the second child of main_content's parent; the type check guards that
        // index.
        ViewGroup overlay = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_content).getParent()).getChildAt(1);
        assertTrue(overlay instanceof DefinitelyNotAPixelView);

        overlay.getChildAt(0).performClick();
        await("counter dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // The first text in the dialog parses as a long, the count at that moment.
        long count = Long.parseLong(texts(first.getWindow().getDecorView()).get(0));
        // Dismissed so that the next tap's dialog is a new object that getLatestDialog can tell
        // apart.
        first.dismiss();

        overlay.getChildAt(0).performClick();
        // Compared by identity, since both dialogs show the same kind of content.
        await("second dialog", () -> ShadowDialog.getLatestDialog() != first);
        // Each tap raises the count by exactly one.
        assertEquals(String.valueOf(count + 1), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void apiFailureShowsTheErrorRow() throws Exception {
        // With the stub server stopped, the first page request fails.
        StubServer.stop();
        try {
            MainActivity activity = start();
            RecyclerView news = activity.findViewById(R.id.overview_recyclerview);
            // On failure the list holds one error row and no progress row.
            await("error row", () -> count(news, ErrorPlaceHolder.class) == 1);
            assertEquals(0, count(news, ProgressBarViewModel.class));
            assertTrue(texts(row(news, 0)).get(0).startsWith("Er ging iets mis"));
        } finally {
            // Restarted in finally and put back into the inherited field, so later tests have a
            // server even if an assertion here fails.
            server = StubServer.start();
        }
    }
}

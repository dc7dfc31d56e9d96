/*
 * Robolectric tests cover the search screen reached from the main options menu and the tip form
 * opened from drawer row 3, both against the base class's stub server. The search helper launches
 * MainActivity, clicks the search action, follows to the started SearchActivity and submits a
 * query, so results are already loading when each search test begins. The tip tests count the
 * contacts the server has recorded before and after sending, so only this test's submission is
 * measured.
 */
package nl.pelraria;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import nl.pelraria.activities.ArticleActivity;
import nl.pelraria.activities.MainActivity;
import nl.pelraria.activities.SearchActivity;
import nl.pelraria.models.ImagePlaceHolder;
import nl.pelraria.models.SearchHeader;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.news.NewsItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchAndTipsTest extends AppTest {

    private SearchActivity search(String query) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        SearchActivity activity = (SearchActivity) follow(main);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
        return activity;
    }

    @Test
    public void searchShowsHeaderResultsAndTheNextPageOnScroll() throws Exception {
        SearchActivity activity = search("de");
        RecyclerView results = activity.findViewById(R.id.search_recyclerview);
        await("first page", () -> count(results, NewsItem.class) == 6 && count(results, ProgressBarViewModel.class) == 0);
        // The header row at index 0 carries the submitted query.
        assertEquals("de", ((SearchHeader) items(results).get(0)).getQuery());
        assertTrue(texts(row(results, 0)).contains("de"));

        // Text typed after the search and not submitted leaves the next page alone
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("xyzzy", false);
        // Row 6 is the last row of the header plus six results; fetching it brings the end of the
        // list into view.
        row(results, 6);
        // Page two adds five more results, 11 in all, and they still belong to the submitted
        // query.
        await("second page", () -> count(results, NewsItem.class) == 11 && count(results, ProgressBarViewModel.class) == 0);
        // Paging adds results without adding a second header.
        assertEquals(1, count(results, SearchHeader.class));

        row(results, 3).performClick();
        assertEquals(ArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithoutResultsShowsThePlaceholder() throws Exception {
        SearchActivity activity = search("xyzzy");
        RecyclerView results = activity.findViewById(R.id.search_recyclerview);
        // With no results the list holds only the placeholder row.
        await("placeholder", () -> count(results, ImagePlaceHolder.class) == 1 && count(results, ProgressBarViewModel.class) == 0);
        assertEquals(1, items(results).size());
        assertTrue(texts(row(results, 0)).contains("Geen resultaten gevonden"));
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(MainActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void tipIsSentAndTheFormCleared() {
        MainActivity activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Row 3 opens the tip page. The pending transaction is run so the form fields exist before
        // findViewById looks them up.
        row(activity.findViewById(R.id.menu_recyclerview), 3).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The baseline lets the check count only this test's submission.
        int before = server.getContacts().size();

        type(activity, R.id.tip_name, "Henk");
        type(activity, R.id.tip_email, "henk@example.com");
        type(activity, R.id.tip_link, "https://www.pelraria.nl/112/crc112");
        type(activity, R.id.tip_message, "Er staat een fout in");
        activity.findViewById(R.id.tip_send).performClick();

        await("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Bedankt! Je tip is verstuurd."));
        assertEquals(before + 1, server.getContacts().size());
        // The new contact sits at index before, the first entry after the baseline.
        Map<String, String> sent = server.getContacts().get(before);
        // site_name is not typed into the form; the app adds it to the request.
        assertEquals("PelraRia", sent.get("site_name"));
        assertEquals("Henk", sent.get("user_name"));
        assertEquals("https://www.pelraria.nl/112/crc112", sent.get("article_link"));
        assertEquals("Er staat een fout in", sent.get("extra"));
        // After a successful send, the message field is emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.tip_message)).getText().toString());
    }

    @Test
    public void tipWithoutEmailIsRefusedAndNotSent() {
        MainActivity activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        row(activity.findViewById(R.id.menu_recyclerview), 3).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        int before = server.getContacts().size();

        type(activity, R.id.tip_name, "Henk");
        type(activity, R.id.tip_message, "Er staat een fout in");
        activity.findViewById(R.id.tip_send).performClick();

        // Without an email, the form refuses the tip and shows a message in the window instead of
        // a dialog.
        await("snackbar", () -> texts(activity.getWindow().getDecorView()).contains("Vul je naam, e-mailadres en tip in."));
        // No dialog, no new contact, and the typed message is kept so the user can try again.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.getContacts().size());
        assertEquals("Er staat een fout in", ((EditText) activity.findViewById(R.id.tip_message)).getText().toString());
    }
}

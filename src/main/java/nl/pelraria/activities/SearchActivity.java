/*
 * Searches articles and lists the matches in a RecyclerView backed by an EndlessScrollAdapter.
 * Submitting a query or pulling to refresh clears the list, shows a full-screen spinner and
 * restarts the adapter's loading. Pages then come back through the load-more listener into
 * loadSearch. loadSearch requests one page from ApiManager, then adds a header plus the results, a
 * no-results placeholder or an error. It then removes any spinner and stops the refresh indicator.
 * Tapping a result opens ArticleActivity with that article.
 */
package nl.pelraria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import java.util.List;

import nl.pelraria.R;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.decorators.ListDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.interfaces.OnNewsItemClickedListener;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.ImagePlaceHolder;
import nl.pelraria.models.SearchHeader;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.util.Helper;

/**
 * Article search with endless paging. query is the submitted search, and pages are requested
 * through the adapter's load-more callback.
 */
public class SearchActivity extends AppCompatActivity implements OnNewsItemClickedListener,
        SearchView.OnQueryTextListener {
    /**
     * First page number. It separates the first page (header, full-screen error, no inline
     * spinner) from later pages (inline spinner, snackbar with retry).
     */
    private final int startPageIndex = 1;

    private EndlessScrollAdapter searchAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.loadNightMode(this);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchAdapter = new EndlessScrollAdapter(this, new CustomViewHolderFactory());
        searchAdapter.setStartingPageIndex(startPageIndex);
        searchAdapter.setLoadMoreListener(new EndlessScrollAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, boolean loading) {
                // No further page is requested while the adapter holds a placeholder or an error.
                if (!searchAdapter.containsViewTypeModel(ImagePlaceHolder.VIEW_TYPE) && !searchAdapter.containsViewTypeModel(ErrorPlaceHolder.VIEW_TYPE)) {
                    loadSearch(query, page);
                }
            }
        });

        recyclerView.setAdapter(searchAdapter);
        recyclerView.addItemDecoration(new ListDecorator(this, 8));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.main_refresh_distance));
        // A refresh rebuilds from scratch: it clears the items and resets the paging state, adds a
        // full-screen spinner (the true flag), restores the start page and restarts loading for
        // the stored query.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            searchAdapter.clearItems();
            searchAdapter.resetState();
            searchAdapter.addItem(new ProgressBarViewModel(true));
            searchAdapter.setStartingPageIndex(startPageIndex);
            searchAdapter.startLoading();
        });

        SearchView searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);

        // The SearchView's inner text field is found by its support-library id so its text and
        // hint colours can be changed.
        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.brownish_grey));
        searchText.setHintTextColor(getResources().getColor(R.color.brownish_grey));
    }

    @Override
    public void onNewsItemClicked(NewsItem newsItem) {
        final Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("NewsArticle", newsItem);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void loadSearch(final String query, final int page) {
        // Only later pages get an inline spinner at the end of the list; the first page already
        // shows the full-screen spinner added by submit or refresh.
        if (page > startPageIndex) {
            searchAdapter.addItem(new ProgressBarViewModel());
        }

        ApiManager.getInstance().search(query, page, response -> {
            // A null response or missing data adds the placeholder and marks loading as failed. An
            // empty result list only adds the placeholder. In both cases the placeholder also
            // stops further load-more calls.
            if (response != null && response.getData() != null) {
                List<NewsItem> searchResults = response.getData().getArticles();
                if (searchResults != null && searchResults.size() != 0) {
                    // The header is added only with the first page, so it appears once above all
                    // results.
                    if (page == startPageIndex) {
                        searchAdapter.addItem(new SearchHeader(query));
                    }

                    // Each result gets this activity as its click listener, so taps reach
                    // onNewsItemClicked.
                    for (NewsItem searchResult : searchResults) {
                        searchResult.setOnNewsItemClickedListener(SearchActivity.this);
                    }

                    searchAdapter.addItems(searchResults);
                } else {
                    searchAdapter.addItem(new ImagePlaceHolder(R.raw.no_search_results, getString(R.string.search_no_results)));
                }
            } else {
                searchAdapter.addItem(new ImagePlaceHolder(R.raw.no_search_results, getString(R.string.search_no_results)));
                searchAdapter.loadingFailed();
            }

            // Both spinners are removed whatever the outcome, and the refresh indicator is
            // stopped.
            searchAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
            searchAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);

            swipeRefreshLayout.setRefreshing(false);
        }, new OnCustomApiFailureListener(this) {
            @Override
            public void onFailure(ApiErrorMessage error) {
                    // On a first-page failure the full-screen error placeholder replaces the list
                    // and blocks load-more. Later pages keep the results already shown and offer a
                    // snackbar whose action calls loadData to retry.
                    searchAdapter.loadingFailed();

                    if (page == startPageIndex) {
                        searchAdapter.addItem(new ErrorPlaceHolder(getString(R.string.error_no_internet)));
                    } else if (page > startPageIndex) {
                        AppUtil.showEndlessScrollError(getContext(), swipeRefreshLayout, v -> searchAdapter.loadData());
                    }


                searchAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
                searchAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Later pages and refreshes load the submitted query, not text typed since.
        query = s;
        // The old results are cleared before the full-screen spinner is added, and the paging
        // state is reset before loading starts, so page numbering begins again at startPageIndex.
        searchAdapter.clearItems();
        searchAdapter.addItem(new ProgressBarViewModel(true));
        searchAdapter.resetState();
        searchAdapter.startLoading();

        Helper.closeKeyboard(this, swipeRefreshLayout);

        // Returning true marks the submission as handled by this listener, so the SearchView does
        // not run its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the default handling; no search runs until the query is
        // submitted.
        return false;
    }

    @Override
    public void finish() {
        // Plays the reverse slide animation on every finish, including the up arrow.
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}

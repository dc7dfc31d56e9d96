/*
 * Shows the articles of one dossier as a list that loads further pages while the user scrolls.
 * onCreate takes the slug, and optionally the whole dossier item, from the launching intent, sets
 * up the endless-scroll adapter and pull-to-refresh, then seeds a spinner and starts loading. The
 * adapter's load-more callback calls loadDossierNewsItems, which requests one page and then
 * replaces the spinners with articles, a header, an empty-state image or an error placeholder.
 * Tapping an article opens ArticleActivity.
 */
package nl.pelraria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nl.pelraria.R;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.decorators.ListDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.interfaces.OnNewsItemClickedListener;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.ImagePlaceHolder;
import nl.pelraria.models.dossiers.DossierHeader;
import nl.pelraria.models.dossiers.DossierItem;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.models.news.NewsItemsResponse;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;

public class DossierDetailActivity extends AppCompatActivity implements OnNewsItemClickedListener {

    /**
     * Number of the first page. Only this page can get the dossier header or the in-list error
     * placeholder, and only pages after it add their own inline spinner.
     */
    private final int startPageIndex = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollAdapter dossierAdapter;
    private String slug;
    /**
     * Set only when the activity is started with a DossierItem extra. It supplies the header's
     * title and description, so a start from a bare slug, as MainActivity's deep links do, shows
     * no header.
     */
    private DossierItem dossierItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.loadNightMode(this);

        setContentView(R.layout.activity_dossier_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        slug = null;

        // The Slug extra takes precedence when both extras are present.
        if (getIntent() != null && getIntent().hasExtra("Slug")) {
            slug = getIntent().getStringExtra("Slug");
        } else if (getIntent() != null && getIntent().hasExtra("DossierItem")) {
            dossierItem = (DossierItem) getIntent().getSerializableExtra("DossierItem");
            slug = dossierItem.getSlug();
        } else {
            finish();
        }

        RecyclerView dossierDetailsRecyclerview = (RecyclerView) findViewById(R.id.dossier_detail_recyclerview);

        dossierAdapter = new EndlessScrollAdapter(this, new CustomViewHolderFactory());
        dossierAdapter.setStartingPageIndex(startPageIndex);
        dossierAdapter.setLoadMoreListener(new EndlessScrollAdapter.LoadMoreListener() {

            // While an empty-state image or error placeholder is in the list, no page is
            // requested. An empty dossier or a failed first load therefore stops further loading
            // until a refresh clears the list.
            public void onLoadMore(int page, int totalItemsCount, boolean loading) {

                // Don't load data when special items are loaded
                if (!dossierAdapter.containsViewTypeModel(ImagePlaceHolder.VIEW_TYPE) && !dossierAdapter.containsViewTypeModel(ErrorPlaceHolder.VIEW_TYPE)) {
                    loadDossierNewsItems(slug, page);
                }
            }
        });
        dossierDetailsRecyclerview.setAdapter(dossierAdapter);
        dossierDetailsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        dossierDetailsRecyclerview.addItemDecoration(new ListDecorator(DossierDetailActivity.this, 8));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.main_refresh_distance));
        // Pull-to-refresh rebuilds the list: it removes every item, resets the adapter's paging
        // state, shows the spinner again and restarts from the first page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            dossierAdapter.clearItems();
            dossierAdapter.resetState();
            dossierAdapter.addItem(new ProgressBarViewModel(true));
            dossierAdapter.setStartingPageIndex(startPageIndex);
            dossierAdapter.startLoading();
        });


        dossierAdapter.addItem(new ProgressBarViewModel(true));
        dossierAdapter.startLoading();
    }

    /**
     * Page 1 relies on the spinner already seeded by onCreate or the refresh handler, while later
     * pages append an inline spinner at the bottom. For example, reaching page 3 appends a spinner
     * and requests page 3; on success its articles are appended and the spinner is removed.
     */
    private void loadDossierNewsItems(String slug, final int page) {

        if (page > startPageIndex) {
            dossierAdapter.addItem(new ProgressBarViewModel());
        }

        ApiManager.getInstance().getSpecificDossier(slug, page, apiResponse -> {

            // When the response or its data is null nothing below runs, so spinners and the
            // refresh indicator stay as they are.
            if (apiResponse != null && apiResponse.getData() != null) {
                NewsItemsResponse newsItemsResponse = apiResponse.getData();

                if (newsItemsResponse.getArticles() != null) {

                    // The header is added before the first page's articles so it ends up at the
                    // top of the list.
                    if (dossierItem != null && page == startPageIndex) {
                        dossierAdapter.addItem(new DossierHeader(dossierItem.getTitle(), dossierItem.getDescription()));
                    }

                    for (NewsItem newsItem : newsItemsResponse.getArticles()) {
                        newsItem.setOnNewsItemClickedListener(this);
                    }

                    // Add items to adapter
                    dossierAdapter.addItems(newsItemsResponse.getArticles());
                } else {
                    // A null article list gets the no-results image, which also stops load-more
                    // through the check in onLoadMore.
                    dossierAdapter.addItem(new ImagePlaceHolder(R.raw.no_search_results, getString(R.string.search_no_results)));
                }

                // Both spinner types are removed after every response, so any spinner left in the
                // list disappears.
                dossierAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
                dossierAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);

                swipeRefreshLayout.setRefreshing(false);
            }
        }, new OnCustomApiFailureListener(this) {

            @Override
            public void onFailure(ApiErrorMessage apiErrorMessage) {
                // On the first page an error placeholder goes into the list. Later pages keep what
                // is already loaded and show a message whose action calls loadData to retry.
                dossierAdapter.loadingFailed();

                if (page == startPageIndex) {
                    dossierAdapter.addItem(new ErrorPlaceHolder(getString(R.string.error_no_internet)));
                } else if (page > startPageIndex) {
                    AppUtil.showEndlessScrollError(getContext(), swipeRefreshLayout, view -> dossierAdapter.loadData());
                }

                dossierAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
                dossierAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewsItemClicked(NewsItem newsItem) {
        Intent articleIntent = new Intent(this, ArticleActivity.class);
        articleIntent.putExtra("NewsArticle", newsItem);
        startActivity(articleIntent);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Each call to finish, including the Up button's, plays the reverse of the slide used when an
     * article is opened.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}

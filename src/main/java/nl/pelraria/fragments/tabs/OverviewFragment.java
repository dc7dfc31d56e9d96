/*
 * Shows the news articles in an endlessly scrolling list whose pages come from
 * ApiManager.getArticles, starting at page 1. The EndlessScrollAdapter's load-more listener is the
 * only path into loadNewsItems, which appends a page and removes the loading rows. A failure on
 * page 1 leaves an error row in the list, while a failure on a later page shows an error with a
 * retry. The first article of page 1 is marked featured, and breaking articles go to a parent
 * MainFragment for its breaking-news bar. Swipe refresh, and a return after a pause longer than
 * Constants.REFRESH_TIME, clear the list and start again from page 1.
 */
package nl.pelraria.fragments.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

import nl.pelraria.Constants;
import nl.pelraria.R;
import nl.pelraria.activities.ArticleActivity;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.ApiResponse;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.decorators.CustomSpacingDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.fragments.menu.MainFragment;
import nl.pelraria.interfaces.OnNewsItemClickedListener;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.ImagePlaceHolder;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.models.news.NewsItemsResponse;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.api.OnApiSuccessListener;

public class OverviewFragment extends Fragment implements OnNewsItemClickedListener{

    private EndlessScrollAdapter endlessScrollAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Date lastOpenedDate;
    /**
     * The first page number. loadNewsItems compares against it to tell the first page, which gets
     * the featured article and an in-list error, from later pages.
     */
    private final int startPageIndex = 1;

    //Factory method to get new instances of this fragment
    public static OverviewFragment newInstance() {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.overview_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        CustomSpacingDecorator customSpacingDecorator = new CustomSpacingDecorator(getContext(), 8, false);
        customSpacingDecorator.setAddPaddingToSides(false);
        recyclerView.addItemDecoration(customSpacingDecorator);

        //Setup the swipe to refresh listener
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.matches_refresh_layout);
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.main_refresh_distance));
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        endlessScrollAdapter = new EndlessScrollAdapter(getContext(), new CustomViewHolderFactory());
        endlessScrollAdapter.setStartingPageIndex(startPageIndex);
        endlessScrollAdapter.setLoadMoreListener(new EndlessScrollAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, boolean loading) {
                // Don't load more while a placeholder or an error is in the list
                if(endlessScrollAdapter.containsViewTypeModel(ImagePlaceHolder.VIEW_TYPE) ||
                        endlessScrollAdapter.containsViewTypeModel(ErrorPlaceHolder.VIEW_TYPE)) {
                    return;
                }
                // Example: after page 1 fails, its error row stays in the list and blocks every
                // further page until refreshData clears it.
                loadNewsItems(page);
            }
        });

        recyclerView.setAdapter(endlessScrollAdapter);
        // This loading row stands in for the list until the first page answers. The
        // removeItemByViewType calls in loadNewsItems take it out again.
        endlessScrollAdapter.addItem(new ProgressBarViewModel(true));
        endlessScrollAdapter.startLoading();

        return view;
    }

    /**
     * Starts over. The items are cleared, the adapter's state is reset and its starting page index
     * is set back to startPageIndex before loading starts again, with a fresh loading row in
     * place.
     */
    private void refreshData() {
        endlessScrollAdapter.clearItems();
        endlessScrollAdapter.resetState();
        endlessScrollAdapter.addItem(new ProgressBarViewModel(true));

        endlessScrollAdapter.setStartingPageIndex(startPageIndex);
        endlessScrollAdapter.startLoading();
    }

    /**
     * Both callbacks capture page. It decides whether the first article is featured and which kind
     * of error is shown.
     */
    private void loadNewsItems(int page) {

        //Add progressbar if the next page is fetched
        if(page > startPageIndex) {
            // Page 1 already has the loading row added by onCreateView or refreshData, so only
            // later pages add one here, at the end of the list.
            endlessScrollAdapter.addItem(new ProgressBarViewModel());
        }

        ApiManager.getInstance().getArticles(page, new OnApiSuccessListener<ApiResponse<NewsItemsResponse>>() {
            @Override
            public void onSuccess(ApiResponse<NewsItemsResponse> response) {
                if(!isAdded()) {
                    return;
                }

                List<NewsItem> newsItems = response.getData().getArticles();
                boolean featuredAdded = false;
                // Only the first article of page 1 is featured. featuredAdded stops the marking
                // after one item, and on page 2 or later the page check is false for every item.
                for(NewsItem item : newsItems){
                    if(!featuredAdded && page == startPageIndex) {
                        item.setFeatured(true);
                        featuredAdded = true;
                    }

                    // Every breaking article on any page is passed on, so a page with two breaking
                    // articles makes two calls. A parent that is not a MainFragment gets none.
                    if(item.isBreaking() && getParentFragment() instanceof MainFragment) {
                        ((MainFragment)getParentFragment()).showBreakingNewsBar(item);
                    }

                    item.setOnNewsItemClickedListener(OverviewFragment.this);
                }

                // New articles go after any items already in the list, including the loading row,
                // which is removed next.
                endlessScrollAdapter.addItems(newsItems);
                // Both spinner types are removed after the new items are added, on success and on
                // failure alike.
                endlessScrollAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
                endlessScrollAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage errorMessage) {
                if(!isAdded()) {
                    return;
                }

                // On page 1 there is no list yet, so the error goes into it, where it also stops
                // further page loads. On later pages the loaded articles stay, and the error comes
                // with a retry that asks the adapter to load again.
                if(page == startPageIndex) {
                    endlessScrollAdapter.addItem(new ErrorPlaceHolder(getString(R.string.error_no_internet)));
                }

                else if(page > startPageIndex) {
                    AppUtil.showEndlessScrollError(getContext(), swipeRefreshLayout, view -> {
                        endlessScrollAdapter.loadData();
                    });
                }
                // Tells the adapter the page did not load. This runs for every page, not only the
                // first.
                endlessScrollAdapter.loadingFailed();
                swipeRefreshLayout.setRefreshing(false);
                endlessScrollAdapter.removeItemByViewType(ProgressBarViewModel.FULLSCREEN_VIEW_TYPE);
                endlessScrollAdapter.removeItemByViewType(ProgressBarViewModel.VIEW_TYPE);
            }
        });

    }

    @Override
    public void onNewsItemClicked(NewsItem item) {
        Intent intent = new Intent(getContext(), ArticleActivity.class);
        intent.putExtra("NewsArticle", item);
        startActivity(intent);

        // The transition is set on the hosting activity right after startActivity. A context that
        // is not an Activity is skipped.
        if(getContext() != null && getContext() instanceof Activity) {
            ((Activity)getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastOpenedDate = new Date();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lastOpenedDate == null) {
            return;
        }

        // After more than the refresh time (an hour) away the whole list is refreshed from page 1.
        if((new Date().getTime() - lastOpenedDate.getTime()) > Constants.REFRESH_TIME) {
            refreshData();
        }

        // Cleared so that only the next pause sets a new start time.
        lastOpenedDate = null;
    }
}

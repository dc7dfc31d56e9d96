/*
 * Shows one combined list built from three news feeds, Dumpert, Autobahn and Das Kapital, each
 * fetched by its own ApiManager call. Every load creates a fresh FeedManager and fires the three
 * calls together. Each callback hands that manager its header plus up to five articles, or a
 * failure. Once all three have answered, the manager appends the blocks in a fixed order (Dumpert,
 * Autobahn, Das Kapital) whatever order the answers came in, or shows one error row if all three
 * failed. Swipe refresh, and a return after a pause longer than Constants.REFRESH_TIME, clear the
 * list and start a new load.
 */
package nl.pelraria.fragments.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.pelraria.Constants;
import nl.pelraria.R;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.decorators.ListDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.interfaces.OnFeedItemClickedListener;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.feed.FeedHeader;
import nl.pelraria.models.feed.FeedItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class FeedFragment extends Fragment implements OnFeedItemClickedListener {

    /**
     * Both are set again on each loadFeedItems call. The feed loaders copy feedManager into a
     * local before calling, so each load's answers go to its own manager.
     */
    private ApiManager apiManager;
    private FeedManager feedManager;

    /**
     * Only FeedManager adds feed rows, once per load. Clearing the adapter before a reload keeps
     * rows from doubling.
     */
    private BasicAdapter<ViewTypeModel> basicAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Non-null only between onPause and the next onResume.
     */
    private Date lastOpenedDate;

    //Factory method to get new instances of this fragment
    public static FeedFragment newInstance() {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FeedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.feed_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        basicAdapter = new BasicAdapter<>(getContext(), new CustomViewHolderFactory());
        recyclerView.setAdapter(basicAdapter);
        recyclerView.addItemDecoration(new ListDecorator(getContext(), 8));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                basicAdapter.clearItems();
                loadFeedItems();
            }
        });

        // First load. The first onResume finds lastOpenedDate null and does not load again.
        loadFeedItems();

        return view;
    }

    /**
     * Starts a new round of three requests. The new FeedManager must be in the field before the
     * calls start, because each loader copies the field and increaseResponseCount counts answers
     * only for the current manager.
     */
    private void loadFeedItems() {
        feedManager = new FeedManager();
        apiManager = ApiManager.getInstance();

        loadDumpertItems();
        loadAutobahnItems();
        loadDasKapitalItems();
    }

    private void loadAutobahnItems() {
        // The answers count into the manager of this load, not of a refresh started since.
        final FeedManager feedManager = this.feedManager;
        // Inside this lambda, this is the fragment, so the articles get the fragment as their
        // click listener. The failure listener below is an anonymous class and reaches the manager
        // only through the captured local.
        apiManager.getAutobahnItems(result -> {
            if(!isAdded()) {
                return;
            }
            // A result without articles counts as a failed feed, so the other feeds are still shown.
            if(result == null || result.getArticles() == null) {
                feedManager.onCallFailed();
                return;
            }

            //Set feedtype and items on the model
            List<ViewTypeModel> items = new ArrayList<>();

            // The header row comes first, so each feed's block reads as a header followed by its
            // articles.
            items.add(new FeedHeader(R.drawable.ic_asset_auto, getString(R.string.autobahn), R.color.yellow_autobahn));

            // Every article gets the feed type and the listener, including those past the fifth
            // that are never shown.
            for (FeedItem feedItem : result.getArticles()) {
                feedItem.setFeedType(FeedItem.FeedType.AutoBahn);
                feedItem.setOnFeedItemClickedListener(this);
                AppUtil.UTCToLocalTime(feedItem.getPublished());
            }

            // At most five articles per feed. Eight returned gives the first five, three gives all
            // three, and an empty list gives only the header.
            items.addAll(result.getArticles().subList(0, Math.min(5, result.getArticles().size())));
            // Counts as one answer. The manager holds the block until all three feeds have
            // answered.
            feedManager.autobahnCallCompleted(items);
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage errorMessage) {
                if(!isAdded()) {
                    return;
                }

                // A failure still counts toward the three answers, so the other feeds are shown
                // even when this one fails.
                feedManager.onCallFailed();
            }
        });
    }

    private void loadDasKapitalItems() {
        final FeedManager feedManager = this.feedManager;
        apiManager.getDasKapitalItems(result -> {
            if(!isAdded()) {
                return;
            }
            // Same handling as the Autobahn result: a missing article list counts as a failed
            // call.
            if(result == null || result.getArticles() == null) {
                feedManager.onCallFailed();
                return;
            }

            //Set feedtype and items on the model
            List<ViewTypeModel> items = new ArrayList<>();

            items.add(new FeedHeader(R.drawable.asset_dk, getString(R.string.das_kapital), R.color.gold_das_kapital));

            for (FeedItem feedItem : result.getArticles()) {
                feedItem.setFeedType(FeedItem.FeedType.DasKapital);
                feedItem.setOnFeedItemClickedListener(this);
                AppUtil.UTCToLocalTime(feedItem.getPublished());
            }

            items.addAll(result.getArticles().subList(0, Math.min(5, result.getArticles().size())));
            feedManager.dasKapitalCallCompleted(items);
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage errorMessage) {
                if(!isAdded()) {
                    return;
                }

                feedManager.onCallFailed();
            }
        });
    }

    private void loadDumpertItems() {
        final FeedManager feedManager = this.feedManager;
        apiManager.getDumpertItems(result -> {
            if(!isAdded()) {
                return;
            }
            if(result == null || result.getArticles() == null) {
                feedManager.onCallFailed();
                return;
            }

            //Set feedtype and items on the model
            List<ViewTypeModel> items = new ArrayList<>();

            items.add(new FeedHeader(R.drawable.ic_asset_dumpert, getString(R.string.dumpert), R.color.green_dumpert));

            for (FeedItem feedItem : result.getArticles()) {
                feedItem.setFeedType(FeedItem.FeedType.Dumpert);
                feedItem.setLink(feedItem.getLink().replace("https://", "http://"));
                feedItem.setOnFeedItemClickedListener(this);
                AppUtil.UTCToLocalTime(feedItem.getPublished());
            }

            items.addAll(result.getArticles().subList(0, Math.min(5, result.getArticles().size())));
            // The Dumpert block is still added first, before Autobahn and Das Kapital, even if
            // this answer arrives last.
            feedManager.dumpertCallCompleted(items);
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage errorMessage) {
                if(!isAdded()) {
                    return;
                }

                feedManager.onCallFailed();
            }
        });
    }

    @Override
    public void onFeedItemClicked(FeedItem feedItem) {
        // A null item opens nothing. Otherwise the link is handed, through an ACTION_VIEW intent,
        // to whichever app can show it.
        if(feedItem != null) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.getLink()));
            startActivity(i);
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

        // A pause longer than the refresh time (an hour) clears the list and reloads all three
        // feeds.
        if((new Date().getTime() - lastOpenedDate.getTime()) > Constants.REFRESH_TIME) {
            basicAdapter.clearItems();
            loadFeedItems();
        }

        // Cleared so that only the next pause sets a new start time.
        lastOpenedDate = null;
    }

    /**
     * Gathers the three answers of one load. Each successful list is kept in its own field until
     * responseCount reaches three. errorCount counts the failed calls among those answers, so
     * responseCount minus errorCount is the number of feeds that have a list.
     */
    private class  FeedManager {
        private List<ViewTypeModel> dumpertItems;
        private List<ViewTypeModel> autobahnItems;
        private List<ViewTypeModel> dasKapitalItems;
        private int responseCount = 0;
        private  int errorCount = 0;

        void dumpertCallCompleted(List<ViewTypeModel> items) {
            this.dumpertItems = items;
            increaseResponseCount();
        }

        void dasKapitalCallCompleted(List<ViewTypeModel> items) {
            this.dasKapitalItems = items;
            increaseResponseCount();
        }

        void autobahnCallCompleted(List<ViewTypeModel> items) {
            this.autobahnItems = items;
            increaseResponseCount();
        }

        /**
         * Leaves that feed's list null, and addFeedItems skips it.
         */
        void onCallFailed()
        {
            errorCount++;
            increaseResponseCount();
        }

        void increaseResponseCount() {
            // A manager replaced by a refresh adds nothing.
            if (this != FeedFragment.this.feedManager) {
                return;
            }
            responseCount++;
            // Worked through: two feeds answer and one fails, so on the third answer responseCount
            // is 3 and errorCount is 1. The two lists are added and the null one is skipped. If
            // all three fail, errorCount is 3, so the else branch shows a single error row
            // instead.
            if (responseCount >= 3 && errorCount < 3) {
                addFeedItems(dumpertItems);
                addFeedItems(autobahnItems);
                addFeedItems(dasKapitalItems);
                // The swipe indicator is stopped only once all three answers are in.
                swipeRefreshLayout.setRefreshing(false);
            }
            else if (errorCount >= 3) {
                basicAdapter.addItem(new ErrorPlaceHolder(getString(R.string.error_no_internet)));
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        /**
         * Skips the null list of a failed feed. basicAdapter is null only before onCreateView has
         * run.
         */
        void addFeedItems(List<ViewTypeModel> feedItems) {
            if (feedItems != null && basicAdapter != null) {
                basicAdapter.addItems(feedItems);
            }
        }
    }
}

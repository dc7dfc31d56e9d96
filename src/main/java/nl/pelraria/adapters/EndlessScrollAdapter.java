/*
 * Loads further pages as the user scrolls toward the end of the list. Binding the last item calls
 * loadMore, which first treats growth past previousTotal as a finished load. If no load is pending
 * and the end is within visibleThreshold, loadData marks loading and posts a call to the
 * LoadMoreListener with the current page. loadingFailed steps the page back and clears the flag,
 * and resetState returns to the starting page. Holders implementing LoadingViewHolder never
 * trigger a load.
 */
package nl.pelraria.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;
import nl.taldatro.appframework.recyclerviewlogic.factories.ViewHolderFactory;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class EndlessScrollAdapter<T extends ViewTypeModel> extends BasicAdapter<T> {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Page the counters return to on resetState; setStartingPageIndex also copies it into
     * pageIndex, so call it before the first load.
     */
    private int startingPageIndex = 0;
    /**
     * Next page handed to the listener; loadData raises it after each listener call and
     * loadingFailed lowers it.
     */
    private int pageIndex = 0;

    // The current offset index of data you have loaded
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private int errorCount;
    private int maxErrorCount;


    public EndlessScrollAdapter(Context context, ViewHolderFactory<T> factory) {
        super(context, factory);
    }

    public EndlessScrollAdapter(Context context, ViewHolderFactory<T> factory, List<T> data) {
        super(context, factory, data);
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public void setStartingPageIndex(int startingPageIndex) {
        this.startingPageIndex = startingPageIndex;
        this.pageIndex = startingPageIndex;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void notifyLoadingErrorOccured() {
        this.loading = false;
    }


    @Override
    public void onBindViewHolder(BasicViewHolder<T> holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only binding the final position starts the check; an indicator row implementing
        // LoadingViewHolder is skipped, so showing it cannot request another page.
        if (!(holder instanceof LoadingViewHolder) && getItemCount() == position + 1) {
            loadMore(position);
        }
    }

    private void loadMore(int position) {
        // A pending load counts as finished once the list has grown, e.g. previousTotal 20,
        // loading true, 40 items now: loading becomes false and previousTotal 40.
        if (this.loading && getItemCount() > previousTotal) {
            this.loading = false;
            previousTotal = getItemCount();
        }
        // From onBindViewHolder, position is count - 1, so with threshold 5 a list of 40 bound at
        // 39 passes (40 <= 44).
        if (!this.loading && (getItemCount() <= position + visibleThreshold)) {
            // Each time the scroll reaches it's bottom area notify loadMore listener
            loadData();
        }
    }

    public void loadData() {
        this.loading = true;
        // The listener runs in a later message on the calling thread's looper, after the current
        // bind returns; it gets pageIndex before the increment, and loading as true unless cleared
        // first.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(pageIndex, getItemCount(), loading);
                }
                pageIndex++;
            }
        });
    }

    public void startLoading() {
        // The starting page is passed as the position; with an empty list and page 0, 0 <= 0 + 5
        // holds, so the first page is requested.
        loadMore(startingPageIndex);
    }

    public void loadingFailed() {
        // Floors the page at zero, so a failure on page 0 retries page 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        this.loading = false;
    }

    public void resetState() {
        this.loading = false;
        this.pageIndex = this.startingPageIndex;
        // Zero makes any later growth count as a finished load.
        this.previousTotal = 0;
    }

    private class AdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            loading = false;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            loadMore(getItemCount());
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(int page, int totalItemsCount, boolean loading);
    }

    public interface LoadingViewHolder {
    }
}

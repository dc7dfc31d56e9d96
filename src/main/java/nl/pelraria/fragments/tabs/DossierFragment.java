/*
 * Shows the dossiers in a recycler view, loaded through ApiManager, and opens a detail screen when
 * one is clicked. onCreateView builds the list and starts the first load. A swipe refresh, or a
 * return after a pause longer than Constants.REFRESH_TIME, clears the adapter and loads again.
 * Each loaded DossierItem gets this fragment as its click listener, so clicks come back to
 * onDossierItemClicked. The progress bar is shown at the start of every load and hidden by either
 * callback.
 */
package nl.pelraria.fragments.tabs;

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
import android.widget.ProgressBar;

import java.util.Date;
import java.util.List;

import nl.pelraria.Constants;
import nl.pelraria.R;
import nl.pelraria.activities.DossierDetailActivity;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.ApiResponse;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.decorators.ListDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.interfaces.OnDossierItemClickedListener;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.dossiers.DossierItem;
import nl.pelraria.models.dossiers.DossierResponse;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.api.OnApiSuccessListener;
import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;

public class DossierFragment extends Fragment implements OnDossierItemClickedListener {

    /**
     * Created in onCreateView. Loads only append to it, so every reload path clears it first, or
     * items would appear twice.
     */
    private BasicAdapter basicAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    /**
     * Set in onPause and cleared in onResume, so it is non-null only between a pause and the next
     * resume.
     */
    private Date lastOpenedDate;

    //Factory method to get new instances of this fragment
    public static DossierFragment newInstance() {
        DossierFragment fragment = new DossierFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DossierFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dossier, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dossier_recyclerview);
        basicAdapter = new BasicAdapter(getContext(), new CustomViewHolderFactory());
        recyclerView.setAdapter(basicAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ListDecorator(getContext(), 8, 8));

        progressBar = (ProgressBar) view.findViewById(R.id.dossier_progress);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                basicAdapter.clearItems();
                loadDossiers();
            }
        });

        // First load for this view. The first onResume does not load again, because lastOpenedDate
        // is still null then.
        loadDossiers();

        return view;
    }

    /**
     * Asks the API for dossiers and appends each returned item to the adapter. It never clears the
     * list itself, so callers that reload must clear it first.
     */
    private void loadDossiers() {
        progressBar.setVisibility(View.VISIBLE);
        ApiManager.getInstance().getDossiers(new OnApiSuccessListener<ApiResponse<DossierResponse>>() {
            @Override
            public void onSuccess(ApiResponse<DossierResponse> response) {
                // The answer can arrive after the fragment was detached, and returning then keeps
                // it from touching views and resources of a fragment that is gone.
                if (!isAdded()) {
                    return;
                }

                // A null response, null data or null item list adds nothing, but the spinners
                // below are still stopped, which leaves the list empty.
                if (response != null && response.getData() != null) {
                    List<DossierItem> dossierItems = response.getData().getDossierItems();

                    if (dossierItems != null) {
                        for (DossierItem item : dossierItems) {
                            item.setOnDossierItemClickedListener(DossierFragment.this);
                            basicAdapter.addItem(item);
                        }
                    }
                }

                // The swipe indicator and the progress bar are stopped whichever way the load
                // went, so a refresh never stays spinning.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage errorMessage) {
                if (!isAdded()) {
                    return;
                }
                // A failure shows one error row in place of the list. Because a refresh clears the
                // adapter first, these rows do not pile up.
                basicAdapter.addItem(new ErrorPlaceHolder(getString(R.string.error_no_internet)));
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDossierItemClicked(DossierItem item) {
        // The clicked item goes to the detail screen as an extra under the key "DossierItem".
        Intent intent = new Intent(getContext(), DossierDetailActivity.class);
        intent.putExtra("DossierItem", item);
        startActivity(intent);

        if (getActivity() != null) {
            // The transition applies to the activity just started, so it must come right after
            // startActivity. getActivity() can be null once the fragment is detached.
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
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

        // No pause has been recorded yet, as on the first resume after creation, so there is
        // nothing to compare.
        if (lastOpenedDate == null) {
            return;
        }

        // A pause of more than the refresh time (an hour) reloads the list; 59 minutes keeps it as
        // it was.
        if((new Date().getTime() - lastOpenedDate.getTime()) > Constants.REFRESH_TIME) {
            basicAdapter.clearItems();
            loadDossiers();
        }

        // Cleared so that only the next pause sets a new start time.
        lastOpenedDate = null;
    }
}

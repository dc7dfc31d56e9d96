package nl.pelraria.fragments.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.activities.ArticleActivity;
import nl.pelraria.activities.SearchActivity;
import nl.pelraria.adapters.MainTabAdapter;
import nl.pelraria.models.news.NewsItem;
import nl.taldatro.appframework.util.Helper;

/**
 * The main screen: the news, dossier and related tabs, the breaking news bar, and the search and
 * night mode actions of the toolbar.
 */
public class MainFragment extends Fragment {

    private static final String ARG_TAB = "Tab";

    private ViewPager viewPager;
    private View breakingNewsBar;
    private TextView breakingNewsTitle;

    //Factory method to get new instances of this fragment
    public static MainFragment newInstance() {
        return newInstance(0);
    }

    public static MainFragment newInstance(int tab) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new MainTabAdapter(getChildFragmentManager(), getContext()));
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);

        breakingNewsBar = view.findViewById(R.id.breaking_news_bar);
        breakingNewsTitle = (TextView) view.findViewById(R.id.breaking_news_title);

        if (getArguments() != null) {
            openTab(getArguments().getInt(ARG_TAB, 0));
        }

        return view;
    }

    public void openTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        } else if (getArguments() != null) {
            // Not shown yet: the tab opens when the view is made
            getArguments().putInt(ARG_TAB, tab);
        }
    }

    public void showBreakingNewsBar(NewsItem newsItem) {
        if (breakingNewsBar == null) {
            return;
        }
        breakingNewsTitle.setText(Helper.fromHtml(newsItem.getTitle()));
        breakingNewsBar.setVisibility(View.VISIBLE);
        breakingNewsBar.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ArticleActivity.class);
            intent.putExtra("NewsArticle", newsItem);
            startActivity(intent);
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(getContext(), SearchActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_night_mode) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            preferences.edit().putBoolean("NightMode", !preferences.getBoolean("NightMode", false)).apply();
            getActivity().recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

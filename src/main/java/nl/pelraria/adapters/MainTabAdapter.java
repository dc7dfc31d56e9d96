/*
 * Feeds a view pager three fixed tabs. Positions 0 to 2 map to overview, dossier and feed
 * fragments. Titles are read once from string resources in the same order.
 */
package nl.pelraria.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import nl.pelraria.R;
import nl.pelraria.fragments.tabs.DossierFragment;
import nl.pelraria.fragments.tabs.FeedFragment;
import nl.pelraria.fragments.tabs.OverviewFragment;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Index i holds the title of the tab built by getItem(i).
     */
    private String[] tabTitles;

    public MainTabAdapter(FragmentManager fm, Context context) {
        super(fm);

        //Retrieve tab-titles
        tabTitles = new String[]{
                context.getString(R.string.main_new),
                context.getString(R.string.main_dossiers),
                context.getString(R.string.main_related)
        };
    }


    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;

        // Positions outside 0 to 2 match no case and return null.
        switch (position) {
            case 0:
                //Overview tab
                frag = OverviewFragment.newInstance();
                break;
            case 1:
                //Dossier tab
                frag = DossierFragment.newInstance();
                break;
            case 2:
                //Related tab
                frag = FeedFragment.newInstance();
                break;
        }
        return frag;
    }


    /**
     * Any position above 2 indexes past the three titles and throws.
     */
    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        //Dynamically get the tab header titles
        return tabTitles[position];
    }

    /**
     * Must equal the switch cases and the tabTitles length.
     */
    @Override
    public int getCount() {
        //Return the amount of tabs
        return 3;
    }
}

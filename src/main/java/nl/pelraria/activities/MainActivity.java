/*
 * Hosts the navigation drawer and swaps content fragments into the main_content container.
 * onCreate applies the saved night-mode preference, wires the drawer toggle and menu list, and
 * shows the main fragment without a back-stack entry. It then routes any deep-link URI from the
 * launching intent. Menu taps go through onMenuItemClicked to openMenuItem, which replaces the
 * content fragment, switches a tab of the main fragment, or starts or ends a login. Login results
 * return through onActivityResult to relabel the menu, and currentFragment tracks the shown
 * fragment so back presses are offered to it first.
 */
package nl.pelraria.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.util.List;

import nl.pelraria.R;
import nl.pelraria.decorators.StickyFooterItemDecorationNew;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.fragments.menu.MainFragment;
import nl.pelraria.fragments.menu.TipRedactionFragment;
import nl.pelraria.fragments.menu.WebFragment;
import nl.pelraria.interfaces.OnBackPressedListener;
import nl.pelraria.interfaces.OnBottomMenuItemClickedListener;
import nl.pelraria.interfaces.OnMenuItemClickedListener;
import nl.pelraria.managers.AccountManager;
import nl.pelraria.managers.MenuManager;
import nl.pelraria.models.menu.MenuBottomModel;
import nl.pelraria.models.menu.MenuItemModel;
import nl.pelraria.models.menu.MenuPage;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;
import nl.taldatro.appframework.util.Helper;

public class MainActivity extends AppCompatActivity implements OnMenuItemClickedListener, OnBottomMenuItemClickedListener {

    /**
     * Fragment currently in main_content. It is set on each replace in openMenuItem and by the
     * back-stack listener, and read by onBackPressed and openTabPage.
     */
    private Fragment currentFragment;
    private MenuManager menuManager;
    private DrawerLayout drawerLayout;

    /**
     * Links the LoginActivity launch in openMenuItem to its result in onActivityResult.
     */
    public final static int LOGIN_REQUEST_CODE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode is set for this activity from the NightMode preference, defaulting to off.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NightMode", false)) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.activity_main);

        // Set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Set drawer toggle
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);

        // syncState brings the toggle icon in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        initMenu();

        // Pages that a tab opens or that back brings back become the current fragment too.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_content));

        // Open main screen
        openMenuItem(new MenuItemModel(MenuPage.MAIN), false);

        // Handle possible uri schemes like /huisregels or /contact
        handleUriSchemes();
    }

    /**
     * Routes the launching URI by its path segments. Two segments with a numeric first, e.g.
     * /12345/abc, open article 12345 with abc passed as NewsArticleCrc, then close this activity.
     * Two segments with a non-numeric first, e.g. /dossiers/topic, open the dossier with slug
     * topic and also close. One segment selects a menu page, and any other count keeps the main
     * screen.
     */
    private void handleUriSchemes() {
        Uri data = getIntent().getData();

        if (data != null && data.getPathSegments() != null) {
            List<String> uriSegments = data.getPathSegments();

            if (uriSegments.size() == 2 && AppUtil.isInteger(uriSegments.get(0))) {
                Intent articleIntent = new Intent(this, ArticleActivity.class);
                articleIntent.putExtra("NewsArticleId", Integer.parseInt(uriSegments.get(0)));
                articleIntent.putExtra("NewsArticleCrc", uriSegments.get(1));
                startActivity(articleIntent);

                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                finish();
            } else if (uriSegments.size() == 2 && !AppUtil.isInteger(uriSegments.get(0))) {
                Intent dossierIntent = new Intent(this, DossierDetailActivity.class);
                dossierIntent.putExtra("Slug", uriSegments.get(1));
                startActivity(dossierIntent);

                finish();
            } else if (uriSegments.size() == 1) {
                handleSinglePathUrls(uriSegments.get(0));
            }
        }
    }

    /**
     * Only three exact, case-sensitive paths are recognised. Each opens its page with a back-stack
     * entry above the main screen, so back returns to main. Other paths do nothing, and the method
     * returns early when Helper.isSet rejects the path.
     */
    private void handleSinglePathUrls(String path) {
        if (!Helper.isSet(path)) {
            return;
        }

        switch (path) {
            case "contact":
                openMenuItem(new MenuItemModel(MenuPage.CONTACT), true);
                break;
            case "huisregels":
                openMenuItem(new MenuItemModel(MenuPage.RULES), true);
                break;
            case "privacy_en_koekies":
                openMenuItem(new MenuItemModel(MenuPage.PRIVACY), true);
                break;
        }
    }

    /**
     * Builds the drawer list from the MenuManager singleton's items, followed by a bottom model as
     * the last row, with dividers and a sticky-footer decoration. The login row reads log out or
     * log in depending on whether a stored account has a token, and MAIN is marked active to match
     * the fragment onCreate opens next.
     */
    private void initMenu() {
        // Init menu
        RecyclerView menuRecyclerview = (RecyclerView) findViewById(R.id.menu_recyclerview);
        BasicAdapter adapter = new BasicAdapter(this, new CustomViewHolderFactory());
        menuRecyclerview.setAdapter(adapter);
        menuRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(Helper.getDrawable(this, R.drawable.divider_menu));

        menuRecyclerview.addItemDecoration(dividerDecoration);

        menuRecyclerview.addItemDecoration(new StickyFooterItemDecorationNew(Helper.getDrawable(this, R.drawable.divider_menu)));

        menuManager = MenuManager.getInstance();
        menuManager.initMenuItems(this);

        AccountManager accountManager = AccountManager.getInstance();

        if (accountManager.getAccount() != null && accountManager.getAccount().getToken() != null) {
            menuManager.updateTextLoginItem(getString(R.string.menu_logout));
            menuManager.updateTextLoginItem(getString(R.string.menu_logout));
        } else {
            menuManager.updateTextLoginItem(getString(R.string.menu_login));
        }

        menuManager.notifyActiveMenuItem(MenuPage.MAIN);

        adapter.setItems(menuManager.getMenuItems());
        adapter.addItem(new MenuBottomModel(this));
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order. An open drawer is closed first. Otherwise the current
        // fragment may consume it by implementing OnBackPressedListener and returning true.
        // Failing that, the fragment back stack is popped, and only when nothing was popped does
        // the default handling run.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!(currentFragment != null && currentFragment instanceof OnBackPressedListener && ((OnBackPressedListener) currentFragment).onBackButtonHandled())) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login relabels the menu row and shows a confirmation; a cancelled
        // login leaves the menu unchanged.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            menuManager.updateTextLoginItem(getString(R.string.menu_logout));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.logged_in_succesfully).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });

            builder.show();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuItemClicked(MenuItemModel menuItemModel) {
        if (!isFinishing()) {
            menuManager.notifyActiveMenuItem(menuItemModel.getMenuPage());
        }

        openMenuItem(menuItemModel, true);
    }

    /**
     * Turns a menu selection into navigation; a null model is ignored. Fragment-backed pages
     * replace main_content and add a back-stack entry when addToBackStack is true, which is false
     * only for the initial main screen, so back from there leaves the app. DOSSIER and MORE switch
     * to tabs 1 and 2 instead of creating a fragment here, and LOGIN toggles the session. An open
     * drawer is closed afterwards.
     */
    private void openMenuItem(MenuItemModel menuItemModel, boolean addToBackStack) {

        if (menuItemModel == null) {
            return;
        }

        Fragment menuFragment = null;

        switch (menuItemModel.getMenuPage()) {
            case MAIN:
                menuFragment = MainFragment.newInstance();
                break;
            case DOSSIER:
                openTabPage(1);
                break;
            case MORE:
                openTabPage(2);
                break;
            case TIPS:
                menuFragment = TipRedactionFragment.newInstance();
                break;
            case CONTACT:
                menuFragment = WebFragment.newInstance("https://www.news.example/contact/", MenuPage.CONTACT);
                break;
            case RULES:
                menuFragment = WebFragment.newInstance("https://www.news.example/huisregels/", MenuPage.RULES);
                break;
            case PRIVACY:
                menuFragment = WebFragment.newInstance("https://www.news.example/privacy_en_koekies/", MenuPage.PRIVACY);
                break;
            case LOGIN:
                // With a stored token this logs out at once and relabels the row. Otherwise
                // LoginActivity is started for a result, and the row is relabelled later in
                // onActivityResult only if the login succeeds.
                AccountManager accountManager = AccountManager.getInstance();

                if (accountManager.getAccount() != null && accountManager.getAccount().getToken() != null) {
                    accountManager.logout();

                    menuItemModel.updateText(getString(R.string.menu_login));

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage(R.string.logged_out_succesfully).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    });

                    builder.show();
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }

                break;
            default:
                break;
        }

        if (menuFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.main_content, menuFragment);

            if (addToBackStack) {
                fragmentTransaction.addToBackStack("fragment");
            }

            fragmentTransaction.commit();
            // currentFragment is set right away because commit runs asynchronously; the back-stack
            // listener updates it again when entries change.
            currentFragment = menuFragment;
        }

        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * If the main fragment is already shown, the tab is switched in place, keeping its state and
     * adding no back-stack entry. Otherwise a new main fragment opened at that tab replaces the
     * content with a back-stack entry, and the back-stack listener then records it as
     * currentFragment.
     */
    private void openTabPage(int tabPosition) {
        if (currentFragment instanceof MainFragment) {
            ((MainFragment) currentFragment).openTab(tabPosition);
        } else {
            MainFragment mainFragment = MainFragment.newInstance(tabPosition);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mainFragment).addToBackStack("fragment").commit();
        }
    }

    /**
     * Launches the installed app for the package named below when the package manager returns a
     * launch intent for it. Otherwise it opens the site in a browser, and any exception thrown
     * during the attempt also falls back to the site.
     */
    @Override
    public void onDumpertClicked() {
        try {
            // Try to open dumpert app
            PackageManager packageManager = this.getPackageManager();
            Intent intentApp = packageManager.getLaunchIntentForPackage("nl.dumpert");

            if (intentApp != null) {
                this.startActivity(intentApp);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dumpert.nl/")));
            }

        } catch (Exception e) {
            // Can't open dumpert app, so open the web version
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dumpert.nl/")));
        }
    }

    @Override
    public void onDasKapitalClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.daskapital.nl/")));
    }

    @Override
    public void onAutobahnClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.autobahn.eu/")));
    }
}

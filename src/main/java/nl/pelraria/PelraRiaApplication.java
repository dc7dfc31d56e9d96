/*
 * Sets up the process once at start: crash reporting, Hawk storage and Twitter are brought up,
 * then the night mode saved in the default shared preferences picks the AppCompat theme default
 * before the API and menu managers are initialised.
 */
package nl.pelraria;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.orhanobut.hawk.Hawk;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;

import nl.pelraria.api.ApiManager;
import nl.pelraria.managers.MenuManager;
import nl.pelraria.util.AppUtil;

public class PelraRiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is set up first, so faults in the steps below can already be reported.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        Hawk.init(this).build();

        Twitter.initialize(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing value falls back to false, so a fresh install starts in day mode.
        boolean isNightMode = sharedPreferences.getBoolean(Constants.EXTRA_NIGHT_MODE, false);

        AppUtil.nightmodeWorkAround(getApplicationContext());

        // Both branches set a mode explicitly, so neither case is left to the follow-system
        // default.
        if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Inits
        ApiManager.getInstance().init(getApplicationContext());
        // The managers are given the application context rather than an activity, so they never
        // hold a screen that has been closed.
        MenuManager.getInstance().init(getApplicationContext());
    }
}

/*
 * Abstract activity that fixes the order of setup in onCreate and leaves the content to
 * subclasses. The detail style is applied to the theme first. setupLayout then builds the screen,
 * and setupAds stores the application context and a LocalBroadcastManager in static fields of
 * InterstitialHelperBase for later ad calls.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

/**
 * Base of the app's screens: the theme overrides, then the layout, then the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied with force set to true, so its values replace those already in the theme, and
        // before super.onCreate, so AppCompat and the inflated layout read the overridden
        // attributes.
        getTheme().applyStyle(getDetailOverridesStyle(), true);
        super.onCreate(savedInstanceState);
        setupLayout();
        setupAds();
    }

    protected abstract boolean hasToolbarMenu();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract String getScreenTitle();

    protected abstract boolean shouldShowRating();

    protected abstract void setupLayout();

    /**
     * Gets the ad plumbing ready for this activity.
     */
    public void setupAds() {
        // The application context rather than the activity, because the field is static and
        // outlives any one screen.
        InterstitialHelperBase.appContext = getApplicationContext();
        InterstitialHelperBase.localBroadcastManager =
                LocalBroadcastManager.getInstance(getApplicationContext());
    }

    /**
     * No screen has a background image.
     */
    protected int getDetailOverridesStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initializeViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getScreenTitle());
        }
    }

    /**
     * Icons are tinted white for the theme's dark action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuIcons.tintMenuIcon(menu.getItem(i), Color.WHITE);
        }
        // When the subclass has no toolbar menu this returns false and the menu is not shown;
        // super is called only when hasToolbarMenu is true.
        return hasToolbarMenu() && super.onCreateOptionsMenu(menu);
    }

    public static class RateManager {
        /**
         * The app has no rating prompt, so none is due in any mode.
         */
        public boolean shouldShow(Context context, String mode) {
            return false;
        }
    }
}

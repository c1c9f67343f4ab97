package com.sysalio.driversguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bmwi.driversguide.china.R;

/**
 * Hosts one fragment in {@code R.id.fragment_container}: the one {@link #createFragment()} gives on
 * the first start, and each one passed to {@link #navigateTo(Fragment)} after it.
 */
public abstract class BaseActivity extends AppCompatActivity implements Navigator {

    protected abstract Fragment createFragment();

    /**
     * The layout has no navigation drawer, so a subclass's answer changes nothing here.
     */
    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * The layout has no back or up button of its own, so a subclass's answer changes nothing here.
     */
    protected boolean isBackNavigationEnabled() {
        return true;
    }

    /**
     * The layout has no options of its own, so a subclass's answer changes nothing here.
     */
    protected boolean isOptionEnabled() {
        return true;
    }

    /**
     * The layout has no up button of its own, so a subclass's answer changes nothing here.
     */
    public boolean isShowUpButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }

    /**
     * Goes back to the screen before the current one, or leaves the activity from its first one.
     */
    @Override
    public void close() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void navigateTo(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}

/*
 * Opens the free-text search screen as a reading-screen activity that hosts a
 * SearchByTextFragment, hides the toolbar search button and asks for the keyboard.
 */
package com.sysalio.driversguide.ui.home.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;

public class SearchByTextActivity extends ReadingScreenActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchByTextActivity.class);
    }

    @Override
    protected boolean showsSearchButton() {
        return false;
    }

    @Override
    protected boolean showsKeyboard() {
        // The keyboard opens at once, which matches the search field that the fragment expands and
        // focuses in its options menu.
        return true;
    }

    @Override
    protected Fragment createFragment() {
        return SearchByTextFragment.newInstance();
    }
}

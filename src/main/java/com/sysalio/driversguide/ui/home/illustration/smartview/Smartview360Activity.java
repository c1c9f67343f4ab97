/*
 * Opens the 360 view in a single SmartviewFragment, lets phones follow the user's rotation while
 * tablets keep the superclass orientation, and passes the touch events it receives to the
 * fragment's handler when there is one.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

/**
 * Hosts the fragment with the 360 exterior and interior views.
 */
public class Smartview360Activity extends ReadingScreenActivity {
    private SmartviewFragment fragment;

    public interface TouchEventHandler {
        boolean handleTouchEvent(MotionEvent event);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, Smartview360Activity.class);
    }

    @Override
    protected void applyOrientation() {
        if (!AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            super.applyOrientation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fragment == null) {
            // If the field is still null after super.onCreate, the fragment is looked up in
            // fragment_container.
            fragment = (SmartviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchEventHandler handler;
        // The handler is the interior fragment, which exists only after the first switch or a
        // restore; until then the event gets the default handling.
        if (fragment != null && (handler = fragment.getTouchHandler()) != null) {
            return handler.handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected Fragment createFragment() {
        // The parent_activity_name extra becomes the fragment's title and the title extra its
        // subtitle.
        fragment = SmartviewFragment.createInstance(getIntent().getStringExtra("parent_target"),
                getIntent().getStringExtra("picture_search_entry_target"),
                getIntent().getStringExtra("parent_activity_name"),
                getIntent().getStringExtra("title")
        );
        return fragment;
    }

}

/*
 * Shows the privacy policy text passed in EXTRA_POLICY_BODY. It uses a TextView built in code
 * inside a ScrollView, so a long text can scroll without a layout resource.
 */
package com.sysalio.driversguide.ui.home.imprint.privacypolicy;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bmwi.driversguide.china.R;

/**
 * Shows the stored privacy policy's text, handed over in {@link #EXTRA_POLICY_BODY}.
 */
public class PolicyDetailsActivity extends AppCompatActivity {

    public static final String EXTRA_POLICY_BODY = "policy_body";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_policy);
        TextView body = new TextView(this);
        // A missing extra gives null, which the TextView shows as empty text.
        body.setText(getIntent().getStringExtra(EXTRA_POLICY_BODY));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(body);
        setContentView(scroll);
    }
}

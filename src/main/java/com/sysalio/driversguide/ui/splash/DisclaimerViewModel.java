/*
 * Holds the disclaimer checkbox state and, on accept, stores the analytics choice in the tracker
 * and emits a continue event through a BehaviorSubject, which also replays the latest event to
 * later subscribers.
 */
package com.sysalio.driversguide.ui.splash;

import android.widget.CompoundButton;

import androidx.databinding.BaseObservable;

import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

import io.reactivex.subjects.BehaviorSubject;

public class DisclaimerViewModel extends BaseObservable {
    private boolean enabled = true;
    private boolean accepted;
    private AnalyticsTracker splashState;
    private BehaviorSubject<Object> continueSubject;

    DisclaimerViewModel(AnalyticsTracker splashState) {
        this.splashState = splashState;
        continueSubject = BehaviorSubject.create();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        accepted = isChecked;
    }

    public BehaviorSubject<Object> getContinueObservable() {
        return continueSubject;
    }

    public void onAcceptClick() {
        // enabled is never changed from true, so an unchecked box turns analytics off.
        if (enabled) {
            splashState.setAnalyticsDisabled(!accepted);
        }
        continueSubject.onNext(new Object());
    }
}

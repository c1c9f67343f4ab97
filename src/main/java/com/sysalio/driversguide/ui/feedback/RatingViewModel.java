/*
 * Holds the rating form's state for data binding: a score from 0 to 10, the threshold that splits
 * positive from negative answers, and whether the form has been submitted. Setters notify bindable
 * properties so the layout refreshes. The dialog subscribes to the boolean subject. openStore and
 * onLater end the flow by emitting true through completeRating. onSubmit only switches the form to
 * its confirmation state and clears the pending flag.
 */
package com.sysalio.driversguide.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.bmwi.driversguide.china.R;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class RatingViewModel extends BaseObservable {
    /**
     * A BehaviorSubject seeded with false, so a new subscriber immediately receives the latest
     * value.
     */
    private Subject<Boolean> ratingSubject;
    private Context context;
    private AnalyticsTracker ratingService;
    private AnalyticsActions analyticsActions;

    private boolean submitted;

    /**
     * Read from an integer resource. Ratings at or above it select the store acknowledgement;
     * ratings below it select the feedback acknowledgement.
     */
    private int passiveThreshold;
    private int rating;

    RatingViewModel(Context context, AnalyticsTracker ratingService, AnalyticsActions analyticsActions) {
        this.context = context;
        this.ratingService = ratingService;
        this.analyticsActions = analyticsActions;
        this.ratingSubject = BehaviorSubject.createDefault(false);

        this.passiveThreshold = this.context.getResources().getInteger(R.integer.promoter_passive_rating_threshold);

        // The form starts at the top score, 10.
        this.rating = getMaxRating();
    }

    private Intent buildStoreIntent () {
        Intent showStore = new Intent(Intent.ACTION_VIEW);
        String packageName = this.context.getPackageName();

        // Strip the .settings suffix from the application ID
        packageName = packageName.replace(".settings", "");

        showStore.setData(Uri.parse("market://details?id="+packageName));

        // Show China specific link
        if (packageName.contains("china")) {
            showStore.setData(
                    Uri.parse("http://android.app.qq.com/myapp/detail.htm?apkName="+packageName));
        } else if (showStore.resolveActivity(this.context.getPackageManager()) == null) {
            showStore.setData(
                    Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
        }
        return showStore;
    }

    public void setRating(int rating) {
        this.rating = rating;
        // Refresh the binding properties that depend on the rating
        this.notifyPropertyChanged(BR.rating);
        this.notifyPropertyChanged(BR.ratingLabel);
        this.notifyPropertyChanged(BR.seekbarLabelLeftMarginPercent);
        this.notifyPropertyChanged(BR.feedbackConfirmationMessage);
        this.notifyPropertyChanged(BR.feedbackConfirmationAction);
    }

    @Bindable
    public int getAcknowledgementTitleId() {
        // If the resource held 9, for example, a rating of 9 would choose the store title and a
        // rating of 8 the feedback title.
        return this.rating >= passiveThreshold
                ? R.string.rating_acknowledgement_appstore_Android
                : R.string.rating_acknowledgement_give_feedback;
    }

    @Bindable
    public String getAcknowledgementText() {
        return this.rating >= passiveThreshold ?
                this.context.getString(R.string.rating_acknowledgement_positive) :
                BrandStringsKt.getStringWithBrandTitle(this.context, R.string.rating_acknowledgement_negative);
    }

    @Bindable
    public int getFormVisibility() {
        return this.submitted ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getSubmittedVisibility() {
        return this.submitted ? View.VISIBLE : View.GONE;
    }

    public String getMaxRatingText() {
        return Integer.toString(this.getMaxRating());
    }

    public String getMinRatingText() {
        return Integer.toString(this.getMinRating());
    }

    @Bindable
    public int getRating() {
        return this.rating;
    }

    @Bindable
    public String getRatingText() {
        return Integer.toString(this.getRating());
    }

    @Bindable
    public float getRatingFraction() {
        // Both operands are cast so the division is not truncated. A rating of 7 gives 0.7, where
        // integer division would give 0.
        return (float) this.getRating() / (float) this.getMaxRating();
    }

    Observable<Boolean> getRatingSubject() {
        return this.ratingSubject;
    }

    public void openStore () {
        // The store is launched before the subject emits, so the dialog closes only after the
        // activity has been started.
        this.context.startActivity(this.buildStoreIntent());
        this.completeRating();
    }

    public void onLater() {
        // Records the postponement and then closes the dialog through the same completion signal.
        this.ratingService.postponeRating();
        this.completeRating();
    }

    public void onSubmit() {
        // Does not emit on the subject, so the dialog stays open. The submitted flag changes what
        // getFormVisibility and getSubmittedVisibility return.
        this.analyticsActions.trackLegalDisclaimerSelected(rating);
        this.ratingService.setRatingPending(false);

        this.submitted = true;
        // Refresh the visibility binding properties
        this.notifyPropertyChanged(BR.feedbackPromptVisibility);
        this.notifyPropertyChanged(BR.feedbackConfirmationVisibility);
    }

    void completeRating() {
        this.ratingSubject.onNext(true);
    }

    /**
     * With the minimum of 0, the range has 11 possible scores.
     */
    public int getMaxRating() {
        return 10;
    }

    public int getMinRating () {
        return 0;
    }
}

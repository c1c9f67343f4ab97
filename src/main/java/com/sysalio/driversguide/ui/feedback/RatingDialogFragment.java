/*
 * Shows the rating form as a full-screen dialog built from a data-binding layout and a
 * RatingViewModel. onCreate injects the tracker and the action dependencies, and onCreateDialog
 * hands them to the view model. The fragment dismisses itself when the view model's subject emits
 * true. A cancel, such as the toolbar close button, sets a flag that onDismiss reads to clear the
 * pending-rating state; a plain dismiss leaves that state untouched.
 */
package com.sysalio.driversguide.ui.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.databinding.FragmentFeedbackBinding;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import javax.inject.Inject;

public class RatingDialogFragment extends DialogFragment {

    /**
     * Used as the rating-state store, which records postponement and the pending flag. Both
     * injected fields are package-private so RatingDialogInjector can assign them.
     */
    @Inject
    AnalyticsTracker ratingService;
    @Inject
    AnalyticsActions analyticsActions;

    private FragmentFeedbackBinding binding;
    private RatingViewModel viewModel;
    /**
     * Set only in onCancel. Android calls onCancel before onDismiss on a cancel, so onDismiss can
     * tell a cancel from a programmatic dismiss.
     */
    private boolean cancelled;

    public static RatingDialogFragment newInstance() {
        return new RatingDialogFragment();
    }


    private void setupToolbar() {
        String title = this.getString(R.string.rating_title);
        ToolbarViewModel toolbarViewModel = new ToolbarViewModel(getContext(), title);
        this.binding.setToolbarViewModel(toolbarViewModel);

        Toolbar toolbar = this.binding.toolbarLayout.toolbar;
        // The icon is only tinted and set when getContext() is non-null and the drawable resolves. The
        // click listener is attached either way.
        if (getContext() != null) {
            Drawable closeButton = ContextCompat.getDrawable(getContext(), R.drawable.ic_close);
            if (closeButton != null) {
                closeButton = androidx.core.graphics.drawable.DrawableCompat.wrap(closeButton);
                androidx.core.graphics.drawable.DrawableCompat.setTint(closeButton, ContextCompat.getColor(getContext(), R.color.toolbar_icon_tint));
                toolbar.setNavigationIcon(closeButton);
            }
        }
        toolbar.setNavigationOnClickListener(view -> {
            // cancel() is used rather than dismiss() so that onCancel runs and the pending flag is
            // cleared.
            this.getDialog().cancel();
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here because DialogFragment calls onCreateDialog after onCreate,
        // and onCreateDialog reads the injected fields.
        DriversGuideApplication.getComponent(getContext()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(this.getContext(), R.style.FullBleedDialogTheme);
        // The layout is inflated without attaching it to a parent; its root becomes the dialog's
        // content view at the end of this method.
        this.binding = DataBindingUtil.inflate(
                dialog.getLayoutInflater(),
                R.layout.fragment_feedback,
                null,
                false
        );

        // ratingService and analyticsActions must already be injected here. The view model keeps these
        // references.
        this.viewModel = new RatingViewModel(this.getContext(), ratingService, analyticsActions);

        // The subject replays its initial false at once. Only a true from completeRating is meant
        // to reach the dismiss() call.
        this.viewModel
                .getRatingSubject()
                .filter(shouldDismiss -> shouldDismiss)
                .subscribe(shouldDismiss -> {
                    // dismiss() does not go through onCancel, so completing the rating leaves the
                    // pending flag as the view model set it.
                    this.dismiss();
                }, throwable -> {
                    timber.log.Timber.e(throwable, "Failed to dismiss dialog");
                });

        // Runs each time the dialog is built, including when the fragment is recreated.
        this.analyticsActions.trackLegalDisclaimer();

        this.setupToolbar();
        this.binding.setViewModel(this.viewModel);
        dialog.setContentView(this.binding.getRoot());

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        this.cancelled = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the cancel path clears the pending rating. Completion through the view model has
        // already called the tracker itself.
        if (this.cancelled) {
            this.ratingService.setRatingPending(false);
        }
    }
}

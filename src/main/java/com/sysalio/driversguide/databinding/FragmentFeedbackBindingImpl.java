/*
 * Binds the rating prompt and the post-submit confirmation to a rating view model, and hands the
 * toolbar view model to the nested toolbar binding. Moving the slider writes the rating back into
 * the model. The buttons call submit, later and open-store. Any property change of the registered
 * model rebinds every view from it.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.feedback.RatingViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_feedback: the toolbar; the rating prompt (view_feedback_rating) with
 * the slider, its label over the slider's position, the scale's ends, "later" and "submit"; after
 * submitting, the confirmation (view_feedback_confirmation) with its message and its store
 * button. A property change of the view model rebinds them.
 */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    private final View prompt;
    private final View confirmation;
    private final SeekBar ratingBar;
    private final TextView ratingLabel;
    private final TextView minRating;
    private final TextView maxRating;
    private final TextView confirmationMessage;
    private final Button confirmationAction;

    private RatingViewModel viewModel;

    public FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1,
                new ViewToolbarBindingImpl(bindingComponent, root.findViewById(R.id.toolbar_container)));
        // Both included layouts are found by their root tags, and the rating label and
        // confirmation message are then looked up inside them, so their tags are matched only
        // within those subtrees.
        prompt = root.findViewWithTag("layout/view_feedback_rating_0");
        confirmation = root.findViewWithTag("layout/view_feedback_confirmation_0");
        ratingBar = root.findViewById(R.id.rating_bar);
        ratingLabel = prompt.findViewWithTag("binding_1");
        minRating = root.findViewById(R.id.min_rating_text);
        maxRating = root.findViewById(R.id.max_rating_text);
        confirmationMessage = confirmation.findViewWithTag("binding_2");
        confirmationAction = root.findViewWithTag("binding_3");
        ratingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The equality check stops the write-back when executeBindings' own setProgress
                // fires this listener with the value the model already holds.
                if (viewModel != null && viewModel.getRating() != progress) {
                    viewModel.setRating(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.findViewById(R.id.feedback_submit_button).setOnClickListener(view -> viewModel.onSubmit());
        root.findViewById(R.id.feedback_remind_later_button).setOnClickListener(view -> viewModel.onLater());
        confirmationAction.setOnClickListener(view -> viewModel.openStore());
    }

    @Override
    public void setToolbarViewModel(ToolbarViewModel toolbarViewModel) {
        // Forwarded directly, not stored: this binding never reads the toolbar model itself.
        toolbarLayout.setViewModel(toolbarViewModel);
    }

    @Override
    public void setViewModel(RatingViewModel viewModel) {
        // Slot 0 watches the rating model; onFieldChange returns true for any of its properties.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((RatingViewModel) value);
            return true;
        }
        if (variableId == BR.toolbarViewModel) {
            setToolbarViewModel((ToolbarViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        RatingViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        prompt.setVisibility(viewModel.getFormVisibility());
        confirmation.setVisibility(viewModel.getSubmittedVisibility());
        // The maximum is set first, so a rating above the old maximum is not clamped by
        // setProgress.
        ratingBar.setMax(viewModel.getMaxRating());
        ratingBar.setProgress(viewModel.getRating());
        ratingLabel.setText(viewModel.getRatingText());
        // The label slides along the track, which is the width minus both paddings, times the
        // fraction. For example, width 600, paddings 24 each and fraction 0.5 give 276 px. Before
        // layout the width is 0, so the label stays at the start until a later rebind.
        int track = ratingBar.getWidth() - ratingBar.getPaddingStart() - ratingBar.getPaddingEnd();
        ratingLabel.setTranslationX(viewModel.getRatingFraction() * track);
        minRating.setText(viewModel.getMinRatingText());
        maxRating.setText(viewModel.getMaxRatingText());
        confirmationMessage.setText(viewModel.getAcknowledgementText());
        // This is a string resource id, so TextView.setText(int) resolves it.
        confirmationAction.setText(viewModel.getAcknowledgementTitleId());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every property of the rating model, whatever its id, triggers a full rebind.
        return true;
    }
}

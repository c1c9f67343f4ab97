/*
 * Binds an illustration view model, and optionally a search view model, to the overlay, the
 * two-button toggle bar and the hotspot list. Both models are registered as observable local
 * fields 0 and 1. Each notified property id is collected in a dirty set, and rebind requests are
 * coalesced into one runnable posted to the root view. executeBindings then snapshots and clears
 * that set. It reapplies everything when the _all marker is present, or otherwise only the views
 * tied to the changed ids.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Binding of layout fragment_smartview_360: the onboarding overlay, the two buttons (left: turn
 * the exterior or switch the gyroscope; right: exterior/interior) with their icons, alpha and
 * state, the buttons' background, and the hotspot list, which the search view model hides with
 * the illustration. As generated bindings do, it rebinds once the root is attached, and then only
 * what the notified properties touch (the view model's ids, BR).
 */
public class FragmentSmartview360BindingImpl extends FragmentSmartview360Binding {

    private final View onBoarding;
    private final View toggleContainer;
    private final ImageButton leftButton;
    private final ImageButton rightButton;
    private final RecyclerView list;
    /**
     * Property ids waiting to be applied; BR._all stands for a full rebind.
     */
    private final Set<Integer> dirty = new HashSet<>();
    private IllustrationViewModel illustrationViewModel;
    private SearchViewModel searchViewModel;
    /**
     * True while a rebind runnable is queued on the root, so repeated requests before it runs post
     * only one.
     */
    private boolean rebindPosted;

    public FragmentSmartview360BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two local field slots: 0 for the illustration view model, 1 for the search view model.
        super(bindingComponent, root, 2);
        onBoarding = root.findViewById(R.id.on_board_animation_view);
        toggleContainer = root.findViewById(R.id.toggle_container);
        leftButton = root.findViewById(R.id.auto_rotate_btn);
        rightButton = root.findViewById(R.id.toggle_interior_exterior_btn);
        list = root.findViewById(R.id.recycler_illustrations);
    }

    @Override
    public void setIllustrationViewModel(IllustrationViewModel illustrationViewModel) {
        updateRegistration(0, illustrationViewModel);
        this.illustrationViewModel = illustrationViewModel;
        // A new model makes every view stale, so the whole layout is marked for rebinding.
        invalidateAll();
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        updateRegistration(1, searchViewModel);
        this.searchViewModel = searchViewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        dirty.add(BR._all);
        requestRebind();
    }

    @Override
    protected void requestRebind() {
        if (!rebindPosted) {
            rebindPosted = true;
            // View.post defers the work to the root's queue, so it runs only once the root is
            // attached. The flag is cleared before executing, so changes raised during the bind
            // can post again.
            getRoot().post(() -> {
                rebindPosted = false;
                executePendingBindings();
            });
        }
    }

    @Override
    protected void executeBindings() {
        IllustrationViewModel viewModel = illustrationViewModel;
        // The dirty set is left untouched while the illustration model is missing, so ids
        // collected before it arrives are still applied once it is set.
        if (viewModel == null || dirty.isEmpty()) {
            return;
        }
        // Copying and then clearing lets notifications raised during the updates below land in a
        // fresh set for the next pass.
        Set<Integer> changed = new HashSet<>(dirty);
        dirty.clear();
        boolean all = changed.contains(BR._all);
        // Listeners, the layout manager, the toggle bar's visibility and the list's visibility are
        // set only on a full rebind. Later changes to them need invalidateAll or a new model; the
        // list keeps its visibility while no search model is set.
        if (all) {
            leftButton.setOnClickListener(view -> viewModel.onToggleClicked());
            rightButton.setOnClickListener(view -> viewModel.toggleMode());
            list.setLayoutManager(viewModel.getLayoutManager());
            toggleContainer.setVisibility(viewModel.isHidden() ? View.GONE : View.VISIBLE);
            if (searchViewModel != null) {
                list.setVisibility(searchViewModel.getIllustrationVisibility());
            }
        }
        // For example, a notification of hasShownIntroAnimation alone still refreshes the
        // overlay's visibility, as onBoardingVisibility does.
        if (all || changed.contains(BR.onBoardingVisibility) || changed.contains(BR.hasShownIntroAnimation)) {
            onBoarding.setVisibility(viewModel.getPanelVisibility());
        }
        if (all || changed.contains(BR.buttonsBackground)) {
            toggleContainer.setBackgroundResource(viewModel.getBackgroundColor());
        }
        if (all || changed.contains(BR.leftButtonIcon)) {
            leftButton.setImageResource(viewModel.getRotateIcon());
        }
        if (all || changed.contains(BR.leftButtonAlpha)) {
            leftButton.setAlpha(viewModel.getModeAlpha());
        }
        if (all || changed.contains(BR.leftButtonClickable)) {
            leftButton.setEnabled(viewModel.isGyroscopeEnabled());
        }
        if (all || changed.contains(BR.interiorExteriorToggleImage)) {
            rightButton.setImageResource(viewModel.getModeIcon());
        }
        if (all || changed.contains(BR.rightButtonAlpha)) {
            rightButton.setAlpha(viewModel.getControlAlpha());
        }
        if (all || changed.contains(BR.rightButtonClickable)) {
            rightButton.setEnabled(viewModel.isInteractive());
        }
        if (all || changed.contains(BR.adapter)) {
            list.setAdapter(viewModel.getAdapter());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both view models' notifyChange (id 0) rebind everything; the search view model's
        // illustration visibility comes with it.
        dirty.add(fieldId);
        // Returning true asks the library to request a rebind, which goes through the coalescing
        // override above.
        return true;
    }
}

package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.illustration.HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.IllustrationViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Binding of layout fragment_search_by_illustration: the picture takes the view model's image,
 * hotspots and selection, and its hotspot taps open their targets; the list takes the hotspot
 * adapter. As generated bindings do, it rebinds once the root is attached, and then only what the
 * notified properties touch (the view model's ids: illustration = image, contentVisibility = image
 * visibility, hotspots, pressedRowHotspot = selection, adapter).
 */
public class FragmentSearchByIllustrationBindingImpl extends FragmentSearchBinding {

    private final HotspotImageView image;
    private final RecyclerView list;
    private final Set<Integer> dirty = new HashSet<>();
    private IllustrationViewModel illustrationViewModel;
    private boolean rebindPosted;

    public FragmentSearchByIllustrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        image = root.findViewById(R.id.hotspot_image_view);
        list = root.findViewById(R.id.recycler_illustrations);
    }

    @Override
    public void setIllustrationViewModel(IllustrationViewModel illustrationViewModel) {
        updateRegistration(0, illustrationViewModel);
        this.illustrationViewModel = illustrationViewModel;
        invalidateAll();
    }

    /**
     * The layout reads nothing of the search view model.
     */
    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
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
            getRoot().post(() -> {
                rebindPosted = false;
                executePendingBindings();
            });
        }
    }

    @Override
    protected void executeBindings() {
        IllustrationViewModel viewModel = illustrationViewModel;
        if (viewModel == null || dirty.isEmpty()) {
            return;
        }
        Set<Integer> changed = new HashSet<>(dirty);
        dirty.clear();
        boolean all = changed.contains(BR._all);
        if (all) {
            image.setHotspotClickListener(viewModel::onHotspotClicked);
            list.setLayoutManager(viewModel.getLayoutManager());
        }
        if (all || changed.contains(BR.illustration)) {
            image.setImageBitmap(viewModel.getImage());
        }
        if (all || changed.contains(BR.contentVisibility)) {
            image.setVisibility(viewModel.getImageVisibility());
        }
        if (all || changed.contains(BR.hotspots)) {
            image.setHotspots(viewModel.getHotspots());
        }
        if (all || changed.contains(BR.pressedRowHotspot)) {
            image.setSelectedHotspot(viewModel.getSelectedHotspot());
        }
        if (all || changed.contains(BR.adapter)) {
            list.setAdapter(viewModel.getHotspotAdapter());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty.add(fieldId);
        return true;
    }
}

/*
 * Binds the home screen to two observed view models and a links adapter. The hero model, in slot
 * 1, supplies the title, logo, account visibility and a vehicle image request. The search model,
 * in slot 0 and kept in the inherited mSearchViewModel, drives the search button and its menu.
 * Click listeners read the current models at tap time.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.HomeHeroViewModel;
import com.sysalio.driversguide.ui.home.links.ManualLinksController;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_home: the hero shows the hero view model's manual title, brand logo
 * and vehicle image, its buttons open the garage, the imprint and the account; the list (binding_1)
 * shows the manual links; the search button and its menu follow the search view model. A change
 * of either view model rebinds them all.
 */
public class FragmentHomeBindingImpl extends HomeFragmentBinding {

    private final TextView vehicleName;
    private final ImageView brandLogo;
    private final ImageView vehicleImage;
    private final View accountButton;
    private final RecyclerView manualLinks;
    private final ImageView searchFab;
    private final View scrim;
    private final View textSearch;
    private final View illustrationSearch;
    private final View view360;
    private HomeHeroViewModel heroViewModel;

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the search model and 1 for the hero model. The two
        // constraint layouts go to the base binding.
        super(bindingComponent, root, 2,
                (ConstraintLayout) root.findViewById(R.id.fragment_home_content_constraint_layout),
                (ConstraintLayout) root.findViewById(R.id.fragment_home_fab_constraint_layout));
        vehicleName = root.findViewById(R.id.header_vehicle_name);
        brandLogo = root.findViewById(R.id.header_brand_logo);
        vehicleImage = root.findViewById(R.id.header_image_view);
        accountButton = root.findViewById(R.id.home_toolbar_account);
        manualLinks = root.findViewWithTag("binding_1");
        // The list's layout manager is fixed once here; the controller set later supplies only the
        // adapter.
        manualLinks.setLayoutManager(new LinearLayoutManager(root.getContext()));
        searchFab = root.findViewById(R.id.search_fab);
        scrim = root.findViewById(R.id.fab_scrim_view);
        textSearch = root.findViewById(R.id.fab_search_text);
        illustrationSearch = root.findViewById(R.id.fab_search_illustrations);
        view360 = root.findViewById(R.id.fab_search_360_view);
        root.findViewById(R.id.home_toolbar_garage).setOnClickListener(view -> heroViewModel.openGarage());
        root.findViewById(R.id.home_toolbar_info).setOnClickListener(view -> heroViewModel.openImprint());
        accountButton.setOnClickListener(view -> heroViewModel.openAccountManagement());
        // Flips the model's active flag; executeBindings derives the scrim and menu visibilities
        // from that flag.
        searchFab.setOnClickListener(view -> mSearchViewModel.setActive(!mSearchViewModel.isActive()));
        scrim.setOnClickListener(view -> mSearchViewModel.close());
        textSearch.setOnClickListener(view -> mSearchViewModel.openTextSearch());
        illustrationSearch.setOnClickListener(view -> mSearchViewModel.openIllustrationSearch());
        view360.setOnClickListener(view -> mSearchViewModel.openIllustrationSearch());
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        updateRegistration(0, searchViewModel);
        mSearchViewModel = searchViewModel;
        requestRebind();
    }

    @Override
    public void setHeroViewModel(HomeHeroViewModel heroViewModel) {
        updateRegistration(1, heroViewModel);
        this.heroViewModel = heroViewModel;
        requestRebind();
    }

    @Override
    public void setManualLinksController(ManualLinksController manualLinksController) {
        // The controller becomes the list's adapter directly; it takes no observable slot and
        // causes no rebind.
        manualLinks.setAdapter(manualLinksController);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // fabViewModel maps to the search model, homeViewModel to the hero model and
        // tableOfContentsViewModel to the links controller; any other id returns false.
        if (variableId == BR.fabViewModel) {
            setSearchViewModel((SearchViewModel) value);
        } else if (variableId == BR.homeViewModel) {
            setHeroViewModel((HomeHeroViewModel) value);
        } else if (variableId == BR.tableOfContentsViewModel) {
            setManualLinksController((ManualLinksController) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        HomeHeroViewModel hero = heroViewModel;
        // Each section is skipped while its model is null, so one can bind before the other is
        // set.
        if (hero != null) {
            vehicleName.setText(hero.getManualTitle());
            brandLogo.setImageDrawable(hero.getBrandIcon());
            accountButton.setVisibility(hero.getHeroVisibility());
            RequestCreator image = hero.getVehicleImage();
            // A null request leaves the previous image in place; otherwise Picasso loads the image
            // into the header view.
            if (image != null) {
                image.into(vehicleImage);
            }
        }
        SearchViewModel search = mSearchViewModel;
        if (search != null) {
            boolean active = search.isActive();
            searchFab.setVisibility(search.getFabVisibility());
            searchFab.setImageResource(search.getIconRes());
            // The scrim shows whenever search is active. Text search also needs isEnabled, so when
            // search is active but disabled, the scrim shows and the text entry stays hidden.
            scrim.setVisibility(active ? View.VISIBLE : View.GONE);
            textSearch.setVisibility(active && search.isEnabled() ? View.VISIBLE : View.GONE);
            // Without illustration search, both illustration entries are GONE whatever their own
            // visibility says. With it, this entry uses getTextSearchVisibility and the 360 entry
            // uses getSmartviewVisibility.
            illustrationSearch.setVisibility(search.isSearchByIllustrationAvailable() ? search.getTextSearchVisibility() : View.GONE);
            view360.setVisibility(search.isSearchByIllustrationAvailable() ? search.getSmartviewVisibility() : View.GONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either slot rebinds both sections, not only the one whose model changed.
        return true;
    }
}

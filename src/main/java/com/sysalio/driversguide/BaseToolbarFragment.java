package com.sysalio.driversguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.databinding.FragmentBaseToolbarBinding;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Base for screens with a shared toolbar layout. Subclasses supply the content view, the presenter
 * and whether home-up is shown; the layout itself is inflated here only.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    private FragmentBaseToolbarBinding binding;

    /**
     * Final so every subclass keeps this order: the view model is bound before the toolbar is set
     * up, and the toolbar before the content view is created. getPresenter and getToolbar
     * therefore already work inside createContentView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_base_toolbar, container, false);
        binding.setViewModel(createPresenter());
        setupToolbar(binding.toolbarLayout.toolbar);
        binding.contentContainer.addView(createContentView(inflater, binding.contentContainer, savedInstanceState));
        return binding.getRoot();
    }

    /**
     * The home item never reaches the superclass. Its result comes only from onHomePressed, so the
     * default false leaves the event unconsumed.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onHomePressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * To be implemented by subclass to specify what will be the content view.
     *
     * @param inflater the layout inflater.
     * @param container layout inflater's container.
     * @param savedInstanceState the saved instance state, if any.
     * @return content view.
     */
    protected abstract View createContentView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * To be implemented by subclass to specify if home up should be shown.
     *
     * @return true if the home should be shown up on the toolbar.
     */
    protected abstract boolean shouldShowHomeUp();

    /**
     * To be implemented by subclass to specify which presenter will be used.
     *
     * @return the presenter.
     */
    protected abstract ToolbarViewModel createPresenter();

    /**
     * Subclass can use the toolbar.
     *
     * @return the toolbar.
     */
    protected Toolbar getToolbar() {
        // Valid only after onCreateView has created the binding. Earlier calls fail on a null
        // binding.
        return binding.toolbarLayout.toolbar;
    }

    /**
     * Subclass can use the presenter.
     *
     * @return the presenter.
     */
    protected ToolbarViewModel getPresenter() {
        return binding.getViewModel();
    }

    /**
     * Setup and configure the toolbar.
     *
     * @param toolbar the toolbar.
     */
    protected void setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The action bar is configured only when one is present. shouldShowHomeUp is called twice,
        // so it should return the same value each time.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShowHomeUp());
            actionBar.setDisplayShowTitleEnabled(false);
            if (shouldShowHomeUp()) {
                setHasOptionsMenu(true);
            }
        }
    }

    /**
     * Subclasses can override this method if they want to handle what happens when home button is pressed.
     * The method should return true if the event is consumed, otherwise false.
     */
    protected boolean onHomePressed() {
        return false;
    }
}

/*
 * Shows the about-handbook page with a "don't show again" checkbox whose state is kept in the
 * analytics tracker preferences. onCreate injects the tracker, and createContentView inflates the
 * binding and builds the view model from that tracker, plus a disclaimer view model. onViewCreated
 * then wires the checkbox to the view model. The checkbox listener dereferences the view model, so
 * createContentView must have run before onViewCreated.
 */
package com.sysalio.driversguide.ui.home.imprint.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.databinding.FragmentAboutHandbookBinding;
import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import javax.inject.Inject;

public class AboutHandbookFragment extends BaseToolbarFragment
{
	/**
	 * Created in createContentView and null until then; each rebuild of the content view replaces
	 * it with a new instance.
	 */
	private AboutHandbookViewModel viewModel;

	static AboutHandbookFragment newInstance()
	{
		return new AboutHandbookFragment();
	}

	/**
	 * Set by injection in onCreate(); createContentView hands it to the view model, so injection must run
	 * before the view is created.
	 */
	@Inject
	AnalyticsTracker preferences;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		CheckBox checkBox = view.findViewById(R.id.about_handbook_dont_show_again_checkbox);
		// Each toggle is forwarded to the view model, which writes the preference only when the
		// value actually changes.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			viewModel.setDontShowAgain(isChecked);
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, when the fragment is attached and getContext() is non-null
		// for the component lookup.
		DriversGuideApplication.getAppComponent(getContext()).inject(this);
	}

	@Override protected ToolbarViewModel createPresenter()
	{
		return new ToolbarViewModel(getContext());
	}

	@Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with attachToParent false because the root is returned for the base fragment to
		// place.
		FragmentAboutHandbookBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_handbook, container, false);
		viewModel = new AboutHandbookViewModel(preferences);
		binding.setViewModel(viewModel);
		binding.setDisclaimerViewModel(new DisclaimerViewModel(getContext()));
		return binding.getRoot();
	}

	@Override protected boolean shouldShowHomeUp()
	{
		return true;
	}
}

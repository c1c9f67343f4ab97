/*
 * Checks under Robolectric that the shared toolbar layout, bound to a ToolbarViewModel, shows the
 * model's text as the headline with the title hidden. It then checks that a later title change
 * shows the title, trimmed, and shrinks the headline to the small title size.
 */
package com.sysalio.driversguide;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.databinding.FragmentBaseToolbarBinding;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared toolbar layout shows its ToolbarViewModel and follows the model's changes. */
@RunWith(RobolectricTestRunner.class)
public class BaseToolbarBindingTest {

    @Test
    public void aTitleChangeReachesTheToolbar() {
        // Wrapping the application in AppTheme lets the layout's theme attributes resolve during
        // inflation.
        Context context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FragmentBaseToolbarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_base_toolbar, null, false);
        ToolbarViewModel viewModel = new ToolbarViewModel(context, "Garage");
        binding.setViewModel(viewModel);
        // The headline and title are found by the tags data binding puts on views that carry
        // expressions.
        TextView headline = binding.toolbarLayout.toolbar.findViewWithTag("binding_1");
        TextView title = binding.toolbarLayout.toolbar.findViewWithTag("binding_2");
        assertEquals("Garage", headline.getText().toString());
        assertEquals(View.GONE, title.getVisibility());

        // The spaces around the title check that it is trimmed before it is shown.
        viewModel.setTitle(" Brakes ");

        assertEquals("Brakes", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // Once a title is shown, the headline takes the small title size. The delta allows for
        // float rounding.
        assertEquals(context.getResources().getDimension(R.dimen.toolbar_title_size_small),
                headline.getTextSize(), 0.01f);
    }
}

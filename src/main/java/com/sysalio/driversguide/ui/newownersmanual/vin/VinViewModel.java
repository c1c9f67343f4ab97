/*
 * Backs a VIN entry field through data binding. Static binding adapters cap the EditText at 17
 * upper-cased characters and tint it red on error. Per edit, filterVinCharacters drops a
 * disallowed character and onVinTextChanged pushes a validity flag into a PublishSubject exposed
 * by getVinValidSubject. setError stores a MetadataException from which the error getters derive
 * visibility and text, and onContinueClick hands navigation to the injected ManualCounter.
 */
package com.sysalio.driversguide.ui.newownersmanual.vin;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.FragmentManager;

import androidx.core.view.ViewCompat;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.parser.metadata.MetadataException;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.StringUtils;
import com.bmwi.driversguide.china.R;

import io.reactivex.subjects.PublishSubject;

public class VinViewModel extends BaseObservable {
    /**
     * Starts empty rather than null, so getVinAlpha can take its length before any setVin call.
     */
    private String vin = "";
    private Context context;
    private FragmentManager fragmentManager;
    private ManualCounter navigator;
    private MetadataException error;
    /**
     * Flags emitted before a subscriber joins are not replayed to it.
     */
    private PublishSubject<Boolean> vinValidSubject;

    public VinViewModel(Context context,
                        ManualCounter navigator,
                        FragmentManager fragmentManager) {
        this.context = context;
        this.navigator = navigator;
        this.fragmentManager = fragmentManager;
        vinValidSubject = PublishSubject.create();
    }

    /**
     * With true, replaces any existing filters with the length limit and upper-casing; false
     * leaves the field's filters untouched.
     */
    @BindingAdapter("hasVinFilters")
    public static void applyVinFilters(final EditText editText, boolean newState) {
        if (newState) {
            editText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(17), new InputFilter.AllCaps()});
        }
    }

    @BindingAdapter("vinError")
    public static void applyVinErrorColor(EditText vinEditText, boolean hasError) {
        if (hasError) {
            ViewCompat.setBackgroundTintList(vinEditText, androidx.core.content.ContextCompat.getColorStateList(vinEditText.getContext(), R.color.red));
        } else {
            ViewCompat.setBackgroundTintList(vinEditText, androidx.core.content.ContextCompat.getColorStateList(vinEditText.getContext(), R.color.color_background_vin_character_edit_text));
        }
    }

    /**
     * 0.4 once any character is entered, 0 for an empty VIN: "W" gives 0.4, "" gives 0.
     */
    @Bindable
    public float getVinAlpha() {
        return vin.length() > 0 ? 0.4F : 0.0F;
    }

    @Bindable
    public void setVin(String vin) {
        this.vin = vin;
    }

    public PublishSubject<Boolean> getVinValidSubject() {
        return vinValidSubject;
    }

    /**
     * An exception without an error code does not count as an error.
     */
    @Bindable
    public boolean hasError() {
        return error != null && error.getErrorCode() != null;
    }

    public void openVinLocationHelp() {
        VinLocationDialogFragment.newInstance().show(fragmentManager, "vin_location");
    }

    public String getVin() {
        return vin;
    }

    @Bindable
    public String getErrorMessage() {
        if (!hasError()) {
            return "";
        }

        // Brand mismatches give a wrong-brand text, or the unsupported-car text when no brand is
        // known; secondary codes get their resource with the app name inserted; other codes are
        // looked up as plain strings. Only that last branch sets resourceId, so the lookup below
        // runs only for it.
        String message = "";
        int resourceId = 0;
        MetadataException.ErrorCode errorCode = error.getErrorCode();

        if (errorCode == MetadataException.ErrorCode.ERROR_BRAND_MISMATCH) {
            Brand brand = error.getBrand();
            if (brand != null) {
                message = BrandStringsKt.getWrongBrandMessage(context, brand);
            } else {
                message = BrandStringsKt.getStringWithAppName(context,
                        R.string.popup_unsupported_car_main_content);
            }
        } else if (errorCode.isSecondary()) {
            message = BrandStringsKt.getStringWithAppName(context, errorCode.getResourceId());
        } else {
            resourceId = errorCode.getResourceId();
        }

        if (resourceId != 0) {
            message = context.getString(resourceId);
        }

        return message;
    }

    @Bindable
    public int getErrorVisibility() {
        return hasError() ? View.VISIBLE : View.GONE;
    }

    public void setError(MetadataException exception) {
        error = exception;
        // data binding property ids
        notifyPropertyChanged(BR.vinError);
        notifyPropertyChanged(BR.errorHintVisibility);
        notifyPropertyChanged(BR.errorHintText);
    }

    /**
     * Emits true at 17 or more characters, else false plus a letterSpacing refresh; e.g. 16
     * characters emit false.
     */
    public void onVinTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isEmpty(s.toString()) && s.length() >= 17) {
            vinValidSubject.onNext(true);
        } else {
            vinValidSubject.onNext(false);
            notifyPropertyChanged(BR.letterSpacing);
        }
    }

    /**
     * Removes at most one character per call, the first not in the allowed set; lower-case letters
     * and I, O and Q are not in it, so "AIB" becomes "AB".
     */
    public void filterVinCharacters(Editable text) {
        for (int i = 0; i < text.length(); i++) {
            if (!"ABCDEFGHJKLMNPRSTUVWXYZ1234567890".contains(String.valueOf(text.charAt(i)))) {
                text.replace(i, i + 1, "");
                break;
            }
        }
    }

    public void onContinueClick(View view) {
        navigator.navigate(context);
        view.requestFocus();
    }
}

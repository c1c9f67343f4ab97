/*
 * Bindable state for the home hero header: holds the current manual and brand, and exposes the
 * brand logo, title, hero visibility and a Picasso request for the vehicle image. It also starts
 * the account, imprint and policy screens or moves to the garage. setManual replaces the manual
 * and brand and notifies the bound views. The image request crops the picture until the manual's
 * data is downloaded, using resource values for zoom and offsets. HomeFragment can swap the
 * navigator after recreation.
 */
package com.sysalio.driversguide.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import androidx.core.content.ContextCompat;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.ui.account.manage.AccountManagementActivity;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.ui.home.imprint.ImprintActivity;
import com.sysalio.driversguide.util.FeatureFlags;
import com.bmwi.driversguide.china.R;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class HomeHeroViewModel extends BaseObservable {
    private final Context context;

    private Manual manual;
    private Brand brand;
    private Navigator navigator;

    public HomeHeroViewModel(Context context, Brand brand, Navigator navigator) {
        this.context = context;
        this.brand = brand;
        setNavigator(navigator);
    }

    public Manual getManual() {
        return manual;
    }

    @Bindable
    public Drawable getBrandIcon() {
        if (brand == null || context == null) {
            return null;
        }
        // The brand starts as the constructor's value and is replaced by the manual's brand in
        // setManual, so the logo follows the shown manual.
        return ContextCompat.getDrawable(context, Brand.getMainLogo(brand));
    }

    @Bindable
    public RequestCreator getVehicleImage() {
        if (manual == null) {
            return null;
        }

        RequestCreator creator = manual.loadCarImage(context);
        creator.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                if (manual.isDataDownloaded(context)) {
                    return bitmap;
                }

                return cropHeroImage(bitmap);
            }

            @Override
            public String key() {
                // Picasso adds this key to the cache key of transformed images.
                return "VehicleImageTransformation";
            }
        });

        return creator;
    }

    public void openAccountManagement() {
        context.startActivity(AccountManagementActivity.Companion.newIntent(context));
    }

    /**
     * Opens a new GarageFragment that shares this navigator.
     */
    public void openGarage() {
        if (context != null) {
            navigator.navigateTo(GarageFragment.newInstance(navigator));
        }
    }

    public void openImprint() {
        context.startActivity(ImprintActivity.createIntent(context));
    }

    void openPolicyAcceptance() {
        context.startActivity(PolicyAcceptanceActivity.Companion.newIntent(context));
    }

    @Bindable
    public String getManualTitle() {
        if (manual == null) {
            return "";
        }
        return manual.getDescriptionText();
    }

    void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Reads a resource that holds a plain float rather than a dimension with units, following
     * resource references.
     */
    private float getFloatResource(int resourceId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(resourceId, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * Worked example with assumed values, a 1000x600 bitmap, zoom 2, horizontal factor 2 and
     * offset 20: width 500, height 300-40=260, start x 500-250=250, start y 300-130-20=150, so the
     * crop is 500x260 from (250,150).
     */
    private Bitmap cropHeroImage(Bitmap bitmap) {
        int offset = context.getResources().getDimensionPixelSize(
                R.dimen.fragment_home_hero_image_translation_vertical);
        float zoomFactor = getFloatResource(R.dimen.fragment_home_hero_image_zoom_factor);
        float horizontalOffset = getFloatResource(R.dimen.fragment_home_hero_horizontal_offset_factor);

        int zoomedWidth = (int) (bitmap.getWidth() / zoomFactor);
        int zoomedHeight = (int) (bitmap.getHeight() / zoomFactor);
        zoomedHeight -= offset * 2;

        // A horizontal factor of 2 centres the crop; a larger factor subtracts less, so the crop
        // moves right.
        int bitmapStartX = (int) (bitmap.getWidth()/2 - zoomedWidth/horizontalOffset) ;
        int bitmapStartY = bitmap.getHeight()/2 - zoomedHeight/2 - offset;

        Bitmap result = Bitmap.createBitmap(bitmap, bitmapStartX,
                bitmapStartY, zoomedWidth, zoomedHeight);
        // createBitmap can return the source itself when the region covers it unchanged, and
        // recycling it then would destroy the result. Picasso expects a transformation to recycle
        // its input when it returns a new bitmap.
        if (result != bitmap) {
            bitmap.recycle();
        }

        return result;
    }

    @Bindable
    public int getHeroVisibility() {
        // The hero is shown only while the accounts feature flag is on.
        return FeatureFlags.isAccountEnabled() ? View.VISIBLE : View.GONE;
    }

    /**
     * manual must be non-null, because its brand is read at once.
     */
    public void setManual(Manual manual) {
        this.manual = manual;
        brand = manual.getBrand();
        // Data binding property ids of the title, brand icon and vehicle image
        notifyPropertyChanged(BR.vehicleImage);
        notifyPropertyChanged(BR.description);
        notifyPropertyChanged(BR.vehicleBrandImage);
    }
}

/*
 * Supplies the start-screen disclaimer layout with bindable headlines and visibility flags, and
 * opens the privacy policy PDF or the support link on request. Every getter reads from the
 * constructor's Context at call time, so the values follow the current resources and are not
 * cached. The China flag from AppUtils chooses between the China terms headline and a
 * brand-formatted one, and shows the China-only content.
 */
package com.sysalio.driversguide.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.ui.home.pdf.PdfViewerActivity;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.StringUtils;
import com.bmwi.driversguide.china.R;

public class DisclaimerViewModel extends BaseObservable {

    private final Context context;

    public DisclaimerViewModel(Context context) {
        this.context = context;
    }


    @Bindable
    public String getHeadline() {
        if (AppUtils.isChina()) {
            return context.getString(R.string.china_info_label_terms_of_use_and_privacy_policy);
        } else {
            String headline = BrandStringsKt.getStringWithBrandName(
                    context,
                    R.string.start_disclaimer_headline
            );

            // The build's brand picks one of two StringUtils formatters. One brand constant
            // selects formatMini, and every other brand falls through to formatBmw.
            return AppBuildConfig.brand == Brand.MINI ? StringUtils.formatMini(headline) : StringUtils.formatBmw(headline);
        }
    }

    @Bindable
    public int getFtcVisibility() {
        String ftc = context.getString(R.string.start_disclaimer_FTC_content);
        // The FTC section is hidden when the localized string contains the marker IRRELEVANT. A
        // translation therefore opts out through its content, not through a flag.
        return ftc.contains("IRRELEVANT") ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getChinaVisibility() {
        return AppUtils.isChina() ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getSupportUrlVisibility() {
        String link = BrandStringsKt.getFtcLink(context);
        // An empty FTC link hides the support row. This is the same link that openSupportUrl
        // parses and opens.
        return link.isEmpty() ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public String getSupportedCarHeadline() {
        String headline = BrandStringsKt.getStringWithAppNames(
                context,
                R.string.start_disclaimer_supported_car_headline
        );

        return AppBuildConfig.brand == Brand.MINI ? StringUtils.formatMini(headline) : StringUtils.formatBmw(headline);
    }

    public void openPrivacyPolicy() {
        String title = context.getString(R.string.privacy_policy);
        // The document is always the raw cn_privacy_policy resource; only the title comes from the
        // privacy_policy string.
        Intent intent = PdfViewerActivity.Companion.createIntent(context, R.raw.cn_privacy_policy, title);
        // resolveActivity is null when no installed activity can handle the intent. Skipping
        // startActivity in that case avoids ActivityNotFoundException, and the tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public void openSupportUrl() {
        Uri address = Uri.parse(BrandStringsKt.getFtcLink(context));
        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
        // Same guard as openPrivacyPolicy: if no app can view the parsed link, nothing starts.
        if (openLinkIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(openLinkIntent);
        }
    }
}

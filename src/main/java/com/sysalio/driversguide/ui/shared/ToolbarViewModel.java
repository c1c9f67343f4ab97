/*
 * Holds the toolbar's title, subtitle and colors for data binding, trimming title and subtitle as
 * they come in. Colors default to the text_toolbar and primary color resources, read from the
 * Context at construction. Whether a title is present controls both its visibility and the size
 * resource: an empty title uses toolbar_title_size, and any text uses the smaller
 * toolbar_title_size_small. The two shorter constructors delegate to the three-argument one.
 */
package com.sysalio.driversguide.ui.shared;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import androidx.core.content.ContextCompat;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.util.StringUtils;
import com.bmwi.driversguide.china.R;

public class ToolbarViewModel extends BaseObservable {
    private String title;
    private String subtitle;
    private int backgroundColor;
    private int textColor;
    private Context context;

    public ToolbarViewModel(Context context) {
        // Delegates with an empty subtitle and a null title.
        this(context, "", null);
    }

    @Bindable
    public int getBackgroundColor() { return backgroundColor; }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getTitleVisibility() {
        return StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getTextColor() { return textColor; }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    @Bindable
    public String getFontTitleText() {
        return context.getString(getFontTitleRes());
    }

    @Bindable
    public float getTitleSize() {
        // getDimension returns pixels already scaled for the display density.
        return context.getResources().getDimension(getTitleSizeRes());
    }

    int getFontTitleRes() {
        return R.string.font_toolbar_title;
    }

    int getTitleSizeRes() {
        // Example: the title "Home" picks toolbar_title_size_small, while "" picks
        // toolbar_title_size.
        return StringUtils.isEmpty(title) ? R.dimen.toolbar_title_size : R.dimen.toolbar_title_size_small;
    }

    public ToolbarViewModel(Context context, String subtitle) {
        this(context, subtitle, null);
    }

    // The numbers passed to notifyPropertyChanged are data binding property ids.
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        notifyPropertyChanged(BR.backgroundColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyPropertyChanged(BR.textColor);
    }

    public void setTitle(String title) {
        // The title must be non-null, because trim() on null throws NullPointerException.
        this.title = title.trim();
        notifyPropertyChanged(BR.titleTextSize);
        notifyPropertyChanged(BR.titleFontPath);
        notifyPropertyChanged(BR.subtitle);
        notifyPropertyChanged(BR.subtitleVisibility);
    }

    public void setSubtitle(String subtitle) {
        // The subtitle must be non-null for the same reason as in setTitle.
        this.subtitle = subtitle.trim();
        notifyPropertyChanged(BR.title);
    }


    public ToolbarViewModel(Context context, String subtitle, String title) {
        // A null value stays null, so callers may omit either text here; only the setters require
        // non-null values.
        String subtitleTrimmed = subtitle != null ? subtitle.trim() : subtitle;
        String titleTrimmed = title != null ? title.trim() : title;

        this.context = context;
        this.subtitle = subtitleTrimmed;
        this.title = titleTrimmed;

        // Colors are resolved only once, here, so later changes need setTextColor or
        // setBackgroundColor.
        this.textColor = ContextCompat.getColor(context, R.color.text_toolbar);
        this.backgroundColor = ContextCompat.getColor(context, R.color.primary);
    }
}

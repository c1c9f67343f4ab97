/*
 * Drives the search floating button and its expandable menu for data binding: active marks the
 * menu as open, and most visibility getters derive from it. Whether the smartview entry or the
 * plain text-search entry shows depends on whether the current manual has all its exterior images.
 * That is checked by blocking on the repository's Maybe each time such a getter runs. Setters push
 * changes to bound views through notifyPropertyChanged, and setActive also emits the new state on
 * an observable that other code can watch. Both open methods start an activity and then close the
 * menu.
 */
package com.sysalio.driversguide.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.ui.home.illustration.SearchByIllustrationActivity;
import com.sysalio.driversguide.ui.home.illustration.smartview.Smartview360Activity;
import com.sysalio.driversguide.ui.home.search.SearchByTextActivity;
import com.bmwi.driversguide.china.R;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class SearchViewModel extends BaseObservable {
    /**
     * A BehaviorSubject with no default: subscribers see nothing until the first setActive call,
     * and after that they get the latest value immediately.
     */
    private Subject<Boolean> activeSubject;
    private boolean enabled;
    private boolean active;
    private boolean searchByIllustrationAvailable;
    /**
     * Illustration and list visibility are inverses: true shows the illustration and hides the
     * list.
     */
    private boolean illustrationVisible = true;
    private boolean fabVisible = true;
    private Context context;
    private ManualRepository manualHolder;

    public SearchViewModel(Context context, ManualRepository manualHolder) {
        this.context = context;
        activeSubject = BehaviorSubject.create();
        // enabled starts true, while active and searchByIllustrationAvailable start false.
        enabled = true;
        this.manualHolder = manualHolder;
    }

    private boolean isManualAvailable() {
        if (manualHolder != null) {
            // blockingGet waits on the calling thread, and an empty Maybe yields null, which
            // counts as unavailable.
            Manual manual = manualHolder.getManualOptional().blockingGet();
            if (manual != null) {
                // Example: if the manual lacks any exterior image, this returns false, so while
                // active the text search shows and the smartview hides.
                return manual.hasAllExteriorImages(context);
            }
        }
        return false;
    }

    // The numbers passed to notifyPropertyChanged are data binding property ids.
    public void setActive(boolean active) {
        this.active = active;
        // Subscribers to activeSubject see the change before bound views are notified.
        activeSubject.onNext(active);
        notifyPropertyChanged(BR.scrimVisibility);
        notifyPropertyChanged(BR.fabMenuExpanded);
        notifyPropertyChanged(BR.fabIcon);
        notifyPropertyChanged(155);
        notifyPropertyChanged(BR.illustrationVisibility);
    }

    public void setSearchByIllustrationAvailable(boolean searchByIllustrationAvailable) {
        this.searchByIllustrationAvailable = searchByIllustrationAvailable;
        notifyPropertyChanged(BR.fabMenuVisibility);
        notifyPropertyChanged(BR.searchByIllustrationAvailable);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(BR.searchByTextAvailable);
    }

    public Observable<Boolean> getActiveSubject() {
        return activeSubject;
    }

    @Bindable
    public int getIllustrationVisibility() {
        return illustrationVisible ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getTextSearchVisibility() {
        // Visible only while active and no complete set of exterior images exists. While active
        // this is the exact opposite of getSmartviewVisibility, and both are gone while inactive.
        return active && !isManualAvailable() ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getListVisibility() {
        return illustrationVisible ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public boolean isActive() {
        return active;
    }

    @Bindable
    public int getSmartviewVisibility() {
        return active && isManualAvailable() ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public boolean isExpanded() { return active; }

    @Bindable
    public boolean isSearchByIllustrationAvailable() { return searchByIllustrationAvailable; }

    @Bindable
    public boolean isEnabled() { return enabled; }

    public void openIllustrationSearch() {
        // Defaults to illustration search. It switches to the 360 view only when a manual exists
        // and has all exterior images, which is the same test as isManualAvailable plus a null
        // check on the Maybe.
        Intent intent = SearchByIllustrationActivity.createIntent(context);

        if (manualHolder != null) {
            Maybe<Manual> manualOptional = manualHolder.getManualOptional();

            if (manualOptional != null) {
                Manual manual = manualOptional.blockingGet();
                if ((manual != null) && manual.hasAllExteriorImages(context)) {
                    intent = Smartview360Activity.createIntent(context);
                }
            }
        }

        context.startActivity(intent);
        // Closing after starting the activity collapses the menu before the user returns.
        setActive(false);
    }

    public void openTextSearch() {
        Intent intent = SearchByTextActivity.createIntent(context);
        context.startActivity(intent);
        setActive(false);
    }

    public void refreshState() {
        // Re-notifies the properties that setActive refreshes, except the icon, without changing
        // any state, so bound views call their getters again and re-read the manual.
        notifyPropertyChanged(155);
        notifyPropertyChanged(BR.illustrationVisibility);
        notifyPropertyChanged(BR.fabMenuExpanded);
        notifyPropertyChanged(BR.scrimVisibility);
    }

    public void setIllustrationVisible(boolean visible) {
        illustrationVisible = visible;
        // notifyChange refreshes every bound property, not just the two that read this flag.
        notifyChange();
    }

    @Bindable
    public int getIconRes() {
        // Shows the close icon while the menu is open and the search icon otherwise.
        return active ? R.drawable.ic_close : R.drawable.ic_search;
    }

    public boolean onBackPressed() {
        // Returns true when it consumed the back press by closing the open menu; false lets the
        // caller handle the press.
        if (isExpanded()) {
            close();
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public void close() {
        setActive(false);
    }

    /**
     * Shows or hides the search button; hidden, its menu is hidden too.
     */
    public void setFabVisible(boolean visible) {
        fabVisible = visible;
        notifyPropertyChanged(BR.fabMenuVisibility);
    }

    @Bindable
    public int getFabVisibility() {
        // Depends only on fabVisible; active and enabled play no part here.
        return fabVisible ? View.VISIBLE : View.GONE;
    }
}

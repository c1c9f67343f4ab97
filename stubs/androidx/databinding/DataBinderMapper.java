// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Builds the binding for an inflated layout. The app's AppDataBinderMapper implements it, and
 * DataBindingUtil asks it, then the mappers it names in collectDependencies.
 */
public abstract class DataBinderMapper {

    /**
     * The binding for a layout with one root view, or null for a layout this mapper does not know.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /**
     * The binding for a merge-rooted layout, given its top-level views, or null for a layout this
     * mapper does not build that way.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId);

    /**
     * The layout resource id for a root view's tag ("layout/name_0"), or 0 if unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The name of a bindable property id, or null if unknown.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * Further mappers to ask for layouts this one does not know. None by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

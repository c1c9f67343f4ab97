// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates layouts and builds their bindings through the project's mapper,
 * com.sysalio.driversguide.AppDataBinderMapper, and the mappers it depends on. The mapper is
 * loaded by name on first use. A layout's root carries the tag "layout/name_0"; a merge-rooted
 * layout, inflated into a parent, is bound from its top-level views.
 */
public class DataBindingUtil {

    private static final String MAPPER_CLASS = "com.sysalio.driversguide.AppDataBinderMapper";

    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId (into parent if attachToParent) and returns its binding, or null if no
     * mapper knows the layout.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean intoParent = parent != null && attachToParent;
        int firstChild = intoParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!intoParent) {
            return bind(view, layoutId);
        }
        int added = parent.getChildCount() - firstChild;
        if (added == 1) {
            return bind(parent.getChildAt(firstChild), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(firstChild + i);
        }
        return bind(roots, layoutId);
    }

    /**
     * The binding of an inflated layout's root: the one it already has, or a new one built from
     * its tag.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout, its tag is " + tag);
        }
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId((String) tag);
            if (layoutId != 0) {
                return bind(root, layoutId);
            }
        }
        throw new IllegalArgumentException("View is not a binding layout, its tag is " + tag);
    }

    /**
     * The binding kept on a layout's root view, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view == null ? null : (T) view.getTag(ViewDataBinding.BINDING_TAG_KEY);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            DataBinderMapper appMapper;
            try {
                appMapper = (DataBinderMapper) Class.forName(MAPPER_CLASS)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load the data-binding mapper " + MAPPER_CLASS, e);
            }
            List<DataBinderMapper> all = new ArrayList<>();
            all.add(appMapper);
            all.addAll(appMapper.collectDependencies());
            mappers = all;
        }
        return mappers;
    }
}

// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the layout bindings. A subclass sets its variables, watches the observable ones with
 * updateRegistration and writes them to the views in executeBindings. A rebind runs at once on
 * the main thread and is posted to the main looper from other threads. The binding is kept on
 * its root view, where DataBindingUtil.getBinding finds it.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /**
     * View tag key of the binding on its root. setTag(int, Object) wants an id with a package
     * byte of 2 or more; 0x7e is used by neither the framework (0x01) nor the app (0x7f).
     */
    static final int BINDING_TAG_KEY = 0x7e0000db;

    private final View root;
    private final FieldListener[] fieldListeners;
    private boolean executing;
    private boolean rebindWhileExecuting;
    private boolean rebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
        root.setTag(BINDING_TAG_KEY, this);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Sets the variable with the given BR id. Returns false if the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Marks every binding expression dirty and requests a rebind.
     */
    public abstract void invalidateAll();

    /**
     * Writes the dirty expressions to the views.
     */
    protected abstract void executeBindings();

    /**
     * Called when the observable watched in local field localFieldId reports property fieldId.
     * Returns true if that changes the views, which then get rebound.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Runs executeBindings now. A rebind requested while it runs makes it run once more.
     */
    public void executePendingBindings() {
        if (executing) {
            rebindWhileExecuting = true;
            return;
        }
        executing = true;
        try {
            do {
                rebindWhileExecuting = false;
                executeBindings();
            } while (rebindWhileExecuting);
        } finally {
            executing = false;
        }
    }

    /**
     * Rebinds at once on the main thread; from another thread, posts one rebind to the main
     * looper.
     */
    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (ViewDataBinding.this) {
                    rebindPosted = false;
                }
                executePendingBindings();
            }
        });
    }

    /**
     * Watches observable in local field localFieldId, in place of what that field watched before
     * (null watches nothing). Returns true if the watched object changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener current = fieldListeners[localFieldId];
        if (current != null && current.target == observable) {
            return false;
        }
        if (current != null) {
            current.target.removeOnPropertyChangedCallback(current);
            fieldListeners[localFieldId] = null;
        }
        if (observable != null) {
            FieldListener listener = new FieldListener(this, localFieldId, observable);
            fieldListeners[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
        return current != null || observable != null;
    }

    private void handleFieldChange(int localFieldId, Object sender, int fieldId) {
        if (onFieldChange(localFieldId, sender, fieldId)) {
            requestRebind();
        }
    }

    /**
     * The callback updateRegistration adds. It holds its binding weakly, so a watched view model
     * does not keep a discarded view tree alive, and removes itself once the binding is gone.
     */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {

        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                target.removeOnPropertyChangedCallback(this);
                return;
            }
            owner.handleFieldChange(localFieldId, sender, propertyId);
        }
    }
}

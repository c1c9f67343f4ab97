// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

/**
 * An Observable that keeps its property-changed callbacks in a CallbackRegistry and tells them
 * about changes through notifyChange and notifyPropertyChanged. Property id 0 stands for "every
 * property".
 */
public class BaseObservable implements Observable {

    private CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry().add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry().remove(callback);
    }

    /**
     * Tells the callbacks that every property of this object changed.
     */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /**
     * Tells the callbacks that the property with the given id changed.
     */
    public void notifyPropertyChanged(int fieldId) {
        registry().notifyCallbacks(this, fieldId, null);
    }

    /**
     * Makes this object report a change whenever one of the given observables changes. Used by
     * the observable fields whose value is computed from others.
     */
    void observeDependencies(Observable... dependencies) {
        if (dependencies == null || dependencies.length == 0) {
            return;
        }
        OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        };
        for (Observable dependency : dependencies) {
            dependency.addOnPropertyChangedCallback(callback);
        }
    }

    private synchronized CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry() {
        if (callbacks == null) {
            callbacks = new CallbackRegistry<>(
                    new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                        @Override
                        public void onNotifyCallback(OnPropertyChangedCallback callback,
                                Observable sender, int propertyId, Void unused) {
                            callback.onPropertyChanged(sender, propertyId);
                        }
                    });
        }
        return callbacks;
    }
}

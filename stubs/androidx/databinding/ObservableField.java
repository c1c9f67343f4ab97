// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

/**
 * An observable holder of one object. set reports a change when a different object is stored.
 * Built on other observables, it reports a change whenever one of them changes, which suits
 * subclasses that compute get from them.
 */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public ObservableField(Observable... dependencies) {
        observeDependencies(dependencies);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

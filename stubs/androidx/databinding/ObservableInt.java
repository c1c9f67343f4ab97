// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

/**
 * An observable int, 0 unless given. set reports a change when the value differs. Built on
 * other observables, it reports a change whenever one of them changes, which suits subclasses
 * that compute get from them.
 */
public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public ObservableInt(Observable... dependencies) {
        observeDependencies(dependencies);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tornerix.android.tv.App;

/**
 * A stream of the search view model: values emitted from any thread reach the observers on the
 * main thread one by one (none is coalesced). h(value) sets a value at once, d(owner, observer)
 * observes it while owner is started.
 */
public final class ResultSink extends MutableLiveData {

    /** Delivers value on the main thread. */
    public void emit(Object value) {
        App.postOnMain(() -> setValue(value));
    }

    public void h(Object value) {
        setValue(value);
    }

    public void d(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }
}

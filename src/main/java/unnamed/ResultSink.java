package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.tornerix.android.tv.App;

/**
 * A stream of the search view model: values emitted from any thread reach the observers on the
 * main thread one by one (none is coalesced).
 */
public final class ResultSink extends MutableLiveData {

    /** Delivers value on the main thread. */
    public void emit(Object value) {
        App.postOnMain(() -> setValue(value));
    }
}

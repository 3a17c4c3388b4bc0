package unnamed;

/** Told about a control's state, selection and progress, and asked to show a message. */
public interface ValueObserver {
    void onStateChanged(int state);

    void showMessage(Object message);

    void onSelected(int index);

    void onProgress(int index, float fraction);
}

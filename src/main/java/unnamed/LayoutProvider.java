package unnamed;

/**
 * A lifecycle holder that also exposes its layout state.
 */
public interface LayoutProvider extends LifecycleHolder {
    StateHolder2 getLayout();
}

package unnamed;

/** Told when the animation of a fragment view change has finished. */
public interface TransitionCallback {
    void complete();
}

package unnamed;

public final class StatefulWrapper extends BaseDrawable {


    /**
     * Always reports stateful, so the drawable is given view state changes.
     */
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulWrapper(StateHost stateHodler) {
        super(stateHodler);
    }
}

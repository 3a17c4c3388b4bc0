package unnamed;

/** The listener an audio renderer gives its sink: events go back to that renderer. */
public final class AudioSinkListener {
    public Object renderer;
}

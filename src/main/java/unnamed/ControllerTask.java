package unnamed;

/** A change a media controller applies to its connection state on its own thread. */
public interface ControllerTask {
    void run(ControllerImpl controller);
}

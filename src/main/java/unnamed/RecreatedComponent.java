package unnamed;

/** A component recreated after a process restart (it needs a no-argument constructor). */
public class RecreatedComponent {
    public RecreatedComponent() {
    }
}

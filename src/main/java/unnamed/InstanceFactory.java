package unnamed;

/** Makes a new instance each time create() is called. */
public interface InstanceFactory {
    Object create();
}

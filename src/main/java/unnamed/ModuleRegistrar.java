package unnamed;

/** A library module that adds the OkHttp URL loader to a registry. */
public final class ModuleRegistrar {
}

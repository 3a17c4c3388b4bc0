package unnamed;

/** A URL model with headers, the model type of the network loader. */
public final class ModelUrl {
}

package unnamed;

import java.util.ArrayList;

/**
 * The component registry BitMath.buildRegistry fills (a copy of glide's registry set-up): it keeps
 * the image header parsers (dispatcher.entries) and every component appended, in order, as
 * {kind, bucket or model class, data class, component} rows.
 */
public final class Registry {
    public final Parsers dispatcher = new Parsers();
    public final ArrayList<Object[]> components = new ArrayList<>();

    /** The header parsers, tried in the order they were added. */
    public static final class Parsers {
        public final ArrayList<Object> entries = new ArrayList<>();
    }

    public synchronized ArrayList getImageHeaderParsers() {
        synchronized (dispatcher) {
            return new ArrayList<>(dispatcher.entries);
        }
    }

    public void registerImageHeaderParser(Object parser) {
        synchronized (dispatcher) {
            dispatcher.entries.add(parser);
        }
    }

    public void appendWithBucket(String bucket, Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        components.add(new Object[] {"decoder", bucket, dataClass, resourceClass, decoder});
    }

    public void appendEncoder(Class<?> dataClass, Object encoder) {
        components.add(new Object[] {"encoder", dataClass, encoder});
    }

    public void appendResourceEncoder(Class<?> resourceClass, Object encoder) {
        components.add(new Object[] {"resourceEncoder", resourceClass, encoder});
    }

    public void appendModelLoader(Class<?> modelClass, Class<?> dataClass, Object factory) {
        components.add(new Object[] {"modelLoader", modelClass, dataClass, factory});
    }

    public void registerTranscoder(Class<?> resourceClass, Class<?> transcodeClass, Object transcoder) {
        components.add(new Object[] {"transcoder", resourceClass, transcodeClass, transcoder});
    }

    public void registerModule(Object module) {
        components.add(new Object[] {"module", module});
    }
}

package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

/**
 * The player's components made on demand: renderers, media sources, track selector and load
 * control (suppliers), bandwidth meter and analytics (functions of the config), and the config.
 */
public final class CompositeModule {
    public final Supplier renderers;
    public final Supplier mediaSources;
    public final Supplier trackSelector;
    public final Supplier loadControl;
    public final Function bandwidthMeter;
    public final Function analytics;
    public final ModuleConfig config;

    public CompositeModule(Supplier renderers, Supplier mediaSources, Supplier trackSelector, Supplier loadControl,
                           Function bandwidthMeter, Function analytics, ModuleConfig config) {
        this.renderers = renderers;
        this.mediaSources = mediaSources;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        this.analytics = analytics;
        this.config = config;
    }
}

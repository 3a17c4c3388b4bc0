package unnamed;

/**
 * Posted on the event bus when the VOD or live source changed.
 */
public final class ConfigEvent {
    public final ConfigType type;

    public ConfigEvent(ConfigType type) {
        this.type = type;
    }
}

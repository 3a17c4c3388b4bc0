package unnamed;

/** Which config a ConfigEvent is about: the VOD sources or the live sources. */
public enum ConfigType {
    VOD,
    LIVE
}

package unnamed;

/**
 * A playlist item as the player's application side keeps it: the item's current timeline.
 */
public final class PeriodHolder {
    public BaseTimeline timeline;
}

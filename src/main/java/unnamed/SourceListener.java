package unnamed;

/**
 * The media a playing screen holds, as the watch party sees it: get() the media now playing,
 * onSessionUpdate(media) to load the room's media (video screen: CastListener; live screen:
 * ComponentWrapper).
 */
public interface SourceListener {
    MediaSecret get();

    void onSessionUpdate(MediaSecret media);
}

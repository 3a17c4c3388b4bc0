package unnamed;

/**
 * Told once the shared AudioManager has been fetched (AudioHolder.manager is set).
 */
public interface AudioListener {
    void onAudioReady();
}

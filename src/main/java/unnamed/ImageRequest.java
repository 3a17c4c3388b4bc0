/*
 * Declares the lifecycle and state queries of one image load request.
 */
package unnamed;

public interface ImageRequest {
    boolean hasResource();
    boolean isEquivalentTo(ImageRequest request);
    void begin();
    void clear();
    void pause();
    boolean isCleared();
    boolean isComplete();
    boolean isRunning();
}

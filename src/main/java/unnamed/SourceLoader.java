package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * State of one source fetch of an image load: the request now running, the job that gets the
 * data, the key the data came from, the cache policy and data kept for the disk cache.
 */
public final class SourceLoader {
    public ModelLoader.LoadData activeRequest;
    public DecodeTask job;
    public Key originalKey;
    public DiskCacheStrategy cachePolicy;
    public Object cachedData;
}

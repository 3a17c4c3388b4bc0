package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fengshao.android.inbox.R;

import java.util.HashMap;

/**
 * Records the time of each failed load per URL, so retries can be scheduled.
 */
public final class ImageLoadCallback implements ImageTarget {

    public final String url;
    public final ImageView imageView;
    public final String cacheKey;
    public final boolean round;

    public ImageLoadCallback(ImageView imageView, String url, String cacheKey, boolean round) {
        this.url = url;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.round = round;
    }

    @Override
    public final boolean onLoadFailed(LoadError error) {
        // The view may have been rebound to another URL. A late failure for the old one is
        // dropped, and true marks it handled in both cases.
        if (!url.equals(imageView.getTag(R.id.tag_image_url))) return true;
        imageView.setImageDrawable(ImageCache.getFallbackDrawable(cacheKey, round));
        HashMap failureTimes = ImageCache.failureTimes;
        // failureTimes is a plain HashMap shared by all callbacks, so every access locks it.
        synchronized (failureTimes) {
            failureTimes.put(url, System.currentTimeMillis());
        }
        ImageCache.scheduleRetry(imageView, cacheKey, url, round);
        return true;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        HashMap failureTimes = ImageCache.failureTimes;
        synchronized (failureTimes) {
            // A successful load clears the URL's failure record.
            failureTimes.remove(url);
        }
    }
}

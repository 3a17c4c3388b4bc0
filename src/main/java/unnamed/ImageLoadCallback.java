/*
 * Glide request listener for one ImageView load. On failure it shows a fallback drawable, records
 * the failure time for the URL in the shared ImageCache.failureTimes map under its lock, and
 * schedules a retry; on success it removes that URL's record.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fengshao.android.inbox.R;

import java.util.HashMap;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback implements RequestListener {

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
    public final boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
        // The view's tag holds the URL it currently wants, so a failure for an earlier URL is
        // swallowed without touching the view; returning true stops Glide from setting its own
        // error drawable.
        if (!url.equals(imageView.getTag(R.id.tag_image_url))) return true;
        imageView.setImageDrawable(ImageCache.getFallbackDrawable(cacheKey, round));
        HashMap failureTimes = ImageCache.failureTimes;
        synchronized (failureTimes) {
            failureTimes.put(url, System.currentTimeMillis());
        }
        ImageCache.scheduleRetry(imageView, cacheKey, url, round);
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        HashMap failureTimes = ImageCache.failureTimes;
        synchronized (failureTimes) {
            failureTimes.remove(url);
        }
        // false lets Glide put the drawable into the target.
        return false;
    }
}

package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fengshao.android.inbox.R;

import java.util.HashMap;

/**
 * Loads posters and icons into image views with Glide. A view without a picture, or whose picture
 * failed, shows a fallback tinted from the title; a failed picture is tried again after
 * RETRY_DELAY_MS while the view still shows it, and not earlier.
 */
public final class ImageCache {
    public static final long RETRY_DELAY_MS = 60_000L;
    public static final int CORNER_PX = (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    /** URL to the time of its last failed load (ImageLoadCallback). */
    public static final HashMap failureTimes = new HashMap();

    public static void load(ImageView view, String name, String url, boolean round) {
        view.setTag(R.id.tag_image_url, url);
        Drawable fallback = getFallbackDrawable(name, round);
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(fallback);
            return;
        }
        Long failedAt;
        synchronized (failureTimes) {
            failedAt = (Long) failureTimes.get(url);
        }
        if (failedAt != null && System.currentTimeMillis() - failedAt < RETRY_DELAY_MS) {
            view.setImageDrawable(fallback);
            scheduleRetry(view, name, url, round);
            return;
        }
        RequestOptions options = round
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(CORNER_PX))
                : new RequestOptions().centerCrop();
        Glide.with(view).load(url).apply(options).placeholder(fallback)
                .listener(new ImageLoadCallback(view, url, name, round)).into(view);
    }

    /** A plain tile whose colour follows the title, so each title keeps its own colour. */
    public static Drawable getFallbackDrawable(String name, boolean round) {
        GradientDrawable drawable = new GradientDrawable();
        float hue = TextUtils.isEmpty(name) ? 210f : Math.abs(name.hashCode() % 360);
        drawable.setColor(Color.HSVToColor(new float[] {hue, 0.25f, 0.55f}));
        if (round) drawable.setCornerRadius(CORNER_PX);
        return drawable;
    }

    /** Loads url into view again after RETRY_DELAY_MS unless the view shows another picture by then. */
    public static void scheduleRetry(ImageView view, String name, String url, boolean round) {
        view.postDelayed(() -> {
            if (url.equals(view.getTag(R.id.tag_image_url))) load(view, name, url, round);
        }, RETRY_DELAY_MS);
    }
}

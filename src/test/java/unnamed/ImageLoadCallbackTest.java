/*
 * Drives an image load callback by hand against a Robolectric ImageView, and checks both the view
 * and the static failure map in ImageCache. Each test starts from a view tagged with the same URL
 * and an empty map, so any recorded failure comes from that test alone.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;


import com.fengshao.android.inbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Posters (home, search, detail): a failed picture falls back and is remembered until it loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App is not in the build yet
public class ImageLoadCallbackTest {
    private static final String URL = "http://127.0.0.1:1/poster.jpg";
    private ImageView view;

    @Before
    public void setUp() {
        view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(R.id.tag_image_url, URL);
        // failureTimes is static and outlives each test, so it is cleared here; a leftover entry
        // for URL would break the null checks below.
        synchronized (ImageCache.failureTimes) {
            ImageCache.failureTimes.clear();
        }
    }

    @Test
    public void failureShowsFallbackAndIsRememberedUntilSuccess() {
        ImageLoadCallback callback = new ImageLoadCallback(view, URL, "Title", true);
        // A failure for the URL the view still carries returns true, puts a fallback drawable in
        // the view and stamps a failure time; the later success returns false and removes that
        // stamp.
        assertTrue(callback.onLoadFailed(null, URL, null, true));
        assertNotNull(view.getDrawable());
        assertNotNull(ImageCache.failureTimes.get(URL));

        assertFalse(callback.onResourceReady(view.getDrawable(), URL, null, null, true));
        assertNull(ImageCache.failureTimes.get(URL));
    }

    @Test
    public void lateFailureOfAReboundViewIsDropped() {
        // Retagging the view makes the callback's URL stale, so a late failure must touch neither
        // the view nor the failure map, though it still returns true.
        view.setTag(R.id.tag_image_url, "http://127.0.0.1:1/other.jpg");
        assertTrue(new ImageLoadCallback(view, URL, "Title", false).onLoadFailed(null, URL, null, true));
        assertNull(view.getDrawable());
        assertNull(ImageCache.failureTimes.get(URL));
    }
}

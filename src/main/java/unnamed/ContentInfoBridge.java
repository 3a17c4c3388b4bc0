package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read side of a platform ContentInfo: its clip, flags, source and the wrapped object. */
public interface ContentInfoBridge {
    ClipData getClip2();

    int getFlags2();

    int getSource();

    ContentInfo unwrap();
}

package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** Write side of a platform ContentInfo.Builder, building a ContentInfoCompat. */
public interface ContentInfoBuilderBridge {
    void setLinkUri2(Uri linkUri);

    void setFlags2(int flags);

    void setExtras(Bundle bundle);

    ContentInfoCompat build();
}

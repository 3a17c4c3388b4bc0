package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's emoji font set-up: the loader (an EmojiFontLoader) for the emoji font of the
 * system font provider.
 */
public final class EmojiConfig {
    public final MetadataLoader metadataLoader;

    public EmojiConfig(MetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }

    /**
     * The set-up for the first system app that provides the emoji font (intent action
     * androidx.content.action.LOAD_EMOJI_FONT), or null when the device has none.
     */
    public static EmojiConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) continue;
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) certificates.add(signature.toByteArray());
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
                return new EmojiConfig(new EmojiFontLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // the provider went away: try the next one
            }
        }
        return null;
    }
}

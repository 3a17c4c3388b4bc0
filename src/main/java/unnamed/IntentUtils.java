/*
 * Static helpers that connect app data to Android intents, media3 formats and audio routing.
 * launchExternalVideoPlayer and shareText each build an intent and pass it to
 * createChooserExcludingSelf, which asks the package manager for matching activities and hides
 * this app's own ones from the chooser. Other helpers turn JSON objects into lists of Image,
 * describe a Format as text, query the AudioManager for devices and direct playback profiles, and
 * build a user-agent string from the installed version name. The class keeps no state of its own,
 * but several methods read the shared App.instance.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.content.FileProvider;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.tornerix.android.tv.App;

import org.schabi.newpipe.extractor.Image;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public abstract class IntentUtils {

    /**
     * Returns true only after a chooser has been started. A null or empty url, no other app able
     * to handle the intent, or any exception along the way gives false. The position extra is
     * added only when a result is requested, and it is cast to int.
     */
    public static boolean launchExternalVideoPlayer(Activity activity, String url, Map headers, boolean result, long position, CharSequence title) {
        try {
            if (url == null || url.isEmpty())
                return false;
            List<String> headerList = new ArrayList<>();
            headers.forEach(new EntryCollector(headerList, 2));
            Uri uri = url.startsWith("file://") || url.startsWith("/") ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(url.replace("file://", ""))) : Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
            intent.putExtra("title", title).putExtra("return_result", result);
            intent.putExtra("headers", headerList.toArray(new String[0]));
            if (result) intent.putExtra("position", (int) position);
            // only launch when a player other than this app can handle the intent
            for (ResolveInfo r : App.instance.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (!r.activityInfo.packageName.equals(App.instance.getPackageName())) {
                    // The chooser leaves out this app's activities, so the check above ensures it
                    // will list at least one entry. Request code 1001 identifies the reply in
                    // onActivityResult.
                    activity.startActivityForResult(createChooserExcludingSelf(intent), 1001);
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Joins the non-null fields with commas in the order id, codecs, sample MIME, container MIME.
     * For example, id "1", codecs null, sample "audio/mp4a-latm" and container null give
     * "1,audio/mp4a-latm". If all four are null, the result is an empty string.
     */
    public static String joinNonNullFields(androidx.media3.common.Format format) {
        StringJoiner joiner = new StringJoiner(",");
        if (format.id != null) {
            joiner.add(format.id);
        }
        if (format.codecs != null) {
            joiner.add(format.codecs);
        }
        if (format.sampleMimeType != null) {
            joiner.add(format.sampleMimeType);
        }
        if (format.containerMimeType != null) {
            joiner.add(format.containerMimeType);
        }
        return joiner.toString();
    }

    /**
     * A non-empty avatars array is filtered to objects with a non-empty path, and each one is
     * mapped through MappingFunction2 with baseUrl. If every entry is dropped, the result is empty
     * and the single avatar object is not read. Only an empty array falls back to that object,
     * which gives one image with its width, or -1 when no width is present.
     */
    public static List avatarsFrom(JsonObject data, String baseUrl) {
        JsonArray avatars = data.getArray("avatars");
        if (!avatars.isEmpty())
            return (List) avatars.stream().filter(JsonObject.class::isInstance).map(JsonObject.class::cast).filter(avatar -> !TextUtils.isEmpty(((JsonObject) avatar).getString("path", null))).map(new MappingFunction2(baseUrl, 4)).collect(java.util.stream.Collectors.toUnmodifiableList());
        // fall back to the single avatar object
        JsonObject avatar = data.getObject("avatar");
        String path = avatar.getString("path", null);
        return TextUtils.isEmpty(path) ? Collections.emptyList() : Collections.singletonList(new Image(-1, Strings.concat(baseUrl, path), avatar.getInt("width", -1), 4));
    }

    public static AudioDeviceInfo getPreferredAudioDevice(AudioManager mgr, androidx.media3.common.AudioAttributes attrs) {
        List<AudioDeviceInfo> audioDevices = mgr.getAudioDevicesForAttributes(attrs.getAudioAttributesV21().audioAttributes);
        if (audioDevices.isEmpty()) {
            return null;
        }
        return audioDevices.get(0);
    }


    /**
     * Maps each encoding to the set of channel masks it can play directly, then wraps each pair in
     * an AudioProfileEntry inside the returned AudioCaps. Only linear PCM formats and formats
     * listed in SURROUND_ENCODINGS are kept. When several profiles report the same format, their
     * masks are merged into one set.
     */
    public static AudioCaps buildAudioProfiles(final AudioManager audioManager, final androidx.media3.common.AudioAttributes audioAttributes, final ImmutableList immutableList, final List tracks) {
        final List<AudioProfile> directProfilesForAttributes = audioManager.getDirectProfilesForAttributes(audioAttributes.getAudioAttributesV21().audioAttributes);
        Object defaultCaps = AudioCaps.DEFAULT_CAPS;
        final HashMap hashMap = new HashMap();
        // PCM 16 bit is always available in stereo
        hashMap.put(2, new HashSet(Ints.asList(12)));
        for (int i = 0; i < directProfilesForAttributes.size(); ++i) {
            final AudioProfile audioProfile = directProfilesForAttributes.get(i);
            if (audioProfile.getEncapsulationType() == 1) {
                continue;
            }
            final int format = audioProfile.getFormat();
            if (MediaUtil.isLinearPcmEncoding(format) || AudioCaps.SURROUND_ENCODINGS.containsKey(format)) {
                if (hashMap.containsKey(format)) {
                    ((Set) hashMap.get(format)).addAll(Ints.asList(audioProfile.getChannelMasks()));
                } else {
                    hashMap.put(format, new HashSet(Ints.asList(audioProfile.getChannelMasks())));
                }
            }
        }
        final ImmutableList.Builder builderWithExpectedSize = ImmutableList.builder();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            Object defaultProfile = AudioProfileEntry.DEFAULT_PROFILE;
            builderWithExpectedSize.add(new AudioProfileEntry((Integer) entry.getKey(), (Set) entry.getValue()));
        }
        return new AudioCaps(builderWithExpectedSize.build(), immutableList, tracks);
    }

    /**
     * Returns at most two images, thumbnailPath first and previewPath second, each joined to
     * baseUrl. Missing or empty paths are skipped, and the returned list is unmodifiable.
     */
    public static List thumbnailsFrom(JsonObject data, String baseUrl) {
        List list = new ArrayList(2);
        String path = data.getString("thumbnailPath", null);
        if (!TextUtils.isEmpty(path)) {
            list.add(new Image(-1, Strings.concat(baseUrl, path), -1, 3));
        }
        String path2 = data.getString("previewPath", null);
        if (!TextUtils.isEmpty(path2)) {
            list.add(new Image(-1, Strings.concat(baseUrl, path2), -1, 2));
        }
        return Collections.unmodifiableList(list);
    }

    public static String getNodeUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isNodeTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

    /**
     * Shares text through a chooser that leaves out this app. Headers go into a Bundle under
     * extra_headers, and title is stored under both title and name. A null or empty text, or any
     * exception, ends the call with no effect.
     */
    public static void shareText(BasePlayerActivity activity, String text, Map headers, CharSequence title) {
        try {
            if (text == null || text.isEmpty())
                return;
            Bundle bundle = new Bundle();
            headers.forEach(new EntryCollector(bundle, 1));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("extra_headers", bundle);
            intent.putExtra("title", title).putExtra("name", title);
            intent.setType("text/plain");
            activity.startActivity(createChooserExcludingSelf(intent));
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the matching activities that belong to this app's package become excluded components,
     * so the untitled chooser shows every other handler. When this app matches nothing, the
     * exclude array is empty.
     */
    public static Intent createChooserExcludingSelf(Intent intent) {
        List<ComponentName> excludeList = new ArrayList<>();
        for (ResolveInfo r : App.instance.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            String packageName = r.activityInfo.packageName;
            if (packageName.equals(App.instance.getPackageName()))
                excludeList.add(new ComponentName(packageName, r.activityInfo.name));
        }
        return Intent.createChooser(intent, null).putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludeList.toArray(new ComponentName[0]));
    }

    /**
     * Uses the PackageInfoFlags overload with no flags set, and passes NameNotFoundException up to
     * the caller.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * If the package lookup fails, the version part of the string stays "?".
     */
    public static String getUserAgent() {
        App app = App.instance;
        String deviceInfo = MediaUtil.DEVICE_INFO;
        String versionName = "?";
        try {
            String packageName = app.getPackageName();
            versionName = app.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "com.example.android.inbox/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") AndroidXMedia3/1.10.0";
    }
}

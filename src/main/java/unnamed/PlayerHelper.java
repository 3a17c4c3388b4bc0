/*
 * Bundles unrelated helpers around one untyped field, subtitleBinding, whose runtime type is fixed
 * by the constructor or factory that built the instance; each method casts it to the type it needs
 * and throws ClassCastException if the instance was built for something else. Static helpers turn
 * content, document and file URIs into file-system paths, copying the content into the cache
 * folder when no path can be found. Instance methods cover track labels from Resources,
 * media-controller permission checks from the singleton's Context and ContentResolver, protobuf
 * group writing, ID3 scanning over a peekable input, byte reading over an InputStream, UPnP
 * transport commands and callback forwarding to adapters, menus, popups and overlays. The three
 * small nested types near the end hold the state that the menu callbacks read.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.media3.common.MimeTypes;
import androidx.appcompat.widget.Toolbar;

import com.google.protobuf.CodedOutputStream;
import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;

import java.io.IOException;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.RemoteService;
import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class PlayerHelper implements ListUpdateCallback, ActionModeCallback, ViewBinding, InstanceFactory, ThumbnailQuery, MenuItemHoverListener, ReportCallback, HeaderReader, ValueObserver {

    /**
     * The lazily built singleton returned by getInstance; it is volatile so a thread that sees it
     * non-null also sees its fully set binding.
     */
    public static volatile PlayerHelper instanceD;
    /**
     * The monitor getInstance holds while it checks and builds the singleton.
     */
    public static final Object lockD = new Object();
    /**
     * The single column read from thumbnail rows by query.
     */
    public static final String[] dataProjection = {MediaStore.Images.Media.DATA};

    /**
     * The only state of an instance. Its type depends on how the instance was made: Resources for
     * track labels, StateHolder2 for permission checks, CodedOutputStream for group writing,
     * ByteReader for ID3 scanning, InputStream for the read and skip methods, and so on.
     */
    public Object subtitleBinding;

    public PlayerHelper(Object root) {
        subtitleBinding = root;
    }

    /**
     * Picks the binding from a type code: 9 gives an empty CopyOnWriteArrayList, 26 a CacheMap,
     * and 28 a 10-byte ByteReader, which is the window size readId3Metadata needs. Any other code
     * builds a node provider that receives this instance.
     */
    public PlayerHelper(int type) {
        switch (type) {
            case 9:
                subtitleBinding = new CopyOnWriteArrayList<>();
                return;
            case 26:
                subtitleBinding = new CacheMap(5, 1.0F, false, 0);
                return;
            case 28:
                subtitleBinding = new ByteReader(10);
                return;
            default:
                // On API 26 and higher the newer node provider is chosen; older releases get the
                // base one.
                if (Build.VERSION.SDK_INT >= 26) {
                    subtitleBinding = new NodeProviderApi26(this);

                } else {
                    subtitleBinding = new NodeProviderBase(this);
                }
        }
    }

    /**
     * Reads the DATA column of the first row that the URI returns. The result is null when the
     * cursor is null or empty, when the column is absent (getColumnIndexOrThrow throws and the
     * catch swallows it) or when the query fails. The try-with-resources block closes the cursor
     * on every path.
     */
    public static String queryDataColumnValue(App app, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = app.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {

                int columnIndex = cursor.getColumnIndexOrThrow(
                        projection[0]);

                return cursor.getString(columnIndex);

            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tries the sources in order: document URIs by provider authority, then plain content URIs
     * through their DATA column, then file URIs through their path. Only if all of these give null
     * is the content copied into the cache folder. A null URI returns null before anything else is
     * done.
     */
    public static String resolveFilePath(Uri uri) {
        String path = null;
        App app = App.instance;
        if (null == uri) return null;
        if (DocumentsContract.isDocumentUri(app, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest. For example, "primary:Movies/a.mp4" splits
            // into "primary" and "Movies/a.mp4", which resolves to the external storage directory
            // plus "/Movies/a.mp4".
            String[] split = documentId.split(":");
            if ("com.android.externalstorage.documents"
                    .equals(uri.getAuthority())) {
                // The volume name is compared without regard to case. An id with no part after the
                // colon resolves to the storage root itself.
                if ("primary".equalsIgnoreCase(split[0])) {
                    if (split.length > 1) {
                        path =
                                Environment.getExternalStorageDirectory()
                                        + "/"
                                        + split[1];
                    } else {
                        path = Environment.getExternalStorageDirectory()
                                + "/";
                    }
                } else {
                    // Non-primary volume (e.g., SD card)
                    path = "/storage/" + documentId.replace(":", "/");
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Handle files in the "Downloads" directory
                String fileName = null;
                // The display name is read first, but a raw: id still takes priority over it
                // below.
                String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
                try (Cursor cursor = app.getContentResolver().query(
                        uri,
                        projection,
                        null,
                        null,
                        null)) {
                    if (cursor != null && cursor.moveToFirst()) {

                        int columnIndex = cursor.getColumnIndexOrThrow(
                                projection[0]);

                        fileName = cursor.getString(columnIndex);
                    }
                } catch (Exception e) {
                }
                // A raw: id holds the absolute path after the prefix, so stripping the prefix
                // gives the path directly. For example, "raw:/sdcard/Download/x.mkv" becomes
                // "/sdcard/Download/x.mkv".
                if (documentId.startsWith("raw:")) {
                    // If the name starts with "raw:", it's a direct path
                    path = documentId.replaceFirst("raw:", "");
                } else if (fileName != null) {
                    // When a display name is known, the file is assumed to sit directly in the
                    // public Download folder under that name.
                    path = Environment.getExternalStorageDirectory() + "/Download/" + fileName;
                } else {
                    // The id must be numeric here, because Long.parseLong throws
                    // NumberFormatException for anything else, and this call is not inside a try
                    // block.
                    path = queryDataColumnValue(app, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId)
                    ));

                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Handle files in the "media" directory (images, videos, audio, etc.)
                path = switch (split[0]) {
                    // For media documents, split[0] names the collection and split[1] is the row
                    // id. For example, "video:42" queries row 42 of the Video collection. An id
                    // without a colon has no split[1] and throws.
                    case "image" -> queryDataColumnValue(app, ContentUris.withAppendedId(
                            Build.VERSION.SDK_INT >= 29
                                    ? MediaStore.Images.Media.getContentUri("external")
                                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            Long.parseLong(split[1])
                    ));
                    case "video" -> queryDataColumnValue(app, ContentUris.withAppendedId(
                            Build.VERSION.SDK_INT >= 29
                                    ? MediaStore.Video.Media.getContentUri("external")
                                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            Long.parseLong(split[1])
                    ));
                    case "audio" -> queryDataColumnValue(app, ContentUris.withAppendedId(
                            Build.VERSION.SDK_INT >= 29
                                    ? MediaStore.Audio.Media.getContentUri("external")
                                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            Long.parseLong(split[1])
                    ));
                    // Types other than image, video or audio are looked up in the general Files
                    // collection.
                    default -> queryDataColumnValue(app, ContentUris.withAppendedId(
                            Build.VERSION.SDK_INT >= 29
                                    ? MediaStore.Files.getContentUri("external")
                                    : MediaStore.Files.getContentUri("external"),
                            Long.parseLong(split[1])
                    ));
                };

            }
        } else if ("content".equals(uri.getScheme())) {
            // Handle content URIs
            path = queryDataColumnValue(app, uri);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // Handle file URIs
            path = uri.getPath();
        }
        // The fallback copy. It needs a row with a display name and a stream that opens; if either
        // is missing, or the copy throws, the path stays null.
        if (path == null) {
            // No path could be resolved: copy the content into a local file
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
            try (Cursor cursor = app.getContentResolver().query(
                    uri,
                    projection,
                    null,
                    null,
                    null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // A null stream ends the method with null even though the cursor had a row.
                    InputStream inputStream = app.getContentResolver().openInputStream(uri);
                    if (null == inputStream) return null;
                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    // Only the last name segment is used so the copy stays inside the target folder
                    File dest = new File(ExceptionLinker.getCacheDir2(), new File(fileName).getName());
                    ExceptionLinker.copyStreamToFile(dest, inputStream);

                    // The caller receives the path of the cached copy, not a path to the original
                    // content.
                    path = dest.getAbsolutePath();
                }
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Requires non-null Resources; a null argument throws NullPointerException here rather than
     * later inside getTrackName, joinNonEmpty or getRoleLabel.
     */
    public PlayerHelper(Resources resources) {
        subtitleBinding = Objects.requireNonNull(resources);
    }

    /**
     * Builds the singleton once under lockD and returns the same instance afterwards. Only the
     * application context is kept, so the Context passed in is not retained beyond this call.
     */
    public static PlayerHelper getInstance(Context context) {
        synchronized (lockD) {
            if (instanceD == null) {
                Context appContext = context.getApplicationContext();
                PlayerHelper helper = new PlayerHelper();
                StateHolder2 holder = new StateHolder2(3);
                // The Context in first and the ContentResolver in second are exactly what
                // isMediaControllerAllowed casts and reads.
                holder.first = appContext;
                holder.second = appContext.getContentResolver();
                helper.subtitleBinding = holder;
                instanceD = helper;
            }

            return instanceD;
        }
    }

    /**
     * Leaves the binding null; getInstance fills it in immediately after calling this.
     */
    public PlayerHelper() {
    }

    /**
     * Formats a {@link TrackFormat} into a localized name that can be shown to the user.
     *
     * @param format The {@link TrackFormat}.
     * @return  The localized name.
     */
    public String getTrackName(androidx.media3.common.Format format) {
        // Needs an instance built with Resources. The local names do not match what they hold:
        // pixelCount is the bitrate, colorTransfer the channel count, statusBarColor the height,
        // navigationBarColor the width and mimeType the codecs string.
        Resources resources = (Resources) subtitleBinding;
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        int pixelCount = format.bitrate;
        int colorTransfer = format.channelCount;
        int statusBarColor = format.height;
        int navigationBarColor = format.width;
        String mimeType = format.codecs;
        // Track types: 2 = video, 1 = audio, -1 = unknown
        if (trackType == -1) {
            // When the sample MIME type gives no track type, the codecs string is checked for a
            // video codec and then an audio codec. After that, any known width or height means
            // video, and any known channel count or sample rate means audio. For example, width
            // 1920 with height -1 still counts as video.
            if (MimeTypes.getVideoMediaMimeType(mimeType) == null) {
                if (MimeTypes.getAudioMediaMimeType(mimeType) == null) {
                    if (navigationBarColor != -1 || statusBarColor != -1) {
                        trackType = 2;
                    } else if (colorTransfer == -1 && format.sampleRate == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        }
        String core;
        // A video label joins the role, a width-by-height resolution (only when both are known)
        // and the bitrate in Mbps. For example, a bitrate of 2500000 is passed to the format
        // string as 2.5.
        if (trackType == 2) {
            core =
                    joinNonEmpty(
                            getRoleLabel(format),
                            navigationBarColor != -1 && statusBarColor != -1
                                    ? resources.getString(R.string.exo_track_resolution, navigationBarColor, statusBarColor)
                                    : "",
                            pixelCount != -1 ? resources.getString(R.string.exo_track_bitrate, pixelCount / 1000000f) : "");
        } else if (trackType == 1) {
            // For audio, the channel count maps as follows: 1 to mono, 2 to stereo, 6 or 7 to 5.1,
            // 8 to 7.1, and any other positive count, such as 3 or 10, to plain surround. A count
            // of 0 or -1 adds nothing.
            core = joinNonEmpty(
                    getLanguageLabel(format),
                    colorTransfer != -1 && colorTransfer >= 1
                            ? colorTransfer != 1
                            ? colorTransfer != 2
                            ? colorTransfer != 6 && colorTransfer != 7
                            ? colorTransfer != 8 ? resources.getString(R.string.exo_track_surround) : resources.getString(R.string.exo_track_surround_7_point_1)
                            : resources.getString(R.string.exo_track_surround_5_point_1) : resources.getString(R.string.exo_track_stereo) : resources.getString(R.string.exo_track_mono) : "",
                    pixelCount != -1 ? resources.getString(R.string.exo_track_bitrate, pixelCount / 1000000f) : "");
        } else {
            // Tracks that are neither audio nor video are labelled only by language and role.
            core = getLanguageLabel(format);
        }
        // If every part came out empty, the result falls back to an unknown label, which includes
        // the language code when that code is not blank.
        if (core.isEmpty()) {
            String language = format.language;
            core = language == null || language.trim().isEmpty() ? resources.getString(R.string.exo_track_unknown) : resources.getString(R.string.exo_track_unknown_name, language);
        }
        return core;
    }

    /**
     * Grants access as soon as any check passes, in this order: the MEDIA_CONTENT_CONTROL
     * permission for the caller's pid and uid, the holder's check for either privileged
     * permission, a uid equal to 1000 or to this process's uid, and finally an enabled
     * notification listener that belongs to the caller's package. Needs the instance from
     * getInstance.
     */
    public boolean isMediaControllerAllowed(RemoteUser user) {
        StateHolder2 holder = (StateHolder2) this.subtitleBinding;
        TrackKey key = user.impl;
        Context context = (Context) holder.first;
        int pid = key.start;
        String packageName = key.name;
        int uid = key.end;
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (context.checkPermission("android.permission.MEDIA_CONTENT_CONTROL", pid, uid) == 0) {
            return true;
        } else {
            ApplicationInfo applicationInfo;
            try {
                // An unknown package is logged and refused before the remaining checks run.
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                androidx.media3.common.util.Log.w("MediaSessionManager", "Package " + packageName + " doesn't exist");
                return false;
            }

            if (applicationInfo == null) {
                return false;
            } else if (!holder.hasPermission(new CallerInfo(key.name, key.start, key.end), "android.permission.STATUS_BAR_SERVICE") && !holder.hasPermission(new CallerInfo(key.name, key.start, key.end), "android.permission.MEDIA_CONTENT_CONTROL")) {
                if (uid != 1000 && uid != android.os.Process.myUid()) {

                    // The setting holds flattened component names separated by colons. For
                    // example, "a.b/a.b.L:c.d/c.d.M" yields the packages a.b and c.d. An unset
                    // value denies access.
                    String listeners = Settings.Secure.getString((ContentResolver) holder.second, "enabled_notification_listeners");
                    if (listeners == null) {
                        return false;
                    } else {
                        String[] components = listeners.split(":");

                        for (int index = 0; index < components.length; ++index) {
                            // Malformed entries unflatten to null and are skipped.
                            ComponentName componentName = ComponentName.unflattenFromString(components[index]);
                            if (componentName != null && componentName.getPackageName().equals(packageName)) {
                                return true;
                            }
                        }

                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the parts left to right, skipping empty ones, and joins each new part to the result so
     * far with the exo_item_list format. For example, ("English", "", "Commentary") gives
     * "English" first and then the formatted pair. Each part must be non-null, because isEmpty is
     * called on it. Needs the Resources binding.
     */
    public String joinNonEmpty(String... parts) {
        String joined = "";
        String[] items = parts;
        int index = 0;
        while (index < parts.length) {
            String part = items[index];
            if (!part.isEmpty()) {
                joined = TextUtils.isEmpty(joined) ? part : ((Resources) subtitleBinding).getString(R.string.exo_item_list, joined, part);
            }
            ++index;
        }
        return joined;
    }

    /**
     * Needs a PlaybackScreen binding and stops its player.
     */
    public void stopPlayback() {
        ((PlaybackScreen) subtitleBinding).player.stop();
    }

    /**
     * Accepts no extras; it always reports false.
     */
    public boolean handleExtras(int step, int type, Bundle extras) {
        return false;
    }

    @Override
    public void onDestroyActionMode(MenuBuilder actionMode) {
        // Forwards the mode change only when a callback is set; otherwise nothing happens.
        CommentHeader actionModeListener = ((ActionMenuView) subtitleBinding).mMenuBuilderCallback;
        if (actionModeListener != null) {
            actionModeListener.onMenuModeChange(actionMode);
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuBuilder menu, MenuItem item) {
        // Dispatch order: the toolbar's menu providers first, where the first provider that
        // reports handled wins; then the toolbar's own item listener. Without a menu-view
        // listener, or without a toolbar listener, the click is reported as not handled.
        MenuClickListener clickListener = ((ActionMenuView) this.subtitleBinding).mOnMenuItemClickListener;
        if (clickListener == null) {
            return false;
        }
        Toolbar toolbar = (Toolbar) clickListener.holder;

        // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed during
        // dispatch do not break the loop.
        for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.mMenuHostHelper.mMenuProviders) {
            if (entry.host.dispatchItemSelected()) {
                return true;
            }
        }

        ToolbarItemListener itemListener = toolbar.mOnMenuItemClickListener;
        if (itemListener == null) {
            return false;
        } else {
            // The toolbar listener must be a ToolbarMenuHandler, because its owner supplies the
            // host activity that launches the screens below.
            ComponentNode owner = ((ToolbarMenuHandler) itemListener).owner;
            if (item.getItemId() == R.id.keep) {
                FragmentActivity activity = owner.requireHostActivity();
                activity.startActivity(new Intent(activity, KeepActivity.class));
            } else if (item.getItemId() == R.id.notice) {
                FragmentActivity activity = owner.requireHostActivity();
                activity.startActivity(new Intent(activity, UpdateNoticeActivity.class));
            }

            // Once the toolbar listener exists, every item is reported as handled, including ids
            // other than keep and notice, which start nothing.
            return true;
        }
    }

    public void openDocumentPicker(String[] allowedTypes) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra("android.intent.extra.MIME_TYPES", allowedTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        PackageManager pm = App.instance.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Fall back to the built-in file browser when no real document picker is installed
        if (!activities.isEmpty() && !activities.get(0).activityInfo.packageName.contains("frameworkpackagestubs")) {
            ((ActivityResultLauncher) subtitleBinding).launch(Intent.createChooser(intent, ""));
        } else {
            // The in-app file browser gets the picker flag, so it is opened for choosing a file
            // rather than for browsing.
            Intent fileActivity = new Intent(App.instance, FileActivity.class);
            ((ActivityResultLauncher) subtitleBinding).launch(fileActivity.putExtra("picker", true));
        }
    }

    /**
     * Writes a message in protobuf group encoding: a start-group tag (wire type 3), the message,
     * then an end-group tag (wire type 4), both with the same field number. For field 5 the tags
     * are (5<<3)|3 = 43 and (5<<3)|4 = 44.
     */
    public void writeGroup(int fieldNumber, Object value) throws IOException {

        com.google.protobuf.MessageLite message = (com.google.protobuf.MessageLite) value;
        CodedOutputStream codedOutputStreamWriter = (CodedOutputStream) subtitleBinding;

        codedOutputStreamWriter.writeTag(fieldNumber, 3);
        message.writeTo(codedOutputStreamWriter);
        codedOutputStreamWriter.writeTag(fieldNumber, 4);
    }

    /**
     * Writes a message as a length-delimited field: a tag with wire type 2, the size as a varint,
     * then the bytes. For field 2 and a 7-byte message this gives 18, 7 and then the 7 bytes.
     */
    public void writeGroupWithSize(int fieldNumber, Object value) throws IOException {

        com.google.protobuf.MessageLite message = (com.google.protobuf.MessageLite) value;
        CodedOutputStream codedOutputStreamWriter = (CodedOutputStream) subtitleBinding;

        codedOutputStreamWriter.writeTag(fieldNumber, 2);
        codedOutputStreamWriter.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(codedOutputStreamWriter);
    }

    /**
     * Scans from the current peek position for ID3 tags placed back to back. Only the first tag is
     * decoded; later tags are skipped. The size of every tag is added to totalSkippedBytes. For
     * example, tags with sizes 100 and 50 add 110 and 60, so 170 in total. On return, the peek
     * position is set just past those tags, and the first tag's metadata (or null) is returned.
     */
    public TagMetadata readId3Metadata(PeekableInput inputStream, FrameFilter framePredicate, int maxTagSizeToFetch) {

        ByteReader scratchData = (ByteReader) subtitleBinding;
        int totalSkippedBytes = 0;
        TagMetadata metadata = null;

        while (true) {
            int searchedBytes = 0;

            while (true) {
                // The window of 10 bytes slides one byte per step. Its start cycles through
                // offsets 0 to 9 of a 20-byte buffer, so at step 3 the window covers buffer
                // indices 3 to 12.
                int offset = searchedBytes % 10;
                int end = offset + 10;
                // When ten steps have passed, the offset wraps back to 0. The nine newest bytes
                // must then sit at indices 0 to 8, so that the single byte read next lands at
                // index 9 and completes the window.
                if (offset == 0 && searchedBytes != 0) {
                    // Move the last nine bytes to the start of the buffer
                    byte[] data = scratchData.data;
                    System.arraycopy(data, 10, data, 0, 9);
                }
                int readLength;
                // The first step fills the whole window. Each later step peeks just one new byte
                // into the window's last slot, end - 1.
                if (searchedBytes == 0) {
                    readLength = 10;
                } else {
                    readLength = 1;
                }

                try {
                    // Running out of input ends the scan normally, with what was found so far and
                    // the peek position reset. Other exceptions are rethrown.
                    inputStream.peekFully(end - readLength, readLength, scratchData.data);
                } catch (Exception e) {
                    if (!(e instanceof EOFException)) {
                        throw e;
                    }
                    inputStream.resetPeekPosition();
                    inputStream.advancePeekPosition(totalSkippedBytes);
                    return metadata;
                }

                scratchData.setPosition(offset);
                scratchData.setLimit(end);
                if (scratchData.bytesLeft() < 3) {
                    throw new IndexOutOfBoundsException("position " + scratchData.position + " beyond limit " + scratchData.limit);
                }

                int header = scratchData.readUnsignedInt24();
                // Moving back three bytes leaves the position at the window start, so the frame
                // check below reads the same bytes again. tagStart records that offset for the
                // header copy.
                int tagStart = scratchData.position -= 3;
                // "ID3" tag header
                if (header == 4801587) {
                    // Skips six bytes so that the size in window bytes 6 to 9 can be read. The
                    // total adds the 10 header bytes to that size; for example, a size of 257
                    // gives 267.
                    scratchData.skipBytes(6);
                    int tagSize = scratchData.readSynchSafeInt();
                    int totalSize = tagSize + 10;
                    // The decoder receives the full tag, header included. That is why the 10
                    // header bytes are copied first and the body is peeked in after them at offset
                    // 10.
                    if (metadata == null) {
                        byte[] tagData = new byte[totalSize];
                        System.arraycopy(scratchData.data, tagStart, tagData, 0, 10);
                        inputStream.peekFully(10, tagSize, tagData);
                        metadata = (new TagDecoder(framePredicate)).decode(totalSize, tagData);
                    } else {
                        inputStream.advancePeekPosition(tagSize);
                    }

                    totalSkippedBytes += totalSize;
                    // After a tag, the outer loop starts a fresh 10-byte window at the next peek
                    // position, so a directly following tag is found too.
                    break;
                }

                // If the four bytes at the window start form a valid audio frame size, the scan
                // stops here without sliding further.
                if (AudioHeaders.frameSize(scratchData.readInt()) == -1) {
                    if (searchedBytes == 0) {
                        // The buffer grows to 20 bytes only once, before the first slide, because
                        // a window starting at offset 9 reaches index 18.
                        scratchData.ensureCapacity(20);
                    }
                    // Sliding stops once searchedBytes exceeds maxTagSizeToFetch. For example, a
                    // limit of 0 allows no slide at all.
                    if (++searchedBytes <= maxTagSizeToFetch) {
                        continue;
                    }
                }
                // Only the bytes of the tags are skipped, so the caller's next read starts right
                // after the last tag found.
                inputStream.resetPeekPosition();
                inputStream.advancePeekPosition(totalSkippedBytes);
                return metadata;
            }
        }
    }

    /**
     * Turns the language tag into its name in the display locale and capitalises the first code
     * point. For example, "fr" under a French display locale gives "français", which becomes
     * "Français". Empty tags and "und" produce no name. The role is then appended; if both parts
     * are empty, format.label is used instead, or "" when it is empty too.
     */
    public String getLanguageLabel(androidx.media3.common.Format format) {
        String language = format.language;
        String languageLabel = "";
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale languageLocale = Locale.forLanguageTag(language);
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            String languageName = languageLocale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(languageName)) {
                try {
                    // Working by code point keeps a surrogate pair together when the first
                    // character is upper-cased. If the offset cannot be taken, the name is used
                    // unchanged.
                    int firstCodePointLen = languageName.offsetByCodePoints(0, 1);
                    languageLabel =
                            languageName.substring(0, firstCodePointLen).toUpperCase(displayLocale)
                                    + languageName.substring(firstCodePointLen);
                } catch (IndexOutOfBoundsException ignored) {
                    languageLabel = languageName;
                }
            }
        }
        languageLabel = joinNonEmpty(languageLabel, getRoleLabel(format));
        return TextUtils.isEmpty(languageLabel) ? TextUtils.isEmpty(format.label) ? "" : format.label : languageLabel;
    }

    /**
     * Checks each role bit in a fixed order: 2 for alternate, 4 for supplementary, 8 for
     * commentary, and either bit of 0x440 for closed captions. The matching labels are joined
     * through joinNonEmpty. A format with no such bits gives "".
     */
    public String getRoleLabel(androidx.media3.common.Format format) {
        Resources resources = (Resources) subtitleBinding;
        String roles = "";
        int selectionFlags = format.roleFlags;
        if ((selectionFlags & 2) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_alternate));
        }
        if ((selectionFlags & 4) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((selectionFlags & 8) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((selectionFlags & 0x440) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    /**
     * Passes list inserts straight to the adapter binding. The same holds for the removal, move
     * and change callbacks below.
     */
    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) this.subtitleBinding).notifyItemRangeInserted(position, count);
    }

    /**
     * Always returns null; no node is provided for any id.
     */
    public AccessibilityNodeInfoCompat getSubtitleRenderer(int id) {
        return null;
    }

    /**
     * Cancels only the pending hover work whose token is this menu, which is the work that
     * onItemHoverEnter scheduled for it.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingPopup) subtitleBinding).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        // Drops every pending hover callback, finds the entry for the hovered menu and schedules
        // the hover work 200 ms later, using the menu as its token so that an exit can cancel it.
        // nextInfo is the entry after the hovered one, or null when that menu is last. A menu that
        // is not in the list schedules nothing.
        CascadingPopup popup = (CascadingPopup) this.subtitleBinding;
        popup.handler.removeCallbacksAndMessages((Object) null);
        ArrayList menuInfos = popup.menuInfos;
        int count = menuInfos.size();

        PopupMenuInfo nextInfo = null;
        int foundIndex = -1;
        for (int index = 0; index < count; ++index) {
            if (menu == ((PopupMenuInfo) menuInfos.get(index)).menu) {
                foundIndex = index;
                break;
            }
        }
        if (foundIndex == -1) {
            return;
        }

        ++foundIndex;
        if (foundIndex < menuInfos.size()) {
            nextInfo = (PopupMenuInfo) menuInfos.get(foundIndex);
        }
        popup.handler.postAtTime(new HoverRunnable(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public int readUnsignedShort() throws StreamEndException {
        // Reads two bytes in big-endian order. For example, 0x01 followed by 0x02 gives 258.
        // Either byte hitting the end of the stream throws StreamEndException.
        int high = this.readUnsignedByte() << 8;
        return this.readUnsignedByte() | high;
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) this.subtitleBinding).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.subtitleBinding).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public Object create() {
        // Builds the module from the seven slots of an ObjectTuple binding. The first four slots
        // must be Suppliers, the fifth and sixth Functions and the seventh a ModuleConfig.
        return new CompositeModule((com.google.common.base.Supplier) ((ObjectTuple) this.subtitleBinding).first, (com.google.common.base.Supplier) ((ObjectTuple) this.subtitleBinding).second, (com.google.common.base.Supplier) ((ObjectTuple) this.subtitleBinding).third, (com.google.common.base.Supplier) ((ObjectTuple) this.subtitleBinding).fourth, (com.google.common.base.Function) ((ObjectTuple) this.subtitleBinding).fifth, (com.google.common.base.Function) ((ObjectTuple) this.subtitleBinding).sixth, (ModuleConfig) ((ObjectTuple) this.subtitleBinding).seventh);
    }

    /**
     * Always returns null, whatever the id.
     */
    public AccessibilityNodeInfoCompat getUnusedRenderer(int id) {
        return null;
    }

    /**
     * State changes are ignored.
     */
    @Override
    public void onStateChanged(int state) {

    }

    /**
     * InputStream.skip may return 0 before the end of the stream. In that case, one byte is read
     * to tell a stall from the end, and a successful read counts as one skipped byte. For example,
     * skip(100) with 30 bytes left returns 30. A negative count returns 0 without touching the
     * stream.
     */
    @Override
    public long skip(long byteCount) {
        try {
            InputStream stream = (InputStream) subtitleBinding;
            if (byteCount < 0) {
                return 0;
            }
            long remainingBytesToSkip = byteCount;
            long subsetOfBytesThatHaveBeenSkipped;
            while (remainingBytesToSkip > 0) {
                subsetOfBytesThatHaveBeenSkipped = stream.skip(remainingBytesToSkip);
                if (subsetOfBytesThatHaveBeenSkipped <= 0) {
                    if (stream.read() == -1) {
                        break;
                    }

                    subsetOfBytesThatHaveBeenSkipped = 1;
                }

                remainingBytesToSkip -= subsetOfBytesThatHaveBeenSkipped;
            }
            return byteCount - remainingBytesToSkip;
        } catch (Throwable throwable) {
            // Any failure, including a checked IOException, leaves the method unchanged and
            // undeclared.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The unchecked cast lets Java's typing treat any throwable as the inferred
        // RuntimeException type, so checked exceptions pass through callers that do not declare
        // them.
        throw (T) throwable;
    }

    @Override
    public short readUnsignedByte() throws StreamEndException {
        try {
            InputStream stream = (InputStream) subtitleBinding;
            // Returns a value from 0 to 255 as a short. The end of the stream throws
            // StreamEndException instead of returning -1.
            int value = stream.read();
            if (value == -1) {
                throw new StreamEndException();
            }
            return (short) value;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public int readFully(int byteCount, byte[] readArray) throws StreamEndException {
        try {
            // Keeps reading until byteCount bytes have arrived or the stream ends. For example, a
            // request for 8 bytes with 5 left returns 5. Only an end of stream with nothing read
            // throws. A count of 0 returns 0 without reading.
            int bytesReadThusFar = 0;
            int ret = 0;
            InputStream inputStream = (InputStream) subtitleBinding;
            while (bytesReadThusFar < byteCount) {
                ret = inputStream.read(readArray, bytesReadThusFar, byteCount - bytesReadThusFar);
                if (ret == -1) {
                    break;
                }
                bytesReadThusFar += ret;
            }
            if (bytesReadThusFar == 0 && ret == -1) {
                throw new StreamEndException();
            }
            return bytesReadThusFar;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Sends a transport command to the bound Device's AVTransport service: 1 plays, 2 pauses and 3
     * stops, and any other command sends nothing. A missing service or control point reports
     * failure to the listener through a task posted on the main thread.
     */
    public void setAvTransportUri(CastControl listener, int command) {
        DlnaController controller = DlnaControllerHolder.INSTANCE;
        AndroidUpnpService upnpService = controller.upnpService;
        ControlPoint controlPoint;
        if (upnpService != null) {
            controlPoint = upnpService.getControlPoint();
        } else {
            controlPoint = null;
        }

        RemoteService service = controller.findService((Device) subtitleBinding, DlnaController.SERVICE_NAMESPACE, "AVTransport");
        if (service != null && controlPoint != null) {
            int actionIndex = command - 1;
            if (actionIndex != 0) {
                if (actionIndex != 1) {
                    if (actionIndex == 2) {
                        controlPoint.execute(new StopAction(this, service, listener));
                    }
                } else {
                    controlPoint.execute(new PauseAction(this, service, listener));
                }
            } else {
                controlPoint.execute(new PlayAction(this, service, listener));
            }
        } else {
            App.postOnMain(new ControlFailureTask(this, listener, 0));
        }
    }

    @Override
    public View getRoot() {
        // The binding must be a FrameLayout to serve as the root view.
        return (FrameLayout) subtitleBinding;
    }

    @Override
    public void onUploadFailed(String getHashForTailOnly) {
        // Needs a Context binding; the text passed in is shown in the failure message.
        MediaSecret.showToast(((Context) subtitleBinding).getString(R.string.issue_upload_failed, getHashForTailOnly));
    }

    @Override
    public void onUploadSucceeded(String url) {
        // Needs a Context binding; the returned URL is shown in the success message.
        MediaSecret.showToast(((Context) subtitleBinding).getString(R.string.issue_upload_success, url));
    }

    @Override
    public void showMessage(Object value) {
        // Each message cancels the pending hide and schedules a new one 2 seconds later. For
        // example, messages at 0 ms and 1500 ms keep the overlay until 3500 ms. If there is no
        // message view, the text is dropped, but the hide timer is still reset.
        CharSequence text = (CharSequence) value;
        MessageOverlay overlay = (MessageOverlay) this.subtitleBinding;
        Handler handler = overlay.handler;
        TimeoutRunnable hideRunnable = overlay.hideRunnable;
        handler.removeCallbacks(hideRunnable);
        TextView messageView = overlay.messageView;
        if (messageView != null) {
            messageView.setText(text);
        }

        handler.postDelayed(hideRunnable, 2000L);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) this.subtitleBinding).notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Selection events are ignored.
     */
    @Override
    public void onSelected(int index) {
    }

    /**
     * Progress events are ignored.
     */
    @Override
    public void onProgress(int index, float fraction) {
    }

    @Override
    public Cursor query(Uri uri) {
        // The image id is the URI's last path segment; for example, ".../images/media/42" gives
        // "42". It is passed as a selection argument rather than built into the SQL.
        String stringId = uri.getLastPathSegment();

        // Needs a ContentResolver binding and returns the mini-kind thumbnail rows for that image.
        // The caller owns the cursor and must close it; the result may be null.
        return ((ContentResolver) subtitleBinding).query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                dataProjection,
                MediaStore.Images.Thumbnails.KIND
                        + " = "
                        + MediaStore.Images.Thumbnails.MINI_KIND
                        + " AND "
                        + MediaStore.Images.Thumbnails.IMAGE_ID
                        + " = ?",
                new String[]{stringId},
                null);
    }

    /**
     * An action menu view as onDestroyActionMode and onMenuItemClicked read it (the callbacks the
     * menu builder reports to).
     */
    public static final class ActionMenuView {
        /**
         * Told about mode changes when the action mode ends; it may be null.
         */
        public CommentHeader mMenuBuilderCallback;
        /**
         * Read by onMenuItemClicked; when null, clicks are reported as unhandled.
         */
        public MenuClickListener mOnMenuItemClickListener;
    }

    /** Told when an action menu switches mode. */
    public interface CommentHeader {
        /**
         * Receives the menu whose mode changed.
         */
        void onMenuModeChange(MenuBuilder menu);
    }

    /** A toolbar as onMenuItemClicked reads it: its menu providers, then its own item listener. */
    public static final class Toolbar {
        /**
         * Created with the toolbar and never replaced, so its provider list is always present.
         */
        public final MenuHost mMenuHostHelper = new MenuHost();
        /**
         * Asked only after no menu provider has handled the click; when null, the click is
         * unhandled.
         */
        public ToolbarItemListener mOnMenuItemClickListener;
    }

    /** The menu providers of a toolbar, asked in order. */
    public static final class MenuHost {
        /**
         * Thread-safe for iteration, since readers walk a snapshot while providers are added or
         * removed.
         */
        public final CopyOnWriteArrayList<MenuProviderEntry> mMenuProviders = new CopyOnWriteArrayList<>();
    }
}

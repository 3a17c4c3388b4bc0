/*
 * Gathers static helpers for several unrelated jobs: keeping error reports as JSON files under an
 * issues folder with pending and sent subfolders, turning cloud-share links into playable results,
 * parsing Vorbis comment headers and size-prefixed media blocks, estimating RecyclerView scrollbar
 * values, and reading theme colors. The cloud path runs isResolvable, resolveEntry, toFileItem and
 * a provider resolver in that order and logs diagnostics as it goes. On failure it files a report
 * before rethrowing. Subclass instances add a database writer: they name a statement and bind
 * values, and the base class prepares, steps, resets and closes it, inserting only items whose id
 * lookup gives -1.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.io.Writer;
import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.common.util.UriUtil;
import androidx.media3.extractor.metadata.vorbis.VorbisComment;
import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.ResourcesCompat;
import android.content.res.ColorStateList;
import android.graphics.Shader;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import androidx.recyclerview.widget.OrientationHelper;

abstract public class PendingIssueUtil {

    public static final Object lock = new Object();
    public static Method reflectMethod;
    public static Context context;
    public static boolean initialized;
    public static volatile AppContextProvider taskHolder = new AppContextProvider();
    public static final Object sLock = new Object();
    public static ExecutorService executor;

    /**
     * Moves a pending report into issues/sent, creating both folders when absent.
     */
    public static void moveIssueToSent(File file) {
        try {
            File filesDir = App.instance.getFilesDir();
            File root = new File(filesDir, "issues");
            if (!root.isDirectory()) root.mkdirs();
            File sent = new File(root, "sent");
            if (!sent.isDirectory()) sent.mkdirs();
            File dest = new File(sent, file.getName());
            // If the rename fails, or anything throws, the file is deleted instead, so a handled
            // report never stays in the pending folder to be picked up again.
            if (!file.renameTo(dest)) {
                file.delete();
            }
        } catch (Exception e) {
            file.delete();
        }
    }

    /**
     * Guava's memoize calls the wrapped supplier only on the first get and hands back that cached
     * result afterwards.
     */
    public static Supplier wrapError(Supplier error) {
        return Suppliers.memoize(error);
    }

    /**
     * Returns realId unchanged unless it is resolvable and not already a share link; then the
     * first extracted candidate is rebuilt as a share link. Any exception also falls back to
     * realId.
     */
    public static String resolveUrl(String style, String value, String realId) {
        try {
            if (isResolvable(style, value, realId) && !CloudLink.isShareLink(realId)) {
                ArrayList<Candidate> cands = LinkExtractor.parseLinks(style, value, realId);
                Candidate picked = cands.isEmpty() ? null : cands.get(0);
                if (picked != null) {
                    return CloudLink.buildLink(LinkBuilder.toShare(picked), Candidate.encode(picked.name));
                }
            }
        } catch (Exception ignored) {
        }
        return realId;
    }

    /**
     * With no theme the attributes are read unstyled from the resources; with a theme, default
     * style attribute and style resource are both 0.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Turns raw "KEY=value" strings into metadata entries; malformed entries are logged and
     * skipped rather than failing the whole list.
     */
    public static VorbisCommentList parseVorbisComments(List comments) {
        List parsed = new ArrayList();
        for (int i = 0; i < comments.size(); ++i) {
            String entry = (String) comments.get(i);
            // The limit of 2 keeps any later '=' in the value: "TITLE=a=b" gives key TITLE and
            // value "a=b". A string with no '=' yields one part and is skipped.
            String[] parts = entry.split("=", 2);
            if (parts.length != 2) {
                androidx.media3.common.util.Log.w("VorbisUtil", "Failed to parse Vorbis comment: " + entry);
            } else {
                if (parts[0].equals("METADATA_BLOCK_PICTURE")) {
                    try {
                        // Picture entries hold base64 data (flag 0 is Base64.DEFAULT); bad base64
                        // or a bad picture block throws a RuntimeException, which is logged and
                        // the entry dropped.
                        byte[] raw = Base64.decode(parts[1], 0);
                        parsed.add(PictureParser.parse(new ByteReader(raw)));
                    } catch (RuntimeException ex) {
                        androidx.media3.common.util.Log.w("VorbisUtil", "Failed to parse vorbis picture", ex);
                    }
                } else {
                    parsed.add(new VorbisComment(parts[0], parts[1]));
                }
            }
        }
        // Null, not an empty list, when nothing parsed, including for an empty input list.
        return parsed.isEmpty() ? null : new VorbisCommentList(parsed);
    }

    /**
     * Lists pending report files accepted by PendingFileFilter, oldest first by modification time;
     * saveIssueReport relies on that order to trim the oldest.
     */
    public static ArrayList listPendingIssues() {
        File dir = getPendingDir();
        File[] jsonFiles = dir.listFiles(new PendingFileFilter());
        // listFiles returns null when the folder cannot be listed, which is reported as an empty
        // list.
        if (jsonFiles == null) return new ArrayList();
        Arrays.sort(jsonFiles, Comparator.comparingLong(File::lastModified));
        return new ArrayList(Arrays.asList(jsonFiles));
    }

    /**
     * Creates issues and issues/pending on every call as needed, so callers can write straight
     * into the result.
     */
    public static File getPendingDir() {
        File filesDir = App.instance.getFilesDir();
        File issuesRoot = new File(filesDir, "issues");
        if (!issuesRoot.isDirectory()) issuesRoot.mkdirs();
        File pending = new File(issuesRoot, "pending");
        if (!pending.isDirectory()) pending.mkdirs();
        return pending;
    }

    /**
     * Returns null when nothing in the inputs looks like a cloud link. Otherwise it yields either
     * a browsable category (share or folder) or a playable stream result, or logs and reports the
     * failure and rethrows it.
     */
    public static Result resolveCloudPlay(String site, String value, String episodeUrl) throws CloudException {
        if (!isResolvable(site, value, episodeUrl)) return null;
        CloudLink entry = null;
        CloudFile resolvedFile = null;
        ResolvedUrl resolved = null;
        try {
            entry = resolveEntry(site, value, episodeUrl);
            CloudProvider provider = (CloudProvider) entry.provider;
            // Diagnostics are logged before resolving, with no file or resolved url yet.
            JSONObject detection = buildDiagnostics(site, value, episodeUrl, provider, entry, null, null);
            EventLogger.log("Cloud", "cloud_detect", detection);
            resolvedFile = toFileItem(entry, episodeUrl);
            // With no file on the link and no file id in its share, the share itself is offered as
            // a browsable category instead of a stream.
            if (resolvedFile == null) {
                String shareUrl = CloudLink.buildLink((ShareInfo) entry.share, entry.getTitle());
                return createCloudResult(entry.getTitle(), shareUrl);
            }
            // A type of 0 is read as 4; only type 2 is treated as a folder, and a folder becomes a
            // category whose link carries the file itself.
            boolean isFolder = (resolvedFile.type == 0 ? 4 : resolvedFile.type) == 2;
            if (isFolder) {
                String title = resolvedFile.getName();
                String folderUrl = CloudLink.toLink(new CloudLink(resolvedFile.provider, resolvedFile.share, resolvedFile, resolvedFile.getName()));
                return createCloudResult(title, folderUrl);
            }
            CloudResolver linkResolver = LinkBuilder.resolverFor(provider);
            EventLogger.log("Cloud", "cloud_resolve_start", buildDiagnostics(site, value, episodeUrl, provider, entry, resolvedFile, null));
            // The stream is resolved with the cookie stored for this provider.
            AuthContext auth = new AuthContext(SyncUtils.getCookie(provider));
            resolved = linkResolver.resolveStreamUrl(resolvedFile, auth);
            String url = resolved.playUrl;
            // An empty play url counts as failure and goes through the same reporting path as any
            // other exception.
            if (TextUtils.isEmpty(url)) {
                throw new CloudException("Cloud play url is empty", null);
            }
            EventLogger.log("Cloud", "cloud_resolve_success", buildDiagnostics(site, value, episodeUrl, provider, entry, resolvedFile, resolved));
            Result mediaResult = new Result();
            mediaResult.setKey("cloud_agent");
            // The flag falls back to "Cloud" when no source name was given.
            mediaResult.setFlag(TextUtils.isEmpty(value) ? "Cloud" : value);
            mediaResult.setParse(0);
            mediaResult.setUrl(url);
            // Resolver headers are copied when present, else an empty map is set.
            mediaResult.setHeader(resolved.headers != null ? resolved.headers : Collections.emptyMap());
            String artworkUrl = null;
            if (!TextUtils.isEmpty(artworkUrl)) {
                mediaResult.setArtwork(artworkUrl);
            }
            List subtitles = Collections.emptyList();
            if (!subtitles.isEmpty()) {
                mediaResult.setSubs(subtitles);
            }
            // The provider cookie is added as a Cookie header as well, so it travels with the play
            // url.
            String cookie = SyncUtils.getCookie(provider);
            if (!TextUtils.isEmpty(cookie)) {
                mediaResult.putHeader("Cookie", cookie);
            }
            return mediaResult;
        } catch (Exception failure) {
            // If the failure came before an entry was parsed, the provider is guessed from the
            // three inputs joined by spaces.
            CloudProvider prov = entry != null ? (CloudProvider) entry.provider : CloudProvider.detect(site + " " + value + " " + episodeUrl);
            JSONObject diag = buildDiagnostics(site, value, episodeUrl, prov, entry, resolvedFile, resolved);
            if (failure instanceof CloudException) {
                CloudException ce = (CloudException) failure;
                try {
                    // Keys from the exception's details are merged over the diagnostics, replacing
                    // equal keys; any error while copying, such as absent details, is ignored.
                    JSONObject cd = ce.details;
                    Iterator<String> keys = cd.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        diag.put(k, cd.opt(k));
                    }
                } catch (Exception ignored) {
                }
            }
            String providerId = (prov != null ? prov.id : "");
            // The stage defaults to "resolve_play_url" unless the exception details supplied one;
            // provider and stage are written last so they win.
            String stage = diag.optString("stage", "resolve_play_url");
            try {
                diag.put("provider", providerId);
                diag.put("stage", stage != null ? stage : "");
            } catch (Exception ignored) {
            }
            EventLogger.log("Cloud", "cloud_error", diag);
            // A separate report with the exception class, message, stack trace and diagnostics is
            // submitted; failures while filling it are ignored so the original failure is still
            // rethrown below.
            JSONObject report = ReportClient.createReport("cloud_error", "error", false);
            try {
                report.put("exception_class", failure.getClass().getName());
                String msg = failure.getMessage();
                report.put("message", msg != null ? msg : "");
                report.put("stack_trace", ReportClient.stackTraceOf(failure));
                report.put("context", diag);
            } catch (Exception ignored) {
            }
            ReportClient.submitReport(report, null);
            throw failure;
        }
    }

    /**
     * Tries the given url first; only when that gives null are links searched in the fallback
     * result's string form and, when its url is not empty, its real url.
     */
    public static Result resolveWithFallback(String style, String value, String specified,
                                             Result fallback) throws CloudException {
        Result direct = resolveCloudPlay(style, value, specified);
        if (direct != null) return direct;
        List<Candidate> candidates;
        if (fallback == null) {
            candidates = new ArrayList<>();
        } else {
            // The flag passed to the extractor is value, or the fallback's flag when value is
            // empty.
            String flag = LinkExtractor.firstNonEmpty(value, fallback.getFlag());
            ArrayList found = LinkExtractor.parseLinks(style, flag, fallback.toString());
            if (!fallback.getUrl().isEmpty()) {
                found.addAll(LinkExtractor.parseLinks(style, flag, fallback.getRealUrl()));
            }
            // Candidates from both sources are sorted together and only the first is tried,
            // rebuilt as a share link; the result may still be null.
            candidates = LinkExtractor.sortCandidates(found);
        }
        Candidate chosen = candidates.isEmpty() ? null : candidates.get(0);
        return chosen == null ? null : resolveCloudPlay(style, value,
                CloudLink.buildLink(LinkBuilder.toShare(chosen), Candidate.encode(chosen.name)));
    }

    /**
     * Reads a Vorbis comment header: the vendor string, a comment count, then each comment as a
     * little-endian length followed by UTF-8 bytes.
     */
    public static CommentHeader readCommentHeader(ByteReader buf, boolean consume, boolean strict)
            throws MalformedDataException {
        // With consume set, the 7-byte packet header of type 3 must come first; a mismatch throws.
        if (consume) checkHeader(3, buf, false);
        int vendorLen = (int) buf.readUnsignedIntLe();
        // The vendor string is read only to move past it; its value is not kept.
        buf.readString(StandardCharsets.UTF_8, vendorLen);
        long count = buf.readUnsignedIntLe();
        // Each comment needs at least its 4-byte length, so a count above bytesLeft / 4 cannot
        // fit: with 40 bytes left, at most 10 comments are allowed. This also stops a huge count
        // from allocating a huge array.
        if (count > buf.bytesLeft() / 4) {
            throw MalformedDataException.create(null, "invalid comment count: " + count);
        }
        String[] entries = new String[(int) count];
        for (int i = 0; i < count; ++i) {
            int len = (int) buf.readUnsignedIntLe();
            entries[i] = buf.readString(StandardCharsets.UTF_8, len);
        }
        // In strict mode the low bit of the byte after the comments must be set.
        if (strict && (buf.readUnsignedByte() & 1) == 0) {
            throw MalformedDataException.create(null, "framing bit expected to be set");
        }
        return new CommentHeader(entries);
    }

    /**
     * Writes a report into the pending folder and returns its file, pruning old sent reports
     * before and excess pending reports after.
     */
    public static File saveIssueReport(JSONObject report) throws IOException {
        File pending = getPendingDir();
        File root = pending.getParentFile();
        File sentDir = new File(root, "sent");
        if (!sentDir.isDirectory()) sentDir.mkdirs();
        // Sent reports older than seven days are removed.
        long cutoff = 604800000;
        long now = System.currentTimeMillis();
        File[] oldFiles = sentDir.listFiles();
        if (oldFiles != null) {
            for (File f : oldFiles) {
                if (now - f.lastModified() > cutoff) {
                    f.delete();
                }
            }
        }
        pending = getPendingDir();
        // The file is named from "local_report_id", or the current time in milliseconds; writing
        // the same id again overwrites the earlier file.
        String resolvedId = report.optString("local_report_id", String.valueOf(System.currentTimeMillis()));
        File target = new File(pending, resolvedId + ".json");
        byte[] data = report.toString().getBytes(StandardCharsets.UTF_8);
        // Payloads over 2097152 bytes (2 × 1024 × 1024) are not written; the method returns null
        // without creating a file.
        if (data.length > 2097152) {
            ActionHelper.throwIllegalArgumentMessage("issue payload too large");
            return null;
        }
        try (FileOutputStream stream = new FileOutputStream(target)) {
            stream.write(data);
        }
        List<?> issues = listPendingIssues();
        // At most 100 pending files are kept; listPendingIssues sorts oldest first, so removing
        // index 0 drops the oldest. With 102 files, two are deleted.
        while (issues.size() > 100) {
            ((File) issues.remove(0)).delete();
        }
        return target;
    }

    // Each block starts with a header byte holding the type and flags, optionally followed by a 7-bit encoded size.
    public static ArrayList parseBlocks(ByteBuffer source) {
        // A read-only view is walked so the caller's buffer position and contents are left
        // untouched.
        ByteBuffer buf = source.asReadOnlyBuffer();
        List result = new ArrayList();
        while (buf.hasRemaining()) {
            int typeVal;
            int len;
            try {
                byte header = buf.get();
                // Bits 3 to 6 give the type; header 0x12 gives (0x12 >> 3) & 0xF = 2.
                typeVal = (header >> 3) & 0xF;
                // When bit 2 is set, one extra byte follows the header and is skipped.
                if (((header >> 2) & 1) != 0) {
                    buf.get();
                }
                // When bit 1 is set a size follows, 7 bits per byte, low bits first, continuing
                // while the top bit is set, for at most 8 bytes: bytes 0x85 0x01 give 5 + (1 << 7)
                // = 133.
                if (((header >> 1) & 1) != 0) {
                    len = 0;
                    for (int j = 0; j < 8; ++j) {
                        byte nextByte = buf.get();
                        len |= (nextByte & 0x7F) << (j * 7);
                        if ((nextByte & 0x80) == 0) break;
                    }
                } else {
                    // Without a size, the block runs to the end of the buffer.
                    len = buf.remaining();
                }
            } catch (BufferUnderflowException e) {
                break;
            }
            // A block claiming more bytes than remain also ends parsing instead of being
            // truncated.
            if (buf.position() + len > buf.limit()) break;
            // Each block shares the source bytes through a duplicate limited to its length; the
            // buffer then advances past the block.
            ByteBuffer slice = buf.duplicate();
            slice.limit(buf.position() + len);
            result.add(new MediaBlock(slice, typeVal));
            buf.position(buf.position() + len);
        }
        return (ArrayList) result;
    }

    /**
     * With the direct executor the mapper runs on whichever thread completes the source, so it
     * should stay short.
     */
    public static ListenableFuture subscribeTo(ListenableFuture source, Function mapper) {
        return Futures.transform(source, mapper, MoreExecutors.directExecutor());
    }

    // A Vorbis header is the packet type followed by the characters "vorbis".
    public static boolean checkHeader(int expected, ByteReader reader, boolean optional) throws MalformedDataException {
        // Needs 7 bytes: one type byte plus six characters. With optional set, a mismatch returns
        // false instead of throwing; bytes already read stay consumed either way.
        if (reader.bytesLeft() < 7) {
            if (!optional) {
                throw MalformedDataException.create(null, "too short header: " + reader.bytesLeft());
            }
            return false;
        }
        if (reader.readUnsignedByte() != expected) {
            if (!optional) {
                throw MalformedDataException.create(null, "expected header type " + Integer.toHexString(expected));
            }
            return false;
        }
        // The six characters are compared one at a time, and the first mismatch stops the reads.
        if (reader.readUnsignedByte() != 118 || reader.readUnsignedByte() != 111 || reader.readUnsignedByte() != 114
                || reader.readUnsignedByte() != 98 || reader.readUnsignedByte() != 105 || reader.readUnsignedByte() != 115) {
            if (!optional) {
                throw MalformedDataException.create(null, "expected characters 'vorbis'");
            }
            return false;
        }
        return true;
    }

    public static Writer newWriter(StringBuilder sb) {
        return sb != null
                ? new StringBuilderWriter(sb, 1)
                : new StringBuilderWriter(sb, 0);
    }

    public static LoadSpec buildSource(StreamInfo stream, String seg, LoadParams params, int flags) {
        // The segment is resolved against the request url, so relative segment paths work.
        Uri target = UriUtil.resolveToUri(seg, params.url);
        long offset = params.offset;
        long length = params.length;
        String cryptoKey = stream.getKey();
        // Without an explicit key, the cache key is the first segment's url resolved against the
        // same base; this needs at least one segment.
        if (cryptoKey == null) {
            String mediaBase = ((SegmentRef) stream.segments.get(0)).url;
            cryptoKey = UriUtil.resolveToUri(mediaBase, params.url).toString();
        }
        Ensure.notNull(target, "The uri must be set.");
        return new LoadSpec(target, 0L, 1, null, ImmutableMap.of(), offset, length, cryptoKey, flags);
    }

    /**
     * Builds a JSON snapshot of whatever stage the cloud path reached; each argument after the
     * first three may be null and its section is then skipped.
     */
    public static JSONObject buildDiagnostics(String siteName, String sourceName, String rawId,
                                              CloudProvider provider, CloudLink entry,
                                              CloudFile file, ResolvedUrl resolved) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("site_key", siteName);
            meta.put("", sourceName);
            meta.put("raw_episode_url_present", !TextUtils.isEmpty(rawId));
            meta.put("provider", provider != null ? provider.id : "");
            // For the cookie, share token, password and signature fields only whether a value is
            // present is recorded, not the value.
            meta.put("cookie_present", provider != null && !TextUtils.isEmpty(SyncUtils.getCookie(provider)));
            if (provider != null) {
                CloudAccount account = CloudAccount.forProvider(provider);
                String stateObj;
                // Account status 1 to 4 maps to a login state name.
                if (account.status == 1) {
                    stateObj = "NOT_LOGGED_IN";
                } else if (account.status == 2) {
                    stateObj = "LOGGED_IN";
                } else if (account.status == 3) {
                    stateObj = "MAYBE_EXPIRED";
                } else if (account.status == 4) {
                    stateObj = "CHECK_FAILED";
                } else {
                    throw null;
                }
                meta.put("cookie_status", stateObj);
                meta.put("cookie_updated_at", account.updatedAt);
            }
            if (entry != null) {
                meta.put("title", entry.getTitle());
                ShareInfo sd = (ShareInfo) entry.share;
                if (sd != null) {
                    meta.put("share_id", ShareInfo.orEmpty(sd.shareId));
                    meta.put("share_token_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.shareToken)));
                    meta.put("password_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.password)));
                    meta.put("", ShareInfo.orEmpty(sd.extra));
                    meta.put("file_id", ShareInfo.orEmpty(sd.fileId));
                    meta.put("se_key_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.seKey)));
                    meta.put("uk_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.uk)));
                    meta.put("sign_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.sign)));
                    meta.put("timestamp_present", !TextUtils.isEmpty(ShareInfo.orEmpty(sd.timestamp)));
                }
            }
            if (file != null) {
                meta.put("item_id", file.id);
                String pid = file.parentId;
                meta.put("parent_id", TextUtils.isEmpty(pid) ? "" : pid);
                meta.put("name", file.getName());
                int typeVal = file.type;
                // As in resolveCloudPlay, type 0 is treated as 4 before it is named.
                int fileType = (typeVal == 0 ? 4 : typeVal);
                meta.put("type", FileTypes.nameOf(fileType));
                meta.put("size", file.size);
                String fid = file.fileId;
                meta.put("", TextUtils.isEmpty(fid) ? "" : fid);
                String pc = file.pickCode;
                meta.put("pickcode", TextUtils.isEmpty(pc) ? "" : pc);
                meta.put("", file.extension);
                meta.put("path", file.getPath());
                String durl = file.downloadUrl;
                meta.put("download_url_present", !TextUtils.isEmpty(TextUtils.isEmpty(durl) ? "" : durl));
            }
            if (resolved != null) {
                String play = resolved.playUrl;
                meta.put("play_url_present", !TextUtils.isEmpty(play != null ? play : ""));
                String resolvedDownload = resolved.downloadUrl;
                meta.put("download_url_resolved_present", !TextUtils.isEmpty(resolvedDownload != null ? resolvedDownload : ""));
                Map hdr = resolved.headers != null ? resolved.headers : Collections.emptyMap();
                // Only the header names of the resolved request are kept, not their values.
                meta.put("request_header_names", new JSONArray(hdr.keySet()));
            }
        } catch (Exception ignored) {
        }
        // Any exception while filling stops further fields but still returns what was added.
        return meta;
    }

    /**
     * Scrollbar extent: 0 for an empty layout or missing children. Without noPreloading it is the
     * count of items in the range, inclusive: positions 3 and 7 give 5.
     */
    public static int countItemsBetween(RecyclerView.State report, OrientationHelper helper, View startChild, View endChild,
                                        RecyclerView.LayoutManager layout, boolean noPreloading) {
        if (layout.getChildCount() == 0 || report.getItemCount() == 0 || startChild == null || endChild == null) return 0;
        if (!noPreloading) {
            return Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
        }
        // With noPreloading it is the pixel distance between the children, capped at the layout's
        // total space.
        int totalSpan = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);
        return Math.min(helper.getTotalSpace(), totalSpan);
    }

    /**
     * Scrollbar offset, with the same zero cases as countItemsBetween.
     */
    public static int computeOffset(RecyclerView.State report, OrientationHelper helper, View startChild, View endChild,
                                    RecyclerView.LayoutManager layout, boolean noPreloading, boolean reverseLayout) {
        if (layout.getChildCount() == 0 || report.getItemCount() == 0 || startChild == null || endChild == null) return 0;
        int angle = Math.min(layout.getPosition(startChild), layout.getPosition(endChild));
        int wide = Math.max(layout.getPosition(startChild), layout.getPosition(endChild));
        // The reference is the first position in range, or in a reverse layout the number of items
        // after the last one: 100 items with a range of 10 to 14 gives 100 - 14 - 1 = 85.
        int reference = reverseLayout ? Math.max(0, report.getItemCount() - wide - 1) : Math.max(0, angle);
        if (!noPreloading) {
            return reference;
        }
        // With noPreloading the reference is scaled by the average pixels per item and shifted by
        // how far the first child sits before the start padding: 500 px over 5 items is 100 per
        // item, so reference 10 with the child 30 px past padding gives 1000 + 30 = 1030.
        float pixelSpan = Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild));
        float itemSpan = Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
        float scale = pixelSpan / itemSpan;
        return Math.round(reference * scale + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
    }

    /**
     * Scrollbar range: the item count, or with noPreloading the average pixels per item times the
     * item count, so 100 px per item and 100 items give 10000.
     */
    public static int computeItemsSpan(RecyclerView.State report, OrientationHelper helper, View startChild, View endChild,
                                       RecyclerView.LayoutManager layout, boolean noPreloading) {
        if (layout.getChildCount() == 0 || report.getItemCount() == 0 || startChild == null || endChild == null) return 0;
        if (!noPreloading) {
            return report.getItemCount();
        }
        float viewSpan = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);
        float itemSpan = Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
        float scale = viewSpan / itemSpan;
        return (int) (scale * report.getItemCount());
    }

    /**
     * A share link is parsed as is; any other input must yield at least one extracted candidate,
     * whose rebuilt link is parsed. With none, a CloudException with an empty message is thrown.
     */
    public static CloudLink resolveEntry(String site, String source, String episodeUrl) throws CloudException {
        if (CloudLink.isShareLink(episodeUrl)) {
            return CloudLink.parse(episodeUrl);
        }
        ArrayList<Candidate> links = LinkExtractor.parseLinks(site, source, episodeUrl);
        Candidate first = links.isEmpty() ? null : links.get(0);
        if (first == null) {
            throw new CloudException("", null);
        }
        String url = CloudLink.buildLink(LinkBuilder.toShare(first), Candidate.encode(first.name));
        return CloudLink.parse(url);
    }

    /**
     * Prefers the file already on the link; otherwise a file is built from the share's file id,
     * and null is returned when there is none.
     */
    public static CloudFile toFileItem(CloudLink details, String episodeUrl) {
        CloudFile existing = (CloudFile) details.file;
        if (existing != null) return existing;
        ShareInfo share = (ShareInfo) details.share;
        if (share == null || TextUtils.isEmpty(ShareInfo.orEmpty(share.fileId))) return null;
        // The name is the episode url unless it is empty or itself a share link, in which case the
        // file id is used.
        String displayName = TextUtils.isEmpty(episodeUrl) || CloudLink.isShareLink(episodeUrl)
                ? ShareInfo.orEmpty(share.fileId)
                : episodeUrl;
        CloudProvider provider = (CloudProvider) details.provider;
        CloudFileBuilder builder = new CloudFileBuilder(provider, share);
        builder.id = ShareInfo.orEmpty(share.fileId);
        builder.name = displayName;
        // The built file has type 1, so resolveCloudPlay treats it as a playable file, not a
        // folder; id, file id and pick code all take the share's file id.
        builder.type = 1;
        builder.fileId = ShareInfo.orEmpty(share.fileId);
        builder.pickCode = ShareInfo.orEmpty(share.fileId);
        return new CloudFile(builder);
    }

    /**
     * Wraps a link as a single category result, so the caller can browse it as a listing instead
     * of playing it.
     */
    public static Result createCloudResult(String fileName, String episodeUrl) {
        com.tornerix.android.tv.bean.Class category = new com.tornerix.android.tv.bean.Class();
        category.setTypeFlag("1");
        category.setTypeId(episodeUrl);
        // The category name falls back to "Cloud" when no file name is given.
        category.setTypeName(TextUtils.isEmpty(fileName) ? "Cloud" : fileName);
        Result response = new Result();
        response.setKey("cloud_agent");
        response.setTypes(Collections.singletonList(category));
        return response;
    }

    /**
     * Returns the resource id the theme attribute resolves to, or the given default when that id
     * is 0.
     */
    public static int resolveThemeAttr(Context context, int attrRes, int defaultColor) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);
        return value.resourceId != 0 ? value.resourceId : defaultColor;
    }

    /**
     * Reads a future that must already be done; otherwise Checks.fail is called and null returned.
     */
    public static Object getFutureResult(Future future) throws ExecutionException {
        if (!future.isDone()) {
            Checks.fail(SyncUtils.lenientFormat("Future was expected to be done: %s", future));
            return null;
        }
        boolean interrupted = false;
        try {
            // get is retried after an interrupt; the interrupt flag is restored in finally so
            // callers can still see it. An ExecutionException from get is passed on.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException ignored) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads a color attribute that may be a literal color, a gradient or a state list. An absent
     * attribute or a resource that fails to inflate gives a plain color of 0.
     */
    public static ComplexColor getComplexColor(TypedArray a, XmlPullParser xml, Resources.Theme theme, String colorAttr, int index) {
        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", colorAttr) != null) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            // Types 28 to 31 are TypedValue's color int types, so the value is used directly
            // without loading a resource.
            if (value.type >= 28 && value.type <= 31) {
                return new ComplexColor(null, null, value.data);
            }
            Resources res = a.getResources();
            int resourceId = a.getResourceId(index, 0);
            ComplexColor result = null;
            try {
                // Inflation failures are logged and then treated as if the attribute were absent.
                result = ComplexColor.inflate(res, resourceId, theme);
            } catch (Exception error) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", error);
            }
            if (result != null) {
                return result;
            }
        }
        int defaultColor = 0;
        return new ComplexColor(null, null, defaultColor);
    }

    public static boolean hasAndroidAttribute(XmlPullParser xml, String attrName) {
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static Optional toOptional(Object maybe) {
        return maybe == null ? Optional.absent() : Optional.of(maybe);
    }

    /**
     * Resolvable means either a share link already or input from which at least one candidate link
     * can be extracted.
     */
    public static boolean isResolvable(String site, String val, String raw) {
        return CloudLink.isShareLink(raw) || !LinkExtractor.parseLinks(site, val, raw).isEmpty();
    }

    // Linear interpolation between start and end.
    public static float lerp(float start, float end, float fraction) {
        // lerp(10, 20, 0.25) = 0.75 × 10 + 0.25 × 20 = 12.5; fractions outside 0 to 1 extrapolate.
        return (1.0f - fraction) * start + fraction * end;
    }

    /**
     * Writes one item with the subclass's statement; a null item is skipped.
     */
    public void writeTo(Database db, Object item) {
        // getClass on db makes a null database throw before anything else happens.
        db.getClass();
        if (item == null) return;
        String typeName = getTypeName();
        // The statement is named by getTypeName and filled by writeValue, so subclasses decide
        // both the SQL and the binding.
        Statement session = db.prepare(typeName);
        try {
            writeValue(session, item);
            session.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseHelper.closeFinally(session, th);
            }
        }
        CloseHelper.closeFinally(session, null);
        CloudCookieUtil.changesCount(db);
    }

    /**
     * Reuses one prepared statement for all items, skipping null items and a null iterable.
     */
    public void writeAll(Database db, Iterable items) {
        db.getClass();
        if (items == null) return;
        String typeName = getTypeName();
        Statement session = db.prepare(typeName);
        try {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (item != null) {
                    writeValue(session, item);
                    session.step();
                    // reset is needed between items so the same statement can be stepped again
                    // with the next values.
                    session.reset();
                    CloudCookieUtil.changesCount(db);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseHelper.closeFinally(session, th);
            }
        }
        CloseHelper.closeFinally(session, null);
    }

    public abstract PendingIssueUtil appendChar(char ch);

    public abstract PendingIssueUtil appendChars(char[] arr, int off);

    public abstract PendingIssueUtil appendString(String s);

    /**
     * By insertIfMissing, -1 means the item is not stored yet.
     */
    public abstract Long findId(Object item);

    /**
     * By insertMissing, the ids must be in the same order as the items, one per item.
     */
    public abstract List findIds(List items);

    public void insertIfMissing(Object item) {
        // findId must not return null, since its value is unboxed here.
        if (findId(item).longValue() == -1L) {
            insertItem(item);
        }
    }

    /**
     * Looks up all ids in one call, collects the items whose id is -1, and inserts them in one
     * batch; an empty list does nothing.
     */
    public void insertMissing(List items) {
        if (items.isEmpty()) return;
        List ids = findIds(items);
        ArrayList toInsert = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            if (((Long) ids.get(i)).longValue() == -1L) {
                toInsert.add(items.get(i));
            }
        }
        if (!toInsert.isEmpty()) {
            insertAll(toInsert);
        }
    }

    public abstract void insertAll(ArrayList arr);

    public abstract void insertItem(Object item);

    public abstract String getTypeName();

    /**
     * Binds the item's values to the prepared statement; writeTo and writeAll then step it.
     */
    public abstract void writeValue(Statement handle, Object item);

    /** A color resource value as getComplexColor gives it: a gradient (shader), a state list or a plain color. */
    public static final class ComplexColor {
        public final Shader shader;
        public final ColorStateList colors;
        public final int color;

        public ComplexColor(Shader shader, ColorStateList colors, int color) {
            this.shader = shader;
            this.colors = colors;
            this.color = color;
        }

        /** Inflates a gradient or color state list resource; null when it is neither. */
        public static ComplexColor inflate(Resources res, int id, Resources.Theme theme) {
            ComplexColorCompat inflated = ComplexColorCompat.inflate(res, id, theme);
            if (inflated == null) {
                return null;
            }
            // For a gradient only the shader is used, so the state list stays null; otherwise the
            // state list is loaded through ResourcesCompat with the same theme.
            return new ComplexColor(inflated.getShader(),
                    inflated.isGradient() ? null : ResourcesCompat.getColorStateList(res, id, theme), inflated.getColor());
        }
    }

    /** The user comments of a Vorbis comment header, each "KEY=value". */
    public static final class CommentHeader {
        public final String[] comments;

        public CommentHeader(String[] comments) {
            this.comments = comments;
        }
    }

    /** A stream's segments as buildSource reads them: its cache key and its segment list. */
    public static final class StreamInfo {
        public final String key;
        public final List segments;

        public StreamInfo(String key, List segments) {
            this.key = key;
            this.segments = segments;
        }

        public String getKey() {
            return key;
        }
    }

    /** A future already done with the value (ActionTask 13's reply while disconnected). */
    public static com.google.common.util.concurrent.ListenableFuture completedFuture(Object value) {
        // The future is already done, so listeners added later run at once on their executor.
        return com.google.common.util.concurrent.Futures.immediateFuture(value);
    }
}

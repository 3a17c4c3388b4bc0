/*
 * Holds several groups of static helpers that share one class. The largest group syncs account
 * data. sync fetches a remote snapshot and merges configs, histories, keeps and lives into the
 * local database, then uploads the local state; the volatile flags syncRunning and applyingRemote
 * keep runs from overlapping and stop merges from queueing another sync. A second group stores
 * per-account cloud cookies and credentials in preferences, sealed with AES-GCM keys held in the
 * Android keystore, and reads older storage forms so they can be moved into the credential store.
 * The other helpers parse motion-photo XMP, mesh boxes and packet timestamps, install baseline
 * profiles, resolve view attributes, find cursor columns and format messages.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.XmlPullParserUtil;
import androidx.profileinstaller.ProfileInstaller;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.security.identity.IdentityCredential;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.db.AppDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterators;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.NodeIterator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class SyncUtils {

    /**
     * Guard for sync: set while a fetch, merge and upload is running, so a second call returns at
     * once instead of starting an overlapping run.
     */
    public static volatile boolean syncRunning;
    /**
     * True only while applyRemoteData is merging remote rows; scheduleSync checks it so saves made
     * during the merge don't queue a new upload.
     */
    public static volatile boolean applyingRemote;
    public static long motionPhotoTimestampUs;
    /**
     * Starts true and is cleared for good the first time suppressLayout throws NoSuchMethodError
     * on API levels below 29, so later calls skip the attempt.
     */
    public static boolean useLayoutTransitionApi = true;
    /**
     * One shared task instance that scheduleSync posts with a delay, so each request posts the
     * same object rather than a new task.
     */
    public static final RegisterTask scheduledSyncTask = new RegisterTask(0);
    /**
     * Marker object: while activeLogSink still refers to it, logFormatted returns before doing any
     * formatting, so logging is off by default.
     */
    public static final Object defaultLogSink = new Object();
    /**
     * Volatile so a sink swapped in on one thread is seen by logFormatted on any other thread
     * without locking.
     */
    public static volatile Object activeLogSink = SyncUtils.defaultLogSink;
    public static final DefaultRequestFactory taskQueue = new DefaultRequestFactory(17);
    /**
     * Attribute names that flag a motion photo, tried in this order; the first one present on a
     * description is the one used.
     */
    public static final String[] MOTION_PHOTO_KEYS = {
            "Camera:MotionPhoto",
            "GCamera:MotionPhoto",
            "Camera:MicroVideo",
            "GCamera:MicroVideo"
    };
    /**
     * Attribute names for the presentation timestamp, tried in order; only the first present one
     * is parsed, even when its value is -1.
     */
    public static final String[] MOTION_PHOTO_TIMESTAMP_KEYS = {
            "Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"
    };
    /**
     * Attribute names for the older micro-video layout, whose value is taken as the video length
     * counted from the end of the file.
     */
    public static final String[] MICRO_VIDEO_OFFSET_KEYS = {
            "Camera:MicroVideoOffset",
            "GCamera:MicroVideoOffset"
    };
    /**
     * Selector read by toString; the only constructor sets it to 9, so toString takes the
     * getPayload branch.
     */
    public final int kind;

    public SyncUtils() {
        kind = 9;
    }

    /**
     * Merges a remote snapshot in a fixed order: configs first, because histories and keeps are
     * tied to local rows through the config map that mergeConfigs returns. The finally block
     * clears applyingRemote even if a merge throws, so scheduleSync isn't left blocked. The
     * RegisterTask with code 3 is posted to the main thread only after a merge that finished
     * without throwing.
     */
    public static void applyRemoteData(JSONObject response) {
        applyingRemote = true;
        try {
            HashMap<String, Config> configs = SyncUtils.mergeConfigs(response.optJSONArray("configs"));
            SyncUtils.mergeHistories(response.optJSONArray("histories"), configs);
            SyncUtils.mergeKeeps(response.optJSONArray("keeps"), configs);
            SyncUtils.mergeLives(response.optJSONArray("lives"));
        } finally {
            applyingRemote = false;
        }
        App.postOnMain(new RegisterTask(3));
    }

    /**
     * Runs one full round trip when the user is logged in and no run is in progress: fetch, merge
     * the "data" object if present, then upload. Upload happens even when the response has no
     * data. Exceptions from the fetch or upload reach the caller, and the finally block still
     * clears syncRunning.
     */
    public static void sync() throws JSONException, IOException {
        if (!syncRunning && AccountSession.isLoggedIn()) {
            syncRunning = true;
            try {
                JSONObject data = ApiRequests.fetchSync().optJSONObject("data");
                if (data != null) {
                    applyRemoteData(data);
                }
                uploadSyncData();
            } finally {
                syncRunning = false;
            }
        }
    }

    /**
     * Makes a deep copy by writing the object into a pooled Parcel and reading it back through the
     * given creator. Resetting the data position to 0 is needed because writing leaves the cursor
     * at the end, and reading from there would find no data. The parcel is recycled in finally,
     * even if creation throws; a null source returns null without touching the pool.
     */
    public static Parcelable copyParcelable(Parcelable source, Parcelable.Creator<? extends Parcelable> creator) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Copies each element through copyParcelable, so the result has the same size and order and
     * holds null where the source holds null. A null list returns null rather than an empty list.
     */
    public static ArrayList<Parcelable> copyParcelableList(List<? extends Parcelable> source, Parcelable.Creator<? extends Parcelable> creator) {
        if (source == null) {
            return null;
        }
        ArrayList<Parcelable> destination = new ArrayList<>();
        for (int index = 0; index < source.size(); index++) {
            Parcelable item = source.get(index);
            destination.add(copyParcelable(item, creator));
        }
        return destination;
    }

    /**
     * Builds a cipher-backed CryptoObject by generating an AES key under the alias
     * "androidxBiometric" with purposes 3 (encrypt and decrypt), CBC mode and PKCS7 padding.
     * generateKey replaces any key already stored under that alias. The cipher is opened in mode
     * 1, which is Cipher.ENCRYPT_MODE. Any keystore or cipher failure in the listed set is logged
     * and turns into null, so callers must handle a missing object.
     */
    public static androidx.biometric.BiometricPrompt.CryptoObject createFakeCryptoObject() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenParameterSpec.Builder specBuilder = KeyGenParameterSpecHelper.createKeyGenParameterSpecBuilder("androidxBiometric", 3);
            KeyGenParameterSpecHelper.setBlockModeCbc(specBuilder);
            KeyGenParameterSpecHelper.setEncryptionPaddingPkcs7(specBuilder);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpecHelper.initKeyGenerator(keyGenerator, KeyGenParameterSpecHelper.buildKeyGenParameterSpec(specBuilder));
            keyGenerator.generateKey();
            SecretKey secretKey = (SecretKey) keyStore.getKey("androidxBiometric", null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(1, secretKey);
            return new androidx.biometric.BiometricPrompt.CryptoObject(cipher);
        } catch (NoSuchPaddingException
                 | NoSuchAlgorithmException
                 | CertificateException
                 | KeyStoreException
                 | InvalidKeyException
                 | InvalidAlgorithmParameterException
                 | UnrecoverableKeyException
                 | IOException
                 | NoSuchProviderException e) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    /**
     * Converts the androidx wrapper to the platform type by checking its members in a fixed order:
     * cipher, then signature, then mac, and on API 30 and later the identity credential. The first
     * non-null member wins. If none is set, or the input is null, the result is null.
     */
    public static BiometricPrompt.CryptoObject toBiometricCryptoObject(androidx.biometric.BiometricPrompt.CryptoObject cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        Cipher cipher = cryptoObject.getCipher();
        if (cipher != null) {
            return PlatformCryptoObjectFactory.createCryptoObject(cipher);
        }
        Signature signature = cryptoObject.getSignature();
        if (signature != null) {
            return PlatformCryptoObjectFactory.createCryptoObject(signature);
        }
        Mac mac = cryptoObject.getMac();
        if (mac != null) {
            return PlatformCryptoObjectFactory.createCryptoObject(mac);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            IdentityCredential identityCredential = cryptoObject.getIdentityCredential();
            if (identityCredential != null) {
                return IdentityCredentialCryptoObjectFactory.createCryptoObject(identityCredential);
            }
        }
        return null;
    }

    /**
     * Records the package's lastUpdateTime in the marker file that writeProfile reads to skip a
     * reinstall when the app hasn't been updated. Write failures are swallowed, so a failed write
     * only means the next call won't skip.
     */
    public static void writeProfileVersion(PackageInfo packageInfo, File filesDir) {
        File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");

        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file))) {
            os.writeLong(packageInfo.lastUpdateTime);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

    }

    /**
     * Reads a timestamp from the packet that starts at offset and returns -9223372036854775807L
     * (Long.MIN_VALUE + 1) whenever a check fails. A check fails with fewer than 5 bytes left,
     * when the header bit 8388608 is set, or when bits selected by mask 2096896 and shifted right
     * by 8 differ from expectedSsrc. The extension path then needs the 32 bit, a next byte of at
     * least 7 with 7 bytes still left, and bit 16 set in the byte after it.
     */
    public static long readPresentationTimestamp(ParsableByteArray reader, int offset, int expectedSsrc) {
        reader.setPosition(offset);
        if (reader.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int rtpHeader = reader.readInt();
            if ((rtpHeader & 8388608) != 0) {
                return -9223372036854775807L;
            } else {
                int rtpSsrc = (rtpHeader & 2096896) >> 8;
                if (rtpSsrc != expectedSsrc) {
                    return -9223372036854775807L;
                } else {
                    boolean hasExtensionHeader = (rtpHeader & 32) != 0;
                    // Short-circuit order matters: the length byte is read only when the extension
                    // flag is set, so a packet without the flag consumes nothing more.
                    if (hasExtensionHeader && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7) {
                        int headerExtensionLength = reader.readUnsignedByte();
                        if ((headerExtensionLength & 16) != 16) {
                            return -9223372036854775807L;
                        } else {
                            byte[] presentationTimeBytes = new byte[6];
                            reader.readBytes(presentationTimeBytes, 0, 6);
                            // Five of the six bytes read build a 33-bit value: the first four give
                            // 8 bits each at shifts 25, 17, 9 and 1, and the fifth gives only its
                            // top bit. For example, bytes 0, 0, 0, 1 and 0x80 give 2 | 1 = 3; the
                            // sixth byte is read but not used.
                            return (long) (presentationTimeBytes[0] & 255) << 25
                                    | (long) (presentationTimeBytes[1] & 255) << 17
                                    | (long) (presentationTimeBytes[2] & 255) << 9
                                    | (long) (presentationTimeBytes[3] & 255) << 1
                                    | (long) (presentationTimeBytes[4] & 255) >> 7;
                        }
                    } else {
                        return -9223372036854775807L;
                    }
                }
            }
        }
    }

    /**
     * Returns the keystore AES key for cookies, creating it on first use for encrypt and decrypt
     * (purposes 3) with GCM and no padding. The same alias is reused on later calls, so anything
     * sealed earlier stays decryptable; removing the alias makes every stored secure cookie
     * unreadable, and decryptCookie then returns "".
     */
    public static SecretKey getOrCreateCookieKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        if (ks.containsAlias("tvbox_mobile_cloud_cookie")) {
            return (SecretKey) ks.getKey("tvbox_mobile_cloud_cookie", null);
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder("tvbox_mobile_cloud_cookie", 3)).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build();
            generator.init(spec);
            return generator.generateKey();
        }
    }

    /**
     * Same lazy get-or-create pattern as the cookie key, under a separate alias, so credential
     * blobs and cookie blobs never share a key. This spec doesn't call
     * setRandomizedEncryptionRequired.
     */
    public static SecretKey getOrCreateCredentialKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        if (ks.containsAlias("tvbox_mobile_cloud_credential_v1")) {
            return (SecretKey) ks.getKey("tvbox_mobile_cloud_credential_v1", null);
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder("tvbox_mobile_cloud_credential_v1", 3)).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
            generator.init(spec);
            return generator.generateKey();
        }
    }

    /**
     * Wraps jsoup's NodeIterator, which walks cursor and its descendants and yields nodes of the
     * given type, in a sequential stream of unknown size; the characteristic flags 0x111 are
     * passed as given.
     */
    public static Stream intStream(org.jsoup.nodes.Node cursor, Class type) {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(new NodeIterator(cursor, type), 0x111), false);
    }

    /**
     * Reads the legacy per-account preference and tries decryptCookie first; if that yields
     * nothing but the stored text already looks like a cookie, the normalized plain text is used.
     * Any non-empty result is written back through saveCookie, which moves it into the credential
     * store or the secure preference. An empty preference returns "" and saves nothing.
     */
    public static String readCloudCookie(CloudProvider account) {
        String encrypted = AppUtils.getStringPreference("cloud_cookie_".concat(account.id), "");
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        String result = decryptCookie(encrypted);
        if (TextUtils.isEmpty(result) && AppUtils.looksLikeCookie(encrypted)) {
            result = AppUtils.normalizeCookie(encrypted);
        }
        if (!TextUtils.isEmpty(result)) {
            saveCookie(account, result);
        }
        return result;
    }

    /**
     * Posts the shared sync task with a 2500 ms delay. Nothing is posted while a remote merge is
     * running or when no user is logged in.
     */
    public static void scheduleSync() {
        if (applyingRemote || !AccountSession.isLoggedIn()) {
            return;
        }
        App.postDelayedOnMain(scheduledSyncTask, 2500L);
    }

    public static InputStream openAsset(String assetPath) {
        try {
            String path = assetPath.replace("assets://", "");
            return AppContextProvider.getContext().getAssets().open(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the asset fully as UTF-8. Any exception, including one caused by a null stream from
     * openAsset, is swallowed and leaves the result as "".
     */
    public static String readAsset(String assetPath) {
        String content = "";
        try {
            InputStream stream = openAsset(assetPath);
            content = new String(ExceptionLinker.readAllBytes(stream), StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Requires the first parser event to be an x:xmpmeta start tag, then scans events until the
     * matching end tag. A description sets both the timestamp and the item list, and a container
     * directory later in the document replaces that list. The result is null when no item list was
     * found. A flag or number that isn't numeric throws NumberFormatException.
     */
    public static MotionPhotoDescription parseMotionPhotoXmp(String xmpString) throws IOException, XmlPullParserException, ParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmpString));
        parser.next();
        if (!XmlPullParserUtil.isStartTag(parser, "x:xmpmeta")) {
            throw ParserException.createForMalformedContainer("Couldn't find xmp metadata", null);
        } else {
            AbstractCollection items = ImmutableList.of();
            long presentationTimestampUs = -9223372036854775807L;

            do {
                parser.next();
                if (XmlPullParserUtil.isStartTag(parser, "rdf:Description")) {
                    String motionPhoto = null;

                    for (int offset = 0; offset < MOTION_PHOTO_KEYS.length; ++offset) {
                        motionPhoto = XmlPullParserUtil.getAttributeValue(parser, MOTION_PHOTO_KEYS[offset]);
                        if (motionPhoto != null) {
                            break;
                        }
                    }

                    // Without the motion photo flag set to 1 the file is not treated as a motion photo.
                    if (motionPhoto == null || Integer.parseInt(motionPhoto) != 1) {
                        return null;
                    }

                    // Reset for each description, so only the last description's timestamp counts;
                    // a stored -1 keeps the unset value.
                    presentationTimestampUs = -9223372036854775807L;
                    for (int offset = 0; offset < MOTION_PHOTO_TIMESTAMP_KEYS.length; ++offset) {
                        String string = XmlPullParserUtil.getAttributeValue(parser, MOTION_PHOTO_TIMESTAMP_KEYS[offset]);
                        if (string != null) {
                            long parsedTimestamp = Long.parseLong(string);
                            if (parsedTimestamp != -1L) {
                                presentationTimestampUs = parsedTimestamp;
                            }
                            break;
                        }
                    }

                    items = ImmutableList.of();
                    for (int offset = 0; offset < MICRO_VIDEO_OFFSET_KEYS.length; ++offset) {
                        String string = XmlPullParserUtil.getAttributeValue(parser, MICRO_VIDEO_OFFSET_KEYS[offset]);
                        if (string != null) {
                            long offsetFromFileEnd = Long.parseLong(string);
                            // The older micro-video layout is turned into two items: the still
                            // image with length 0, which stands for the rest of the file, and an
                            // mp4 whose length is the value from the attribute.
                            items = ImmutableList.of(new MotionPhotoContainerItem("image/jpeg", 0L, 0L), new MotionPhotoContainerItem("video/mp4", offsetFromFileEnd, 0L));
                            break;
                        }
                    }
                } else if (XmlPullParserUtil.isStartTag(parser, "Container:Directory")) {
                    // Parses the items of this directory; it replaces any list built earlier from
                    // a description.
                    items = parseContainerDirectory(parser, "Container", "Item");
                } else if (XmlPullParserUtil.isStartTag(parser, "GContainer:Directory")) {
                    items = parseContainerDirectory(parser, "GContainer", "GContainerItem");
                }
            } while (!XmlPullParserUtil.isEndTag(parser, "x:xmpmeta"));

            // The integer 2 passed here is used as given.
            return !items.isEmpty() ? new MotionPhotoDescription(presentationTimestampUs, items, 2) : null;
        }
    }

    /**
     * Checks for a leading 0 byte and skips 7 bytes, then reads an int. One constant means the
     * rest must be raw-deflate inflated into a new buffer. A second constant means the data
     * follows as is. Any other value returns null. After that it walks the atoms in order. Each
     * atom of the mesh type is decoded into a ProjectionMesh, and any failed check returns null
     * instead of a partial list.
     */
    public static ArrayList<ProjectionMesh> parseMotionPhotoBoxes(ParsableByteArray input) {
        ParsableByteArray data = input;
        if (input.readUnsignedByte() != 0) {
            return null;
        } else {
            input.skipBytes(7);
            int metaBoxSize = input.readInt();
            boolean compressed;
            if (metaBoxSize == 1684433976) {
                data = new ParsableByteArray();
                // Inflater(true) expects raw deflate data with no zlib header; end() in finally
                // frees its native memory even when inflating throws.
                Inflater metaInflater = new Inflater(true);

                try {
                    compressed = Util.inflate(input, data, metaInflater);
                } finally {
                    metaInflater.end();
                }

                if (!compressed) {
                    return null;
                }
            } else if (metaBoxSize != 1918990112) {
                return null;
            }

            ArrayList<ProjectionMesh> tracks = new ArrayList<>();
            // Walks atoms from the current position to the buffer limit; after an inflate these
            // bounds come from the new buffer, not the input.
            int atomStart = data.getPosition();
            int atomEnd = data.limit();
            int atomEndPosition;

            for (; atomStart < atomEnd; atomStart = atomEndPosition) {
                // Each atom starts with its size, counted from the atom start, so the end must lie
                // strictly after the start and within the limit; a zero, negative or overlong size
                // returns null rather than looping.
                atomEndPosition = data.readInt() + atomStart;
                if (atomEndPosition <= atomStart || atomEndPosition > atomEnd) {
                    return null;
                }

                if (data.readInt() == 1835365224) {
                    ProjectionMesh mesh = null;
                    parseMesh:
                    {
                        int payloadSize = data.readInt();
                        // Caps are checked before arrays are allocated, so a forged count can't
                        // force a huge allocation; breaking out leaves mesh null, which fails the
                        // whole parse.
                        if (payloadSize > 10000) {
                            break parseMesh;
                        }
                        float[] geometryData = new float[payloadSize];
                        for (int vertexIndex = 0; vertexIndex < payloadSize; ++vertexIndex) {
                            geometryData[vertexIndex] = Float.intBitsToFloat(data.readInt());
                        }

                        int triangleCount = data.readInt();
                        if (triangleCount > 32000) {
                            break parseMesh;
                        }

                        double log2 = Math.log(2.0);
                        // Width in bits of each encoded index: ceil(log2(payloadSize × 2)), which
                        // leaves room for the sign bit that zigzag coding adds. For example, 100
                        // floats give ceil(log2 200) = 8 bits.
                        int componentCount = (int) Math.ceil(Math.log(payloadSize * 2.0) / log2);
                        // The bit reader shares the byte buffer and starts at the byte cursor
                        // times 8; the byte cursor isn't moved as bits are read.
                        ParsableBitArray bits = new ParsableBitArray(data.getData(), data.getData().length);
                        bits.setPosition(data.getPosition() * 8);
                        float[] vertices = new float[triangleCount * 5];
                        int[] lastVertexIndex = new int[5];
                        int vertexOffset = 0;

                        for (int vertexOffset1 = 0; vertexOffset1 < triangleCount; ++vertexOffset1) {
                            for (int channel = 0; channel < 5; ++channel) {
                                int previousIndex = lastVertexIndex[channel];
                                int encodedIndex = bits.readBits(componentCount);
                                // Zigzag decoding followed by a delta from the last index in the
                                // same channel. For example, encoded 5 gives 2 ^ -1 = -3, and
                                // encoded 4 gives 2 ^ 0 = 2. Each of the 5 channels keeps its own
                                // running index.
                                int index = (encodedIndex >> 1 ^ -(encodedIndex & 1)) + previousIndex;
                                if (index >= payloadSize || index < 0) {
                                    break parseMesh;
                                }

                                vertices[vertexOffset++] = geometryData[index];
                                lastVertexIndex[channel] = index;
                            }
                        }

                        // Rounds the bit position up to the next byte boundary: for example, 13
                        // becomes 20 & -8 = 16. A position already on a boundary is left as it is.
                        bits.setPosition(bits.getPosition() + 7 & -8);
                        int groupCount = bits.readBits(32);
                        ProjectionSubMesh[] groups = new ProjectionSubMesh[groupCount];

                        for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                            int materialIndex = bits.readBits(8);
                            int vertexStride = bits.readBits(8);
                            int primitiveCount = bits.readBits(32);
                            if (primitiveCount > 128000) {
                                break parseMesh;
                            }

                            // Index width for primitives, computed from triangleCount the same
                            // way: for example, 50 entries give ceil(log2 100) = 7 bits.
                            int indexBits = (int) Math.ceil(Math.log(triangleCount * 2.0) / log2);
                            float[] groupVertices = new float[primitiveCount * 3];
                            float[] uvs = new float[primitiveCount * 2];
                            int lastIndex = 0;

                            for (int primitiveIndex = 0; primitiveIndex < primitiveCount; ++primitiveIndex) {
                                int encodedDelta = bits.readBits(indexBits);
                                // Primitive indices use the same zigzag delta, with one running
                                // value per group that starts at 0; each decoded index must fall
                                // in [0, triangleCount).
                                lastIndex = (encodedDelta >> 1 ^ -(encodedDelta & 1)) + lastIndex;
                                if (lastIndex < 0 || lastIndex >= triangleCount) {
                                    break parseMesh;
                                }

                                // Each decoded entry holds 5 floats: the first three become a
                                // position and the last two become UV coordinates.
                                int sourceOffset = lastIndex * 5;
                                int xOffset = primitiveIndex * 3;
                                groupVertices[xOffset] = vertices[sourceOffset];
                                groupVertices[xOffset + 1] = vertices[sourceOffset + 1];
                                groupVertices[xOffset + 2] = vertices[sourceOffset + 2];
                                uvs[primitiveIndex * 2] = vertices[sourceOffset + 3];
                                uvs[primitiveIndex * 2 + 1] = vertices[sourceOffset + 4];
                            }

                            groups[groupIndex] = new ProjectionSubMesh(materialIndex, groupVertices, uvs, vertexStride);
                        }

                        mesh = new ProjectionMesh(groups);
                    }

                    if (mesh == null) {
                        return null;
                    }
                    tracks.add(mesh);
                }

                // Jumps to the end given by the atom size, so unknown atoms are skipped and a mesh
                // atom's trailing bytes are ignored.
                data.setPosition(atomEndPosition);
            }

            return tracks;
        }
    }

    /**
     * Expects the parser to sit on the directory start tag, and reads until the matching end tag.
     * Each item must carry Mime and Semantic attributes; if one is missing, the whole directory
     * becomes an empty list, dropping items already collected. Length and Padding default to 0
     * when missing, and a non-numeric value throws NumberFormatException.
     */
    public static ImmutableList parseContainerDirectory(XmlPullParser parser, String containerPrefix, String itemPrefix) throws IOException, XmlPullParserException {
        ImmutableList.Builder builder = ImmutableList.builder();
        String containerItemName = containerPrefix.concat(":Item");
        String containerDirectoryName = containerPrefix.concat(":Directory");

        do {
            parser.next();
            if (XmlPullParserUtil.isStartTag(parser, containerItemName)) {
                String mime = XmlPullParserUtil.getAttributeValue(parser, itemPrefix.concat(":Mime"));
                String semantic = XmlPullParserUtil.getAttributeValue(parser, itemPrefix.concat(":Semantic"));
                String lengthStr = XmlPullParserUtil.getAttributeValue(parser, itemPrefix.concat(":Length"));
                String paddingStr = XmlPullParserUtil.getAttributeValue(parser, itemPrefix.concat(":Padding"));
                if (mime == null || semantic == null) {
                    return ImmutableList.of();
                }

                long length = lengthStr != null ? Long.parseLong(lengthStr) : 0L;
                long padding = paddingStr != null ? Long.parseLong(paddingStr) : 0L;
                builder.add(new MotionPhotoContainerItem(mime, length, padding));
            }
        } while (!XmlPullParserUtil.isEndTag(parser, containerDirectoryName));

        return builder.build();
    }

    /**
     * Builds the upload body from the whole local database and does nothing when logged out.
     * Configs are limited to types 0 and 1, and null text fields are sent as "". Histories and
     * keeps carry a sourceUrl so the receiving side can tie them back to a config by URL, because
     * local config ids don't match across devices. After the post, the last-sync time and a sync
     * version are stored.
     */
    public static void uploadSyncData() throws JSONException, IOException {
        if (!AccountSession.isLoggedIn()) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("schema", 1);
        data.put("updatedAt", System.currentTimeMillis());

        JSONArray configs = new JSONArray();
        List<Config> configList = AppDatabase.get().getConfigDao().findAll();
        for (Config config : configList) {
            if (config == null || config.isEmpty() || config.getType() != 0 && config.getType() != 1) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("type", config.getType());
            item.put("url", config.getUrl() == null ? "" : config.getUrl());
            item.put("name", config.getName() == null ? "" : config.getName());
            item.put("time", config.getTime());
            item.put("json", config.getJson() == null ? "" : config.getJson());
            item.put("home", config.getHome() == null ? "" : config.getHome());
            item.put("parse", config.getParse() == null ? "" : config.getParse());
            configs.put(item);
        }
        data.put("configs", configs);

        JSONArray histories = new JSONArray();
        List<History> historyList = AppDatabase.get().getHistoryDao().findAll();
        for (History history : historyList) {
            if (history == null || !history.canSave()) {
                continue;
            }
            // The history's toString output is parsed back as JSON, so that output must stay a
            // valid JSON object or the upload throws JSONException.
            JSONObject item = new JSONObject(history.toString());
            item.put("sourceType", 0);
            String sourceUrl = "";
            try {
                // A failed config lookup is ignored and sends an empty sourceUrl; on merge, such a
                // history finds no config and is skipped.
                Config config = Config.find(history.getCid());
                sourceUrl = config == null ? "" : config.getUrl() == null ? "" : config.getUrl();
            } catch (Exception ignored) {
            }
            item.put("sourceUrl", sourceUrl);
            histories.put(item);
        }
        data.put("histories", histories);

        JSONArray keeps = new JSONArray();
        List<Keep> keepList = AppDatabase.get().getKeepDao().findAll();
        for (Keep keep : keepList) {
            if (keep == null || TextUtils.isEmpty(keep.getKey())) {
                continue;
            }
            JSONObject item = new JSONObject(App.instance.gson.toJson(keep));
            // Type 1 keeps are sent with sourceType 1 and no sourceUrl; every other type is sent
            // as 0 with the URL of its config.
            item.put("sourceType", keep.getType() == 1 ? 1 : 0);
            String sourceUrl = "";
            if (keep.getType() != 1) {
                try {
                    Config config = Config.find(keep.getCid());
                    sourceUrl = config == null ? "" : config.getUrl() == null ? "" : config.getUrl();
                } catch (Exception ignored) {
                }
            }
            item.put("sourceUrl", sourceUrl);
            keeps.put(item);
        }
        data.put("keeps", keeps);

        JSONArray lives = new JSONArray();
        List<Live> liveList = Live.findAll();
        for (Live live : liveList) {
            if (live == null || live.isEmpty()) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("name", live.getName());
            item.put("keep", live.getKeep());
            item.put("boot", live.isBoot());
            item.put("pass", live.isPass());
            lives.put(item);
        }
        data.put("lives", lives);

        MediaType mediaType = ApiRequests.JSON_MEDIA_TYPE;
        // The body is wrapped as {"data": …}; the meaning of the third argument, true, lies in
        // ApiRequests.
        JSONObject result = ApiRequests.postJson("/sync/",
                new JSONObject().put("data", data),
                true);
        long lastSync = System.currentTimeMillis();
        // When the response has no "version", the stored version is kept; the last-sync time is
        // saved as a string while the version is saved as an int.
        int version = result.optInt("version", AppUtils.getIntPreference(0, "account_sync_version"));
        AppUtils.putPreference(String.valueOf(lastSync), "account_last_sync");
        AppUtils.putPreference(version, "account_sync_version");
    }

    /**
     * Indexes local configs by configKey, then applies each remote entry with a non-empty url and
     * type 0 or 1. Remote fields win when the local name is empty or the remote time is equal or
     * newer, so ties go to remote. A missing "time" defaults to the local time and so counts as a
     * tie. Every accepted remote entry ends up in the map, saved or not, and the map is what
     * history and keep merging use.
     */
    public static HashMap<String, Config> mergeConfigs(JSONArray configsArray) {
        HashMap<String, Config> configMap = new HashMap<>();
        List<Config> localConfigs = AppDatabase.get().getConfigDao().findAll();
        for (Config config : localConfigs) {
            if (config == null || config.isEmpty()) {
                continue;
            }
            configMap.put(SyncUtils.configKey(config.getType(), config.getUrl()), config);
        }
        if (configsArray == null) {
            return configMap;
        }
        for (int index = 0; index < configsArray.length(); ++index) {
            JSONObject item = configsArray.optJSONObject(index);
            if (item == null) {
                continue;
            }
            int type = item.optInt("type", 0);
            String url = item.optString("url", "");
            if (TextUtils.isEmpty(url) || type != 0 && type != 1) {
                continue;
            }
            Config config = Config.find(url, type);
            // Default to the local time: when the remote entry has no time, the comparison below
            // is a tie and the remote fields are still applied.
            long remoteTime = item.optLong("time", config.getTime());
            if (TextUtils.isEmpty(config.getName()) || remoteTime >= config.getTime()) {
                config.setName(item.optString("name", config.getName()));
                config.setJson(item.optString("json", config.getJson()));
                config.setHome(item.optString("home", config.getHome()));
                config.setParse(item.optString("parse", config.getParse()));
                config.setTime(remoteTime);
                config.save();
            }
            configMap.put(SyncUtils.configKey(type, url), config);
        }
        return configMap;
    }

    /**
     * Adds remote histories whose sourceUrl matches a type-0 config in configMap, and skips any
     * without a key or video name. A remote row is saved, with its cid set to the local config's
     * id, when there is no local row with that key or when its create time is equal or newer.
     */
    public static void mergeHistories(JSONArray histories, HashMap<String, Config> configMap) {
        if (histories == null) {
            return;
        }
        HashMap<String, History> localHistories = new HashMap<>();
        List<History> localList = AppDatabase.get().getHistoryDao().findAll();
        for (History history : localList) {
            localHistories.put(history.getKey(), history);
        }
        for (int index = 0; index < histories.length(); ++index) {
            JSONObject item = histories.optJSONObject(index);
            if (item == null) {
                continue;
            }
            // Histories are looked up only among type-0 configs, so a history from a type-1 source
            // is always skipped here.
            Config config = configMap.get(SyncUtils.configKey(0, item.optString("sourceUrl", "")));
            if (config == null || config.isEmpty()) {
                continue;
            }
            History remoteHistory = History.objectFrom(item.toString());
            if (remoteHistory == null || TextUtils.isEmpty(remoteHistory.getKey()) || TextUtils.isEmpty(remoteHistory.getVodName())) {
                continue;
            }
            History localHistory = localHistories.get(remoteHistory.getKey());
            if (localHistory == null || remoteHistory.getCreateTime() >= localHistory.getCreateTime()) {
                remoteHistory.cid(config.getId()).save();
            }
        }
    }

    /**
     * Keys local keeps by type, source URL and key so that the same item under different sources
     * doesn't collide. A remote type-0 keep needs a matching config and takes its local id. Other
     * types keep the cid from the JSON. A remote keep is saved when it's new or its create time is
     * equal or newer.
     */
    public static void mergeKeeps(JSONArray keeps, HashMap<String, Config> configMap) {
        if (keeps == null) {
            return;
        }

        HashMap<String, Keep> localKeeps = new HashMap<>();
        List<Keep> localList = AppDatabase.get().getKeepDao().findAll();
        for (Keep keep : localList) {
            String sourceUrl = "";
            if (keep.getType() != 1) {
                try {
                    Config config = Config.find(keep.getCid());
                    sourceUrl = config == null ? "" : config.getUrl() == null ? "" : config.getUrl();
                } catch (Exception ignored) {
                }
            }
            // The same keepKey shape on both sides makes the lookup below work; local keeps whose
            // config lookup fails are indexed with an empty URL.
            localKeeps.put(SyncUtils.keepKey(keep, sourceUrl), keep);
        }

        for (int i = 0; i < keeps.length(); i++) {
            JSONObject item = keeps.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Parses with the app's shared Gson, so the JSON must match the Keep fields that
            // uploadSyncData wrote through the same Gson.
            Keep keep = App.instance.gson.fromJson(item.toString(), Keep.class);
            if (keep == null || TextUtils.isEmpty(keep.getKey())) {
                continue;
            }
            String sourceUrl = item.optString("sourceUrl", "");
            if (keep.getType() == 0) {
                Config config = configMap.get(SyncUtils.configKey(0, sourceUrl));
                if (config == null || config.isEmpty()) {
                    continue;
                }
                keep.setCid(config.getId());
            }
            Keep local = localKeeps.get(SyncUtils.keepKey(keep, sourceUrl));
            if (local == null || keep.getCreateTime() >= local.getCreateTime()) {
                keep.save();
            }
        }
    }

    /**
     * Applies remote live settings by name, creating a Live with an empty second argument when
     * none exists. Each field that is missing from the JSON keeps its current value. Every entry
     * that has a name is saved; there is no time check, so remote always wins here.
     */
    public static void mergeLives(JSONArray lives) {
        if (lives == null) {
            return;
        }

        for (int i = 0; i < lives.length(); i++) {
            JSONObject item = lives.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String name = item.optString("name", "");
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            Live live = Live.find(name);
            if (live == null) {
                live = new Live(name, "");
            }
            live.setKeep(item.optString("keep", live.getKeep()));
            live.setBoot(item.optBoolean("boot", live.isBoot()));
            live.setPass(item.optBoolean("pass", live.isPass()));
            live.save();
        }
    }

    /**
     * Installs the app's bundled baseline profile into the current-profile file that the runtime
     * reads. The steps run in order: skip check, writability check, read the .prof, merge .profm
     * metadata on some API levels, transcode to the desired format, then write under a file lock.
     * Each failure reports a result code to resultCallback. ProfileWriteOutcome.record is passed
     * true only when the write succeeded and deviceCritical is set.
     */
    public static void writeProfile(Context context, Executor diagnosticExecutor, ProfileInstaller.DiagnosticsCallback resultCallback, boolean deviceCritical) {
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        AssetManager assets = appContext.getAssets();
        String apkName = (new File(appInfo.sourceDir)).getName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            resultCallback.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, exception);
            ProfileWriteOutcome.record(context, false);
            return;
        }

        File filesDir = context.getFilesDir();
        // Unless the call is device-critical, a marker file holding the same lastUpdateTime means
        // this build's profile was already written, so the install is skipped.
        if (!deviceCritical) {
            File oldSkipFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean schedulePackWhenDeviceIdle = false;
            if (oldSkipFile.exists()) {
                try (DataInputStream is = new DataInputStream(new FileInputStream(oldSkipFile))) {
                    schedulePackWhenDeviceIdle = is.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException exception) {
                    schedulePackWhenDeviceIdle = false;
                }

                if (schedulePackWhenDeviceIdle) {
                    resultCallback.onResultReceived(ProfileInstaller.RESULT_ALREADY_INSTALLED, null);
                }
            }

            if (schedulePackWhenDeviceIdle) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileWriteOutcome.record(context, false);
                return;
            }
        }

        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        byte[] PROFILE_MAGIC_HEADER = ProfileTranscoder.MAGIC_PROF;
        File curProfile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        DeviceProfileWriter transcoder = new DeviceProfileWriter(assets, diagnosticExecutor, resultCallback, apkName, curProfile);
        // A null desired version means the transcoder has no target format for this runtime, and
        // the code falls through to report an unsupported ART version.
        byte[] desiredVersion = transcoder.desiredVersion;
        label112:
        {
            if (desiredVersion != null) {
                // The profile file is created if missing, or must already be writable; otherwise
                // NOT_WRITABLE is reported and the install stops.
                if (!curProfile.exists()) {
                    try {
                        if (!curProfile.createNewFile()) {
                            transcoder.reportResult(ProfileInstaller.RESULT_NOT_WRITABLE, null);
                            break label112;
                        }
                    } catch (IOException e) {
                        transcoder.reportResult(ProfileInstaller.RESULT_NOT_WRITABLE, null);
                        break label112;
                    }
                } else if (!curProfile.canWrite()) {
                    transcoder.reportResult(ProfileInstaller.RESULT_NOT_WRITABLE, null);
                    break label112;
                }

                transcoder.deviceAllowsProfileWrites = true;
                FileInputStream baselineInputStream = null;

                try {
                    baselineInputStream = transcoder.openStreamFromAssets(assets, "dexopt/baseline.prof");
                } catch (FileNotFoundException e) {
                    resultCallback.onResultReceived(ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND, e);
                } catch (IOException e) {
                    resultCallback.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                }

                if (baselineInputStream != null) {
                    DexProfileData[] baselineProfile = null;
                    try {
                        // The first 4 bytes must match the .prof magic and the next 4 are its
                        // version; a mismatch is thrown as IllegalStateException and reported as a
                        // parse error.
                        if (!Arrays.equals(PROFILE_MAGIC_HEADER, ExactByteReader.readBytes(4, baselineInputStream))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        baselineProfile = ProfileTranscoder.readProfile(
                                baselineInputStream,
                                ExactByteReader.readBytes(4, baselineInputStream),
                                transcoder.apkName
                        );
                    } catch (IOException e) {
                        resultCallback.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                    } catch (IllegalStateException e) {
                        resultCallback.onResultReceived(ProfileInstaller.RESULT_PARSE_EXCEPTION, e);
                    } finally {
                        try {
                            baselineInputStream.close();
                        } catch (IOException e) {
                            resultCallback.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                        }
                    }
                    // Stored even when null, so a failed read leaves no profile to transcode and
                    // the later steps do nothing.
                    transcoder.profile = baselineProfile;
                }

                DexProfileData[] merged = transcoder.profile;
                // Metadata is merged only on API 24, 25 and 31 or newer. If the .profm file is
                // missing there, a missing-metadata result is reported and the profile read above
                // is still used; a parse error discards the profile.
                if (merged != null && (Build.VERSION.SDK_INT >= 31 || Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25)) {
                    try {
                        FileInputStream baselineMetaInputStream = transcoder.openStreamFromAssets(assets, "dexopt/baseline.profm");
                        if (baselineMetaInputStream != null) {
                            try {
                                if (!Arrays.equals(ProfileTranscoder.MAGIC_PROFM, ExactByteReader.readBytes(4, baselineMetaInputStream))) {
                                    throw new IllegalStateException("Invalid magic");
                                }
                                transcoder.profile = ProfileTranscoder.readMeta(
                                        baselineMetaInputStream,
                                        ExactByteReader.readBytes(4, baselineMetaInputStream),
                                        desiredVersion,
                                        merged
                                );
                            } catch (Throwable throwable) {
                                try {
                                    baselineMetaInputStream.close();
                                } catch (Throwable suppressed) {
                                    throwable.addSuppressed(suppressed);
                                }

                                throw throwable;
                            }

                            baselineMetaInputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        resultCallback.onResultReceived(ProfileInstaller.RESULT_META_FILE_REQUIRED_BUT_NOT_FOUND, e);
                    } catch (IOException e) {
                        resultCallback.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                    } catch (IllegalStateException e) {
                        transcoder.profile = null;
                        resultCallback.onResultReceived(ProfileInstaller.RESULT_PARSE_EXCEPTION, e);
                    }
                }

                ProfileInstaller.DiagnosticsCallback callbackTranscoder = transcoder.diagnosticsCallback;
                DexProfileData[] profile = transcoder.profile;
                byte[] baselineContents = transcoder.desiredVersion;
                label204:
                {
                    if (profile != null && baselineContents != null) {
                        if (!transcoder.deviceAllowsProfileWrites) {
                            IllegalStateFailure.fail("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                            return;
                        }

                        try {
                            // The output is the magic, then the desired version bytes, then the
                            // transcoded body; an unsupported format clears the profile and skips
                            // the write.
                            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                                bos.write(PROFILE_MAGIC_HEADER);
                                bos.write(baselineContents);
                                if (!ProfileTranscoder.transcodeAndWriteBody(bos, baselineContents, profile)) {
                                    callbackTranscoder.onResultReceived(ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED, null);
                                    transcoder.profile = null;
                                    break label204;
                                }

                                transcoder.transcodedProfile = bos.toByteArray();
                            }
                        } catch (IOException e) {
                            callbackTranscoder.onResultReceived(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                        } catch (IllegalStateException e) {
                            callbackTranscoder.onResultReceived(ProfileInstaller.RESULT_PARSE_EXCEPTION, e);
                        }
                        // The parsed profile is dropped after transcoding, on success or failure,
                        // since only the transcoded bytes are needed from here on.
                        transcoder.profile = null;
                    }
                }

                boolean successfullyTranscodedProfile = false;
                byte[] transcodedProfile = transcoder.transcodedProfile;
                if (transcodedProfile != null) {
                    if (!transcoder.deviceAllowsProfileWrites) {
                        IllegalStateFailure.fail("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                        return;
                    }

                    try {
                        // tryLock returns null when another process holds the lock, and that case
                        // is turned into an IOException so nothing is written without the lock.
                        // The resources close in reverse order, lock first.
                        try (InputStream bts = new ByteArrayInputStream(transcodedProfile);
                             FileOutputStream os = new FileOutputStream(transcoder.currentProfileFile);
                             FileChannel ch = os.getChannel();
                             FileLock lock = ch.tryLock()) {
                            if (lock == null || !lock.isValid()) {
                                throw new IOException("Unable to acquire a lock on the underlying file channel.");
                            }

                            byte[] buffer = new byte[512];

                            int read;
                            while ((read = bts.read(buffer)) > 0) {
                                os.write(buffer, 0, read);
                            }

                            transcoder.reportResult(ProfileInstaller.RESULT_INSTALL_SUCCESS, null);
                        }
                        successfullyTranscodedProfile = true;
                    } catch (FileNotFoundException e) {
                        transcoder.reportResult(ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND, e);
                    } catch (IOException e) {
                        transcoder.reportResult(ProfileInstaller.RESULT_IO_EXCEPTION, e);
                    } finally {
                        // Both buffers are cleared on every outcome, so the transcoder keeps no
                        // profile data after this call.
                        transcoder.transcodedProfile = null;
                        transcoder.profile = null;
                    }
                }

                // The marker is written only after a successful write, so a failed install is
                // tried again on the next call.
                if (successfullyTranscodedProfile) {
                    writeProfileVersion(packageInfo, filesDir);
                }

                ProfileWriteOutcome.record(context, successfullyTranscodedProfile && deviceCritical);
                return;
            }
            transcoder.reportResult(ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION, Build.VERSION.SDK_INT);
        }

        ProfileWriteOutcome.record(context, false);
    }

    /**
     * Forwards the flag to suppressLayout. Below API 29, a missing method shows up as
     * NoSuchMethodError and turns the call off for good, so the cost of that error is paid once.
     */
    public static void setTransitionsEnabled(ViewGroup container, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            container.suppressLayout(enabled);
        } else {
            if (useLayoutTransitionApi) {
                try {
                    container.suppressLayout(enabled);
                } catch (NoSuchMethodError exception) {
                    useLayoutTransitionApi = false;
                }
            }
        }
    }

    /**
     * Logs out when the error message contains one of three token or account markers; a null
     * message counts as empty and never logs out.
     */
    public static void handleAuthError(Throwable cause) {
        String msg = cause.getMessage() == null ? "" : cause.getMessage();
        if (msg.contains("invalid_token") || msg.contains("missing_token") || msg.contains("user_disabled")) {
            AccountSession.logout();
        }
    }

    /**
     * Map key made of type, source URL and item key, for example 0|src|k; a null URL becomes
     * empty, so null and "" give the same key.
     */
    public static String keepKey(Keep keep, String sourceUrl) {
        return keep.getType() + "|" + (sourceUrl == null ? "" : sourceUrl) + "|" + keep.getKey();
    }

    /**
     * Map key made of type and URL, for example 1|abc; a null URL gives "1|" just as an empty one
     * does.
     */
    public static String configKey(int type, String url) {
        return type + "|" + (url == null ? "" : url);
    }

    public static String encryptCookie(String cookie) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The keystore key requires randomized encryption, so the cipher picks the 12-byte IV itself.
        cipher.init(1, getOrCreateCookieKey());
        // The output layout is IV, then ciphertext with its GCM tag, encoded as Base64 with flag 2
        // (NO_WRAP). For example, a 5-byte cookie gives 12 + 5 + 16 = 33 bytes and 44 Base64
        // characters. decryptCookieValue depends on this layout.
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        byte[] payload = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(encrypted, 0, payload, iv.length, encrypted.length);
        return Base64.encodeToString(payload, 2);
    }

    /**
     * Stores an already encoded value and the current time under per-account keys; an empty value
     * stores nothing and returns false.
     */
    public static boolean saveSecureCookieValue(CloudProvider account, String encryptedCookie) {
        String uniqueId = account.id;
        if (TextUtils.isEmpty(encryptedCookie)) {
            return false;
        }
        String key = "cloud_cookie_secure_".concat(uniqueId);
        AppUtils.putPreference(encryptedCookie, key);
        key = "cloud_cookie_time_".concat(uniqueId);
        AppUtils.putPreference(System.currentTimeMillis(), key);
        return true;
    }

    /**
     * Handles both forms that saveCookie writes: a "b64:" prefix means plain Base64 text, and
     * anything else is taken as a keystore-sealed value. Every failure, including a wrong key or a
     * corrupt tag, returns "", so an empty result can't tell a missing cookie from a bad one.
     */
    public static String decryptCookie(String encryptedCookie) {
        if (!TextUtils.isEmpty(encryptedCookie)) {
            if (encryptedCookie.startsWith("b64:")) {
                try {
                    return new String(Base64.decode(encryptedCookie.substring(4), 2), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return "";
                }
            } else {
                try {
                    return decryptCookieValue(encryptedCookie);
                } catch (Exception e) {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Reads the secure preference, falling back to the legacy key, but never decrypts. Only "b64:"
     * values and plain cookie-looking text are returned, and a sealed value yields "".
     * loadCredential uses this result to move old cookies into the credential store.
     */
    public static String readSecureCookie(CloudProvider account) {
        String uniqueId = account.id;
        String key = "cloud_cookie_secure_".concat(uniqueId);
        String encryptedCookie = AppUtils.getStringPreference(key, "");
        if (TextUtils.isEmpty(encryptedCookie)) {
            key = "cloud_cookie_".concat(uniqueId);
            encryptedCookie = AppUtils.getStringPreference(key, "");
        }

        if (!TextUtils.isEmpty(encryptedCookie)) {
            String result;
            if (encryptedCookie.startsWith("b64:")) {
                try {
                    result = encryptedCookie.substring(4);
                    return new String(Base64.decode(result, 2), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return "";
                }
            } else {
                if (AppUtils.looksLikeCookie(encryptedCookie)) {
                    result = AppUtils.normalizeCookie(encryptedCookie);
                    return result;
                }

            }
        }
        return "";
    }

    /**
     * Splits the payload written by encryptCookie: the first 12 bytes are the IV and the rest is
     * ciphertext plus a 128-bit tag. A payload shorter than 12 bytes gives a negative array size
     * and throws; a tampered payload fails tag checking in doFinal.
     */
    public static String decryptCookieValue(String encryptedCookie) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] payload = Base64.decode(encryptedCookie, 2);
        byte[] iv = new byte[12];
        byte[] encrypted = new byte[payload.length - iv.length];
        System.arraycopy(payload, 0, iv, 0, iv.length);
        System.arraycopy(payload, iv.length, encrypted, 0, encrypted.length);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(2, getOrCreateCookieKey(), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    public static String encryptCredential(String plaintext) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The keystore key requires randomized encryption, so the cipher picks the 12-byte IV itself.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateCredentialKey());
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Mirror of encryptCredential: takes the first 12 bytes as the IV and checks a 128-bit tag. It
     * throws on any mismatch or on a payload shorter than the IV, and callers catch that.
     */
    public static String decryptCredential(String encoded) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] payload = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] iv = new byte[12];
        byte[] encrypted = new byte[payload.length - iv.length];
        System.arraycopy(payload, 0, iv, 0, iv.length);
        System.arraycopy(payload, iv.length, encrypted, 0, encrypted.length);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateCredentialKey(), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    // Stores two bit-spread copies of value at index and index + 1.
    public static void spreadBits(int index, long value, long[] out) {
        long spread = BitMath.mixBits(BitMath.mixBits(BitMath.mixBits(BitMath.mixBits(BitMath.mixBits(value, 16, 4294901760L), 8, 280375465148160L), 4, 67555025218437360L), 2,
                868082074056920076L), 1, 2459565876494606882L);
        // The mask keeps only odd bit positions. The second word takes the value shifted left by
        // one, so it keeps what were the even bits. For example, a spread value of 3 stores 2 and
        // 2.
        out[index] = spread & 0xaaaaaaaaaaaaaaaaL;
        out[index + 1] = spread << 1 & 0xaaaaaaaaaaaaaaaaL;
    }

    /**
     * Calls the platform EmojiConsistency class through reflection, so the code runs on releases
     * that lack it. An absent class, a null result, a non-int[] element or any throwable gives the
     * empty set.
     */
    public static Set<int[]> getEmojiConsistencySet() {
        try {
            Object obj = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null);
            if (obj == null) {
                return Collections.EMPTY_SET;
            } else {
                Set<int[]> set = (Set<int[]>) obj;
                Iterator<?> iterator = set.iterator();
                // The set is only usable when every element is a code point array.
                while (iterator.hasNext()) {
                    if (!(iterator.next() instanceof int[])) {
                        return Collections.EMPTY_SET;
                    }
                }
                return set;
            }
        } catch (Throwable exception) {
            return Collections.EMPTY_SET;
        }

    }

    /**
     * getPayload must not return null here, since its toString is called directly.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return this.getPayload().toString();
            default:
                return super.toString();
        }
    }

    public abstract Object getPayload();

    /**
     * Tries the credential store first, which handles its own notify and refresh. If that fails,
     * the normalized cookie is sealed with the cookie key. If sealing throws, it falls back to the
     * "b64:" plain form. Listeners are notified and the repository refreshed only when something
     * was stored, and an empty cookie stores nothing.
     */
    public static boolean saveCookie(CloudProvider account, String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        if (saveCredential(account, CookieCredential.create(account, cookie, 1))) {
            return true;
        }

        String normalized = AppUtils.normalizeCookie(cookie);
        boolean savedSecureCookie;
        try {
            String encryptedCookie = encryptCookie(normalized);
            savedSecureCookie = saveSecureCookieValue(account, encryptedCookie);
        } catch (Exception exception) {
            String encoded = "b64:" + Base64.encodeToString(normalized.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            savedSecureCookie = saveSecureCookieValue(account, encoded);
        }

        if (savedSecureCookie) {
            CloudCookieUtil.notifyCookieChanged();
        }
        if (savedSecureCookie) {
            Repository.INSTANCE.refresh();
        }

        return savedSecureCookie;
    }

    /**
     * Synchronized on the class, like loadCredential, so a migration and a save for the same
     * account don't interleave. The credential's JSON is sealed under a per-account key; any
     * failure returns false and notifies no one.
     */
    public static synchronized boolean saveCredential(CloudProvider account, CookieCredential credential) {
        if (account == null || !credential.isValid()) {
            return false;
        }
        try {
            AppUtils.putPreference(
                    encryptCredential(credential.toJson().toString()),
                    "cloud_credential_v1_".concat(account.id)
            );
            CloudCookieUtil.notifyCookieChanged();
            Repository.INSTANCE.refresh();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks in three places in order: the credential store, the secure cookie preference, then the
     * legacy preference through readCloudCookie. The last step may also move the cookie into the
     * credential store.
     */
    public static String getCookie(CloudProvider account) {
        CookieCredential credential = loadCredential(account);
        if (credential != null && !TextUtils.isEmpty(credential.cookie)) {
            return credential.cookie;
        }

        String encryptedCookie = AppUtils.getStringPreference("cloud_cookie_secure_".concat(account.id), "");
        if (TextUtils.isEmpty(encryptedCookie)) {
            return readCloudCookie(account);
        }

        String decrypted = decryptCookie(encryptedCookie);
        return !TextUtils.isEmpty(decrypted) ? decrypted : readCloudCookie(account);
    }

    /**
     * Returns the stored credential when it decrypts and parses; if that fails, it falls through
     * to the older cookie storage. A legacy cookie found there is wrapped with source code 4 and
     * saved, so later calls read it straight from the credential store.
     */
    public static synchronized CookieCredential loadCredential(CloudProvider account) {
        if (account == null) {
            return null;
        }

        String encrypted = AppUtils.getStringPreference("cloud_credential_v1_".concat(account.id), "");
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                return CookieCredential.fromJson(decryptCredential(encrypted));
            } catch (Exception ignored) {
            }
        }

        String legacyCookie = readSecureCookie(account);
        if (TextUtils.isEmpty(legacyCookie)) {
            return null;
        }

        CookieCredential credential = CookieCredential.create(account, legacyCookie, 4);
        saveCredential(account, credential);
        return credential;
    }

    /**
     * Resolves through AppCompat first when the attribute refers to a resource, which handles
     * compat-only resource formats. If there's no resource id or that lookup returns null, it
     * falls back to the TypedArray's own value.
     */
    public static ColorStateList getColorStateListAttr(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Same order as the color lookup: AppCompat resolution for a resource id, then the
     * TypedArray's own drawable.
     */
    public static Drawable getDrawableAttr(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getDrawable(index);
    }

    public static int getDimensionPixelSizeAttr(Context context, TypedArray typedArray, int index, int defValue) {
        int dimensionPixelSizeAttr;
        TypedValue tv = new TypedValue();
        // Type 2 is TypedValue.TYPE_ATTRIBUTE: the value points at a theme attribute, so it is
        // looked up in the current theme. The temporary array is recycled after reading.
        if (typedArray.getValue(index, tv) && tv.type == 2) {
            TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
            dimensionPixelSizeAttr = localTypedArray.getDimensionPixelSize(0, defValue);
            localTypedArray.recycle();
        } else {
            dimensionPixelSizeAttr = typedArray.getDimensionPixelSize(index, defValue);
        }
        return dimensionPixelSizeAttr;
    }

    /**
     * Logs only when a sink other than the default one is installed. Each brace group such as {x}
     * is replaced by the next argument, and "{{" and "}}" produce single braces. For example, "a
     * {x} b {{c}}" with 5 gives "a 5 b {c}". Extra groups stay literal, an unclosed brace copies
     * the rest as is, and with no arguments the message is logged unchanged.
     */
    public static void logFormatted(String message, Object... args) {
        Object activeSink = activeLogSink;
        Object defaultSink = defaultLogSink;
        if (activeSink == defaultSink) {
            return;
        }
        if (args.length != 0) {
            StringBuilder builder = new StringBuilder(message.length() + Math.min(32, args.length * 16));
            int messageLength = message.length();
            int argIndex = 0;
            int messageIndex = 0;

            while (messageIndex < messageLength) {
                char currentChar = message.charAt(messageIndex);
                if (currentChar == '{' && messageIndex + 1 < messageLength && message.charAt(messageIndex + 1) == '{') {
                    builder.append('{');
                    messageIndex += 2;
                } else if (currentChar == '}' && messageIndex + 1 < messageLength && message.charAt(messageIndex + 1) == '}') {
                    builder.append('}');
                    messageIndex += 2;
                } else if (currentChar == '{') {
                    int closeBraceIndex = message.indexOf('}', messageIndex + 1);
                    if (closeBraceIndex < 0) {
                        builder.append(message, messageIndex, messageLength);
                        break;
                    }

                    if (argIndex < args.length) {
                        builder.append(Objects.toString(args[argIndex]));
                        argIndex++;
                    } else {
                        builder.append(message, messageIndex, closeBraceIndex + 1);
                    }

                    messageIndex = closeBraceIndex + 1;
                } else {
                    builder.append(currentChar);
                    messageIndex++;
                }
            }

            message = builder.toString();
        }
        if (activeSink != defaultSink) {
            android.util.Log.d("SyncUtils", message);
        }
    }

    /**
     * Looks for the column in three passes: an exact name, then a backtick-quoted name, then on
     * API 25 and below a name that ends in "." plus the column, or one in backticks ending in "."
     * plus the column and a backtick. For example, "t.id" matches "id". It returns -1 when nothing
     * matches; an empty name skips the third pass.
     */
    public static final int getColumnIndex(Statement provider, String columnName) {
        int columnCount = provider.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            if (columnName.equals(provider.getColumnName(i))) {
                return i;
            }
        }
        String quotedColumnName = "`" + columnName + "`";
        int quotedColumnCount = provider.getColumnCount();
        for (int i = 0; i < quotedColumnCount; i++) {
            if (quotedColumnName.equals(provider.getColumnName(i))) {
                return i;
            }
        }
        if (Build.VERSION.SDK_INT <= 25 && columnName.length() != 0) {
            final int columnNameCount = provider.getColumnCount();
            final String columnSuffix = ".".concat(columnName);
            final String columnSuffixWithParentheses = "." + columnName + "`";
            for (int i = 0; i < columnNameCount; ++i) {
                String currentColumnName = provider.getColumnName(i);
                if (currentColumnName.length() >= columnName.length() + 2
                        && (currentColumnName.endsWith(columnSuffix)
                        || currentColumnName.charAt(0) == '`' && currentColumnName.endsWith(columnSuffixWithParentheses))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * On a miss, builds a message listing every column name and hands it to
     * ActionHelper.throwWithParts; the return of 0 after it is reached only if that call returns.
     */
    public static final int getColumnIndexOrThrow(Statement provider, String columnName) {
        int columnIndex = getColumnIndex(provider, columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnCount = provider.getColumnCount();
        ArrayList<String> columnNames = new ArrayList<>(columnCount);
        for (int i = 0; i < columnCount; ++i) {
            columnNames.add(provider.getColumnName(i));
        }
        ActionHelper.throwWithParts("Column '", columnName, "' does not exist. Available columns: [", String.join(", ", columnNames), 93);
        return 0;
    }

    /**
     * Replaces each "%s" in order with the next argument; a null template becomes the text "null".
     * Arguments left over are appended in square brackets, and placeholders left over stay as
     * "%s". For example, ("a %s b", 1, 2) gives "a 1 b [2]".
     */
    public static String lenientFormat(
            String template, Object... args) {
        template = String.valueOf(template);

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(safeToString(args[i++]));
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(safeToString(args[i++]));
            while (i < args.length) {
                builder.append(", ");
                builder.append(safeToString(args[i++]));
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Never throws: null becomes "null", and a toString that throws is replaced by class name,
     * identity hash and exception class. The failure is logged under the
     * com.google.common.base.Strings logger name.
     */
    public static String safeToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString =
                    o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));

            Logger logger = Logger.getLogger("com.google.common.base.Strings");
            logger.log(Level.WARNING, "Exception during lenientFormat for ".concat(objectToString), e);
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }

}

/*
 * Collects static helpers used across the app. The cookie helpers all pass input through
 * normalizeCookie first, so matchesKeywords, findSingleKeyword, looksLikeCookie and
 * maskCookieValues see the same cleaned, single-line form. parseAudioHeader reads an AC-3 or
 * E-AC-3 frame header from a BitReader, using the lookup tables declared at the top. The
 * preference helpers all go through getPreferences, so they share one private file.
 * dispatchKeyEvent and dispatchUnhandledKeyEvent give key handling for devices below API 28, and
 * cache their reflective lookups in static fields that are filled on first use and never reset.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EdgeEffect;

import com.fengshao.android.inbox.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.KeyEventDispatcher;
import androidx.core.view.ViewCompat;

public abstract class AppUtils {

   /**
    * Number of audio blocks per E-AC-3 frame, indexed by the two-bit numblkscod field.
    */
   public static final int[] eac3NumBlocks = new int[] {1, 2, 3, 6};
   /**
    * Sample rates in Hz, indexed by fscod 0 to 2; fscod 3 has no entry here.
    */
   public static final int[] sampleRates = new int[] { 48000, 44100, 32000 };
   /**
    * Reduced sample rates used when fscod is 3, indexed by the following two-bit field.
    */
   public static final int[] halfSampleRates = new int[] { 24000, 22050, 16000 };
   /**
    * Full-bandwidth channel count for each three-bit acmod value; the LFE channel is added
    * separately.
    */
   public static final int[] acmodChannelCounts = new int[] {2, 1, 2, 3, 3, 4, 4, 5};
   /**
    * AC-3 bitrates in kbit/s, indexed by frmsizecod / 2, so entries 0 to 18 cover frmsizecod 0 to
    * 37.
    */
   public static final int[] ac3Bitrates = new int[] {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
   /**
    * AC-3 frame sizes at 44.1 kHz in 2-byte words, indexed like ac3Bitrates; ac3FrameSize adds the
    * odd-code padding word and doubles the result to get bytes.
    */
   public static final int[] frameSizes44100 = new int[] {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

   public static final TaskMarker removedTaskMarker = new TaskMarker("REMOVED_TASK", 1);

   public static final TaskMarker closedEmptyMarker = new TaskMarker("CLOSED_EMPTY", 1);

   public static volatile DefaultHolder defaultInstance = new DefaultHolder();

   public static final int[] stateListAnimatorAttrs = new int[] {android.R.attr.stateListAnimator};


   /**
    * Case-insensitive substring match of any provider keyword against the normalized cookie. Null
    * or empty input gives false without looking at the keywords.
    */
   public static boolean matchesKeywords(CloudProvider provider, String cookie) {
      if (!TextUtils.isEmpty(cookie)) {
         String lowerCookie = normalizeCookie(cookie).toLowerCase(Locale.US);
         String[] providerKeywords = provider.keywords;
         for (String keyword : providerKeywords) {
            if (lowerCookie.contains(keyword.toLowerCase(Locale.US))) {
               return true;
            }
         }
      }
      return false;
   }

   public static String normalizeCookie(String cookie) {
      if (TextUtils.isEmpty(cookie)) {
         return "";
      } else {
         // Worked trace: "Cookie: a=1\r\nb=2" becomes "Cookie: a=1\n\nb=2", then "Cookie: a=1; ;
         // b=2". Line breaks turn into separators so that a pasted multi-line header becomes one
         // cookie string.
         String clean = cookie.trim().replace("\r", "\n").replace("\n", "; ");
         // Strips a leading "cookie:" header label in any case and with any spacing, leaving "a=1;
         // ; b=2" in the example.
         clean = clean.replaceAll("(?i)^cookie\\s*:\\s*", "");
         // Collapses empty separators left by blank lines, so the example ends as "a=1; b=2".
         clean = clean.replaceAll(";\\s*;", ";").trim();
         return clean;
      }
   }

   public static boolean looksLikeCookie(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         String clean = normalizeCookie(text);
         // Needs at least one name=value pair, and rejects text that is really a URL, since URLs
         // can also contain '='.
         return clean.contains("=") && !clean.startsWith("http://") && !clean.startsWith("https://");
      }
   }

   /**
    * True when the lowercased cookie has an entry named key (a page storage entry counts without
    * its "localstorage." or "sessionstorage." prefix), or a JSON value that holds the key.
    */
   public static boolean hasCookieKey(String lowerCookie, String key) {
      String name = key.toLowerCase(Locale.US);
      for (String part : lowerCookie.split(";")) {
         String item = part.trim();
         int eq = item.indexOf('=');
         // The part before '=' is the entry name, or the whole part when there is no '='. For
         // example "localstorage.token={...}" gives the entry "token".
         String entry = (eq < 0 ? item : item.substring(0, eq)).trim().replaceFirst("^(localstorage|sessionstorage)\\.", "");
         // The JSON case only applies to parts that have a value, and it needs the key in double
         // quotes, as in "a={\"token\":1}".
         if (entry.equals(name) || eq >= 0 && item.substring(eq + 1).contains("\"" + name + "\"")) {
            return true;
         }
      }
      return false;
   }

   /**
    * Builds a short preview that shows cookie names but hides values, e.g. "a=1; b=2; c=3; d=4"
    * gives "a=****; b=****; c=****".
    */
   public static String maskCookieValues(String cookie) {
      String clean = normalizeCookie(cookie);
      if (TextUtils.isEmpty(clean)) {
         return "";
      } else {
         String[] parts = clean.split(";");
         ArrayList<String> list = new ArrayList<String>();

         for (String part : parts) {
            String item = part.trim();
            if (!TextUtils.isEmpty(item) && item.contains("=")) {
               // 61 is '='. The name is everything before the first '=', so a value that itself
               // contains '=' does not change the key.
               String key = item.substring(0, item.indexOf(61)).trim();
               if (!TextUtils.isEmpty(key)) {
                  list.add(key + "=****");
                  // Stops after three masked names, which keeps the preview short.
                  if (list.size() == 3) {
                     break;
                  }
               }
            }
         }

         return TextUtils.join("; ", list);
      }
   }

   /**
    * Checks only the first occurrence of token. The value runs from just after token to the
    * earliest terminator, or to the end of the string, and must be at least 8 characters long.
    */
   public static boolean containsCookieValue(String cookie, String token) {
      int start = cookie.indexOf(token);
      if (start >= 0) {
         start += token.length();
         int min = cookie.length();
         String[] endTokens = new String[] {";", "\"", "\\\"", "&", ","};
         int size = 5;

         for (int index = 0; index < size; ++index) {
            String endKey = endTokens[index];
            int pos = cookie.indexOf(endKey, start);
            // The earliest terminator wins. For example, in "sid=abcdefgh;x" the value ends at
            // ';', giving 8 characters and so true, while "sid=abc;" gives 3 and so false.
            if (pos >= start && pos < min) {
               min = pos;
            }
         }

         if (min - start >= 8) {
            return true;
         }
      }

      return false;
   }

   /**
    * Looks for the name in three forms: a plain "name=" pair, a JSON field "\"name\":\"", and the
    * same JSON field with backslash-escaped quotes. Only the name is lowercased here, so cookie
    * must already be lowercase to match.
    */
   public static boolean containsCookieName(String cookie, String cookieName) {
      String lowerName = cookieName.toLowerCase(Locale.US);
      return containsCookieValue(cookie, lowerName + "=")
            || containsCookieValue(cookie, "\"" + lowerName + "\":\"")
            || containsCookieValue(cookie, "\\\"" + lowerName + "\\\":\\\"");
   }

   /**
    * Returns how much of the pull the edge effect consumed. API 31+ reports that value, while
    * older versions always return the full deltaDistance as if all of it was consumed.
    */
   public static float pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      if (android.os.Build.VERSION.SDK_INT >= 31) {
         return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
      } else {
         EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement);
         return deltaDistance;
      }
   }

   public static float getEdgeDistance(EdgeEffect edgeEffect) {
      // Below API 31 the stretch distance is not available, so the edge is always reported as not
      // stretched.
      return android.os.Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : (float)0;
   }

   /**
    * The reader must sit at the start of a frame. On return it is left just past the last header
    * field read, not at the frame start.
    */
   public static AudioFrameInfo parseAudioHeader(BitReader reader) {
      int frameSize;
      int sampleRate;
      int channelCount;
      int sampleCount;
      int bitrate;
      String mimeType;
      int startPosition = reader.getPosition();
      reader.skipBits(40);
      // Peeks at the five-bit bitstream id 40 bits into the frame. Values above 10 select the
      // E-AC-3 layout. The position is then restored, so either branch parses from the frame
      // start.
      boolean isEac3 = reader.readBits(5) > 10;
      reader.setPosition(startPosition);
      if (isEac3) {
         reader.skipBits(16);
         int dependentSubstreamType;
         // Two-bit stream type. Values 0, 1 and 2 are kept and 3 becomes -1, which matches none of
         // the later checks for 0, 1 or 2.
         switch (reader.readBits(2)) {
            case 0:
               dependentSubstreamType = 0;
               break;
            case 1:
               dependentSubstreamType = 1;
               break;
            case 2:
               dependentSubstreamType = 2;
               break;
            default:
               dependentSubstreamType = -1;
               break;
         }

         reader.skipBits(3);
         // The field holds the frame size in 16-bit words minus one. For example, 767 gives (767 +
         // 1) * 2 = 1536 bytes.
         frameSize = (reader.readBits(11) + 1) * 2;
         int fscod = reader.readBits(2);
         int numblkscod;
         int numBlocks;
         // fscod 3 selects a reduced rate from halfSampleRates and always means six blocks.
         // numblkscod is forced to 3 here so the later block-count checks treat the frame as
         // six-block.
         if (fscod == 3) {
            sampleRate = halfSampleRates[reader.readBits(2)];
            numblkscod = 3;
            numBlocks = 6;
         } else {
            numblkscod = reader.readBits(2);
            numBlocks = eac3NumBlocks[numblkscod];
            sampleRate = sampleRates[fscod];
         }

         sampleCount = 256 * numBlocks;
         // Example: a 1536-byte frame at 48000 Hz with 6 blocks gives 1536 * 48000 / 192 = 384000
         // bit/s. The sample count for that frame is 256 * 6 = 1536.
         bitrate = (int)((long)frameSize * (long)sampleRate / (long)(32 * numBlocks));
         int acmod = reader.readBits(3);
         boolean lfeon = reader.readBit();
         // Example: acmod 7 maps to 5 channels, plus 1 when LFE is on, for 6 in total.
         channelCount = acmodChannelCounts[acmod] + (lfeon ? 1 : 0);
         // Skips bitstream id and dialogue normalization. The following flag says whether an 8-bit
         // compression field follows.
         reader.skipBits(10);
         if (reader.readBit()) {
            reader.skipBits(8);
         }

         // acmod 0 is a dual-mono layout, which repeats dialogue normalization and compression for
         // the second channel.
         if (acmod == 0) {
            reader.skipBits(5);
            if (reader.readBit()) {
               reader.skipBits(8);
            }
         }

         if (dependentSubstreamType == 1 && reader.readBit()) {
            reader.skipBits(16);
         }

         // Mixing metadata. Everything here is skipped, but the field widths depend on acmod,
         // lfeon and the stream type. Each condition must follow the header layout exactly, or
         // every later read lands on the wrong bits.
         if (reader.readBit()) {
            if (acmod > 2) {
               reader.skipBits(2);
            }

            if ((acmod & 1) != 0 && acmod > 2) {
               reader.skipBits(6);
            }

            if ((acmod & 4) != 0) {
               reader.skipBits(6);
            }

            if (lfeon && reader.readBit()) {
               reader.skipBits(5);
            }

            if (dependentSubstreamType == 0) {
               if (reader.readBit()) {
                  reader.skipBits(6);
               }

               if (acmod == 0 && reader.readBit()) {
                  reader.skipBits(6);
               }

               if (reader.readBit()) {
                  reader.skipBits(6);
               }

               int mixdef = reader.readBits(2);
               if (mixdef == 1) {
                  reader.skipBits(5);
               } else if (mixdef == 2) {
                  reader.skipBits(12);
               } else if (mixdef == 3) {
                  int mixdeflen = reader.readBits(5);
                  if (reader.readBit()) {
                     reader.skipBits(5);
                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        reader.skipBits(4);
                     }

                     if (reader.readBit()) {
                        if (reader.readBit()) {
                           reader.skipBits(4);
                        }

                        if (reader.readBit()) {
                           reader.skipBits(4);
                        }
                     }
                  }

                  if (reader.readBit()) {
                     reader.skipBits(5);
                     if (reader.readBit()) {
                        reader.skipBits(7);
                        if (reader.readBit()) {
                           reader.skipBits(8);
                        }
                     }
                  }

                  // The mix-data payload is mixdeflen + 2 bytes; for example 3 skips 40 bits. It
                  // is followed by alignment to the next byte boundary.
                  reader.skipBits(8 * (mixdeflen + 2));
                  reader.byteAlign();
               }

               if (acmod < 2) {
                  if (reader.readBit()) {
                     reader.skipBits(14);
                  }

                  if (acmod == 0 && reader.readBit()) {
                     reader.skipBits(14);
                  }
               }

               if (reader.readBit()) {
                  // A one-block frame (numblkscod 0) has a single field here. Otherwise each block
                  // carries its own presence flag and optional 5-bit value.
                  if (numblkscod == 0) {
                     reader.skipBits(5);
                  } else {
                     for (int i = 0; i < numBlocks; ++i) {
                        if (reader.readBit()) {
                           reader.skipBits(5);
                        }
                     }
                  }
               }
            }
         }

         // Informational metadata block. Its size depends on acmod and on whether the rate is a
         // full one (fscod below 3).
         if (reader.readBit()) {
            reader.skipBits(5);
            if (acmod == 2) {
               reader.skipBits(4);
            }

            if (acmod >= 6) {
               reader.skipBits(2);
            }

            if (reader.readBit()) {
               reader.skipBits(8);
            }

            if (acmod == 0 && reader.readBit()) {
               reader.skipBits(8);
            }

            if (fscod < 3) {
               reader.skipBit();
            }
         }

         // Extra bit present for independent streams that are not six-block frames.
         if (dependentSubstreamType == 0 && numblkscod != 3) {
            reader.skipBit();
         }

         if (dependentSubstreamType == 2) {
            if (numblkscod == 3 || reader.readBit()) {
               reader.skipBits(6);
            }
         }

         // Short-circuit order matters. The extension length is read only when the flag bit is
         // set, and the 8-bit id only when that length is 1. Only flag set, length 1 and id 1 all
         // together give the JOC type.
         mimeType = (!reader.readBit() || reader.readBits(6) != 1 || reader.readBits(8) != 1) ? "audio/eac3" : "audio/eac3-joc";
      } else {
         // Skips the 16-bit sync word and 16-bit CRC to reach fscod.
         reader.skipBits(32);
         int fscod = reader.readBits(2);
         // fscod 3 is reserved in AC-3. The MIME type is then null and sampleRate becomes -1
         // below, but parsing goes on.
         mimeType = fscod == 3 ? null : "audio/ac3";
         int frmsizecod = reader.readBits(6);
         // Example: frmsizecod 28 gives index 14, which is 384 kbit/s, reported as 384000.
         bitrate = ac3Bitrates[frmsizecod / 2] * 1000;
         frameSize = ac3FrameSize(fscod, frmsizecod);
         // Skips bitstream id and mode to reach acmod.
         reader.skipBits(8);
         int acmod = reader.readBits(3);
         // Optional 2-bit fields whose presence depends on acmod. A center level is present when
         // acmod is odd and not 1, a surround level when bit 4 is set, and a mode field when acmod
         // is 2. LFE can only be read after these are skipped.
         if ((acmod & 1) != 0 && acmod != 1) {
            reader.skipBits(2);
         }

         if ((acmod & 4) != 0) {
            reader.skipBits(2);
         }

         if (acmod == 2) {
            reader.skipBits(2);
         }

         sampleRate = fscod < 3 ? sampleRates[fscod] : -1;
         boolean lfeon = reader.readBit();
         channelCount = acmodChannelCounts[acmod] + (lfeon ? 1 : 0);
         // AC-3 frames always hold six blocks of 256 samples.
         sampleCount = 1536;
      }

      return new AudioFrameInfo(mimeType, channelCount, sampleRate, frameSize, sampleCount, bitrate);
   }

   /**
    * Returns the frame size in bytes, or -1 when fscod or frmsizecod is out of the tables' range.
    * Examples: fscod 1 (44100) with code 9 gives index 4, so (139 + 1) * 2 = 280; fscod 0 (48000)
    * with code 8 gives 64 * 4 = 256; fscod 2 (32000) with code 8 gives 64 * 6 = 384.
    */
   public static int ac3FrameSize(int fscod, int frmsizecod) {
      int frameSizeIndex = frmsizecod / 2;
      if (fscod >= 0 && fscod < 3 && frmsizecod >= 0 && frameSizeIndex < 19) {
         int sampleRate = sampleRates[fscod];
         if (sampleRate == 44100) {
            return (frameSizes44100[frameSizeIndex] + frmsizecod % 2) * 2;
         } else {
            int bitrate = ac3Bitrates[frameSizeIndex];
            return sampleRate == 32000 ? bitrate * 6 : bitrate * 4;
         }
      } else {
         return -1;
      }
   }

   /**
    * Writes the value with the editor method for its boxed type, and each write is applied
    * asynchronously. A null value writes nothing and leaves any stored entry in place.
    */
   public static void putPreference(Object value, String key) {
      if (value != null) {
         if (value instanceof String) {
            String stringValue = (String)value;
            getPreferences().edit().putString(key, stringValue).apply();
         } else if (value instanceof Boolean) {
            Boolean booleanValue = (Boolean)value;
            getPreferences().edit().putBoolean(key, booleanValue).apply();
         } else if (value instanceof Float) {
            Float floatValue = (Float)value;
            getPreferences().edit().putFloat(key, floatValue).apply();
         } else if (value instanceof Integer) {
            Integer integerValue = (Integer)value;
            getPreferences().edit().putInt(key, integerValue).apply();
         } else if (value instanceof Long) {
            Long longValue = (Long)value;
            getPreferences().edit().putLong(key, longValue).apply();
         } else if (value instanceof Number) {
            Number numberValue = (Number)value;
            if (numberValue.toString().contains(".")) {
               AppUtils.putPreference(((Number)value).floatValue(), key);
            } else {
               AppUtils.putPreference(((Number)value).intValue(), key);
            }
         }
      }
   }

   public static void removePreference(String key) {
      getPreferences().edit().remove(key).apply();
   }

   /**
    * Falls back to defaultValue when the key is absent and also when reading throws, such as when
    * the entry was stored with another type.
    */
   public static int getIntPreference(int defaultValue, String key) {
      int value = defaultValue;
      try {
         SharedPreferences prefs = getPreferences();
         value = prefs.getInt(key, defaultValue);
      } catch (Exception e) {

      }
      return value;
   }

   /**
    * Same fallback rule as getIntPreference: a missing key or a failed read gives the caller's
    * default.
    */
   public static boolean getBooleanPreference(String key, boolean b) {
      boolean value = b;
      try {
         SharedPreferences prefs = getPreferences();
         value = prefs.getBoolean(key, b);
      } catch (Exception e) {

      }
      return value;
   }

   /**
    * Same fallback rule as the other getters. A null def can come back as null.
    */
   public static String getStringPreference(String key, String def) {
      String value = def;
      try {
         SharedPreferences prefs = getPreferences();
         value = prefs.getString(key, def);
      } catch (Exception e) {

      }
      return value;
   }

   /**
    * Every preference helper in this class reads and writes this one private file, named after the
    * package with the suffix "_preferences".
    */
   public static SharedPreferences getPreferences() {
      Context appContext = AppContextProvider.getContext();
      String packageName = appContext.getPackageName();
      return appContext.getSharedPreferences(packageName + "_preferences",
            Context.MODE_PRIVATE);
   }

   public static TypedValue resolveThemeAttribute(Resources.Theme theme, int attrRes) {
      TypedValue tempValue = new TypedValue();
      boolean resolved = theme.resolveAttribute(attrRes, tempValue, true);
      // The attribute is resolved with references followed, so the result is the final value. null
      // means the theme does not define the attribute.
      return resolved ? tempValue : null;
   }

   public static boolean resolveBooleanAttribute(Resources.Theme theme, int attrRes, boolean defValue) {
      TypedValue materialAttr = AppUtils.resolveThemeAttribute(theme, attrRes);
      // 18 is TypedValue.TYPE_INT_BOOLEAN. Any other type, or an unset attribute, gives defValue
      // rather than a guess.
      return materialAttr != null && materialAttr.type == 18 ? materialAttr.data != 0 : defValue;
   }

   /**
    * Unlike resolveThemeAttribute, this fails loudly: a missing attribute raises
    * IllegalArgumentException naming the component and the attribute's resource name.
    */
   public static TypedValue requireThemeAttribute(int attrRes, Context context, String errorMessageComponentName) {
      TypedValue tempValue = AppUtils.resolveThemeAttribute(context.getTheme(), attrRes);
      if (tempValue != null) {
         return tempValue;
      } else {
         String errorMessage = String.format(
               "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
               errorMessageComponentName, context.getResources().getResourceName(attrRes));
         throw new IllegalArgumentException(errorMessage);
      }
   }

   /**
    * Passes the suspension marker through unchanged so the caller suspends. Any other result is
    * replaced by the Unit instance, which drops the request's value.
    */
   public static final Object awaitWithCoroutineContext(SuspendCaller caller, String filter, SuspendContinuation cont) {
      Object result = caller.request(filter, new QueryFilter(16), cont);
      if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
         return result;
      }

      return UnitResult.INSTANCE;
   }

   /**
    * Runs one statement step and closes the statement on both paths. On failure the close gets the
    * cause and the original error is rethrown, so the line after the try is reached only on
    * success.
    */
   public static final void execSql(Database connection, String sql) {
      Statement statement = connection.prepare(sql);
      try {
         statement.step();
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseUtils.closeFinally(statement, e);
         }
      }
      CloseUtils.closeFinally(statement, null);
   }

   /** The view with id below root (as findViewByIdDeep), for the sheets built from layouts. */
   public static View findView(View root, int id) {
      return findViewByIdDeep(root, id);
   }

   /**
    * Searches each direct child's subtree in order and returns the first match. A non-ViewGroup
    * view, or no match, gives null.
    */
   public static View findViewByIdDeep(View view,int id) {
      View result = null;

      if (view instanceof ViewGroup vg) {
         int count = vg.getChildCount();
         for (int i = 0; i < count; i++) {
            View item = vg.getChildAt(i);
            result = item.findViewById(id);
            if (result != null){
               break;
            }
         }
      }
      return result;
   }

   /**
    * Uses the framework's own parent intent when there is one. Otherwise it reads the parent name
    * from the manifest. The parent gets a main-activity intent when it has no parent of its own,
    * and a plain component intent otherwise.
    */
   public static Intent getParentActivityIntent(FragmentActivity activity) {
      Intent parentIntent = activity.getParentActivityIntent();
      if (parentIntent != null) {
         return parentIntent;
      } else {
         String parentName;
         try {
            parentName = AppUtils.getParentActivityName(activity, activity.getComponentName());
            if (parentName == null) {
               return null;
            } else {
               ComponentName componentName = new ComponentName(activity, parentName);

               try {
                  if (AppUtils.getParentActivityName(activity, componentName) == null) {
                     parentIntent = Intent.makeMainActivity(componentName);
                  } else {
                     parentIntent = new Intent().setComponent(componentName);
                  }

                  return parentIntent;
               } catch (PackageManager.NameNotFoundException e) {
                  String tag = "NavUtils";
                  String message = "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest";
                  Log.e(tag, message);
                  return null;
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException((Throwable)e);
         }
      }
   }

   /**
    * Same rules as getParentActivityIntent but for any component, with lookup errors passed to the
    * caller. The parent is built in the component's package, not the caller's.
    */
   public static Intent resolveParentIntent(FragmentActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
      String parentActivity = AppUtils.getParentActivityName(activity, componentName);
      Intent result;
      if (parentActivity == null) {
         result = null;
      } else {
         ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivity);
         String grandParent = AppUtils.getParentActivityName(activity, parentComponent);
         if (grandParent == null) {
            result = Intent.makeMainActivity(parentComponent);
         } else {
            result = new Intent().setComponent(parentComponent);
         }
      }

      return result;
   }

   /**
    * Prefers the manifest parentActivityName attribute and falls back to the PARENT_ACTIVITY
    * meta-data entry. The lookup flags differ from API 29 on.
    */
   public static String getParentActivityName(Context context, ComponentName activityComp) throws PackageManager.NameNotFoundException {
      int flags = Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072;
      ActivityInfo activity = context.getPackageManager().getActivityInfo(activityComp, flags);
      String result = activity.parentActivityName;
      if (result != null) {
         return result;
      } else if (activity.metaData == null) {
         return null;
      } else {
         result = activity.metaData.getString("android.support.PARENT_ACTIVITY");
         if (result == null) {
            return null;
         } else {
            // 46 is '.'. A relative name such as ".SettingsActivity" is prefixed with the package
            // name.
            if (result.charAt(0) == 46) {
               result = context.getPackageName() + result;
            }

            return result;
         }
      }
   }

   /**
    * Always throws. For example, status 5 with "busy" gives the message "Error code: 5, message:
    * busy".
    */
   public static final void throwSqlError(int status, String errorMessage) {
      String errorCodeText = "Error code: " + status;
      String fullMessage = errorCodeText + ", message: ".concat(errorMessage);

      throw new SQLException(fullMessage);
   }

   /**
    * toIndex equal to size is allowed, since it is an exclusive end; only a larger value raises.
    */
   public static final void checkToIndex(final int toIndex, final int size) {
      if (toIndex > size) {
         IndexErrors.raise(Strings.concat("toIndex (", toIndex, ") is greater than size (", size, ")."));
      }
   }

   /**
    * The result is presized to the collection's size. Each transformed element is cast to Bundle,
    * so a transform returning anything else fails with ClassCastException.
    */
   public static ArrayList mapBundles(Collection collection, Function transform) {
      ArrayList result = new ArrayList(collection.size());
      Iterator iterator = collection.iterator();
      while (true) {
         if (!iterator.hasNext()) {
            break;
         }
         result.add((Bundle) transform.apply(iterator.next()));
      }

      return result;
   }

   /**
    * Any non-blank text that is not JSON is accepted as a plain live list. JSON is checked in
    * order: a "msg" field fails with that message even when "lives" is present; otherwise it needs
    * "lives" or "urls", and the success message says which was found.
    */
   public static CheckResult validateLiveSource(String content) {
      if (!JsonUtils.isJson(content)) {
         return content.trim().length() > 0 ? new CheckResult(true, "检测通过，已识别直播文本") : CheckResult.failure("直播源为空");
      } else {
         JsonObject root = JsonUtils.parse(content).getAsJsonObject();
         if (root.has("msg")) {
            String msg = JsonUtils.getString(root, "msg");
            return CheckResult.failure(msg);
         } else if (JsonUtils.isMissing(root, "lives") && JsonUtils.isMissing(root, "urls")) {
            return CheckResult.failure("未识别到 lives 或直播文本");
         } else {
            return new CheckResult(true, !JsonUtils.isMissing(root, "lives") ? "检测通过，已识别直播分组" : "检测通过，已识别多线路仓库");
         }
      }
   }

   /**
    * Stricter than validateLiveSource: non-JSON content is always rejected. JSON must have no
    * "msg" and must have "sites" or "urls"; "sites" wins the success message when both are
    * present.
    */
   public static CheckResult validateReplaySource(String content) {
      if (!JsonUtils.isJson(content)) {
         return CheckResult.failure("点播源必须返回 JSON 配置");
      } else {
         JsonObject root = JsonUtils.parse(content).getAsJsonObject();
         if (root.has("msg")) {
            String msg = JsonUtils.getString(root, "msg");
            return CheckResult.failure(msg);
         } else if (JsonUtils.isMissing(root, "sites") && JsonUtils.isMissing(root, "urls")) {
            return CheckResult.failure("未识别到 sites 或 urls");
         } else {
            return new CheckResult(true, !JsonUtils.isMissing(root, "sites") ? "检测通过，已识别点播站点" : "检测通过，已识别多线路仓库");
         }
      }
   }

   /**
    * Walks the list by index and adds each transformed bundle. Guava's builder rejects null
    * elements, so a transform returning null fails here.
    */
   public static ImmutableList buildBundleCollection(Function transform, List bundleList) {
      ImmutableList.Builder builder = ImmutableList.builder();

      for(int i = 0; i < bundleList.size(); ++i) {
         Bundle bundle = (Bundle) bundleList.get(i);
         builder.add(transform.apply(bundle));
      }

      return builder.build();
   }

   /**
    * An empty stored value counts as missing. A new id is a random UUID without dashes (32 hex
    * characters), saved asynchronously and returned at once.
    */
   public static String getOrCreateInstallId() {
      String installId = getStringPreference("device_report_install_id", "");
      if (!TextUtils.isEmpty(installId)) {
         return installId;
      } else {
         installId = UUID.randomUUID().toString().replace("-", "");
         putPreference(installId, "device_report_install_id");
         return installId;
      }
   }

   /**
    * Only does work below API 28; newer versions handle unhandled keys in the framework, so this
    * returns false. Per-view state lives in a view tag and is created on first use.
    */
   public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
      WeakHashMap viewMap = KeyEventHelper.viewMap;
      if (Build.VERSION.SDK_INT < 28) {
         ArrayList listenerViews = UnhandledKeyState.viewsContainingListeners;
         UnhandledKeyState state = (UnhandledKeyState) view.getTag(R.id.tag_unhandled_key_event_manager);
         Reference reference = null;
         if (state == null) {
            state = new UnhandledKeyState();
            state.viewsWithListeners = null;
            state.capturedKeys = null;
            state.lastEvent = null;
            view.setTag(R.id.tag_unhandled_key_event_manager, state);
         }

         Reference lastEvent = state.lastEvent;
         // The same event object reaching this view again is skipped, and false is returned. The
         // weak reference avoids keeping the event alive.
         if (lastEvent == null || lastEvent.get() != event) {
            state.lastEvent = new WeakReference<>(event);
            if (state.capturedKeys == null) {
               state.capturedKeys = new SparseArray<>();
            }

            SparseArray capturedKeys = state.capturedKeys;
            // An ACTION_UP ends a capture, so its entry is taken out here. Other actions only look
            // the key code up and leave the entry in place.
            if (event.getAction() == KeyEvent.ACTION_UP) {
               int index = capturedKeys.indexOfKey(event.getKeyCode());
               if (index >= 0) {
                  reference = (WeakReference) capturedKeys.valueAt(index);
                  capturedKeys.removeAt(index);
               }
            }

            if (reference == null) {
               reference = (WeakReference) capturedKeys.get(event.getKeyCode());
            }

            if (reference != null) {
               View target = (View) reference.get();
               if (target != null && target.isAttachedToWindow()) {
                  ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                  if (listeners != null) {
                     int last = listeners.size() - 1;
                     // Listeners run from the most recently added to the oldest, stopping at the
                     // first that consumes the event.
                     for (int i = last; i >= 0; --i) {
                        if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(target, event)) {
                           break;
                        }
                     }
                  }
               }
               // A captured key counts as handled even when its target has been detached or no
               // listener consumed it.
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Below API 28 this repeats the framework's key path by hand: first the action bar or dialog
    * listener, then the window, then the unhandled-key listeners, and finally the event's own
    * dispatch. A null handler gives false.
    */
   public static boolean dispatchKeyEvent(KeyEventDispatcher.Component imHandler, View decor, Window.Callback cb, KeyEvent event) {
      if (imHandler == null) {
         return false;
      } else if (Build.VERSION.SDK_INT >= 28) {
         return imHandler.superDispatchKeyEvent(event);
      } else {
         Activity activity = cb instanceof Activity ? (Activity)cb : null;
         if (activity != null) {
            activity.onUserInteraction();
            Window win = activity.getWindow();
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
               ActionBar actionBar = activity.getActionBar();
               boolean handled = false;
               if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                  // The reflective lookup runs once. The flag is set even when the method is
                  // missing, so a missing method is not searched for again.
                  if (!menuKeyEventChecked) {
                     try {
                         AppUtils.onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                     } catch (NoSuchMethodException ignored) {
                     }
                     menuKeyEventChecked = true;
                  }
                  Method method = AppUtils.onMenuKeyEventMethod;
                  if (method != null) {
                     try {
                         Object result = method.invoke(actionBar, event);
                         if (result != null) {
                           handled = (Boolean) result;
                        }
                     } catch (IllegalAccessException | InvocationTargetException ignored) {
                     }
                  }
                  if (handled) {
                     return true;
                  }
               }
            }

            if (win.superDispatchKeyEvent(event)) {
               return true;
            }

            View victim = win.getDecorView();

            // Unhandled-key listeners get the event after the window hierarchy declines it and
            // before the activity's own callbacks.
            if (KeyEventHelper.dispatchBeforeHierarchy(victim, event)) {
               return true;
            }

            KeyEvent.DispatcherState state;
            if (victim != null) {
               state =victim.getKeyDispatcherState();
            } else {
               state = null;
            }

            return event.dispatch(activity, state, activity);
         } else if (cb instanceof Dialog) {
            Dialog dlg = (Dialog)cb;
            // Same one-time lookup as for the menu method: the private listener field is fetched
            // once and kept even when it stays null.
            if (!onKeyListenerChecked) {
               try {
                   AppUtils.onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                   AppUtils.onKeyListenerField.setAccessible(true);
               } catch (NoSuchFieldException ignored) {
               }
               onKeyListenerChecked = true;
            }

            DialogInterface.OnKeyListener listener = null;
            Field field = AppUtils.onKeyListenerField;
            if (field != null) {
               try {
                  listener = (DialogInterface.OnKeyListener) field.get(dlg);
               } catch (IllegalAccessException ignored) {
               }
            }

            if (listener != null && listener.onKey(dlg, event.getKeyCode(), event)) {
               return true;
            }

            Window dialogWindow = dlg.getWindow();
            if (dialogWindow.superDispatchKeyEvent(event)) {
               return true;
            }

            View dialogDecor = dialogWindow.getDecorView();

            if (KeyEventHelper.dispatchBeforeHierarchy(dialogDecor, event)) {
               return true;
            }

            KeyEvent.DispatcherState dialogState;
            if (dialogDecor != null) {
               dialogState = dialogDecor.getKeyDispatcherState();
            } else {
               dialogState = null;
            }

            return event.dispatch(dlg, dialogState, dlg);
         } else {
            // Neither an activity nor a dialog: the decor's unhandled-key listeners are tried
            // first, then the handler's normal dispatch.
            return decor != null && KeyEventHelper.dispatchBeforeHierarchy(decor, event) || imHandler.superDispatchKeyEvent(event);
         }
      }
   }

   /**
    * Caches for the reflective lookups in dispatchKeyEvent. The checked flags stop repeat lookups
    * after a failure, and nothing resets them.
    */
   public static boolean menuKeyEventChecked = false;
   public static Method onMenuKeyEventMethod = null;
   public static boolean onKeyListenerChecked = false;
   public static Field onKeyListenerField = null;


   /**
    * StateListAnimator picks the first spec whose states match, so the order below sets the
    * priority. Enabled liftable views lacking the third state drop to zero elevation, other
    * enabled views animate to elevation, and any other state snaps to zero at once.
    */
   public static void applyLiftAnimator(final AppBarLayout _this_applyLiftAnimator, final float elevation) {
      int elevationAnimDuration = _this_applyLiftAnimator.getResources().getInteger(
            R.integer.app_bar_elevation_anim_duration
      );

      long duration = elevationAnimDuration;
      StateListAnimator stateListAnimator = new StateListAnimator();
      float zeroElevation = 0f;

      int[] stateFocused = new int[]{
            android.R.attr.state_enabled,
            R.attr.state_liftable,
            // negative entry: this state must be absent
            -2130969904
      };
      ObjectAnimator elevationZeroAnimator = ObjectAnimator.ofFloat(_this_applyLiftAnimator, "elevation", zeroElevation);
      ObjectAnimator elevationZeroAnimator1 = elevationZeroAnimator.setDuration(duration);
      stateListAnimator.addState(stateFocused, elevationZeroAnimator1);

      int[] stateEnabled = new int[]{android.R.attr.state_enabled};
      ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(_this_applyLiftAnimator, "elevation", elevation);
      ObjectAnimator elevationAnimator1 = elevationAnimator.setDuration(duration);
      stateListAnimator.addState(stateEnabled, elevationAnimator1);

      // An empty state set matches everything, so this spec must stay last or it would hide the
      // others.
      int[] stateDefault = new int[0];
      ObjectAnimator elevationDefaultAnimator = ObjectAnimator.ofFloat(_this_applyLiftAnimator, "elevation", zeroElevation);
      ObjectAnimator elevationDefaultAnimator1 = elevationDefaultAnimator.setDuration(0L);
      stateListAnimator.addState(stateDefault, elevationDefaultAnimator1);

      _this_applyLiftAnimator.setStateListAnimator(stateListAnimator);
   }

   /**
    * Returns a provider only when exactly one provider's keywords match. No match, several
    * matches, or blank input all give null.
    */
   public static CloudProvider findSingleKeyword(String cookie) {
      String lowerCookie = normalizeCookie(cookie).toLowerCase(Locale.US);
      if (TextUtils.isEmpty(lowerCookie)) {
         return null;
      }
      ArrayList<CloudProvider> matched = new ArrayList<>();
      for (CloudProvider provider : CloudProvider.values()) {
         if (matchesKeywords(provider, lowerCookie)) {
            matched.add(provider);
         }
      }
      return matched.size() == 1 ? matched.get(0) : null;
   }

   /**
    * The context's handler takes the exception when there is one. If that handler throws something
    * else, the failure is wrapped with the original attached as suppressed, and fallback handling
    * gets the wrapper.
    */
   public static final void handleCoroutineException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
      try {
         kotlinx.coroutines.CoroutineExceptionHandler handler = (kotlinx.coroutines.CoroutineExceptionHandler) context.get(kotlinx.coroutines.CoroutineExceptionHandler.Key);
         if (handler != null) {
            handler.handleException(context, exception);
            return;
         }
      } catch (Throwable handlerException) {
         // A handler that rethrows the same exception is not wrapped, which keeps it from being
         // added to itself as suppressed.
         if (exception != handlerException) {
            RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
            ThrowableUtils.addSuppressed(wrapped, exception);
            exception = wrapped;
         }
         FallbackErrorHandling.handle(context, exception);
         return;
      }
      FallbackErrorHandling.handle(context, exception);
   }

   /**
    * The app's cache folder: a chosen backup file is copied there as "restore" before it is read.
    */
   public static File formElementTags() {
      return ExceptionLinker.getCacheDir2();
   }

   /**
    * The file's text as UTF-8, "" when it can't be read.
    */
   public static String readText(File file) {
      return ExceptionLinker.readFileAsString(file);
   }

   /**
    * Deletes the file, or the folder with everything in it.
    */
   public static void deleteFile(File file) {
      ExceptionLinker.deleteRecursively(file);
   }

   public abstract void setDrawableValue(Drawable drawable, float value);

   public abstract float getDrawableValue(Drawable drawable);

}

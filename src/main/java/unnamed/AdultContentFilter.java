/*
 * Screens an item before playback by matching its metadata text and the fields of a parse Result
 * against regular expressions. It throws ContentBlockedException as soon as a hard keyword or a
 * flagged host is found, and otherwise sums a suspicion score that blocks at two points. Text is
 * run through normalizeText before matching, and URLs are reduced to a lowercase ASCII host by
 * extractHost, so the patterns only see normalized input. All methods are static and share nothing
 * but the compiled patterns.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import android.net.Uri;
import android.text.TextUtils;

import com.tornerix.android.tv.bean.Result;

import java.net.IDN;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AdultContentFilter {

    /**
     * Hard keywords: one match anywhere in normalized text blocks playback at once. The trailing
     * \b on entries such as av keeps them from matching the start of a longer Latin word, so
     * "avatar" does not hit.
     */
    public static final Pattern ADULT_KEYWORDS = Pattern.compile(
            "(?i)(" +
                    "色情|情色|" +
                    "成人(片|视频|影片|电影|内容|频道|直播|专区|站)|" +
                    "黄片|黄播|18禁|18\\+|r18\\b|nsfw|" +
                    "a\u7247|av(片|视频|影片|女优|无码|有码)|av\\b|" +
                    "三级片|无码|有码|裸聊|约炮|麻豆|91制片|91视频|" +
                    "porn|porno|xvideos?\\b|xhamster|pornhub|" +
                    "jable|missav|hanime|jav\\b" +
                    ")");

    /**
     * Soft keywords that only add to the score. The negative lookahead drops the listed compounds
     * that share the leading term, and the English words need word boundaries on both sides.
     */
    public static final Pattern ADULT_TEXT_KEYWORDS = Pattern.compile(
            "(?i)(" +
                    "成人(?!礼|教育|高考|考试|本科|大学|学历|自考)|" +
                    "福利|午夜|写真|女优|偷拍|走光|裸露|性感|大尺度|香艳|" +
                    "\\badult\\b|\\bsex\\b|\\bsexy\\b" +
                    ")");

    public static final Pattern ADULT_DOMAIN_PATTERN = Pattern.compile(
            "(?i)(^|[._-])(" +
                    "jav|javdb|javbus|javlibrary|" +
                    "porn|porno|sex|sexy|adult|nsfw|" +
                    "xvideo|xvideos|xhamster|pornhub|jable|missav|hanime|91porn|91video" +
                    ")([._-]|$)");

    /**
     * mediaInfo is read before result is tested, so a null mediaInfo throws NullPointerException,
     * while a null result skips every check. The hard tests run first in a fixed order (metadata
     * text, artwork host, flag and jxFrom text, real URL host), and each one throws on its own.
     */
    public static void check(Result result, MediaMetadata mediaInfo)
            throws ContentBlockedException {
        String playingMediaContentId = toStringOrEmpty(mediaInfo.displayTitle);
        String songArtist = toStringOrEmpty(mediaInfo.artist);
        String playingMediaContentTitle = toStringOrEmpty(mediaInfo.title);
        if (result == null) return;

        if (hasAdultKeyword(playingMediaContentId)
                || hasAdultKeyword(songArtist)
                || hasAdultKeyword(playingMediaContentTitle)) {
            throw new ContentBlockedException("检测到疑似成人内容，已拦截播放");
        }

        Uri mediaUri = mediaInfo.artworkUri;
        String playingSongUrl = mediaUri == null ? "" : mediaUri.toString();
        String parsedUrl = result.getRealUrl();
        String parsedFlag = result.getFlag();
        String parseType = result.getJxFrom();
        String qualities = result.getDesc();

        String mediaHost = extractHost(playingSongUrl);
        if (!TextUtils.isEmpty(mediaHost) && ADULT_DOMAIN_PATTERN.matcher(mediaHost).find()) {
            throw new ContentBlockedException("检测到疑似成人内容，已拦截播放");
        }

        if (hasAdultKeyword(parsedFlag) || hasAdultKeyword(parseType)) {
            throw new ContentBlockedException("检测到疑似成人内容，已拦截播放");
        }

        String resolvedHost = extractHost(parsedUrl);
        if (!TextUtils.isEmpty(resolvedHost) && ADULT_DOMAIN_PATTERN.matcher(resolvedHost).find()) {
            throw new ContentBlockedException("检测到疑似成人内容，已拦截播放");
        }

        // The earlier throws mean flag and jxFrom can no longer hold a hard keyword here, so their
        // points come only from soft terms. Example: a soft term in desc alone gives 1 and plays,
        // and adding a soft term in the title gives 2 and blocks.
        int score = 0;
        if (hasSuspiciousKeyword(playingMediaContentId)) score++;
        if (hasSuspiciousKeyword(songArtist) || hasSuspiciousKeyword(playingMediaContentTitle)) score++;
        // Caps the metadata and artwork points at 2; the score only rises after this.
        score = Math.min(score + (adultHostScore(playingSongUrl) > 0 ? 1 : 0), 2);
        if (hasAdultKeyword(parsedFlag) || hasSuspiciousKeyword(parsedFlag)) score++;
        if (hasAdultKeyword(parseType) || hasSuspiciousKeyword(parseType)) score++;
        if (hasAdultKeyword(qualities) || hasSuspiciousKeyword(qualities)) score++;
        // The real URL host already passed the domain test above, so this adds a point only for
        // keywords in the rest of the URL.
        score += adultHostScore(parsedUrl);

        if (score >= 2) {
            throw new ContentBlockedException("检测到疑似成人内容，已拦截播放");
        }
    }

    public static boolean hasAdultKeyword(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return ADULT_KEYWORDS.matcher(normalizeText(text)).find();
    }

    /**
     * The first pass sees text with spaces removed. The second turns spaces and tabs into
     * newlines, which normalizeText keeps, so the word-bounded English terms still match: "adult
     * film" fails as "adultfilm" but matches as "adult\nfilm".
     */
    public static boolean hasSuspiciousKeyword(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return ADULT_TEXT_KEYWORDS.matcher(normalizeText(text)).find()
                || ADULT_TEXT_KEYWORDS.matcher(normalizeText(text.replace(' ', '\n').replace('\t', '\n'))).find();
    }

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            String host = Uri.parse(url).getHost();
            return TextUtils.isEmpty(host) ? "" : IDN.toASCII(host).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" for null. Trimming happens before the 20000-character cap, and most of the folded
     * characters become the separators . - _ that the domain pattern looks for.
     */
    public static String normalizeText(String text) {
        if (text == null) return "";
        String trimmed = text.trim();
        // cap the scanned length, fold full-width punctuation and drop spaces and tabs
        return (trimmed.length() > 20000 ? trimmed.substring(0, 20000) : trimmed).toLowerCase(Locale.ROOT)
                .replace('\uff1a', '_').replace('\uff0d', '-').replace('\u3002', '.').replace('\uff0e', '.')
                .replace('\u4e28', '|').replace(" ", "").replace("\t", "");
    }

    /**
     * Returns only 0 or 1. The keyword tests run on the whole normalized URL, path and query
     * included, before the host is matched against the domain pattern.
     */
    public static int adultHostScore(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        String normalized = normalizeText(url);
        if (hasAdultKeyword(normalized) || hasSuspiciousKeyword(normalized)) return 1;
        String host = extractHost(url);
        if (!TextUtils.isEmpty(host) && ADULT_DOMAIN_PATTERN.matcher(host).find()) return 1;
        return 0;
    }

    /**
     * Null becomes "", which every checker above treats as no match.
     */
    public static String toStringOrEmpty(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}

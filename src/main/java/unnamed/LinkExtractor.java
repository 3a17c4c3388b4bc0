/*
 * Finds BAIDU and P115 cloud-drive links in arbitrary text and turns each one into a scored
 * Candidate. parseLinks starts extractLinks, which matches URLs and derives a password, folder id
 * and file id for each. It then feeds the same text back in as JSON, unescaped, URL-decoded and
 * Base64-decoded forms, down to depth 3, with a shared set of seen texts stopping repeats.
 * extractP115Codes adds P115 entries built from bare pickcode and cid parameters when the text,
 * the file content or the file name hints at 115. Results are sorted by descending score and
 * deduplicated.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LinkExtractor {
    public static final Pattern URL_PATTERN = Pattern.compile("(?:https?://|115://)[^\\s\"'<>\\\\]+", Pattern.CASE_INSENSITIVE);
    /**
     * Case-insensitive; captures exactly four letters or digits that follow one of the listed
     * keywords and any run of the listed separator characters or whitespace.
     */
    public static final Pattern BAIDU_CODE_PATTERN = Pattern.compile("(?i)(?:\u93bb\u612c\u5f47\u942e\u4e85\u7481\u5757\u68f6\u942e\u4e85\u7035\u55d9\u721c|pwd|pass|code)[:\u951b\u6b55\\s]*([a-z0-9]{4})");
    /**
     * Same shape as the four-character pattern, but captures four to six characters; it is used
     * for P115 passwords.
     */
    public static final Pattern P115_CODE_PATTERN = Pattern.compile("(?i)(?:\u7481\u5757\u68f6\u942e\u4e85\u93bb\u612c\u5f47\u942e\u4e85\u7035\u55d9\u721c|pwd|pass|code)[:\u951b\u6b55\\s]*([a-z0-9]{4,6})");
    /**
     * Matches pan115 or mypan115 anywhere, or 115 standing alone between non-alphanumerics, so "my
     * 115 list" matches while "a1150" does not.
     */
    public static final Pattern P115_HINT_PATTERN = Pattern.compile("(?i)(pan115|mypan115|(?:^|[^a-z0-9])115(?:$|[^a-z0-9]))");
    /**
     * A pick code is 4 to 64 letters, digits, underscores or hyphens spanning the whole value;
     * isPickCode additionally requires a letter.
     */
    public static final Pattern PICK_CODE_PATTERN = Pattern.compile("(?i)^[a-z0-9_-]{4,64}$");

    /**
     * Strips leading quotes and trailing quotes, dots, commas, semicolons and closing brackets,
     * trimming spaces after each cut, so "'abc).'" becomes "abc"; null gives "".
     */
    public static String cleanLink(String content) {
        if (content == null) {
            return "";
        }
        String str = content.trim();
        while (str.startsWith("\"") || str.startsWith("'")) {
            str = str.substring(1).trim();
        }
        while (!str.isEmpty()) {
            if (str.endsWith("\"") || str.endsWith("'") || str.endsWith(".") || str.endsWith(",") || str.endsWith(";") || str.endsWith(")") || str.endsWith("]") || str.endsWith("}")) {
                str = str.substring(0, str.length() - 1).trim();
            } else {
                return str;
            }
        }
        return str;
    }

    /**
     * fileName and fileContent serve only as 115 hints and are passed down unchanged. candidates
     * collects the results, hashSet holds texts already scanned, and depth counts nested decodes,
     * stopping past 3.
     */
    public static void extractLinks(String fileName, String fileContent, String data, ArrayList<Candidate> candidates, HashSet<String> hashSet, int depth) {
        if (!TextUtils.isEmpty(data) && depth <= 3) {
            String text;
            // Only the first 64000 characters are scanned, which bounds the regex and decode work.
            if (data.length() <= 64000) {
                text = data;
            } else {
                text = data.substring(0, 64000);
            }
            // A text already in the set is skipped entirely, so repeated JSON values and decodes
            // that lead back to an earlier text are processed only once.
            if (hashSet.add(text)) {
                Matcher matcher = URL_PATTERN.matcher(text);
                while (matcher.find()) {
                    String link = matcher.group().trim();
                    while (link.endsWith(".") || link.endsWith(",") || link.endsWith(";") || link.endsWith(")") || link.endsWith("]")) {
                        link = Strings.dropLast(1, 0, link);
                    }
                    CloudProvider cloudProvider;
                    try {
                        if (link.toLowerCase(Locale.US).startsWith("115://")) {
                            cloudProvider = CloudProvider.P115;
                        } else {
                            String host = Uri.parse(link).getHost();
                            if (host == null) {
                                cloudProvider = null;
                            } else {
                                String lowerCase = host.toLowerCase(Locale.US);
                                if (lowerCase.endsWith("pan.baidu.com") || lowerCase.endsWith("yun.baidu.com")) {
                                    cloudProvider = CloudProvider.BAIDU;
                                } else if (lowerCase.endsWith("115.com") || lowerCase.endsWith("anxia.com")) {
                                    cloudProvider = CloudProvider.P115;
                                } else {
                                    cloudProvider = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        cloudProvider = null;
                    }
                    if (cloudProvider == null) {
                        continue;
                    }
                    // name holds the whole scanned text, url the link, ext the password, proxy the
                    // folder id and header the file id.
                    ConfigEntry configEntry = new ConfigEntry();
                    configEntry.owner = cloudProvider;
                    configEntry.name = text;
                    configEntry.url = link;
                    // The password is searched for in the whole text, not only near the link, so
                    // when a text holds several links each one gets the first code in that text,
                    // or "" when there is none.
                    Matcher codeMatcher = (cloudProvider == CloudProvider.BAIDU ? BAIDU_CODE_PATTERN : P115_CODE_PATTERN).matcher(text);
                    configEntry.ext = codeMatcher.find() ? codeMatcher.group(1) : "";
                    String folderId;
                    if (cloudProvider == CloudProvider.BAIDU) {
                        folderId = getQueryParameter(link, "dir");
                    } else {
                        folderId = getQueryParameter(link, "cid");
                        if (TextUtils.isEmpty(folderId)) {
                            Uri uri = Uri.parse(link);
                            String host = uri.getHost();
                            if ("115".equals(uri.getScheme()) && host != null && (host.equalsIgnoreCase("drive") || host.equalsIgnoreCase("folder")) && !uri.getPathSegments().isEmpty()) {
                                folderId = uri.getPathSegments().get(0);
                            } else {
                                folderId = "";
                            }
                        }
                    }
                    configEntry.proxy = folderId;
                    String fileId = "";
                    if (cloudProvider == CloudProvider.BAIDU) {
                        fileId = getQueryParameter(link, "fsid");
                    } else {
                        String pickCode = firstNonEmpty(getQueryParameter(link, "pickcode"), getQueryParameter(link, "pick_code"), getQueryParameter(link, "pc"));
                        if (!TextUtils.isEmpty(pickCode)) {
                            fileId = pickCode;
                        } else {
                            Uri uri = Uri.parse(link);
                            String host = uri.getHost();
                            if ("115".equals(uri.getScheme()) && host != null) {
                                if (!host.equalsIgnoreCase("file") && !host.equalsIgnoreCase("pickcode")) {
                                    if (!host.equalsIgnoreCase("drive") && !host.equalsIgnoreCase("folder")) {
                                        fileId = host;
                                    }
                                } else if (!uri.getPathSegments().isEmpty()) {
                                    fileId = uri.getPathSegments().get(0);
                                }
                            }
                        }
                    }
                    configEntry.header = fileId;
                    configEntry.type = 100;
                    candidates.add(new Candidate(configEntry));
                }
                // After the URL matches, the same text is also tried for bare 115 parameters and
                // then re-read in derived forms, each of which recurses one level deeper.
                extractP115Codes(fileName, fileContent, text, candidates);
                // A text that fails to parse as JSON is simply ignored.
                try {
                    extractFromJson(fileName, fileContent, JsonParser.parseString(text), candidates, hashSet, depth + 1);
                } catch (Exception e) {
                }
                String replace = text.replace("\\/", "/").replace("\\u0026", "&").replace("&amp;", "&");
                if (!replace.equals(text)) {
                    extractLinks(fileName, fileContent, replace, candidates, hashSet, depth + 1);
                }
                try {
                    // URLDecoder throws on malformed escapes such as a stray "%"; that failure is
                    // swallowed and the Base64 step still runs.
                    String decode = URLDecoder.decode(text, StandardCharsets.UTF_8.name());
                    if (!decode.equals(text)) {
                        extractLinks(fileName, fileContent, decode, candidates, hashSet, depth + 1);
                    }
                } catch (Exception e) {
                }
                // A text of at least 12 characters that, without whitespace, is 16 or more
                // characters from the standard and URL-safe Base64 alphabets is decoded with - and
                // _ mapped to + and /. The decoded text is scanned only if containsLinks finds
                // something in it.
                if (text.length() >= 12 && text.length() <= 64000) {
                    String compact = text.replaceAll("\\s+", "");
                    if (compact.matches("^[A-Za-z0-9_+/=-]{16,}$")) {
                        try {
                            String decoded = new String(Base64.decode(compact.replace('-', '+').replace('_', '/'), 0), StandardCharsets.UTF_8);
                            if (containsLinks(fileName, fileContent, decoded)) {
                                extractLinks(fileName, fileContent, decoded, candidates, hashSet, depth + 1);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Walks a parsed JSON tree. Primitives are scanned as text at the current depth, while objects
     * and arrays recurse without raising the depth. A null element or a depth above 3 stops the
     * walk.
     */
    public static void extractFromJson(String fileName, String fileContent, JsonElement json, ArrayList<Candidate> candidates, HashSet<String> hashSet, int depth) {
        if (json != null && !json.isJsonNull() && depth <= 3) {
            if (json.isJsonPrimitive()) {
                try {
                    extractLinks(fileName, fileContent, json.getAsString(), candidates, hashSet, depth);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            String str = "";
            if (json.isJsonObject()) {
                JsonObject asJsonObject = json.getAsJsonObject();
                String flag = str;
                if (asJsonObject != null) {
                    // The first non-empty flag, from, playFrom or play_from value becomes the 115
                    // hint for the object's children, but only when fileContent is empty, because
                    // firstNonEmpty prefers fileContent. Values that cannot be read as a string
                    // are skipped.
                    String[] keys = {"flag", "from", "playFrom", "play_from"};
                    for (int i = 0; i < 4; i++) {
                        JsonElement value = asJsonObject.get(keys[i]);
                        if (value != null && !value.isJsonNull()) {
                            try {
                                String asString = value.getAsString();
                                if (!TextUtils.isEmpty(asString)) {
                                    flag = asString;
                                    break;
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }
                    }
                }
                String firstNonEmpty = firstNonEmpty(fileContent, flag);
                // The serialized object is checked as a whole, so with a 115 hint present,
                // {"pc":"ab12","cid":"9"} yields a P115 candidate even though it contains no URL.
                extractP115Codes(fileName, firstNonEmpty, asJsonObject.toString(), candidates);
                for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    extractFromJson(fileName, firstNonEmpty, entry.getValue(), candidates, hashSet, depth);
                }
                return;
            } else if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    extractFromJson(fileName, fileContent, element, candidates, hashSet, depth);
                }
                return;
            } else {
                return;
            }
        }
    }

    public static void extractP115Codes(String fileName, String fileContent, String data, ArrayList<Candidate> candidates) {
        String cidSuffix;
        String link;
        if (isP115Related(fileName, fileContent, data)) {
            String firstNonEmpty = firstNonEmpty(findParamValue(data, "pickcode"), findParamValue(data, "pick_code"), findParamValue(data, "pc"));
            String findParamValue = findParamValue(data, "cid");
            if (TextUtils.isEmpty(firstNonEmpty)) {
                String cleanLink = cleanLink(data);
                if (isPickCode(cleanLink)) {
                    firstNonEmpty = cleanLink;
                }
            }
            if (!TextUtils.isEmpty(firstNonEmpty) || !TextUtils.isEmpty(findParamValue)) {
                if (TextUtils.isEmpty(firstNonEmpty)) {
                    link = "115://drive/" + findParamValue;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("115://pickcode/");
                    sb.append(firstNonEmpty);
                    StringBuilder sb2 = new StringBuilder();
                    if (TextUtils.isEmpty(findParamValue)) {
                        cidSuffix = "";
                    } else {
                        cidSuffix = "?cid=" + findParamValue;
                    }
                    sb2.append(cidSuffix);
                    sb.append(sb2.toString());
                    link = sb.toString();
                }
                ConfigEntry configEntry = new ConfigEntry();
                configEntry.owner = CloudProvider.P115;
                configEntry.name = data;
                configEntry.url = link;
                Matcher matcher = P115_CODE_PATTERN.matcher(data);
                configEntry.ext = matcher.find() ? matcher.group(1) : "";
                configEntry.proxy = findParamValue;
                configEntry.header = firstNonEmpty;
                configEntry.type = TextUtils.isEmpty(firstNonEmpty) ? 75 : 95;
                candidates.add(new Candidate(configEntry));
            }
        }
    }

    /**
     * Keeps the first candidate for each key of provider, url, password, pick code and dir id,
     * each passed through Candidate.normalize, and preserves list order; because callers sort
     * first, the highest-scoring copy survives.
     */
    public static ArrayList<Candidate> removeDuplicates(ArrayList<Candidate> candidates) {
        ArrayList<Candidate> unique = new ArrayList<>();
        HashSet hashSet = new HashSet();
        Iterator<Candidate> it = candidates.iterator();
        while (it.hasNext()) {
            Candidate next = it.next();
            if (hashSet.add(next.provider + "|" + Candidate.normalize(next.url) + "|" + Candidate.normalize(next.password) + "|" + Candidate.normalize(next.pickCode) + "|" + Candidate.normalize(next.dirId))) {
                unique.add(next);
            }
        }
        return unique;
    }

    /**
     * Empty data gives an empty list. Otherwise scanning starts at depth 0 with a fresh seen-set,
     * and because the sort is stable, equal scores keep their discovery order.
     */
    public static ArrayList<Candidate> parseLinks(String fileName, String fileContent, String data) {
        ArrayList<Candidate> candidates = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            extractLinks(fileName, fileContent, data, candidates, new HashSet<>(), 0);
            candidates.sort(Comparator.comparingInt((Candidate candidate) -> candidate.score).reversed());
            return removeDuplicates(candidates);
        }
        return candidates;
    }

    /**
     * Orders candidates gathered from several texts as parseLinks does: highest score first, then
     * one per link.
     */
    public static ArrayList<Candidate> sortCandidates(ArrayList<Candidate> candidates) {
        candidates.sort(Comparator.comparingInt((Candidate candidate) -> candidate.score).reversed());
        return removeDuplicates(candidates);
    }

    /**
     * The key must start the text or follow one of ?, &, #, comma, semicolon, whitespace, an
     * opening bracket or a quote, and is followed by an optionally quoted = or :. Matching ignores
     * case. For "x?pc=ab12&cid=9" with "pc" this returns "ab12", while "upc=1" gives "" because u
     * is no delimiter.
     */
    public static String findParamValue(String text, String param) {
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = Pattern.compile("(?i)(?:^|[?&#,;\\s\\{\\[\\(\\\"'])" + Pattern.quote(param) + "(?:[\\\"']?\\s*[:=]\\s*[\\\"']?)([a-z0-9_-]+)").matcher(text);
            if (matcher.find()) {
                return cleanLink(matcher.group(1));
            }
            return "";
        }
        return "";
    }

    /**
     * Returns "" instead of null when the parameter is missing or when parsing throws, as
     * Uri.getQueryParameter does for opaque URIs, so callers can test uniformly with
     * TextUtils.isEmpty.
     */
    public static String getQueryParameter(String url, String name) {
        try {
            String queryParameter = Uri.parse(url).getQueryParameter(name);
            if (queryParameter != null) {
                return queryParameter;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns "" when every value is null or empty, or when none are given.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * The hint comes from 115 domains or schemes in the data itself, else from P115_HINT_PATTERN
     * matching the file content or the file name; callers sometimes pass a JSON flag value as
     * fileContent.
     */
    public static boolean isP115Related(String fileName, String fileContent, String data) {
        if (!TextUtils.isEmpty(data)) {
            String lowerCase = data.toLowerCase(Locale.US);
            if (lowerCase.contains("115.com") || lowerCase.contains("115://") || lowerCase.contains("anxia.com") || lowerCase.contains("pan115") || lowerCase.contains("mypan115")) {
                return true;
            }
        }
        if ((!TextUtils.isEmpty(fileContent) && P115_HINT_PATTERN.matcher(fileContent).find()) || (!TextUtils.isEmpty(fileName) && P115_HINT_PATTERN.matcher(fileName).find())) {
            return true;
        }
        return false;
    }

    /**
     * At least one letter is required, so an all-digit value such as "123456" is rejected while
     * "ab12" passes.
     */
    public static boolean isPickCode(String value) {
        if (!TextUtils.isEmpty(value) && PICK_CODE_PATTERN.matcher(value).matches()) {
            for (int i = 0; i < value.length(); i++) {
                if (Character.isLetter(value.charAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * A substring test on the lowercased text, not a check of the host.
     */
    public static boolean isCloudLink(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lowerCase = text.toLowerCase(Locale.US);
        return lowerCase.contains("pan.baidu.com") || lowerCase.contains("yun.baidu.com") || lowerCase.contains("115.com") || lowerCase.contains("anxia.com") || lowerCase.contains("115://");
    }

    /**
     * Decides whether decoded Base64 is worth scanning. It is true for any URL or cloud domain,
     * or, when a 115 hint is present, for a pick code, a cid, or text that itself looks like a
     * pick code.
     */
    public static boolean containsLinks(String fileName, String fileContent, String data) {
        if (URL_PATTERN.matcher(data).find() || isCloudLink(data)) {
            return true;
        }
        return isP115Related(fileName, fileContent, data) && (!TextUtils.isEmpty(firstNonEmpty(findParamValue(data, "pickcode"), findParamValue(data, "pick_code"), findParamValue(data, "pc"))) || !TextUtils.isEmpty(findParamValue(data, "cid")) || isPickCode(cleanLink(data)));
    }
}

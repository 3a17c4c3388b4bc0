package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.net.URLEncoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Cloud115Provider extends NetworkHelper {
   /**
    * Walks a JSON tree depth-first. For every object holding an auth_cookie with both a non-empty
    * name and value, it appends name=value to the Cookie header, joined with '; ' after any
    * existing value. Example: an existing 'a=1' and a cookie {name:'b',value:'2'} give 'a=1; b=2'.
    * Null, JSONObject.NULL and scalar values add nothing.
    */
   public static void collectCookies(HashMap headers, Object value) {
      if (value != null && value != JSONObject.NULL) {
         if (value instanceof JSONObject) {
            JSONObject object = (JSONObject)value;
            JSONObject cookie = object.optJSONObject("auth_cookie");
            if (cookie != null) {
               String cookieName = cookie.optString("name");
               String cookieValue = cookie.optString("value");
               if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                  String pair = Strings.concat(cookieName, "=", cookieValue);
                  String existing = (String)headers.get("Cookie");
                  if (!TextUtils.isEmpty(existing)) {
                     pair = Strings.concat(existing, "; ", pair);
                  }

                  headers.put("Cookie", pair);
               }
            }

            // Recurse into every member, including the auth_cookie object itself, so cookies
            // nested at any depth are gathered in the object's key iteration order.
            Iterator<String> keys = object.keys();

            while(keys.hasNext()) {
               collectCookies(headers, object.opt(keys.next()));
            }
         } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;

            for(int i = 0; i < array.length(); ++i) {
               collectCookies(headers, array.opt(i));
            }
         }
      }

   }

   /**
    * Returns the first argument that is neither null nor empty, or an empty string when none is,
    * so fallback chains below never yield null.
    */
   public static String firstNotEmpty(String... values) {
      for(String value : values) {
         if (!TextUtils.isEmpty(value)) {
            return value;
         }
      }

      return "";
   }

   /**
    * Searches a JSON value depth-first for the first absolute http(s) string that does not look
    * like an image or static asset, judging both the string and the key it was found under.
    * Returns an empty string when nothing qualifies.
    */
   public static String findPlayableUrl(Object value, String key) {
      if (value != null && value != JSONObject.NULL) {
         if (value instanceof String) {
            String text = (String)value;
            if (!TextUtils.isEmpty(text)) {
               String lower = text.toLowerCase(Locale.US);
               if (lower.startsWith("http://") || lower.startsWith("https://")) {
                  String lowerKey;
                  // A null key becomes empty, so only the checks on the URL text itself can reject
                  // the string.
                  if (key == null) {
                     lowerKey = "";
                  } else {
                     lowerKey = key.toLowerCase(Locale.US);
                  }

                  // skip image and static asset links
                  if (!lowerKey.contains("thumb") && !lowerKey.contains("cover") && !lowerKey.contains("poster") && !lowerKey.contains("image") && !lowerKey.contains("pic") && !lowerKey.contains("icon") && !lowerKey.contains("logo") && !lower.matches(".*\\.(jpg|jpeg|png|webp|gif|ico)(\\?.*)?$") && !lower.contains("/static/") && !lower.contains("favicon")) {
                     String url = text.trim();
                     if (url.startsWith("http://")) {
                        url = "https://" + url.substring(7);
                     }

                     return url;
                  }
               }
            }
         } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject)value;
            // These five keys are tried first, in this order, so a direct media link wins over any
            // other URL found elsewhere in the object.
            String found = findPlayableUrl(object.opt("video_url"), "video_url");
            if (!TextUtils.isEmpty(found)) {
               return found;
            }

            found = findPlayableUrl(object.opt("download_url"), "download_url");
            if (!TextUtils.isEmpty(found)) {
               return found;
            }

            found = findPlayableUrl(object.opt("file_url"), "file_url");
            if (!TextUtils.isEmpty(found)) {
               return found;
            }

            found = findPlayableUrl(object.opt("play_url"), "play_url");
            if (!TextUtils.isEmpty(found)) {
               return found;
            }

            found = findPlayableUrl(object.opt("url"), "url");
            if (!TextUtils.isEmpty(found)) {
               return found;
            }

            // Fallback: scan every member, passing its own key so the key-based image filter
            // applies to it.
            Iterator<String> keys = object.keys();

            while(keys.hasNext()) {
               String childKey = keys.next();
               String childUrl = findPlayableUrl(object.opt(childKey), childKey);
               if (!TextUtils.isEmpty(childUrl)) {
                  return childUrl;
               }
            }
         } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;

            for(int i = 0; i < array.length(); ++i) {
               // Array items inherit the array's key, so a list stored under a key containing
               // 'thumb' is rejected just like a single thumbnail.
               String itemUrl = findPlayableUrl(array.opt(i), key);
               if (!TextUtils.isEmpty(itemUrl)) {
                  return itemUrl;
               }
            }
         }
      }

      return "";
   }

   /**
    * Returns the path segment right after the first segment equal to the given one. Example: for
    * /s/abc123, the segment 's' yields 'abc123'. The loop stops before the last segment, so a
    * match there, or no match at all, gives an empty string.
    */
   public static String getPathSegmentAfter(Uri uri, String segment) {
      List<String> segments = uri.getPathSegments();

      for(int i = 0; i + 1 < segments.size(); ++i) {
         if (segment.equals(segments.get(i))) {
            return segments.get(i + 1);
         }
      }

      return "";
   }

   /**
    * Converts one listing item to a CloudFile, trying several alternative key names per field. An
    * item counts as a file only when it has a pick code and neither is_dir nor is_folder equals 1.
    * Files are identified by pick code, falling back to the file id, and directories by their
    * directory id.
    */
   public static CloudFile parseFileItem(ShareInfo share, JSONObject item) {
      String name = firstNonEmpty(item, "n", "name", "file_name", "filename", "fn");
      String pathName = item.optString("path");
      if (TextUtils.isEmpty(pathName)) {
         pathName = "";
      } else {
         // 47 is '/': keep only the last path component, so 'a/b/movie.mkv' gives 'movie.mkv' and
         // a path without a slash is kept whole.
         int slash = pathName.lastIndexOf(47);
         if (slash >= 0) {
            pathName = pathName.substring(slash + 1);
         }
      }

      // The item's own name wins; the last path component is only the fallback.
      String fileName = firstNotEmpty(name, pathName);
      String pickCode = firstNonEmpty(item, "pc", "pick_code", "pickcode", "pickCode");
      String fileId = firstNonEmpty(item, "cid", "file_id", "fid", "id");
      boolean isDir;
      if (!TextUtils.isEmpty(pickCode) && item.optInt("is_dir", 0) != 1 && item.optInt("is_folder", 0) != 1) {
         isDir = false;
      } else {
         isDir = true;
      }

      String id;
      if (isDir) {
         id = firstNotEmpty(fileId, item.optString("cid"));
      } else {
         id = firstNotEmpty(pickCode, fileId);
      }

      // Size comes from the first of s, size or file_size holding a non-negative number. Missing
      // or negative values leave it at 0. Example: {size: 2048} gives 2048, {} gives 0.
      long found = -1L;
      String[] sizeKeys = new String[]{"s", "size", "file_size"};

      long size;
      for(int i = 0; i < 3; ++i) {
         size = item.optLong(sizeKeys[i], -1L);
         if (size >= 0L) {
            found = size;
            break;
         }
      }

      if (found < 0L) {
         size = 0L;
      } else {
         size = found;
      }

      CloudFileBuilder builder = new CloudFileBuilder(CloudProvider.P115, share);
      builder.id = id;
      builder.parentId = item.optString("pid");
      builder.name = fileName;
      // The media type is derived from the chosen file name and the directory flag.
      builder.type = detectMediaType(fileName, isDir);
      builder.size = size;
      builder.extension = firstNonEmpty(item, "ico", "ext");
      builder.pickCode = pickCode;
      builder.fileId = firstNonEmpty(item, "fid", "file_id", "id");
      builder.path = item.optString("path");
      return new CloudFile(builder);
   }

   @Override
   public final CloudProvider provider() {
      return CloudProvider.P115;
   }

   @Override
   public final ShareInfo parseShareRequest(Candidate candidate) throws CloudException {
      String url = candidate.url;
      String name = candidate.name;
      String dirId = candidate.dirId;
      String pickCode = candidate.pickCode;
      Uri uri = Uri.parse(Candidate.orEmpty(url));
      if ("115".equalsIgnoreCase(uri.getScheme())) {
         String host;
         if (uri.getHost() == null) {
            host = "";
         } else {
            host = uri.getHost().toLowerCase(Locale.US);
         }

         String firstSegment;
         if (uri.getPathSegments().isEmpty()) {
            firstSegment = "";
         } else {
            firstSegment = uri.getPathSegments().get(0);
         }

         String code = firstNotEmpty(uri.getQueryParameter("pickcode"), uri.getQueryParameter("pick_code"), Candidate.orEmpty(pickCode));
         String cid = firstNotEmpty(uri.getQueryParameter("cid"), Candidate.orEmpty(dirId));
         if (!"drive".equals(host) && !"folder".equals(host)) {
            code = firstNotEmpty(code, firstSegment, host);
         } else {
            cid = firstNotEmpty(cid, firstSegment, "0");
         }

         ShareInfo builder = new ShareInfo(CloudProvider.P115);
         builder.name = Candidate.orEmpty(name);
         // The canonical share URL points at the pick code when one exists; otherwise it points at
         // the directory id, defaulting to 0.
         builder.shareUrl = TextUtils.isEmpty(code) ? "https://115.com/?cid=" + firstNotEmpty(cid, "0") : Strings.concat("https://115.com/?pickcode=", code);
         builder.dirId = cid;
         builder.pickCode = code;
         return new ShareInfo(builder);
      } else {
         // For web links, the share code comes from a share_code parameter or from the segment
         // after /s/ or /share/. The password comes from the password, pwd or code parameters, and
         // then from the candidate.
         String shareCode = firstNotEmpty(uri.getQueryParameter("share_code"), getPathSegmentAfter(uri, "s"), getPathSegmentAfter(uri, "share"));
         String password = firstNotEmpty(uri.getQueryParameter("password"), uri.getQueryParameter("pwd"), uri.getQueryParameter("code"), Candidate.orEmpty(candidate.password));
         String code = firstNotEmpty(uri.getQueryParameter("pickcode"), uri.getQueryParameter("pick_code"), Candidate.orEmpty(pickCode));
         // A web link must yield a share code or a pick code; otherwise parsing fails with a
         // CloudException.
         if (TextUtils.isEmpty(shareCode) && TextUtils.isEmpty(code)) {
            throw new CloudException("115分享链接缺少分享码", null);
         } else {
            ShareInfo builder = new ShareInfo(CloudProvider.P115);
            builder.name = Candidate.orEmpty(name);
            builder.shareUrl = Candidate.orEmpty(url);
            builder.shareId = shareCode;
            builder.password = password;
            builder.dirId = firstNotEmpty(uri.getQueryParameter("cid"), Candidate.orEmpty(dirId));
            builder.pickCode = code;
            return new ShareInfo(builder);
         }
      }
   }

   @Override
   public final ListResult listFiles(ShareInfo share, AuthContext auth, String dirId) throws IOException, JSONException, CloudException {
      requireLogin(auth);
      ((List)this.recentRequests.get()).clear();
      String shareCode = share.shareId;
      String savedDirId = share.dirId;
      if (TextUtils.isEmpty(ShareInfo.orEmpty(shareCode))) {
         String cid = firstNotEmpty(dirId, ShareInfo.orEmpty(savedDirId), "0");
         // Listed items are attached to a share whose dirId is the directory actually requested.
         ShareInfo builder = share.copy();
         builder.dirId = cid;
         ShareInfo current = new ShareInfo(builder);
         String url = "https://webapi.115.com/files?aid=1&" + buildQueryParam("cid", cid) + "&o=user_ptime&asc=0&offset=0&show_dir=1&limit=1150&code=&scid=&snap=0&natsort=1&record_open_time=1&format=json";
         CloudProvider provider = CloudProvider.P115;
         JSONObject response = this.fetchJson(url, buildHeaders(provider, auth, ShareInfo.orEmpty(current.shareUrl)));
         // Success test: a boolean state must be true. Otherwise the numeric state, or errno when
         // state is absent (default 1), must equal 1. Example: {state:0} fails, while
         // {state:true}, {errno:1} and an empty object pass.
         if (response.opt("state") instanceof Boolean ? !response.optBoolean("state") : response.optInt("state", response.optInt("errno", 1)) != 1 && !response.optBoolean("state", false)) {
            String message = firstNotEmpty(response.optString("error"), response.optString("message"), "115目录解析失败");
            throw new CloudException(message, null);
         } else {
            // The item array may sit at top-level data, data.list, data.data or top-level list.
            // They are tried in that order and the first one found is used.
            JSONObject data = response.optJSONObject("data");
            JSONArray items = response.optJSONArray("data");
            if (items == null && data != null) {
               items = data.optJSONArray("list");
            }

            if (items == null && data != null) {
               items = data.optJSONArray("data");
            }

            if (items == null) {
               items = response.optJSONArray("list");
            }

            ArrayList files = new ArrayList();

            for(JSONObject item : (ArrayList<JSONObject>)toJsonObjectList(items)) {
               files.add(parseFileItem(current, item));
            }

            firstNotEmpty(response.optString("path"), response.optString("file_name"), ShareInfo.orEmpty(current.dirId), "115网盘");
            return new ListResult(files);
         }
      } else {
         String cid = firstNotEmpty(dirId, ShareInfo.orEmpty(savedDirId), "0");
         String url = "https://webapi.115.com/share/snap?" + buildQueryParam("share_code", ShareInfo.orEmpty(shareCode)) + "&" + buildQueryParam("receive_code", ShareInfo.orEmpty(share.password)) + "&" + buildQueryParam("cid", cid) + "&offset=0&limit=1150&snap=0&natsort=1&record_open_time=1&format=json";
         CloudProvider provider = CloudProvider.P115;
         JSONObject response = this.fetchJson(url, buildHeaders(provider, auth, ShareInfo.orEmpty(share.shareUrl)));
         if (response.opt("state") instanceof Boolean ? !response.optBoolean("state") : response.optInt("state", response.optInt("errno", 1)) != 1 && !response.optBoolean("state", false)) {
            String message = firstNotEmpty(response.optString("error"), response.optString("message"), "115分享目录解析失败");
            throw new CloudException(message, null);
         } else {
            JSONObject data = response.optJSONObject("data");
            JSONObject container = data;
            if (data == null) {
               container = response;
            }

            // Share responses keep items under list, or else data, inside the data object, or
            // inside the response itself when data is absent.
            JSONArray items = container.optJSONArray("list");
            if (items == null) {
               items = container.optJSONArray("data");
            }

            ArrayList files = new ArrayList();

            for(JSONObject item : (ArrayList<JSONObject>)toJsonObjectList(items)) {
               files.add(parseFileItem(share, item));
            }

            firstNotEmpty(container.optString("share_title"), container.optString("file_name"), ShareInfo.orEmpty(shareCode));
            return new ListResult(files);
         }
      }
   }

   @Override
   public final boolean canHandle(Candidate candidate) {
      CloudProvider provider = candidate.provider;
      return provider == CloudProvider.P115;
   }

   @Override
   public final ResolvedUrl resolveStreamUrl(CloudFile file, AuthContext auth) throws CloudException {
      requireLogin(auth);
      // The shared trace list is emptied first, so the failure report below covers only the
      // requests made during this call.
      ValueHolder requests = this.recentRequests;
      ((List)requests.get()).clear();
      String filePickCode = file.pickCode;
      String resolved = "";
      String pickCode;
      if (TextUtils.isEmpty(filePickCode)) {
         pickCode = "";
      } else {
         pickCode = filePickCode;
      }

      // Falls back to the file id, then the plain id, when no pick code is stored. Whichever is
      // found is sent as the pickcode parameter.
      pickCode = firstNotEmpty(pickCode, file.fileId, file.id);
      if (TextUtils.isEmpty(pickCode)) {
         throw new CloudException("115文件缺少pickcode", null);
      }

      String cookieUrl = ShareInfo.orEmpty(file.share.shareUrl);
      HashMap headers = buildHeaders(CloudProvider.P115, auth, cookieUrl);
      headers.put("Accept", "*/*");
      headers.put("Accept-Language", "zh-CN,zh;q=0.9");
      headers.put("Origin", "https://115.com");
      // Keeps a Referer already supplied by buildHeaders and sets the site root only when none is
      // present.
      if (TextUtils.isEmpty((CharSequence)headers.get("Referer"))) {
         headers.put("Referer", "https://115.com/");
      }

      // try the video API, then the m3u8 playlist, the download API and the app endpoint in turn
      String playUrl;
      try {
         playUrl = findPlayableUrl(this.fetchJsonWithStage("https://webapi.115.com/files/video?" + buildQueryParam("pickcode", pickCode) + "&share_id=0&local=0", "video_local0", headers), "");
         if (TextUtils.isEmpty(playUrl)) {
            playUrl = findPlayableUrl(this.fetchJsonWithStage("https://webapi.115.com/files/video?" + buildQueryParam("pickcode", pickCode) + "&share_id=0&local=1", "video_local1", headers), "");
         }
      } catch (Exception e) {
         playUrl = "";
      }

      if (TextUtils.isEmpty(playUrl)) {
         // The playlist URL is kept only if its body starts with #EXTM3U, so an error page or JSON
         // reply is not returned as playable.
         playUrl = new StringBuilder("https://115.com/api/video/m3u8/").append(URLEncoder.encode(pickCode == null ? "" : pickCode, StandardCharsets.UTF_8)).append(".m3u8").toString();
         try {
            if (!this.fetchText(playUrl, "m3u8", headers).trim().startsWith("#EXTM3U")) {
               playUrl = "";
            }
         } catch (Exception e) {
            playUrl = "";
         }
      }

      if (TextUtils.isEmpty(playUrl)) {
         playUrl = "";
         try {
            JSONObject response = this.fetchJsonWithStage("https://webapi.115.com/files/download?" + buildQueryParam("pickcode", pickCode) + "&dl=1", "download", headers);
            // Cookies returned by the download API are merged into headers, so they travel with
            // the returned headers to the player.
            collectCookies(headers, response);
            playUrl = findPlayableUrl(response, "");
         } catch (Exception e) {
         }
      }

      if (TextUtils.isEmpty(playUrl)) {
         try {
            // Unix time in seconds is used both inside the token and as the t query parameter.
            // token.second is kept to decode the reply's data field when it is present.
            long timestamp = System.currentTimeMillis() / 1000L;
            Pair token = PayloadCodec.encodeToken(timestamp, "{\"pickcode\":\"" + pickCode + "\"}");
            // A separate map, so the form-specific headers are not included in the headers
            // returned to the player.
            HashMap postHeaders = new HashMap(headers);
            postHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            postHeaders.put("X-Requested-With", "XMLHttpRequest");
            JSONObject response = this.postJson("https://proapi.115.com/app/chrome/downurl?t=" + timestamp, postHeaders, toFormBody(FormData.fromPayload((String)token.first)), "pro_download");
            String encrypted = response.optString("data");
            if (!TextUtils.isEmpty(encrypted)) {
               response = new JSONObject(PayloadCodec.decodePayload((int[])token.second, encrypted));
            }

            collectCookies(headers, response);
            String found = findPlayableUrl(response, "");
            if (!TextUtils.isEmpty(found)) {
               // When this stage finds a URL, the User-Agent in the shared headers is replaced by
               // a desktop browser string that is returned with the result.
               headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.61 Safari/537.36 115Browser/23.9.3.6");
            }

            resolved = found;
         } catch (Exception e) {
         }

         // resolved stays empty if this stage threw, which leaves playUrl empty.
         playUrl = resolved;
      }

      if (TextUtils.isEmpty(playUrl)) {
         // report the failure with the last recorded request trace
         JSONObject details = new JSONObject();
         try {
            List traces = (List)requests.get();
            JSONObject lastTrace;
            if (traces.isEmpty()) {
               lastTrace = new JSONObject();
            } else {
               try {
                  // The last trace is copied through its string form. If copying fails, an empty
                  // object is used and the stage below defaults to resolve_play_url.
                  lastTrace = new JSONObject(((JSONObject)traces.get(traces.size() - 1)).toString());
               } catch (Exception e) {
                  lastTrace = new JSONObject();
               }
            }

            details.put("stage", firstNotEmpty(lastTrace.optString("stage"), "resolve_play_url"));
            details.put("pickcode", pickCode);
            // Only header names are reported, so cookie and other header values stay out of the
            // error details.
            details.put("request_header_names", new JSONArray(headers.keySet()));
            JSONArray traceArray = new JSONArray();

            for(JSONObject trace : (List<JSONObject>)requests.get()) {
               traceArray.put(trace);
            }

            details.put("http_traces", traceArray);
            // Request-specific fields are added only when a last trace with content exists.
            if (lastTrace.length() > 0) {
               details.put("request_url", lastTrace.optString("request_url"));
               details.put("response_code", lastTrace.optInt("response_code"));
               details.put("response_body_present", lastTrace.optBoolean("response_body_present"));
               details.put("response_body_length", lastTrace.optInt("response_body_length"));
               details.put("response_header_names", lastTrace.optJSONArray("response_header_names") == null ? new JSONArray() : lastTrace.optJSONArray("response_header_names"));
            }
         } catch (Exception e) {
         }

         throw new CloudException("115 play url resolve failed", details);
      }

      if (TextUtils.isEmpty(playUrl)) {
         throw new CloudException("115播放地址解析失败", null);
      } else {
         ResolvedUrl result = new ResolvedUrl();
         result.url = playUrl;
         result.playUrl = playUrl;
         // The result gets its own copy of the headers, so later changes to the local map do not
         // reach it.
         result.headers = new HashMap(headers);
         String lower = playUrl.toLowerCase(Locale.US);
         if (lower.startsWith("http") && !lower.contains(".m3u8")) {
            lower.contains(".mpd");
         }

         return new ResolvedUrl(result);
      }
   }
}

/*
 * One click listener for the video screen's controls: the type chosen at construction picks the
 * action, and most types call a single VideoActivity method. A few cases do more work inline:
 * cycling the scale, toggling the decoder and its label, setting speed, opening a cast dialog,
 * enqueueing a download through DownloadManager and reversing the list. No state is kept here
 * beyond the activity reference and the type, so each click acts on the activity's current fields.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Map;

public final class VideoActivityClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public final int type;

    public VideoActivityClickListener(VideoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoActivity activity = this.activity;
        switch (this.type) {
        case 0: {
            int initFlag = VideoActivity.INIT_FLAG;
            int scale = activity.getScale();
            String[] scales = StringUtil.getArray(R.array.select_scale);
            // When zoomed, the click only resets zoom; at scale 1 it advances the scale index and
            // wraps, so with 5 scale names index 4 goes to 0 and index 2 goes to 3.
            if (activity.zoom.scale != 1.0f) {
                activity.zoom.reset();
            } else {
                activity.setScale(scale != scales.length + (-1) ? scale + 1 : 0);
            }
            // Controls and scale text are refreshed in both branches.
            activity.updateControls();
            activity.updateScaleText();
            return;
        }
        case 1: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onRefreshClick();
            return;
        }
        case 2: {
            int initFlag = VideoActivity.INIT_FLAG;
            // A stored reset value of 1 picks onResetAlternate; any other value uses
            // onResetDefault.
            if (AppUtils.getIntPreference(0, "reset") == 1) {
                activity.onResetAlternate();
                return;
            } else {
                activity.onResetDefault();
                return;
            }
        }
        case 3:
            // Searches for the title currently shown in the name field, after a toast naming it.
            String keyword = activity.binding.name.getText().toString();
            MediaSecret.showToast(activity.getString(R.string.detail_search, new Object[]{keyword}));
            activity.search(keyword, false);
            return;
        case 4: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onSourceClick();
            return;
        }
        case 5: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onPlayerClick();
            return;
        }
        case 6: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onTrackClick();
            return;
        }
        case 7:
            // The stored playback error is cleared before switching decoders, then the decode
            // label is set to the select_decode entry at the new decode value's index.
            activity.playback.error = null;
            activity.player().toggleDecode();
            activity.updateControls();
            ((MaterialTextView) activity.binding.control.action.decode).setText(StringUtil.getArray(R.array.select_decode)[activity.player().decode.value]);
            return;
        case 8: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onTextClick();
            return;
        }
        case 9: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onAudioClick();
            return;
        }
        case 10: {
            int initFlag = VideoActivity.INIT_FLAG;
            // Locking always happens, after entering fullscreen if the screen is not already
            // fullscreen.
            if (!activity.isFullscreen()) {
                activity.enterFullscreen();
            }
            activity.lockControls();
            return;
        }
        case 11: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onSettingClick();
            return;
        }
        case 12: {
            int initFlag = VideoActivity.INIT_FLAG;
            // Stores 4.0 under speed, then applies it and refreshes the speed label.
            AppUtils.putPreference(4.0f, "speed");
            activity.applySpeed();
            activity.updateSpeedText();
            return;
        }
        case 13: {
            int initFlag = VideoActivity.INIT_FLAG;
            // Types 13 and 14 perform the same loop action.
            activity.onLoopClick();
            return;
        }
        case 14: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onLoopClick();
            return;
        }
        case 15: {
            int initFlag = VideoActivity.INIT_FLAG;
            CastVideo video = activity.getCastVideo();
            // An empty cast video stops here with a toast, and no dialog opens.
            if (video.isEmpty()) {
                MediaSecret.showToast(R.string.error_play_url);
                return;
            }
            CastDialog dialog = new CastDialog();
            History history = activity.history;
            // A null vod id becomes empty, and the history text is rewritten only when the
            // reachable form is non-empty, replacing every occurrence of the vod id.
            String urlSafe = history.getVodId() == null ? "" : history.getVodId();
            // Local paths are served through the local proxy and 127.0.0.1 is this device, so the cast target can reach them
            urlSafe = CastDialog.reachable(urlSafe);
            String historyText = !urlSafe.isEmpty() ? history.toString().replace(history.getVodId(), urlSafe) : history.toString();
            dialog.params.add("history", historyText);
            dialog.video = video;
            // The dialog carries both the history text and the video, and is marked as coming from
            // history.
            dialog.fromHistory = true;
            dialog.show(activity);
            return;
        }
        case 16: {
            int initFlag = VideoActivity.INIT_FLAG;
            String url = activity.player().getUrl();
            // No current URL gives a toast and no download.
            if (TextUtils.isEmpty(url)) {
                MediaSecret.showToast(R.string.detail_cache_empty);
                return;
            }
            String urlLight = url.toLowerCase();
            // Only URLs starting with http that name no m3u8 or mpd manifest are downloaded;
            // anything else gets the unsupported toast.
            if (urlLight.startsWith("http") && !urlLight.contains(".m3u8") && !urlLight.contains(".mpd") && !urlLight.startsWith("rtmp")) try {
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (downloadManager != null) {
                        String name = activity.binding.name.getText().toString();
                        if (TextUtils.isEmpty(name)) name = "video";
                        // Slashes and backslashes become underscores so the title stays one file
                        // name under the Movies directory; an empty title falls back to "video".
                        name = name.replace('/', '_').replace('\\', '_');
                        String extension = name + ".mp4";
                        String[] suffixes = {".mp4", ".mkv", ".flv", ".ts", ".mov", ".webm", ".m4v", ".avi"};
                        // The first suffix in list order found past the URL's first character sets
                        // the extension, otherwise .mp4; e.g. a URL path ending movie.mkv?x=1 with
                        // the title Show/1 yields Show_1.mkv.
                        for (String suffix : suffixes) {
                            if (urlLight.indexOf(suffix) > 0) {
                                extension = name + suffix;
                                break;
                            }
                        }
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setTitle(name);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setAllowedOverMetered(true);
                        request.setAllowedOverRoaming(true);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, extension);
                        // The player's request headers are copied onto the download request, so
                        // the file is fetched with the same headers as playback.
                        Map<String, String> headers = activity.player().getHeaders();
                        if (headers != null) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                request.addRequestHeader(entry.getKey(), entry.getValue());
                            }
                        }
                        downloadManager.enqueue(request);
                        MediaSecret.showToast(activity.getString(R.string.detail_cache_started, new Object[]{extension}));
                        return;
                    }
                    // Reached only when no DownloadManager service is returned.
                    MediaSecret.showToast(R.string.detail_cache_failed);
                } catch (Exception e) {
                    // Any failure while building or enqueueing the request gives the same failure
                    // toast.
                    MediaSecret.showToast(R.string.detail_cache_failed);
                } else {
                MediaSecret.showToast(R.string.detail_cache_unsupported);
            }
            return;
        }
        case 17: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onEpisodeClick();
            ((MaterialTextView) activity.binding.control.action.more).callOnClick();
            return;
        }
        case 18: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onBackClick();
            return;
        }
        case 19: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.switchEpisode(false);
            return;
        }
        case 20: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.switchEpisode(true);
            return;
        }
        case 21: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onSkipClick();
            return;
        }
        case 22: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onSettingClick();
            return;
        }
        case 23: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.onExitClick();
            return;
        }
        case 24: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.showInfo(true);
            return;
        }
        case 25: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.step(false);
            return;
        }
        case 26: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.step(true);
            return;
        }
        case 27: {
            int initFlag = VideoActivity.INIT_FLAG;
            // Seeks to 10000 before the current position; case 28 seeks the same amount forward.
            activity.seekTo(activity.getPosition() - 10000L);
            return;
        }
        case 28: {
            int initFlag = VideoActivity.INIT_FLAG;
            activity.seekTo(activity.getPosition() + 10000L);
            return;
        }
        default:
            ItemAdapter adapter = activity.statusAdapter;
            // Reversing needs an adapter with at least two items; otherwise the click does
            // nothing.
            if (adapter == null || ((ArrayList) adapter.items).size() <= 1) return;
            activity.reverse = true ^ activity.reverse;
            // Switching to reversed order clears restored, while switching back leaves it
            // unchanged; the list is refreshed in both cases.
            if (activity.reverse) {
                activity.restored = false;
            }
            activity.refreshList();
            return;
        }
    }
}

package unnamed;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.catvod.Proxy;

import okhttp3.FormBody;

/**
 * The cast picker of the player: lists the DLNA renderers the search finds while it is open and
 * casts the video to the one picked, at an address the renderer reaches. params carries the play
 * history for the cast target.
 */
public final class CastDialog implements DeviceCallback {
    public final FormBody.Builder params = new FormBody.Builder();
    public CastVideo video;
    public boolean fromHistory;
    public ArrayAdapter<Device> adapter;

    public void show(VideoActivity activity) {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setTitle(R.string.player_cast)
                .setAdapter(adapter, (d, which) -> {
                    CastController controller = new CastController(new CastVideo(video.name, reachable(video.url), video.position), adapter.getItem(which));
                    controller.screen = activity;
                    if (!controller.cast()) MediaSecret.showToast(R.string.device_offline);
                })
                .setNegativeButton(R.string.dialog_negative, null).create();
        dialog.setOnDismissListener(d -> DlnaControllerHolder.INSTANCE.callback = null);
        dialog.show();
        DlnaControllerHolder.INSTANCE.start(activity, this);
    }

    /**
     * The address as a renderer elsewhere on the network reaches it, by the rules the history is
     * written with: local files through the local server, 127.0.0.1 as this device's address.
     */
    public static String reachable(String url) {
        String server = "http://" + Constants.getIp() + ":" + Proxy.getPort();
        if (url.startsWith("/")) url = server + "/file" + url.replace(FileUtil.getRootPath(), "");
        if (url.startsWith("file")) url = server + "/" + url.replace(FileUtil.getRootPath(), "").replace("://", "");
        return url.replace("127.0.0.1", Constants.getIp());
    }

    @Override
    public void onDevice(Device device) {
        if (adapter != null && adapter.getPosition(device) < 0) adapter.add(device);
    }
}

package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;

import okhttp3.FormBody;

/**
 * The cast picker of the player: lists the DLNA renderers the search finds while it is open and
 * casts the video to the one picked. params carries the play history for the cast target.
 */
public final class CastDialog implements DeviceCallback {
    public final FormBody.Builder params = new FormBody.Builder();
    public CastVideo video;
    public boolean fromHistory;
    public ArrayAdapter<Device> adapter;

    public void show(Activity activity) {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setTitle(R.string.player_cast_remote_hint)
                .setAdapter(adapter, (d, which) -> {
                    if (!new CastController(video, adapter.getItem(which)).cast()) MediaSecret.showToast(R.string.device_offline);
                })
                .setNegativeButton(R.string.dialog_negative, null).create();
        dialog.setOnDismissListener(d -> DlnaControllerHolder.INSTANCE.callback = null);
        dialog.show();
        DlnaControllerHolder.INSTANCE.start(activity, this);
    }

    @Override
    public void onDevice(Device device) {
        if (adapter != null && adapter.getPosition(device) < 0) adapter.add(device);
    }
}

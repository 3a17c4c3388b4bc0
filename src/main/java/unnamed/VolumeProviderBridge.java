/*
 * Adapts system volume requests into VolumeCommand tasks posted to the controller's handler, so
 * they run on that handler's thread rather than the caller's. Relative adjustments pass the
 * direction with mode 1, and absolute settings pass the volume with mode 0.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Handler;

public final class VolumeProviderBridge extends VolumeProvider {
   public final VolumeController controller;

    public VolumeProviderBridge(VolumeController controller, int volumeControl, int maxVolume, int currentVolume) {
      super(volumeControl, maxVolume, currentVolume);
        this.controller = controller;
    }

    @Override
    public final void onAdjustVolume(int direction) {
      Handler handler = this.controller.handler;
        VolumeTarget target = this.controller.target;
        MediaUtil.post(handler, new VolumeCommand(target, direction, 1));
    }

    @Override
    public final void onSetVolumeTo(int volume) {
      Handler handler = this.controller.handler;
        VolumeTarget target = this.controller.target;
        MediaUtil.post(handler, new VolumeCommand(target, volume, 0));
    }
}

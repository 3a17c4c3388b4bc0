package unnamed;

import android.media.AudioManager;

import androidx.media3.common.Player;

/**
 * A remote volume change for a player, run on the player's thread: mode 0 sets the device volume
 * to value; mode 1 adjusts it in the AudioManager direction given by value (raise, lower, mute,
 * unmute, toggle mute). Nothing happens when the player does not allow the command.
 */
public final class VolumeCommand implements Runnable {
    public final VolumeTarget target;
    public final int value;
    public final int mode;

    public VolumeCommand(VolumeTarget target, int value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            if (target.isCommandAvailable(Player.COMMAND_SET_DEVICE_VOLUME_WITH_FLAGS)) {
                target.setDeviceVolume(value, 0);
            }
            return;
        }
        if (!target.isCommandAvailable(Player.COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS)) {
            return;
        }
        switch (value) {
            case AudioManager.ADJUST_RAISE:
                target.increaseDeviceVolume(0);
                break;
            case AudioManager.ADJUST_LOWER:
                target.decreaseDeviceVolume(0);
                break;
            case AudioManager.ADJUST_MUTE:
                target.setDeviceMuted(true, 0);
                break;
            case AudioManager.ADJUST_UNMUTE:
                target.setDeviceMuted(false, 0);
                break;
            case AudioManager.ADJUST_TOGGLE_MUTE:
                target.setDeviceMuted(!target.isDeviceMuted(), 0);
                break;
            default:
                break;
        }
    }
}

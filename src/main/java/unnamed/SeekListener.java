/*
 * Forwards an integer from an IntConsumer callback to the host's player controller.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class SeekListener implements IntConsumer {
    public final PlayerHost owner;

    public SeekListener(PlayerHost playerHost) {
        this.owner = playerHost;
    }

    @Override
    public final void accept(int i) {
        PlayerController dfmPlayer = (PlayerController) this.owner.player;
        // Values that arrive after the controller is released are dropped.
        if (dfmPlayer.released) {
            return;
        }
        dfmPlayer.onValueChanged(i, 1, 19);
    }
}

/*
 * Intent action strings for playback commands, each formed by appending a suffix such as ".play"
 * to one shared prefix.
 */
package unnamed;

public abstract class PlaybackActions {

    /**
     * Concatenating string literals yields a compile-time constant, so these fields can be used as
     * switch case labels.
     */
    public static final String ACTION_STOP = "com.example.android.inbox" + ".stop";
    public static final String ACTION_PREV = "com.example.android.inbox" + ".prev";
    public static final String ACTION_NEXT = "com.example.android.inbox" + ".next";
    public static final String ACTION_LOOP = "com.example.android.inbox" + ".loop";
    public static final String ACTION_PLAY = "com.example.android.inbox" + ".play";
    public static final String ACTION_PAUSE = "com.example.android.inbox" + ".pause";
    public static final String ACTION_AUDIO = "com.example.android.inbox" + ".audio";
    public static final String ACTION_REPLAY = "com.example.android.inbox" + ".replay";
}

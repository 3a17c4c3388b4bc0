/*
 * Keeps a session's connection reply as final fields set once by the constructor, and flattens
 * part of it into a Bundle for one controller. toBundle writes only the library and negotiated
 * interface versions, the session id, the player info, the token and session extras, and the
 * platform token. The stub, button lists, launch info, granted commands, player commands and
 * session token stay only on this object.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Bundle;

import androidx.media3.common.Player;

import com.google.common.collect.ImmutableList;

/**
 * A session's connection reply (media3 ConnectionState): library and interface versions, the
 * session's stub, id, buttons, launch intent, granted commands, player state, extras and tokens.
 */
public final class ConnectionBundle {
    public static final String BINDER_KEY = "connection_binder";
    public final int libraryVersion;
    public final int interfaceVersion;
    public final ControllerStub stub;
    public final String sessionId;
    public final ImmutableList customItems;
    public final ImmutableList extraItems;
    public final Object launchInfo;
    public final Object commands;
    public final Player.Commands playerCommands;
    public final Bundle playerInfo;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final SessionTokenInfo token;
    public final MediaSession.Token platformToken;

    /**
     * Stores each argument as given, with no null checks, so a null argument stays null in the
     * field.
     */
    public ConnectionBundle(int libraryVersion, int interfaceVersion, ControllerStub stub, String sessionId, ImmutableList customItems,
                            ImmutableList extraItems, Object launchInfo, Object commands, Player.Commands playerCommands, Bundle playerInfo,
                            Bundle tokenExtras, Bundle sessionExtras, SessionTokenInfo token, MediaSession.Token platformToken) {
        this.libraryVersion = libraryVersion;
        this.interfaceVersion = interfaceVersion;
        this.stub = stub;
        this.sessionId = sessionId;
        this.customItems = customItems;
        this.extraItems = extraItems;
        this.launchInfo = launchInfo;
        this.commands = commands;
        this.playerCommands = playerCommands;
        this.playerInfo = playerInfo;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.token = token;
        this.platformToken = platformToken;
    }

    /** The reply as a bundle for a controller speaking the given interface version. */
    public Bundle toBundle(int controllerVersion) {
        Bundle bundle = new Bundle();
        bundle.putInt("library_version", libraryVersion);
        // Sends the lower of the two versions so the controller never gets one it does not speak.
        // For example, a session at 4 and a controller at 2 give 2.
        bundle.putInt("interface_version", Math.min(interfaceVersion, controllerVersion));
        bundle.putString("session_id", sessionId);
        // Bundle accepts null values here, so a null player info or null extras is written as a
        // null entry rather than failing.
        bundle.putBundle("player_info", playerInfo);
        bundle.putBundle("token_extras", tokenExtras);
        bundle.putBundle("session_extras", sessionExtras);
        // A null platform token is stored as a null entry under this key.
        bundle.putParcelable("platform_token", platformToken);
        return bundle;
    }
}

package unnamed;

/**
 * The handler of remote control requests (the local server's /action) that builds
 * ActionTask(handler, action, service, params); ActionTask does not read it.
 */
public interface RemoteControlHandler {
}

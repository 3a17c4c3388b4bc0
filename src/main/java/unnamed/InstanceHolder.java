/*
 * Holds a volatile static VoiceChatManager read from the session singleton's roomController.
 */
package unnamed;

public abstract class InstanceHolder {

  public static volatile VoiceChatManager instance = WatchPartySession.INSTANCE.roomController;
}

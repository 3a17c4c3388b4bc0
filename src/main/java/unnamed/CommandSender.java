package unnamed;

/**
 * Something that sends a media controller's commands on its executor (see ExecutorHolder).
 */
public interface CommandSender {
}

package unnamed;

/**
 * A download task as DownloadListener sees it when it is added or removed.
 */
public class BackProgressEvent {
}

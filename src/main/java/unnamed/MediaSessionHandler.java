package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * The future a media controller is handed through once it has connected (media3's controller
 * holder).
 */
public final class MediaSessionHandler extends AbstractFuture<Object> {
}

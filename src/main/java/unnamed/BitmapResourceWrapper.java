package unnamed;

/** A decoded GIF, the model type whose frames are read as bitmaps. */
public final class BitmapResourceWrapper {
}

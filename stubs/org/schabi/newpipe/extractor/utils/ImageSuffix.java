/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.utils;

/**
 * One size variant of a service's image: the path suffix to add to the image URL, its size and
 * resolution level.
 */
public final class ImageSuffix {
    public final String path;
    public final int height;
    public final int width;
    public final int quality;

    public ImageSuffix(String path, int height, int width, int quality) {
        this.path = path;
        this.height = height;
        this.width = width;
        this.quality = quality;
    }
}

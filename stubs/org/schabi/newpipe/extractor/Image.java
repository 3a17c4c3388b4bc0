/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor;

/**
 * An image of an item (thumbnail, avatar, banner): its URL, size in pixels (-1 when unknown) and
 * resolution level.
 */
public final class Image {
    public final int height;
    public final String url;
    public final int width;
    public final int level;

    public Image(int height, String url, int width, int level) {
        this.height = height;
        this.url = url;
        this.width = width;
        this.level = level;
    }
}

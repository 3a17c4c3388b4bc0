/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * What a service reports about one stream format: id, container, bitrate, audio track, and the
 * codec's profile, level, bit depth, chroma and luminance values.
 */
public final class ItagItem {
    public int id;
    public MediaFormat format;
    public int bitrate;
    public String trackId;
    public String trackName;
    public int trackType;
    public int profile;
    public int level;
    public int bitDepth;
    public int chromaType;
    public int maxLuma;
    public int minLuma;
    public String mimeType;
}

/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib), which is not served.
 */
package com.xunlei.downloadlib.parameter;

/**
 * One file listed in a torrent, and the torrent it belongs to once linked.
 */
public class TorrentFileInfo {
    public TorrentInfo torrent;
}

/*
 * Stand-in for the Xunlei download library (com.xunlei.downloadlib), which is not served.
 */
package com.xunlei.downloadlib.parameter;

/**
 * A parsed torrent.
 */
public class TorrentInfo {

    /** Links file to the torrent info it was listed in and returns it. */
    public static TorrentFileInfo attachFile(TorrentInfo info, TorrentFileInfo file) {
        file.torrent = info;
        return file;
    }
}

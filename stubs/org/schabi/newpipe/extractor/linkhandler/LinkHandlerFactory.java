/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * Maps a service's URLs to ids and back: getId(url), getUrl(id), and whether a URL belongs to the
 * service (onAcceptUrl).
 */
public abstract class LinkHandlerFactory {

    public abstract String getId(String url) throws ParsingException;

    public abstract String getUrl(String id) throws ParsingException;

    public abstract boolean onAcceptUrl(String url) throws ParsingException;

    /** The URL of id on the instance at baseUrl; services on one fixed site ignore baseUrl. */
    public String getUrl(String id, String baseUrl) throws ParsingException {
        return getUrl(id);
    }
}

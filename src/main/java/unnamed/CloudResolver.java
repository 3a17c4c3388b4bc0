package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * What the app needs from a drive: which links it takes, how a link becomes a share, how a folder
 * is listed and how a file becomes a playable address. LinkBuilder picks the implementation.
 */
public interface CloudResolver {
    CloudProvider provider();

    boolean canHandle(Candidate candidate);

    ShareInfo parseShareRequest(Candidate candidate) throws CloudException;

    ListResult listFiles(ShareInfo share, AuthContext auth, String dirId) throws IOException, JSONException, CloudException;

    ResolvedUrl resolveStreamUrl(CloudFile file, AuthContext auth) throws CloudException;
}

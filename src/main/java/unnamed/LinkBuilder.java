package unnamed;

import android.text.TextUtils;

/**
 * Picks the resolver for a drive and turns a found link into a share. Only the 115 drive has a
 * resolver; links to other drives are reported as unsupported.
 */
public abstract class LinkBuilder {
    public static final CloudResolver[] RESOLVERS = {new Cloud115Provider()};

    public static CloudResolver resolverFor(CloudProvider provider) throws CloudException {
        for (CloudResolver resolver : RESOLVERS) {
            if (resolver.provider() == provider) return resolver;
        }
        throw new CloudException((provider == null ? "该网盘" : provider.label) + "暂不支持解析", null);
    }

    /**
     * The share a candidate names, from the resolver that takes it. A pick code stands as the
     * share's file id, so a link to a single file resolves to that file.
     */
    public static ShareInfo toShare(Candidate candidate) throws CloudException {
        for (CloudResolver resolver : RESOLVERS) {
            if (resolver.canHandle(candidate)) {
                ShareInfo share = resolver.parseShareRequest(candidate);
                if (TextUtils.isEmpty(share.fileId) && !TextUtils.isEmpty(share.pickCode)) share.fileId = share.pickCode;
                return share;
            }
        }
        throw new CloudException((candidate.provider == null ? "该网盘" : candidate.provider.label) + "暂不支持解析", null);
    }
}

/*
 * Defers cleaning a certificate chain through an OkHttp CertificatePinner's chain cleaner until
 * invoke is called, and kind chooses how the two stored arguments are read.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.functions.Function0;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class PinnerCall implements Function0 {
    /**
     * Kind 0 means a certificate list and a host string; any other value means a Handshake and an
     * Address.
     */
    public final int kind;
    public final CertificatePinner pinner;
    public final Object firstArg;

    public final Object secondArg;

    public PinnerCall(CertificatePinner pinner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.pinner = pinner;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }


    @Override
    public final Object invoke() {
        int i = this.kind;
        Object second = this.secondArg;
        Object first = this.firstArg;
        CertificatePinner pinner = this.pinner;
        switch (i) {
            case 0:
                // Without a cleaner, the given list comes back unchanged.
                return pinner.getCertificateChainCleaner$okhttp() == null ? (List) first : clean(pinner.getCertificateChainCleaner$okhttp(), (List) first, (String) second);
            default:
                // Cleans the handshake's peer certificates against the host taken from the address
                // URL.
                return clean(pinner.getCertificateChainCleaner$okhttp(), ((Handshake) first).peerCertificates(), ((Address) second).url().host());
        }
    }

    /** The chain the cleaner builds from the peer's certificates for host; a refusal is rethrown. */
    private static List clean(CertificateChainCleaner cleaner, List certificates, String host) {
        try {
            // Any other exception from the cleaner passes through unchanged.
            return cleaner.clean(certificates, host);
        } catch (SSLPeerUnverifiedException e) {
            Exceptions.sneakyThrow(e);
            return null;
        }
    }
}

package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

/**
 * The resolver of the shared OkHttp client: the system DNS, or DNS over HTTPS through the chosen
 * DoH server (its bootstrap addresses, if any, resolve the server's own host).
 */
public final class DohManager implements Dns {
    private volatile Dns delegate = Dns.SYSTEM;

    public void setConfig(Doh doh) {
        HttpUrl url = doh == null ? null : HttpUrl.parse(doh.getUrl());
        if (url == null) {
            delegate = Dns.SYSTEM;
            return;
        }
        DnsOverHttps.Builder builder = new DnsOverHttps.Builder().client(new OkHttpClient()).url(url);
        List<InetAddress> bootstrap = new ArrayList<>();
        if (doh.ips != null) {
            for (String ip : doh.ips) {
                try {
                    bootstrap.add(InetAddress.getByName(ip));
                } catch (UnknownHostException ignored) {
                }
            }
        }
        if (!bootstrap.isEmpty()) builder.bootstrapDnsHosts(bootstrap);
        delegate = builder.build();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return delegate.lookup(hostname);
    }
}

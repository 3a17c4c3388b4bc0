/*
 * Part of the stand-in for jupnp's Android module: the HTTP client the stand-in configuration
 * gives jupnp (the served jupnp only has a Jetty one).
 */
package org.jupnp.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;

/**
 * Sends one UPnP HTTP request (GET of a description, POST of a SOAP action) with
 * HttpURLConnection and returns the reply, or null when the device cannot be reached.
 */
public class UrlStreamClient implements StreamClient<StreamClientConfiguration> {
    public final StreamClientConfiguration configuration;

    public UrlStreamClient(ExecutorService executor) {
        this.configuration = new AbstractStreamClientConfiguration(executor, 10) {
        };
    }

    @Override
    public StreamResponseMessage sendRequest(StreamRequestMessage request) {
        HttpURLConnection connection = null;
        try {
            // The request runs on the calling thread: the executor handed to the configuration is
            // never used here, whereas jupnp's own stream clients submit requests to it and cancel
            // them after the timeout.
            connection = (HttpURLConnection) request.getUri().toURL().openConnection();
            connection.setRequestMethod(request.getOperation().getHttpMethodName());
            connection.setConnectTimeout(configuration.getTimeoutSeconds() * 1000);
            connection.setReadTimeout(configuration.getTimeoutSeconds() * 1000);
            connection.setInstanceFollowRedirects(false);
            for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
            }
            if (request.hasBody()) {
                byte[] body = request.getBodyType() == UpnpMessage.BodyType.STRING
                        ? request.getBodyString().getBytes(request.getContentTypeCharset()) : request.getBodyBytes();
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            StreamResponseMessage response = new StreamResponseMessage(new UpnpResponse(code, String.valueOf(connection.getResponseMessage())));
            UpnpHeaders headers = new UpnpHeaders();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) headers.put(header.getKey(), header.getValue());
            }
            response.setHeaders(headers);
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                }
                if (bytes.size() > 0) {
                    if (response.isContentTypeMissingOrText()) response.setBodyCharacters(bytes.toByteArray());
                    else response.setBody(UpnpMessage.BodyType.BYTES, bytes.toByteArray());
                }
            }
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public StreamClientConfiguration getConfiguration() {
        return configuration;
    }
}

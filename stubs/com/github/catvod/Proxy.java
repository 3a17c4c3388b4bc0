package com.github.catvod;

/**
 * Stand-in for catvod's Proxy (not served): keeps the port of the app's local server, for the code
 * that builds http://127.0.0.1:PORT/... addresses.
 */
public final class Proxy {
    private static volatile int port = -1;

    private Proxy() {
    }

    public static void set(int port) {
        Proxy.port = port;
    }

    public static int getPort() {
        return port;
    }
}

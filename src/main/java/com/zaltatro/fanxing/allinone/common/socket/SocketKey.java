/*
 * Identifies a socket endpoint by host and port. Those two fields are the only inputs to equals
 * and hashCode, so keys that differ only in enabled, priority, retryCount or tag are equal and
 * hash alike. That makes it usable as a map or set key even while its mutable settings change.
 */
package com.zaltatro.fanxing.allinone.common.socket;

public class SocketKey {
    public final String host;
    public final int port;
    /**
     * Defaults to false unless the three-argument constructor sets it; changing it later leaves
     * the key's identity unchanged.
     */
    public boolean enabled = false;
    public int priority = 1;
    public int retryCount;
    public String tag;


    public SocketKey(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public SocketKey(String host, int port, boolean enabled) {
        this.host = host;
        this.port = port;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SocketKey socketKey = (SocketKey) object;
        if (port != socketKey.port) {
            return false;
        }
        // A null host equals only another null host; otherwise String.equals compares them.
        return host != null ? host.equals(socketKey.host) : socketKey.host == null;
    }

    @Override
    public int hashCode() {
        int result = host != null ? host.hashCode() : 0;
        // The usual 31-multiplier combination, so equal host and port always give equal hashes, as
        // equals requires.
        result = 31 * result + port;
        return result;
    }
}

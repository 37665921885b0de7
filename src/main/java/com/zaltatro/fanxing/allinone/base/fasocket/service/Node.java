/*
 * Value key for a remote endpoint, compared by host and port so it can index the channel map.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

public class Node {

    private String host;
    private int port;

    public Node(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        Node node = (Node) other;
        if (port != node.port) {
            return false;
        }
        // Equal when both hosts are null or the host strings are equal; ports were already
        // compared above.
        return !(host != null ? !host.equals(node.host) : node.host != null);

    }

    @Override
    public int hashCode() {
        int result = host != null ? host.hashCode() : 0;
        // Uses the same fields as equals, so equal nodes hash alike; for example, a null host with
        // port 80 gives 31*0+80 = 80.
        result = 31 * result + port;
        return result;
    }

    @Override
    public String toString() {
        // The text labels carry the host as id and the port as type.
        return "Node{" +
                "id='" + host + '\'' +
                ", type=" + port +
                '}';
    }
}

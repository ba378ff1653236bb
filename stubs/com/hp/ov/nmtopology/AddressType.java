/*
 * Stand-in for the Extended Topology API's address type: a plain replacement.
 */
package com.hp.ov.nmtopology;

/**
 * 1 IPv4, 2 IPv6, 16 DNS name.
 */
public class AddressType {

    private static final int IPV4 = 1;
    private static final int IPV6 = 2;
    private static final int DNS = 16;

    private final int type;

    public AddressType(int type) {
        this.type = type;
    }

    // the type of the data file's type name (ipv4, ipv6, dns)
    static AddressType of(String name) {
        return new AddressType("ipv4".equals(name) ? IPV4 : "ipv6".equals(name) ? IPV6 : DNS);
    }

    public String toString() {
        return type == IPV4 ? "IPv4" : type == IPV6 ? "IPv6" : type == DNS ? "DNS Name" : "Type " + type;
    }

    public boolean equals(Object other) {
        return other instanceof AddressType && ((AddressType) other).type == type;
    }

    public int hashCode() {
        return type;
    }
}

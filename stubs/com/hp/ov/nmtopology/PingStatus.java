/*
 * Stand-in for the Extended Topology API's ping status of an IPv6 address: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class PingStatus {

    private final ObjectStatus status;

    PingStatus(ObjectStatus status) {
        this.status = status;
    }

    public ObjectStatus getStatus() {
        return status;
    }
}

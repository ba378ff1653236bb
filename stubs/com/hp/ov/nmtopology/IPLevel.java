/*
 * Stand-in for the Extended Topology API's value for the IP level of an entity (4 or 6): a plain replacement.
 */
package com.hp.ov.nmtopology;

public class IPLevel {

    private final int value;

    public IPLevel(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}

/*
 * Stand-in for the Extended Topology API's value for the state of an address's ping agent: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class PingState {

    private final int value;

    public PingState(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}

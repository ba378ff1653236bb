/*
 * Stand-in for the Extended Topology API's value for the state of a node's SNMP agent: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class SnmpState {

    private final int value;

    public SnmpState(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}

/*
 * Stand-in for the Extended Topology API's value for an interface's operational status: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class IFOperStatus {

    private final String name;

    public IFOperStatus(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}

/*
 * Stand-in for the Extended Topology API's value for an interface's administrative status: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class IFAdminStatus {

    private final String name;

    public IFAdminStatus(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}

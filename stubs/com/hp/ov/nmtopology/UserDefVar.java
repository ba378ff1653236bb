/*
 * Stand-in for the Extended Topology API's user defined variable: a plain replacement.
 */
package com.hp.ov.nmtopology;

public class UserDefVar {

    private final String name;
    private final String value;

    public UserDefVar(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String toString() {
        return name + " = " + value;
    }
}

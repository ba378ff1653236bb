/*
 * Stand-in for the Extended Topology API's status of an object: a plain replacement.
 */
package com.hp.ov.nmtopology;

/**
 * A status by its name; its number is the station's status number that the pages render.
 */
public class ObjectStatus {

    private static final String[] NAMES = {
        "Unknown", "Normal", "Warning", "Minor", "Major", "Critical", "Unmanaged", "Disabled"
    };

    private final int number;

    // an unknown or missing name gives Unknown
    public ObjectStatus(String name) {
        int found = 0;
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(name)) {
                found = i;
            }
        }
        this.number = found;
    }

    public int getNNMTopMStatusNum() {
        return number;
    }

    public String toString() {
        return NAMES[number];
    }
}

/*
 * Stand-in for the Extended Topology API's object identifier: a plain replacement.
 */
package com.hp.ov.nmtopology;

/**
 * Either an object's UUID or a base topology ovw id.
 */
public class ObjID {

    private final String uuid;
    private final long value;

    public ObjID(String uuid) {
        this.uuid = uuid;
        this.value = 0;
    }

    public ObjID(int value) {
        this.uuid = null;
        this.value = value;
    }

    // the ovw id; 0 for a UUID
    public long getLongValue() {
        return value;
    }

    public String toString() {
        return uuid != null ? uuid : Long.toString(value);
    }

    public boolean equals(Object other) {
        return other instanceof ObjID && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}

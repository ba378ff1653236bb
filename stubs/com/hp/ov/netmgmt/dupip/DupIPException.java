/*
 * Stand-in for the management station's overlapping-address error: a plain replacement.
 */
package com.hp.ov.netmgmt.dupip;

// thrown when the overlapping-address domains can't be read
public class DupIPException extends Exception {

    public DupIPException(String message) {
        super(message);
    }
}

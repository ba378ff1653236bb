/*
 * Stand-in for the management station's topology error: a plain replacement of the station's
 * class, not the station itself.
 */
package com.hp.ov.topology;

// thrown when the station's topology can't answer a request
public class TopmdException extends Exception {

    public TopmdException(String message) {
        super(message);
    }
}

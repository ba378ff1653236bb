/*
 * Stand-in for the Extended Topology API's error: a plain replacement.
 */
package com.hp.ov.nmtopology;

// thrown when the Extended Topology can't answer a request, or holds no such object
public class NmosTopoAPIException extends Exception {

    public NmosTopoAPIException(String message) {
        super(message);
    }
}

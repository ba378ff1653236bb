/*
 * Stand-in for the management station's topology event listener: the stand-in station reads its
 * topology from a data file and sends no topology events.
 */
package com.hp.ov.topology;

public final class TopoEventThread {

    private TopoEventThread() {
    }

    // the stand-in station sends no events
    public static int getNumEventsReceived() {
        return 0;
    }
}

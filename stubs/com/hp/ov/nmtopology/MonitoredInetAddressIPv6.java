/*
 * Stand-in for a polled IPv6 address of the Extended Topology API, read from the stand-in's data
 * file.
 */
package com.hp.ov.nmtopology;

import org.w3c.dom.Element;

public class MonitoredInetAddressIPv6 extends Address {

    MonitoredInetAddressIPv6(Element element) {
        super(element);
    }

    public PingStatus getPingStatus() {
        return new PingStatus(new ObjectStatus(element.getAttribute("pingStatus")));
    }

    // the UUID of the address's subnet
    public ObjID getSubnetID() {
        return new ObjID(element.getAttribute("subnet"));
    }
}

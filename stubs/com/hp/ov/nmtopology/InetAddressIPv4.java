/*
 * Stand-in for an IPv4 address of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import org.w3c.dom.Element;

public class InetAddressIPv4 extends Address {

    InetAddressIPv4(Element element) {
        super(element);
    }

    // the address as seen from outside its overlapping-address domain
    public String getPublicAddressAsString() {
        return element.hasAttribute("public") ? element.getAttribute("public") : getAddressAsString();
    }

    public Long getAddressID() {
        return PreloadTopo.number(element, "id");
    }

    // the ovw id of the interface the address belongs to
    public Long getAssEntID() {
        return PreloadTopo.number((Element) element.getParentNode(), "ovwid");
    }

    public boolean isSubnetAddress() {
        return "true".equals(element.getAttribute("subnetAddress"));
    }

    // the id of the address's overlapping-address domain; 0 for none
    public long getRouteDistinguisher() {
        return PreloadTopo.number(element, "rd");
    }
}

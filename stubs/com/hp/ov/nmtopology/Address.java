/*
 * Stand-in for an address of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class Address {

    protected final Element element;

    Address(Element element) {
        this.element = element;
    }

    // the address of the element's type: ipv4, ipv6 or dns
    static Address of(Element element) {
        String type = element.getAttribute("type");
        if (type.equals("ipv4")) {
            return new InetAddressIPv4(element);
        } else if (type.equals("ipv6")) {
            return new MonitoredInetAddressIPv6(element);
        }
        return new InetAddressDNS(element);
    }

    // the addresses of the list that have the type
    public static List getAddressesByType(List addresses, AddressType type) {
        List<Address> byType = new ArrayList<Address>();
        for (Object address : addresses) {
            if (((Address) address).getAddressType().equals(type)) {
                byType.add((Address) address);
            }
        }
        return byType;
    }

    public String getAddressAsString() {
        return element.getAttribute("value");
    }

    public AddressType getAddressType() {
        return AddressType.of(element.getAttribute("type"));
    }

    public PingState getPingState() {
        return new PingState((int) PreloadTopo.number(element, "ping"));
    }
}

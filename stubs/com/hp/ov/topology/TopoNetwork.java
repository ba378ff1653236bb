/*
 * Stand-in for an IP network of the base topology, read from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public class TopoNetwork extends TopoObj {

    TopoNetwork(Element element) {
        super(element);
    }

    public String getNetworkMask() {
        return text("mask");
    }

    public String getNetworkNumber() {
        return text("number");
    }
}

/*
 * Stand-in for a network interface of the management station's base topology, read from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public class TopoNetInterface extends TopoObj {

    TopoNetInterface(Element element) {
        super(element);
    }
}

/*
 * Stand-in for a node of the management station's base topology, read from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public class TopoNode extends TopoObj {

    TopoNode(Element element) {
        super(element);
    }
}

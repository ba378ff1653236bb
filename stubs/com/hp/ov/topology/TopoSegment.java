/*
 * Stand-in for a segment of the management station's base topology, read from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public class TopoSegment extends TopoObj {

    TopoSegment(Element element) {
        super(element);
    }
}

/*
 * Stand-in for an HSRP group of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import org.w3c.dom.Element;

public class NmosHSRP extends NmosEntity {

    NmosHSRP(Element element) {
        super(element);
    }

    public int getHSRPNumber() {
        return number("number");
    }
}

/*
 * Stand-in for a DNS name of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import org.w3c.dom.Element;

public class InetAddressDNS extends Address {

    InetAddressDNS(Element element) {
        super(element);
    }
}

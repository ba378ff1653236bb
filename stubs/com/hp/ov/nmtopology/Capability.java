/*
 * Stand-in for the Extended Topology API's value for a capability of a node or interface: a plain replacement.
 */
package com.hp.ov.nmtopology;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class Capability {

    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    // the capabilities of the element's comma separated capabilities attribute
    static List<Capability> listOf(Element element) {
        List<Capability> capabilities = new ArrayList<Capability>();
        for (String name : element.getAttribute("capabilities").split(",")) {
            if (name.trim().length() > 0) {
                capabilities.add(new Capability(name.trim()));
            }
        }
        return capabilities;
    }

    public String toString() {
        return name;
    }
}

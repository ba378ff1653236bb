/*
 * Stand-in for the management station's overlapping-address domains, read from the stand-in's
 * data file.
 */
package com.hp.ov.netmgmt.dupip;

import com.hp.ov.topology.PreloadTopo;
import com.hp.ov.topology.TopmdException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class RouteDistinguisher {

    private final int id;
    private final String name;

    private RouteDistinguisher(int id, String name) {
        this.id = id;
        this.name = name;
    }

    // the overlapping-address domains the station is configured with
    public static List<RouteDistinguisher> getDupIPconfigurations() throws DupIPException {
        List<RouteDistinguisher> configurations = new ArrayList<RouteDistinguisher>();
        try {
            for (Element rd : PreloadTopo.getElements(PreloadTopo.getTopology(), "routeDistinguisher")) {
                configurations.add(new RouteDistinguisher((int) PreloadTopo.number(rd, "id"), rd.getAttribute("name")));
            }
        } catch (TopmdException e) {
            throw new DupIPException(e.getMessage());
        }
        return configurations;
    }

    // the domain with the id, or null
    public static RouteDistinguisher find(List<RouteDistinguisher> configurations, int id) {
        for (RouteDistinguisher rd : configurations) {
            if (rd.id == id) {
                return rd;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}

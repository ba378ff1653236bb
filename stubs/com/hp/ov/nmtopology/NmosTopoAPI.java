/*
 * Stand-in for the station's Extended Topology API: it answers from the stand-in's data file,
 * loaded by PreloadTopo, instead of the station.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;
import com.hp.ov.topology.TopmdException;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class NmosTopoAPI {

    public NmosTopoAPI(Locale locale) {
    }

    private static Element topology() throws NmosTopoAPIException {
        try {
            return PreloadTopo.getTopology();
        } catch (TopmdException e) {
            throw new NmosTopoAPIException(e.getMessage());
        }
    }

    // the element named kind whose attribute has the value; throws when there is none
    private static Element find(String kind, String attribute, String value) throws NmosTopoAPIException {
        Element element;
        try {
            element = PreloadTopo.findElement(kind, attribute, value);
        } catch (TopmdException e) {
            throw new NmosTopoAPIException(e.getMessage());
        }
        if (element == null) {
            throw new NmosTopoAPIException("No " + kind + " with the " + attribute + " " + value
                    + " was found in the Extended Topology.");
        }
        return element;
    }

    // the node with the name or short name, or with an address of that value; null when none
    public NmosNode getNodeByName(String name) throws NmosTopoAPIException {
        for (Element node : PreloadTopo.getElements(topology(), "node")) {
            boolean found = name.equalsIgnoreCase(node.getAttribute("name"))
                    || name.equalsIgnoreCase(node.getAttribute("shortName"));
            for (Element address : PreloadTopo.getElements(node, "address")) {
                found = found || name.equalsIgnoreCase(address.getAttribute("value"));
            }
            if (found) {
                return new NmosNode(node);
            }
        }
        return null;
    }

    public NmosNode getNodeByObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosNode(find("node", "uuid", id.toString()));
    }

    public NmosNode getNodeByNNMObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosNode(find("node", "ovwid", Long.toString(id.getLongValue())));
    }

    public NmosInterface getInterfaceByObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosInterface(find("interface", "uuid", id.toString()));
    }

    public NmosInterface getInterfaceByNNMObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosInterface(find("interface", "ovwid", Long.toString(id.getLongValue())));
    }

    public NmosVlan getVlanByObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosVlan(find("vlan", "uuid", id.toString()));
    }

    public NmosHSRP getHSRPByObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosHSRP(find("hsrp", "uuid", id.toString()));
    }

    public NmosEntity getSubnetByObjID(ObjID id) throws NmosTopoAPIException {
        return new NmosEntity(find("subnet", "uuid", id.toString()));
    }

    // the API's own messages for the locale: the stand-in has none, so null (English)
    public ResourceBundle getResourceBundle() {
        return null;
    }

    // ready when the data is loaded
    public boolean isTopologyReady() {
        try {
            topology();
            return true;
        } catch (NmosTopoAPIException e) {
            return false;
        }
    }

    public NmosTopoInfo getTopoInfo() {
        try {
            return new NmosTopoInfo(topology());
        } catch (NmosTopoAPIException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}

/*
 * Stand-in for a Layer 2 connection of the Extended Topology API, read from the stand-in's data
 * file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class NmosConnData {

    private final Element element;

    NmosConnData(Element element) {
        this.element = element;
    }

    // the connections whose source or destination attribute holds the id
    static List<NmosConnData> involving(Element topology, String source, String destination, ObjID id) {
        List<NmosConnData> connections = new ArrayList<NmosConnData>();
        for (Element conn : PreloadTopo.getElements(topology, "connection")) {
            if (conn.getAttribute(source).equals(id.toString()) || conn.getAttribute(destination).equals(id.toString())) {
                connections.add(new NmosConnData(conn));
            }
        }
        return connections;
    }

    public ObjID getSrcNodeObjID() {
        return new ObjID(element.getAttribute("srcNode"));
    }

    public ObjID getSrcInterfaceObjID() {
        return new ObjID(element.getAttribute("srcInterface"));
    }

    public ObjID getDestInterfaceObjID() {
        return new ObjID(element.getAttribute("destInterface"));
    }

    public ObjID getDestNodeObjID() {
        return new ObjID(element.getAttribute("destNode"));
    }
}

/*
 * Stand-in for a node of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

public class NmosNode extends NmosEntity {

    NmosNode(Element element) {
        super(element);
    }

    public String getSNMPSysOID() {
        return text("sysOid");
    }

    public NodeProperty getNodeProperty() {
        return new NodeProperty(element);
    }

    public List<Capability> getCapabilities() {
        return Capability.listOf(element);
    }

    public boolean isRouter() {
        return "true".equals(text("router"));
    }

    public boolean isManageable() {
        return "true".equals(text("manageable"));
    }

    public Set<ObjID> getInterfaceIDSet() {
        Set<ObjID> ids = new LinkedHashSet<ObjID>();
        for (Element itf : PreloadTopo.getElements(element, "interface")) {
            ids.add(new ObjID(itf.getAttribute("uuid")));
        }
        return ids;
    }

    public List<NmosInterface> getInterfaceList() throws NmosTopoAPIException {
        List<NmosInterface> interfaces = new ArrayList<NmosInterface>();
        for (Element itf : PreloadTopo.getElements(element, "interface")) {
            interfaces.add(new NmosInterface(itf));
        }
        return interfaces;
    }

    // the VLANs that one of the node's interfaces belongs to
    public List<NmosVlanInfo> getVlanInfoList() {
        Set<ObjID> interfaceIDs = getInterfaceIDSet();
        List<NmosVlanInfo> vlans = new ArrayList<NmosVlanInfo>();
        for (Element vlan : PreloadTopo.getElements(topology(), "vlan")) {
            List<ObjID> members = new NmosVlan(vlan).objIDs("interfaces");
            members.retainAll(interfaceIDs);
            if (!members.isEmpty()) {
                vlans.add(new NmosVlanInfo(new ObjID(vlan.getAttribute("uuid"))));
            }
        }
        return vlans;
    }

    // the Layer 2 connections that start or end at the node
    public List<NmosConnData> getConnDataList() {
        return NmosConnData.involving(topology(), "srcNode", "destNode", getObjID());
    }
}

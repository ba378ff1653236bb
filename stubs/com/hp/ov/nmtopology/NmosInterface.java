/*
 * Stand-in for an interface of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Interfaces sort by their ifIndex, then by name.
 */
public class NmosInterface extends NmosEntity implements Comparable<NmosInterface> {

    NmosInterface(Element element) {
        super(element);
    }

    public IFProperty getIfProperty() {
        return new IFProperty(this);
    }

    public String getCardLocation() {
        return text("card");
    }

    public int getPortNumber() {
        return number("port");
    }

    public int getAuxPortNumber() {
        return number("auxPort");
    }

    public List<Address> getAllAddresses() throws NmosTopoAPIException {
        List<Address> addresses = new ArrayList<Address>();
        for (Element address : PreloadTopo.getElements(element, "address")) {
            addresses.add(Address.of(address));
        }
        return addresses;
    }

    // the interfaces at the other end of the interface's Layer 2 connections
    public List<NmosInterface> getConnectedL2Interfaces() {
        List<NmosInterface> connected = new ArrayList<NmosInterface>();
        for (NmosConnData conn : getConnectionData()) {
            ObjID other = getObjID().equals(conn.getSrcInterfaceObjID())
                    ? conn.getDestInterfaceObjID() : conn.getSrcInterfaceObjID();
            for (Element itf : PreloadTopo.getElements(topology(), "interface")) {
                if (itf.getAttribute("uuid").equals(other.toString())) {
                    connected.add(new NmosInterface(itf));
                }
            }
        }
        return connected;
    }

    public List<ObjID> getHSRPObjIDList() {
        return objIDs("hsrp");
    }

    // the VLANs the interface belongs to
    public List<NmosVlan> getVLANs() throws NmosTopoAPIException {
        List<NmosVlan> vlans = new ArrayList<NmosVlan>();
        for (Element element : PreloadTopo.getElements(topology(), "vlan")) {
            NmosVlan vlan = new NmosVlan(element);
            if (vlan.objIDs("interfaces").contains(getObjID())) {
                vlans.add(vlan);
            }
        }
        return vlans;
    }

    // the Layer 2 connections that start or end at the interface
    public List<NmosConnData> getConnectionData() {
        return NmosConnData.involving(topology(), "srcInterface", "destInterface", getObjID());
    }

    public int compareTo(NmosInterface other) {
        int byIndex = Integer.compare(number("ifIndex"), other.number("ifIndex"));
        return byIndex != 0 ? byIndex : String.valueOf(getName()).compareTo(String.valueOf(other.getName()));
    }
}

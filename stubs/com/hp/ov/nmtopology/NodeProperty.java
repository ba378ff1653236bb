/*
 * Stand-in for the Extended Topology API's SNMP properties of a node, read from the stand-in's data
 * file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.util.List;

import org.w3c.dom.Element;

public class NodeProperty {

    private final Element node;

    NodeProperty(Element node) {
        this.node = node;
    }

    public String getSysContact() {
        return PreloadTopo.text(node, "contact");
    }

    public String getSysLocation() {
        return PreloadTopo.text(node, "location");
    }

    public String getSysOID() {
        return PreloadTopo.text(node, "sysOid");
    }

    // null when the data file records no SNMP state
    public SnmpState getSnmpState() {
        return node.hasAttribute("snmpState") ? new SnmpState((int) PreloadTopo.number(node, "snmpState")) : null;
    }

    public List<Capability> getCapabilityList() {
        return Capability.listOf(node);
    }

    // the node's IPv4 address that its managementAddress attribute names, or null
    public InetAddressIPv4 getV4ManagementAddress() {
        for (Element address : PreloadTopo.getElements(node, "address")) {
            if (address.getAttribute("type").equals("ipv4")
                    && address.getAttribute("value").equals(node.getAttribute("managementAddress"))) {
                return new InetAddressIPv4(address);
            }
        }
        return null;
    }
}

/*
 * Stand-in for the Extended Topology API's figures, counted from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.PreloadTopo;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class NmosTopoInfo {

    private final int nodes;
    private final int interfaces;
    private final int vlans;

    NmosTopoInfo(Element topology) {
        nodes = PreloadTopo.getElements(topology, "node").size();
        interfaces = PreloadTopo.getElements(topology, "interface").size();
        vlans = PreloadTopo.getElements(topology, "vlan").size();
    }

    public String toHtml(Locale locale, ResourceBundle bundle) {
        StringBuffer sb = new StringBuffer("<UL>\n");
        HtmlUtil.appendListItem(sb, "Nodes: " + nodes);
        HtmlUtil.appendListItem(sb, "Interfaces: " + interfaces);
        HtmlUtil.appendListItem(sb, "VLANs: " + vlans);
        sb.append("</UL>\n");
        return sb.toString();
    }
}

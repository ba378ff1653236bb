/*
 * Stand-in for the management station's topology figures, counted from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public class TopoInfo {

    private static final String[][] KINDS = {
        {"station", "Stations"},
        {"network", "Networks"},
        {"segment", "Segments"},
        {"node", "Nodes"},
        {"interface", "Interfaces"},
    };

    private final int[] counts = new int[KINDS.length];

    TopoInfo(Element topology) {
        for (int i = 0; i < KINDS.length; i++) {
            for (Element element : PreloadTopo.getElements(topology, KINDS[i][0])) {
                if (element.hasAttribute("ovwid")) {
                    counts[i]++;
                }
            }
        }
    }

    public String toHtml(BrowserInfo bInfo) {
        StringBuffer sb = new StringBuffer("<UL>\n");
        for (int i = 0; i < KINDS.length; i++) {
            HtmlUtil.appendListItem(sb, KINDS[i][1] + ": " + counts[i]);
        }
        sb.append("</UL>\n");
        return sb.toString();
    }
}

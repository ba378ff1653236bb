/*
 * Stand-in for the management station's version information, read from the stand-in's data file.
 */
package com.hp.ov.config;

import com.hp.ov.topology.Debug;
import com.hp.ov.topology.PreloadTopo;
import com.hp.ov.topology.TopmdException;

import org.w3c.dom.Element;

public class VersionInfo {

    // null when the data file can't be loaded: the version is then empty
    private Element version = null;

    public VersionInfo() {
        try {
            version = PreloadTopo.getElements(PreloadTopo.getTopology(), "version").get(0);
        } catch (TopmdException e) {
            Debug.warning(e.getMessage());
        }
    }

    // the version's elements, as XML
    public String getXML() {
        if (version == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Element item : PreloadTopo.getElements(version, "*")) {
            if (sb.length() > 0) {
                sb.append("\n    ");
            }
            String text = item.getTextContent().replace("&", "&amp;").replace("<", "&lt;");
            sb.append("<").append(item.getTagName()).append(">").append(text);
            sb.append("</").append(item.getTagName()).append(">");
        }
        return sb.toString();
    }

    public String getCopyright() {
        return version == null ? "" : version.getAttribute("copyright");
    }
}

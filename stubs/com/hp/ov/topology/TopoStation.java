/*
 * Stand-in for a management or collection station of the base topology, read from the stand-in's
 * data file.
 */
package com.hp.ov.topology;

import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class TopoStation extends TopoObj {

    TopoStation(Element element) {
        super(element);
    }

    public String getIsLocalString(BrowserInfo bInfo) {
        return "true".equals(text("local")) ? "Local" : "Remote";
    }

    public String getStationTypeLocaleStr(ResourceBundle bundle) {
        return text("type");
    }

    // the kind of licence key the station runs on, as the data file records it
    public String getIsForeverKeyString(BrowserInfo bInfo) {
        return "true".equals(text("foreverKey")) ? "Permanent" : "Temporary";
    }

    public String getLicensedNodesString() {
        return text("licensedNodes");
    }

    public String getDescription() {
        return text("description");
    }

    public String getVersionString() {
        return text("version");
    }
}

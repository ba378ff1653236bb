/*
 * Stand-in for a VLAN of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class NmosVlan extends NmosEntity {

    NmosVlan(Element element) {
        super(element);
    }

    // the VLAN's name, made unique by the switch that identifies it
    public String getUniqueVlanName(ResourceBundle bundle) {
        return getName() + " (" + getIdentifyingSwitch() + ")";
    }

    public String getIdentifyingSwitch() {
        return text("switch");
    }
}

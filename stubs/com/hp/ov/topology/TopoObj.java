/*
 * Stand-in for an object of the management station's base topology, read from the stand-in's
 * data file.
 */
package com.hp.ov.topology;

import com.hp.ov.nmtopology.ObjectStatus;

import org.w3c.dom.Element;

/**
 * An object of the base topology: an element of the data file that has an ovwid.
 */
public class TopoObj {

    protected final Element element;

    protected TopoObj(Element element) {
        this.element = element;
    }

    // the object of the element's kind, or null when the element is no base topology object
    static TopoObj create(Element element) {
        String kind = element.getTagName();
        if (!element.hasAttribute("ovwid")) {
            return null;
        } else if (kind.equals("station")) {
            return new TopoStation(element);
        } else if (kind.equals("network")) {
            return new TopoNetwork(element);
        } else if (kind.equals("segment")) {
            return new TopoSegment(element);
        } else if (kind.equals("node")) {
            return new TopoNode(element);
        } else if (kind.equals("interface")) {
            return new TopoNetInterface(element);
        }
        return null;
    }

    protected String text(String attribute) {
        return PreloadTopo.text(element, attribute);
    }

    public int getOvwId() {
        return (int) PreloadTopo.number(element, "ovwid");
    }

    public String getName() {
        return text("name");
    }

    public String getLabel() {
        return text("label");
    }

    public String getSymbol() {
        return text("symbol");
    }

    public int getStatusNum() {
        return new ObjectStatus(text("status")).getNNMTopMStatusNum();
    }
}

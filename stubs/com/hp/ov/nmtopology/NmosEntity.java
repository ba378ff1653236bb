/*
 * Stand-in for an entity of the Extended Topology API, read from the stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

/**
 * One element of the data file: a node, interface, VLAN, HSRP group or subnet.
 */
public class NmosEntity {

    protected final Element element;

    NmosEntity(Element element) {
        this.element = element;
    }

    protected String text(String attribute) {
        return PreloadTopo.text(element, attribute);
    }

    protected int number(String attribute) {
        return (int) PreloadTopo.number(element, attribute);
    }

    // the entities of a space separated list of UUIDs
    protected List<ObjID> objIDs(String attribute) {
        List<ObjID> ids = new ArrayList<ObjID>();
        for (String uuid : element.getAttribute(attribute).trim().split("\\s+")) {
            if (uuid.length() > 0) {
                ids.add(new ObjID(uuid));
            }
        }
        return ids;
    }

    // the root element of the data file
    protected Element topology() {
        return element.getOwnerDocument().getDocumentElement();
    }

    public String getName() {
        return text("name");
    }

    public String getShortName() {
        String shortName = text("shortName");
        return shortName != null ? shortName : getName();
    }

    public String getDescr() {
        return text("descr");
    }

    public String getID() {
        return getObjID().toString();
    }

    public ObjID getObjID() {
        return new ObjID(text("uuid"));
    }

    // the base topology's ovw id; 0 when the entity is not in the base topology
    public ObjID getNNMObjID() {
        return new ObjID(number("ovwid"));
    }

    public IPLevel getIPLevel() {
        return new IPLevel(number("ipLevel") == 6 ? 6 : 4);
    }

    public ObjectStatus getOverallObjectStatus() {
        return new ObjectStatus(text("status"));
    }

    public ObjectStatus getV6OverallStatus() {
        return status("v6Status");
    }

    public ObjectStatus getV6GlobalStatus() {
        return status("v6GlobalStatus");
    }

    public ObjectStatus getV6SiteStatus() {
        return status("v6SiteStatus");
    }

    private ObjectStatus status(String attribute) {
        return element.hasAttribute(attribute) ? new ObjectStatus(text(attribute)) : null;
    }

    public Date getStatusChangeTime() {
        return date("statusChanged");
    }

    public Date getChangeTime() {
        return date("changed");
    }

    public Date getCreateTime() {
        return date("created");
    }

    private Date date(String attribute) {
        return element.hasAttribute(attribute) ? Date.from(Instant.parse(text(attribute))) : null;
    }

    // "Node", "Interface", "Vlan", "Hsrp" or "Subnet", after the element
    public String getEntityType() {
        String kind = element.getTagName();
        return Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
    }

    public List<UserDefVar> getUserDefVars() {
        List<UserDefVar> vars = new ArrayList<UserDefVar>();
        for (Element var : PreloadTopo.getElements(element, "userVar")) {
            if (var.getParentNode() == element) {
                vars.add(new UserDefVar(var.getAttribute("name"), var.getAttribute("value")));
            }
        }
        return vars;
    }
}

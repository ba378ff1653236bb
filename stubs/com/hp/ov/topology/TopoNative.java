/*
 * Stand-in for the management station's native topology calls: it answers from the stand-in's data
 * file instead of the station.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public final class TopoNative {

    private TopoNative() {
    }

    // the figures of the loaded base topology
    public static TopoInfo getTopoInfo() throws TopmdException {
        return new TopoInfo(PreloadTopo.getTopology());
    }

    /**
     * The base topology object with that name; or the interface with that IP address or physical
     * address.
     */
    public static TopoObj createTopoObjByName(String name) throws TopmdException {
        for (Element element : PreloadTopo.getElements(PreloadTopo.getTopology(), "*")) {
            TopoObj object = TopoObj.create(element);
            if (object != null && (name.equals(object.getName()) || isInterfaceAddress(element, name))) {
                return object;
            }
        }
        throw new TopmdException("No object has the name, IP address or physical address " + name + ".");
    }

    private static boolean isInterfaceAddress(Element element, String name) {
        if (!element.getTagName().equals("interface")) {
            return false;
        }
        if (name.equalsIgnoreCase(element.getAttribute("physAddress"))) {
            return true;
        }
        for (Element address : PreloadTopo.getElements(element, "address")) {
            if (!address.getAttribute("type").equals("dns") && name.equalsIgnoreCase(address.getAttribute("value"))) {
                return true;
            }
        }
        return false;
    }

    // the symbol class of the longest sysObjectID prefix that the sysObjectID starts with
    public static String getSymbolClassAndType(String sysOid) throws TopmdException {
        String symbolClass = null;
        int matched = -1;
        for (Element symbol : PreloadTopo.getElements(PreloadTopo.getTopology(), "symbol")) {
            String prefix = symbol.getAttribute("oidPrefix");
            if ((sysOid.equals(prefix) || sysOid.startsWith(prefix + ".")) && prefix.length() > matched) {
                symbolClass = symbol.getAttribute("class");
                matched = prefix.length();
            }
        }
        if (symbolClass == null) {
            throw new TopmdException("No symbol class is known for the sysObjectID " + sysOid + ".");
        }
        return symbolClass;
    }
}

/*
 * Stand-in for the Extended Topology API's SNMP properties of an interface, read from the
 * stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class IFProperty {

    private static final String[] SPEED_UNITS = {"bps", "Kbps", "Mbps", "Gbps", "Tbps"};

    private final Element itf;

    IFProperty(Element itf) {
        this.itf = itf;
    }

    private String text(String attribute) {
        return PreloadTopo.text(itf, attribute);
    }

    private int number(String attribute) {
        return (int) PreloadTopo.number(itf, attribute);
    }

    public int getIFIndex() {
        return number("ifIndex");
    }

    public String getIFName() {
        return text("ifName");
    }

    public String getIFAlias() {
        return text("ifAlias");
    }

    public int getIFType() {
        return number("ifType");
    }

    public String getVendorCardId() {
        return text("vendorCard");
    }

    public int getPortNumber() {
        return number("port");
    }

    public int getVendorPortNumber() {
        return number("vendorPort");
    }

    public boolean isIfSpeedValid() {
        return PreloadTopo.number(itf, "speed") > 0;
    }

    // the speed in bits per second, in the largest unit that keeps it at 1 or more
    public String getIfSpeedFormatted(ResourceBundle bundle) {
        BigDecimal speed = BigDecimal.valueOf(PreloadTopo.number(itf, "speed"));
        BigDecimal thousand = BigDecimal.valueOf(1000);
        int unit = 0;
        while (unit < SPEED_UNITS.length - 1 && speed.compareTo(thousand) >= 0) {
            speed = speed.divide(thousand);
            unit++;
        }
        return speed.stripTrailingZeros().toPlainString() + " " + SPEED_UNITS[unit];
    }

    public String getPhysicalAddress() {
        return text("physAddress");
    }

    public IFAdminStatus getIfAdminStatus() {
        return itf.hasAttribute("admin") ? new IFAdminStatus(text("admin")) : null;
    }

    public IFOperStatus getIfOperStatus() {
        return itf.hasAttribute("oper") ? new IFOperStatus(text("oper")) : null;
    }

    public int getVCI() {
        return number("vci");
    }

    public int getVPI() {
        return number("vpi");
    }

    public List<Capability> getCapabilityList() {
        return Capability.listOf(itf);
    }
}

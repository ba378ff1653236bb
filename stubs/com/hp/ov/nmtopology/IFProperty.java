/*
 * Stand-in for the Extended Topology API's SNMP properties of an interface, read from the
 * stand-in's data file.
 */
package com.hp.ov.nmtopology;

import com.hp.ov.topology.PreloadTopo;

import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;

public class IFProperty {

    private static final String[] SPEED_UNITS = {"bps", "Kbps", "Mbps", "Gbps", "Tbps"};

    private final NmosInterface itf;

    IFProperty(NmosInterface itf) {
        this.itf = itf;
    }

    public int getIFIndex() {
        return itf.number("ifIndex");
    }

    public String getIFName() {
        return itf.text("ifName");
    }

    public String getIFAlias() {
        return itf.text("ifAlias");
    }

    public int getIFType() {
        return itf.number("ifType");
    }

    public String getVendorCardId() {
        return itf.text("vendorCard");
    }

    public int getPortNumber() {
        return itf.number("port");
    }

    public int getVendorPortNumber() {
        return itf.number("vendorPort");
    }

    public boolean isIfSpeedValid() {
        return PreloadTopo.number(itf.element, "speed") > 0;
    }

    // the speed in bits per second, in the largest unit that keeps it at 1 or more
    public String getIfSpeedFormatted(ResourceBundle bundle) {
        BigDecimal speed = BigDecimal.valueOf(PreloadTopo.number(itf.element, "speed"));
        BigDecimal thousand = BigDecimal.valueOf(1000);
        int unit = 0;
        while (unit < SPEED_UNITS.length - 1 && speed.compareTo(thousand) >= 0) {
            speed = speed.divide(thousand);
            unit++;
        }
        return speed.stripTrailingZeros().toPlainString() + " " + SPEED_UNITS[unit];
    }

    public String getPhysicalAddress() {
        return itf.text("physAddress");
    }

    public IFAdminStatus getIfAdminStatus() {
        return itf.text("admin") != null ? new IFAdminStatus(itf.text("admin")) : null;
    }

    public IFOperStatus getIfOperStatus() {
        return itf.text("oper") != null ? new IFOperStatus(itf.text("oper")) : null;
    }

    public int getVCI() {
        return itf.number("vci");
    }

    public int getVPI() {
        return itf.number("vpi");
    }

    public List<Capability> getCapabilityList() {
        return Capability.listOf(itf.element);
    }
}

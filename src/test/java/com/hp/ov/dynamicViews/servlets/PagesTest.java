/*
 * Drives each servlet through service() with a mocked GET request and checks fragments of the
 * written page against the sample topology. Extended Topology is switched on by setting the static
 * flag TopoDetailRequestInfo.useExtendedTopology directly. Some tests point the data-file system
 * property at an edited copy of the sample data. Both are JVM-wide settings, so each test restores
 * them afterwards.
 */
package com.hp.ov.dynamicViews.servlets;

import static com.hp.ov.dynamicViews.servlets.PageRequest.assertHas;
import static org.junit.Assert.assertFalse;

import com.hp.ov.topology.PreloadTopo;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * One test a page, through the servlets as the container calls them, on the sample data.
 */
public class PagesTest {

    /**
     * Runs after every test, whatever its outcome, so a flag or data file changed by one test
     * cannot leak into the next; test order is not fixed.
     */
    @After
    public void restoreLicensingAndData() {
        TopoDetailRequestInfo.useExtendedTopology = false;
        System.setProperty(PreloadTopo.DATA_FILE_PROPERTY, PageRequest.SAMPLE_DATA);
    }

    @Test
    public void versionIsTheStationsVersionAsXml() throws Exception {
        // An empty query still goes through doGet; the page is expected to be an XML document with
        // the station's version and build.
        String page = PageRequest.get(new VersionServlet(), "");
        assertHas(page, "<?xml version=\"1.0\"", "<!DOCTYPE OVNNMVersion SYSTEM \"OVNNMVersion.dtd\">",
                "<OVNNMVersion>", "<Version>7.51</Version>", "<Build>2026.12.01</Build>", "</OVNNMVersion>");
    }

    @Test
    public void summaryShowsBothTopologiesAndTheDebugListOnRequest() throws Exception {
        String page = PageRequest.get(new SummaryServlet(), "");
        assertHas(page, "<TITLE>Topology Summary</TITLE>", "<A HREF=\"/topology/summary\">",
                "Stations: 1", "Networks: 2", "Segments: 1", "Nodes: 2", "Interfaces: 5",
                "Extended Topology is not enabled.", "</HTML>");
        // The debug list appears only when the request asks for it, as the next two requests do.
        assertFalse(page.contains("Additional Debug Information"));

        // The page names the parameter that caused the list, with its ampersand written as an
        // entity.
        assertHas(PageRequest.get(new SummaryServlet(), "debug=1"), "due to &amp;debug=1", "Topology preload #",
                "Number of servlet requests received: ", "Number events received: 0");
        // The test expects the list for a verbose parameter even when its value is 0, and the note
        // still names &verbose=1.
        assertHas(PageRequest.get(new SummaryServlet(), "verbose=0"), "due to &amp;verbose=1");
    }

    @Test
    public void detailsWithoutIdentifierShowTheForm() throws Exception {
        // With no identifier the detail servlet shows its lookup form, which submits back to
        // itself by GET.
        String page = PageRequest.get(new TopoDetailServlet(), "");
        assertHas(page, "<H1>Topology Details</H1>", "<FORM METHOD=\"GET\" ACTION=\"/topology/topoDetail\"",
                "NAME=\"objectType\"", "<OPTION VALUE=\"uuid\">", "NAME=\"objectValue\"",
                "TYPE=\"submit\" VALUE=\"Show Details\"");
    }

    @Test
    public void baseTopologyNodeRedirectsToTheStationsDump() throws Exception {
        // The flag is off here (the @After restores it), so the base topology answers. The link's
        // url carries its own target attribute, which HtmlUtil copies as it is into both the
        // Refresh header and the link.
        String page = PageRequest.get(new TopoDetailServlet(), "name=router1.example.com");
        assertHas(page, "CONTENT=\"0; URL=/cgi-bin/ovtopodump.ovpl?node=100\" target=\"ovtopIf\"",
                "<A HREF=\"/cgi-bin/ovtopodump.ovpl?node=100\" target=\"ovtopIf\"");
    }

    @Test
    public void extendedTopologyNodeDetailsByNameUuidAndOvwId() throws Exception {
        TopoDetailRequestInfo.useExtendedTopology = true;
        TopoDetailServlet servlet = new TopoDetailServlet();

        // A request without requestType returns a frameset whose two frames call the same servlet
        // again, with navFrame and bodyFrame.
        assertHas(PageRequest.get(servlet, "name=router1"), "<TITLE>Node router1 Details</TITLE>",
                "<FRAME name=\"navFrame\" src=\"/topology/topoDetail?name=router1&requestType=navFrame\">",
                "<FRAME name=\"bodyFrame\" src=\"/topology/topoDetail?name=router1&requestType=bodyFrame\">");
        // The uuid ending in 0100 and ovwid 100 are expected to find the same node as
        // name=router1.
        assertHas(PageRequest.get(servlet, "uuid=1b7e0000-0000-4000-8000-000000000100&requestType=navFrame"),
                "<h1>Node Details for router1</h1>", "getFrameRef('general')", "getFrameRef('layer2')");
        assertHas(PageRequest.get(servlet, "ovwid=100&requestType=bodyFrame"),
                "<H2>router1.example.com (router1)</H2>", "statusMinor.gif", "<IMG SRC=\"/topology/images/router.gif\"",
                "<li>Router</li>", "Management IP Address: </B>198.51.100.1", "Customer A (7)",
                "owner = Network Operations", "Total Number of Interfaces: </B>3", "router1.example.com:Se1/0",
                "VLAN10 (switch1.example.com)", "Total Number of Layer 2 Connections: </B>1",
                "switch1.example.com:port1");

        // a name with markup is text; a connection to a node that is gone still shows its row
        PageRequest.useSampleDataWith("shortName=\"router1\"", "shortName=\"R&amp;D &lt;lab&gt;\"",
                "destNode=\"2c8f0000-0000-4000-8000-000000000200\"", "destNode=\"2c8f0000-0000-4000-8000-000000000299\"");
        // The sample XML holds the short name as entities, so once parsed it reads R&D <lab>, and
        // each page must encode it again.
        assertHas(PageRequest.get(servlet, "ovwid=100"), "<TITLE>Node R&amp;D &lt;lab&gt; Details</TITLE>");
        assertHas(PageRequest.get(servlet, "ovwid=100&requestType=navFrame"), "<h1>Node Details for R&amp;D &lt;lab&gt;</h1>");
        // The destination uuid ending in 0299 is not in the data, so the test expects that uuid
        // itself as the link text.
        assertHas(PageRequest.get(servlet, "ovwid=100&requestType=bodyFrame"),
                "<H2>router1.example.com (R&amp;D &lt;lab&gt;)</H2>",
                "uuid=2c8f0000-0000-4000-8000-000000000299\" TARGET=\"_top\">2c8f0000-0000-4000-8000-000000000299</A>");
    }

    @Test
    public void extendedTopologyInterfaceDetailsByUuidAndOvwId() throws Exception {
        TopoDetailRequestInfo.useExtendedTopology = true;
        TopoDetailServlet servlet = new TopoDetailServlet();

        // A uuid for an interface also gets the frameset page, titled with the interface's short
        // name.
        assertHas(PageRequest.get(servlet, "uuid=1b7e0000-0000-4000-8000-000000000101"),
                "<TITLE>Interface Fa0/0 Details</TITLE>", "<FRAMESET");
        assertHas(PageRequest.get(servlet, "ovwid=101&requestType=navFrame"),
                "<h1>Interface Details for Fa0/0</h1>", "getFrameRef('connectedInterfaces')", "getFrameRef('hsrp')");
        assertHas(PageRequest.get(servlet, "ovwid=101&requestType=bodyFrame"),
                "<H2>router1.example.com:Fa0/0 (Fa0/0)</H2>", "Interface Speed: </B>100 Mbps",
                "<li>Layer 2 connected</li>", "IPv4 Address: </B>10.1.1.1",
                "Total Number of Connected Interfaces: </B>1", "HSRP group 1", "VLAN10 (switch1.example.com)",
                "Total Number of Layer 2 Connections: </B>1");

        // Renames Fa0/0 in both its name/shortName attribute pair and in ifName, so every place
        // the name is shown gets the markup.
        PageRequest.useSampleDataWith("Fa0/0\" shortName=\"Fa0/0\"", "Fa0/0 &lt;up&gt;\" shortName=\"Fa0/0 &lt;up&gt;\"",
                "ifName=\"Fa0/0\"", "ifName=\"Fa0/0 &lt;up&gt;\"");
        // The navFrame request writes its own page through doGet, so it has a title of its own,
        // also encoded.
        assertHas(PageRequest.get(servlet, "ovwid=101&requestType=navFrame"),
                "<TITLE>Interface Fa0/0 &lt;up&gt; Details</TITLE>", "<h1>Interface Details for Fa0/0 &lt;up&gt;</h1>");
        assertHas(PageRequest.get(servlet, "ovwid=101&requestType=bodyFrame"),
                "<H2>router1.example.com:Fa0/0 &lt;up&gt; (Fa0/0 &lt;up&gt;)</H2>", "Interface Name: </B>Fa0/0 &lt;up&gt;",
                ">router1.example.com:Fa0/0 &lt;up&gt;</A>");
    }

    @Test
    public void pagesComeInTheBrowsersLanguage() throws Exception {
        // A language-only locale and one with a country are both expected to reach the same
        // Japanese bundle.
        assertHas(PageRequest.get(new SummaryServlet(), "", Locale.JAPANESE), "<TITLE>\u30c8\u30dd\u30ed\u30b8\u306e\u6982\u8981</TITLE>");
        assertHas(PageRequest.get(new SummaryServlet(), "", Locale.JAPAN), "<TITLE>\u30c8\u30dd\u30ed\u30b8\u306e\u6982\u8981</TITLE>");
        assertHas(PageRequest.get(new SummaryServlet(), "", Locale.SIMPLIFIED_CHINESE), "<TITLE>\u62d3\u6251\u6458\u8981</TITLE>");
        assertHas(PageRequest.get(new TopoDetailServlet(), "name=10.1.2", Locale.JAPAN),
                "<B>\u30b5\u30d6\u30cd\u30c3\u30c8\u30de\u30b9\u30af: </B>255.255.255.0");
        // French is expected to have no bundle, so the built-in English text is shown.
        assertHas(PageRequest.get(new SummaryServlet(), "", Locale.FRENCH), "<TITLE>Topology Summary</TITLE>");
    }
}

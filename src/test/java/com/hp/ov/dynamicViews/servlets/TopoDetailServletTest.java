/*
 * Drives TopoDetailServlet through PageRequest.get with a query string and checks the returned
 * HTML for expected fragments with assertHas. Each test covers one outcome of a lookup: a dump
 * link for interfaces and segments, a detail page for stations and networks, an error page for
 * unknown names, and one frame of the page chosen by requestType. The last test sets the static
 * TopoDetailRequestInfo.useExtendedTopology flag, so it must reset it for later tests in the same
 * JVM.
 */
package com.hp.ov.dynamicViews.servlets;

import static com.hp.ov.dynamicViews.servlets.PageRequest.assertHas;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mockStatic;

import com.hp.ov.topology.TopoNative;

import org.junit.Test;
import org.mockito.MockedStatic;

public class TopoDetailServletTest {

    @Test
    public void interfacesAndSegmentsRedirectToTheirDump() throws Exception {
        TopoDetailServlet servlet = new TopoDetailServlet();
        // Both the objectType/objectValue pair and a bare name parameter are accepted. The
        // trailing quote in each expected string marks the link's end, so a longer value such as
        // interface=2010 would not match.
        assertHas(PageRequest.get(servlet, "objectType=name&objectValue=10.1.1.2"), "ovtopodump.ovpl?interface=201\"");
        assertHas(PageRequest.get(servlet, "objectType=name&objectValue=00:00:5E:00:53:12"), "ovtopodump.ovpl?interface=202\"");
        assertHas(PageRequest.get(servlet, "name=10.1.1.Segment1"), "ovtopodump.ovpl?segment=4\"");
    }

    @Test
    public void stationAndNetworkGetTheirOwnPages() throws Exception {
        TopoDetailServlet servlet = new TopoDetailServlet();
        assertHas(PageRequest.get(servlet, "name=nms1.example.com"), "<H1>nms1.example.com Station Details</H1>",
                "<B>OVW ID: </B>1<", "<B>Local / Remote: </B>Local", "<B>Station Type: </B>Management Station",
                "<B>License Nodes: </B>250", "ALT=\"Normal\"");
        // A network gets its own detail page, and the check below confirms that no ovtopodump link
        // appears on it.
        String network = PageRequest.get(servlet, "objectType=name&objectValue=10.1.2");
        assertHas(network, "<H1>10.1.2 Network Details</H1>", "<B>Subnet Mask: </B>255.255.255.0",
                "<B>Number: </B>10.1.2.0", "ALT=\"Warning\"");
        assertFalse(network.contains("ovtopodump"));
    }

    @Test
    public void unknownNameShowsTheStationsMessage() throws Exception {
        // Angle brackets in the name must come back HTML-escaped, both in the heading text and in
        // the quoted topology error.
        String page = PageRequest.get(new TopoDetailServlet(), "name=<nosuch>");
        assertHas(page, "<H1>Details Error</H1>", "get Details on &lt;nosuch&gt;:",
                "Unable to find &lt;nosuch&gt; in the NNM Topology. NNM error message returned: No object has the name");

        // The static mock lasts only for the try block; closing it restores TopoNative's real
        // static methods for later requests.
        try (MockedStatic<TopoNative> station = mockStatic(TopoNative.class)) {
            // A null from the lookup by name is the case that gives the "Unknown NNM Object found"
            // heading instead of the topology's own message.
            station.when(() -> TopoNative.createTopoObjByName("router9")).thenReturn(null);
            assertHas(PageRequest.get(new TopoDetailServlet(), "name=router9"), "<H1>Details Error</H1>",
                    "<H3>Unknown NNM Object found: router9.</H3>");
        }
    }

    @Test
    public void requestTypeSelectsThePartAndAnythingElseGetsTheFrameset() throws Exception {
        TopoDetailRequestInfo.useExtendedTopology = true;
        try {
            TopoDetailServlet servlet = new TopoDetailServlet();
            String other = PageRequest.get(servlet, "name=switch1&requestType=other");
            // Any requestType other than bodyFrame, here "other", gets the frameset, and its body
            // frame requests the same name again with requestType=bodyFrame.
            assertHas(other, "<FRAMESET rows=\"110, *\">", "src=\"/topology/topoDetail?name=switch1&requestType=bodyFrame\"");
            String body = PageRequest.get(servlet, "name=switch1&requestType=bodyFrame");
            assertHas(body, "<A name=\"general\">");
            // The body part must stand alone, with no nested frameset and no getFrameRef
            // reference.
            assertFalse(body.contains("<FRAMESET"));
            assertFalse(body.contains("getFrameRef"));
        } finally {
            TopoDetailRequestInfo.useExtendedTopology = false;
        }
    }
}

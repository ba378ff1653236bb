/*
 * Checks how pages report failures: a DynamicViewServlet whose createHtmlPage throws, and a
 * SummaryServlet whose topology data file can't be loaded. Both tests read the text returned by
 * PageRequest.get. The second test changes the PreloadTopo.DATA_FILE_PROPERTY system property and
 * puts the sample path back afterwards.
 */
package com.hp.ov.topology;

import static org.junit.Assert.assertTrue;

import com.hp.ov.dynamicViews.servlets.PageRequest;
import com.hp.ov.dynamicViews.servlets.SummaryServlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class DynamicViewServletTest {

    @Test
    public void aFailingPageShowsItsMessageInsideAClosedPage() throws Exception {
        // The anonymous subclass writes some output before throwing. This shows that output
        // already written is kept and that the error follows it.
        String page = PageRequest.get(new DynamicViewServlet("failing", "failingView", false) {
            public void createHtmlPage(HttpServletRequest request, PrintWriter writer, BrowserInfo bInfo)
                    throws TopmdException {
                writer.println("<P>partial</P>");
                throw new TopmdException("station unavailable");
            }

            public String getTitle(BrowserInfo bInfo) {
                return "Failing";
            }
        }, "");
        // The page is passed as the assertion message, so a failure prints the whole page.
        assertTrue(page, page.contains("<TITLE>Failing</TITLE>"));
        // The error heading must follow the partial output directly, with nothing between them but
        // the line end that println wrote.
        assertTrue(page, page.contains("<P>partial</P>\n<H2>station unavailable</H2>"));
        // Even after the exception, the page must end with closed BODY and HTML tags.
        assertTrue(page, page.trim().endsWith("</BODY>\n</HTML>"));
    }

    @Test
    public void summaryReportsATopologyThatCanNotBeLoaded() throws Exception {
        // A path that does not exist makes the load fail. The expected text has
        // Throwable.toString's form (class name, colon, message), so the page shows the exception
        // itself and not only its message.
        System.setProperty(PreloadTopo.DATA_FILE_PROPERTY, "no/such/topology.xml");
        try {
            String page = PageRequest.get(new SummaryServlet(), "");
            assertTrue(page, page.contains("Could not get NNM topology information: "
                    + "com.hp.ov.topology.TopmdException: Could not load the topology data file no/such/topology.xml"));
            assertTrue(page, page.contains("</HTML>"));
        } finally {
            // The sample path is restored rather than the property cleared, so later tests in the
            // same JVM load PageRequest.SAMPLE_DATA again.
            System.setProperty(PreloadTopo.DATA_FILE_PROPERTY, PageRequest.SAMPLE_DATA);
        }
    }
}

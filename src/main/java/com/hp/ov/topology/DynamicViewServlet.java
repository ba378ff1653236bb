package com.hp.ov.topology;

import com.hp.ov.config.VersionInfo;

import hp.ov.util.PasswordNative;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of the dynamic view pages: doGet writes the page around what createHtmlPage gives.
 */
public abstract class DynamicViewServlet extends HttpServlet {

    // held around calls into the station's topology, so that they run one at a time
    public static final Object NNMlockObj = new Object();

    private static final AtomicInteger numRequests = new AtomicInteger();
    private static final AtomicInteger numActiveClients = new AtomicInteger();

    private final String name;
    private final String viewName;
    private final boolean hasControls;

    /**
     * @param name        the servlet's name under the topology URL base, which reloads this view
     * @param viewName    the id of the view's toolbar
     * @param hasControls whether the toolbar carries the reload control
     */
    public DynamicViewServlet(String name, String viewName, boolean hasControls) {
        this.name = name;
        this.viewName = viewName;
        this.hasControls = hasControls;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        numRequests.incrementAndGet();
        numActiveClients.incrementAndGet();
        try {
            if (Debug.isInfo()) {
                Debug.info(getClass().getName() + ".doGet()");
            }
            BrowserInfo bInfo = new BrowserInfo(request);
            response.setContentType("text/html;charset=utf-8");
            PrintWriter writer = response.getWriter();
            writer.println(HtmlUtil.getHTMLstartBodySection(getTitle(bInfo),
                    HtmlUtil.getImagesURL("openview.ico"), new VersionInfo().getCopyright()));
            try {
                createHtmlPage(request, writer, bInfo);
            } catch (TopmdException e) {
                Debug.error("Could not create the " + name + " page", e);
                writer.println(HtmlUtil.getH2heading(String.valueOf(e.getMessage())));
            }
            writer.println(HtmlUtil.getHTMLend());
        } finally {
            numActiveClients.decrementAndGet();
        }
    }

    // writes the page's body content
    public abstract void createHtmlPage(HttpServletRequest request, PrintWriter writer, BrowserInfo bInfo)
            throws TopmdException;

    public abstract String getTitle(BrowserInfo bInfo);

    public StringBuffer getH1TitleAndToolbarWithControlsHTML(String title, BrowserInfo bInfo) {
        StringBuffer sb = new StringBuffer();
        HtmlUtil.appendH1HTML(sb, title);
        sb.append("<TABLE ID=\"").append(viewName).append("\" CLASS=\"toolbar\">\n<TR>\n<TD>");
        if (hasControls) {
            StringBuffer url = new StringBuffer();
            HtmlUtil.appendTopologyUrlBase(url);
            url.append(name);
            HtmlUtil.appendSimpleHREF(sb, "Refresh", url.toString(), false);
        } else {
            sb.append("&nbsp;");
        }
        sb.append("</TD>\n</TR>\n</TABLE>\n");
        return sb;
    }

    // requests received by the dynamic views since the start
    public int getDebugNumRequests() {
        return numRequests.get();
    }

    // requests being served at this moment
    public int getDebugNumAppletProxies() {
        return numActiveClients.get();
    }

    // the licence check for Extended Topology
    public static boolean isExtendedTopologyEnabledViaLicensing() {
        return PasswordNative.isExtendedTopologyEnabled();
    }
}

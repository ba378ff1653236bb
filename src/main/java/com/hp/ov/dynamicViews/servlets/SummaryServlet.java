/*
 * Builds the topology summary page as one HTML string and writes it to the response writer in a
 * single call. The page is a title and toolbar, a base-topology section, an extended-topology
 * section and, when the request asks for it, a debug list. Each topology section catches its own
 * lookup failure and renders the error text inline, so one failed source does not stop the rest of
 * the page. Headings and messages come from numbered keys through MsgHandler.getString, which
 * falls back to the English literal when there is no bundle or no such key.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.topology.BrowserInfo;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.DynamicViewServlet;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.PreloadTopo;
import com.hp.ov.topology.TopmdException;
import com.hp.ov.topology.TopoEventThread;
import com.hp.ov.topology.TopoInfo;
import com.hp.ov.topology.TopoNative;
import com.hp.ov.topology.Topology;

import hp.ov.util.PasswordNative;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

public final class SummaryServlet extends DynamicViewServlet {


    public SummaryServlet() {
        super("summary", "summaryView", true);
    }

    
    // write the HTML content to the HttpServletResponse Writer
    // if there is an error detected, throw an exception
    public void createHtmlPage(HttpServletRequest request, PrintWriter writer, BrowserInfo bInfo) 
    throws TopmdException {
        
        // start writing the HTML...
        StringBuffer body = getH1TitleAndToolbarWithControlsHTML(MsgHandler.getString(bInfo.getResourceBundle(),25, "Topology summary for Network Node Manager and Extended Topology."),bInfo);
      
        // header for the TopoInfo summary:
        body.append(HtmlUtil.getH2heading(MsgHandler.getString(bInfo.getResourceBundle(),26, "Network Node Manager" )));

        // get and print the summary info:
        body.append("<P>"); // add spaces before and after next section:
        // A TopmdException from the native call skips toHtml, and only the localized prefix and
        // the exception text are appended.
        try {
            TopoInfo topoInfo = null;
            // Holding NNMlockObj serializes this native call against any other code that
            // synchronizes on the same object.
            synchronized(NNMlockObj) {
                topoInfo = TopoNative.getTopoInfo();
            }
            body.append(topoInfo.toHtml(bInfo));
        } catch (TopmdException e) {
          body.append(MsgHandler.getString(bInfo.getResourceBundle(),27, "Could not get NNM topology information: "));
          body.append(e);
        }


        // get and print the Extended Topology summary, if enabled:
        body.append(HtmlUtil.getH2heading(MsgHandler.getString(bInfo.getResourceBundle(),28, "Extended Topology" )));
        
        // There are three outcomes: the extended summary, a "currently unavailable" line when the
        // topology is not ready, or a "not enabled" hint when the feature is off.
        if( PasswordNative.isExtendedTopologyEnabled()) {
          try {
              Topology topology = new Topology(true, bInfo);          
             if(topology.isNMOSTopologyReady()) {
                  body.append(topology.getNmosTopoInfo().toHtml(bInfo.getBrowserLocale(), bInfo.getNmosResourceBundle()));      
             } else {
                     body.append(MsgHandler.getString(bInfo.getResourceBundle(),29, "Network Node Manager Extended Topology is enabled, but currently unavailable."));
                 HtmlUtil.appendBRtag(body);
             }
          } catch (Throwable e) {
             body.append(MsgHandler.getString(bInfo.getResourceBundle(),30, "Could not get Network Node Manager Extended Topology information: "));
             body.append(e);
             Debug.error("Could not getNmosTopoInfo()", e);
          }
        } else {        
            body.append(MsgHandler.getString(bInfo.getResourceBundle(),31, "Network Node Manager Extended Topology is not enabled.  Run <KBD>$OV_BIN/setupExtTopo.ovpl</KBD> if you want to enable Extended Topology." ));
        }

        // Debugging Information:
        String reason = null;
        // Debug mode takes precedence over verbose, and any non-empty verbose value triggers the
        // section. For example, "verbose=0" has length 1, so it still adds the debug list.
        if (bInfo.getDebugHtml()) {
            // could have also been "&verbose=1"
            reason = "debug=1";
        } else if (HtmlUtil.getNonNullParm(request, "verbose").length() > 0) {
            reason = "verbose=1";
        }

        if(null != reason ) {
            //let the user know why the debugging may appear...
            body.append(HtmlUtil.getH2heading("Additional Debug Information due to &amp;" + reason));
            
            body.append("<UL>\n");
            // print list of items:
            if (PreloadTopo.isPreloadInProgress()) {
                String inProgress = "Topology preload #" + PreloadTopo.getNumPreloads() + " still in progress";
                HtmlUtil.appendListItem(body, HtmlUtil.getBoldHTML(inProgress));
            } else {
                String lastTime = "Topology preload #" + PreloadTopo.getNumPreloads() + " took " + PreloadTopo.getPreloadTimeStr();
                HtmlUtil.appendListItem(body, lastTime);
            }
            HtmlUtil.appendListItem(body, "Number of servlet requests received: " + getDebugNumRequests());
            HtmlUtil.appendListItem(body, "Number of active clients: " + getDebugNumAppletProxies());
            HtmlUtil.appendListItem(body, "Number events received: " + TopoEventThread.getNumEventsReceived());
            body.append("</UL>\n");
            
            body.append("More detailed summary information (including connectivity &amp; zone distribution) can be found by running <KB>$OV_MAIN_PATH/support/NM/ovet_topoobjcount.ovpl -all</KB>\n");
        }
        
        // Nothing reaches the writer until the whole page is built, so a TopmdException thrown by
        // the title step leaves no partial output.
        writer.println(body.toString());
        
    }

    
    /**
     * Key 32 is looked up through BrowserInfo, with "Topology Summary" as the fallback text.
     */
    public String getTitle(BrowserInfo bInfo)   {
        return bInfo.getString(32,"Topology Summary");
    }

}

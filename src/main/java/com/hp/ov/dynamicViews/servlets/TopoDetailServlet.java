/*
 * Serves GET requests for topology object details and produces either a delegated detail response
 * or an HTML page. When the request names a node or interface object, a TopoNodeDetail or
 * TopoInterfaceDetail writes the response itself. Otherwise the page is built in one StringBuffer
 * and printed once: a blank search form when no identity is given, an error page for an invalid
 * form, or the result of a topology lookup. The lookup goes through
 * TopoNative.createTopoObjByName, and the object's exact class picks either a redirect to the
 * ovtopodump CGI or an inline station or network page. Lookup failures and unknown classes end at
 * the error page, which HTML-escapes the input and message.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.topology.BrowserInfo;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.TopmdException;
import com.hp.ov.topology.TopoNative;
import com.hp.ov.topology.TopoNetInterface;
import com.hp.ov.topology.TopoNetwork;
import com.hp.ov.topology.TopoNode;
import com.hp.ov.topology.TopoObj;
import com.hp.ov.topology.TopoSegment;
import com.hp.ov.topology.TopoStation;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *   The servlet that receives details requests for topology links
 */

public final class TopoDetailServlet extends HttpServlet 
{
    /**
     * Query-string prefix placed after the CGI base URL; the object type, "=" and the OVW id
     * follow it, so a node with id 42 yields "...ovtopodump.ovpl?node=42".
     */
    public static final String OVTOPODUMP_URL = "/ovtopodump.ovpl?";

    /**
     * Option values submitted by the type select box built in buildInputForm; the name, IP address
     * and physical address options all submit the same string "name".
     */
    public static final String NAME_SEL_VALUE     = "name";
    public static final String IP_SEL_VALUE       = "name";
    public static final String PHY_ADDR_SEL_VALUE = "name";
    public static final String UUID_SEL_VALUE     = "uuid";
    public static final String OVWID_SEL_VALUE     = "ovwid";

    public TopoDetailServlet()
    {}

    /**
     * Chooses one of three paths from the parsed request: delegation to a detail class, a lookup
     * that redirects or renders, or the blank input form.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException 
    {
        // Request and response are wrapped once here and the same object carries the input value,
        // validity flags and messages through the helper methods below.
        TopoDetailRequestInfo info = new TopoDetailRequestInfo(request, response);
        TopoDetail topoDetail = null;

        // The node check comes before the interface check, so a request flagged as both is handled
        // as a node.
        if (info.getHasNmosObject()) 
        {
            if (info.getIsNmosNode()) 
            {
                topoDetail = new TopoNodeDetail(info);
            } 
            else if (info.getIsNmosInterface()) 
            {
                topoDetail = new TopoInterfaceDetail(info);
            }
            topoDetail.doGet();
        } 
        else // search attribute form and perform error checks
        {
            BrowserInfo bInfo = new BrowserInfo(request);
            // Content type is set before getWriter is obtained, since the servlet API applies the
            // charset only when it is set before the writer is requested.
            response.setContentType(TopoDetail.CONTENT_TYPE);
            PrintWriter out = response.getWriter();
            StringBuffer sb = new StringBuffer();
            // An identity with a valid form triggers a lookup; an identity with an invalid form
            // goes straight to the error page; no identity shows the empty form.
            if (info.getHasIdentity()) 
            {
                if (info.getIsValidForm()) 
                {
                    createRedirectPage(info, sb, bInfo);
                } 
                else 
                {
                    createErrorPage(info, sb);
                }
            } 
            else 
            {
                buildInputForm(sb, bInfo);
            }
            // Every branch only appends to sb, so the page is written in a single println after
            // the chosen branch finishes.
            out.println(sb.toString());
        }
    }

    /*
     * Either performs search and creates redirect page or creates
     * error info and returns error page.
     */
    protected void createRedirectPage(TopoDetailRequestInfo reqInfo, StringBuffer sb, BrowserInfo bInfo)
    {
        // At most one of these flags becomes true, and it alone decides which page is built below;
        // all false means the unknown-object error.
        boolean isLinkThatHasIfRefs = false;
        boolean isStation = false;
        boolean isNetwork = false;
        String objectType = null;
        String ovwIdString = null;
        TopoObj topoObject = null;
        Class topoClass = null;
        try 
        {
            // The user's input value is resolved by name against the topology; a TopmdException is
            // the only lookup failure this method handles.
            topoObject = TopoNative.createTopoObjByName(reqInfo.getInputParameter());
        } 
        catch (TopmdException tme) 
        {
            // Marking the request invalid and storing the message and exception on reqInfo lets
            // createErrorPage read them; the early return keeps the later branches from running
            // with a null object.
            reqInfo.setIsValid(false);
            StringBuffer buffer = new StringBuffer("Unable to find {0}");
            buffer.append(" in the NNM Topology. NNM error message returned: {1}");
            MessageFormat mf = new MessageFormat(buffer.toString());
            // {0} receives the input value and {1} the topology error text; neither is escaped
            // here, which is left to createErrorPage.
            String msg = mf.format(new Object[] { reqInfo.getInputParameter(), tme.getMessage() });      
            reqInfo.setMessage(msg);
            reqInfo.setException(tme);
            createErrorPage(reqInfo, sb);
            return;
        }
        // A null result skips classification, so all flags stay false and the error message names
        // the input value instead of a class.
        if (topoObject != null) 
        {
            topoClass = topoObject.getClass();
            ovwIdString = Integer.toString(topoObject.getOvwId());
            // The checks compare exact classes with ==, so an instance of a subclass of any of
            // these types matches none of them and falls through to the unknown-object error.
            if (topoClass == TopoNetInterface.class) 
            {
                objectType = "interface";
                isLinkThatHasIfRefs = true;
            } 
            else if (topoClass == TopoNode.class) 
            {
                objectType = "node";
                isLinkThatHasIfRefs = true;
            } 
            else if (topoClass == TopoSegment.class) 
            {
                objectType = "segment";
                isLinkThatHasIfRefs = true;
            } 
            else if (topoClass == TopoStation.class) 
            {
                objectType = "station";
                isStation = true;
            } 
            else if (topoClass == TopoNetwork.class) 
            {
                objectType = "network";
                isNetwork = true;
            }
        }
        if (isLinkThatHasIfRefs) 
        {
            // Traced for a TopoNode with OVW id 42: CGI base, then "/ovtopodump.ovpl?", then
            // "node=42", followed by a closing quote and a target attribute, all passed as one
            // string to getRedirectPage with delay 0.
            StringBuffer buffer = new StringBuffer(HtmlUtil.getCgiURLbase());
            buffer.append(OVTOPODUMP_URL);
            buffer.append(objectType);
            buffer.append("=");
            buffer.append(ovwIdString);
            buffer.append("\" target=\"ovtopIf\"");
            sb.append(HtmlUtil.getRedirectPage(TopoDetail.COPYRIGHT, buffer.toString(), 0));
        } 
        else if (isStation) 
        {
            createStationInfoPage((TopoStation) topoObject, sb, bInfo);
        } 
        else if (isNetwork) 
        {
            createNetworkInfoPage((TopoNetwork) topoObject, sb, bInfo);
        } else 
        {
            // Uses the class name when an object was found, else the raw input value, e.g.
            // "Unknown NNM Object found: com.example.Foo.".
            String msg = "Unknown NNM Object found: " + (topoClass != null ? topoClass.getName() : reqInfo.getInputParameter()) + ".";
            reqInfo.setMessage(msg);
            reqInfo.setIsValid(false);
            createErrorPage(reqInfo, sb);
        }
    }

    /**
     * Page title is the station name followed by the localized "Station Details" text and is used
     * both for the page head and the H1; each detail row pairs a label from MsgHandler with a
     * value read from the station.
     */
    private void createStationInfoPage(TopoStation tStation, StringBuffer sb, BrowserInfo bInfo)
    {
        String pageTitle = MsgHandler.getString(bInfo.getResourceBundle(), 107, "Station Details");
        StringBuffer buffer = new StringBuffer(tStation.getName());
        buffer.append(" ");
        buffer.append(pageTitle);
        sb.append(HtmlUtil.getHTMLstartBodySection(buffer.toString(), TopoDetail.ICON_URL, TopoDetail.COPYRIGHT));
        HtmlUtil.appendH1HTML(sb, buffer.toString());
        String item = null;
        item = MsgHandler.getString(bInfo.getResourceBundle(), 4, "Name");
        appendItem(sb, item, tStation.getName());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 108, "OVW ID");
        appendItem(sb, item, Integer.toString(tStation.getOvwId()));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 109, "Label");
        appendItem(sb, item, tStation.getLabel());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 110, "Symbol");
        appendItem(sb, item, tStation.getSymbol());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 6, "Status");
        // Status is rendered through HtmlUtil as icon HTML from the numeric status rather than as
        // plain text.
        appendItem(sb, item, HtmlUtil.getStatusIconHTML(bInfo, tStation.getStatusNum()));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 111, "Local / Remote");
        appendItem(sb, item, tStation.getIsLocalString(bInfo));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 39, "Station Type");
        appendItem(sb, item, tStation.getStationTypeLocaleStr(bInfo.getResourceBundle()));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 112, "Station License Type");
        appendItem(sb, item, tStation.getIsForeverKeyString(bInfo));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 113, "License Nodes");
        appendItem(sb, item, tStation.getLicensedNodesString());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 5, "Description");
        appendItem(sb, item, tStation.getDescription());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 114, "Station Version");
        appendItem(sb, item, tStation.getVersionString());
        sb.append(HtmlUtil.getHTMLend());
    }

    /**
     * Builds the network page the same way as the station page, with the network name plus
     * localized "Network Details" as title, and adds subnet mask and network number rows.
     */
    private void createNetworkInfoPage(TopoNetwork tNetwork, StringBuffer sb, BrowserInfo bInfo)
    {
        String pageTitle = MsgHandler.getString(bInfo.getResourceBundle(), 115, "Network Details");
        StringBuffer buffer = new StringBuffer(tNetwork.getName());
        buffer.append(" ");
        buffer.append(pageTitle);
        sb.append(HtmlUtil.getHTMLstartBodySection(buffer.toString(), TopoDetail.ICON_URL, TopoDetail.COPYRIGHT));
        HtmlUtil.appendH1HTML(sb, buffer.toString());
        String item = null;
        item = MsgHandler.getString(bInfo.getResourceBundle(), 4, "Name");
        appendItem(sb, item, tNetwork.getName());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 108, "OVW ID");
        appendItem(sb, item, Integer.toString(tNetwork.getOvwId()));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 109, "Label");
        appendItem(sb, item, tNetwork.getLabel());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 110, "Symbol");
        appendItem(sb, item, tNetwork.getSymbol());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 6, "Status");
        appendItem(sb, item, HtmlUtil.getStatusIconHTML(bInfo, tNetwork.getStatusNum()));
        item = MsgHandler.getString(bInfo.getResourceBundle(), 40, "Subnet Mask");
        appendItem(sb, item, tNetwork.getNetworkMask());
        item = MsgHandler.getString(bInfo.getResourceBundle(), 116, "Number");
        appendItem(sb, item, tNetwork.getNetworkNumber());
        sb.append(HtmlUtil.getHTMLend());
    }

    /**
     * Renders the error page from reqInfo's input value and message, so callers must set the
     * message before calling; title, H1, an H2 naming the input and an H3 with the message are
     * appended in that order.
     */
    protected void createErrorPage(TopoDetailRequestInfo reqInfo, StringBuffer sb)
    {
        BrowserInfo bInfo = reqInfo.getBrowserInfo();
        String pageTitle = MsgHandler.getString(bInfo.getResourceBundle(), 117, "Details Error");
        sb.append(HtmlUtil.getHTMLstartBodySection(pageTitle, TopoDetail.ICON_URL, TopoDetail.COPYRIGHT));
        HtmlUtil.appendH1HTML(sb, pageTitle);
        MessageFormat form = new MessageFormat("The following error occurred while attempting to get Details on {0}:");
        // The input value is escaped before it is substituted into the MessageFormat pattern, so
        // markup in user input is shown as text rather than parsed.
        HtmlUtil.appendH2HTML(sb, form.format(new Object[] { escapeHtml(reqInfo.getInputParameter()) }));
        HtmlUtil.appendH3HTML(sb, escapeHtml(reqInfo.getMessage()));
        sb.append(HtmlUtil.getHTMLend());
    }

    /**
     * Replaces the five HTML-special characters with entities and copies all others unchanged,
     * e.g. "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;"; null input returns null.
     */
    private static String escapeHtml(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Appends one label/value paragraph, e.g. item "Name" and value "host1" give "<P><B>Name:
     * </B>host1</P>" followed by a newline.
     */
    private void appendItem(StringBuffer sb, String item, String value)
    {
        sb.append("<P><B>");
        sb.append(item);
        sb.append(": </B>");
        sb.append(value);
        sb.append("</P>\n");
    }

    /**
     * Builds the GET search form: a select box named OBJECT_TYPE, a text field named OBJECT_VALUE
     * and a submit button, inside the standard page header and footer.
     */
    private void buildInputForm(StringBuffer sb, BrowserInfo bInfo)
    {
        String hpov_str_Type = MsgHandler.getString(bInfo.getResourceBundle(), 119, "Type:");
        String hpov_str_Name = MsgHandler.getString(bInfo.getResourceBundle(), 4, "Name");
        String hpov_str_IPAddress = MsgHandler.getString(bInfo.getResourceBundle(), 41, "IP Address");
        String hpov_str_PhysAddress = MsgHandler.getString(bInfo.getResourceBundle(), 42, "Physical Address");
        String hpov_str_Uuid = MsgHandler.getString(bInfo.getResourceBundle(), 120, "HP OV UUID");
        String hpov_str_OvwId = MsgHandler.getString(bInfo.getResourceBundle(), 121, "HP OV OVW ID");
        String hpov_str_Value = MsgHandler.getString(bInfo.getResourceBundle(), 122, "Value:");
        String hpov_str_CMC_Title = MsgHandler.getString(bInfo.getResourceBundle(), 123, "Topology Details");
        String hpov_str_ButtonLabel = MsgHandler.getString(bInfo.getResourceBundle(), 124, "Show Details");

        String objectValue = null;

        StringBuffer buffer = new StringBuffer();
        // The form action is the topology URL base followed by TopoDetail.DETAILS_URL.
        HtmlUtil.appendTopologyUrlBase(buffer);
        buffer.append(TopoDetail.DETAILS_URL);
        String topoServletUrl = buffer.toString();

        sb.append(HtmlUtil.getHTMLstartBodySection(hpov_str_CMC_Title, TopoDetail.ICON_URL, TopoDetail.COPYRIGHT));

        HtmlUtil.appendH1HTML(sb, hpov_str_CMC_Title);

        String label = MsgHandler.getString(bInfo.getResourceBundle(), 125,
                "Please select the identifier type and value:");
        HtmlUtil.appendH2HTML(sb, label);

        /*
         * Create form tag and field label.
         */
        HtmlUtil.appendGetFormAndActionTag(sb, topoServletUrl, false);
        HtmlUtil.appendSPANformTextHTML(sb, hpov_str_Type);

        /*
         * Select box.
         */
        sb.append("<SELECT CLASS=\"formField\" SIZE=\"1\" NAME=\"");
        sb.append(TopoDetailRequestInfo.OBJECT_TYPE);
        sb.append("\">\n");
        // Only the name option is passed true, so it is the one preselected when the form first
        // loads.
        HtmlUtil.appendOptionHTML(sb, NAME_SEL_VALUE, hpov_str_Name, true);
        HtmlUtil.appendOptionHTML(sb, IP_SEL_VALUE, hpov_str_IPAddress, false);
        HtmlUtil.appendOptionHTML(sb, PHY_ADDR_SEL_VALUE, hpov_str_PhysAddress, false);
        HtmlUtil.appendOptionHTML(sb, UUID_SEL_VALUE, hpov_str_Uuid, false);
        HtmlUtil.appendOptionHTML(sb, OVWID_SEL_VALUE, hpov_str_OvwId, false);
        sb.append("</SELECT>\n");

        sb.append("&nbsp;&nbsp;");
        HtmlUtil.appendSPANformTextHTML(sb, hpov_str_Value);
        // objectValue is still null here, so the text field is created with no preset value.
        HtmlUtil.appendTextInputHTML(sb, TopoDetailRequestInfo.OBJECT_VALUE, objectValue);
        HtmlUtil.appendSubmitInputHTML(sb, hpov_str_ButtonLabel);
        sb.append("\n</FORM>");
        sb.append(HtmlUtil.getHTMLend());
    }
}

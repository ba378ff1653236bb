/*
 * Builds the HTML for a three-frame topology details page. doGet reads the request type from the
 * wrapped request and passes a StringBuffer to one of three abstract builders, for the frame,
 * navigation or body document, then writes the finished buffer to the response at once. The other
 * methods are shared helpers that concrete builders call to append sections (IPv4 and IPv6
 * details, HSRP, VLANs, Layer 2 connections) and tables. Each table has three parts: a start
 * method writes the header rows, a row builder writes one TR per item, and endTable closes it.
 * Entity lookups go through the NmosTopoAPI held by the request wrapper. Navigation links call a
 * getFrameRef script written by getJavascriptFunction, passing one of the target constants, which
 * are also used as anchor names on section headings.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.config.VersionInfo;
import com.hp.ov.nmtopology.Address;
import com.hp.ov.nmtopology.AddressType;
import com.hp.ov.nmtopology.IFProperty;
import com.hp.ov.nmtopology.InetAddressDNS;
import com.hp.ov.nmtopology.InetAddressIPv4;
import com.hp.ov.nmtopology.MonitoredInetAddressIPv6;
import com.hp.ov.nmtopology.NmosConnData;
import com.hp.ov.nmtopology.NmosEntity;
import com.hp.ov.nmtopology.NmosHSRP;
import com.hp.ov.nmtopology.NmosInterface;
import com.hp.ov.nmtopology.NmosNode;
import com.hp.ov.nmtopology.NmosTopoAPI;
import com.hp.ov.nmtopology.NmosTopoAPIException;
import com.hp.ov.nmtopology.NmosVlan;
import com.hp.ov.nmtopology.NmosVlanInfo;
import com.hp.ov.nmtopology.ObjID;
import com.hp.ov.nmtopology.ObjectStatus;
import com.hp.ov.nmtopology.PingState;
import com.hp.ov.nmtopology.SnmpState;
import com.hp.ov.nmtopology.UserDefVar;
import com.hp.ov.topology.BrowserInfo;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.Topology;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;

import javax.servlet.http.HttpServletResponse;

/**
 *  This class is the base class for a set of classes intended to display 
 *  topology details for nodes, VLANs, and connections.
 *
 */
public abstract class TopoDetail {
    /**
     * Type keys accepted by findNmosEntity and findNmosEntityName. Each selects which NmosTopoAPI
     * lookup runs; any other string runs no lookup and gives a null entity.
     */
    public static final String NMOS_NODE           = "NmosNode";
    public static final String NMOS_VLAN           = "NmosVlan";
    public static final String NMOS_INTERFACE      = "NmosInterface";

    // The URL strings for the things in the frame document that is the "parent" for the frames 
    public static final String FRAME_PAGE          = "frame";
    /**
     * Values of the requestType parameter compared in doGet. navFrame selects createNavHtml and
     * bodyFrame selects createBodyHtml. Every other value, including "frame", gets the frame
     * document.
     */
    public static final String NAVIGATION_PAGE     = "navFrame";
    public static final String BODY_PAGE           = "bodyFrame";

    // The name of the servlet, minus it's package.
    public static final String DETAILS_URL = "topoDetail";

    // The HTML targets 
    public static final String GENERAL_TARGET                  = "general";
    /**
     * These names do two jobs. The VLAN, HSRP and Layer 2 section helpers here write them as
     * anchor names on their headings, and appendTarget passes them to getFrameRef as the label to
     * scroll to. Renaming a constant changes both ends together.
     */
    public static final String INTERFACES_TARGET               = "interfaces";
    public static final String CONNECTED_INTERFACES_TARGET     = "connectedInterfaces";
    public static final String ADDRESSES_TARGET                = "addresses";
    public static final String CAPABILITIES_TARGET             = "capabilities";
    public static final String VLANS_TARGET                    = "vlans";
    public static final String HSRP_TARGET                     = "hsrp";
    public static final String LAYER2_TARGET                   = "layer2";

    public static final String ANCHOR_CHAR                     = "#";
    /**
     * Separates the servlet name from its query string when row builders compose links:
     * topoDetail, then this character, then a parameter name, "=" and a value.
     */
    public static final String PARAM_CHAR                      = "?";

    // The name of the parameter that tells the servlet what kind of document to return. 
    public static final String TYPE_PARAM          = "requestType";
     
    public static final String PAGE_TITLE          = "Details";

    /**
     * Computed once when the class loads, from the URL that HtmlUtil gives for the icon file.
     */
    public static final String ICON_URL            = HtmlUtil.getImagesURL("openview.ico");

    /**
     * doGet sets this on every response before it obtains the writer, so the writer encodes the
     * buffered page as UTF-8.
     */
    public static final String CONTENT_TYPE        = "text/html;charset=utf-8";
    /**
     * Read once at class load from a new VersionInfo and shared by all instances.
     */
    public static final String COPYRIGHT           = new VersionInfo().getCopyright();


    /**
     * Built from the wrapped request in the constructor. Helpers without a BrowserInfo parameter
     * read their localized labels through this field, such as the table builders, getDeviceType
     * and appendNNMObjectIdAndLink.
     */
    protected BrowserInfo browserInfo = null;

    // fields used to remember info from construction 
    protected TopoDetailRequestInfo requestInfo = null;

    /**
     *   Constructor that saves the request information wrapper.
     * 
     */
    public TopoDetail(TopoDetailRequestInfo info) {
        // info must be stored first, because the BrowserInfo on the next line is built from the
        // request it holds; a null info throws here.
        this.requestInfo = info;
        this.browserInfo = new BrowserInfo(this.requestInfo.getRequest());
    }
         

    /**
     *  Do the work for a "GET" request.
     * 
     */
    public void doGet() throws IOException {
        if (Debug.isInfo()) Debug.info(getClass().getName() + ".doGet()");

        // The content type has to be set before getWriter is called, or the writer would not use
        // the UTF-8 charset declared in CONTENT_TYPE.
        HttpServletResponse response = requestInfo.getResponse();
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        // The whole document is built in this buffer and written only at the end. If a builder
        // throws, none of its partial HTML reaches the response.
        StringBuffer buf = new StringBuffer();
   
        // Determine what type of HTML to produce from a parameter
        String type = requestInfo.getRequestType();
    
        // equals is called on the request type, so getRequestType must not return null; a null
        // would throw after the content type is set and before anything is written.
        if (type.equals(NAVIGATION_PAGE)) {
            createNavHtml(requestInfo, buf);
        }
        else if (type.equals(BODY_PAGE)) {
            createBodyHtml(requestInfo, buf);
        }
        else {
            // Anything else gets the frame document. 
            createFrameHtml(requestInfo, buf);
        }
    
        // println writes the document followed by a line separator.
        out.println(buf.toString());
    }

    /**
     *  Create the frame document HTML.
     */
    protected abstract void createFrameHtml (TopoDetailRequestInfo info, StringBuffer buf);

    /**
     *  Create the navigation HTML.
     */
    protected abstract void createNavHtml (TopoDetailRequestInfo info, StringBuffer buf);

    /**
     *  Create the body (main) part of the HTML.
     */
    protected abstract void createBodyHtml (TopoDetailRequestInfo info, StringBuffer buf);

        
    // ---------------------------------------------------------------------------------------
    // Useful methods for dynamic HTML generation with JavaScript mouseovers, etc.
    // ---------------------------------------------------------------------------------------
    

    /**
     * Adds a table item to a table.  A text target item is added.
     */
    protected void appendTarget(StringBuffer info, String displayString, String targetName) {
        // Writes one centered TD, so the caller must already have opened a TR. The URL text passed
        // to appendSimpleHREF carries a quote and an onClick attribute that calls getFrameRef with
        // targetName. getFrameRef is the script that getJavascriptFunction emits; it scrolls the
        // named frame to the anchor with that label.
        info.append("<TD align=\"center\">\n");
        info.append("<FONT size=\"2\">");
        HtmlUtil.appendSimpleHREF(info, displayString,
                "javascript:;\" onClick=\"getFrameRef('" + targetName + "')", false);
        info.append("</FONT>");
        info.append("</TD>\n");        
    }

    /**
     *  Output a single line of HTML information as a paragraph with the 
     *  category name in boldface.
     */
    protected void appendLine(StringBuffer buf, String id, String info) {
        // id and info are appended as given, without escaping. Callers therefore pass markup such
        // as status icons or links in info, and must escape plain text themselves. Example: id
        // "Board" and info "3" give <P><B>Board: </B>3</P>.
        buf.append("<P>");
        buf.append("<B>");
        buf.append(id);
        buf.append(": </B>");
        buf.append(info);
        buf.append("</P>\n");
    }

    /**
     *  Output a single line of information as a list item.
     */
    protected void appendLineItem(StringBuffer buf, String info) {
        // info is appended unescaped, so callers such as appendIPv6Info run escapeHtml first. The
        // LI needs a list that the caller has already opened.
        buf.append("<LI>");
        buf.append(info);
        buf.append("</LI>\n");
    }


    /**
     *  Output a list item composed of an id and some additional
     *  information. The category label is in boldface.
     */
    protected void appendLineItem(StringBuffer buf, String id, String info) {
        // Same layout as appendLine, but written as a list item. It must sit inside a list the
        // caller opened.
        buf.append("<LI>");
        buf.append("<B>");
        buf.append(id);
        buf.append(": </B>");
        buf.append(info);
        buf.append("</LI>\n");
    }


    /**
     *  Output a the end of the current table
     */
    protected void endTable(StringBuffer buf) {
        // Closes tables opened by startInterfaceTable or the other start methods; each start must
        // be paired with one endTable.
        buf.append("</table>\n");
    }


    /**
     *  Encode the HTML special characters of a plain text value.
     */
    protected static String escapeHtml(String text) {
        // A null input returns null. When such a null is passed to StringBuffer.append, it writes
        // the four letters "null".
        if (text == null) {
            return null;
        }
        // The input length is only the starting capacity. Entities make the result longer and the
        // buffer grows as needed.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Each of &, <, >, double quote and single quote becomes its entity, and every other
            // character is copied. The text therefore cannot open a tag or end a quoted attribute.
            // Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
            char c = text.charAt(i);
            switch (c) {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }


    /**
     *  Return the HTML/JavaScript function for handling frame scrolling in
     *  different browsers.
     */
    protected String getJavascriptFunction(String frameName) {
        // The emitted getFrameRef(anchorLabel) picks a scrolling method by the DOM feature the
        // browser offers. With document.layers it scrolls the frame to the anchor's y position.
        // With document.all it calls scrollIntoView on the element. With document.getElementById
        // it focuses the anchor. frameName is pasted into the script as a property of parent, so
        // it must match the frame's name in the frame document.
        StringBuffer buf = new StringBuffer("<SCRIPT type=\"text/javascript\" language=\"javascript1.2\">\n");
        buf.append("<!--\n");
        buf.append(" function getFrameRef(anchorLabel) {\n");
        buf.append("     if (document.layers)\n");
        buf.append("         parent." + frameName + ".scrollTo(0,parent." +
                 frameName + ".document.anchors[anchorLabel].y);\n");
        buf.append("     else\n");
        buf.append("     if (document.all)\n");
        buf.append("         parent." + frameName + ".document.all[anchorLabel].scrollIntoView();\n");
        buf.append("     else\n");
        buf.append("     if (document.getElementById) {\n");
        buf.append("         (parent." + frameName + ".document.anchors)[anchorLabel].focus();\n");
        buf.append("     }\n");
        buf.append("     return false\n");
        buf.append(" }\n");
        buf.append("//-->\n");
        buf.append("</SCRIPT>\n");          

        return buf.toString();
    }


    /**
     *  Retrieve the String description for an SnmpState.
     * 
     */
    protected String getSnmpStateDescription(SnmpState state, BrowserInfo browserInfo) {
        // Maps the state's integer to a fixed English sentence: 0 responding, 1 not responding, 2
        // unreachable, 3 down, 4 disabled. For example, 2 gives "SNMP Agent is unreachable." Any
        // other integer leaves the result null. The checks are separate ifs, but the values
        // differ, so at most one matches.
        String stateDescr = null;

        if (state.toInt() == 0) {
            stateDescr = "SNMP Agent is responding.";
        }
        if (state.toInt() == 1) {
            stateDescr = "SNMP Agent is not responding.";
        }
        if (state.toInt() == 2) {
            stateDescr = "SNMP Agent is unreachable.";
        }
        if (state.toInt() == 3) {
            stateDescr = "SNMP Agent is down.";
        }
        if (state.toInt() == 4) {
            stateDescr = "SNMP Agent is disabled.";
        }
        return stateDescr;
    }


    /**
     *  Retrieve the String description for a PingState.
     * 
     */
    protected String getPingStateDescription(PingState state, BrowserInfo browserInfo) { 
        // The same integer-to-text mapping as the SNMP version, with "Ping Agent" wording. The
        // values differ, so the order of the checks does not matter. An integer outside 0 to 4
        // returns null, and appendLine would then print that as "null".
        String stateDescr = null;

        if (state.toInt() == 3) {
            stateDescr = "Ping Agent is down.";
        }
        if (state.toInt() == 4) {
            stateDescr = "Ping Agent is disabled.";
        }
        if (state.toInt() == 1) {
            stateDescr = "Ping Agent is not responding.";
        }
        if (state.toInt() == 0) {
            stateDescr = "Ping Agent is responding.";
        }
        if (state.toInt() == 2) {
            stateDescr = "Ping Agent is unreachable.";
        }
        return stateDescr;
    }


    /**
     *  Retrieve the DNS names for a list of addresses.  These are strings, not objects.
     *
     *  This method is designed for getting IPv6 DNS names from a list of InetAddressDNS objects.
     * 
     * @param addrList - the list of InetAddressDNS objects to be checked.
     * 
     * @return        - null if addrList is null or empty, otherwise a sorted list of
     *                  the distinct names.
     */
    protected List getDnsNameList(List addrList) {
        // Every element must be an InetAddressDNS or the cast below throws ClassCastException.
        // Null and empty input both return null rather than an empty list, so callers must check
        // for null and not only size.
        TreeSet nameSet = new TreeSet();
        ArrayList dnsNames = null;
        
        if ( (addrList == null) || (addrList.size() <= 0) ) {
            return dnsNames;
        }
        else {
            Iterator iter = addrList.listIterator();

            Debug.status("the number of DNS addresses = " + addrList.size()); 

            // The names are collected in a sorted set so that they are output in a
            // predictable sequence, without duplicates.
            while (iter.hasNext()) {
                InetAddressDNS dnsAddr = (InetAddressDNS)iter.next();
                // Example: names beta, alpha, beta become the list alpha, beta. The TreeSet uses
                // String natural order, which is case-sensitive, so uppercase initials sort before
                // lowercase ones.
                nameSet.add(dnsAddr.getAddressAsString());
            }
            
            return new ArrayList(nameSet);
        }
    }
        
    /**
     *  This returns a list of Address objects, gathered from all interfaces of the node,
     *  that match the specified <code>AddressType</code>.
     *
     * @param parent - the node whose interface addresses will be examined and returned.
     * @param type   - the type of addresses that the caller is looking for.
     *
     */
    protected List getAllAddressesByType(NmosNode parent, AddressType type) {
            
        List interfaces = null;
        // This method never returns null. A failed interface list gives an empty result, and a
        // failed interface is skipped. Addresses keep interface order, then the order
        // Address.getAddressesByType returns for each interface, and duplicates across interfaces
        // are kept.
        List addresses = new ArrayList();
            
        try {
            interfaces = parent.getInterfaceList();
        }
        catch (NmosTopoAPIException e) {
            // Only a status message is logged and interfaces stays null, so the method falls
            // through and returns the empty list.
            Debug.status(" Exception thrown getting Interface List: " + e.getStackTrace());
        }

        if ( (interfaces != null) && (interfaces.size() > 0) ) {
            Iterator iter = interfaces.listIterator();
            Debug.status("the number of interfaces found = " + interfaces.size()); 

            while (iter.hasNext()) {
                NmosInterface itf = (NmosInterface)iter.next();
                List addressesByType = null;
                List allAddresses = null;

                try {
                    // An exception from one interface skips only that interface; the loop goes on,
                    // so the other interfaces still contribute.
                    allAddresses = itf.getAllAddresses(); 
                    Debug.status("the number of addresses found for interface= " + allAddresses.size()); 
                    addressesByType = Address.getAddressesByType(allAddresses, type); 
                    Debug.status("the number of addresses found = " + addressesByType.size()); 

                    // Add new at the end of the list.
                    addresses.addAll(addressesByType);
                }
                catch (NmosTopoAPIException e) {
                    Debug.status("Exception thrown getting addressesByType List: " + e.getStackTrace());
                }
            }
        }
        Debug.status("the number of " + type.toString() + " addresses found = " + addresses.size());
        return addresses;
    }
    
        
    /**
     *  This returns a list of Address objects of the interface that match the specified
     *  <code>AddressType</code>.
     *
     * @param parent - the interface whose addresses will be examined and returned.
     * @param type   - the type of addresses that the caller is looking for.
     *
     */
    protected List getAllAddressesByType(NmosInterface parent, AddressType type) {
        List allAddresses = null;
        // The result starts as an empty list. If getAllAddresses throws, the exception is dropped
        // and the empty list is returned instead of null.
        List addressesByType = new ArrayList();

        try {
            allAddresses = parent.getAllAddresses(); 
            addressesByType = Address.getAddressesByType(allAddresses, type); 
            Debug.status("the number of addresses found = " + addressesByType.size()); 
        }
        catch (NmosTopoAPIException e) {
        }
        Debug.status("the number of " + type.toString() + " addresses found = " + addressesByType.size());
        return addressesByType;
    }

    
    /**
     * Appends IPv4 address information (including ping state) to buf
     * The BrowserInfo browserInfo is used to determine which language was
     * requested by the browser
     */
    protected void appendIPv4AddressInfo(StringBuffer buf, BrowserInfo browserInfo, 
            NmosEntity nmosEntity) {
        List addressesByType = null;     
        int numAddr = -1;
        // Type 1 addresses are cast to InetAddressIPv4 below, so this type must yield only that
        // class.
        AddressType addrType = new AddressType(1); 
        
        // Only nodes and interfaces are handled. Any entity that is not an NmosNode is cast to
        // NmosInterface, and other entity types throw ClassCastException.
        if (nmosEntity instanceof NmosNode)
            addressesByType = getAllAddressesByType((NmosNode) nmosEntity, addrType);
        else 
            addressesByType = getAllAddressesByType((NmosInterface) nmosEntity, addrType);

        // Only the first IPv4 address is shown.
        InetAddressIPv4 ipv4 = null;

        // numAddr starts at -1. On the first pass it becomes 0 and the first element is taken; on
        // the second pass it becomes 1 and the loop breaks. With addresses A, B, C only A is read.
        // With an empty list ipv4 stays null and nothing is appended.
        for (ListIterator it=addressesByType.listIterator(); it.hasNext(); ) {
            numAddr++;
            if (numAddr == 0) {
                ipv4 = (InetAddressIPv4) it.next();
                continue;
            }
            else if (numAddr > 0) {
                break;
            }
        }               
        
        if (ipv4 != null) {
            String s = ipv4.getAddressAsString();
            // The label is looked up through MsgHandler, with the browser's resource bundle, a
            // message number and an English default. The other localized labels in this file work
            // the same way.
            appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            71,
                                            "IPv4 Address"),
                       s);
        }

        // The ping state line is skipped when the entity's IP level number is 6, even if an IPv4
        // address was found. The address line above is still written.
        if ( ((nmosEntity.getIPLevel().toInt()) != 6) &&
            (ipv4 != null) ){

            appendLine(buf,
                       "IPv4 Ping State",
                       getPingStateDescription(ipv4.getPingState(), browserInfo));
        }
    }
         
    /**
     * Appends IPv6 information (including status and DNS names) to buf
     * The BrowserInfo browserInfo is used to determine which language was
     * requested by the browser
     */
    protected void appendIPv6Info(StringBuffer buf, BrowserInfo browserInfo, 
            NmosEntity nmosEntity) {
                
        ObjectStatus status = null;
        Date timeEntityStatusChanged = null;
        
        // Each of the three statuses is written only when it is non-null, so an entity without
        // these values gets no status lines. Topology.getPolledStatusNum turns each status,
        // together with the entity, into the number that HtmlUtil.getHtmlStatus renders.
        status = nmosEntity.getV6OverallStatus();
        if (status != null) {
            appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(), 
                                            65,
                                            "IPv6 Compound Status"), 
                       HtmlUtil.getHtmlStatus(browserInfo, 
                          Topology.getPolledStatusNum(nmosEntity, status),
                          false));
        }

        status = nmosEntity.getV6GlobalStatus();
        if (status != null) {
            appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            66,
                                            "IPv6 Global Status"), 
                       HtmlUtil.getHtmlStatus(browserInfo,
                          Topology.getPolledStatusNum(nmosEntity, status),
                          false));
        }

        status = nmosEntity.getV6SiteStatus();
        if (status != null) {
            appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            67,
                                            "IPv6 Site Local Status"),
                       HtmlUtil.getHtmlStatus(browserInfo,
                          Topology.getPolledStatusNum(nmosEntity, status),
                          false)); 
        }
        
        timeEntityStatusChanged = nmosEntity.getStatusChangeTime();
        if (timeEntityStatusChanged != null) {
            // The time goes through appendFormattedDateTime, so its label is the entity type's
            // string followed by "Status Changed".
            appendFormattedDateTime(buf, nmosEntity, timeEntityStatusChanged, "Status Changed");
        }
        
        // Now add list of IPv6 DNS names
        AddressType addrType = new AddressType(16); 
        List dnsAddresses = null;
        
        // Type 16 addresses are the ones getDnsNameList casts to InetAddressDNS. For a node they
        // are gathered from every interface, for an interface only from that interface.
        if (nmosEntity instanceof NmosNode) {
            dnsAddresses = getAllAddressesByType((NmosNode) nmosEntity, addrType);
        }
        else {
            dnsAddresses = getAllAddressesByType((NmosInterface) nmosEntity, addrType);
        }        
        
        // getDnsNameList returns null when there are no addresses and removes duplicates. The
        // branches below therefore see no name, one name, or several distinct sorted names.
        List dnsNames = getDnsNameList(dnsAddresses);
        
        if ( (dnsNames == null) || (dnsNames.size() == 0) ) {
            Debug.status(" there are no DNS addresses");
        }
        else if (dnsNames.size() == 1) {
            // A single name gets the plain label line. It is escaped because it is text from the
            // topology data, not markup.
            String name = (String)dnsNames.get(0);
            appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(), 
                                            69,
                                            "IPv6 DNS Name"),

                       escapeHtml(name));
        }
        else {
            // Several names get a bold heading with fixed English text, followed by a bulleted
            // list with one escaped name per item.
            buf.append("<P><B>");
            buf.append("IPv6 DNS Names:");
            buf.append("</B>\n");
            buf.append("<UL>");
            for (Iterator iter=dnsNames.iterator(); iter.hasNext();) {
                String name = (String)iter.next();
                appendLineItem(buf, escapeHtml(name));
            }
            buf.append("</UL>");
        }
        
        // Output the device type.  This is used to show if the device is considered to be
        // a router with a manageable IP level or not.
        if (nmosEntity instanceof NmosNode) {
            // Only nodes get a device type. getDeviceType returns null when the node has no
            // capabilities, and the line is then left out.
            String deviceType = getDeviceType((NmosNode) nmosEntity);
            if (deviceType != null) {
                appendLine(buf,
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                70,
                                                "IPv6 Device Type"), 
                           deviceType);
            }
        }
    }

    /**
     * Appends HSRP info for a node/aggregate, to HTML stored in StringBuffer buf
     * hsrpOidList is the list OIDs to be printed out, in a nice pretty table
     */
    protected void appendHSRPInformation(
                               StringBuffer buf, BrowserInfo browserInfo,
                               List hsrpOidList, NmosTopoAPI nmosTopoAPI) {
        NmosHSRP hsrp = null;

        // Writes a heading whose anchor is HSRP_TARGET, then a one-row layout table with a
        // 10-pixel spacer cell and a content cell. The content cell holds the count line and the
        // HSRP table. The VLAN and Layer 2 sections below use the same layout.
        buf.append("<H3>");
        buf.append("<A name=\"" + HSRP_TARGET + "\">");

        buf.append(
        MsgHandler.getString(browserInfo.getResourceBundle(),
                             82,
                             "HSRP")); 
        buf.append("</A>\n");
        buf.append("</H3>");
        buf.append("<Table width=\"95%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TD width=\"10\">");
        buf.append("&nbsp;");
        buf.append("</TD>\n");
        buf.append("<TD>\n");

        // A null list and an empty list both give a not-found message, through different message
        // numbers. The layout table is closed in either case.
        if (hsrpOidList != null) {
            ListIterator it = hsrpOidList.listIterator();
            int numHsrpOid = hsrpOidList.size();

            if (numHsrpOid > 0) {
                appendLine(buf,
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            86,
                                            "Total Number of HSRP OIDs"),
                       Integer.toString(numHsrpOid));

                // The HSRP table is opened only when there is at least one OID, and endTable after
                // the loop closes it.
                startHSRPTable(buf);
                while (it.hasNext()) {
                    ObjID hsrpOid = (ObjID) it.next();
                    try {
                        // Each OID is fetched separately. If one lookup fails, the error text and
                        // the exception's localized message are written at that point in the
                        // buffer, and the loop moves on to the next OID. One bad OID therefore
                        // does not stop the other rows.
                        hsrp = nmosTopoAPI.getHSRPByObjID(hsrpOid);
                        buildHSRPTableRow(buf, hsrp);
                    }
                    catch (NmosTopoAPIException e) {
                        buf.append(
                               MsgHandler.getString(browserInfo.getResourceBundle(),
                                                    87,
                                                    "Error occurred while accessing HSRP inforamation. "));
                        buf.append(
                               MsgHandler.getString(browserInfo.getResourceBundle(),
                                                    21,
                                                    "Message: "));
                        buf.append(e.getLocalizedMessage() + "\n");
                    }
                }
                endTable(buf);
            }
            else {
                buf.append(
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            88,
                                            "No HSRP Information found.\n"));
            }
        }
        else {            
            buf.append(
                   MsgHandler.getString(browserInfo.getResourceBundle(),
                                        89,
                                        "No HSRP information found.\n"));
        }
        buf.append("</TD>\n");
        buf.append("</TR>\n");
        buf.append("</Table>\n");
    }
        
    /**
     * Appends VLAN information for a node/aggregate, to HTML stored in StringBuffer buf
     * vlanList is the list VLANs to be printed out, in a nice pretty table
     */
    protected void appendVLANInformation(
                               StringBuffer buf, BrowserInfo browserInfo,
                               List vlanList) {

        buf.append("<H3>");
        buf.append("<A name=\"" + VLANS_TARGET + "\">");

        buf.append(
                   MsgHandler.getString(browserInfo.getResourceBundle(),
                                        16,
                                        "VLANs")); 
        buf.append("</A>\n");
        buf.append("</H3>");
        buf.append("<Table width=\"95%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TD width=\"10\">");
        buf.append("&nbsp;");
        buf.append("</TD>\n");
        buf.append("<TD>\n");

        if (vlanList != null) {
            ListIterator it = vlanList.listIterator();
            int numVlan = vlanList.size();

            // The count line shows the list size, including any entries whose row is built from a
            // VLAN that cannot be found.
            if (numVlan > 0) {
                appendLine(buf,
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                79,
                                                "Total Number of VLANs"),
                           Integer.toString(numVlan));

                startVLANTable(buf);
                while (it.hasNext()) {
                    // Elements may be NmosVlan or NmosVlanInfo, mixed in any order, and each goes
                    // to the matching row overload. Any other element type throws
                    // ClassCastException at the cast. A null list writes only the empty layout
                    // table, with no not-found message.
                    Object obj = it.next();
                    if (obj instanceof NmosVlan) {
                        buildVLANTableRow(buf, (NmosVlan) obj);
                    }
                    else {
                        buildVLANTableRow(buf, (NmosVlanInfo) obj);
                    }
                }
                endTable(buf);
            }
            else {
                buf.append(
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                23,
                                                "No VLAN Information found.\n"));
            }
        }
        buf.append("</TD>\n");
        buf.append("</TR>\n");
        buf.append("</Table>\n");
    }
       
    /**
     * Appends L2 connection data, to HTML stored in StringBuffer buf
     * connDataList is the list to be printed out, in a nice pretty table
     */
    protected void appendL2ConnectionData(
                               StringBuffer buf, BrowserInfo browserInfo,
                               List connDataList) {

        buf.append("<H3>");
        buf.append("<A name=\"" + LAYER2_TARGET + "\">"); 

        buf.append(
                   MsgHandler.getString(browserInfo.getResourceBundle(),
                                        17,
                                        "Layer 2"));

        buf.append("</A>\n");
        buf.append("</H3>");
        buf.append("<Table width=\"95%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TD width=\"10\">");
        buf.append("&nbsp;");
        buf.append("</TD>\n");
        buf.append("<TD>\n");

        if (connDataList != null) {
            ListIterator it = connDataList.listIterator();
            int numConn = connDataList.size();

            if (numConn > 0) {
                appendLine(buf,
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                80,
                                                "Total Number of Layer 2 Connections"),
                           Integer.toString(numConn));

                startL2ConnectionDataTable(buf);
                while (it.hasNext()) {
                    NmosConnData connData = (NmosConnData) it.next();
                    // Every element must be an NmosConnData. Rows are built without node links and
                    // with links on the source interface. buildL2ConnectionDataTableRow links the
                    // destination columns whatever the flags say.
                    buildL2ConnectionDataTableRow(buf, connData, false, true);
                }
                endTable(buf);
            }
            else {
                buf.append(
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                24,
                                                "No Layer 2 Connection Data Information found.\n"));
            }
        }
        buf.append("</TD>\n");
        buf.append("</TR>\n");
        buf.append("</Table>\n");
    }

    /**
     * Appends a labelled, formatted date and time for the entity, to HTML stored in
     * StringBuffer buf. The label is prefixed with the entity type.
     */
    protected void appendFormattedDateTime(StringBuffer buf,
                                           NmosEntity entity,
                                           Date date,
                                           String label) {
        
        // The label is the entity type's string, a space, then label. The value comes from
        // MessageFormat in the default locale: the date, a colon, then the time, both in their
        // default medium style.
        String typeName = entity.getEntityType().toString();
        StringBuffer statLabel = new StringBuffer(typeName);
        statLabel.append(" ");
        statLabel.append(label);
        String formattedString = new MessageFormat("{0,date}:{0,time}")
            .format(new Object[] {date});

        appendLine(buf, statLabel.toString(), formattedString);
    }

    /**
     *   Appends NNM object ID info and a link to the NNM base topology for a node or
     * interface, to HTML stored in StringBuffer buf. Nothing is appended when the
     * NNM object ID is 0 or the entity's IP level is 6.
     */
    protected void appendNNMObjectIdAndLink(StringBuffer buf, NmosEntity nmosEntry) {
        String objIdName = null;
        ObjID   objID = null ; 
        int     nnmObjID = 0;
        boolean isNode = false;
    
        objID    = nmosEntry.getNNMObjID(); 
        // getNNMObjID must return a non-null id. Its long value is narrowed to int and used both
        // as the shown number and in the link. An id of 0, or an IP level number of 6, skips the
        // whole line.
        nnmObjID = (int) objID.getLongValue(); 
        isNode   = nmosEntry instanceof NmosNode;
        if (nnmObjID != 0 && nmosEntry.getIPLevel().toInt() != 6) {
            objIdName = MsgHandler.getString(browserInfo.getResourceBundle(),
                                             43,
                           "NNM Object Id: ");
    
            // The shown text is the id, a dash, then a link. For example, id 42 gives "42 - "
            // followed by an anchor to the CGI base URL plus /ovtopodump.ovpl?node=42, or
            // ?interface=42 for an interface.
            StringBuffer nnmObjIDInfo = new StringBuffer(Integer.toString(nnmObjID));
            nnmObjIDInfo.append (" - ");
            StringBuffer nnmLink = new StringBuffer
                (HtmlUtil.getCgiURLbase());
            if (isNode) {
                nnmLink.append("/ovtopodump.ovpl?node=");
            }      
            else {
                nnmLink.append("/ovtopodump.ovpl?interface=");
            }
            nnmLink.append(nnmObjID);
            
            // Blindly append internal quote
            nnmLink.append("\"");
            // A node link gets a localized label, and an interface link a fixed English one. The
            // two also pass different names as the last appendHREF argument.
            if (isNode) {
                HtmlUtil.appendHREF(nnmObjIDInfo,
                                    MsgHandler.getString(browserInfo.getResourceBundle(),
                                             44,
                                             "View NNM base topology for this node"),
                                    nnmLink.toString(),
                                       "ovtopNode");
            }
            else {
                HtmlUtil.appendHREF(nnmObjIDInfo, "View NNM base topology for this interface", 
                        nnmLink.toString(), "ovtopItf");
            }
    
            appendLine(buf, objIdName, nnmObjIDInfo.toString());
        }
    }

    /** 
     * Return a device type string based on whether the node has been discovered as a router
     * and also as a manageable entity for IP.
     */
    protected String getDeviceType(NmosNode node) {
        // Returns null only when the node's capabilities are null. Otherwise the label is chosen
        // from two flags: router and manageable gives string 1, router only gives string 2, and a
        // non-router, manageable or not, gives string 3. Each comes from BrowserInfo.getString
        // with the English default shown.
        String deviceType = null;    
        if (node.getCapabilities() == null) {
            return deviceType;
        }
        boolean isRtr = node.isRouter();
        boolean isMgmt = node.isManageable();
        if (isRtr && isMgmt) {
            deviceType = browserInfo.getString(1, "IPv6 Router");
        }
        else if (isRtr) {
            deviceType = browserInfo.getString(2, "Unknown Router");
        }
        else {
            deviceType = browserInfo.getString(3, "IPv6 Device");
        }
        return deviceType;
    }

    /**
     *  Find the entity with Object ID objID in the API instance, and 
     *  return it's name, or the Object ID if the lookup fails.
     */
    protected String findNmosEntityName(ObjID objID, String type) {
        // If the lookup yields null, the object id's string is shown instead, so tables show an id
        // rather than an empty cell. objID itself must be non-null.
        NmosEntity entity = findNmosEntity(objID, type);
        return entity == null ? objID.toString() : entity.getName();
    }


    /**
     *  Find the entity with Object ID objID in the API instance, and 
     *  return it, or null if the lookup fails.
     */
    protected NmosEntity findNmosEntity(ObjID objID, String type) {
        // The node and VLAN checks form one chain and the interface check is separate. The three
        // keys differ, so at most one lookup runs. An API exception is printed to standard error
        // and gives null, the same result as an unknown type key.
        NmosEntity obj = null;
        if (Debug.isInfo()) Debug.info(" In findNmosEntity: Type = " + type + " ObjID = " + objID.toString() +
                " NmosTopoAPI = " + requestInfo.getNmosTopoAPI().toString());
        try {
            // Get the specially typed Object
            if (type.equals(NMOS_NODE)) {
                obj = requestInfo.getNmosTopoAPI().getNodeByObjID(objID);
            }
            else if (type.equals(NMOS_VLAN)) {
                obj = requestInfo.getNmosTopoAPI().getVlanByObjID(objID);
            }
            if (type.equals(NMOS_INTERFACE)) {
                obj = requestInfo.getNmosTopoAPI().getInterfaceByObjID(objID);
            }
        }
        catch (NmosTopoAPIException topoException) {
            topoException.printStackTrace();
            obj = null;
        }

        return obj;
    }

    // --- Methods relating to HTML Table building -------

    /**
     *  Start a table for displaying interface information.
     */
    protected void startInterfaceTable(String typeString, StringBuffer buf, boolean omitCardAndPort) {
        buf.append("<table border=\"3\" width=\"100%\" >\n");
        buf.append("<TR>\n");
        // The title spans 8 columns, or 6 when board and port are omitted. This matches the header
        // cells below: Name, Description, Status, Index, the optional Board and Port, DNS Name and
        // Address. buildInterfaceTableRow must get the same omitCardAndPort value, or rows and
        // headers will not line up.
        String maxCols = "8";
        if (omitCardAndPort) {
            maxCols = "6";
        }
        buf.append("<TH colspan=\"" + maxCols + "\">");
        buf.append("<font size=\"3\">");
        buf.append(typeString);
        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
        buf.append("<TR>\n");
        
        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    4,
                                    "Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    5,
                                    "Description")); 

        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    6,
                                    "Status")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append("Index");
        buf.append("</font>\n");
        buf.append("</TH>\n");

        if (! omitCardAndPort) {
            buf.append("<TH>");
            buf.append("<font size=\"2\">");
            buf.append(
                   MsgHandler.getString(browserInfo.getResourceBundle(),
                                        45,
                                        "Board")); 
            buf.append("</font>\n");
            buf.append("</TH>\n");

            buf.append("<TH>");
            buf.append("<font size=\"2\">");
            buf.append(
                   MsgHandler.getString(browserInfo.getResourceBundle(),
                                        46,
                                        "Port")); 
            buf.append("</font>\n");
            buf.append("</TH>\n");
        }

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    47,
                                    "DNS Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    48,
                                    "Address")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
    }


    /**
     *  Builds a table row for an interface with it's name, description, status, index, card location,
     *  port number, DNS names, and IPv4 and IPv6 addresses.
     * 
     */
    protected void buildInterfaceTableRow(StringBuffer buf, NmosInterface itf, boolean makeNameALink, boolean omitCardAndPort) {
        buf.append("<TR>\n");

        buf.append("<TD>\n");
        ObjID objID  = itf.getObjID();
        String itfName    = itf.getName();    

        // With makeNameALink set, the name links to this servlet with the interface object id in
        // the UUID parameter, opening in the whole window. Otherwise the name is written as
        // escaped text.
        if (makeNameALink) {
            StringBuffer itfLink = new StringBuffer();
            HtmlUtil.appendTopologyUrlBase(itfLink);
            itfLink.append(DETAILS_URL + PARAM_CHAR);
            itfLink.append(TopoDetailRequestInfo.UUID_PARAM);
            itfLink.append("=");
            itfLink.append(objID.toString());
   
            HtmlUtil.appendHREF(buf, itfName, itfLink.toString(),"_top");
        }
        else {
            buf.append(escapeHtml(itfName));
        }
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        String descrip = itf.getDescr();
        if (descrip != null) 
            buf.append(escapeHtml(descrip));
        buf.append("</TD>\n");

        // The whole status cell markup comes from HtmlUtil and no TD is added here, so that string
        // alone must fill the Status column.
        int status = Topology.getPolledStatusNum(itf);
        String statusNoTd = HtmlUtil.getStatusIconAndNameHtmlTableData(browserInfo, status);

        buf.append(statusNoTd);

        buf.append("<TD>\n");
        String indexString = null;
        IFProperty ifProperty = itf.getIfProperty();
        // The index cell stays empty when the interface has no IFProperty.
        if (ifProperty != null)
            indexString = Integer.toString(ifProperty.getIFIndex());

        if (indexString != null)
            buf.append(indexString);
        buf.append("</TD>\n");

        // Output board, and port info, if requested
        if (! omitCardAndPort) {
            buf.append("<TD>\n");
            String location = itf.getCardLocation();
            // A null, empty or single-space card location becomes a non-breaking space, so the
            // cell is never empty. Any other location is escaped.
            if ( (location == null) || (location.length() < 1) || (location.equals(" ")) ) {
                location = "&nbsp;";
            }
            else {
                location = escapeHtml(location);
            }
            buf.append(location);
            buf.append("</TD>\n");

            buf.append("<TD>\n");
            buf.append(itf.getPortNumber());
            buf.append("</TD>\n");
        }

        List interfaceAddrList = null;
        try {
            // If getAllAddresses throws, the list stays null. All three filtered lists then stay
            // null, and the DNS and address cells each get only a non-breaking space.
            interfaceAddrList = itf.getAllAddresses();
        }
        catch (NmosTopoAPIException e) {
            // Nothing needs to be done. This is handled by checking for null later.
        }
        List dnsAddresses = null;
        // Type 16 addresses feed the DNS cell through getDnsNameList. Type 1 addresses feed the
        // IPv4 part of the address cell, and type 2 addresses the part labelled IPv6.
        AddressType dnsType = new AddressType(16); 
        List ipv4Addresses = null;
        AddressType ipv4Type = new AddressType(1); 
        List ipv6Addresses = null;
        AddressType ipv6Type = new AddressType(2); 

        if (interfaceAddrList != null) {
            dnsAddresses = Address.getAddressesByType(interfaceAddrList, dnsType);
            ipv6Addresses = Address.getAddressesByType(interfaceAddrList, ipv6Type);
            ipv4Addresses = Address.getAddressesByType(interfaceAddrList, ipv4Type);
        }

        buf.append("<TD>\n");
        List dnsNames = null;
        if (dnsAddresses != null) {
            dnsNames = getDnsNameList(dnsAddresses);
        }
        
        // One name is written inline, several as a bulleted list, and none as a non-breaking
        // space. getDnsNameList has already sorted the names and removed duplicates.
        if (dnsNames != null) {
            ListIterator it = dnsNames.listIterator();
            int numDnsList = dnsNames.size();

            if (numDnsList > 0) {
                if (numDnsList != 1) {
                    buf.append("<UL>\n");
                    while (it.hasNext()) {
                        buf.append("<li>");
                        String s = (String) it.next();
                        buf.append(escapeHtml(s));
                        buf.append("</li>");
                    }
                    buf.append("</UL>\n");
                }
                else {
                    String s = (String) it.next();
                    buf.append(escapeHtml(s));
                }
            }
            else {
                buf.append("&nbsp;");
            }

        }
        else {
            buf.append("&nbsp;");
        }
        buf.append("</TD>\n");

        buf.append("<TD>\n");

        // IPv4 and IPv6 addresses share one cell. Each non-empty group gets its label, then one
        // inline address or a list. Example: one IPv4 and two IPv6 addresses give the IPv4 label
        // and address, then the IPv6 label and a two-item list.
        if (ipv4Addresses != null) {
            ListIterator it = ipv4Addresses.listIterator();
            int numAddrList = ipv4Addresses.size();

            if (numAddrList > 0) {
                buf.append(
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                                49,
                                                "IPv4: "));
                if (numAddrList != 1) {
                    buf.append("<UL>\n");
                    while (it.hasNext()) {
                        buf.append("<li>");
                        Address addr = (Address) it.next();
                        buf.append(addr.getAddressAsString());
                        buf.append("</li>");
                    }
                    buf.append("</UL>\n");
                }
                else {
                    Address addr = (Address) it.next();
                    buf.append(addr.getAddressAsString());
                }
            }
            else {
                buf.append("&nbsp;");
            }

        }
        else {
            buf.append("&nbsp;");
        }

        // Unlike the IPv4 part, a null or empty list here adds nothing. The cell then holds only
        // the IPv4 part, or the space written above it.
        if (ipv6Addresses != null) {
            ListIterator it = ipv6Addresses.listIterator();
            int numAddrList = ipv6Addresses.size();

            if (numAddrList > 0) {
                buf.append(
                           MsgHandler.getString(browserInfo.getResourceBundle(),
                                            94, "IPv6: "));
                
                if (numAddrList != 1) {
                    buf.append("<UL>\n");
                    while (it.hasNext()) {
                        buf.append("<li>");
                        Address addr = (Address) it.next();
                        buf.append(addr.getAddressAsString());
                        buf.append("</li>");
                    }
                    buf.append("</UL>\n");
                }
                else {
                    Address addr = (Address) it.next();
                    buf.append(addr.getAddressAsString());
                }
            }
        }
        buf.append("</TD>\n");

        buf.append("</TR>\n");
    }

    /**
     * Builds a list of UserDefVars to a StringBuffer
     */
    protected void buildUserDefVarsList(StringBuffer buf, List userDefVarList) {
        // userDefVarList must be non-null. An empty list writes nothing at all, not even the
        // heading.
        Iterator iter = userDefVarList.iterator();
        
        if (iter.hasNext()) {  
            buf.append(
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            7,
                                            "User Defined Variables:"));

            buf.append("<ul>\n");
            while (iter.hasNext()) {
                UserDefVar userDefVar = (UserDefVar) iter.next();
                // Each variable's toString is escaped before it goes into its list item.
                buf.append("<li>" + escapeHtml(userDefVar.toString()) + "</li>\n");
            }
            buf.append("</ul><br>\n");
        }
    }

    /**
     * Builds an IPv4 or IPv6 address table to a StringBuffer
     */
    protected void buildAddressTable(StringBuffer buf, List nmosEntityList, boolean buildIPv6Info) {
        // An empty list writes no table at all, so a caller that wants a not-found message must
        // write it itself. Every element must be an Address. buildIPv6Info selects the columns for
        // both the header and the rows.
        if (nmosEntityList.size() > 0) {
            startAddressInfoTable(buf, buildIPv6Info);
            Iterator iter = nmosEntityList.iterator();
    
            if (iter.hasNext()) {  
                while (iter.hasNext()) {
                    Address address = (Address) iter.next(); 
                    buildAddressInfoTableRow(buf, address, buildIPv6Info);
                }
            }
            endTable(buf);
        }
    }

    /**
     * Starts building an IPv4 or IPv6 address table to a StringBuffer
     */
    protected void startAddressInfoTable(StringBuffer buf, boolean buildIPv6Info) {
        // The header columns are Address and Type, then either Ping Status and Prefix Group for
        // IPv6 or Ping State for IPv4. That makes four columns for IPv6 and three for IPv4, and
        // the title cell spans 5 in both cases.
        int maxCols = 5;
        if (buildIPv6Info) {
            maxCols = 6;
        }
        buf.append("<table border=\"3\" width=\"100%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TH colspan=\"5\">");
        buf.append("<font size=\"3\">");
        if (buildIPv6Info) {
            buf.append("IPv6 Address Information");
        }
        else {
            buf.append("IPv4 Address Information");
        }
        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
        buf.append("<TR>\n");
        
        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    48,
                                    "Address")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    52,
                                    "Type")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        if (buildIPv6Info) {
            buf.append("<TH>");
            buf.append("<font size=\"2\">");
            buf.append("Ping Status");
            buf.append("</font>\n");
            buf.append("</TH>\n");
            
            buf.append("<TH>");
            buf.append("<font size=\"2\">");
            buf.append("Prefix Group");
            buf.append("</font>\n");
            buf.append("</TH>\n");
        }
        else {
            buf.append("<TH>");
            buf.append("<font size=\"2\">");
            buf.append(
                       MsgHandler.getString(browserInfo.getResourceBundle(),
                                            53,
                                            "Ping State")); 
            buf.append("</font>\n");
            buf.append("</TH>\n");

        }
        buf.append("</TR>\n");
    }

    /**
     * Builds an IPv4 or IPv6 address table row to a StringBuffer
     */
    protected void buildAddressInfoTableRow(StringBuffer buf, Address address, 
                                             boolean buildIPv6Info) {
        NmosTopoAPI nmosTopoApi = requestInfo.getNmosTopoAPI();

        buf.append("<TR>\n");

        buf.append("<TD align=\"center\">\n");
        buf.append(address.getAddressAsString());
        buf.append("</TD>\n");

        buf.append("<TD align=\"center\">\n");
        // The type cell holds whatever getAddressType produces, appended through the StringBuffer
        // overload that matches its return type.
        buf.append(address.getAddressType());
        buf.append("</TD>\n");
        
        buf.append("<TD align=\"center\">\n");
        String pingStateStr = null;
        MonitoredInetAddressIPv6 ipv6Addr = null;
        // In IPv6 tables, only MonitoredInetAddressIPv6 entries have a ping status; it is turned
        // into a status number and rendered by HtmlUtil, and other addresses show "Not Available".
        // IPv4 tables use the text from getPingStateDescription.
        if (buildIPv6Info) {
            if (address instanceof MonitoredInetAddressIPv6) {
                ipv6Addr = (MonitoredInetAddressIPv6)address;
                int pingStatus = (ipv6Addr.getPingStatus().getStatus())
                    .getNNMTopMStatusNum();
                pingStateStr = HtmlUtil.getHtmlStatus(browserInfo, pingStatus, false);
            }
            else {
                pingStateStr = "Not Available";
            }
        }
        else {
            pingStateStr = getPingStateDescription(address.getPingState(), browserInfo);
        }
        buf.append(pingStateStr);
        
        // Only IPv6 rows get the Prefix Group cell. It is filled with the escaped name of the
        // subnet found through the address's subnet id. After an API failure a warning is logged
        // and the cell stays empty; addresses that are not monitored also get an empty cell.
        if (buildIPv6Info) {
            buf.append("</TD>\n");
            
            buf.append("<TD align=\"center\">\n");
            
            ObjID subnetObjId = null;
            if (ipv6Addr != null) {
                try {
                    subnetObjId = ipv6Addr.getSubnetID();  
                    buf.append(escapeHtml(nmosTopoApi.getSubnetByObjID(subnetObjId).getName()));
                }
                catch (NmosTopoAPIException e) {
                    Debug.warning(" NmosTopoAPI.getSubnetByObjID(" +
                                    subnetObjId.toString() + ") threw: " + e.getMessage());
                }
            }
            buf.append("</TD>\n");
        }
        
        buf.append("</TR>\n");
    }


    /**
     * Start building an HSRP table to a StringBuffer
     */
    protected void startHSRPTable(StringBuffer buf) {
        // Four header columns under a title spanning 5. buildHSRPTableRow writes the matching
        // Name, Description, Status and HSRP Number cells in the same order.
        buf.append("<table border=\"3\" width=\"100%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TH colspan=\"5\">");
        buf.append("<font size=\"3\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    54,
                                    "HSRP Information")); 

        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
        buf.append("<TR>\n");
        
        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    4,
                                    "Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    5,
                                    "Description")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    6,
                                    "Status")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    55,
                                    "HSRP Number")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("</TR>\n");
    }

    /**
     * Builds an HSRP table row to a StringBuffer
     */
    protected void buildHSRPTableRow(StringBuffer buf, NmosHSRP hsrp) {
        buf.append("<TR>\n");

        buf.append("<TD>\n");
        // Name and description are escaped. If either is null, escapeHtml returns null and the
        // buffer receives the text "null".
        buf.append(escapeHtml(hsrp.getName()));
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        buf.append(escapeHtml(hsrp.getDescr()));
        buf.append("</TD>\n");

        // As in interface rows, the status cell markup comes whole from HtmlUtil, with no TD added
        // here.
        int status = Topology.getPolledStatusNum(hsrp);
        String statusNoTd = HtmlUtil.getStatusIconAndNameHtmlTableData(browserInfo, status);

        buf.append(statusNoTd);

        buf.append("<TD>\n");
        buf.append(hsrp.getHSRPNumber());
        buf.append("</TD>\n");

        buf.append("</TR>\n");
    }


    /**
     * Start building a VLAN table to a StringBuffer
     */
    protected void startVLANTable(StringBuffer buf) {
        // Three header columns: Name, Unique VLAN Name and Identifying Switch Name. Both
        // buildVLANTableRow overloads write their cells in that order.
        buf.append("<table border=\"3\" width=\"100%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TH colspan=\"5\">");
        buf.append("<font size=\"3\">");

        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    8,
                                    "VLAN Information")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
        buf.append("<TR>\n");
        
        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    4,
                                    "Name")); 

        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    56,
                                    "Unique VLAN Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
        buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    57,
                                    "Identifying Switch Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("</TR>\n");
    }


    /**
     * Build a VLAN table row to a StringBuffer
     */
    protected void buildVLANTableRow(StringBuffer buf, NmosVlanInfo vlanInfo) {
        // The VLAN is fetched twice by object id, once for its name and once for the other two
        // cells, so each row makes two API lookups. If the VLAN cannot be found, the name cell
        // shows the object id and the other two cells a non-breaking space.
        NmosTopoAPI nmosTopoApi = requestInfo.getNmosTopoAPI();
        NmosVlan vlan = null;

        buf.append("<TR>\n");

        buf.append("<TD>\n");
        buf.append(escapeHtml(findNmosEntityName(vlanInfo.getVlanObjID(), NMOS_VLAN)));
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        vlan = (NmosVlan) findNmosEntity(vlanInfo.getVlanObjID(), NMOS_VLAN);
        // The unique name is built with the API's resource bundle, not the browser's.
        buf.append(vlan == null ? "&nbsp;" : escapeHtml(vlan.getUniqueVlanName(nmosTopoApi.getResourceBundle())));
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        buf.append(vlan == null ? "&nbsp;" : escapeHtml(vlan.getIdentifyingSwitch()));
        buf.append("</TD>\n");

        buf.append("</TR>\n");
    }

    /**
     * Build a VLAN table row to a StringBuffer
     */
    protected void buildVLANTableRow(StringBuffer buf, NmosVlan vlan) {
        NmosTopoAPI nmosTopoApi = requestInfo.getNmosTopoAPI();

        buf.append("<TR>\n");

        buf.append("<TD>\n");
        // The name is looked up again by the VLAN's own object id. If that lookup fails, the cell
        // shows the id even though the VLAN object is already at hand.
        buf.append(escapeHtml(findNmosEntityName(vlan.getObjID(), NMOS_VLAN)));
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        buf.append(escapeHtml(vlan.getUniqueVlanName(nmosTopoApi.getResourceBundle())));
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        // The switch link carries the identifying switch's name in NAME_PARAM rather than an
        // object id, so the details servlet must resolve the node by name. The name is appended to
        // the URL unchanged.
        StringBuffer nodeLink = new StringBuffer();
        HtmlUtil.appendTopologyUrlBase(nodeLink);
        nodeLink.append(DETAILS_URL + PARAM_CHAR);
        nodeLink.append(TopoDetailRequestInfo.NAME_PARAM);
        nodeLink.append("=");
        nodeLink.append(vlan.getIdentifyingSwitch());

        HtmlUtil.appendHREF(buf, vlan.getIdentifyingSwitch(), nodeLink.toString(), "_top");
        
        buf.append("</TD>\n");

        buf.append("</TR>\n");
    }


    /**
     * Start building an L2 Connection Data table to a StringBuffer
     */
    protected void startL2ConnectionDataTable(StringBuffer buf) {
        // Three header rows: a title, then Source and Destination each over two columns, then Node
        // Name, Interface Name, Interface Name and Node Name. The last row is mirrored so the two
        // connected interfaces sit side by side, and buildL2ConnectionDataTableRow writes its
        // cells in the same order.
        buf.append("<table border=\"3\" width=\"100%\" >\n");
        buf.append("<TR>\n");
        buf.append("<TH colspan=\"5\">");
        buf.append("<font size=\"3\">");

         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    58,
                                    "Layer 2 Connections")); 

        buf.append("</font>\n");
        buf.append("</TH>\n");
        buf.append("</TR>\n");
        buf.append("<TR>\n");
        
        buf.append("<TH colspan=\"2\">");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    9,
                                    "Source Information")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH colspan=\"2\">");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    10,
                                    "Destination Information")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("</TR>\n");
        buf.append("<TR>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    11,
                                    "Node Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    59,
                                    "Interface Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    59,
                                    "Interface Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("<TH>");
        buf.append("<font size=\"2\">");
         buf.append(
               MsgHandler.getString(browserInfo.getResourceBundle(),
                                    11,
                                    "Node Name")); 
        buf.append("</font>\n");
        buf.append("</TH>\n");

        buf.append("</TR>\n");
    }

    /**
     * Build an L2 connection Data table row to a StringBuffer
     */
    protected void buildL2ConnectionDataTableRow(StringBuffer buf, NmosConnData connData, 
                                                 boolean addNodeNameLink,
                                                 boolean addInterfaceNameLink) {

        buf.append("<TR>\n");

        buf.append("<TD>\n");
        // Every name comes from findNmosEntityName, so an entity that cannot be found shows its
        // object id. Each cell makes its own API lookup, four per row.
        String srcNodeName = findNmosEntityName(connData.getSrcNodeObjID(), NMOS_NODE);
        // addNodeNameLink and addInterfaceNameLink affect only the two source cells; without a
        // flag the name is written as escaped text.
        if (addNodeNameLink) {
            StringBuffer srcNodeLink = new StringBuffer();
            HtmlUtil.appendTopologyUrlBase(srcNodeLink);
            srcNodeLink.append(DETAILS_URL + PARAM_CHAR);
            srcNodeLink.append(TopoDetailRequestInfo.UUID_PARAM);
            srcNodeLink.append("=");
            srcNodeLink.append(connData.getSrcNodeObjID().toString());
            
            HtmlUtil.appendHREF(buf, srcNodeName, srcNodeLink.toString(), "_top");
        }
        else {
            buf.append(escapeHtml(srcNodeName));
        }
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        String srcInterfaceName = findNmosEntityName(connData.getSrcInterfaceObjID(), NMOS_INTERFACE);
        if (addInterfaceNameLink) {
            StringBuffer srcInterfaceLink = new StringBuffer();
            HtmlUtil.appendTopologyUrlBase(srcInterfaceLink);
            srcInterfaceLink.append(DETAILS_URL + PARAM_CHAR);
            srcInterfaceLink.append(TopoDetailRequestInfo.UUID_PARAM);
            srcInterfaceLink.append("=");
            srcInterfaceLink.append(connData.getSrcInterfaceObjID().toString());
            
            HtmlUtil.appendHREF(buf, srcInterfaceName, srcInterfaceLink.toString(), "_top");
        }
        else {
            buf.append(escapeHtml(srcInterfaceName));
        }
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        // The destination interface and node are always linked to this servlet by object id in the
        // UUID parameter, whatever the flags say.
        StringBuffer destInterfaceLink = new StringBuffer();
        HtmlUtil.appendTopologyUrlBase(destInterfaceLink);
        destInterfaceLink.append(DETAILS_URL + PARAM_CHAR);
        destInterfaceLink.append(TopoDetailRequestInfo.UUID_PARAM);
        destInterfaceLink.append("=");
        destInterfaceLink.append(connData.getDestInterfaceObjID().toString());

        HtmlUtil.appendHREF(buf, findNmosEntityName(connData.getDestInterfaceObjID(), NMOS_INTERFACE), 
                            destInterfaceLink.toString(), "_top");
        buf.append("</TD>\n");

        buf.append("<TD>\n");
        StringBuffer destNodeLink = new StringBuffer();
        HtmlUtil.appendTopologyUrlBase(destNodeLink);
        destNodeLink.append(DETAILS_URL + PARAM_CHAR);
        destNodeLink.append(TopoDetailRequestInfo.UUID_PARAM);
        destNodeLink.append("=");
        destNodeLink.append(connData.getDestNodeObjID().toString());

        HtmlUtil.appendHREF(buf, findNmosEntityName(connData.getDestNodeObjID(), NMOS_NODE), 
                            destNodeLink.toString(), "_top");
        buf.append("</TD>\n");

        buf.append("</TR>\n");
    }


}

/*
 * Renders the detail pages for one network interface read from the topology API: a frameset page,
 * plus the navigation and body documents that the frameset loads. createFrameHtml writes a
 * FRAMESET whose two frames point back to the same details URL with the same parameter, each
 * adding a type parameter that names the navigation or body page, so the server is called once
 * more per frame. createNavHtml writes a row of links to named anchors, and createBodyHtml wraps
 * formatInterfaceHTML, which writes those anchors as section headings. Each builder appends to the
 * caller's StringBuffer and reads the interface from the request info. Interfaces at IP level 6
 * skip the HSRP, VLAN and layer 2 parts in both the navigation and the body.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.nmtopology.AddressType;
import com.hp.ov.nmtopology.Capability;
import com.hp.ov.nmtopology.IFAdminStatus;
import com.hp.ov.nmtopology.IFOperStatus;
import com.hp.ov.nmtopology.IFProperty;
import com.hp.ov.nmtopology.IPLevel;
import com.hp.ov.nmtopology.NmosInterface;
import com.hp.ov.nmtopology.NmosTopoAPI;
import com.hp.ov.nmtopology.NmosTopoAPIException;
import com.hp.ov.topology.BrowserInfo;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.Topology;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Supplies the interface-specific frame, navigation and body builders; the target constants used
 * as link targets in createNavHtml must match the anchor names written in formatInterfaceHTML, or
 * the links lead nowhere.
 */
public class TopoInterfaceDetail extends TopoDetail
{
	/**
	 * Hands the request info to TopoDetail; the builders below use both their reqInfo argument and
	 * the inherited requestInfo and browserInfo fields.
	 */
	public TopoInterfaceDetail(TopoDetailRequestInfo reqInfo) {
		super(reqInfo);
	}//constructor

	/**
	 * URL-encodes one query parameter value as UTF-8 and passes null through unchanged; for
	 * example "Fa0/1" becomes "Fa0%2F1", because URLEncoder encodes the slash.
	 */
	private static String encodeUrlParam(String value) {
		if (value == null)
			return value;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Create the HTTP Response for the Frame document
	 */
	protected void createFrameHtml(TopoDetailRequestInfo reqInfo, StringBuffer resultBuf)
	{
		// The raw input parameter is the ID that gets re-sent, encoded, in both frame URLs.
		String interfaceID = reqInfo.getInputParameter();
		NmosInterface ifObj = reqInfo.getNmosInterface();
		String interfaceName = ifObj.getShortName();
		String ifDisplayName;

		// A short name that is null, empty or a single character, such as "-", is replaced by the
		// full name from getName().
		if ((interfaceName == null) || (interfaceName.length() < 2))
			interfaceName = ifObj.getName();
		ifDisplayName = interfaceName;

		if (ifObj != null) {
			resultBuf.append(HtmlUtil.getHTMLElement(COPYRIGHT));

			StringBuffer titleSBuf = new StringBuffer(reqInfo.getEntityType());
			titleSBuf.append(" ");
			titleSBuf.append(ifDisplayName);
			titleSBuf.append(" ");
			titleSBuf.append(PAGE_TITLE);
			resultBuf.append(HtmlUtil.getHTMLHEADSectionWithOther(titleSBuf.toString(), ICON_URL, null));

			// The first row is 110 pixels tall for the navigation frame, and the body frame takes
			// the rest.
			resultBuf.append("<FRAMESET rows=\"110, *\">\n");

			StringBuffer prefixBuf = new StringBuffer();
			HtmlUtil.appendTopologyUrlBase(prefixBuf);
			String prefix = prefixBuf.toString();

			String navURLparamString = "&" + TYPE_PARAM + "=" + NAVIGATION_PAGE;
			String bodyURLparamString = "&" + TYPE_PARAM + "=" + BODY_PAGE;

			// Both frame URLs share this base: the topology URL prefix, the details path, the
			// parameter separator, then paramType=encoded ID. Only the type parameter appended
			// afterwards differs between the two frames.
			String frameURL = prefix + DETAILS_URL + PARAM_CHAR + reqInfo.getParamType() + "=" + encodeUrlParam(interfaceID);

			String navFrameURL = frameURL + navURLparamString;
			String bodyFrameURL = frameURL + bodyURLparamString;

			if (Debug.isInfo()){
				Debug.info("\n\tNavigation Frame Source = "+navFrameURL+
						"\n\n\tBody Frame Source = "+bodyFrameURL+"\n");
			}

			// Frames are named by the page constants; the navigation document's script is built
			// for BODY_PAGE, so the body frame's name must equal that constant.
			resultBuf.append("\t<FRAME name=\"");
			resultBuf.append(NAVIGATION_PAGE);
			resultBuf.append("\" src=\"");
			resultBuf.append(frameURL);
			resultBuf.append(navURLparamString);
			resultBuf.append("\">\n");

			resultBuf.append("\t<FRAME name=\"");
			resultBuf.append(BODY_PAGE);
			resultBuf.append("\" src=\"");
			resultBuf.append(frameURL);
			resultBuf.append(bodyURLparamString);
			resultBuf.append("\">\n");

			// Fallback text for browsers that cannot show frames.
			resultBuf.append("\t<NOFRAMES>\n");

			resultBuf.append("\t\t<P>To view the Node Details page, please use a Frames compatible browser!\n");

			resultBuf.append("\t</NOFRAMES>\n");

			resultBuf.append("</FRAMESET>\n");

			// The frameset document is closed here without any BODY element.
			resultBuf.append("</HTML>\n");
		}//endif
	}//end createFrameHtml

	/**
	 * create the Navigation Frame Html document, based on the input parameter string
	 * input: TopoDetailRequestInfo that contains request specific information
	 */
	protected void createNavHtml(TopoDetailRequestInfo reqInfo, StringBuffer resultBuf)
	{
		Debug.info(getClass().getName()+".createNavHTML()");

		NmosInterface iface = reqInfo.getNmosInterface();
		String interfaceName = iface.getShortName();

		if ((interfaceName == null) || (interfaceName.length() < 2))
			interfaceName = iface.getName();

		String header = null;

		// Unlike the frame and body documents, this head carries the script from
		// getJavascriptFunction(BODY_PAGE), which the navigation links rely on to reach the body
		// frame.
		resultBuf.append(HtmlUtil.getHTMLElement(COPYRIGHT));

		StringBuffer titleSBuf = new StringBuffer(reqInfo.getEntityType());
		titleSBuf.append(" ");
		titleSBuf.append(interfaceName);
		titleSBuf.append(" ");
		titleSBuf.append(PAGE_TITLE);

		resultBuf.append(HtmlUtil.getHTMLHEADSectionWithOther(titleSBuf.toString(), ICON_URL,
				getJavascriptFunction(BODY_PAGE)));

		resultBuf.append("<Body>\n");

		StringBuffer headerSBfr = new StringBuffer(reqInfo.getEntityType());
		headerSBfr.append(" ");
		headerSBfr.append(PAGE_TITLE);
		headerSBfr.append(" for ");
		// The interface name is HTML-escaped before it goes into the heading.
		headerSBfr.append(escapeHtml(interfaceName));
		header = headerSBfr.toString();
		resultBuf.append("<h1>"+header+"</h1>");

		resultBuf.append("<table border=\"3\" width=\"80%\" align=\"center\">\n");
		resultBuf.append("<tr>\n");
		// Each appendTarget call adds one cell that links a localized label to a section anchor.
		// The number selects the message, and the English text is the default; number 12 and
		// "General" also head the matching section in formatInterfaceHTML.
		appendTarget(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(), 12, "General"),
				GENERAL_TARGET);
		appendTarget(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(), 13, "Capabilities"),
				CAPABILITIES_TARGET);
		appendTarget(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
				14, "Addresses"),
				ADDRESSES_TARGET);
		appendTarget(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
				81, "Connected Interfaces"),
				CONNECTED_INTERFACES_TARGET);

		//Can't do HSRP, VLAN or layer 2 options for IPv6
		if (iface.getIPLevel().toInt() != 6) {
			// These three links are added only when the IP level is not 6, matching the sections
			// that formatInterfaceHTML omits for IPv6.
			appendTarget(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
					82, "HSRP"),
					HSRP_TARGET);
			appendTarget(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
					16, "VLANs"), VLANS_TARGET);
			appendTarget(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
					17, "Layer 2"),
					LAYER2_TARGET);
		}//endif

		// Closes the single row that holds all the link cells.
		resultBuf.append("</TR>\n");

		resultBuf.append("</TABLE>\n");

		resultBuf.append(HtmlUtil.getHTMLend());
	}//end createNavHTML

	/**
	 * create the Body Frame Html document, based on the input parameter string
	 * input: TopoDetailRequestInfo that contains request specific information
	 */
	protected void createBodyHtml(TopoDetailRequestInfo reqInfo, StringBuffer resultBuf)
	{
		Debug.info(getClass().getName()+".createBodyHTML()");

		NmosInterface interfaceObj = reqInfo.getNmosInterface();
		String interfaceName = interfaceObj.getShortName();
		if ((interfaceName == null) || (interfaceName.length() < 2))
			interfaceName = interfaceObj.getName();

		// The raw input parameter is passed on to formatInterfaceHTML as its id argument.
		String input = reqInfo.getInputParameter();
         resultBuf.append(HtmlUtil.getHTMLElement(COPYRIGHT));
		resultBuf.append(HtmlUtil.getHTMLHEADSectionWithOther(interfaceName+" "+
				PAGE_TITLE, ICON_URL, null));

		resultBuf.append("<Body>\n");

		// All content sections come from formatInterfaceHTML, in the same order as the navigation
		// links.
		formatInterfaceHTML(interfaceObj,input,resultBuf, reqInfo.getBrowserInfo());

		resultBuf.append(HtmlUtil.getHTMLend());
	}

	/**
	 * Writes the General, Capabilities, Addresses and Connected Interfaces sections, then HSRP,
	 * VLAN and layer 2 data when the IP level is not 6. The General, Addresses and Connected
	 * Interfaces sections share one layout: a 95%-wide table with a 10-pixel spacer cell before
	 * the content cell.
	 */
	protected void formatInterfaceHTML(NmosInterface iface, String id, StringBuffer resultBuf, BrowserInfo browserInfo) {
		// The topology API handle is used only for the HSRP section at the end.
		NmosTopoAPI topoAPI = requestInfo.getNmosTopoAPI();
		ResourceBundle rBundle = browserInfo.getResourceBundle();

		//h3section - general
		resultBuf.append("<H3>");
		resultBuf.append("<A name=\"");
		resultBuf.append(GENERAL_TARGET);
		resultBuf.append("\">");
		resultBuf.append(MsgHandler.getString(browserInfo.getResourceBundle(
				), 12, "General"));
		resultBuf.append("</A>\n");
		resultBuf.append("</H3>\n");

		resultBuf.append("<Table width=\"95%\" >\n");
		resultBuf.append("<TR>\n");

		//column 1
		resultBuf.append("<TD width=\"10\">");
		resultBuf.append("&nbsp;");
		resultBuf.append("</TD>\n");

		resultBuf.append("<TD>\n");
		resultBuf.append("<H2>");
		// Both names are escaped before they are compared. The short name is shown in parentheses
		// only when it differs and is not "-", for example "FastEthernet0/1 (Fa0/1)".
		String ifName = escapeHtml(iface.getName());
		String ifShortName = escapeHtml(iface.getShortName());

		if (ifName.equals(ifShortName)  || ((ifShortName == null) || ifShortName.equals("-"))){
			resultBuf.append(ifName);
		} else {
			resultBuf.append(ifName);
			resultBuf.append(" (");
			resultBuf.append(ifShortName);
			resultBuf.append(")");
		}//endif
		resultBuf.append("</H2>\n");

		// The polled status number becomes HTML through HtmlUtil.getHtmlStatus for the Status row.
		int lwStatus = Topology.getPolledStatusNum(iface);

		appendLine(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(),
				6, "Status"), //label
				HtmlUtil.getHtmlStatus(browserInfo, lwStatus, false));//an HTML string

		String ifDescr = iface.getDescr();
		if (ifDescr != null)
			appendLine(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
					5, "Description"),
					ifDescr);

		appendLine(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(), 61, "Extended Topology ID"),
				iface.getID());

		// Change and create times become localized date rows; the labels come from messages 62 and
		// 63.
		appendFormattedDateTime(resultBuf, iface, iface.getChangeTime(),
				MsgHandler.getString(browserInfo.getResourceBundle(),
				62, " Last Updated"));
		appendFormattedDateTime(resultBuf, iface, iface.getCreateTime(),
				MsgHandler.getString(browserInfo.getResourceBundle(),
				63, " Created"));

		appendNNMObjectIdAndLink(resultBuf, iface);

		// ifName is reused from here on for the property's own interface name, which is unescaped
		// until it is appended and can differ from the heading name.
		IFProperty ifData = iface.getIfProperty();
		ifName = ifData.getIFName();

		if (ifName != null){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					59, "Interface Name"),
					escapeHtml(ifName));
		}//endif

		String ifAlias = ifData.getIFAlias();
		if (ifAlias != null){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					36, "Interface Alias"),
					ifAlias);
		}//endif

		// A zero type means no row. ifVal is then reused for index, VCI and VPI with the same zero
		// test, while the auxiliary port needs a value above zero.
		int ifVal = ifData.getIFType();
		if (ifVal != 0){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					37, "Interface Type"),
					Integer.toString(ifVal));
		}//endif

		ifVal = ifData.getIFIndex();

		if ( ifVal != 0) {
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					96, "Interface Index"),
					Integer.toString(ifVal));
		}//endif

		String ifLoc = iface.getCardLocation();
		// The value "-" counts as absent here, just like null; vendor card id and physical address
		// use the same rule.
		if ((ifLoc != null) && !ifLoc.equals("-"))
			appendLine(resultBuf, MsgHandler.getString(browserInfo.getResourceBundle(),
					97, "Board Location"),
					ifLoc);

		String vendorCardId = ifData.getVendorCardId();
		if ((vendorCardId != null) && !vendorCardId.equals("-")){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					98, "Vendor Card Id"),
					vendorCardId);
		}//endif

		// Port and vendor port numbers are always printed, even when they are zero.
		appendLine(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(), 38, "Port Number"),
				Integer.toString(ifData.getPortNumber()));

		appendLine(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(), 99, "Vendor Port Number"),
				Integer.toString(ifData.getVendorPortNumber()));

		ifVal = iface.getAuxPortNumber();
		if ( ifVal > 0){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					100, "Auxilary Port Number"),
					Integer.toString(ifVal));
		}//endif

		// Speed is shown only when the property reports it as valid, and it is formatted with the
		// caller's resource bundle.
		if (ifData.isIfSpeedValid())  {
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					101, "Interface Speed"),
					ifData.getIfSpeedFormatted(rBundle));
		}// endif

		String physAddr = ifData.getPhysicalAddress();
		if ((physAddr != null) && !physAddr.equals("-")){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					102, "Interface Physical Address"),
					physAddr);
		}//endif

		IFAdminStatus ifAdminStat = ifData.getIfAdminStatus();
		if (ifAdminStat != null){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					103, "Interface Administration Status"),
					ifAdminStat.toString());
		}//endif

		IFOperStatus ifOperStat = ifData.getIfOperStatus();
		if (ifOperStat != null){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					104, "Interface Operational Status"),
					ifOperStat.toString());
		}//endif

		ifVal = ifData.getVCI();
		if ( ifVal != 0){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					105, "Virtual Circuit Identifier"),
					Integer.toString(ifVal));
		}//endif

		ifVal = ifData.getVPI();
		if ( ifVal != 0){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					106, "Virtual Path Identifier"),
					Integer.toString(ifVal));
		}//endif

		resultBuf.append("</TD>\n");
		resultBuf.append("</TR>\n");
		resultBuf.append("</Table>\n");

		//h3section - Capabilities
		resultBuf.append("<H3>");
		resultBuf.append("<A name=\"" + CAPABILITIES_TARGET + "\">");
		resultBuf.append(MsgHandler.getString(browserInfo.getResourceBundle(
				), 13, "Capabilities"));
		resultBuf.append("</A>");
		resultBuf.append("</H3>\n");

		// Capabilities are listed by their string form; an empty list leaves only the heading.
		List<Capability> capList = ifData.getCapabilityList();
		int numCaps = capList.size();

		if (numCaps > 0) {
			Iterator<Capability> iter = capList.iterator();
			resultBuf.append("<ul>\n");

			while (iter.hasNext()) {
				Capability cap = iter.next();

				resultBuf.append("<li>");
				resultBuf.append(cap);
				resultBuf.append("</li>\n");
			}//end While
			resultBuf.append("</ul>\n");
		}//endif

		//h3section - addresses
		resultBuf.append("<H3>");
		resultBuf.append("<A name=\"" + ADDRESSES_TARGET + "\">");
		resultBuf.append(MsgHandler.getString(browserInfo.getResourceBundle(
				), 14, "Addresses"));
		resultBuf.append("</A>");
		resultBuf.append("</H3>\n");

		resultBuf.append("<Table width=\"95%\" >\n");
		resultBuf.append("<TR>\n");

		//column 1
		resultBuf.append("<TD width=\"10\">");
		resultBuf.append("&nbsp;");
		resultBuf.append("</TD>\n");

		resultBuf.append("<TD>\n");

		IPLevel ipLevel = iface.getIPLevel();
		// IP level 6 selects the IPv6 label, and any other level shows IPv4.
		String ipLevelStr = (ipLevel.toInt() == 6)?
				MsgHandler.getString(browserInfo.getResourceBundle(),
				33, "IPv6"):
				MsgHandler.getString(browserInfo.getResourceBundle(), 34, "IPv4");
		appendLine(resultBuf,
				MsgHandler.getString(browserInfo.getResourceBundle(),
				64, "IP Level"),
				ipLevelStr);

		// IPv6 interfaces first get IPv6 details and a table of AddressType(2) addresses, with the
		// flag set to true. The IPv4 details and the AddressType(1) table below are appended for
		// every interface.
		if (iface.getIPLevel().toInt() == 6){
			appendIPv6Info(resultBuf, browserInfo, iface);
			List allIpv6Addrs = getAllAddressesByType(iface, new AddressType(2));
			buildAddressTable(resultBuf, allIpv6Addrs, true);

		}

		///ipv4 stuff
		appendIPv4AddressInfo(resultBuf, browserInfo, iface);

		List allIpv4Addrs = getAllAddressesByType(iface, new AddressType(1));
		buildAddressTable(resultBuf, allIpv4Addrs, false);

		// User-defined variables close the Addresses cell.
		buildUserDefVarsList(resultBuf, iface.getUserDefVars());

		//end column 1
		resultBuf.append("</TD>\n");

		//end row
		resultBuf.append("</TR>\n");

		//end body table
		resultBuf.append("</Table>\n");

		//h3section - Connected Interfaces
		resultBuf.append("<H3>");
		resultBuf.append("<A name=\"" + CONNECTED_INTERFACES_TARGET + "\">");
		resultBuf.append(MsgHandler.getString(browserInfo.getResourceBundle(
				), 81, "Connected Interfaces"));
		resultBuf.append("</A>\n");
		resultBuf.append("</H3>");

		resultBuf.append("<Table width=\"95%\" >\n");
		resultBuf.append("<TR>\n");

		resultBuf.append("<TD width=\"10\">");
		resultBuf.append("&nbsp;");
		resultBuf.append("</TD>\n");

		resultBuf.append("<TD>\n");

		//list access stuff
		List<NmosInterface> connectedList = iface.getConnectedL2Interfaces();
		// The count is taken before sorting. The array copy is sorted by NmosInterface's natural
		// ordering, and Arrays.asList wraps the sorted array, so rows appear in that order.
		int numConnected = connectedList.size();
		NmosInterface connectedArray[] = connectedList.toArray(
				new NmosInterface[numConnected]);
		Arrays.sort(connectedArray);
		connectedList = Arrays.asList(connectedArray);
		//end list stuff

		if ( numConnected > 0){
			appendLine(resultBuf,
					MsgHandler.getString(browserInfo.getResourceBundle(),
					84, "Total Number of Connected Interfaces"),
					Integer.toString(numConnected));

			// The table layout follows this interface's own IP level, not each connected
			// interface's level.
			boolean ipv6Interfaces = (ipLevel.toInt() == 6);

			startInterfaceTable(MsgHandler.getString(
					browserInfo.getResourceBundle(),
					81, "Connected Interfaces"),
					resultBuf, ipv6Interfaces);
			Iterator<NmosInterface> iter = connectedList.iterator();
			while ( iter.hasNext()) {
				NmosInterface connectedIface = iter.next();
				// Every row is built with the same true flag and the IPv6 choice made above.
				buildInterfaceTableRow(resultBuf, connectedIface, true, ipv6Interfaces);
			}//end while

			endTable(resultBuf);
		} else {
			// Shown in place of the table when nothing is connected.
			resultBuf.append(MsgHandler.getString(browserInfo.getResourceBundle(),
					85, "No Interface information found.\n"));
		}//endif

		resultBuf.append("</TD>\n");

		resultBuf.append("</TR>\n");
		resultBuf.append("</Table>\n");

		//The following sections do not apply to IPv6 so stop here
		if (iface.getIPLevel().toInt() != 6){
			//h3section - HSRP
			appendHSRPInformation(resultBuf, browserInfo, iface.getHSRPObjIDList(),
					topoAPI);

			//h3section - VLANs
			List vlanList = null;
			// A lookup failure is swallowed, and null is passed on, so appendVLANInformation
			// receives either the list or null.
			try {
				vlanList = iface.getVLANs();
			}
			catch ( NmosTopoAPIException anExcp ){
				vlanList = null;
			}

			appendVLANInformation(resultBuf, browserInfo, vlanList);

			//h3section - Layer 2 Connection Data
			appendL2ConnectionData(resultBuf, browserInfo, iface.getConnectionData());
		}//endif - interface is ipv4
	}//end formatInterfaceHTML

}

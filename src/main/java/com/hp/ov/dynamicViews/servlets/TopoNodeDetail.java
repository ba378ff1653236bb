/*
 * Builds the HTML for a node's detail view as three pages drawn from one TopoDetailRequestInfo: a
 * frameset page, a navigation page of section links, and a body page holding those sections. The
 * frameset's two frames both request the same details URL and differ only in the type parameter,
 * which picks the navigation or body page. The navigation entries and the body's anchors share the
 * *_TARGET constants, so adding or renaming a section means changing both. VLANs and Layer 2
 * appear in both pages only when the node's IP level is not 6. Every builder appends to a
 * caller-supplied StringBuffer.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.netmgmt.dupip.DupIPException;
import com.hp.ov.netmgmt.dupip.RouteDistinguisher;
import com.hp.ov.nmtopology.AddressType;
import com.hp.ov.nmtopology.Capability;
import com.hp.ov.nmtopology.IPLevel;
import com.hp.ov.nmtopology.InetAddressIPv4;
import com.hp.ov.nmtopology.NmosInterface;
import com.hp.ov.nmtopology.NmosNode;
import com.hp.ov.nmtopology.NmosTopoAPIException;
import com.hp.ov.nmtopology.NodeProperty;
import com.hp.ov.nmtopology.PingState;
import com.hp.ov.nmtopology.SnmpState;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.OvwParserNative;
import com.hp.ov.topology.TopmdException;
import com.hp.ov.topology.TopoNative;
import com.hp.ov.topology.Topology;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Node-specific pages for the detail servlet; message lookups in these methods read the resource
 * bundle from the inherited browserInfo field set by the constructor, even where a browserInfo
 * parameter is also passed.
 */
public class TopoNodeDetail extends TopoDetail
{


	/**
	 * Hands browserInfo to TopoDetail, which keeps it as the field that formatNodeHTML reads,
	 * since formatNodeHTML takes no request info of its own.
	 */
	public TopoNodeDetail(TopoDetailRequestInfo browserInfo)
	{
            super(browserInfo);
        }


	/**
	 * URL-encodes a query value in form style with UTF-8, so "a b&c" becomes "a+b%26c"; null
	 * passes through unchanged.
	 */
	private static String encodeParam(String value)
	{
		if (value == null)
		{
			return null;
		}
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run; the
			// checked exception is rethrown unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}


	/**
	 * Creates the Content page for a node detail. This page is divided into
	 * two frames: A Navigation frame and a Body Frame. Clicking on the
	 * navigation frame tells the Body frame which portion of the detail
	 * information to display.
	 * 
	 * @param sb Appended to this StringBuffer
	 */
	protected void createFrameHtml(TopoDetailRequestInfo browserInfo, StringBuffer sb)
	{


		Debug.info(getClass().getName() + ".createFrameHTML()");

		NmosNode nmosNode = browserInfo.getNmosNode();
		String inputParameter = browserInfo.getInputParameter(); 

		// With no node, nothing is appended and the caller receives sb unchanged.
		if (nmosNode != null)
		{



			// ----- HTML comment copyright
			sb.append(HtmlUtil.getHTMLElement(COPYRIGHT));


			// ----- Head section of the page
			StringBuffer nameStr = new StringBuffer(browserInfo.getEntityType());
			nameStr.append(" ");
			nameStr.append(nmosNode.getShortName());
			nameStr.append(" ");
			nameStr.append(PAGE_TITLE);





			// The frameset page needs no onload script, so null is passed for the extra head
			// content.
			sb.append(HtmlUtil.getHTMLHEADSectionWithOther(nameStr.toString(), TopoDetail.ICON_URL, null));

                        // The first row is 110 pixels high for the navigation frame, and the body
                        // frame gets the rest.
                        sb.append("<FRAMESET rows=\"110, *\">" + "\n");



			StringBuffer tmpsb = new StringBuffer();

                        HtmlUtil.appendTopologyUrlBase(tmpsb);

			String urlBase = tmpsb.toString();

			String navRequestType = "&" + TYPE_PARAM + "=" + NAVIGATION_PAGE;
			String bodyRequestType = "&" + TYPE_PARAM + "=" + BODY_PAGE;

			StringBuffer temp = new StringBuffer();
			temp.append(urlBase);
			temp.append(DETAILS_URL);
			temp.append(PARAM_CHAR);
			temp.append(browserInfo.getParamType());
			temp.append("=");
			// The input is encoded so that spaces or '&' in it cannot split or corrupt the query
			// string.
			temp.append(encodeParam(inputParameter));

			String generalUrl = temp.toString();

			String navRequest = generalUrl + navRequestType;
			String bodyRequest = generalUrl + bodyRequestType;

			// The guard skips building the trace text when info logging is off.
			if (Debug.isInfo())
			{
				StringBuffer traceString = new StringBuffer();
				traceString.append("\n\tNavigation Frame Source = ");
				traceString.append(navRequest);
				traceString.append("\n\n\tBody Frame Source = ");
				traceString.append(bodyRequest);
				traceString.append("\n");
				Debug.info(traceString.toString());
			}


			// The frame names must match the BODY_PAGE and NAVIGATION_PAGE values, because the
			// navigation page's onload script is built for the frame named BODY_PAGE.
			sb.append("\t<FRAME name=\"");
			sb.append(NAVIGATION_PAGE);
			sb.append("\" src=\"");
			sb.append(generalUrl);
			sb.append(navRequestType);
			sb.append("\">\n");

			sb.append("\t<FRAME name=\"");
			sb.append(BODY_PAGE);
			sb.append("\" src=\"");
			sb.append(generalUrl);
			sb.append(bodyRequestType);
			sb.append("\">\n");

			sb.append("\t<NOFRAMES>\n");
			sb.append("\t\t<P>To view the Node Details page, please use a Frames compatible browser!\n");
			sb.append("\t</NOFRAMES>\n");

			sb.append("</FRAMESET>\n");


			// The page is closed with a bare tag because a frameset page opens no BODY element.
			sb.append("</HTML>\n");



		}// end of if nmosNode != null

	}


	protected void createNavHtml(TopoDetailRequestInfo browserInfo, StringBuffer sb)
	{

		// Unlike createFrameHtml, this method dereferences the node without a null check, so
		// callers must supply request info that has a node.
		Debug.info(getClass().getName() + ".createNavHTML()");

		NmosNode nmosNode = browserInfo.getNmosNode();

		// ----- HTML comment copyright
		sb.append(HtmlUtil.getHTMLElement(COPYRIGHT));

		// ----- Head section of the page
		StringBuffer titleBuf = new StringBuffer(browserInfo.getEntityType());
		titleBuf.append(" ");
		titleBuf.append(nmosNode.getShortName());
		titleBuf.append(" ");
		titleBuf.append(PAGE_TITLE);

		// The onload script is generated for the BODY_PAGE frame, which links the navigation links
		// to the body frame.
		String onLoadFn = getJavascriptFunction(BODY_PAGE);
		sb.append(HtmlUtil.getHTMLHEADSectionWithOther(titleBuf.toString(), ICON_URL, onLoadFn));


		sb.append("<Body>\n");


		StringBuffer sbuf = new StringBuffer(browserInfo.getEntityType());
		sbuf.append(" ");
		sbuf.append(PAGE_TITLE);
		sbuf.append(" for ");
		sbuf.append(escapeHtml(nmosNode.getShortName()));

		String headingStr = sbuf.toString();
		sb.append("<h1>" + headingStr + "</h1>");

		sb.append("<table border=\"3\" width=\"80%\" align=\"center\">\n");
		sb.append("<tr>\n");

		// Each section gets one cell whose anchor target must equal the name formatNodeHTML writes
		// into the body; message keys 12 to 17 fall back to the English text shown.
		String targetText, targetName;
		
		//GENERAL
		targetText = MsgHandler.getString(this.browserInfo.getResourceBundle(), 12, "General");
		targetName = GENERAL_TARGET;
		appendTarget(sb,targetText,targetName);

		//CAPABILITIES
		targetText= MsgHandler.getString(this.browserInfo.getResourceBundle(), 13, "Capabilities");
		targetName =CAPABILITIES_TARGET;		
		appendTarget(sb,targetText,targetName);
	

		// INTERFACE ADDRESS //
		targetText = MsgHandler.getString(this.browserInfo.getResourceBundle(), 14, "Addresses");
		targetName =ADDRESSES_TARGET;		
		appendTarget(sb,targetText,targetName);
		
		//INTERFACES//
		targetText =MsgHandler.getString(this.browserInfo.getResourceBundle(), 15, "Interfaces");
		targetName =INTERFACES_TARGET;		
		appendTarget(sb,targetText,targetName);

		//VLANS//
		IPLevel ipLevel =  nmosNode.getIPLevel();
		// IPv6 nodes (level 6) get no VLAN or Layer 2 links, which matches the check in
		// formatNodeHTML that leaves those sections out of the body.
		if (ipLevel.toInt() != 6)
		{
			targetText =MsgHandler.getString(this.browserInfo.getResourceBundle(), 16, "VLANs");
			targetName =VLANS_TARGET;	
			appendTarget(sb,targetText,targetName);

			//Layer 2//
			
			targetText = MsgHandler.getString(this.browserInfo.getResourceBundle(), 17, "Layer 2");
			targetName =LAYER2_TARGET;
			appendTarget(sb,targetText,targetName);

			
		}
			
		sb.append("</TR>\n");
		sb.append("</TABLE>\n");
		sb.append(HtmlUtil.getHTMLend());

	}


	protected void createBodyHtml(TopoDetailRequestInfo browserInfo, StringBuffer sb)
	{

		Debug.info(getClass().getName() + ".createBodyHTML()");

		NmosNode nmosNode = browserInfo.getNmosNode();
		String inputParameter = browserInfo.getInputParameter();

		// ----- HTML comment copyright
		sb.append(HtmlUtil.getHTMLElement(COPYRIGHT));

		// The body title leaves out the entity type that the frame and navigation titles start
		// with.
		StringBuffer titleBuf = new StringBuffer(nmosNode.getShortName());
		titleBuf.append(" ");
		titleBuf.append(PAGE_TITLE);

		sb.append(HtmlUtil.getHTMLHEADSectionWithOther(titleBuf.toString(), ICON_URL, null));

		sb.append("<Body>\n");

		// All body sections come from formatNodeHTML; this method only wraps them in the head and
		// closing markup.
		formatNodeHTML(nmosNode, inputParameter,sb);

		sb.append(HtmlUtil.getHTMLend());

	}

	/**
	 * Constructs HTML from the nmosNode object provided.
	 */
	protected void formatNodeHTML(NmosNode nmosNode, String inputParameter, StringBuffer sb)
	{

		int statusSev = 0;

		// General section heading
		sb.append("<H3>");
		sb.append("<A name=\"");
		sb.append(GENERAL_TARGET);
		sb.append("\">");
		sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 12, "General"));
		sb.append("</A>\n");
		sb.append("</H3>\n");

		sb.append("<Table width=\"95%\" >\n");
		sb.append("<TR>\n");

		// Print the icon column
		sb.append("<TD>");
		// An icon is drawn only when the node has a non-empty sysOID, and a symbol-class lookup
		// failure leaves an empty cell instead of aborting the page.
		if (nmosNode.getSNMPSysOID() != null && nmosNode.getSNMPSysOID().length() != 0)
		{
			try
			{
				String symbolClass = TopoNative.getSymbolClassAndType(nmosNode.getSNMPSysOID());

				HtmlUtil.appendIMGtag(sb, OvwParserNative.getIconUrl(symbolClass), symbolClass);
			}
			catch (TopmdException tex)
			{
				sb.append("&nbsp;");
			}
		}
		else
		{
			sb.append("&nbsp;");
		}
		sb.append("</TD>\n");

		sb.append("<TD>\n");
		sb.append("<H2>");

		String name = escapeHtml(nmosNode.getName());
		String shortName = escapeHtml(nmosNode.getShortName());
		// When the full and short names differ, both are shown, e.g. "a.b.c (a)"; otherwise the
		// name appears once.
		if (!name.equals(shortName))
		{
			sb.append(name);
			sb.append(" (");
			sb.append(shortName);
			sb.append(")");
		}
		else
		{
			sb.append(name);
		}
		sb.append("</H2>\n");

		// Print Status
		statusSev = Topology.getPolledStatusNum(nmosNode);
		appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 6, "Status"), HtmlUtil.getHtmlStatus(browserInfo, statusSev, false));

		// Print Description if not null
		String descrStr = nmosNode.getDescr();
		if (descrStr != null)
		{
			appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 5, "Description"), descrStr);
		}

		// --------- Get Node Properties
		NodeProperty nodeProperty = nmosNode.getNodeProperty();

		// --------- Print Contact info
		if (nodeProperty != null)
		{

			String contactStr = nodeProperty.getSysContact();
			// A value of "-" means unset and is treated like null.
			if (contactStr != null && !contactStr.equals("-"))
			{
				appendLine(sb, "Contact", contactStr);
			}

			// --------- Print Location info
			String locStr = nodeProperty.getSysLocation();
			if (locStr != null && !locStr.equals("-"))
			{
				appendLine(sb, "Location", locStr);
			}

			// --------- Print SNMP Object Id
			String snmpTopoName = nodeProperty.getSysOID();
			if (snmpTopoName != null && !snmpTopoName.equals("-"))
			{
				appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 60, "SNMP Object Id"), snmpTopoName);
			}

			// --------- Print SNMP State info
			SnmpState state = nodeProperty.getSnmpState();

			// SNMP State is shown only when the SNMP Object Id line above was shown, so both
			// appear together or neither does.
			if (state != null && snmpTopoName != null && !snmpTopoName.equals("-"))
			{
				appendLine(sb, "SNMP State", getSnmpStateDescription(state, browserInfo));
			}

		}

		// --------- Print Extended Topology ID
		appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 61, "Extended Topology ID"), nmosNode.getID());

		// --------- Print Update Time
		appendFormattedDateTime(sb, nmosNode, nmosNode.getChangeTime(), MsgHandler.getString(browserInfo.getResourceBundle(), 62, " Last Updated"));

		// --------- Print Create Time
		appendFormattedDateTime(sb, nmosNode, nmosNode.getCreateTime(), MsgHandler.getString(browserInfo.getResourceBundle(), 63, " Created"));

		// --------- Print NamingObjectId and NNM Link
		appendNNMObjectIdAndLink(sb, nmosNode);

		sb.append("</TD>\n");
		sb.append("</TR>\n");
		sb.append("</Table>\n");

		//print capabilities
		sb.append("<H3>");
		sb.append("<A name=\"" + CAPABILITIES_TARGET + "\">");
		sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 13, "Capabilities"));
		sb.append("</A>\n");
		sb.append("</H3>");
		
		
		// The Capabilities heading is always written, but its list appears only when node
		// properties exist and hold at least one capability, each rendered with toString.
		if(nodeProperty != null)
		{		
		List<Capability> capList = nodeProperty.getCapabilityList();
		if( capList.size() > 0)
		{			
			Iterator<Capability> iter = capList.iterator();
            sb.append("<ul>\n");
            while(iter.hasNext())
            {
            	Capability cap  = iter.next();
            	sb.append("<li>" + cap + "</li>\n");
            }
            sb.append("</ul>\n");        
            
		}
		}
				
		//print address info
		sb.append("<H3>");
		sb.append("<A name=\"" + ADDRESSES_TARGET + "\">");
		sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 14, "Addresses"));
		sb.append("</A>\n");
		sb.append("</H3>");
		sb.append("<Table width=\"95%\" >\n");
		sb.append("<TR>\n");
		sb.append("<TD width=\"10\">");
		sb.append("&nbsp;");
		sb.append("</TD>\n");
		sb.append("<TD>\n");

		IPLevel ipLevel = nmosNode.getIPLevel();
		boolean ipv6 = false;
		String ipLevelStr = "";
		// IPv6 nodes get the IPv6 block and a table of address type 2 first, then fall through to
		// the IPv4 output, which every node gets.
		if (ipLevel.toInt() == 6)
		{
			ipv6 = true;
			ipLevelStr = MsgHandler.getString(browserInfo.getResourceBundle(), 33, "IPv6");
		}
		else
		{
			ipLevelStr = MsgHandler.getString(browserInfo.getResourceBundle(), 34, "IPv4");
		}
		appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 64, "IP Level"), ipLevelStr);

		List addressList; 
		if(ipv6)
		{
			appendIPv6Info(sb,browserInfo,nmosNode);
			addressList = getAllAddressesByType(nmosNode, new AddressType(2));
			buildAddressTable(sb, addressList, true);
		}
		// IPV4 address
		appendIPv4AddressInfo(sb, browserInfo, nmosNode);		
		
		
		
	
		// The management-address block is skipped when node properties or the v4 management
		// address are absent.
		InetAddressIPv4 ipv4ManagementAddr = nodeProperty != null ? nodeProperty.getV4ManagementAddress() : null;
		if(ipv4ManagementAddr != null)
		{
			appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 72, "IPv4 Management Address"), "");
			sb.append("<ul>\n");
			String addrStr = ipv4ManagementAddr.getPublicAddressAsString();
			if(addrStr != null)
			{			
				appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 18, "Management IP Address"), addrStr);
			}
			String attrStr = ipv4ManagementAddr.getAddressType().toString();
			appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 95, "Address Type"), attrStr);
			
			String addrID = ipv4ManagementAddr.getAddressID().toString();
			// A "0" ID is treated as no ID and left out.
			if (addrID != null && !addrID.equals("0"))
			{
				appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 73, "Address ID"), addrID);
			}
			
			String asscEntID = ipv4ManagementAddr.getAssEntID().toString();
			if (asscEntID != null && !asscEntID.equals("0"))
			{
				appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 74, "Associated Entity ID"), asscEntID);
			}	
			
			// subnetStr is either "True" or null, so the Subnet Address item appears only for
			// subnet addresses.
			String subnetStr =(ipv4ManagementAddr.isSubnetAddress()) ? "True": null;
			if (subnetStr != null && !subnetStr.equals("0"))
			{
				appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 75, "Subnet Address"), subnetStr);
			}
			String routeDis = Long.toString(ipv4ManagementAddr.getRouteDistinguisher());
			// A nonzero route distinguisher adds an overlapping-domain item: if id 5 matches a
			// configuration named X, the item reads "X (5)"; if it matches none, or the lookup
			// throws DupIPException, it reads "5".
			if (!routeDis.equals("0"))
			{
				String domainLabel = MsgHandler.getString(browserInfo.getResourceBundle(), 19, "Overlapping Address Domain");
				
				RouteDistinguisher rd = null;
		    	int id=0;
		    	String domainStr=null;
		    	try{
		    		id = Integer.parseInt(routeDis);
		    		rd = RouteDistinguisher.find(RouteDistinguisher.getDupIPconfigurations(), id);
					if(rd == null)
					{
						domainStr =routeDis;
					}
					else
					{
						StringBuffer temp = new StringBuffer();
						temp.append(rd.getName());
						temp.append(" (");
						temp.append(routeDis);
						temp.append(")");
						domainStr =temp.toString();
					}
		    	}
				catch(DupIPException dupIP)
					{
						domainStr =routeDis;
					}
			
			appendLineItem(sb, domainLabel, domainStr);
			}			
			String aName = ipv4ManagementAddr.getAddressAsString();
			if(aName != null)
			{
				appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 20, "Private IP Address"), aName);
			}
			
			// Ping state is reported only for nodes whose IP level is not 6.
			if(nmosNode.getIPLevel().toInt() != 6)
			{
				PingState pingState = ipv4ManagementAddr.getPingState();
				if(pingState != null)
				{
					appendLineItem(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 53, "Ping State"), getPingStateDescription(pingState, browserInfo));
				}
			}
			
			sb.append("</ul>");
		}
		
		// The address type 1 table is built for every node, IPv4 or IPv6.
		addressList = getAllAddressesByType(nmosNode, new AddressType(1));
		buildAddressTable(sb, addressList, false);
		
		buildUserDefVarsList(sb, nmosNode.getUserDefVars());
                
                sb.append("</TD>\n");
		sb.append("</TR>\n");
		sb.append("</Table>\n");
		
		//print interfaces
		sb.append("<H3>");
		sb.append("<A name=\"" + INTERFACES_TARGET + "\">");
		sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 15, "Interfaces"));
		sb.append("</A>\n");
		sb.append("</H3>");
		sb.append("<Table width=\"95%\" >\n");
		sb.append("<TR>\n");
		sb.append("<TD width=\"10\">");
		sb.append("&nbsp;");
		sb.append("</TD>\n");
		sb.append("<TD>\n");
		
		
		
		// An interface API failure is written into the page with its localized message, so the
		// remaining sections still render; a null interface ID set leaves the cell empty.
		try{
		if (nmosNode.getInterfaceIDSet() != null)
		{
			List<NmosInterface> interfaceList = nmosNode.getInterfaceList();
            int ifVecSize = interfaceList.size();
            NmosInterface[] interfaceArray = new NmosInterface[ifVecSize];            
            interfaceArray = interfaceList.toArray(interfaceArray);
            // Interfaces are listed in NmosInterface's natural ordering, so the row order depends
            // on its compareTo.
            Arrays.sort(interfaceArray);
           
			List<NmosInterface> list = Arrays.asList(interfaceArray);
			
			// The count line and table appear only for a non-empty list; otherwise a "not found"
			// message is written.
			if (ifVecSize > 0)
			{
                appendLine(sb, MsgHandler.getString(browserInfo.getResourceBundle(), 77, "Total Number of Interfaces"),Integer.toString(ifVecSize));

                startInterfaceTable(MsgHandler.getString(browserInfo.getResourceBundle(), 15, "Interfaces"), sb,
						ipv6);
			
				
				{
					for (NmosInterface intrfc : list)
					{
						buildInterfaceTableRow(sb, intrfc, true,
								ipv6);
					}
				}
                endTable(sb);
			}
			else
			{
				sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 22, "No Interface Information found.\n"));
			}
		}
		}
		catch(NmosTopoAPIException niex){
			sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 78, "Error occurred while accessing interface inforamation. "));
			sb.append(MsgHandler.getString(browserInfo.getResourceBundle(), 21, "Message: "));
			sb.append(niex.getLocalizedMessage()+"\n");
		}

		
		sb.append("</TD>\n");
        sb.append("</TR>\n");
        sb.append("</Table>\n");
		
		
        // VLAN and Layer 2 data are added only for nodes whose IP level is not 6, which matches
        // the links createNavHtml offers.
        if (ipLevel.toInt() != 6)
        {
        	List vData = nmosNode.getVlanInfoList();       	
        	appendVLANInformation(sb, browserInfo, vData);        	      

        	List data = nmosNode.getConnDataList();
            appendL2ConnectionData(sb, browserInfo, data);
            
        }
        
	}//method
	
	
	
}

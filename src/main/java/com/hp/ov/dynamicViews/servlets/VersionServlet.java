/*
 * Answers a GET with an XML document: a header declaring root element OVNNMVersion and its DTD,
 * then VersionInfo's own XML, then the matching closing tag.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.config.VersionInfo;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.HtmlUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class VersionServlet extends HttpServlet
{

	

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		if (Debug.isInfo())
		{
			Debug.info(getClass().getName() + ".doGet()");
		}

		response.setContentType("text/xml");
		PrintWriter pw = response.getWriter();
		
		String eleName = "OVNNMVersion";

		pw.println(HtmlUtil.getXMLheader(eleName,"OVNNMVersion.dtd"));

		VersionInfo vi = new VersionInfo();
		
		pw.println("    " + vi.getXML());
		
		// The closing tag reuses eleName so that it always matches the root declared in the
		// header.
		pw.println("</" + eleName + ">");
	}
}

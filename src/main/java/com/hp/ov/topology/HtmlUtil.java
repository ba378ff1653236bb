package com.hp.ov.topology;

import javax.servlet.http.HttpServletRequest;

/**
 * The HTML and XML pieces the topology pages are built from.
 *
 * A url argument goes into its attribute as it is: callers may put <code>" target="x</code> or
 * <code>" onClick="...</code> inside it on purpose, to add an attribute to the tag. A page title and
 * a link's text are plain text, such as a device's name, and are encoded.
 */
public final class HtmlUtil {

    private static final String TOPOLOGY_URL_BASE = "/topology/";

    // the station's CGI programs, served by the station's own web server
    private static final String CGI_URL_BASE = "/cgi-bin";

    // status number -> name and icon; a number outside the table shows as the first row
    private static final String[][] STATUS_TABLE = {
        {"Unknown", "statusUnknown.gif"},
        {"Normal", "statusNormal.gif"},
        {"Warning", "statusWarning.gif"},
        {"Minor", "statusMinor.gif"},
        {"Major", "statusMajor.gif"},
        {"Critical", "statusCritical.gif"},
        {"Unmanaged", "statusUnmanaged.gif"},
        {"Disabled", "statusDisabled.gif"},
    };

    private HtmlUtil() {
    }

    // XML declaration, document type and the opening tag of the root element
    public static String getXMLheader(String element, String dtd) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE " + element + " SYSTEM \"" + dtd + "\">\n"
                + "<" + element + ">";
    }

    public static String getHTMLElement(String copyright) {
        return "<HTML>\n<!-- " + copyright + " -->\n";
    }

    // other: extra head content such as a script; may be null
    public static String getHTMLHEADSectionWithOther(String title, String iconUrl, String other) {
        StringBuffer sb = new StringBuffer("<HEAD>\n");
        sb.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\">\n");
        sb.append("<TITLE>").append(escape(title)).append("</TITLE>\n");
        sb.append("<LINK REL=\"shortcut icon\" HREF=\"").append(iconUrl).append("\">\n");
        if (other != null) {
            sb.append(other);
        }
        sb.append("</HEAD>\n");
        return sb.toString();
    }

    public static String getHTMLstartBodySection(String title, String iconUrl, String copyright) {
        return getHTMLElement(copyright) + getHTMLHEADSectionWithOther(title, iconUrl, null) + "<BODY>\n";
    }

    public static String getHTMLend() {
        return "</BODY>\n</HTML>\n";
    }

    // a page that goes to url after the given seconds, and links it for browsers that do not
    public static String getRedirectPage(String copyright, String url, int seconds) {
        StringBuffer sb = new StringBuffer(getHTMLElement(copyright));
        sb.append(getHTMLHEADSectionWithOther("Redirect", getImagesURL("openview.ico"),
                "<META HTTP-EQUIV=\"Refresh\" CONTENT=\"" + seconds + "; URL=" + url + "\">\n"));
        sb.append("<BODY>\n<P>");
        appendSimpleHREF(sb, "Continue to the details", url, false);
        sb.append("</P>\n");
        sb.append(getHTMLend());
        return sb.toString();
    }

    public static String getH2heading(String s) {
        return "<H2>" + s + "</H2>\n";
    }

    public static void appendH1HTML(StringBuffer sb, String s) {
        sb.append("<H1>").append(s).append("</H1>\n");
    }

    public static void appendH2HTML(StringBuffer sb, String s) {
        sb.append(getH2heading(s));
    }

    public static void appendH3HTML(StringBuffer sb, String s) {
        sb.append("<H3>").append(s).append("</H3>\n");
    }

    public static void appendBRtag(StringBuffer sb) {
        sb.append("<BR>\n");
    }

    public static void appendListItem(StringBuffer sb, String s) {
        sb.append("<LI>").append(s).append("</LI>\n");
    }

    public static String getBoldHTML(String s) {
        return "<B>" + s + "</B>";
    }

    public static void appendHREF(StringBuffer sb, String text, String url, String target) {
        sb.append("<A HREF=\"").append(url).append("\" TARGET=\"").append(target).append("\">");
        sb.append(escape(text)).append("</A>");
    }

    // newWindow: open the link in a new window
    public static void appendSimpleHREF(StringBuffer sb, String text, String url, boolean newWindow) {
        sb.append("<A HREF=\"").append(url).append("\"");
        if (newWindow) {
            sb.append(" TARGET=\"_blank\"");
        }
        sb.append(">").append(text).append("</A>");
    }

    public static void appendIMGtag(StringBuffer sb, String url, String alt) {
        sb.append("<IMG SRC=\"").append(url).append("\" ALT=\"").append(alt).append("\" BORDER=\"0\">");
    }

    // newWindow: show the form's answer in a new window
    public static void appendGetFormAndActionTag(StringBuffer sb, String url, boolean newWindow) {
        sb.append("<FORM METHOD=\"GET\" ACTION=\"").append(url).append("\"");
        if (newWindow) {
            sb.append(" TARGET=\"_blank\"");
        }
        sb.append(">\n");
    }

    public static void appendSPANformTextHTML(StringBuffer sb, String s) {
        sb.append("<SPAN CLASS=\"formText\">").append(s).append("</SPAN>\n");
    }

    public static void appendOptionHTML(StringBuffer sb, String value, String label, boolean selected) {
        sb.append("<OPTION VALUE=\"").append(value).append("\"");
        if (selected) {
            sb.append(" SELECTED");
        }
        sb.append(">").append(label).append("</OPTION>\n");
    }

    public static void appendTextInputHTML(StringBuffer sb, String name, String value) {
        sb.append("<INPUT TYPE=\"text\" CLASS=\"formField\" NAME=\"").append(name).append("\" VALUE=\"");
        sb.append(value == null ? "" : value).append("\">\n");
    }

    public static void appendSubmitInputHTML(StringBuffer sb, String label) {
        sb.append("<INPUT TYPE=\"submit\" VALUE=\"").append(label).append("\">\n");
    }

    // the parameter's value, or "" when the request has none
    public static String getNonNullParm(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return value == null ? "" : value;
    }

    public static void appendTopologyUrlBase(StringBuffer sb) {
        sb.append(TOPOLOGY_URL_BASE);
    }

    public static String getCgiURLbase() {
        return CGI_URL_BASE;
    }

    public static String getImagesURL(String name) {
        return TOPOLOGY_URL_BASE + "images/" + name;
    }

    // nameOnly: leave the status icon out
    public static String getHtmlStatus(BrowserInfo bInfo, int status, boolean nameOnly) {
        String name = statusRow(status)[0];
        return nameOnly ? name : getStatusIconHTML(bInfo, status) + "&nbsp;" + name;
    }

    public static String getStatusIconHTML(BrowserInfo bInfo, int status) {
        String[] row = statusRow(status);
        StringBuffer sb = new StringBuffer();
        appendIMGtag(sb, getImagesURL(row[1]), row[0]);
        return sb.toString();
    }

    public static String getStatusIconAndNameHtmlTableData(BrowserInfo bInfo, int status) {
        return "<TD>\n" + getHtmlStatus(bInfo, status, false) + "</TD>\n";
    }

    // the text with the characters that HTML gives a meaning to written as entities
    private static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String[] statusRow(int status) {
        return (status >= 0 && status < STATUS_TABLE.length) ? STATUS_TABLE[status] : STATUS_TABLE[0];
    }
}

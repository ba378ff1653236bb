/*
 * Stand-in for the management station's symbol registration: the symbol classes and their icons
 * come from the stand-in's data file.
 */
package com.hp.ov.topology;

import org.w3c.dom.Element;

public final class OvwParserNative {

    private static final String UNKNOWN_SYMBOL_ICON = "symbolUnknown.gif";

    private OvwParserNative() {
    }

    // the url of the icon of the symbol class, in this app's images
    public static String getIconUrl(String symbolClass) {
        String icon = UNKNOWN_SYMBOL_ICON;
        try {
            Element symbol = PreloadTopo.findElement("symbol", "class", symbolClass);
            if (symbol != null && symbol.hasAttribute("icon")) {
                icon = symbol.getAttribute("icon");
            }
        } catch (TopmdException e) {
            Debug.warning(e.getMessage());
        }
        return HtmlUtil.getImagesURL(icon);
    }
}

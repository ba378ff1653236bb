package com.hp.ov.topology;

import com.hp.ov.dynamicViews.servlets.MsgHandler;
import com.hp.ov.nmtopology.NmosTopoAPI;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * What one request tells about its browser: the language it asks for (and so the message bundle of
 * the pages) and whether it asks for debug output.
 */
public class BrowserInfo {

    private final Locale locale;
    private final ResourceBundle resourceBundle;
    private final boolean debugHtml;

    public BrowserInfo(HttpServletRequest request) {
        this.locale = request.getLocale();
        this.resourceBundle = MsgHandler.getResourceBundle(locale);
        this.debugHtml = "1".equals(request.getParameter("debug"));
    }

    public Locale getBrowserLocale() {
        return locale;
    }

    // null for English: the pages then use their built-in text
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public String getString(int key, String text) {
        return MsgHandler.getString(resourceBundle, key, text);
    }

    public boolean getDebugHtml() {
        return debugHtml;
    }

    // the Extended Topology API's own bundle for the browser's language
    public ResourceBundle getNmosResourceBundle() {
        return new NmosTopoAPI(locale).getResourceBundle();
    }
}

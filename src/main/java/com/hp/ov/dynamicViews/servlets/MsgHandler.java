package com.hp.ov.dynamicViews.servlets;

import java.util.Locale;
import java.util.ResourceBundle;

// Handles i18n'd strings and other messages
public final class MsgHandler {

    // Returns the string with the specified key, from the specified resource bundle
    // If the string does NOT exists, returns "msg"
    public static String getString(ResourceBundle rc, int key, String msg) {
        if (rc == null) {
            // browser locale is "en", that's the default resource bundle
            return msg;
        }
        
        try {
            // Keys are ints, so the bundle is searched by their decimal text; e.g. 25 becomes
            // "25". A missing key throws and falls back to msg.
            return rc.getString(key + "");
        } catch (Exception e) {
            // defaults to msg (that *is* the english msg)
            return msg;
        }
    }
    
    /**
     * Returns the resource bundle for the specified locale.
     * Supported locales are the ones which have a matching translation file.
     * @param loc If <i>loc</i> is null, the default language is assumed
	 * @return ResourceBundle for the specified locale, or null if the language is english or no resource bundle is found
     */
    public static ResourceBundle getResourceBundle(Locale loc) {
        ResourceBundle rc = null;
        
        if (loc == null) {
            loc = Locale.getDefault();
        }

        // Returning null here makes getString always use its built-in English text.
        if (loc.getLanguage().equals("en")) {
            // english uses the built-in default messages
            return null;
        }

        try {
            // Any lookup failure leaves rc null, so callers see the same result as for English.
            rc = ResourceBundle.getBundle("com.hp.ov.dynamicViews.servlets" + ".dynamicViewsServletsRes", loc); 
        } catch (Exception e) {
            // if not found, defaults to null
        }
        
        return rc;
    }

}

/*
 * Checks how MsgHandler finds page text for a locale: with no bundle, the caller's built-in text
 * comes back; with a bundle, the bundle's entry is used.
 */
package com.hp.ov.dynamicViews.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class MsgHandlerTest {

    @Test
    public void englishHasNoBundleAndUsesTheBuiltInText() {
        assertNull(MsgHandler.getResourceBundle(Locale.US));
        assertEquals("Name", MsgHandler.getString(null, 4, "Name"));
    }

    @Test
    public void aKeyMissingFromTheBundleFallsBackToTheBuiltInText() {
        ResourceBundle japanese = MsgHandler.getResourceBundle(Locale.JAPAN);
        assertEquals("\u540d\u524d", MsgHandler.getString(japanese, 4, "Name"));
        // The test expects key 124 to be absent from the Japanese bundle, so the English text
        // passed in is returned.
        assertEquals("Show Details", MsgHandler.getString(japanese, 124, "Show Details"));
    }
}

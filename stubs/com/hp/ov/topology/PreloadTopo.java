/*
 * Stand-in for the management station's topology preload: this is not the station, only a plain
 * replacement that reads the station's topology from one XML data file.
 */
package com.hp.ov.topology;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the data file named by the system property topology.dataFile (default
 * stubs/topology.xml) on first use, and again when the property names another file. Each load is
 * counted and timed. Also holds the small lookups the stand-ins share over the loaded data.
 */
public final class PreloadTopo {

    public static final String DATA_FILE_PROPERTY = "topology.dataFile";
    private static final String DEFAULT_DATA_FILE = "stubs/topology.xml";

    private static Document document = null;
    private static String loadedPath = null;
    private static int numPreloads = 0;
    private static long preloadMillis = 0;
    private static volatile boolean preloadInProgress = false;

    private PreloadTopo() {
    }

    // the root element of the loaded data
    public static synchronized Element getTopology() throws TopmdException {
        String path = System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE);
        if (document == null || !path.equals(loadedPath)) {
            preloadInProgress = true;
            long start = System.currentTimeMillis();
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
                loadedPath = path;
                numPreloads++;
            } catch (Exception e) {
                throw new TopmdException("Could not load the topology data file " + path + ": " + e.getMessage());
            } finally {
                preloadMillis = System.currentTimeMillis() - start;
                preloadInProgress = false;
            }
        }
        return document.getDocumentElement();
    }

    public static boolean isPreloadInProgress() {
        return preloadInProgress;
    }

    public static synchronized int getNumPreloads() {
        return numPreloads;
    }

    public static synchronized String getPreloadTimeStr() {
        return preloadMillis + " ms";
    }

    // the elements named tag ("*": all) below parent, in document order
    public static List<Element> getElements(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> elements = new ArrayList<Element>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    // the first element named tag whose attribute has the value, or null
    public static Element findElement(String tag, String attribute, String value) throws TopmdException {
        for (Element element : getElements(getTopology(), tag)) {
            if (element.hasAttribute(attribute) && element.getAttribute(attribute).equalsIgnoreCase(value)) {
                return element;
            }
        }
        return null;
    }

    // the attribute's value, or null when the element has none
    public static String text(Element element, String attribute) {
        return element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
    }

    // the attribute's number, or 0 when the element has none
    public static long number(Element element, String attribute) {
        return element.hasAttribute(attribute) ? Long.parseLong(element.getAttribute(attribute).trim()) : 0;
    }
}

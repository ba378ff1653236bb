package com.hp.ov.dynamicViews.servlets;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.hp.ov.topology.PreloadTopo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A GET request as the container hands it to a servlet, and the page the servlet writes.
 */
public final class PageRequest {

    private PageRequest() {
    }

    // query: "a=1&b=2", values as they arrive decoded
    public static HttpServletRequest request(String query, Locale locale) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getMethod()).thenReturn("GET");
        when(request.getLocale()).thenReturn(locale);
        for (String pair : query.split("&")) {
            if (pair.length() > 0) {
                String[] nameValue = pair.split("=", 2);
                when(request.getParameter(nameValue[0])).thenReturn(nameValue[1]);
            }
        }
        return request;
    }

    public static String get(HttpServlet servlet, String query, Locale locale) throws Exception {
        HttpServletResponse response = mock(HttpServletResponse.class);
        StringWriter page = new StringWriter();
        when(response.getWriter()).thenReturn(new PrintWriter(page));
        servlet.service(request(query, locale), response);
        return page.toString();
    }

    public static String get(HttpServlet servlet, String query) throws Exception {
        return get(servlet, query, Locale.ENGLISH);
    }

    public static final String SAMPLE_DATA = System.getProperty(PreloadTopo.DATA_FILE_PROPERTY, "stubs/topology.xml");

    // points the stand-in at a copy of the sample data with each pair of strings replaced;
    // setting the property back to SAMPLE_DATA restores it
    public static void useSampleDataWith(String... fromTo) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8);
        for (int i = 0; i < fromTo.length; i += 2) {
            data = data.replace(fromTo[i], fromTo[i + 1]);
        }
        Path file = Files.createTempFile("topology", ".xml");
        file.toFile().deleteOnExit();
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        System.setProperty(PreloadTopo.DATA_FILE_PROPERTY, file.toString());
    }

    // the page holds each of the parts
    public static void assertHas(String page, String... parts) {
        for (String part : parts) {
            assertTrue("missing " + part + " in\n" + page, page.contains(part));
        }
    }
}

/*
 * Checks that TopoDetail.getAllAddressesByType treats an interface whose addresses can't be read
 * as having none. A Mockito mock makes getAllAddresses throw NmosTopoAPIException, and the test
 * expects an empty result rather than the exception.
 */
package com.hp.ov.dynamicViews.servlets;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.hp.ov.nmtopology.AddressType;
import com.hp.ov.nmtopology.NmosInterface;
import com.hp.ov.nmtopology.NmosTopoAPIException;

import java.util.Locale;

import org.junit.Test;

public class TopoDetailTest {

    @Test
    public void addressesThatCanNotBeReadAreNone() throws Exception {
        NmosInterface iface = mock(NmosInterface.class);
        when(iface.getAllAddresses()).thenThrow(new NmosTopoAPIException("station unavailable"));
        TopoDetail detail = new TopoInterfaceDetail(
                new TopoDetailRequestInfo(PageRequest.request("", Locale.ENGLISH), null));
        assertTrue(detail.getAllAddressesByType(iface, new AddressType(1)).isEmpty());
    }
}

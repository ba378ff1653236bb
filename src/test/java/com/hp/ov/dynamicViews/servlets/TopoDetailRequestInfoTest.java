/*
 * Builds TopoDetailRequestInfo straight from mocked English requests and checks how it resolves
 * each kind of identifier. It covers explicit parameters, objectType/objectValue pairs, malformed
 * input, unknown identifiers and the missing licence. The licence check is bypassed through the
 * static flag, which is reset after each test.
 */
package com.hp.ov.dynamicViews.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TopoDetailRequestInfoTest {

    @Before
    public void behindTheLicenceCheck() {
        // Sets the static flag that stands in place of the licence check, so lookups go to
        // Extended Topology.
        TopoDetailRequestInfo.useExtendedTopology = true;
    }

    @After
    public void restoreLicensing() {
        // The flag is shared by the whole JVM, so it is turned off again even if a test fails.
        TopoDetailRequestInfo.useExtendedTopology = false;
    }

    private static TopoDetailRequestInfo info(String query) {
        return new TopoDetailRequestInfo(PageRequest.request(query, Locale.ENGLISH), null);
    }

    @Test
    public void objectTypeAndValuePairsResolveLikeTheirParameters() {
        TopoDetailRequestInfo byAddress = info("objectType=ipaddr&objectValue=10.1.1.2");
        assertTrue(byAddress.getIsNmosNode());
        assertEquals("switch1.example.com", byAddress.getNmosNode().getName());
        // An address lookup is expected to be reported as a name parameter.
        assertEquals(TopoDetailRequestInfo.NAME_PARAM, byAddress.getParamType());

        TopoDetailRequestInfo byName = info("objectType=name&objectValue=v6host");
        assertEquals("v6host.example.com", byName.getNmosNode().getName());

        TopoDetailRequestInfo byUuid = info("objectType=uuid&objectValue=2c8f0000-0000-4000-8000-000000000202");
        assertTrue(byUuid.getIsNmosInterface());
        assertEquals("port2", byUuid.getNmosInterface().getShortName());
        assertEquals(TopoDetailRequestInfo.INTERFACE_TYPE, byUuid.getEntityType());
        // A successful lookup leaves no exception behind.
        assertNull(byUuid.getException());

        // the node lookup fails first, so the interface lookup answers
        TopoDetailRequestInfo byOvwId = info("objectType=ovwid&objectValue=102");
        assertTrue(byOvwId.getIsNmosInterface());
        assertTrue(byOvwId.getIsValid());
        assertEquals("Fa0/1", byOvwId.getNmosInterface().getShortName());

        // an explicit parameter wins over the pair
        assertEquals("router1.example.com", info("name=router1&objectType=name&objectValue=switch1").getNmosNode().getName());
    }

    @Test
    public void malformedAddressOrUuidMakesTheFormInvalidWithTheReason() {
        TopoDetailRequestInfo badAddress = info("objectType=ipaddr&objectValue=10.1.300.1");
        assertFalse(badAddress.getIsValidForm());
        assertTrue(badAddress.getHasIdentity());
        // The message comes from NamedNode: "300" fails the 0 to 255 rule, and the form is invalid
        // while the identity is still counted as given.
        assertTrue(badAddress.getMessage(), badAddress.getMessage().startsWith("10.1.300.1 is not a valid IP address"));
        assertFalse(badAddress.getHasNmosObject());

        TopoDetailRequestInfo badUuid = info("objectType=uuid&objectValue=1b7e0000-0000");
        assertFalse(badUuid.getIsValidForm());
        // "1b7e0000-0000" lacks the 8-4-4-4-12 shape, so it is refused before any lookup.
        assertEquals("1b7e0000-0000 is not a valid UUID.", badUuid.getMessage());
    }

    @Test
    public void ovwIdThatIsNoNumberIsRefusedBeforeAnyLookup() {
        TopoDetailRequestInfo info = info("ovwid=12a");
        assertFalse(info.getIsValid());
        assertFalse(info.getIsValidForm());
        assertFalse(info.getHasNmosObject());
        // The letter in "12a" stops the number check, so no lookup runs and the message echoes the
        // value.
        assertEquals("The value passed in as an OVW ID (12a) is not a valid number!", info.getMessage());
    }

    @Test
    public void unknownIdentifiersFindNothingButKeepTheFormValid() {
        TopoDetailRequestInfo name = info("name=nosuchnode");
        assertEquals("No Node found", name.getMessage());
        assertFalse(name.getHasNmosObject());
        // Well-formed identifiers that match nothing keep the form valid; only the lookup result
        // is empty.
        assertTrue(name.getIsValidForm());

        TopoDetailRequestInfo uuid = info("uuid=00000000-0000-4000-8000-000000000000");
        // The uuid is well formed but absent from the data; the message comes from the interface
        // lookup.
        assertFalse(uuid.getIsValid());
        assertTrue(uuid.getMessage(), uuid.getMessage().startsWith("No interface with the uuid"));
    }

    @Test
    public void withoutTheLicenceTheRequestFallsBackToTheBaseTopology() {
        // Turns the flag back off after @Before set it, so that this request sees no licence.
        TopoDetailRequestInfo.useExtendedTopology = false;
        TopoDetailRequestInfo info = info("name=router1");
        assertFalse(info.getIsValid());
        assertTrue(info.getHasIdentity());
        assertTrue(info.getIsValidForm());
        assertFalse(info.getHasNmosObject());
        assertEquals("Extended Topology is not enabled.", info.getMessage());
    }
}

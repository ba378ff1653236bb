/*
 * Checks NamedNode.isValidIPAddress on IPv4 and IPv6 text, and NamedNode.isUUID. The two helpers
 * wrap isValidIPAddress, which returns its verdict and writes its reason into the StringBuffer
 * passed to it.
 */
package com.hp.ov.topology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NamedNodeTest {

    /**
     * Asserts that the address is rejected and returns the reason from the buffer, so a test can
     * match all of it or part of it. The address doubles as the assertion message to name the
     * failing case.
     */
    private static String reason(String address) {
        StringBuffer message = new StringBuffer();
        assertFalse(address, NamedNode.isValidIPAddress(null, address, message));
        return message.toString();
    }

    /**
     * A valid address must also leave the buffer empty, so success writes no reason.
     */
    private static void assertValid(String address) {
        StringBuffer message = new StringBuffer();
        assertTrue(address, NamedNode.isValidIPAddress(null, address, message));
        assertEquals("", message.toString());
    }

    @Test
    public void ipv4IsADottedQuadOfBytes() {
        assertValid("10.1.1.1");
        assertValid("255.255.255.255");
        // Three dotted numbers fail on the count, while 256 fails on range, since each of the four
        // numbers must be from 0 to 255.
        assertEquals("10.1.1 is not a valid IP address: an IPv4 address has four numbers separated by dots.",
                reason("10.1.1"));
        assertEquals("10.1.1.256 is not a valid IP address: \"256\" is not a number from 0 to 255.",
                reason("10.1.1.256"));
        // Only rejection is checked for an empty part between dots and for a host name; the
        // wording of their messages is not pinned.
        reason("10.1..1");
        reason("router1");
    }

    @Test
    public void ipv6HasEightGroupsOrOneCompression() {
        // Valid forms are eight full groups, or one "::" standing for the missing zero groups at
        // the start, middle or end. A dotted IPv4 tail may take the place of the last two groups.
        assertValid("2001:db8:0:0:0:0:0:10");
        assertValid("2001:db8:1::10");
        assertValid("::1");
        assertValid("fe80::");
        assertValid("::ffff:10.1.1.1");
        assertTrue(reason("2001::db8::1").contains("\"::\" may appear only once"));
        assertTrue(reason("2001:db8:1:10").contains("eight groups"));
        // Nine written groups plus "::" come to more than eight, so this fails on the count even
        // though "::" appears only once.
        assertTrue(reason("1:2:3:4:5:6:7::8:9").contains("eight groups"));
        // A group holds at most four hex digits, so the message names 12345.
        assertTrue(reason("2001:db8::12345").contains("\"12345\" is not a group"));
        // A single leading colon leaves an empty first group, quoted as "".
        assertTrue(reason(":1:2:3:4:5:6:7").contains("\"\" is not a group"));
        // An embedded IPv4 tail is checked like plain IPv4, so 300 makes it invalid.
        assertTrue(reason("::ffff:10.1.1.300").contains("not a valid embedded IPv4 address"));
    }

    @Test
    public void uuidIsFiveGroupsOfHexDigits() {
        // A UUID is 8-4-4-4-12 hex digits in either case. An 11-digit last group, a UUID without
        // hyphens and a non-hex g each fail.
        assertTrue(NamedNode.isUUID("1b7e0000-0000-4000-8000-000000000100"));
        assertTrue(NamedNode.isUUID("1B7E0000-0000-4000-8000-00000000010A"));
        assertFalse(NamedNode.isUUID("1b7e0000-0000-4000-8000-00000000010"));
        assertFalse(NamedNode.isUUID("1b7e0000000040008000000000000100"));
        assertFalse(NamedNode.isUUID("1b7e0000-0000-4000-8000-00000000010g"));
    }
}

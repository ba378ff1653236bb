/*
 * Checks the identifiers a user types for a node. isValidIPAddress runs the IPv6 check when the
 * text holds a colon and the IPv4 check otherwise. Each check returns null for a valid address, or
 * a one-line reason that the public method appends to the caller's buffer after the address.
 */
package com.hp.ov.topology;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The rules for the identifiers a user may type for a node: IP addresses and UUIDs.
 */
public final class NamedNode {

    private static final Pattern UUID = Pattern.compile(
            "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
    private static final Pattern HEX_GROUP = Pattern.compile("[0-9a-fA-F]{1,4}");

    private NamedNode() {
    }

    /**
     * True for an IPv4 dotted quad or an IPv6 address. When false, a one-line reason is appended to
     * message.
     */
    public static boolean isValidIPAddress(BrowserInfo bInfo, String address, StringBuffer message) {
        String reason = address.indexOf(':') >= 0 ? checkIPv6(address) : checkIPv4(address);
        if (reason == null) {
            return true;
        }
        message.append(address).append(" is not a valid IP address: ").append(reason);
        return false;
    }

    public static boolean isUUID(String value) {
        return value != null && UUID.matcher(value).matches();
    }

    // null when valid, else the reason
    private static String checkIPv4(String address) {
        // Limit -1 keeps empty trailing fields, so "1.2.3." gives four parts and fails on the
        // empty last one instead of being counted as three.
        String[] octets = address.split("\\.", -1);
        if (octets.length != 4) {
            return "an IPv4 address has four numbers separated by dots.";
        }
        for (String octet : octets) {
            // Limiting each number to one to three digits before parseInt keeps signs and overflow
            // out, so both "256" and "1234" are refused here.
            if (!octet.matches("[0-9]{1,3}") || Integer.parseInt(octet) > 255) {
                return "\"" + octet + "\" is not a number from 0 to 255.";
            }
        }
        return null;
    }

    private static String checkIPv6(String address) {
        int compressed = address.indexOf("::");
        // The second search starts one past the first match, so ":::" is also caught: its second
        // "::" overlaps the first.
        if (compressed >= 0 && address.indexOf("::", compressed + 1) >= 0) {
            return "\"::\" may appear only once in an IPv6 address.";
        }
        String[] sides = compressed < 0 ? new String[] {address}
                : new String[] {address.substring(0, compressed), address.substring(compressed + 2)};
        List<String> parts = new ArrayList<String>();
        for (String side : sides) {
            if (side.length() > 0) {
                parts.addAll(Arrays.asList(side.split(":", -1)));
            }
        }
        int groups = 0;
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            if (i == parts.size() - 1 && part.indexOf('.') >= 0) {
                if (checkIPv4(part) != null) {
                    return "\"" + part + "\" is not a valid embedded IPv4 address.";
                }
                groups += 2;
            } else if (HEX_GROUP.matcher(part).matches()) {
                groups++;
            } else {
                return "\"" + part + "\" is not a group of one to four hexadecimal digits.";
            }
        }
        // "::" must stand for at least one group, so at most seven may be written with it and
        // exactly eight without it; "1::2:3:4:5:6:7:8" has eight and fails.
        if (compressed >= 0 ? groups > 7 : groups != 8) {
            return "an IPv6 address has eight groups of hexadecimal digits.";
        }
        return null;
    }
}

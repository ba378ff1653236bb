/*
 * Stand-in for the management station's licence check. The licence server can't be had here, so
 * this stand-in always refuses: no setting, file or start turns Extended Topology on.
 */
package hp.ov.util;

public final class PasswordNative {

    private PasswordNative() {
    }

    // the licence check for Extended Topology: refused
    public static boolean isExtendedTopologyEnabled() {
        return false;
    }
}

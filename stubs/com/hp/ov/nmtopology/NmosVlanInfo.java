/*
 * Stand-in for the Extended Topology API's reference from a node to one of its VLANs.
 */
package com.hp.ov.nmtopology;

public class NmosVlanInfo {

    private final ObjID vlanObjID;

    NmosVlanInfo(ObjID vlanObjID) {
        this.vlanObjID = vlanObjID;
    }

    public ObjID getVlanObjID() {
        return vlanObjID;
    }
}

package com.hp.ov.topology;

import com.hp.ov.nmtopology.NmosEntity;
import com.hp.ov.nmtopology.NmosTopoAPI;
import com.hp.ov.nmtopology.NmosTopoInfo;
import com.hp.ov.nmtopology.ObjectStatus;

/**
 * A view of the station's topology for one browser; with useNmos it works over the Extended
 * Topology API in the browser's language.
 */
public class Topology {

    private final NmosTopoAPI nmosTopoAPI;

    public Topology(boolean useNmos, BrowserInfo bInfo) {
        this.nmosTopoAPI = useNmos ? new NmosTopoAPI(bInfo.getBrowserLocale()) : null;
    }

    public boolean isNMOSTopologyReady() {
        return nmosTopoAPI != null && nmosTopoAPI.isTopologyReady();
    }

    public NmosTopoInfo getNmosTopoInfo() {
        return nmosTopoAPI.getTopoInfo();
    }

    // the status number of the entity's overall status
    public static int getPolledStatusNum(NmosEntity entity) {
        return getPolledStatusNum(entity, entity.getOverallObjectStatus());
    }

    // the status number of one of the entity's statuses
    public static int getPolledStatusNum(NmosEntity entity, ObjectStatus status) {
        return status.getNNMTopMStatusNum();
    }
}

package io.dcloud.feature.ad;

import org.json.JSONObject;

/** Stand-in for the host runtime's flow view child. */
public interface IADFlowView {
    void render(JSONObject ad);

    Object getADData();
}

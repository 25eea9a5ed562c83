package io.dcloud.feature.ad;

import android.content.Context;

import io.dcloud.feature.nativeObj.NativeView;

/** Stand-in for the host runtime's flow view. */
public class AdFlowView extends NativeView {
    private final IADFlowView childView;

    public AdFlowView(Context context, IADBaseModule module, String adpid, String dcloudAdpid) {
        super(context);
        childView = module.createADFlowView(this, adpid, dcloudAdpid);
    }

    public IADFlowView getChildView() { return childView; }
}

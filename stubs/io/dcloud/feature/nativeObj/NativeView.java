package io.dcloud.feature.nativeObj;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the host runtime's view container. */
public class NativeView extends FrameLayout {
    public NativeView(Context context) { super(context); }
}

// Stand-in for the Mintegral SDK (an ad SDK, not rebuilt here): the video view, which keeps the
// events that it receives, in order.
package com.mbridge.msdk.video.module;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView {

    public final List<String> events = new ArrayList<>();

    static void access$11900(MBridgeVideoView view, String event) {
        view.events.add(event);
    }
}

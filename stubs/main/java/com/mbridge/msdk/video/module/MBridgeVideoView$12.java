// Stand-in for the Mintegral SDK (an ad SDK, not rebuilt here): the part of the video view that, as
// the SDK does, sets a VideoPlayClickListener on the play view that it is given.
package com.mbridge.msdk.video.module;

import android.view.View;

public class MBridgeVideoView$12 {

    final MBridgeVideoView this$0;

    public MBridgeVideoView$12(MBridgeVideoView videoView, View playView) {
        this$0 = videoView;
        playView.setOnClickListener(new VideoPlayClickListener(this));
    }
}

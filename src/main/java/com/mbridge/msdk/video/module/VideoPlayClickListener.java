/*
 * Forwards any click on a view to a static MBridgeVideoView method, labelled with the fixed event
 * name "video_play_click".
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class VideoPlayClickListener extends ViewClickListener {
    final MBridgeVideoView$12 outer;

    VideoPlayClickListener(MBridgeVideoView$12 outer) {
        this.outer = outer;
    }

    @Override
    protected final void onViewClick(View view) {
        // The clicked view argument is ignored; only the enclosing object's this$0 reference and
        // the label are passed on.
        MBridgeVideoView.access$11900(this.outer.this$0, "video_play_click");
    }
}

// Stand-in for the bytedance ad SDK (not served): the "not interested" report of a feed ad. The
// stand-in has no dislike menu, so nothing calls it.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

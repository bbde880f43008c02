// Stand-in for the AdClient SDK's AdClientNativeAdBinder (an ad service, not rebuilt here): the
// native ad's layout.
package com.adclient.android.sdk.nativeads;

import java.util.List;

public class AdClientNativeAdBinder {

    public enum ViewType {
        TITLE_TEXT_VIEW, DESCRIPTION_TEXT_VIEW, ICON_IMAGE_VIEW, MAIN_IMAGE_VIEW, RATING_VIEW,
        CALL_TO_ACTION_VIEW, SPONSORED_TEXT_VIEW, PRIVACY_ICON_IMAGE_VIEW
    }

    final int layoutId;

    public AdClientNativeAdBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * No ad is ever filled into the layout, so the bindings are not kept.
     */
    public void bindView(ViewType type, int viewId) {
    }

    public void setClickableItems(List<Integer> clickableItems) {
    }
}

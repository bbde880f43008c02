// Stand-in for the AdClient SDK's ClientNativeAdImageListener (an ad service, not rebuilt here):
// the callbacks for a native ad's images.
package com.adclient.android.sdk.nativeads;

import android.widget.ImageView;

public interface ClientNativeAdImageListener {

    void onShowImageSuccess(ImageView imageView, String url);

    void onShowImageFailed(ImageView imageView, String url, ImageDisplayError error);

    void onNeedToShowImage(ImageView imageView, String url);
}

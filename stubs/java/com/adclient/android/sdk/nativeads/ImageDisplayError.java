// Stand-in for the AdClient SDK's ImageDisplayError (an ad service, not rebuilt here): why an ad
// image could not be shown.
package com.adclient.android.sdk.nativeads;

public class ImageDisplayError {
}

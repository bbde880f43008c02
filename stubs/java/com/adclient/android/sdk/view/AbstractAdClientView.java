// Stand-in for the AdClient SDK's AbstractAdClientView (an ad service, not rebuilt here): the ad
// handed to a ClientAdListener.
package com.adclient.android.sdk.view;

public abstract class AbstractAdClientView {
}

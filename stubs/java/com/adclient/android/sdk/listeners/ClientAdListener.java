// Stand-in for the AdClient SDK's ClientAdListener (an ad service, not rebuilt here): the
// callbacks of an ad view.
package com.adclient.android.sdk.listeners;

import com.adclient.android.sdk.view.AbstractAdClientView;

public interface ClientAdListener {

    void onReceivedAd(AbstractAdClientView view);

    void onFailedToReceiveAd(AbstractAdClientView view);

    void onClickedAd(AbstractAdClientView view);

    void onLoadingAd(AbstractAdClientView view, String url);

    void onClosedAd(AbstractAdClientView view);
}

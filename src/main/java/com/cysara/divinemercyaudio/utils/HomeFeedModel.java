/*
 * Plain data holder pairing a feed entry's title, index and image value with a native ad object.
 */
package com.cysara.divinemercyaudio.utils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class HomeFeedModel {

    public String title;
    public int imgVal , index;
    public UnifiedNativeAd mAd;

    /**
     * Arguments take index before imgVal, unlike the field declaration order.
     */
    public HomeFeedModel(String title,int index, int imgVal, UnifiedNativeAd mAd){
        this.title = title;
        this.index = index;
        this.mAd = mAd;
        this.imgVal = imgVal;
    }

}

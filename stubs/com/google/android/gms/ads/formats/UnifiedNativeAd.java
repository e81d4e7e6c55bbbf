// Stand-in for the type of Google's Mobile Ads SDK, which no registry here serves; it shows no ads.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
}

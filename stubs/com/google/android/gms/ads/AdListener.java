// Stand-in for the Mobile Ads SDK's ad callbacks: each does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Only two callbacks are here; the SDK's class has more.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

/*
 * Wraps AdMob ads with every failure swallowed: loadAd builds and requests a fresh interstitial,
 * showAd displays it only once it has loaded, and loadBannerAd requests an ad for a given banner
 * view.
 */
package turbo.nameartfree.nameart;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    InterstitialAd interstitialAd;

    public AdManager() {
        this.interstitialAd = null;
    }

    public void showAd() {
        try {
            // Null before any loadAd and not yet loaded while the request is pending; in either
            // case nothing happens.
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void loadAd(Context context) {
        try {
            // Each call replaces the previous interstitial, so showAd always works on the most
            // recently requested one.
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public void loadBannerAd(AdView vw) {
        try {
            vw.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

}

package turbo.nameartfree.nameart;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

/**
 * Wraps one interstitial ad and banner loading; every ad failure is swallowed so ads never crash
 * the caller.
 */
public class AdManager {
    com.google.android.gms.ads.g interstitialAd;

    public AdManager() {
        this.interstitialAd = null;
    }

    public void showAd() {
        try {
            // Shows only an ad that loadAd created and that has finished loading; otherwise does
            // nothing.
            if (this.interstitialAd != null && this.interstitialAd.a()) {
                this.interstitialAd.b();
                this.interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        super.c();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call replaces the previous interstitial with a new one using the ad unit id from the
     * string resource full.
     */
    public void loadAd(Context context) {
        try {
            this.interstitialAd = new com.google.android.gms.ads.g(context);
            this.interstitialAd.a(context.getString(R.string.full));
            c_2 adRequest = new c_2.a_2().a();
            this.interstitialAd.a(adRequest);
        } catch (Exception e) {
        }
    }

    public void loadBannerAd(AdView vw) {
        try {
            vw.a(new c_2.a_2().a());
        } catch (Exception e) {
        }
    }

}

/*
 * Checks which page the privacy-policy activity puts in its WebView. With an active, connected
 * Wi-Fi network it loads the hosted page. With no active network it loads the bundled asset and
 * shows a toast asking the user to connect.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Builds a fresh activity on each call, so each call sees whatever connectivity was set just
     * before it.
     */
    private static String loadedUrl() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void hostedPageOnlineAssetPageOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertEquals("http://policy.example/privacy-policy.html", loadedUrl());

        // A null active network is how the shadow represents being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Opening the asset proves the offline page is packaged; open throws if it is missing,
        // which fails the test.
        RuntimeEnvironment.getApplication().getAssets().open("Privacypolicy.html").close();
    }
}

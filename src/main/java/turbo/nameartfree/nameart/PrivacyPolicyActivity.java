/*
 * Shows the privacy policy in a WebView. It loads a web page when NetworkChecker reports a
 * connection, and otherwise loads a page bundled in the app's assets and shows a toast. In both
 * cases a progress dialog is shown before the load and dismissed by the WebViewClient when the
 * page finishes.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

	WebView webView;
	ImageView backButton;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		// Not cancelable, so the dialog stays up until onPageFinished dismisses it.
		progressDialog.setCancelable(false);

		backButton = findViewById(R.id.fback);
		webView = findViewById(R.id.webView1);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);

		// Captured so the anonymous WebViewClient can use this activity as the toast context.
		final Activity activity = this;

		webView.setWebViewClient(new WebViewClient() {


			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

				// The WebView's own error description is shown as the toast text.
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();

			}
		});

		boolean isConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext());

		if (isConnected) {
			progressDialog.show();
			webView.loadUrl("http://policy.example/privacy-policy.html");

		} else {
			// The dialog is shown here too, because the asset page also finishes through
			// onPageFinished.
			progressDialog.show();
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}
}

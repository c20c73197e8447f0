/*
 * Loads the URL from the intent's "url" extra into the layout's WebView.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmetra.trainingvideo.addon.R;

/** Shows the page of its "url" extra. */
public class WebviewAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link taps inside this WebView. If the intent has no extras,
		// getExtras() returns null and the next line throws.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}
}

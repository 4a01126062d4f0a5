/*
 * Shows the privacy policy page in a WebView on a white background, and the action bar's up arrow
 * closes the screen.
 */
package com.syrafen.ringtone.bellsoundringtone;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import compat.CompatActivity;
import compat.SupportBar;

public class PrivacyPolicy extends CompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        SupportBar actionBar = supportBar();
        if (actionBar != null) {
            // Only when an action bar exists; without one no up arrow is shown.
            actionBar.setHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.WHITE);
        webView.loadUrl("https://policy.example/privacy_policy.html");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


}

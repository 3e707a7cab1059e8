/*
 * Loads the page at Constens.PRIVACY_POLICY into the layout's WebView. The header's back image
 * does the same as the system back key.
 */
package com.alrovik.masalabalti.moretab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Constens;

/**
 * The privacy policy page (Constens.PRIVACY_POLICY) in a WebView; opened from SettingActivity.
 */
public class PrivacyPolicesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_polices);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView privacyWebView = findViewById(R.id.privacyWebView);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        privacyWebView.setWebViewClient(new WebViewClient());
        privacyWebView.loadUrl(Constens.PRIVACY_POLICY);
    }
}

/*
 * Loads the address from the "url" extra in a WebView with JavaScript on and shows the raw address
 * as the toolbar title. The back icon closes the screen.
 */
package com.alrovik.masalabalti.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Opens the link given in the "url" extra inside the app.
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;
    ImageView backIconImageView;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        backIconImageView = toolbar.findViewById(R.id.backIconImageView);
        title = toolbar.findViewById(R.id.actionBarTitleTextView);
        webView = findViewById(R.id.foodWebView);

        String url = getIntent().getStringExtra("url");
        title.setText(url);
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the pages that links open inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Loading starts here, after the settings and the client are in place, so the first page
        // already runs with them.
        webView.loadUrl(url);
    }
}

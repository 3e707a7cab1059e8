package com.alrovik.masalabalti.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Shown by LaunchScreen instead of the home screen when the server's android_version is newer
 * than this app's versionName. update_btn opens the app's store page.
 */
public class UpdateAppActivity extends BaseActivity {
    @BindView(R.id.update_btn)
    TextView update_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        ButterKnife.bind(this);

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
    }
}

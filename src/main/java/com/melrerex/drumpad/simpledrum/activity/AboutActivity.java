/*
 * Shows a screen with the app's version label and a back icon. onCreate sets everything up once,
 * and the activity keeps no other state.
 */
package com.melrerex.drumpad.simpledrum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerex.drumpad.simpledrum.BuildConfig;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;

public class AboutActivity extends AppCompatActivity {
    ImageView ivBack;
    TextView tvVersion;

    /**
     * The locale is set before super.onCreate and before any layout or string is loaded, so
     * whatever it changes is already in place when they are read.
     */
    protected void onCreate(Bundle bundle) {
        SystemUtil.setLocale(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        this.tvVersion = findViewById(R.id.tv_version);
        this.ivBack = findViewById(R.id.iv_back);
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The label is the version string resource followed directly by BuildConfig.VERSION_NAME,
        // with no separator added here. With VERSION_NAME "1.1.9" the label ends in "1.1.9".
        this.tvVersion.setText(getString(R.string.version) + BuildConfig.VERSION_NAME);
    }
}

/*
 * Launch screen that counts each app open, then leads to the language picker on the first run or
 * to the intro on later runs. Online, that step happens in the splash interstitial's onNextAction
 * callback; offline, it happens after a fixed 3-second delay. onResume passes the same callback to
 * the ad library again, so the flow can still move on when the splash ad is handled after a
 * resume.
 */
package com.melrerex.drumpad.simpledrum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.amazic.ads.callback.InterCallback;
import com.amazic.ads.util.Admob;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.LanguageStartActivity;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;
import com.melrerex.drumpad.simpledrum.utils.SharePreUtils;

public class SplashActivity extends AppCompatActivity {
    private InterCallback interCallback;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This count is what MainActivity.onBackPressed reads to choose between the rate and exit
        // dialogs.
        SharePreUtils.increaseCountOpenApp(this);
        interCallback = new InterCallback() {
            @Override
            public void onNextAction() {
                super.onNextAction();
                // A language-show count of 0 means the picker has not been shown; startLanguage
                // raises the count, so later launches go to the intro.
                if (SharePreUtils.getCountShowLang(SplashActivity.this) == 0) {
                    startLanguage();
                } else {
                    startIntro();
                }
            }
        };
        if(Constant.haveNetworkConnection(SplashActivity.this)){
            Admob.getInstance().loadSplashInterAds(this,  getString( R.string.inter_splash), 25000L, 5000L, interCallback);
        }else {
            // Offline there is no ad to wait for, so the same choice of screen runs after 3000 ms,
            // unless the splash is destroyed first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SharePreUtils.getCountShowLang(SplashActivity.this) == 0) {
                        startLanguage();
                    } else {
                        startIntro();
                    }
                }
            }, 3000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same callback as onCreate, so navigation stays identical however the ad step
        // ends.
        Admob.getInstance().onCheckShowSplashWhenFail(this, interCallback, 1000);
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startIntro() {
        startActivity(new Intent(SplashActivity.this, IntroActivity.class));
        finish();
        Log.e("xxxxx", "startIntro: ");
    }


    private void startLanguage() {
        SharePreUtils.increaseCountLang(SplashActivity.this);
        startActivity(new Intent(SplashActivity.this, LanguageStartActivity.class));
        finish();

    }
}

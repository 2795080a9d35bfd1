/*
 * Menu of launch-pad styles. Six numbered tiles go through openLaunchPad, which maps a number to
 * an activity class, and two more tiles start their activities directly. onCreate keeps the screen
 * on, inflates the layout, and looks up and wires the six tiles and the back icon. It then looks
 * up the remaining views, decides the banner from the network state and wires the last two tiles.
 * Every launch uses a plain Intent with no extras, and this screen stays beneath the launched one
 * until Back finishes it.
 */
package com.melrerex.drumpad.simpledrum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.amazic.ads.util.Admob;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumAcousticActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumElectricActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumElectroActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumHipHopActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumKickActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumPadActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumPartyActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumSmartActivity;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;

public class LaunchPadsActivity extends AppCompatActivity {
    RelativeLayout iv_2;
    RelativeLayout iv_3;
    RelativeLayout iv_4;
    RelativeLayout iv_5;
    RelativeLayout iv_6;
    RelativeLayout iv_7;
    LinearLayout ll_banner_drums;
    RelativeLayout rlDrumPad;
    RelativeLayout rlElectroDrum;

    /**
     * Only delegates to the superclass; nothing happens here on start.
     */
    protected void onStart() {
        super.onStart();
    }

    protected void onCreate(Bundle bundle) {
        SystemUtil.setLocale(this);
        super.onCreate(bundle);
        // Keeps the screen on while this window is visible. It holds for as long as this
        // activity's window exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_launch_pads);
        // Each tile iv_N passes N - 1 to openLaunchPad, so iv_2 passes 1 and iv_7 passes 6.
        this.iv_2 = findViewById(R.id.iv_2);
        this.iv_3 = findViewById(R.id.iv_3);
        this.iv_4 = findViewById(R.id.iv_4);
        this.iv_5 = findViewById(R.id.iv_5);
        this.iv_6 = findViewById(R.id.iv_6);
        this.iv_7 = findViewById(R.id.iv_7);
        this.iv_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(1);
            }
        });
        this.iv_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(2);
            }
        });
        this.iv_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(3);
            }
        });
        this.iv_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(4);
            }
        });
        this.iv_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(5);
            }
        });
        this.iv_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLaunchPad(6);
            }
        });
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // These three views are looked up only here, after the listeners above. Any code that uses
        // them must come after this point or it will find them null.
        this.rlDrumPad = findViewById(R.id.rl_drum_pad);
        this.rlElectroDrum = findViewById(R.id.rl_electro_drums);
        this.ll_banner_drums = findViewById(R.id.ll_banner_drums);
        // Checked once, at creation. Online, the banner_all ad is requested and the container is
        // set to View.VISIBLE. Offline, it is set to View.GONE and takes no space.
        if (Constant.haveNetworkConnection(this)) {
            Admob.getInstance().loadBanner(this, getResources().getString(R.string.banner_all));
            this.ll_banner_drums.setVisibility(View.VISIBLE);
        } else {
            this.ll_banner_drums.setVisibility(View.GONE);
        }
        this.rlElectroDrum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(LaunchPadsActivity.this, DrumElectroActivity.class));
            }
        });
        this.rlDrumPad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(LaunchPadsActivity.this, DrumPadActivity.class));
            }
        });
    }

    /**
     * Maps 1 to DrumSmartActivity, 2 to DrumElectricActivity, 3 to DrumKickActivity, 4 to
     * DrumAcousticActivity, 5 to DrumHipHopActivity and 6 to DrumPartyActivity. Any other number,
     * such as 0 or 7, starts nothing.
     */
    public void openLaunchPad(int i) {
        if (i == 1) {
            openActivity(DrumSmartActivity.class);
        } else if (i == 2) {
            openActivity(DrumElectricActivity.class);
        } else if (i == 3) {
            openActivity(DrumKickActivity.class);
        } else if (i == 4) {
            openActivity(DrumAcousticActivity.class);
        } else if (i == 5) {
            openActivity(DrumHipHopActivity.class);
        } else if (i == 6) {
            openActivity(DrumPartyActivity.class);
        }
    }

    /**
     * Starts the given class with no extras or flags. The class must be a declared activity, or
     * startActivity throws ActivityNotFoundException.
     */
    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Runs the default Back handling and then calls finish(), so leaving this way always closes
     * this screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

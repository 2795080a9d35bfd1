/*
 * Menu screen that opens one drum-kit activity per tapped tile and shows a banner ad only when a
 * network connection is found. onCreate first calls init to look up every view, then decides the
 * banner, then attaches one click listener per tile. The fields filled by init are the only state
 * these steps share. Each tile starts its activity with a plain Intent carrying no extras, and
 * this screen is not finished, so it stays on the back stack beneath the kit.
 */
package com.melrerex.drumpad.simpledrum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.amazic.ads.util.Admob;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumAfricaActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumBasicActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumConcertActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumDoubleBassActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumElectronicActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumJazzActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumLudwingActivity;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;

public class DrumsActivity extends AppCompatActivity {
    RelativeLayout drum001;
    RelativeLayout drum002;
    RelativeLayout drum003;
    RelativeLayout drum004;
    RelativeLayout drum005;
    RelativeLayout drum006;
    ImageView ivBack;
    LinearLayout ll_banner_drums;
    RelativeLayout rlLudwingDrums;

    /**
     * Only delegates to the superclass; nothing happens here on start.
     */
    protected void onStart() {
        super.onStart();
    }

    /**
     * init() has to run before the network check and the listener setup, because both read fields
     * that init fills; any earlier use would find them null.
     */
    protected void onCreate(Bundle bundle) {
        SystemUtil.setLocale(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_drums);
        init();
        // The network check runs once, at creation. When online, the banner is requested with the
        // banner_all unit id and its container is set to View.VISIBLE. When offline, the
        // container is set to View.GONE, so it takes no space. Going online later changes
        // nothing until the activity is created again.
        if (Constant.haveNetworkConnection(this)) {
            Admob.getInstance().loadBanner(this, getResources().getString(R.string.banner_all));
            this.ll_banner_drums.setVisibility(View.VISIBLE);
        } else {
            this.ll_banner_drums.setVisibility(View.GONE);
        }
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tiles map to kit screens as drum001 to DrumBasicActivity, rlLudwingDrums to
        // DrumLudwingActivity, drum004 to DrumElectronicActivity, drum002 to DrumConcertActivity,
        // drum005 to DrumJazzActivity, drum003 to DrumDoubleBassActivity and drum006 to
        // DrumAfricaActivity. The field numbers do not follow the order in which listeners are
        // attached.
        this.drum001.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumBasicActivity.class));
            }
        });
        this.rlLudwingDrums.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumLudwingActivity.class));
            }
        });
        this.drum004.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumElectronicActivity.class));
            }
        });
        this.drum002.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumConcertActivity.class));
            }
        });
        this.drum005.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumJazzActivity.class));
            }
        });
        this.drum003.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumDoubleBassActivity.class));
            }
        });
        this.drum006.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DrumsActivity.this, DrumAfricaActivity.class));
            }
        });
    }

    /**
     * Looks up every view that onCreate uses from activity_drums. It must run after
     * setContentView, because before that findViewById has no layout to search and returns null.
     */
    private void init() {
        this.drum001 = findViewById(R.id.drum001);
        this.rlLudwingDrums = findViewById(R.id.rl_ludwing_drum);
        this.drum004 = findViewById(R.id.drum004);
        this.drum002 = findViewById(R.id.drum002);
        this.drum005 = findViewById(R.id.drum005);
        this.drum003 = findViewById(R.id.drum003);
        this.drum006 = findViewById(R.id.drum006);
        this.ivBack = findViewById(R.id.iv_back);
        this.ll_banner_drums = findViewById(R.id.ll_banner_drums);
    }
}

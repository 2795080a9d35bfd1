/*
 * Main menu screen: it opens the drums, launchpads and recording screens, runs a popup menu of app
 * actions, and manages ads and the exit flow. On create it asks for storage and audio permissions,
 * preloads a native ad for the exit dialog, loads and shows a native ad in the home frame, and
 * loads the three interstitials into shared static slots in ConstantsAds. Each pad click shows its
 * interstitial when one is ready, clears the slot and reloads it. Whenever a dialog covers the
 * screen the home ad frame is hidden, and each dialog's dismiss listener shows it again. Back
 * press picks between a rate dialog and an exit dialog using the app-open count that
 * SplashActivity increments.
 */
package com.melrerex.drumpad.simpledrum.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.amazic.ads.callback.InterCallback;
import com.amazic.ads.callback.NativeCallback;
import com.amazic.ads.util.Admob;
import com.amazic.ads.util.AppOpenManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cyrilix.amazic.RateAppDiaLog;
import com.cyrilix.amazic.callback.IClickBtn;
import com.melrerex.drumpad.simpledrum.BuildConfig;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.recording.RecordingActivity;
import com.melrerex.drumpad.simpledrum.language_main.LanguageMainActivity;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.popup_menu.PopupMenuCustom;
import com.melrerex.drumpad.simpledrum.utils.Constant;
import com.melrerex.drumpad.simpledrum.utils.ConstantsAds;
import com.melrerex.drumpad.simpledrum.utils.SharePreUtils;

public class MainActivity extends AppCompatActivity {
    RelativeLayout rlDrums,rlRecord, rlLaunchPads;
    ImageView ivMenu;
    PopupMenuCustom popupMenuCustom;
    /**
     * Holds the home native ad; hidden while permissions are pending or a dialog is open, and
     * shown again on grant or dismiss.
     */
    FrameLayout frAdsMain;
    /**
     * Native ad prefetched by loadNative for the exit dialog; null until it loads or after a load
     * failure.
     */
    private NativeAd nativeAdsExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the layout and every later getString
        // call run after the locale has been applied.
        SystemUtil.setLocale(MainActivity.this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        Admob.getInstance().setOpenActivityAfterShowInterAds(true);

        rlDrums = findViewById(R.id.rl_drums);
        rlLaunchPads = findViewById(R.id.rl_launchpads);
        rlRecord = findViewById(R.id.rl_record);
        ivMenu = findViewById(R.id.iv_menu);
        frAdsMain = findViewById(R.id.fr_ads_home);


        // If any one of the three permissions is missing, all three are requested together with
        // request code 200, which onRequestPermissionsResult checks for.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MainActivity.this, RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            // INVISIBLE rather than GONE keeps the frame's space in the layout while the system
            // permission prompt is up.
            frAdsMain.setVisibility(View.INVISIBLE);

            ActivityCompat.requestPermissions(this, new String[]{
                            READ_EXTERNAL_STORAGE,
                            WRITE_EXTERNAL_STORAGE,
                            RECORD_AUDIO},
                    200);
        }else {
            frAdsMain.setVisibility(View.VISIBLE);
        }

        // Both native loads start right away; the exit ad is only stored for later, while the home
        // ad is put into frAdsMain once it arrives.
        loadNative();
        loadAndShowNativeHome();


        // The slots are static, so an interstitial loaded in an earlier instance of this activity
        // is reused rather than requested again.
        if(ConstantsAds.mInterstitialVirtual == null) loadInterVirtualDrums();
        if(ConstantsAds.mInterstitialLaunchpads == null) loadInterLaunchpads();
        if(ConstantsAds.mInterstitialRecording == null) loadInterRecording();

        popupMenuCustom = new PopupMenuCustom(this, R.layout.layout_popup_home, new PopupMenuCustom.PopupMenuCustomOnClickListener() {
            @Override
            public void onClick(int id) {
                // handle menu item clicks
                switch (id) {
                    case R.id.ll_language:
                        Intent viewLag = new Intent(MainActivity.this, LanguageMainActivity.class);
                        startActivity(viewLag);
                        break;
                    case R.id.ll_About:
                        Intent viewAbout = new Intent(MainActivity.this, AboutActivity.class);
                        startActivity(viewAbout);
                        break;


                    case R.id.ll_privacy_policy:

                        // Disables the app-open resume handling before leaving for the browser;
                        // onResume turns it back on, so the disable lasts only until this activity
                        // returns.
                        AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                        Intent privacy = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Constant.policy));
                        startActivity(privacy);
                        break;


                    case R.id.ll_rate:

                        dialogRateMenuHome();
                        break;
                    case R.id.ll_feedback:
                        // The home ad is hidden while the feedback dialog is up; the dismiss
                        // listener set further down restores it.
                        frAdsMain.setVisibility(View.GONE);
                        final Dialog dialog = new Dialog(MainActivity.this);
                        View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_dialog_feedback, null, false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(v);
                        dialog.setCancelable(true);
                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(Color.TRANSPARENT));
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // The dialog width: 90% of the screen width, e.g. 1080 px wide gives
                        // 1080 * 0.9 = 972 px.
                        int width = (int) (displayMetrics.widthPixels * 0.9);
                        dialog.getWindow().setLayout(width,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        View viewHint = dialog.findViewById(R.id.view);
                        EditText etFeedback = dialog.findViewById(R.id.et_feedback);
                        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
                        TextView tvOk = dialog.findViewById(R.id.tv_ok);
                        etFeedback.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The hint view sits over the empty field and is hidden as soon as
                                // any character is typed, including a space.
                                if(s.toString().equals("")){
                                    viewHint.setVisibility(View.VISIBLE);
                                }else{
                                    viewHint.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text that is empty or only whitespace does nothing and the
                                // dialog stays open; otherwise an email is built with device
                                // details and the trimmed text.
                                if(!etFeedback.getText().toString().trim().isEmpty()){
                                    AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                                    String device = " Device: " + Build.MANUFACTURER
                                            + "-" + Build.MODEL
                                            + "-" + Build.DEVICE + "\n";
                                    String feedBack = " Feedback: " + etFeedback.getText().toString().trim() + "\n";
                                    Intent sendFeedback = new Intent(Intent.ACTION_VIEW);
                                    // A mailto: URI with ACTION_VIEW limits the handlers to mail
                                    // apps; the recipient and subject travel as extras.
                                    sendFeedback.setData(Uri.parse("mailto:")); // only email apps should handle this
                                    sendFeedback.putExtra(Intent.EXTRA_EMAIL, new String[] {Constant.email});
                                    sendFeedback.putExtra(Intent.EXTRA_SUBJECT, "[Drums-Example] - User feedback");
                                    sendFeedback.putExtra(Intent.EXTRA_TEXT,
                                            "-----------------------------------------\n App version: " + BuildConfig.VERSION_NAME + "\n" +
                                                    device+
                                                    "-----------------------------------------\n" +
                                                    feedBack
                                    );
                                    startActivity(sendFeedback);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                        // The listener is attached after show(), but it still runs on a later
                        // dismiss from Cancel, Ok or a back press, because dismissal happens after
                        // this line.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                frAdsMain.setVisibility(View.VISIBLE);
                            }
                        });

                        break;

                    case R.id.ll_more_app:

                        AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                        Intent more = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Constant.moreApp));
                        startActivity(more);
                        break;
                    case  R.id.ll_share:
                        AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                        // The shared text holds the store page link for this package, sent through
                        // a chooser with ACTION_SEND.
                        final String appPackageName = "https://play.google.com/store/apps/details?id=com.melrerex.drumpad.simpledrum";

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String shareBody = "\nLet me recommend you this application\n\n";
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        share.putExtra(Intent.EXTRA_TEXT, shareBody
                                + appPackageName + "\n\n");
                        MainActivity.this.startActivity(Intent.createChooser(share, "choose one"));
                        break;
                }
            }
        });
        // Offline, or with no interstitial loaded, the drums screen opens at once; otherwise the
        // screen opens from the ad's onNextAction callback.
        rlDrums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.haveNetworkConnection(MainActivity.this)){
                    if(ConstantsAds.mInterstitialVirtual != null){

                        Admob.getInstance().showInterAds(MainActivity.this, ConstantsAds.mInterstitialVirtual, new InterCallback() {
                            @Override
                            public void onNextAction() {
                                super.onNextAction();
                                startActivity(new Intent(MainActivity.this, DrumsActivity.class));

                                // reload
                                ConstantsAds.mInterstitialVirtual = null;
                                // The slot is cleared before the reload, so the shown ad is never
                                // shown again and a failed reload leaves it null, which means the
                                // next click skips the ad.
                                loadInterVirtualDrums();

                            }
                        });

                    }else {
                        startActivity(new Intent(MainActivity.this, DrumsActivity.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, DrumsActivity.class));
                }

            }
        });
        // Same flow as the drums pad, but using the launchpads slot and loader.
        rlLaunchPads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.haveNetworkConnection(MainActivity.this)){
                    if(ConstantsAds.mInterstitialLaunchpads != null){
                        Admob.getInstance().showInterAds(MainActivity.this, ConstantsAds.mInterstitialLaunchpads, new InterCallback() {
                            @Override
                            public void onNextAction() {
                                super.onNextAction();
                                startActivity(new Intent(MainActivity.this, LaunchPadsActivity.class));

                                // reload
                                ConstantsAds.mInterstitialLaunchpads = null;
                                loadInterLaunchpads();

                            }
                        });
                    }else {
                        startActivity(new Intent(MainActivity.this, LaunchPadsActivity.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, LaunchPadsActivity.class));
                }


            }
        });
        // Same flow as the drums pad, but using the recording slot and loader.
        rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.haveNetworkConnection(MainActivity.this)){
                    if(ConstantsAds.mInterstitialRecording != null){
                        Admob.getInstance().showInterAds(MainActivity.this, ConstantsAds.mInterstitialRecording, new InterCallback() {
                            @Override
                            public void onNextAction() {
                                super.onNextAction();
                                startActivity(new Intent(MainActivity.this, RecordingActivity.class));

                                // reload
                                ConstantsAds.mInterstitialRecording = null;
                                loadInterRecording();

                            }
                        });
                    }else {
                        startActivity(new Intent(MainActivity.this, RecordingActivity.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, RecordingActivity.class));
                }


            }
        });
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenuCustom.show(ivMenu);
            }
        });
    }

    /**
     * Handles both the first request from onCreate and the re-request from the permission dialog,
     * since both use code 200.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Count denied permissions; any denial shows the settings dialog
        int showDialog =0;
        if (requestCode == 200) {
            // Each entry not counted as denied makes the ad frame visible, even when others were
            // denied: results of [granted, denied, granted] show the ads and also open the settings
            // dialog. From Android 13 the storage permissions are always denied, so there only a
            // denied audio permission counts.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || RECORD_AUDIO.equals(permissions[i]))) {
                    showDialog +=1;
                }else {
                    frAdsMain.setVisibility(View.VISIBLE);
                }
            }
        }

        if(showDialog >0){
            showDialogPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the app-open resume handling back on for this activity, undoing any disable done
        // before an external app was launched.
        AppOpenManager.getInstance().enableAppResumeWithActivity(MainActivity.class);
    }

    /**
     * Users who have not rated see the rate dialog when the open count is even and the exit dialog
     * when it is odd; users who have rated always get the exit dialog.
     */
    @Override
    public void onBackPressed() {
        int countOpenApp = SharePreUtils.getCountOpenApp(this);
        if(!SharePreUtils.isRated(this)){
            // For example, a count of 4 shows the rate dialog and a count of 5 shows the exit
            // dialog.
            if(countOpenApp%2 == 0){
                dialogRate();
            }else{
                dialogExit();
            }
        }else {
            dialogExit();
        }
        // Runs after the chosen dialog has been shown; that dialog's dismiss listener makes the
        // frame visible again.
        frAdsMain.setVisibility(View.GONE);

    }

    /**
     * Rate dialog used on back press, where every choice except a rating of 4 or more also closes
     * the app's task.
     */
    private void dialogRate() {

        RateAppDiaLog rateDialog = new RateAppDiaLog.Builder(this)
                .setTextTitle(getString(R.string.Your_Opinion_Matter))
                .setTextTitleColor(Color.parseColor("#8472FF"))
                .setTextContent(getString(R.string.content_rate))
                .setDrawableButtonRate(R.drawable.border_btn_rate)
                .setColorRatingBar("#F8FF6D")
                .setNumberRateInApp(4)
                .setOnclickBtn(new IClickBtn() {
                    @Override
                    public void onclickNotNow() {
                        // "Not now" on back press counts as leaving, so the whole task finishes.
                        finishAffinity();
                    }

                    @Override
                    public void onClickRate(float rateCount) {
                        // A rating below 4, e.g. 3.0, marks the app as rated, opens an email
                        // chooser whose body carries the rating, and then finishes the task. A
                        // rating of 4 or 5 only marks the app as rated.
                        if (rateCount < 4) {
                            SharePreUtils.forceRated(MainActivity.this);
                            Uri uri = Uri.parse("mailto:" + Constant.email + "?subject=FeedbackDrums &body=Rate :"+rateCount); // must use mailto
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(uri);
                            startActivity(Intent.createChooser(emailIntent, "Send Email"));
                            finishAffinity();
                        } else {
                            SharePreUtils.forceRated(MainActivity.this);
                        }
                    }

                    @Override
                    public void onReviewAppSuccess() {
                        finishAffinity();
                    }

                })
                .build();
        rateDialog.show();

        // Brings the home ad back if the dialog closes without the task finishing.
        rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                frAdsMain.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Exit confirmation dialog, 90% of the screen wide, showing the prefetched exit native ad when
     * the device is online.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_exit, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        dialog.getWindow().setLayout(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvExit = dialog.findViewById(R.id.tv_exit);
        FrameLayout flAds = dialog.findViewById(R.id.fr_ads);
        // Any exception while inflating the ad view or binding nativeAdsExit to it, which can
        // still be null if loading failed or has not finished, hides the ad slot and still lets
        // the dialog open.
        try {
            if (Constant.haveNetworkConnection(this)) {
                flAds.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ads_native_video, null);
                flAds.removeAllViews();
                flAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(nativeAdsExit, adView);
            } else {
                flAds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            flAds.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes this activity along with every activity below it in the task.
                MainActivity.this.finishAffinity();
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                frAdsMain.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Rate dialog reached from the menu: unlike dialogRate it never finishes the app, and a high
     * rating does not mark it as rated.
     */
    private void dialogRateMenuHome() {
        frAdsMain.setVisibility(View.GONE);
        RateAppDiaLog rateDialog = new RateAppDiaLog.Builder(this)
                .setTextTitle(getString(R.string.Your_Opinion_Matter))
                .setTextTitleColor(Color.parseColor("#8472FF"))
                .setTextContent(getString(R.string.content_rate))
                .setDrawableButtonRate(R.drawable.border_btn_rate)
                .setColorRatingBar("#F8FF6D")
                .setNumberRateInApp(4)
                .setOnclickBtn(new IClickBtn() {
                    @Override
                    public void onclickNotNow() {

                    }

                    @Override
                    public void onClickRate(float rateCount) {
                        // Only a rating below 4 acts here, by opening an email chooser; resume
                        // handling is disabled first because the user leaves for a mail app.
                        if (rateCount < 4) {
                            AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                            Uri uri = Uri.parse("mailto:" + Constant.email + "?subject=FeedbackDrums &body=Rate :"+rateCount); // must use mailto
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(uri);
                            startActivity(Intent.createChooser(emailIntent, "Send Email"));
                        }
                    }

                    @Override
                    public void onReviewAppSuccess() {

                    }

                })

                .build();
        rateDialog.show();
        rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                frAdsMain.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Fills nativeAdsExit asynchronously; dialogExit reads whatever value it holds when the dialog
     * opens.
     */
    private void loadNative() {
        Admob.getInstance().loadNativeAd(this, getString(R.string.native_exit), new NativeCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeAdsExit = nativeAd;
            }

            @Override
            public void onAdFailedToLoad() {
                nativeAdsExit = null;
            }
        });
    }
    /**
     * Online, the home ad is inflated into frAdsMain when it loads; offline the frame is collapsed
     * with GONE and nothing is requested.
     */
    private void loadAndShowNativeHome() {
        if (Constant.haveNetworkConnection(this)) {
            Admob.getInstance().loadNativeAd(this,  getString( R.string.native_home), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(MainActivity.this).inflate(R.layout.ads_native_home, null);
                    frAdsMain.removeAllViews();
                    frAdsMain.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    // On failure the frame is emptied but its visibility is left unchanged.
                    frAdsMain.removeAllViews();
                }
            });
        } else {
            frAdsMain.setVisibility(View.GONE);
        }
    }
    /**
     * The slot is set only on success; a failed load leaves it null, so the pad opens with no ad
     * and the load is tried again on the next onCreate.
     */
    private void loadInterVirtualDrums(){
        Admob.getInstance().loadInterAds(this,  getString( R.string.inter_virtual_drums), new InterCallback() {
            @Override
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                super.onInterstitialLoad(interstitialAd);
                ConstantsAds.mInterstitialVirtual = interstitialAd;
            }

        });
    }

    /**
     * Same as loadInterVirtualDrums, using the launchpads ad unit and slot.
     */
    private void loadInterLaunchpads(){
        Admob.getInstance().loadInterAds(this,  getString( R.string.inter_launchpads), new InterCallback() {
            @Override
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                super.onInterstitialLoad(interstitialAd);
                ConstantsAds.mInterstitialLaunchpads = interstitialAd;
            }

        });
    }

    /**
     * Same as loadInterVirtualDrums, using the recording ad unit and slot.
     */
    private void loadInterRecording(){
        Admob.getInstance().loadInterAds(this,  getString( R.string.inter_recording), new InterCallback() {
            @Override
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                super.onInterstitialLoad(interstitialAd);
                ConstantsAds.mInterstitialRecording = interstitialAd;
            }

        });
    }

    /**
     * Shown after a denial; it cannot be cancelled, so the Go button is the only way to close it.
     */
    private void showDialogPermission(){
        final Dialog dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_permission, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        dialog.getWindow().setLayout(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvGo = v.findViewById(R.id.tv_go);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is sent to system settings, so resume handling is disabled before
                // leaving, as for other external screens.
                AppOpenManager.getInstance().disableAppResumeWithActivity(MainActivity.class);
                dialog.dismiss();
                // On API 23 and above the three permissions are requested again with code 200 as
                // well, so granting them from that prompt reaches onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, 200);
                }

                // Opens this app's details page in system settings, where permissions can be
                // granted by hand.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",getApplicationContext().getPackageName(),null);
                i.setData(uri);
                startActivity(i);
            }
        });
        dialog.show();
    }
}

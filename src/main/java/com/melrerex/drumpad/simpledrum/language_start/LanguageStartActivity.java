/*
 * Shows a language picker and carries the chosen language on before opening IntroActivity.
 * onCreate builds a default list with setLanguageDefault, which also sets the model field to the
 * preselected entry, and hands the list to LanguageStartAdapter. Each row click goes through an
 * IClickLanguage callback that marks the row in the adapter and replaces model. The select icon
 * and the OK text both store model's ISO code through SystemUtil, apply the locale, open
 * IntroActivity and close this screen. A native ad goes into a frame only when a network
 * connection is reported.
 */
package com.melrerex.drumpad.simpledrum.language_start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazic.ads.callback.NativeCallback;
import com.amazic.ads.util.Admob;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.IntroActivity;
import com.melrerex.drumpad.simpledrum.language_start.adapter.LanguageStartAdapter;
import com.melrerex.drumpad.simpledrum.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageStartActivity extends AppCompatActivity {
    RecyclerView rvLangStart;
    LanguageStartAdapter adapter;
    TextView tvOk;
    /**
     * Current choice: set to the preselected entry by setLanguageDefault, then replaced on each
     * row click.
     */
    LanguageModel model;
    SharedPreferences sharedPreferences;
    FrameLayout frAds;
    ImageView ivSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_start);
        rvLangStart = findViewById(R.id.rv_lang_start);
        tvOk = findViewById(R.id.tv_ok);
        frAds = findViewById(R.id.fr_ads_lang);
        ivSelect = findViewById(R.id.iv_select);
        // frAds must already be looked up here, because loadAndShowNative either hides it or fills
        // it.
        loadAndShowNative();
        sharedPreferences = getSharedPreferences("MY_PRE", MODE_PRIVATE);

        rvLangStart.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // setLanguageDefault runs before the adapter exists and sets model as a side effect, so
        // confirming without touching the list still saves the preselected language. The callback
        // reads the adapter field, which is assigned by the time a row can be clicked.
        adapter = new LanguageStartAdapter(this, setLanguageDefault(), new IClickLanguage() {
            @Override
            public void onClick(LanguageModel model) {
                adapter.setSelectLanguage(model);
                LanguageStartActivity.this.model = model;
            }
        });

        rvLangStart.setAdapter(adapter);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When model is null the saving step is skipped, but the locale is still applied
                // and IntroActivity still opens.
                if (model != null) {
                    SystemUtil.setPreLanguage(LanguageStartActivity.this, model.isoLanguage);
                }

                SystemUtil.setLocale(LanguageStartActivity.this);

                Intent intent = new Intent(LanguageStartActivity.this, IntroActivity.class);
                startActivity(intent);

                // finish takes this screen off the back stack, so Back from IntroActivity does not
                // return to the picker.
                finish();

            }
        });

        // Same steps as the select icon handler, so either control confirms the choice.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    SystemUtil.setPreLanguage(LanguageStartActivity.this, model.isoLanguage);
                }

                SystemUtil.setLocale(LanguageStartActivity.this);

                Intent intent = new Intent(LanguageStartActivity.this, IntroActivity.class);
                startActivity(intent);

                finish();

            }
        });

    }

    /**
     * Builds the picker list from the device language code and preselects one entry, whose object
     * it also stores in model. The four cases are tested in order, so a code that appears in both
     * arrays takes the first case that matches.
     */
    private List<LanguageModel> setLanguageDefault() {
        List<LanguageModel> listLangDefaultStart = new ArrayList<>();
        String locale = Locale.getDefault().getLanguage();
        // Every code here is also in supportedLanguages, but this check comes first, so these
        // four never reach the wider case.
        String[] shortListLanguages = { "es", "pt", "hi", "ja"};
        String[] supportedLanguages = {"en", "ko", "ja", "fr", "hi", "pt", "es", "in", "ms", "fil", "zh", "de"};

        // This holds only for a code of exactly en, and English is first and preselected.
        if (locale.matches("en")) {
            listLangDefaultStart.add(new LanguageModel("English",  "en", false, R.drawable.ic_language_english));
            listLangDefaultStart.add(new LanguageModel("Spanish", "es", false, R.drawable.ic_language_spanish));
            listLangDefaultStart.add(new LanguageModel("Portuguese","pt", false, R.drawable.ic_language_portuguese));
            listLangDefaultStart.add(new LanguageModel("Hindi","hi", false, R.drawable.ic_language_hindi));
            listLangDefaultStart.add(new LanguageModel("Japanese","ja", false, R.drawable.ic_language_japanese));
            listLangDefaultStart.get(0).isCheck = true;
            model = listLangDefaultStart.get(0);

        }
        else
        if (Arrays.asList(shortListLanguages).contains(locale)){
            listLangDefaultStart.add(new LanguageModel("English",  "en", false, R.drawable.ic_language_english));
            listLangDefaultStart.add(new LanguageModel("Spanish", "es", false, R.drawable.ic_language_spanish));
            listLangDefaultStart.add(new LanguageModel("Portuguese","pt", false, R.drawable.ic_language_portuguese));
            listLangDefaultStart.add(new LanguageModel("Hindi","hi", false, R.drawable.ic_language_hindi));
            listLangDefaultStart.add(new LanguageModel("Japanese","ja", false, R.drawable.ic_language_japanese));
            // Moves the device language to index 1 and checks it. Example with hi: [en, es, pt,
            // hi, ja] becomes [en, hi, es, pt, ja] after removing index 3 and inserting at 1; es
            // is removed and put back at the same index. Index 0 is skipped so English stays
            // first.
            for (int i = 0; i < listLangDefaultStart.size(); i++) {
                if (i != 0) {
                    if (locale.equals(listLangDefaultStart.get(i).isoLanguage)) {
                        LanguageModel languageModel = listLangDefaultStart.get(i);
                        languageModel.isCheck = true;
                        listLangDefaultStart.remove(listLangDefaultStart.get(i));
                        listLangDefaultStart.add(1, languageModel);
                    }
                    else  if (locale.equals(listLangDefaultStart.get(i).isoLanguage)){
                        listLangDefaultStart.get(i).isCheck = true;
                    }
                }
            }
            // Every code in this branch has a row, so index 1 is the device language here.
            model = listLangDefaultStart.get(1);
            return listLangDefaultStart;
        }
        else
        if (Arrays.asList(supportedLanguages).contains(locale)){
            List<LanguageModel> listLanguage = new ArrayList<>();
            listLanguage.add(new LanguageModel("English",  "en", false, R.drawable.ic_language_english));
            listLanguage.add(new LanguageModel("Korean",  "ko",false, R.drawable.ic_language_korean));
            listLanguage.add(new LanguageModel("Japanese","ja", false, R.drawable.ic_language_japanese));
            listLanguage.add(new LanguageModel("French","fr", false, R.drawable.ic_language_french));
            listLanguage.add(new LanguageModel("Hindi","hi", false, R.drawable.ic_language_hindi));
            listLanguage.add(new LanguageModel("Portuguese","pt", false, R.drawable.ic_language_portuguese));
            listLanguage.add(new LanguageModel("Spanish", "es",false, R.drawable.ic_language_spanish));
            listLanguage.add(new LanguageModel("Indonesian","in", false, R.drawable.ic_language_indonesian));
            listLanguage.add(new LanguageModel("Malay","ms", false, R.drawable.ic_language_malaysia));
            listLanguage.add(new LanguageModel("Philippines","fil", false, R.drawable.ic_language_philipinese));
            listLanguage.add(new LanguageModel("German","de", false, R.drawable.ic_language_german));
            listLangDefaultStart.add(new LanguageModel("English",  "en", false, R.drawable.ic_language_english));
            // Put the device language right after English, if it is one of the supported ones
            for (int i = 0; i < listLanguage.size(); i++) {
                // Index 0 is English, which is already in the result, and break keeps at most one
                // device entry.
                if (i != 0){
                    if (locale.equals(listLanguage.get(i).isoLanguage)){
                        listLangDefaultStart.add(listLanguage.get(i));
                        break;
                    }
                }
            }
            listLangDefaultStart.add(new LanguageModel("Spanish",  "es", false, R.drawable.ic_language_spanish));
            listLangDefaultStart.add(new LanguageModel("Portuguese", "pt",false, R.drawable.ic_language_portuguese));
            listLangDefaultStart.add(new LanguageModel("Hindi", "hi",false, R.drawable.ic_language_hindi));
            // Index 1 is preselected when it is the device language; for zh, which listLanguage
            // lacks, the list is [en, es, pt, hi] and English stays preselected instead.
            int selected = locale.equals(listLangDefaultStart.get(1).isoLanguage) ? 1 : 0;
            listLangDefaultStart.get(selected).isCheck = true;
            model = listLangDefaultStart.get(selected);
            return listLangDefaultStart;
        }
        else {
            // Any other code gets the five-entry list with English preselected.
            listLangDefaultStart.add(new LanguageModel("English",  "en", false, R.drawable.ic_language_english));
            listLangDefaultStart.add(new LanguageModel("Spanish", "es", false, R.drawable.ic_language_spanish));
            listLangDefaultStart.add(new LanguageModel("Portuguese","pt", false, R.drawable.ic_language_portuguese));
            listLangDefaultStart.add(new LanguageModel("Hindi","hi", false, R.drawable.ic_language_hindi));
            listLangDefaultStart.add(new LanguageModel("Japanese","ja", false, R.drawable.ic_language_japanese));
            listLangDefaultStart.get(0).isCheck = true;
            model = listLangDefaultStart.get(0);
        }
        return listLangDefaultStart;
    }


    /**
     * Fills frAds with a native ad when Constant.haveNetworkConnection reports a connection,
     * otherwise hides the frame so it takes no layout space.
     */
    private void loadAndShowNative() {
        if (Constant.haveNetworkConnection(this)) {
                Admob.getInstance().loadNativeAd(this, getString(R.string.native_language), new NativeCallback() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Inflates ads_native_home with no parent, swaps it in as the only child
                        // of frAds, then hands it to Admob to bind the ad's content.
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(LanguageStartActivity.this).inflate(R.layout.ads_native_home, null);
                        frAds.removeAllViews();
                        frAds.addView(adView);
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        // On failure the frame is emptied but stays visible, unlike the no-network
                        // case.
                        frAds.removeAllViews();
                    }
                });

        } else {
            frAds.setVisibility(View.GONE);
        }
    }
}

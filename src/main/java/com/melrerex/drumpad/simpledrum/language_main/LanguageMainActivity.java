/*
 * Lets the user pick an app language from a fixed, searchable list. onCreate builds eleven
 * LanguageMainModel entries, checks the one matching the saved preference and hands them to
 * LanguageMainAdapter. Tapping an entry saves its code, applies the locale and replaces this
 * screen with MainActivity. A search bar swaps in for the header and feeds trimmed text into the
 * adapter's filter. onStart shows a banner ad only when Constant.haveNetworkConnection reports a
 * connection.
 */
package com.melrerex.drumpad.simpledrum.language_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazic.ads.util.Admob;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.MainActivity;
import com.melrerex.drumpad.simpledrum.language_main.adapter.LanguageMainAdapter;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;

import java.util.ArrayList;

public class LanguageMainActivity extends AppCompatActivity {
    RecyclerView rvLanguage;
    ImageView ivBack,ivSearch,ivBackSearch;
    RelativeLayout rlSearch;
    EditText etSearch;
    RelativeLayout rlHeader;
    LanguageMainAdapter adapter;
    /**
     * Last language picked; set only in the click callback.
     */
    LinearLayout ll_banner_drums;
    LanguageMainModel model;


    /**
     * Runs after onCreate, so ll_banner_drums is already bound. Without a connection the banner
     * container is hidden rather than left empty.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Constant.haveNetworkConnection(LanguageMainActivity.this))
        {
            Admob.getInstance().loadBanner(this,getResources().getString(R.string.banner_all) );
            ll_banner_drums.setVisibility(View.VISIBLE);
        }else {
            ll_banner_drums.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_main);

        rvLanguage = findViewById(R.id.rv_language_main);
        ivBack = findViewById(R.id.iv_back);
        ivSearch = findViewById(R.id.iv_search);
        rlHeader = findViewById(R.id.rv_header_lang);
        rlSearch = findViewById(R.id.rl_search_lang);
        ivBackSearch = findViewById(R.id.iv_back_search_lang);
        etSearch = findViewById(R.id.et_search_lang);
        ll_banner_drums = findViewById(R.id.ll_banner_drums);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        adapter = new LanguageMainAdapter(LanguageMainActivity.this, setLanguageDefault(),new IClickLanguageMain(){
            @Override
            public void onClick(LanguageMainModel model) {
                adapter.setSelectLanguage(model);
                LanguageMainActivity.this.model = model;
                if (LanguageMainActivity.this.model !=null){
                    SystemUtil.setPreLanguage(LanguageMainActivity.this,LanguageMainActivity.this.model.isoLanguage);
                }
                SystemUtil.setLocale(LanguageMainActivity.this);
                Intent intent = new Intent(LanguageMainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        rvLanguage.setAdapter(adapter);
        // Closing search also clears the text, which fires onTextChanged and runs the filter with
        // an empty query.
        ivBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlHeader.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                etSearch.setText("");
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Shows the search bar in place of the header; the text is left as is because closing
        // search already clears it.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlHeader.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed so leading or trailing spaces do not change the match; this runs on
                // every keystroke.
                adapter.getFilter().filter(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the choices with every isCheck false, then marks each entry whose code equals the
     * saved language. For example, a saved "ja" checks the third entry, Japanese. A saved value
     * matching none of the eleven codes leaves nothing checked.
     */
    private ArrayList<LanguageMainModel> setLanguageDefault() {
        ArrayList<LanguageMainModel> listLanguage = new ArrayList<>();
        String language = SystemUtil.getPreLanguage(this);
        listLanguage.add(new LanguageMainModel("English", "en",false, R.drawable.ic_language_english));
        listLanguage.add(new LanguageMainModel("Korean", "ko",false, R.drawable.ic_language_korean));
        listLanguage.add(new LanguageMainModel("Japanese", "ja",false,R.drawable.ic_language_japanese));
        listLanguage.add(new LanguageMainModel("French", "fr",false, R.drawable.ic_language_french));
        listLanguage.add(new LanguageMainModel("Hindi", "hi",false, R.drawable.ic_language_hindi));
        listLanguage.add(new LanguageMainModel("Portuguese", "pt",false, R.drawable.ic_language_portuguese));
        listLanguage.add(new LanguageMainModel("Spanish", "es",false, R.drawable.ic_language_spanish));
        listLanguage.add(new LanguageMainModel("Indonesian", "in",false, R.drawable.ic_language_indonesian));
        listLanguage.add(new LanguageMainModel("Malay", "ms",false, R.drawable.ic_language_malaysia));
        listLanguage.add(new LanguageMainModel("Philippines", "fil",false, R.drawable.ic_language_philipinese));
        listLanguage.add(new LanguageMainModel("German", "de",false, R.drawable.ic_language_german));

        // equals is called on the non-null literal code, so a null saved language simply matches
        // nothing.
        for (int i = 0; i < listLanguage.size(); i++) {
            if (listLanguage.get(i).isoLanguage.equals(language)){
                listLanguage.get(i).isCheck = true;
            }
        }
        return listLanguage;
    }
}

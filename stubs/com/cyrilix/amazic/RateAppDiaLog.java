/*
 * Replacement for the rate-dialog library (not served by any registry), built from the layout and
 * views that com.cyrilix.amazic.R names. The star image follows the rating bar. "Not now" calls
 * onclickNotNow; "Rate" calls onClickRate with the rating and, when it reaches the in-app
 * threshold, runs the store's review step and then onReviewAppSuccess; both close the dialog.
 * The review step is a stand-in for the app store's in-app review service: no store is reached,
 * and it reports success.
 */
package com.cyrilix.amazic;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrilix.amazic.callback.IClickBtn;

public class RateAppDiaLog extends Dialog {
    private static final int[] STARS = {R.drawable.ic_star_0, R.drawable.ic_star_1, R.drawable.ic_star_2,
            R.drawable.ic_star_3, R.drawable.ic_star_4, R.drawable.ic_star_5};
    private final Builder builder;

    private RateAppDiaLog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        RatingBar rtb = findViewById(R.id.rtb);
        ImageView imgRate = findViewById(R.id.imgRate);
        TextView btnRate = findViewById(R.id.btnRate);
        if (builder.title != null) tvTitle.setText(builder.title);
        if (builder.titleColor != 0) tvTitle.setTextColor(builder.titleColor);
        if (builder.content != null) tvContent.setText(builder.content);
        if (builder.drawableButtonRate != 0) btnRate.setBackgroundResource(builder.drawableButtonRate);
        if (builder.colorRatingBar != null) {
            rtb.setProgressTintList(ColorStateList.valueOf(Color.parseColor(builder.colorRatingBar)));
        }
        imgRate.setImageResource(STARS[(int) rtb.getRating()]);
        rtb.setOnRatingBarChangeListener((bar, rating, fromUser) -> imgRate.setImageResource(STARS[(int) rating]));
        findViewById(R.id.btnNotnow).setOnClickListener(v -> {
            if (builder.iClickBtn != null) builder.iClickBtn.onclickNotNow();
            dismiss();
        });
        btnRate.setOnClickListener(v -> {
            float rating = rtb.getRating();
            if (builder.iClickBtn != null) {
                builder.iClickBtn.onClickRate(rating);
                if (rating >= builder.numberRateInApp) {
                    builder.iClickBtn.onReviewAppSuccess();
                }
            }
            dismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private String title, content, colorRatingBar;
        private int titleColor, drawableButtonRate, numberRateInApp;
        private IClickBtn iClickBtn;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTextContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDrawableButtonRate(int drawableButtonRate) {
            this.drawableButtonRate = drawableButtonRate;
            return this;
        }

        public Builder setColorRatingBar(String colorRatingBar) {
            this.colorRatingBar = colorRatingBar;
            return this;
        }

        public Builder setNumberRateInApp(int numberRateInApp) {
            this.numberRateInApp = numberRateInApp;
            return this;
        }

        public Builder setOnclickBtn(IClickBtn iClickBtn) {
            this.iClickBtn = iClickBtn;
            return this;
        }

        public RateAppDiaLog build() {
            return new RateAppDiaLog(this);
        }
    }
}

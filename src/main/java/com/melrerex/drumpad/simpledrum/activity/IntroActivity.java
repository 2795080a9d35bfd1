/*
 * Three-page intro pager that ends by opening MainActivity, showing an interstitial ad first when
 * one is ready. onCreate looks up the views and starts loading the ad in the background, then
 * builds the page list, the dot indicator and the adapter. The layouts array is shared by the
 * adapter, the dots and the page listener, so it must be set before any of them is used. Selecting
 * a page redraws the dots and swaps the title, body and button text. Next steps forward until the
 * last page; Next there, and Skip on any page, both take the same ad-or-main path.
 */
package com.melrerex.drumpad.simpledrum.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazic.ads.callback.InterCallback;
import com.amazic.ads.util.Admob;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;

public class IntroActivity extends AppCompatActivity {
    /**
     * Dot views rebuilt on every page change; index k is the dot for page k.
     */
    private ImageView[] dots;
    int[] layouts;
    /**
     * Set only by the load callback in loadInterIntro and null until that callback runs; every
     * exit path checks it before showing an ad.
     */
    InterstitialAd mInterstitial;
    private LinearLayout linearDots;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView tvContent;
    private TextView tvNext;
    private TextView tvSkip;
    private TextView tvTitle;
    private ViewPager viewPager;
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // The position picks one of three text sets. Index 0 is the first page. Index
        // layouts.length - 1 (2 with three layouts) is the last page, which shows the start text
        // and hides Skip. Any other index, only 1 with three layouts, is the middle page. Swiping
        // back from the last page makes Skip visible again.
        public void onPageSelected(int position) {
            addBottomDots(position);
            if (position == 0) {
                tvTitle.setText(getString(R.string.Easy_to_use));
                tvContent.setText(getString(R.string.lets_you_experience));
                tvNext.setText(getString(R.string.next));
                tvSkip.setVisibility(View.VISIBLE);
            } else if (position == layouts.length - 1) {
                tvTitle.setText(getString(R.string.Record_your_beat));
                tvContent.setText(getString(R.string.Enjoy_and_explode));
                tvNext.setText(getString(R.string.Get_started));
                tvSkip.setVisibility(View.GONE);
            } else {
                tvTitle.setText(getString(R.string.Composing_like_beat));
                tvContent.setText(getString(R.string.Use_your_imagination));
                tvNext.setText(getString(R.string.next));
                tvSkip.setVisibility(View.VISIBLE);
            }
        }
    };

    protected void onCreate(Bundle bundle) {
        SystemUtil.setLocale(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro);
        init();
        // The flag is true only when read storage, write storage and record audio are all granted.
        // If any one of them is missing, it is false.
        if (checkPermission()) {
            Admob.getInstance().setOpenActivityAfterShowInterAds(true);
        } else {
            Admob.getInstance().setOpenActivityAfterShowInterAds(false);
        }
        // Starting the load here, before the pager is built, gives the ad the whole intro to
        // arrive. The result comes back asynchronously through the callback.
        loadInterIntro();
        // Must precede addBottomDots and setAdapter, which both read layouts.length; the order of
        // entries is also the page order.
        this.layouts = new int[]{R.layout.layout_intro1, R.layout.layout_intro2, R.layout.layout_intro3};
        // Draws the starting dots with page 0 selected. The page listener is attached only
        // afterwards and fires only on later selections.
        addBottomDots(0);
        this.myViewPagerAdapter = new MyViewPagerAdapter();
        this.viewPager.setAdapter(myViewPagerAdapter);
        this.viewPager.addOnPageChangeListener(this.viewPagerPageChangeListener);
        this.tvNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Page 0 moves to getItem(1) = 1 and page 1 moves to getItem(1) = 2, so each step
                // adds one. Any other page, which is only the last one with three layouts, leaves
                // the intro instead.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    viewPager.setCurrentItem(getItem(1));
                } else if (currentItem == 1) {
                    viewPager.setCurrentItem(getItem(1));
                } else if (Constant.haveNetworkConnection(IntroActivity.this)) {
                    if (mInterstitial != null) {
                        Admob.getInstance().showInterAds(IntroActivity.this, mInterstitial, new InterCallback() {
                            public void onNextAction() {
                                super.onNextAction();
                                startMain();
                            }
                        });
                    } else {
                        startMain();
                    }
                } else {
                    startMain();
                }
            }
        });
        // Skip uses the same ad-or-main path as Next on the last page, but from whichever page is
        // showing; it is hidden on the last page.
        this.tvSkip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Constant.haveNetworkConnection(IntroActivity.this)) {
                    if (mInterstitial != null) {
                        Admob.getInstance().showInterAds(IntroActivity.this, mInterstitial, new InterCallback() {
                            public void onNextAction() {
                                super.onNextAction();
                                startMain();
                            }
                        });
                    } else {
                        startMain();
                    }
                } else {
                    startMain();
                }
            }
        });
    }

    /**
     * finish() takes the intro off the back stack, so Back from MainActivity does not return to
     * it.
     */
    private void startMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void init() {
        this.viewPager = findViewById(R.id.viewpager);
        this.linearDots = findViewById(R.id.linear_dots);
        this.tvNext = findViewById(R.id.tv_next);
        this.tvTitle = findViewById(R.id.tv_title);
        this.tvContent = findViewById(R.id.tv_content);
        this.tvSkip = findViewById(R.id.tv_skip);
    }

    /**
     * Returns an index offset from the current page, for example page 1 with i = 1 gives 2. No
     * bounds check is done here.
     */
    private int getItem(int i) {
        return this.viewPager.getCurrentItem() + i;
    }

    /**
     * Rebuilds every dot on each call. It clears the container, then creates layouts.length new
     * ImageViews, giving index currentPage the selected drawable and all others the unselected
     * one. For example, currentPage = 1 with three pages gives unselected, selected, unselected.
     */
    private void addBottomDots(int currentPage) {
        if (this.linearDots != null) {
            this.linearDots.removeAllViews();
        }
        this.dots = new ImageView[this.layouts.length];
        for (int i = 0; i < this.layouts.length; i++) {
            this.dots[i] = new ImageView(this);
            if (i == currentPage) {
                this.dots[i].setImageDrawable(getResources().getDrawable(R.drawable.border_dot_select));
            } else {
                this.dots[i].setImageDrawable(getResources().getDrawable(R.drawable.border_dot_not_select));
            }
            // Each dot wraps its content; setMargins takes pixels, so each dot gets 4 px on its
            // left and right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 0, 4, 0);
            this.linearDots.addView(this.dots[i], layoutParams);
        }
    }

    /**
     * One page per entry in layouts. Each page's inflated view also serves as its own key object.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        public int getCount() {
            return layouts.length;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates layouts[position] without attaching it, adds it to the container itself and
         * returns the same view as the key. That is why isViewFromObject's identity check matches,
         * and why destroyItem can cast the key back to a View and remove it.
         */
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View page = this.layoutInflater.inflate(layouts[position], viewGroup, false);
            viewGroup.addView(page);
            return page;
        }

        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    /**
     * Only the success callback is overridden. If loading fails or has not finished, mInterstitial
     * stays null and the exit buttons go straight to MainActivity.
     */
    private void loadInterIntro() {
        Admob.getInstance().loadInterAds(this, getString(R.string.inter_intro), new InterCallback() {
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                super.onInterstitialLoad(interstitialAd);
                mInterstitial = interstitialAd;
            }
        });
    }

    public boolean checkPermission() {
        // The && chain stops at the first permission not granted and returns false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}

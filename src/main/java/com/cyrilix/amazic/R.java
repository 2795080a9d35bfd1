package com.cyrilix.amazic;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in_ads = 2130771998;
        public static final int fade_out_ads = 2130771999;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034164;
        public static final int colorPrimary = 2131034167;
        public static final int colorPrimaryDark = 2131034168;
        public static final int colorRed = 2131034169;
        public static final int colorSelected = 2131034170;
        public static final int colorText = 2131034171;
        public static final int colorWhite = 2131034172;
        public static final int color_settings_item = 2131034187;
        public static final int colorindicator = 2131034188;
        public static final int main = 2131034578;
        public static final int rate = 2131034748;
        public static final int white = 2131034771;
        public static final int white_blur = 2131034773;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_border_white = 2131165305;
        public static final int dialog_rate_border = 2131165375;
        public static final int food_rating_bar_full = 2131165444;
        public static final int food_ratingbar_full_empty = 2131165445;
        public static final int food_ratingbar_full_filled = 2131165446;
        public static final int ic_check = 2131165459;
        public static final int ic_checked = 2131165460;
        public static final int ic_not_check = 2131165500;
        public static final int ic_not_checked = 2131165501;
        public static final int ic_star_0 = 2131165536;
        public static final int ic_star_1 = 2131165537;
        public static final int ic_star_2 = 2131165538;
        public static final int ic_star_3 = 2131165539;
        public static final int ic_star_4 = 2131165540;
        public static final int ic_star_5 = 2131165541;
        public static final int ratingbar_full = 2131165620;

        private drawable() {
        }
    }

    public static final class id {
        public static final int background = 2131296374;
        public static final int btnNotnow = 2131296406;
        public static final int btnRate = 2131296407;
        public static final int dialog = 2131296470;
        public static final int imgRate = 2131296628;
        public static final int progress = 2131296839;
        public static final int rtb = 2131296871;
        public static final int secondaryProgress = 2131296897;
        public static final int tvContent = 2131297013;
        public static final int tvTitle = 2131297014;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_rate = 2131492953;

        private layout() {
        }
    }

    public static final class string {
        public static final int may_be_later = 2131820782;
        public static final int msg_dialog_exit = 2131820783;
        public static final int no = 2131820828;
        public static final int rate = 2131820846;
        public static final int we_are_working_hard_for_a_better_user_experience = 2131820879;
        public static final int we_d_greatly_appreciate_if_you_can_rate_us = 2131820880;
        public static final int yes = 2131820882;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886089;
        public static final int Custom_Dialog = 2131886355;
        public static final int RatingBar = 2131886401;

        private style() {
        }
    }
}

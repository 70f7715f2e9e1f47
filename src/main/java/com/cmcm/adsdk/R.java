package com.cmcm.adsdk;

public final class R {

    public static final class anim {
        public static final int advertisement = 2130771980;
        public static final int loading_animation = 2130771987;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int browser_background = 2131230828;
        public static final int browser_close = 2131230829;
        public static final int browser_left_arrow = 2131230830;
        public static final int browser_refresh = 2131230831;
        public static final int browser_right_arrow = 2131230832;
        public static final int browser_unleft_arrow = 2131230833;
        public static final int browser_unright_arrow = 2131230834;
        public static final int btn_ad_bg = 2131230835;
        public static final int btnstyle = 2131230838;
        public static final int cmasdk_market_top_gp = 2131230854;
        public static final int ico_banner_mid_cm = 2131231023;
        public static final int ico_cm = 2131231024;
        public static final int icon = 2131231025;
        public static final int img_interstitial_ads_cm_icon = 2131231026;
        public static final int img_interstitial_ads_icon = 2131231027;
        public static final int img_interstitial_adsby_bg = 2131231028;
        public static final int img_interstitial_close_icon = 2131231029;
        public static final int interstital_ad_body_bg = 2131231033;
        public static final int progressbar = 2131231233;
        public static final int vast_close = 2131231291;
        public static final int vast_install = 2131231292;
        public static final int vast_progress_style = 2131231293;
        public static final int vast_shrink = 2131231294;
        public static final int vast_stranch = 2131231295;
        public static final int vast_volume_off = 2131231296;
        public static final int vast_volume_on = 2131231297;
        public static final int vast_watchagain = 2131231298;

        private drawable() {
        }
    }

    public static final class id {
        public static final int browser_back = 2131296309;
        public static final int browser_close = 2131296310;
        public static final int browser_forward = 2131296311;
        public static final int browser_refresh = 2131296312;
        public static final int btn_calltoaction = 2131296323;
        public static final int cm_icon = 2131296343;
        public static final int cover_top = 2131296362;
        public static final int framelayout = 2131296413;
        public static final int full_screen_video = 2131296416;
        public static final int img_icon = 2131296460;
        public static final int img_mainbackground = 2131296461;
        public static final int iv_close = 2131296499;
        public static final int iv_coverimage = 2131296500;
        public static final int iv_icon = 2131296501;
        public static final int jump_to_main = 2131296502;
        public static final int ll_ad_body = 2131296582;
        public static final int ll_ad_detail = 2131296583;
        public static final int ll_parentGroup = 2131296586;
        public static final int main_rl = 2131296593;
        public static final int number = 2131296764;
        public static final int panel_ll = 2131296779;
        public static final int rl_contentview = 2131296901;
        public static final int rl_time_layout = 2131296904;
        public static final int root_view = 2131296923;
        public static final int tv_ad_detail = 2131297090;
        public static final int tv_btn = 2131297092;
        public static final int tv_cancel = 2131297093;
        public static final int tv_des = 2131297094;
        public static final int tv_description = 2131297095;
        public static final int tv_download = 2131297097;
        public static final int tv_title = 2131297099;
        public static final int vast_ad = 2131297147;
        public static final int vast_detail = 2131297148;
        public static final int vast_full_img_stranch = 2131297149;
        public static final int vast_full_img_volume = 2131297150;
        public static final int vast_img_stranch = 2131297151;
        public static final int vast_img_volume = 2131297152;
        public static final int vast_install = 2131297153;
        public static final int vast_progress = 2131297154;
        public static final int vast_rl = 2131297155;
        public static final int vast_small_ad = 2131297156;
        public static final int vast_small_view_close = 2131297157;
        public static final int vast_watch_again = 2131297158;
        public static final int vertical_line = 2131297159;
        public static final int video_full_screen = 2131297160;
        public static final int video_full_screen_progress = 2131297161;
        public static final int wait_progressbar = 2131297175;
        public static final int webview = 2131297177;
        public static final int webview_rl = 2131297178;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_picks_browser = 2131492893;
        public static final int activity_picks_loading = 2131492894;
        public static final int cm_activity_full_screen_video = 2131492906;
        public static final int cm_activity_picks_interstitial = 2131492907;
        public static final int cm_splash_time = 2131492908;
        public static final int cm_vast_ad_layout = 2131492909;
        public static final int cm_vast_small_view = 2131492910;
        public static final int gps_dialog = 2131492937;
        public static final int origin_picks_banner_mid = 2131493003;
        public static final int origin_picks_banner_smail = 2131493004;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755068;
        public static final int cancel = 2131755094;
        public static final int download = 2131755193;
        public static final int downloading = 2131755194;
        public static final int gps_prompt_context = 2131755218;
        public static final int gps_prompt_title = 2131755219;

        private string() {
        }
    }

    public static final class style {
        public static final int cm_interstital = 2131821069;

        private style() {
        }
    }

    private R() {
    }
}

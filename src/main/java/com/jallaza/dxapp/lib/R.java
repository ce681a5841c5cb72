package com.jallaza.dxapp.lib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int effectCheckBoxChecked = 2130968882;
        public static int effectCheckBoxNormal = 2130968883;
        public static int effectColor_bgDisableColor = 2130968884;
        public static int effectColor_bgNormalColor = 2130968885;
        public static int effectColor_bgPressedColor = 2130968886;
        public static int effectColor_border_stroke = 2130968887;
        public static int effectColor_clickable = 2130968888;
        public static int effectColor_is_border = 2130968889;
        public static int effectColor_is_border_bottom = 2130968890;
        public static int effectColor_is_border_left = 2130968891;
        public static int effectColor_is_border_right = 2130968892;
        public static int effectColor_is_border_top = 2130968893;
        public static int effectColor_is_just_border = 2130968894;
        public static int effectColor_is_press_status = 2130968895;
        public static int effectColor_radius = 2130968896;
        public static int effectColor_radius_spec_left_bottom = 2130968897;
        public static int effectColor_radius_spec_left_top = 2130968898;
        public static int effectColor_radius_spec_right_bottom = 2130968899;
        public static int effectColor_radius_spec_right_top = 2130968900;
        public static int effectColor_textNormalColor = 2130968901;
        public static int effectColor_textPressedColor = 2130968902;
        public static int effectImage_background_normal = 2130968903;
        public static int effectImage_background_pressed = 2130968904;
        public static int effectImage_normal = 2130968905;
        public static int effectImage_pressed = 2130968906;
        public static int effectImage_pressedColor = 2130968907;
        public static int effectImage_shadow_radius = 2130968908;
        public static int gradientCircle_downColor = 2130968994;
        public static int gradientCircle_topColor = 2130968995;
        public static int layout_bottom = 2130969078;
        public static int layout_centerX = 2130969079;
        public static int layout_centerY = 2130969080;
        public static int layout_height = 2130969134;
        public static int layout_left = 2130969137;
        public static int layout_right = 2130969139;
        public static int layout_top = 2130969142;
        public static int layout_width = 2130969143;

        private attr() {
        }
    }

    public static final class color {
        public static int bar_1 = 2131099681;
        public static int bar_2 = 2131099682;
        public static int bar_3 = 2131099683;
        public static int bg_color = 2131099684;
        public static int bg_e1 = 2131099685;
        public static int bg_gray = 2131099686;
        public static int bg_green = 2131099687;
        public static int bg_grey = 2131099688;
        public static int black = 2131099689;
        public static int black_10 = 2131099690;
        public static int black_20 = 2131099691;
        public static int black_20252E = 2131099692;
        public static int black_21262F = 2131099693;
        public static int black_231815 = 2131099694;
        public static int black_2C3038 = 2131099695;
        public static int black_2c3039 = 2131099696;
        public static int black_30 = 2131099697;
        public static int black_34383F = 2131099698;
        public static int black_34393F = 2131099699;
        public static int black_40 = 2131099700;
        public static int black_50 = 2131099701;
        public static int black_60 = 2131099702;
        public static int black_70 = 2131099703;
        public static int black_8 = 2131099704;
        public static int black_80 = 2131099705;
        public static int black_90 = 2131099706;
        public static int black_font_color = 2131099707;
        public static int btn_blue_standard_color = 2131099714;
        public static int btn_negative = 2131099715;
        public static int btn_negative_hover = 2131099716;
        public static int btn_positive = 2131099717;
        public static int btn_positive_hover = 2131099718;
        public static int c_000000 = 2131099721;
        public static int c_151515 = 2131099722;
        public static int c_1A1A1A = 2131099723;
        public static int c_1C88FF = 2131099724;
        public static int c_262626 = 2131099725;
        public static int c_555555 = 2131099726;
        public static int c_9299a1 = 2131099727;
        public static int c_E4E4E5 = 2131099728;
        public static int c_efefef = 2131099729;
        public static int c_f9f8fd = 2131099730;
        public static int cell_selected = 2131099735;
        public static int chat_background_color = 2131099736;
        public static int chat_title_line_color = 2131099737;
        public static int circle_bg = 2131099739;
        public static int colorAccent = 2131099740;
        public static int colorActivityBackground = 2131099741;
        public static int colorDivider = 2131099742;
        public static int colorPrimary = 2131099743;
        public static int colorPrimaryCheck = 2131099744;
        public static int colorPrimaryDark = 2131099745;
        public static int colorShade = 2131099746;
        public static int colorTheme = 2131099747;
        public static int colorWhite = 2131099748;
        public static int color_000000 = 2131099749;
        public static int color_10_000000 = 2131099750;
        public static int color_111111 = 2131099751;
        public static int color_12111f = 2131099752;
        public static int color_131313 = 2131099753;
        public static int color_17oaoaoa = 2131099754;
        public static int color_1d58a6 = 2131099755;
        public static int color_1f000000 = 2131099756;
        public static int color_21_oaoaoa = 2131099757;
        public static int color_252324 = 2131099758;
        public static int color_282b2e = 2131099759;
        public static int color_2CFFF0 = 2131099760;
        public static int color_303d55 = 2131099761;
        public static int color_333333 = 2131099762;
        public static int color_338bff = 2131099763;
        public static int color_4177DD = 2131099764;
        public static int color_4181ff = 2131099765;
        public static int color_4FEE84 = 2131099766;
        public static int color_4e9aff = 2131099767;
        public static int color_596AE8 = 2131099768;
        public static int color_5AA9FF = 2131099769;
        public static int color_646475 = 2131099770;
        public static int color_666666 = 2131099771;
        public static int color_679AFF = 2131099772;
        public static int color_888888 = 2131099773;
        public static int color_888898 = 2131099774;
        public static int color_8b92f4 = 2131099775;
        public static int color_8f6bff = 2131099776;
        public static int color_9876ff = 2131099777;
        public static int color_999999 = 2131099778;
        public static int color_ADADAD = 2131099779;
        public static int color_BFBFBF = 2131099780;
        public static int color_C2C2C2 = 2131099781;
        public static int color_C5C5C5 = 2131099782;
        public static int color_EAEAEA = 2131099783;
        public static int color_EC4113 = 2131099784;
        public static int color_EC5413 = 2131099785;
        public static int color_EEEEEE = 2131099786;
        public static int color_F6F6F6 = 2131099787;
        public static int color_F6F7F9 = 2131099788;
        public static int color_F8F8F8 = 2131099789;
        public static int color_FD701B = 2131099790;
        public static int color_FDE961 = 2131099791;
        public static int color_FF1C1C = 2131099792;
        public static int color_FF5B6D = 2131099793;
        public static int color_FF6B03 = 2131099794;
        public static int color_FF6B32 = 2131099795;
        public static int color_FF77B0 = 2131099796;
        public static int color_FF7B54 = 2131099797;
        public static int color_FF8035 = 2131099798;
        public static int color_FF9E64 = 2131099799;
        public static int color_FFF3F7 = 2131099800;
        public static int color_FFFFFF = 2131099801;
        public static int color_b14533 = 2131099802;
        public static int color_b3000000 = 2131099803;
        public static int color_b6b6c9 = 2131099804;
        public static int color_bg = 2131099805;
        public static int color_buy_page = 2131099806;
        public static int color_c1134b = 2131099807;
        public static int color_c8ddf8 = 2131099808;
        public static int color_cucu_bg = 2131099809;
        public static int color_cucu_text = 2131099810;
        public static int color_d2d2e0 = 2131099811;
        public static int color_d3d3e8 = 2131099812;
        public static int color_e4a754 = 2131099813;
        public static int color_e9e9e9 = 2131099814;
        public static int color_ec2a2a = 2131099815;
        public static int color_edeef4 = 2131099816;
        public static int color_eeeeee = 2131099817;
        public static int color_ef2e2f = 2131099818;
        public static int color_f3f6fa = 2131099819;
        public static int color_f53437 = 2131099820;
        public static int color_f5f5f5 = 2131099821;
        public static int color_f5f6fa = 2131099822;
        public static int color_f6f6f6 = 2131099823;
        public static int color_f7f5fff = 2131099824;
        public static int color_f7f7f7 = 2131099825;
        public static int color_f8 = 2131099826;
        public static int color_f8f3ff = 2131099827;
        public static int color_f8f8f8 = 2131099828;
        public static int color_fddd8a = 2131099829;
        public static int color_ff4d9aff = 2131099830;
        public static int color_ff6eb4 = 2131099831;
        public static int color_ff6eb4_94 = 2131099832;
        public static int color_ff7100 = 2131099833;
        public static int color_ff76b0 = 2131099834;
        public static int color_ff7788 = 2131099835;
        public static int color_ff80cb = 2131099836;
        public static int color_ff81b7 = 2131099837;
        public static int color_ffc86b = 2131099838;
        public static int color_fff2f8 = 2131099839;
        public static int color_fff5f2 = 2131099840;
        public static int color_ffffff = 2131099841;
        public static int color_hint = 2131099842;
        public static int color_pop_default_bg = 2131099844;
        public static int color_red = 2131099845;
        public static int color_vip_name = 2131099847;
        public static int conversation_time_color = 2131099848;
        public static int conversation_top_color = 2131099849;
        public static int custom_transparent = 2131099850;
        public static int default_action_color = 2131099851;
        public static int default_bg_color = 2131099852;
        public static int default_message_color = 2131099853;
        public static int default_title_color = 2131099854;
        public static int dialog_btn_cancel = 2131099893;
        public static int dialog_btn_confirm = 2131099894;
        public static int dialog_content = 2131099895;
        public static int dialog_line_bg = 2131099896;
        public static int dialog_title = 2131099897;
        public static int divider_gray = 2131099902;
        public static int f1 = 2131099905;
        public static int f120 = 2131099906;
        public static int f140 = 2131099907;
        public static int f160 = 2131099908;
        public static int f190 = 2131099909;
        public static int f2 = 2131099910;
        public static int ffff5b6d = 2131099911;
        public static int font_blue = 2131099912;
        public static int gary_82 = 2131099915;
        public static int gray_3 = 2131099916;
        public static int gray_4a = 2131099917;
        public static int gray_4c4c4c = 2131099918;
        public static int gray_66 = 2131099919;
        public static int gray_98 = 2131099920;
        public static int gray_99 = 2131099921;
        public static int gray_9b = 2131099922;
        public static int gray_c = 2131099923;
        public static int gray_c6 = 2131099924;
        public static int gray_c8 = 2131099925;
        public static int gray_d1d1d1 = 2131099926;
        public static int gray_d8 = 2131099927;
        public static int gray_e6 = 2131099928;
        public static int gray_edeeee = 2131099929;
        public static int gray_f2 = 2131099930;
        public static int gray_f3 = 2131099931;
        public static int gray_f5 = 2131099932;
        public static int gray_f8 = 2131099933;
        public static int greed = 2131099934;
        public static int green = 2131099935;
        public static int grey_light = 2131099936;
        public static int half_green = 2131099937;
        public static int half_transparent = 2131099938;
        public static int hint_d9 = 2131099941;
        public static int ic_default_bg_color = 2131099942;
        public static int input_title_line_color = 2131099943;
        public static int item_press = 2131099944;
        public static int item_split_color = 2131099945;
        public static int kprogresshud_default_color = 2131099946;
        public static int kprogresshud_grey_color = 2131099947;
        public static int light_grey = 2131099948;
        public static int line = 2131099949;
        public static int line_color = 2131099950;
        public static int list_bottom_text_bg = 2131099951;
        public static int m1 = 2131099952;
        public static int money_color = 2131099987;
        public static int navigation_bar_color = 2131100039;
        public static int orange = 2131100042;
        public static int partTranslucent = 2131100043;
        public static int possible_result_points = 2131100053;
        public static int qr_code_state = 2131100062;
        public static int read_dot_bg = 2131100064;
        public static int red = 2131100065;
        public static int red_20 = 2131100066;
        public static int red_80 = 2131100067;
        public static int red_90 = 2131100068;
        public static int red_FF6303 = 2131100069;
        public static int red_ff280c = 2131100070;
        public static int red_ffe = 2131100071;
        public static int red_ffe6 = 2131100072;
        public static int red_press = 2131100073;
        public static int result_image_border = 2131100074;
        public static int result_minor_text = 2131100075;
        public static int result_points = 2131100076;
        public static int result_view = 2131100077;
        public static int slide_bar_hint_color = 2131100084;
        public static int split_lint_color = 2131100085;
        public static int status_bar_color = 2131100086;
        public static int superplayer_biz_audio_progress_bg = 2131100087;
        public static int superplayer_biz_audio_progress_first = 2131100088;
        public static int superplayer_biz_audio_progress_second = 2131100089;
        public static int superplayer_black = 2131100090;
        public static int superplayer_color_gray = 2131100091;
        public static int superplayer_color_tint_red = 2131100092;
        public static int superplayer_default_bg = 2131100093;
        public static int superplayer_default_progress_background_color = 2131100094;
        public static int superplayer_default_progress_color = 2131100095;
        public static int superplayer_super_vod_vtt_bg = 2131100096;
        public static int superplayer_transparent = 2131100097;
        public static int superplayer_white = 2131100098;
        public static int system_bar_color = 2131100105;
        public static int tab_n = 2131100106;
        public static int tab_s = 2131100107;
        public static int tab_text_normal_color = 2131100108;
        public static int tab_text_selected_color = 2131100109;
        public static int textSecond = 2131100112;
        public static int text_color = 2131100113;
        public static int text_color_20 = 2131100114;
        public static int text_color_black = 2131100115;
        public static int text_color_gray = 2131100116;
        public static int text_gray1 = 2131100117;
        public static int text_negative = 2131100118;
        public static int text_negative_hover = 2131100119;
        public static int text_positive = 2131100120;
        public static int text_positive_hover = 2131100121;
        public static int text_tips_color = 2131100122;
        public static int theme = 2131100123;
        public static int theme_color = 2131100124;
        public static int theme_color_pressed = 2131100125;
        public static int title_bar_font_color = 2131100126;
        public static int title_color = 2131100127;
        public static int touming = 2131100130;
        public static int tran_90 = 2131100131;
        public static int transparent = 2131100132;
        public static int transparent_30 = 2131100133;
        public static int type_checked = 2131100134;
        public static int type_gray = 2131100135;
        public static int type_normal = 2131100136;
        public static int view_line = 2131100162;
        public static int viewfinder_mask = 2131100163;
        public static int vip_content = 2131100164;
        public static int voice_normal = 2131100165;
        public static int voice_pressed = 2131100166;
        public static int white = 2131100167;
        public static int white_10 = 2131100168;
        public static int white_20 = 2131100169;
        public static int white_30 = 2131100170;
        public static int white_3f = 2131100171;
        public static int white_40 = 2131100172;
        public static int white_50 = 2131100173;
        public static int white_60 = 2131100174;
        public static int white_70 = 2131100175;
        public static int white_80 = 2131100176;
        public static int white_90 = 2131100177;
        public static int yellow = 2131100178;
        public static int yellow_ca7b42 = 2131100179;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_round_white = 2131230827;
        public static int bg_toast = 2131230832;
        public static int icon_error = 2131230861;
        public static int icon_loading_1 = 2131230862;
        public static int icon_loading_10 = 2131230863;
        public static int icon_loading_11 = 2131230864;
        public static int icon_loading_12 = 2131230865;
        public static int icon_loading_2 = 2131230866;
        public static int icon_loading_3 = 2131230867;
        public static int icon_loading_4 = 2131230868;
        public static int icon_loading_5 = 2131230869;
        public static int icon_loading_6 = 2131230870;
        public static int icon_loading_7 = 2131230871;
        public static int icon_loading_8 = 2131230872;
        public static int icon_loading_9 = 2131230873;
        public static int icon_success = 2131230874;
        public static int loading = 2131230876;

        private drawable() {
        }
    }

    public static final class id {
        public static int ivLoading = 2131296568;
        public static int ivResult = 2131296589;
        public static int tvMsg = 2131296979;
        public static int tvToast = 2131297011;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_loading = 2131492927;
        public static int my_toast = 2131492993;

        private layout() {
        }
    }

    public static final class style {
        public static int style_dialog = 2131886814;

        private style() {
        }
    }

    public static final class styleable {
        public static int EffectColorBtn_effectCheckBoxChecked = 0;
        public static int EffectColorBtn_effectCheckBoxNormal = 1;
        public static int EffectColorBtn_effectColor_bgDisableColor = 2;
        public static int EffectColorBtn_effectColor_bgNormalColor = 3;
        public static int EffectColorBtn_effectColor_bgPressedColor = 4;
        public static int EffectColorBtn_effectColor_border_stroke = 5;
        public static int EffectColorBtn_effectColor_clickable = 6;
        public static int EffectColorBtn_effectColor_is_border = 7;
        public static int EffectColorBtn_effectColor_is_border_bottom = 8;
        public static int EffectColorBtn_effectColor_is_border_left = 9;
        public static int EffectColorBtn_effectColor_is_border_right = 10;
        public static int EffectColorBtn_effectColor_is_border_top = 11;
        public static int EffectColorBtn_effectColor_is_just_border = 12;
        public static int EffectColorBtn_effectColor_is_press_status = 13;
        public static int EffectColorBtn_effectColor_radius = 14;
        public static int EffectColorBtn_effectColor_radius_spec_left_bottom = 15;
        public static int EffectColorBtn_effectColor_radius_spec_left_top = 16;
        public static int EffectColorBtn_effectColor_radius_spec_right_bottom = 17;
        public static int EffectColorBtn_effectColor_radius_spec_right_top = 18;
        public static int EffectColorBtn_effectColor_textNormalColor = 19;
        public static int EffectColorBtn_effectColor_textPressedColor = 20;
        public static int EffectColorBtn_effectImage_background_normal = 21;
        public static int EffectColorBtn_effectImage_background_pressed = 22;
        public static int EffectColorBtn_effectImage_normal = 23;
        public static int EffectColorBtn_effectImage_pressed = 24;
        public static int EffectColorBtn_effectImage_shadow_radius = 25;
        public static int[] EffectColorBtn = {2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968908};
        public static int EffectImageBtn_effectImage_pressedColor = 0;
        public static int[] EffectImageBtn = {2130968907};
        public static int FlexLayout_Layout_layout_bottom = 0;
        public static int FlexLayout_Layout_layout_centerX = 1;
        public static int FlexLayout_Layout_layout_centerY = 2;
        public static int FlexLayout_Layout_layout_height = 3;
        public static int FlexLayout_Layout_layout_left = 4;
        public static int FlexLayout_Layout_layout_right = 5;
        public static int FlexLayout_Layout_layout_top = 6;
        public static int FlexLayout_Layout_layout_width = 7;
        public static int[] FlexLayout_Layout = {2130969078, 2130969079, 2130969080, 2130969134, 2130969137, 2130969139, 2130969142, 2130969143};
        public static int GradientCircleView_gradientCircle_downColor = 0;
        public static int GradientCircleView_gradientCircle_topColor = 1;
        public static int[] GradientCircleView = {2130968994, 2130968995};

        private styleable() {
        }
    }
}

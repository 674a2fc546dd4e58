package com.welvalor.sdk;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int hot_slide_out_right=2130771998;
        public static final int slide_in_right=2130772010;
        private anim() {
        }
    }

    public static final class attr {
        public static final int fb_footer_bg=2130968932;
        public static final int fb_footer_load_more_color=2130968933;
        public static final int fb_inner_bg=2130968934;
        public static final int fb_inner_commit_button_bg=2130968935;
        public static final int fb_inner_commit_button_text_color=2130968936;
        public static final int fb_inner_contact_bg=2130968937;
        public static final int fb_inner_contact_qq_logo=2130968938;
        public static final int fb_inner_contact_qq_text_color=2130968939;
        public static final int fb_inner_content_focus_bg=2130968940;
        public static final int fb_inner_content_hint_color=2130968941;
        public static final int fb_inner_content_normal_bg=2130968942;
        public static final int fb_inner_content_text_color=2130968943;
        public static final int fb_inner_extra_text_color=2130968944;
        public static final int fb_inner_focus_text_color=2130968945;
        public static final int fb_inner_main_text_color=2130968946;
        public static final int fb_inner_picture_add_bg=2130968947;
        public static final int fb_inner_picture_add_frame=2130968948;
        public static final int fb_inner_picture_add_image=2130968949;
        public static final int fb_inner_right_arrow_image=2130968950;
        public static final int fb_list_bg=2130968951;
        public static final int fb_list_divider_line_color=2130968952;
        public static final int fb_list_header_bg=2130968953;
        public static final int fb_list_header_text_color=2130968954;
        public static final int fb_list_item_content_text_color=2130968955;
        public static final int fb_list_item_name_text_color=2130968956;
        public static final int fb_list_item_reply_bg=2130968957;
        public static final int fb_list_item_reply_content_color=2130968958;
        public static final int fb_list_item_reply_name_color=2130968959;
        public static final int fb_list_item_reply_time_color=2130968960;
        public static final int fb_list_item_time_text_color=2130968961;
        public static final int fb_project_bg=2130968962;
        public static final int fb_project_cursor=2130968963;
        public static final int fb_project_fail_over_color=2130968964;
        public static final int fb_project_mask_color=2130968965;
        public static final int fb_project_text_color=2130968966;
        public static final int fb_title_bar_arrow=2130968967;
        public static final int fb_title_bar_bg=2130968968;
        public static final int fb_title_bar_btn_bg=2130968969;
        public static final int fb_title_bar_shadow=2130968970;
        public static final int fb_title_bar_text_color=2130968971;
        public static final int isFDAutoLoadOnBottom=2130969061;
        public static final int isFDDropDownStyle=2130969062;
        public static final int isFDOnBottomStyle=2130969063;
        private attr() {
        }
    }

    public static final class color {
        public static final int A01=2131099648;
        public static final int B010=2131099654;
        public static final int C010=2131099694;
        public static final int C010_50=2131099695;
        public static final int C011=2131099697;
        public static final int C011_50=2131099698;
        public static final int C040=2131099707;
        public static final int feedback_drop_down_list_footer_font_color=2131099886;
        public static final int feedback_drop_down_list_header_font_color=2131099887;
        public static final int feedback_drop_down_list_header_second_font_color=2131099888;
        public static final int statusbar_background_night=2131100090;
        public static final int title_bar_text_color_light=2131100111;
        public static final int title_bar_text_color_night=2131100112;
        private color() {
        }
    }

    public static final class dimen {
        public static final int feedback_drop_down_list_footer_button_height=2131167353;
        public static final int feedback_drop_down_list_footer_button_margin_left=2131167354;
        public static final int feedback_drop_down_list_footer_progress_bar_height=2131167355;
        public static final int feedback_drop_down_list_header_padding_bottom=2131167356;
        public static final int feedback_drop_down_list_header_padding_top=2131167357;
        public static final int feedback_drop_down_list_header_progress_bar_height=2131167358;
        public static final int feedback_drop_down_list_header_release_min_distance=2131167359;
        public static final int feedback_show_image_height=2131167360;
        public static final int feedback_show_image_width=2131167361;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int feedback_back_arrow_selector_light=2131230905;
        public static final int feedback_back_arrow_selector_night=2131230906;
        public static final int feedback_close_image_normal=2131230907;
        public static final int feedback_close_image_press=2131230908;
        public static final int feedback_commit_button_selector=2131230909;
        public static final int feedback_drop_down_list_arrow=2131230910;
        public static final int feedback_empty_default_image=2131230911;
        public static final int feedback_light_add_image=2131230912;
        public static final int feedback_light_add_image_frame=2131230913;
        public static final int feedback_light_add_image_frame_normal=2131230914;
        public static final int feedback_light_add_image_frame_press=2131230915;
        public static final int feedback_light_contact_layout_bg=2131230916;
        public static final int feedback_light_cursor=2131230917;
        public static final int feedback_light_edit_content_focus_bg=2131230918;
        public static final int feedback_light_edit_content_normal_bg=2131230919;
        public static final int feedback_light_footer_more_bg=2131230920;
        public static final int feedback_light_navigation_bg=2131230921;
        public static final int feedback_light_right_arrow_image=2131230922;
        public static final int feedback_light_title_bar_shadow=2131230923;
        public static final int feedback_loading_image=2131230924;
        public static final int feedback_night_add_image=2131230925;
        public static final int feedback_night_add_image_bg=2131230926;
        public static final int feedback_night_add_image_frame_normal=2131230927;
        public static final int feedback_night_add_image_frame_press=2131230928;
        public static final int feedback_night_contact_layout_bg=2131230929;
        public static final int feedback_night_cursor=2131230930;
        public static final int feedback_night_edit_content_focus_bg=2131230931;
        public static final int feedback_night_edit_content_normal_bg=2131230932;
        public static final int feedback_night_footer_more_bg=2131230933;
        public static final int feedback_night_navigation_bg=2131230934;
        public static final int feedback_night_right_arrow_image=2131230935;
        public static final int feedback_night_title_bar_shadow=2131230936;
        public static final int feedback_no_data_image=2131230937;
        public static final int feedback_progress_bar_style=2131230938;
        public static final int feedback_progress_loading_anim=2131230939;
        public static final int feedback_qq_contact_image=2131230940;
        public static final int feedback_reply_bg=2131230941;
        public static final int feedback_sad_image=2131230942;
        public static final int feedback_select_image_check_selected=2131230943;
        public static final int feedback_select_image_check_unselected=2131230944;
        public static final int feedback_select_image_default_camera=2131230945;
        public static final int feedback_select_image_default_error=2131230946;
        public static final int feedback_wechat_contact_image=2131230947;
        public static final int nav_back_disabled=2131231342;
        public static final int nav_back_disabled_night=2131231343;
        public static final int nav_back_normal=2131231344;
        public static final int nav_back_normal_night=2131231345;
        public static final int title_circle_indicator=2131231431;
        private drawable() {
        }
    }

    public static final class id {
        public static final int commit_button=2131296450;
        public static final int feedback_contact_divider_view=2131296541;
        public static final int feedback_contact_edit_text=2131296542;
        public static final int feedback_contact_qq_number_text_view=2131296543;
        public static final int feedback_contact_qq_right_icon=2131296544;
        public static final int feedback_contact_us_layout=2131296545;
        public static final int feedback_content_drop_down_list_view=2131296546;
        public static final int feedback_content_edit_text=2131296547;
        public static final int feedback_content_left_tips_text_view=2131296548;
        public static final int feedback_drop_down_list_footer_button=2131296549;
        public static final int feedback_drop_down_list_footer_progress_bar=2131296550;
        public static final int feedback_drop_down_list_header_default_text=2131296551;
        public static final int feedback_drop_down_list_header_default_text_layout=2131296552;
        public static final int feedback_drop_down_list_header_image=2131296553;
        public static final int feedback_drop_down_list_header_progress_bar=2131296554;
        public static final int feedback_drop_down_list_header_second_text=2131296555;
        public static final int feedback_image_view_indicator=2131296556;
        public static final int feedback_image_view_page_failed_view=2131296557;
        public static final int feedback_image_view_page_image_view=2131296558;
        public static final int feedback_image_view_page_loading_bar=2131296559;
        public static final int feedback_image_view_view_pager=2131296560;
        public static final int feedback_item_feedback_content_text_view=2131296561;
        public static final int feedback_item_feedback_picture_1=2131296562;
        public static final int feedback_item_feedback_picture_2=2131296563;
        public static final int feedback_item_feedback_picture_3=2131296564;
        public static final int feedback_item_feedback_picture_4=2131296565;
        public static final int feedback_item_feedback_pictures_layout=2131296566;
        public static final int feedback_item_feedback_reply_layout=2131296567;
        public static final int feedback_item_publish_time_text_view=2131296568;
        public static final int feedback_item_reply_content_text_view=2131296569;
        public static final int feedback_item_reply_name_text_view=2131296570;
        public static final int feedback_item_reply_time_text_view=2131296571;
        public static final int feedback_item_user_name_text_view=2131296572;
        public static final int feedback_list_title_layout=2131296573;
        public static final int feedback_masking_view=2131296574;
        public static final int feedback_mine_feedback_empty_layout=2131296575;
        public static final int feedback_pictures_upload_count_text_view=2131296576;
        public static final int feedback_preview_text=2131296577;
        public static final int feedback_qq_contact_layout=2131296578;
        public static final int feedback_select_image_back=2131296579;
        public static final int feedback_select_image_commit=2131296580;
        public static final int feedback_select_image_grid_view=2131296581;
        public static final int feedback_select_item_image_check=2131296582;
        public static final int feedback_select_item_image_mask=2131296583;
        public static final int feedback_select_item_image_view=2131296584;
        public static final int feedback_show_image_close=2131296585;
        public static final int feedback_show_image_image=2131296586;
        public static final int feedback_show_image_item_1=2131296587;
        public static final int feedback_show_image_item_2=2131296588;
        public static final int feedback_show_image_item_3=2131296589;
        public static final int feedback_show_image_item_4=2131296590;
        public static final int feedback_show_image_progress=2131296591;
        public static final int feedback_title=2131296592;
        public static final int feedback_title_top_layout=2131296593;
        public static final int feedback_top_title_main=2131296594;
        public static final int feedback_top_title_mine=2131296595;
        public static final int menu_indicator=2131297373;
        public static final int menu_text_layout=2131297374;
        public static final int select_item_layout=2131297600;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_feedback_image_select=2131492902;
        public static final int activity_feedback_main=2131492903;
        public static final int activity_feedback_mine=2131492904;
        public static final int feedback_drop_down_list_footer=2131492952;
        public static final int feedback_drop_down_list_header=2131492953;
        public static final int feedback_image_view_layout=2131492954;
        public static final int feedback_image_view_page_item=2131492955;
        public static final int feedback_list_item_layout=2131492956;
        public static final int feedback_main_header_view=2131492957;
        public static final int feedback_select_image_item_camera=2131492958;
        public static final int feedback_select_image_item_image=2131492959;
        public static final int feedback_show_image_item=2131492960;
        private layout() {
        }
    }

    public static final class string {
        public static final int app_name=2131755049;
        public static final int drop_down_list_footer_default_text=2131755100;
        public static final int drop_down_list_footer_loading_text=2131755101;
        public static final int drop_down_list_footer_no_more_text=2131755102;
        public static final int drop_down_list_header_default_text=2131755103;
        public static final int drop_down_list_header_loading_text=2131755104;
        public static final int drop_down_list_header_pull_text=2131755105;
        public static final int drop_down_list_header_release_text=2131755106;
        public static final int feedback_back_text=2131755165;
        public static final int feedback_clipboard_text=2131755166;
        public static final int feedback_commit_content_failed_text=2131755167;
        public static final int feedback_commit_content_success_tips=2131755168;
        public static final int feedback_commit_content_text=2131755169;
        public static final int feedback_commit_empty_content_tips_text=2131755170;
        public static final int feedback_commit_less_content_tips_text=2131755171;
        public static final int feedback_contact_qq_name_text=2131755172;
        public static final int feedback_contact_text=2131755173;
        public static final int feedback_contact_title_text=2131755174;
        public static final int feedback_contact_wechat_name_text=2131755175;
        public static final int feedback_edit_hint_contact_text=2131755176;
        public static final int feedback_edit_hint_q_and_a_text=2131755177;
        public static final int feedback_feedback_content_title_text=2131755178;
        public static final int feedback_image_view_count_text=2131755179;
        public static final int feedback_load_data_failed=2131755180;
        public static final int feedback_load_more_data=2131755181;
        public static final int feedback_loading_data=2131755182;
        public static final int feedback_main_text=2131755183;
        public static final int feedback_mine_no_data_text=2131755184;
        public static final int feedback_mine_text=2131755185;
        public static final int feedback_network_disabled=2131755186;
        public static final int feedback_no_more_data=2131755188;
        public static final int feedback_no_more_data_text=2131755189;
        public static final int feedback_pictures_count_text=2131755190;
        public static final int feedback_pictures_title_text=2131755191;
        public static final int feedback_q_and_a_content_tips_html_text=2131755192;
        public static final int feedback_question_and_advice_text=2131755193;
        public static final int feedback_select_image_album=2131755194;
        public static final int feedback_select_image_commit_text=2131755195;
        public static final int feedback_select_image_preview_text=2131755196;
        public static final int feedback_select_tips_text=2131755197;
        public static final int feedback_upload_picture_failed=2131755200;
        public static final int feedback_upload_picture_failed_by_unavailable_source=2131755201;
        public static final int feedback_uploading_images_tips_text=2131755202;
        public static final int select_image_camera_text=2131755515;
        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme=2131820553;
        public static final int Custom_Animation_SlidingBack=2131820784;
        public static final int FeedbackLightBaseTheme=2131820791;
        public static final int FeedbackNightBaseTheme=2131820792;
        public static final int FeedbackPopupDialog=2131820793;
        public static final int FeedbackShowImageTheme=2131820794;
        public static final int feedback_drop_down_list_footer_font_style=2131821325;
        public static final int feedback_drop_down_list_footer_progress_bar_style=2131821326;
        public static final int feedback_drop_down_list_header_font_style=2131821327;
        public static final int feedback_drop_down_list_header_progress_bar_style=2131821328;
        public static final int feedback_drop_down_list_header_second_font_style=2131821329;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] feedback_drop_down_list_attr={2130969061, 2130969062, 2130969063};
        public static final int feedback_drop_down_list_attr_isFDAutoLoadOnBottom=0;
        public static final int feedback_drop_down_list_attr_isFDDropDownStyle=1;
        public static final int feedback_drop_down_list_attr_isFDOnBottomStyle=2;
        private styleable() {
        }
    }
}

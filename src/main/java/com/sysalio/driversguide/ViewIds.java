/*
 * Maps each view name to a fixed int identifier through public static final fields, so other code
 * can use an identifier by name instead of by its raw number. The values form one unbroken run.
 * Each field, in declaration order, holds exactly one more than the field above it, from
 * 2131361792 up to 2131362279, so no two values are equal. Most fields get their value in their
 * own declaration. Nineteen are declared without one and are assigned in the static initializer at
 * the end, each at the value its position in the run implies. The class holds no other state and
 * no methods.
 */
package com.sysalio.driversguide;

/**
 * Serves only as a namespace of constants. The final modifier prevents subclassing, and because
 * every field is static, callers read values through the class name without needing an instance.
 */
public final class ViewIds {
    /**
     * First value of the run. The field at zero-based position N in declaration order holds
     * 2131361792 plus N. This field is N = 0, CTRL below it is 2131361793, and SYM at N = 5 is
     * 2131361797. The same formula also fits the fields assigned in the static initializer.
     */
    public static final int ALT           = 2131361792;
    public static final int CTRL          = 2131361793;
    public static final int FUNCTION      = 2131361794;
    public static final int META          = 2131361795;
    public static final int SHIFT         = 2131361796;
    /**
     * The six all-uppercase names come before every lowercase name because the fields are ordered
     * by character code, and uppercase letters have lower codes than lowercase ones. Sort
     * position, not meaning, decides where a field sits and therefore which value it holds.
     */
    public static final int SYM           = 2131361797;
    public static final int about_handbook_dont_show_again_checkbox           = 2131361798;
    public static final int about_handbook_dont_show_again_checkbox_container           = 2131361799;
    /**
     * Being static final with a constant initializer makes this a compile-time constant. The Java
     * compiler copies 2131361800 into each class that reads it, so such callers keep the old
     * number until they are recompiled, and the field can be used as a switch case label.
     */
    public static final int accept_button           = 2131361800;
    public static final int accessibility_action_clickable_span           = 2131361801;
    /**
     * The numbered suffixes are ordered as text, not as numbers: after _0 and _1 come _10 through
     * _19, then _2, then _20 through _29, then _3 and onward. Adding N to the _0 value therefore
     * does not give the _N field. For example, 2131361802 plus 2 is 2131361804, which is the value
     * of _10, while _2 holds 2131361814.
     */
    public static final int accessibility_custom_action_0           = 2131361802;
    public static final int accessibility_custom_action_1           = 2131361803;
    public static final int accessibility_custom_action_10           = 2131361804;
    public static final int accessibility_custom_action_11           = 2131361805;
    public static final int accessibility_custom_action_12           = 2131361806;
    public static final int accessibility_custom_action_13           = 2131361807;
    public static final int accessibility_custom_action_14           = 2131361808;
    public static final int accessibility_custom_action_15           = 2131361809;
    public static final int accessibility_custom_action_16           = 2131361810;
    public static final int accessibility_custom_action_17           = 2131361811;
    public static final int accessibility_custom_action_18           = 2131361812;
    public static final int accessibility_custom_action_19           = 2131361813;
    public static final int accessibility_custom_action_2           = 2131361814;
    public static final int accessibility_custom_action_20           = 2131361815;
    public static final int accessibility_custom_action_21           = 2131361816;
    public static final int accessibility_custom_action_22           = 2131361817;
    public static final int accessibility_custom_action_23           = 2131361818;
    public static final int accessibility_custom_action_24           = 2131361819;
    public static final int accessibility_custom_action_25           = 2131361820;
    public static final int accessibility_custom_action_26           = 2131361821;
    public static final int accessibility_custom_action_27           = 2131361822;
    public static final int accessibility_custom_action_28           = 2131361823;
    public static final int accessibility_custom_action_29           = 2131361824;
    public static final int accessibility_custom_action_3           = 2131361825;
    public static final int accessibility_custom_action_30           = 2131361826;
    public static final int accessibility_custom_action_31           = 2131361827;
    public static final int accessibility_custom_action_4           = 2131361828;
    public static final int accessibility_custom_action_5           = 2131361829;
    public static final int accessibility_custom_action_6           = 2131361830;
    public static final int accessibility_custom_action_7           = 2131361831;
    public static final int accessibility_custom_action_8           = 2131361832;
    /**
     * The 32 numbered fields, suffixes 0 through 31, fill the block 2131361802 to 2131361833 with
     * one value each and none skipped.
     */
    public static final int accessibility_custom_action_9           = 2131361833;
    /**
     * Declared without an initializer, so this is a blank final, and the Java compiler requires
     * the static initializer to assign it exactly once. Its value, 2131361834, still fits the run:
     * it is position 42, and 2131361792 plus 42 is 2131361834. It sorts before account_button
     * because 'S' has a lower character code than the underscore.
     */
    public static final int accountSignOut;
    public static final int account_button           = 2131361835;
    public static final int account_email_wrapper           = 2131361836;
    /**
     * Blank final. Together with the field below it, it takes the consecutive values 2131361837
     * and 2131361838 from the static initializer. That places them between account_email_wrapper
     * at 2131361836 and account_loading at 2131361839.
     */
    public static final int account_first_name_wrapper;
    public static final int account_last_name_wrapper;
    public static final int account_loading           = 2131361839;
    /**
     * action0 sorts before action_bar because the digit '0' has a lower character code than the
     * underscore. For the same reason actions comes after action_text, since 's' is above '_'.
     */
    public static final int action0           = 2131361840;
    public static final int action_bar           = 2131361841;
    public static final int action_bar_activity_content           = 2131361842;
    public static final int action_bar_container           = 2131361843;
    public static final int action_bar_root           = 2131361844;
    public static final int action_bar_spinner           = 2131361845;
    public static final int action_bar_subtitle           = 2131361846;
    public static final int action_bar_title           = 2131361847;
    public static final int action_container           = 2131361848;
    public static final int action_context_bar           = 2131361849;
    public static final int action_divider           = 2131361850;
    public static final int action_image           = 2131361851;
    public static final int action_menu_divider           = 2131361852;
    public static final int action_menu_presenter           = 2131361853;
    public static final int action_mode_bar           = 2131361854;
    public static final int action_mode_bar_stub           = 2131361855;
    public static final int action_mode_close_button           = 2131361856;
    public static final int action_text           = 2131361857;
    /**
     * Position 66 in declaration order, so its value is 2131361792 plus 66, which is 2131361858.
     * The same check works for any field, because keeping the run unbroken ties each value to the
     * number of fields declared above it.
     */
    public static final int actions           = 2131361858;
    public static final int activity_chooser_view_content           = 2131361859;
    public static final int add           = 2131361860;
    public static final int alertTitle           = 2131361861;
    public static final int all           = 2131361862;
    /**
     * Blank final at position 71. The static initializer assigns it 2131361863, which is
     * 2131361792 plus 71.
     */
    public static final int allow_button;
    public static final int always           = 2131361864;
    public static final int article           = 2131361865;
    public static final int article_container           = 2131361866;
    public static final int article_container_parent           = 2131361867;
    public static final int async           = 2131361868;
    public static final int auto           = 2131361869;
    public static final int auto_rotate_btn           = 2131361870;
    public static final int barrier           = 2131361871;
    public static final int beginning           = 2131361872;
    public static final int blocking           = 2131361873;
    public static final int bmwi_migration_arrow_icon           = 2131361874;
    public static final int bmwi_migration_bmw_app_icon           = 2131361875;
    public static final int bmwi_migration_bmw_app_name           = 2131361876;
    public static final int bmwi_migration_bmwi_app_icon           = 2131361877;
    public static final int bmwi_migration_bmwi_app_name           = 2131361878;
    public static final int bmwi_migration_body           = 2131361879;
    public static final int bmwi_migration_download_button           = 2131361880;
    public static final int bmwi_migration_download_instructions_label           = 2131361881;
    public static final int bmwi_migration_step_one_label           = 2131361882;
    public static final int bmwi_migration_step_two_label           = 2131361883;
    public static final int bmwi_migration_title           = 2131361884;
    public static final int bmwi_migration_transfer_button           = 2131361885;
    public static final int bmwi_migration_transfer_instructions_label           = 2131361886;
    public static final int bottom           = 2131361887;
    public static final int bottom_image_progress_recycler_view           = 2131361888;
    public static final int brand_claim_bmw_text           = 2131361889;
    public static final int browser_actions_header_text           = 2131361890;
    public static final int browser_actions_menu_item_icon           = 2131361891;
    public static final int browser_actions_menu_item_text           = 2131361892;
    public static final int browser_actions_menu_items           = 2131361893;
    public static final int browser_actions_menu_view           = 2131361894;
    public static final int buttonPanel           = 2131361895;
    public static final int calligraphy_tag_id           = 2131361896;
    public static final int cancel_action           = 2131361897;
    public static final int cancel_button           = 2131361898;
    public static final int cancel_text_view           = 2131361899;
    public static final int center           = 2131361900;
    public static final int center_horizontal           = 2131361901;
    public static final int center_vertical           = 2131361902;
    public static final int chains           = 2131361903;
    /**
     * checkBox and checkbox differ only in case. Java names are case-sensitive, so they are
     * separate fields with separate values, 2131361904 and 2131361905, and the capital 'B' sorts
     * first.
     */
    public static final int checkBox           = 2131361904;
    public static final int checkbox           = 2131361905;
    public static final int china_only_reject_button           = 2131361906;
    public static final int chronometer           = 2131361907;
    public static final int clip_horizontal           = 2131361908;
    public static final int clip_vertical           = 2131361909;
    public static final int collapseActionView           = 2131361910;
    /**
     * Blank final assigned 2131361911 in the static initializer. That value sits between
     * collapseActionView at 2131361910 and container_view at 2131361912.
     */
    public static final int container;
    public static final int container_view           = 2131361912;
    public static final int content           = 2131361913;
    public static final int contentPanel           = 2131361914;
    public static final int contentsHolder           = 2131361915;
    /**
     * Blank final assigned 2131361916. continue_button_wrapper directly below holds 2131361917, so
     * the two stay adjacent in the run.
     */
    public static final int continue_button;
    public static final int continue_button_wrapper           = 2131361917;
    public static final int coordinator           = 2131361918;
    public static final int copyImageView           = 2131361919;
    public static final int copyVinTextView           = 2131361920;
    public static final int custom           = 2131361921;
    public static final int customPanel           = 2131361922;
    public static final int dataBinding           = 2131361923;
    /**
     * Blank final assigned 2131361924, one below decor_content_parent's 2131361925.
     */
    public static final int decline_button;
    public static final int decor_content_parent           = 2131361925;
    public static final int default_activity_button           = 2131361926;
    public static final int deleteDialogCancel           = 2131361927;
    public static final int deleteDialogOk           = 2131361928;
    public static final int deleteDialogTitle           = 2131361929;
    public static final int deleteDownload           = 2131361930;
    public static final int deleteFromAccount           = 2131361931;
    public static final int design_bottom_sheet           = 2131361932;
    public static final int design_menu_item_action_area           = 2131361933;
    public static final int design_menu_item_action_area_stub           = 2131361934;
    public static final int design_menu_item_text           = 2131361935;
    public static final int design_navigation_view           = 2131361936;
    public static final int dialog_button           = 2131361937;
    public static final int dimensions           = 2131361938;
    public static final int direct           = 2131361939;
    public static final int disableHome           = 2131361940;
    public static final int disclaimer_title           = 2131361941;
    public static final int divider           = 2131361942;
    /**
     * divider sorts ahead of divider5 because a name that is a prefix of a longer name comes
     * first. The two hold 2131361942 and 2131361943.
     */
    public static final int divider5           = 2131361943;
    public static final int do_not_show_again_checkbox           = 2131361944;
    public static final int down           = 2131361945;
    public static final int download_image           = 2131361946;
    public static final int download_progress_bar           = 2131361947;
    public static final int download_vin_button_brand_icon           = 2131361948;
    public static final int download_vin_button_download_icon           = 2131361949;
    public static final int download_vin_button_label           = 2131361950;
    public static final int download_vin_button_root           = 2131361951;
    /**
     * First of four consecutive blank finals, editDialogCancel, editDialogEntry, editDialogOk and
     * editDialogTitle, which the static initializer assigns 2131361952 through 2131361955 in that
     * order. edit_query follows at 2131361956 because the uppercase 'D' after "edit" sorts below
     * '_'.
     */
    public static final int editDialogCancel;
    public static final int editDialogEntry;
    public static final int editDialogOk;
    public static final int editDialogTitle;
    public static final int edit_query           = 2131361956;
    public static final int end           = 2131361957;
    public static final int endContentsHolder           = 2131361958;
    public static final int end_padder           = 2131361959;
    public static final int enterAlways           = 2131361960;
    public static final int enterAlwaysCollapsed           = 2131361961;
    public static final int exitUntilCollapsed           = 2131361962;
    public static final int exo_ad_overlay           = 2131361963;
    public static final int exo_artwork           = 2131361964;
    public static final int exo_buffering           = 2131361965;
    public static final int exo_content_frame           = 2131361966;
    public static final int exo_controller           = 2131361967;
    public static final int exo_controller_placeholder           = 2131361968;
    public static final int exo_duration           = 2131361969;
    public static final int exo_error_message           = 2131361970;
    public static final int exo_ffwd           = 2131361971;
    public static final int exo_next           = 2131361972;
    public static final int exo_overlay           = 2131361973;
    public static final int exo_pause           = 2131361974;
    public static final int exo_play           = 2131361975;
    public static final int exo_position           = 2131361976;
    public static final int exo_prev           = 2131361977;
    public static final int exo_progress           = 2131361978;
    public static final int exo_progress_placeholder           = 2131361979;
    public static final int exo_repeat_toggle           = 2131361980;
    public static final int exo_rew           = 2131361981;
    public static final int exo_shuffle           = 2131361982;
    public static final int exo_shutter           = 2131361983;
    public static final int exo_subtitles           = 2131361984;
    public static final int exo_track_selection_view           = 2131361985;
    public static final int exo_vr           = 2131361986;
    public static final int expand_activities_button           = 2131361987;
    public static final int expanded_menu           = 2131361988;
    public static final int fab_label           = 2131361989;
    public static final int fab_scrim           = 2131361990;
    public static final int fab_scrim_view           = 2131361991;
    public static final int fab_search_360_view           = 2131361992;
    public static final int fab_search_illustrations           = 2131361993;
    public static final int fab_search_text           = 2131361994;
    public static final int feedback_prompt_text           = 2131361995;
    public static final int feedback_remind_later_button           = 2131361996;
    public static final int feedback_submit_button           = 2131361997;
    public static final int fill           = 2131361998;
    public static final int fill_horizontal           = 2131361999;
    public static final int fill_vertical           = 2131362000;
    public static final int filled           = 2131362001;
    public static final int fit           = 2131362002;
    public static final int fixed           = 2131362003;
    public static final int fixed_height           = 2131362004;
    public static final int fixed_width           = 2131362005;
    public static final int forever           = 2131362006;
    public static final int fragment_base_toolbar_content           = 2131362007;
    public static final int fragment_container           = 2131362008;
    public static final int fragment_home_content_constraint_layout           = 2131362009;
    public static final int fragment_home_fab_constraint_layout           = 2131362010;
    public static final int fragment_home_floating_scroll_view           = 2131362011;
    public static final int fragment_home_mini_content_root_view           = 2131362012;
    public static final int fragment_home_mini_fab_root_view           = 2131362013;
    public static final int fragment_home_nested_scrollview           = 2131362014;
    public static final int fragment_home_root_view           = 2131362015;
    public static final int fragment_home_scrollview           = 2131362016;
    public static final int frameLayout           = 2131362017;
    public static final int garage_add_manual           = 2131362018;
    public static final int garage_button           = 2131362019;
    public static final int garage_list_item_title_barrier           = 2131362020;
    public static final int ghost_view           = 2131362021;
    public static final int gone           = 2131362022;
    public static final int group_divider           = 2131362023;
    public static final int groups           = 2131362024;
    public static final int guideline           = 2131362025;
    public static final int guideline2           = 2131362026;
    public static final int guideline3           = 2131362027;
    public static final int guideline4           = 2131362028;
    public static final int header_barrier_bottom           = 2131362029;
    public static final int header_brand_logo           = 2131362030;
    public static final int header_image_height_guide           = 2131362031;
    public static final int header_image_view           = 2131362032;
    public static final int header_vehicle_name           = 2131362033;
    public static final int home           = 2131362034;
    public static final int homeAsUp           = 2131362035;
    public static final int home_divider           = 2131362036;
    public static final int home_fragment_nested_scrollview           = 2131362037;
    public static final int home_header_line           = 2131362038;
    public static final int home_toolbar_account           = 2131362039;
    public static final int home_toolbar_garage           = 2131362040;
    public static final int home_toolbar_info           = 2131362041;
    public static final int home_toolbar_root_view           = 2131362042;
    public static final int hotspot_image_view           = 2131362043;
    public static final int icon           = 2131362044;
    public static final int icon_group           = 2131362045;
    public static final int ifRoom           = 2131362046;
    public static final int image           = 2131362047;
    public static final int imageView           = 2131362048;
    public static final int imageView2           = 2131362049;
    public static final int image_view           = 2131362050;
    /**
     * Blank final assigned 2131362051. imprint_card between it and imprint_title keeps its own
     * inline value 2131362052, so fields with and without initializers interleave within the same
     * run.
     */
    public static final int imprint_back;
    public static final int imprint_card           = 2131362052;
    public static final int imprint_title;
    public static final int info           = 2131362054;
    public static final int info_button           = 2131362055;
    public static final int integration_level           = 2131362056;
    public static final int interior_panorama_view           = 2131362057;
    public static final int invisible           = 2131362058;
    public static final int italic           = 2131362059;
    public static final int item_icon           = 2131362060;
    public static final int item_touch_helper_previous_elevation           = 2131362061;
    public static final int labeled           = 2131362062;
    public static final int largeLabel           = 2131362063;
    public static final int left           = 2131362064;
    public static final int left_content_guideline           = 2131362065;
    public static final int left_outer_guideline           = 2131362066;
    public static final int legal_disclaimer_card_view           = 2131362067;
    public static final int line1           = 2131362068;
    public static final int line3           = 2131362069;
    public static final int listMode           = 2131362070;
    public static final int list_item           = 2131362071;
    public static final int login_button           = 2131362072;
    public static final int login_card           = 2131362073;
    public static final int login_info_legal_notice_button           = 2131362074;
    public static final int login_register_button           = 2131362075;
    public static final int login_view           = 2131362076;
    /**
     * Blank final at position 285, assigned 2131362077 in the static initializer.
     */
    public static final int manual_pdf;
    public static final int marquee           = 2131362078;
    public static final int masked           = 2131362079;
    public static final int max_rating_text           = 2131362080;
    public static final int media_actions           = 2131362081;
    public static final int menu_item_account           = 2131362082;
    public static final int menu_item_delete           = 2131362083;
    public static final int menu_item_delete_pdfs           = 2131362084;
    public static final int menu_item_delete_videos           = 2131362085;
    public static final int menu_item_download_videos           = 2131362086;
    public static final int menu_item_edit           = 2131362087;
    /**
     * menu_item_edit sorts before menu_item_edit_pdfs because it is a prefix of that name. The
     * same rule puts menu_item_delete ahead of menu_item_delete_pdfs and menu_item_delete_videos.
     */
    public static final int menu_item_edit_pdfs           = 2131362088;
    public static final int menu_item_garage           = 2131362089;
    public static final int menu_item_info           = 2131362090;
    public static final int menu_item_password_info           = 2131362091;
    public static final int menu_item_search           = 2131362092;
    public static final int message           = 2131362093;
    public static final int middle           = 2131362094;
    public static final int min_rating_text           = 2131362095;
    public static final int mini           = 2131362096;
    public static final int mini_splash_overlay_window           = 2131362097;
    public static final int mtrl_child_content_container           = 2131362098;
    public static final int mtrl_internal_children_alpha_tag           = 2131362099;
    public static final int multiply           = 2131362100;
    public static final int navigation_header_container           = 2131362101;
    public static final int never           = 2131362102;
    public static final int none           = 2131362103;
    public static final int normal           = 2131362104;
    public static final int notification_background           = 2131362105;
    public static final int notification_main_column           = 2131362106;
    public static final int notification_main_column_container           = 2131362107;
    public static final int number_text           = 2131362108;
    public static final int onAttachStateChangeListener           = 2131362109;
    public static final int onDateChanged           = 2131362110;
    public static final int on_board_animation_view           = 2131362111;
    public static final int on_board_hand           = 2131362112;
    public static final int on_board_left_arrow           = 2131362113;
    public static final int on_board_right_arrow           = 2131362114;
    public static final int one           = 2131362115;
    public static final int outline           = 2131362116;
    public static final int packed           = 2131362117;
    public static final int parallax           = 2131362118;
    public static final int parent           = 2131362119;
    public static final int parentPanel           = 2131362120;
    public static final int parent_matrix           = 2131362121;
    public static final int pdf_list           = 2131362122;
    public static final int pdf_name           = 2131362123;
    public static final int pdfviewer           = 2131362124;
    public static final int percent           = 2131362125;
    public static final int pin           = 2131362126;
    /**
     * policy_accept_button and policy_text are blank finals separated by policy_scroll, which has
     * its own initializer. Their static-initializer values 2131362127 and 2131362129 bracket its
     * 2131362128.
     */
    public static final int policy_accept_button;
    public static final int policy_scroll           = 2131362128;
    public static final int policy_text;
    public static final int privacy_acceptance_body           = 2131362130;
    public static final int privacy_acceptance_subtitle           = 2131362131;
    public static final int privacy_acceptance_title           = 2131362132;
    /**
     * Blank final assigned 2131362133, between privacy_acceptance_title at 2131362132 and
     * privacy_policy_checkbox at 2131362134. Names starting "privacy_acceptance" sort before
     * "privacy_policy" since 'a' precedes 'p'.
     */
    public static final int privacy_policy_acceptance_info;
    public static final int privacy_policy_checkbox           = 2131362134;
    public static final int privacy_policy_label           = 2131362135;
    public static final int progressBar           = 2131362136;
    public static final int progress_circular           = 2131362137;
    public static final int progress_horizontal           = 2131362138;
    public static final int radio           = 2131362139;
    public static final int rating_bar           = 2131362140;
    public static final int recycler_illustrations           = 2131362141;
    public static final int reducedFunctionalityWarning           = 2131362142;
    public static final int required_update_body_1           = 2131362143;
    public static final int required_update_body_2           = 2131362144;
    public static final int required_update_title           = 2131362145;
    public static final int right           = 2131362146;
    public static final int right_content_guideline           = 2131362147;
    public static final int right_icon           = 2131362148;
    public static final int right_outer_guideline           = 2131362149;
    public static final int right_side           = 2131362150;
    public static final int save_image_matrix           = 2131362151;
    public static final int save_non_transition_alpha           = 2131362152;
    public static final int save_scale_type           = 2131362153;
    public static final int screen           = 2131362154;
    public static final int scroll           = 2131362155;
    public static final int scrollIndicatorDown           = 2131362156;
    public static final int scrollIndicatorUp           = 2131362157;
    public static final int scrollView           = 2131362158;
    public static final int scroll_to_top_fab           = 2131362159;
    public static final int scrollable           = 2131362160;
    public static final int search_badge           = 2131362161;
    public static final int search_bar           = 2131362162;
    public static final int search_button           = 2131362163;
    public static final int search_close_btn           = 2131362164;
    public static final int search_edit_frame           = 2131362165;
    public static final int search_fab           = 2131362166;
    public static final int search_go_btn           = 2131362167;
    public static final int search_mag_icon           = 2131362168;
    public static final int search_plate           = 2131362169;
    public static final int search_src_text           = 2131362170;
    public static final int search_voice_btn           = 2131362171;
    public static final int select_dialog_listview           = 2131362172;
    public static final int selected           = 2131362173;
    public static final int selection_instructions           = 2131362174;
    public static final int selection_title           = 2131362175;
    public static final int shortcut           = 2131362176;
    public static final int showCustom           = 2131362177;
    public static final int showHome           = 2131362178;
    public static final int showTitle           = 2131362179;
    public static final int smallLabel           = 2131362180;
    public static final int snackbar_action           = 2131362181;
    public static final int snackbar_text           = 2131362182;
    public static final int snap           = 2131362183;
    public static final int snapMargins           = 2131362184;
    public static final int spacer           = 2131362185;
    public static final int spherical_gl_surface_view           = 2131362186;
    public static final int splash_brand_logo           = 2131362187;
    public static final int splash_root           = 2131362188;
    public static final int splash_title           = 2131362189;
    public static final int split_action_bar           = 2131362190;
    public static final int spread           = 2131362191;
    public static final int spread_inside           = 2131362192;
    public static final int src_atop           = 2131362193;
    public static final int src_in           = 2131362194;
    public static final int src_over           = 2131362195;
    public static final int standard           = 2131362196;
    public static final int start           = 2131362197;
    public static final int startContentsHolder           = 2131362198;
    public static final int status_bar_latest_event_content           = 2131362199;
    public static final int stretch           = 2131362200;
    public static final int submenuarrow           = 2131362201;
    public static final int submit_area           = 2131362202;
    public static final int surface_view           = 2131362203;
    public static final int tabMode           = 2131362204;
    public static final int tag_accessibility_actions           = 2131362205;
    public static final int tag_accessibility_clickable_spans           = 2131362206;
    public static final int tag_accessibility_heading           = 2131362207;
    public static final int tag_accessibility_pane_title           = 2131362208;
    public static final int tag_screen_reader_focusable           = 2131362209;
    public static final int tag_transition_group           = 2131362210;
    public static final int tag_unhandled_key_event_manager           = 2131362211;
    public static final int tag_unhandled_key_listeners           = 2131362212;
    public static final int tbid           = 2131362213;
    public static final int text           = 2131362214;
    public static final int text2           = 2131362215;
    public static final int textSpacerNoButtons           = 2131362216;
    public static final int textSpacerNoTitle           = 2131362217;
    public static final int textStart           = 2131362218;
    /**
     * The numbered textView fields are also in text order. textView10, 11 and 14 come before
     * textView6 because '1' sorts below '6', which gives textView14 the value 2131362221 and
     * textView6 the value 2131362222.
     */
    public static final int textView10           = 2131362219;
    public static final int textView11           = 2131362220;
    public static final int textView14           = 2131362221;
    public static final int textView6           = 2131362222;
    public static final int textView7           = 2131362223;
    public static final int textView8           = 2131362224;
    public static final int textView9           = 2131362225;
    /**
     * textWatcher follows textView9 because 'W' sorts after 'V'. text_input_password_toggle
     * follows textWatcher because '_' sorts after every uppercase letter. textinput_counter comes
     * later still because lowercase letters sort after '_'.
     */
    public static final int textWatcher           = 2131362226;
    public static final int text_input_password_toggle           = 2131362227;
    public static final int textinput_counter           = 2131362228;
    public static final int textinput_error           = 2131362229;
    public static final int textinput_helper_text           = 2131362230;
    public static final int texture_view           = 2131362231;
    public static final int time           = 2131362232;
    public static final int title           = 2131362233;
    public static final int titleDividerNoCustom           = 2131362234;
    public static final int title_template           = 2131362235;
    public static final int toc_item_icon           = 2131362236;
    public static final int toc_item_title           = 2131362237;
    public static final int toggle_container           = 2131362238;
    public static final int toggle_interior_exterior_btn           = 2131362239;
    public static final int toolbar           = 2131362240;
    public static final int toolbar_container           = 2131362241;
    public static final int top           = 2131362242;
    public static final int topPanel           = 2131362243;
    public static final int top_image_progress_recycler_view           = 2131362244;
    public static final int touch_outside           = 2131362245;
    public static final int transition_current_scene           = 2131362246;
    public static final int transition_layout_save           = 2131362247;
    public static final int transition_position           = 2131362248;
    public static final int transition_scene_layoutid_cache           = 2131362249;
    public static final int transition_transform           = 2131362250;
    public static final int uniform           = 2131362251;
    public static final int unlabeled           = 2131362252;
    public static final int up           = 2131362253;
    public static final int updateTextView           = 2131362254;
    public static final int update_button           = 2131362255;
    public static final int update_download_status           = 2131362256;
    /**
     * Blank final assigned 2131362257, between update_download_status at 2131362256 and useLogo at
     * 2131362258.
     */
    public static final int update_now_button;
    public static final int useLogo           = 2131362258;
    public static final int vehicle_brand_logo_image           = 2131362259;
    public static final int vehicle_car           = 2131362260;
    public static final int vehicle_delete_check_box           = 2131362261;
    public static final int vehicle_image           = 2131362262;
    public static final int vehicle_name           = 2131362263;
    public static final int vehicle_selection_list           = 2131362264;
    public static final int vehicle_vin           = 2131362265;
    public static final int video_decoder_gl_surface_view           = 2131362266;
    /**
     * Last blank final in declaration order, assigned 2131362267 in the static initializer.
     */
    public static final int video_player_view;
    public static final int view_fab_scrim           = 2131362268;
    public static final int view_offset_helper           = 2131362269;
    public static final int viewpump_layout_res           = 2131362270;
    public static final int viewpump_tag_id           = 2131362271;
    public static final int vin_entry           = 2131362272;
    public static final int vin_entry_view           = 2131362273;
    public static final int visible           = 2131362274;
    public static final int when_playing           = 2131362275;
    public static final int withText           = 2131362276;
    public static final int wrap           = 2131362277;
    public static final int wrap_content           = 2131362278;
    /**
     * Final field of the run, at position 487, so 2131361792 plus 487 gives 2131362279. That
     * leaves 16121368 values below the largest int, 2147483647, so the one-step pattern can grow
     * by that many more fields without overflowing.
     */
    public static final int zoom           = 2131362279;

    static {
        // Runs once, when the class is initialized. Java completes that before any outside read of
        // these nineteen fields, so other classes never see them unassigned. Because they lack
        // constant initializers they are not compile-time constants. Each read fetches the field
        // at run time, and unlike the inline-valued fields they cannot be used as switch case
        // labels.
        accountSignOut = 2131361834;
        account_first_name_wrapper = 2131361837;
        account_last_name_wrapper = 2131361838;
        allow_button = 2131361863;
        container = 2131361911;
        continue_button = 2131361916;
        decline_button = 2131361924;
        // The four edit dialog fields receive consecutive values in the same order as their
        // declarations. The order of statements in this block does not affect the results, because
        // no statement reads another field.
        editDialogCancel = 2131361952;
        editDialogEntry = 2131361953;
        editDialogOk = 2131361954;
        editDialogTitle = 2131361955;
        // imprint_back and imprint_title skip 2131362052, the value imprint_card already holds, so
        // no two fields in the class share a value.
        imprint_back = 2131362051;
        imprint_title = 2131362053;
        manual_pdf = 2131362077;
        policy_accept_button = 2131362127;
        policy_text = 2131362129;
        privacy_policy_acceptance_info = 2131362133;
        // update_now_button's 2131362257 matches its position 465 in declaration order: 2131361792
        // plus 465.
        update_now_button = 2131362257;
        // Last assignment. Deleting any of these nineteen statements, or assigning one of these
        // fields twice, makes the class fail to compile, because each blank final must be
        // definitely assigned exactly once.
        video_player_view = 2131362267;
    }
}

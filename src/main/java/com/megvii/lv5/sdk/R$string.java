/*
 * Maps string resource names to fixed int identifiers that callers hand over wherever a string
 * resource id is expected; the class stores only these ids, never the text they stand for. Two
 * kinds of field coexist: the plain names get their value in the declaration and so are
 * compile-time constants, while every key_ name but one is declared blank and receives its value
 * once in the static initializer. Across both kinds the ids rise with the alphabetical order of
 * the names, not with the order of the declarations.
 */
package com.megvii.lv5.sdk;

/**
 * Being final and holding only static state, the class works as a namespace; nothing in it depends
 * on an instance or on call order, except that reading a blank field first runs the static
 * initializer.
 */
public final class R$string {
    /**
     * A literal initialiser makes this a constant expression, so the compiler copies 2131755605
     * into every class that reads it, and a changed value reaches those callers only after they
     * are recompiled.
     */
    public static final int megvii_dialog_cancel = 2131755605;
    public static final int megvii_dialog_confirm = 2131755606;

    /**
     * Declaration order is not id order here: status_bar_notification_info_overflow (2131755824)
     * sorts just after start_detect (2131755823), and search_menu_title (2131755776) sorts before
     * both, matching their ids.
     */
    public static final int status_bar_notification_info_overflow = 2131755824;
    public static final int search_menu_title = 2131755776;
    /**
     * The abc_ group is listed in descending name order and its ids fall one at a time with it,
     * from 2131755037 here down to 2131755011 for abc_action_bar_home_description, so its 27
     * fields use each of the 27 values in that range once.
     */
    public static final int abc_toolbar_collapse_description = 2131755037;
    public static final int abc_shareactionprovider_share_with_application = 2131755036;
    public static final int abc_shareactionprovider_share_with = 2131755035;
    public static final int abc_searchview_description_voice = 2131755034;
    public static final int abc_searchview_description_submit = 2131755033;
    public static final int abc_searchview_description_search = 2131755032;
    public static final int abc_searchview_description_query = 2131755031;
    public static final int abc_searchview_description_clear = 2131755030;
    public static final int abc_search_hint = 2131755029;
    public static final int abc_prepend_shortcut_label = 2131755028;
    public static final int abc_menu_sym_shortcut_label = 2131755027;
    public static final int abc_menu_space_shortcut_label = 2131755026;
    public static final int abc_menu_shift_shortcut_label = 2131755025;
    public static final int abc_menu_meta_shortcut_label = 2131755024;
    public static final int abc_menu_function_shortcut_label = 2131755023;
    public static final int abc_menu_enter_shortcut_label = 2131755022;
    public static final int abc_menu_delete_shortcut_label = 2131755021;
    public static final int abc_menu_ctrl_shortcut_label = 2131755020;
    public static final int abc_menu_alt_shortcut_label = 2131755019;
    /**
     * abc_capital_on sorts after abc_capital_off and so takes 2131755018, one above that field's
     * 2131755017.
     */
    public static final int abc_capital_on = 2131755018;
    public static final int abc_capital_off = 2131755017;
    public static final int abc_activitychooserview_choose_application = 2131755016;
    public static final int abc_activity_chooser_view_see_all = 2131755015;
    public static final int abc_action_mode_done = 2131755014;
    public static final int abc_action_menu_overflow_description = 2131755013;
    public static final int abc_action_bar_up_description = 2131755012;
    public static final int abc_action_bar_home_description = 2131755011;
    /**
     * In name order agree_link_text, agree_text and agree_toast_text take 2131755043, 2131755044
     * and 2131755045; agreement_title then takes 2131755047. The ids are therefore not contiguous,
     * and one id cannot be worked out from its neighbour's.
     */
    public static final int agree_toast_text = 2131755045;
    public static final int agree_text = 2131755044;
    public static final int agree_link_text = 2131755043;

    /**
     * Declared without an initialiser, this blank static final must be assigned exactly once in
     * the static block or the class does not compile. Its value is not a constant expression, so
     * callers read it from this class at run time, which triggers class initialisation on first
     * use, and it cannot serve as a switch case label or an annotation value.
     */
    public static final int key_action_normal;

    public static final int agreement_title = 2131755047;

    public static final int back = 2131755116;

    /**
     * face_screen_tips at 2131755357 falls between back (2131755116) and the start of the key_ run
     * (2131755433), as f sorts between b and k.
     */
    public static final int face_screen_tips = 2131755357;

    public static final int start_detect = 2131755823;

    public static final int title_source = 2131755844;

    public static final int verification_failed = 2131755854;

    public static final int verification_timeout = 2131755855;

    /**
     * Assigned 2131755437 in the static block. It sorts before key_liveness_action_confirm
     * (2131755439) because upper-case H precedes the underscore in character order, and after
     * key_eye_open (2131755436) because l follows e.
     */
    public static final int key_livenessHomePromptMultiplayerText;

    public static final int key_livenessHomePromptVerticalText;

    public static final int key_nod_down;

    public static final int key_nod_up;

    public static final int key_shakehead_left;

    public static final int key_shakehead_right;

    public static final int key_mouth_close;

    public static final int key_mouth_open;

    public static final int key_eye_close;

    public static final int key_eye_open;

    public static final int key_agreement_image_center;

    public static final int key_liveness_home_agreementpage_top_title_text;

    public static final int key_liveness_home_agreementpage_bottom_title_text;

    public static final int key_liveness_home_agreementpage_bottom_button_title_text;

    public static final int key_liveness_home_agreementpage_bottom_button_before_click_color;

    public static final int key_liveness_home_agreementpage_bottom_button_after_click_color;

    public static final int key_liveness_home_agreement_text;

    public static final int key_liveness_home_credit_text;

    public static final int key_liveness_logo_icon;

    public static final int key_liveness_liveness_custom_prompt_color;

    public static final int key_liveness_home_prompt_text;

    public static final int key_liveness_home_normal_remind_text_color;

    public static final int key_liveness_home_device_vertical_remind_color;

    public static final int key_liveness_home_dynamic_action_prompt_text;

    public static final int key_liveness_home_promptRightPose_text;

    public static final int key_liveness_home_promptStayStill_text;

    public static final int key_liveness_home_promptWait_text;

    public static final int key_liveness_home_promptFrontalFace_text;

    public static final int key_liveness_home_promptFrontalEye_text;

    public static final int key_liveness_home_promptBrighter_text;

    public static final int key_liveness_home_promptDarker_text;

    public static final int key_liveness_home_promptEnvBrighter_text;

    public static final int key_liveness_home_promptEnvDarker_text;

    public static final int key_liveness_home_promptNoMouthOcclusion_text;

    public static final int key_liveness_home_promptNoEyesOcclusion_text;

    public static final int key_liveness_home_promptNoBacklighting_text;

    public static final int key_liveness_home_promptFurther_text;

    public static final int key_liveness_home_promptCloser_text;

    public static final int key_liveness_home_promptFaceErea_text;

    public static final int key_liveness_too_bright_text;

    public static final int key_liveness_home_promptBlink_text;

    public static final int key_liveness_home_promptOpenMouth_text;

    public static final int key_liveness_home_promptNod_text;

    public static final int key_liveness_home_promptShakeHead_text;

    public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text;

    public static final int key_liveness_home_dynamic_action_timeout_text;

    public static final int key_liveness_home_dynamic_action_wrong_text;

    public static final int key_liveness_home_vertical_remind;

    public static final int key_liveness_home_failed_remind_text_color;

    public static final int key_liveness_agreement_close_pressed;

    public static final int key_liveness_agreement_close_normal;

    public static final int key_liveness_agreement_selected;

    public static final int key_liveness_agreement_noselected;

    /**
     * This key_ name alone has a literal initialiser, so unlike its neighbours it is a
     * compile-time constant. Its value 2131755447 lies inside the run assigned in the static
     * block, and that run steps from 2131755446 to 2131755448 around it, so the id appears only
     * once.
     */
    public static final int key_liveness_custom_promptcolor = 2131755447;

    public static final int key_liveness_home_scrn_authorized_reject_button_text;

    public static final int key_liveness_home_scrn_authorized_reject_text;

    public static final int key_liveness_distance_move_image1;

    public static final int key_liveness_distance_move_image2;

    public static final int key_liveness_distance_mirror_light;

    public static final int key_liveness_action_success_icon;

    public static final int key_liveness_action_confirm;

    public static final int key_liveness_action_nod_tips_icon;

    public static final int key_liveness_action_shake_tips_icon;

    public static final int key_liveness_home_action_line_icon1;

    public static final int key_liveness_home_action_line_icon2;

    public static final int key_liveness_home_action_line_icon3;

    public static final int key_liveness_home_action_line_icon4;

    public static final int key_liveness_home_action_hat_color;

    public static final int key_liveness_home_action_lined_done_color;

    public static final int key_liveness_home_action_time_text_color;

    public static final int key_liveness_home_action_line_doing_color;

    public static final int key_liveness_home_dynamic_shake_head_text;

    public static final int key_liveness_home_dynamic_nod_text;

    public static final int key_liveness_home_dynamic_blink_text;

    public static final int key_liveness_home_dynamic_open_mouth_text;

    public static final int key_liveness_home_custom_prompt_background_color;

    public static final int key_liveness_home_custom_prompt_text_color;

    public static final int key_liveness_home_background_color1;

    public static final int key_liveness_home_background_color2;

    public static final int key_liveness_home_back_normal;

    public static final int key_liveness_home_back_highlight;

    public static final int key_liveness_home_progressbar_color;

    public static final int key_liveness_home_closer_prompt_text;

    public static final int key_liveness_home_closer_prompt_image_text;

    public static final int key_liveness_home_camera_parameter_text;

    public static final int key_liveness_home_close;

    public static final int key_liveness_home_close_white;

    public static final int key_liveness_home_exit_popupwindow_sure_text;

    public static final int key_liveness_home_exit_popupwindow_cancel_text;

    public static final int key_liveness_home_dynamic_flash_prompt_text;

    public static final int key_liveness_exit_titlePrompt_text;

    public static final int key_liveness_exit_titlePrompt_text0;

    public static final int key_liveness_exit_leftPrompt_color;

    public static final int key_liveness_exit_rightPrompt_color;

    /**
     * The key_meglive_ fields take 2131755522 to 2131755526 in the static block, following
     * key_liveness_too_bright_text at 2131755521 because "me" sorts after "li".
     */
    public static final int key_meglive_eye_blink_m4a;

    public static final int key_meglive_mouth_open_m4a;

    public static final int key_meglive_pitch_down_m4a;

    public static final int key_meglive_well_done_m4a;

    public static final int key_meglive_yaw_m4a;

    static {
        // Runs once, when the class is initialised and before any of these blank fields can be
        // read. The assignments follow name order rather than the declaration order above, and the
        // values climb by one from 2131755433 to 2131755532: 99 fields over 100 numbers.
        key_action_normal = 2131755433;
        key_agreement_image_center = 2131755434;
        key_eye_close = 2131755435;
        key_eye_open = 2131755436;
        key_livenessHomePromptMultiplayerText = 2131755437;
        key_livenessHomePromptVerticalText = 2131755438;
        key_liveness_action_confirm = 2131755439;
        key_liveness_action_nod_tips_icon = 2131755440;
        key_liveness_action_shake_tips_icon = 2131755441;
        key_liveness_action_success_icon = 2131755442;
        key_liveness_agreement_close_normal = 2131755443;
        key_liveness_agreement_close_pressed = 2131755444;
        key_liveness_agreement_noselected = 2131755445;
        key_liveness_agreement_selected = 2131755446;
        // The jump from 2131755446 on the line above to 2131755448 here leaves out 2131755447,
        // which key_liveness_custom_promptcolor holds and which sits between these two names
        // alphabetically.
        key_liveness_distance_mirror_light = 2131755448;
        key_liveness_distance_move_image1 = 2131755449;
        key_liveness_distance_move_image2 = 2131755450;
        key_liveness_exit_leftPrompt_color = 2131755451;
        key_liveness_exit_rightPrompt_color = 2131755452;
        key_liveness_exit_titlePrompt_text = 2131755453;
        key_liveness_exit_titlePrompt_text0 = 2131755454;
        key_liveness_home_action_hat_color = 2131755455;
        key_liveness_home_action_line_doing_color = 2131755456;
        key_liveness_home_action_line_icon1 = 2131755457;
        key_liveness_home_action_line_icon2 = 2131755458;
        key_liveness_home_action_line_icon3 = 2131755459;
        key_liveness_home_action_line_icon4 = 2131755460;
        key_liveness_home_action_lined_done_color = 2131755461;
        key_liveness_home_action_time_text_color = 2131755462;
        key_liveness_home_agreement_text = 2131755463;
        key_liveness_home_agreementpage_bottom_button_after_click_color = 2131755464;
        key_liveness_home_agreementpage_bottom_button_before_click_color = 2131755465;
        key_liveness_home_agreementpage_bottom_button_title_text = 2131755466;
        key_liveness_home_agreementpage_bottom_title_text = 2131755467;
        key_liveness_home_agreementpage_top_title_text = 2131755468;
        key_liveness_home_back_highlight = 2131755469;
        key_liveness_home_back_normal = 2131755470;
        key_liveness_home_background_color1 = 2131755471;
        key_liveness_home_background_color2 = 2131755472;
        key_liveness_home_camera_parameter_text = 2131755473;
        key_liveness_home_close = 2131755474;
        key_liveness_home_close_white = 2131755475;
        key_liveness_home_closer_prompt_image_text = 2131755476;
        key_liveness_home_closer_prompt_text = 2131755477;
        key_liveness_home_credit_text = 2131755478;
        key_liveness_home_custom_prompt_background_color = 2131755479;
        key_liveness_home_custom_prompt_text_color = 2131755480;
        key_liveness_home_device_vertical_remind_color = 2131755481;
        key_liveness_home_dynamic_action_prompt_text = 2131755482;
        key_liveness_home_dynamic_action_timeout_text = 2131755483;
        key_liveness_home_dynamic_action_wrong_text = 2131755484;
        key_liveness_home_dynamic_blink_text = 2131755485;
        key_liveness_home_dynamic_flash_prompt_text = 2131755486;
        key_liveness_home_dynamic_nod_text = 2131755487;
        key_liveness_home_dynamic_open_mouth_text = 2131755488;
        key_liveness_home_dynamic_shake_head_text = 2131755489;
        key_liveness_home_exit_popupwindow_cancel_text = 2131755490;
        key_liveness_home_exit_popupwindow_sure_text = 2131755491;
        key_liveness_home_failed_remind_text_color = 2131755492;
        key_liveness_home_normal_remind_text_color = 2131755493;
        key_liveness_home_progressbar_color = 2131755494;
        // Each name with an upper-case letter after "prompt" sorts before
        // key_liveness_home_prompt_text, because upper-case letters precede the underscore. That
        // field therefore gets 2131755515, directly after key_liveness_home_promptWait_text at
        // 2131755514.
        key_liveness_home_promptBlink_text = 2131755495;
        key_liveness_home_promptBrighter_text = 2131755496;
        key_liveness_home_promptCloser_text = 2131755497;
        key_liveness_home_promptDarker_text = 2131755498;
        key_liveness_home_promptEnvBrighter_text = 2131755499;
        key_liveness_home_promptEnvDarker_text = 2131755500;
        key_liveness_home_promptFaceErea_text = 2131755501;
        key_liveness_home_promptFrontalEye_text = 2131755502;
        key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131755503;
        key_liveness_home_promptFrontalFace_text = 2131755504;
        key_liveness_home_promptFurther_text = 2131755505;
        key_liveness_home_promptNoBacklighting_text = 2131755506;
        key_liveness_home_promptNoEyesOcclusion_text = 2131755507;
        key_liveness_home_promptNoMouthOcclusion_text = 2131755508;
        key_liveness_home_promptNod_text = 2131755509;
        key_liveness_home_promptOpenMouth_text = 2131755510;
        key_liveness_home_promptRightPose_text = 2131755511;
        key_liveness_home_promptShakeHead_text = 2131755512;
        key_liveness_home_promptStayStill_text = 2131755513;
        key_liveness_home_promptWait_text = 2131755514;
        key_liveness_home_prompt_text = 2131755515;
        key_liveness_home_scrn_authorized_reject_button_text = 2131755516;
        key_liveness_home_scrn_authorized_reject_text = 2131755517;
        key_liveness_home_vertical_remind = 2131755518;
        key_liveness_liveness_custom_prompt_color = 2131755519;
        key_liveness_logo_icon = 2131755520;
        key_liveness_too_bright_text = 2131755521;
        key_meglive_eye_blink_m4a = 2131755522;
        key_meglive_mouth_open_m4a = 2131755523;
        key_meglive_pitch_down_m4a = 2131755524;
        key_meglive_well_done_m4a = 2131755525;
        key_meglive_yaw_m4a = 2131755526;
        // key_mouth_ and key_nod_ names follow key_meglive_ because "mo" sorts after "me" and n
        // after m, so they continue the run at 2131755527 to 2131755530.
        key_mouth_close = 2131755527;
        key_mouth_open = 2131755528;
        key_nod_down = 2131755529;
        key_nod_up = 2131755530;
        key_shakehead_left = 2131755531;
        // This is the last and highest value in the block, 2131755532. The next id above it
        // anywhere in the class is 2131755605 for megvii_dialog_cancel, consistent with "key_"
        // sorting before "megvii_".
        key_shakehead_right = 2131755532;
    }

    /**
     * Private and empty, so no code outside the class can create an instance. Together with the
     * final class, this makes the static fields the class's whole use.
     */
    private R$string() {
    }
}

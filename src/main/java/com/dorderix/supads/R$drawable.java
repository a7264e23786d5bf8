/*
 * Maps drawable names to the integer resource identifiers that the Android resource system uses to
 * find each image, shape or selector at run time. Code passes these constants to framework calls
 * that take a resource ID, such as Resources.getDrawable, ImageView.setImageResource or
 * View.setBackgroundResource, and the framework resolves the number to a drawable entry in the
 * packaged resource table. The class holds only public static final int fields with literal
 * initializers, so it has no methods, no mutable state and no required call order. Because each
 * initializer is a constant expression, javac copies the number straight into every class that
 * reads it. A class compiled against an older copy of this table therefore keeps the old numbers
 * until it is recompiled.
 */
package com.dorderix.supads;

/**
 * Every member is a static constant and nothing here needs an instance, so code reads the values
 * directly, as in R$drawable.tt_close_btn. Java allows the dollar sign in an identifier, so the
 * class name is legal as written. Field names must be valid Java identifiers, which is why the
 * drawable names use underscores and never hyphens or dots.
 */
public final class R$drawable {
  /**
   * Android lays out a resource ID as 0xPPTTEEEE: one byte for the package, one for the resource
   * type, and sixteen bits for the entry index within that type. Traced on this value, 0x7f0802c1
   * splits into package 0x7f, type 0x08 and entry 0x02c1, which is 705 in decimal. A lookup with
   * an ID whose package or type bytes match nothing in the loaded table fails with
   * Resources.NotFoundException, so a value must never be edited by hand.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0802c1;
  
  /**
   * Fields are sorted by name, not by value. Here 0x7f0802ae is lower than the 0x7f0802c1 above it
   * even though its name sorts later, so the position of a field says nothing about its number.
   * Code must never compute one ID from a neighbouring field.
   */
  public static final int abc_action_bar_item_background_material = 0x7f0802ae;
  
  public static final int abc_btn_borderless_material = 0x7f080262;
  
  public static final int abc_btn_check_material = 0x7f080263;
  
  /**
   * The numeric suffix is only part of the name and plays no part in the value. This field and the
   * next differ by exactly one (0x7f0802c2 and 0x7f0802c3) although their suffixes differ by
   * fifteen. Arithmetic on suffixes will not reach a real ID.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0802c2;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0802c3;
  
  public static final int abc_btn_colored_material = 0x7f080264;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f080265;
  
  public static final int abc_btn_radio_material = 0x7f080266;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0802c4;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0802c5;
  
  /**
   * The same holds for this pair: 0x7f0802c6 and 0x7f0802c7 are consecutive while the suffixes
   * 00001 and 00012 are not. To reach either drawable, reference its field by name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0802c6;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0802c7;
  
  public static final int abc_cab_background_internal_bg = 0x7f080267;
  
  public static final int abc_cab_background_top_material = 0x7f080268;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0802c8;
  
  public static final int abc_control_background_material = 0x7f0802af;
  
  public static final int abc_dialog_material_background = 0x7f080269;
  
  public static final int abc_edit_text_material = 0x7f08026a;
  
  public static final int abc_ic_ab_back_material = 0x7f08026b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08026c;
  
  public static final int abc_ic_clear_material = 0x7f08026d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0802c9;
  
  public static final int abc_ic_go_search_api_material = 0x7f08026e;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0802ca;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0802cb;
  
  public static final int abc_ic_menu_overflow_material = 0x7f08026f;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0802cc;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0802cd;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0802ce;
  
  public static final int abc_ic_search_api_material = 0x7f080270;
  
  /**
   * The six star fields below share a prefix but not a numeric run by size. They sit at 0x02cf
   * through 0x02d4, and several other abc entries share that same span of entry numbers. Pick the
   * field by its full name.
   */
  public static final int abc_ic_star_black_16dp = 0x7f0802cf;
  
  public static final int abc_ic_star_black_36dp = 0x7f0802d0;
  
  public static final int abc_ic_star_black_48dp = 0x7f0802d1;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f0802d2;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f0802d3;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f0802d4;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080271;
  
  public static final int abc_item_background_holo_dark = 0x7f080272;
  
  public static final int abc_item_background_holo_light = 0x7f080273;
  
  public static final int abc_list_divider_material = 0x7f080274;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f0802d5;
  
  public static final int abc_list_focused_holo = 0x7f0802d6;
  
  public static final int abc_list_longpressed_holo = 0x7f0802d7;
  
  public static final int abc_list_pressed_holo_dark = 0x7f0802d8;
  
  public static final int abc_list_pressed_holo_light = 0x7f0802d9;
  
  /**
   * Entries in the 0x0275 to 0x0284 run hold the remaining abc drawables. Their IDs rise with
   * their names only by accident of where they sit, and the run stops at abc_vector_test (0x0284);
   * the next abc values in name order jump back and forth between the 0x027x and 0x02dx ranges.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080275;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080276;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0802da;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f0802db;
  
  public static final int abc_list_selector_holo_dark = 0x7f080277;
  
  public static final int abc_list_selector_holo_light = 0x7f080278;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0802dc;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f0802dd;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080279;
  
  public static final int abc_ratingbar_material = 0x7f08027a;
  
  public static final int abc_ratingbar_small_material = 0x7f08027b;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0802de;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0802df;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0802e0;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0802e1;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0802e2;
  
  public static final int abc_seekbar_thumb_material = 0x7f08027c;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f08027d;
  
  public static final int abc_seekbar_track_material = 0x7f08027e;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0802e3;
  
  public static final int abc_spinner_textfield_background_material = 0x7f08027f;
  
  public static final int abc_switch_thumb_material = 0x7f080280;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f0802e4;
  
  public static final int abc_tab_indicator_material = 0x7f080281;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0802e5;
  
  public static final int abc_text_cursor_material = 0x7f080282;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0802e6;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0802e7;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0802e8;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0802e9;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0802ea;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0802eb;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0802ec;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0802ed;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0802ee;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0802ef;
  
  public static final int abc_textfield_search_material = 0x7f080283;
  
  /**
   * This is the last abc-prefixed field. Like every other field here it is a plain constant, so
   * renaming it means changing the drawable's resource name and recompiling every class that reads
   * it; otherwise those classes keep the inlined number.
   */
  public static final int abc_vector_test = 0x7f080284;
  
  /**
   * This field and the next take entries 0x02f2 and 0x02f3, that is 754 and 755, right after
   * live_loading_background at 0x02f1. The live_loading pair and these two form the run 0x02f0 to
   * 0x02f3.
   */
  public static final int bg_round_blue = 0x7f0802f2;
  
  public static final int bg_round_white = 0x7f0802f3;
  
  /**
   * The two gdt-prefixed fields take entries 0x0371 and 0x0372 (881 and 882). These fall between
   * ttdownloader_icon_yes at 0x0370 and tt_ad_logo at 0x0373, so one run of numbers can mix
   * prefixes that sort far apart by name.
   */
  public static final int gdt_ic_express_pause = 0x7f080371;
  
  public static final int gdt_ic_express_play = 0x7f080372;
  
  /**
   * Unlike the other fields, this one and the next carry type byte 0x06 instead of 0x08. Tracing
   * 0x7f060059 gives package 0x7f, type 0x06 and entry 0x0059. The lookup is made with the full
   * ID, so the framework resolves it in the type-0x06 table even though the constant sits in this
   * class. Code that checks the type byte before loading will treat these two apart from the rest.
   */
  public static final int ic_launcher_background = 0x7f060059;
  
  public static final int ic_launcher_foreground = 0x7f06005a;
  
  /**
   * The live_loading pair uses entries 0x02f0 and 0x02f1, directly below the bg_round fields.
   * Resolution still depends only on the number, whatever the prefix.
   */
  public static final int live_loading_anim = 0x7f0802f0;
  
  public static final int live_loading_background = 0x7f0802f1;
  
  /**
   * Notification drawables are split across two ranges. Some use 0x01ee to 0x01f3 and others
   * 0x0253 and 0x025d to 0x0261, so a lookup must use the individual field and never assume one
   * range holds the whole group.
   */
  public static final int notification_action_background = 0x7f080253;
  
  public static final int notification_bg = 0x7f0801ee;
  
  public static final int notification_bg_low = 0x7f0801ef;
  
  public static final int notification_bg_low_normal = 0x7f08025d;
  
  public static final int notification_bg_low_pressed = 0x7f08025e;
  
  public static final int notification_bg_normal = 0x7f08025f;
  
  public static final int notification_bg_normal_pressed = 0x7f080260;
  
  /**
   * The four fields from here to notification_tile_bg run 0x01f0 to 0x01f3, after notification_bg
   * (0x01ee) and notification_bg_low (0x01ef). That makes 0x01ee to 0x01f3 one unbroken run of
   * six.
   */
  public static final int notification_icon_background = 0x7f0801f0;
  
  public static final int notification_template_icon_bg = 0x7f0801f1;
  
  public static final int notification_template_icon_low_bg = 0x7f0801f2;
  
  public static final int notification_tile_bg = 0x7f0801f3;
  
  public static final int notify_panel_notification_icon_bg = 0x7f080261;
  
  /**
   * Most supads-prefixed fields form one unbroken run from 0x02f4 here to 0x033b at
   * supads_vip_header, in name order. Four exchange icons further down break the pattern.
   */
  public static final int supads_check_agree_pp_ua_selector = 0x7f0802f4;
  
  public static final int supads_comment_header = 0x7f0802f5;
  
  /**
   * The suffixes bird, dots, niuniu, noya, rain, show and snowy recur on the
   * supads_round_button_5star fields. Each suffix pairs one header drawable with one button
   * drawable by name only. The IDs of a pair are unrelated: this header is 0x02f6 and the matching
   * button is 0x031f.
   */
  public static final int supads_comment_header_bird = 0x7f0802f6;
  
  public static final int supads_comment_header_dots = 0x7f0802f7;
  
  public static final int supads_comment_header_niuniu = 0x7f0802f8;
  
  public static final int supads_comment_header_noya = 0x7f0802f9;
  
  public static final int supads_comment_header_rain = 0x7f0802fa;
  
  public static final int supads_comment_header_show = 0x7f0802fb;
  
  public static final int supads_comment_header_snowy = 0x7f0802fc;
  
  public static final int supads_edittext_bottom_line = 0x7f0802fd;
  
  public static final int supads_enjoy_vip_open = 0x7f0802fe;
  
  public static final int supads_ic_about = 0x7f0802ff;
  
  public static final int supads_ic_adscore = 0x7f080300;
  
  public static final int supads_ic_backward = 0x7f080301;
  
  public static final int supads_ic_check_circle = 0x7f080302;
  
  public static final int supads_ic_check_circle_blue_checked = 0x7f080303;
  
  public static final int supads_ic_check_circle_blue_unchecked = 0x7f080304;
  
  public static final int supads_ic_check_circle_green = 0x7f080305;
  
  public static final int supads_ic_close = 0x7f080306;
  
  public static final int supads_ic_close_circle = 0x7f080307;
  
  public static final int supads_ic_comment = 0x7f080308;
  
  public static final int supads_ic_crown = 0x7f080309;
  
  public static final int supads_ic_crown_black_16 = 0x7f08030a;
  
  public static final int supads_ic_crown_gold_16 = 0x7f08030b;
  
  public static final int supads_ic_del_account = 0x7f08030c;
  
  /**
   * The four exchange icons take 0x03db to 0x03de, outside the 0x02f4 to 0x033b run that holds the
   * other supads fields. The number one above 0x030c (supads_ic_del_account) is 0x030d,
   * supads_ic_feedback, not one of these.
   */
  public static final int supads_ic_exchange_1 = 0x7f0803db;
  
  public static final int supads_ic_exchange_2 = 0x7f0803dc;
  
  public static final int supads_ic_exchange_3 = 0x7f0803dd;
  
  public static final int supads_ic_exchange_4 = 0x7f0803de;
  
  public static final int supads_ic_feedback = 0x7f08030d;
  
  public static final int supads_ic_permission = 0x7f08030e;
  
  public static final int supads_ic_personalize = 0x7f08030f;
  
  public static final int supads_ic_pp = 0x7f080310;
  
  public static final int supads_ic_sdk_collect = 0x7f080311;
  
  public static final int supads_ic_ua = 0x7f080312;
  
  public static final int supads_ic_user = 0x7f080313;
  
  public static final int supads_ic_user_collect = 0x7f080314;
  
  public static final int supads_ic_vertical_block = 0x7f080315;
  
  public static final int supads_ic_wxpay = 0x7f080316;
  
  public static final int supads_image_account_avatar = 0x7f080317;
  
  public static final int supads_image_account_fit_avatar = 0x7f080318;
  
  public static final int supads_image_account_header = 0x7f080319;
  
  public static final int supads_image_account_header2 = 0x7f08031a;
  
  public static final int supads_image_vip_right_items = 0x7f08031b;
  
  public static final int supads_pic_vipicon = 0x7f08031c;
  
  public static final int supads_radio_vip_selector = 0x7f08031d;
  
  /**
   * Each 5star button variant follows its base entry one by one: 0x031e here, then 0x031f to
   * 0x0325 for the seven suffixed forms. The order matches the header fields' suffix order, but
   * any code that picks a variant should map each suffix to its own field rather than add an
   * offset.
   */
  public static final int supads_round_button_5star = 0x7f08031e;
  
  public static final int supads_round_button_5star_bird = 0x7f08031f;
  
  public static final int supads_round_button_5star_dots = 0x7f080320;
  
  public static final int supads_round_button_5star_niuniu = 0x7f080321;
  
  public static final int supads_round_button_5star_noya = 0x7f080322;
  
  public static final int supads_round_button_5star_rain = 0x7f080323;
  
  public static final int supads_round_button_5star_show = 0x7f080324;
  
  public static final int supads_round_button_5star_snowy = 0x7f080325;
  
  public static final int supads_round_button_adscore = 0x7f080326;
  
  public static final int supads_round_button_agree = 0x7f080327;
  
  public static final int supads_round_button_commit = 0x7f080328;
  
  public static final int supads_round_button_disagree = 0x7f080329;
  
  public static final int supads_round_button_pay = 0x7f08032a;
  
  public static final int supads_round_button_prime = 0x7f08032b;
  
  public static final int supads_round_button_white = 0x7f08032c;
  
  /**
   * The supads_round_* background fields keep climbing by one from 0x032d to 0x033a. Inserting a
   * new drawable with a name in this range would renumber the later entries in a rebuilt table.
   * Only the inlined constants in already compiled classes would then be stale.
   */
  public static final int supads_round_colors = 0x7f08032d;
  
  public static final int supads_round_dialog_adscore = 0x7f08032e;
  
  public static final int supads_round_dialog_adscore_item = 0x7f08032f;
  
  public static final int supads_round_dialog_comment = 0x7f080330;
  
  public static final int supads_round_dialog_exit = 0x7f080331;
  
  public static final int supads_round_dialog_login = 0x7f080332;
  
  public static final int supads_round_gray5 = 0x7f080333;
  
  public static final int supads_round_gray_10 = 0x7f080334;
  
  public static final int supads_round_logout = 0x7f080335;
  
  public static final int supads_round_orange = 0x7f080336;
  
  public static final int supads_round_transparent = 0x7f080337;
  
  public static final int supads_round_transparent_20 = 0x7f080338;
  
  public static final int supads_round_yellow_10 = 0x7f080339;
  
  public static final int supads_round_yellow_20 = 0x7f08033a;
  
  public static final int supads_vip_header = 0x7f08033b;
  
  /**
   * The two tooltip frames, at 0x029d and 0x029e, sit below every supads value and far from the
   * abc runs. This is one more case where name order and number order split.
   */
  public static final int tooltip_frame_dark = 0x7f08029d;
  
  public static final int tooltip_frame_light = 0x7f08029e;
  
  /**
   * The tt-prefixed drawables use two ranges. Some use 0x033c to 0x0365, right after the supads
   * run, and others use 0x0373 to 0x03da. This one is 0x033c, while tt_ad_logo below jumps to
   * 0x0373, so neighbouring tt fields can be more than fifty entries apart.
   */
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f08033c;
  
  public static final int tt_ad_logo = 0x7f080373;
  
  public static final int tt_ad_logo_backup = 0x7f080374;
  
  public static final int tt_ad_logo_new = 0x7f080375;
  
  public static final int tt_ad_logo_small = 0x7f080376;
  
  public static final int tt_ad_skip_btn_bg = 0x7f08033d;
  
  /**
   * The three adapter logo fields are consecutive at 0x0377 to 0x0379 and fall inside the higher
   * tt range, next to tt_ad_logo_small at 0x0376.
   */
  public static final int tt_adapter_baidu_logo = 0x7f080377;
  
  public static final int tt_adapter_gdt_logo = 0x7f080378;
  
  public static final int tt_adapter_ks_logo = 0x7f080379;
  
  public static final int tt_adl_action_bg = 0x7f08033e;
  
  public static final int tt_adl_action_new_bg = 0x7f08033f;
  
  public static final int tt_adl_download_progress_bar_horizontal = 0x7f080340;
  
  public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f080341;
  
  public static final int tt_adl_install_action_bg = 0x7f080342;
  
  public static final int tt_app_detail_back_btn = 0x7f08037a;
  
  public static final int tt_app_detail_black = 0x7f08037b;
  
  public static final int tt_app_detail_info = 0x7f08037c;
  
  public static final int tt_appdownloader_action_bg = 0x7f080343;
  
  public static final int tt_appdownloader_action_new_bg = 0x7f080344;
  
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080345;
  
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f080346;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080347;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080348;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080349;
  
  public static final int tt_arrow_down = 0x7f08037d;
  
  public static final int tt_arrow_left = 0x7f08037e;
  
  public static final int tt_arrow_right = 0x7f08037f;
  
  public static final int tt_arrow_up = 0x7f080380;
  
  public static final int tt_back_video = 0x7f080381;
  
  public static final int tt_blue_hand = 0x7f080382;
  
  /**
   * The fields in the lower tt range, such as this one at 0x034a, are interleaved by name with
   * fields in the higher range, such as tt_close_btn at 0x0383 just below. Sorting these fields by
   * value will not keep their name order.
   */
  public static final int tt_browser_progress_style = 0x7f08034a;
  
  public static final int tt_close_btn = 0x7f080383;
  
  public static final int tt_close_move_details_normal = 0x7f080384;
  
  public static final int tt_copy_privacy_url_btn = 0x7f080385;
  
  public static final int tt_coupon_bg = 0x7f080386;
  
  public static final int tt_dislike_icon = 0x7f080387;
  
  public static final int tt_dislike_icon2 = 0x7f080388;
  
  public static final int tt_dislike_icon_inter_night = 0x7f080389;
  
  public static final int tt_dislike_icon_night = 0x7f08038a;
  
  public static final int tt_download_btn_bg = 0x7f08038b;
  
  public static final int tt_download_dialog_btn_bg = 0x7f08038c;
  
  public static final int tt_ecomm_page_backup_img = 0x7f08038d;
  
  public static final int tt_ecomm_page_btn_bg = 0x7f08038e;
  
  public static final int tt_ecomm_page_line = 0x7f08038f;
  
  public static final int tt_enlarge_video = 0x7f080390;
  
  public static final int tt_forward_video = 0x7f080391;
  
  public static final int tt_ic_back_light = 0x7f08034b;
  
  public static final int tt_ic_top_again_bg = 0x7f08034c;
  
  public static final int tt_ic_top_arrow_right = 0x7f08034d;
  
  public static final int tt_icon_live_video = 0x7f080392;
  
  public static final int tt_im_fs_handle = 0x7f080393;
  
  public static final int tt_im_fs_tip = 0x7f080394;
  
  public static final int tt_live_ad_loading_btn_status = 0x7f080395;
  
  public static final int tt_live_ad_status_icon = 0x7f080396;
  
  public static final int tt_live_avatar_bg = 0x7f080397;
  
  public static final int tt_live_feed_status_icon = 0x7f080398;
  
  public static final int tt_live_icon_red = 0x7f080399;
  
  public static final int tt_live_loading = 0x7f08039a;
  
  public static final int tt_live_video_loading_progress = 0x7f08034e;
  
  public static final int tt_lu_backup_img = 0x7f08039b;
  
  public static final int tt_mute = 0x7f08039c;
  
  public static final int tt_new_pause_video = 0x7f08039d;
  
  public static final int tt_new_play_video = 0x7f08039e;
  
  public static final int tt_normalscreen_loading = 0x7f08039f;
  
  public static final int tt_open_app_detail_download_btn_bg = 0x7f0803a0;
  
  public static final int tt_open_app_detail_list_item = 0x7f0803a1;
  
  public static final int tt_play_movebar_textpage = 0x7f08034f;
  
  public static final int tt_playable_btn_bk = 0x7f080350;
  
  public static final int tt_playable_game_icon = 0x7f0803a2;
  
  public static final int tt_ratingbar_empty_star2 = 0x7f0803a3;
  
  public static final int tt_ratingbar_full_star2 = 0x7f0803a4;
  
  public static final int tt_refreshing_video_textpage = 0x7f080351;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f0803a5;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f0803a6;
  
  public static final int tt_retain_gift = 0x7f0803a7;
  
  public static final int tt_reward_again_gift = 0x7f0803a8;
  
  /**
   * Fields such as this one (0x0352) and tt_reward_chest_btn_bg (0x0353) sit in the lower range,
   * while the reward fields around them, like tt_reward_chest_box at 0x03ab, sit in the higher
   * one. The reward group is therefore not one block of numbers.
   */
  public static final int tt_reward_auth_gold_icon = 0x7f080352;
  
  public static final int tt_reward_box_time_bg = 0x7f0803a9;
  
  public static final int tt_reward_browse_multi_icon = 0x7f0803aa;
  
  public static final int tt_reward_chest_box = 0x7f0803ab;
  
  public static final int tt_reward_chest_btn_bg = 0x7f080353;
  
  public static final int tt_reward_chest_gift2 = 0x7f0803ac;
  
  public static final int tt_reward_chest_gift_open2 = 0x7f0803ad;
  
  public static final int tt_reward_chest_tip = 0x7f080354;
  
  public static final int tt_reward_coin = 0x7f0803ae;
  
  public static final int tt_reward_dislike_icon = 0x7f0803af;
  
  public static final int tt_reward_full_feedback = 0x7f0803b0;
  
  public static final int tt_reward_full_mute = 0x7f0803b1;
  
  public static final int tt_reward_full_unmute = 0x7f0803b2;
  
  public static final int tt_right_arrow = 0x7f0803b3;
  
  public static final int tt_saas_close = 0x7f0803b4;
  
  public static final int tt_shadow_fullscreen_top = 0x7f0803b5;
  
  public static final int tt_shop_page_red_bag = 0x7f0803b6;
  
  public static final int tt_shop_page_return = 0x7f0803b7;
  
  public static final int tt_shrink_fullscreen = 0x7f0803b8;
  
  public static final int tt_shrink_video = 0x7f0803b9;
  
  public static final int tt_skip_btn = 0x7f0803ba;
  
  /**
   * The splash fields here through tt_splash_card_shake run 0x0355 to 0x035b in the lower range.
   * The splash fields from tt_splash_click_bar_go onward take 0x03bb to 0x03ce in the higher
   * range.
   */
  public static final int tt_splash_ad_backup_bg = 0x7f080355;
  
  public static final int tt_splash_ad_backup_btn_bg = 0x7f080356;
  
  public static final int tt_splash_arrow = 0x7f080357;
  
  public static final int tt_splash_card_btn_bg = 0x7f080358;
  
  public static final int tt_splash_card_close = 0x7f080359;
  
  public static final int tt_splash_card_feedback_bg = 0x7f08035a;
  
  public static final int tt_splash_card_shake = 0x7f08035b;
  
  public static final int tt_splash_click_bar_go = 0x7f0803bb;
  
  public static final int tt_splash_hand = 0x7f0803bc;
  
  public static final int tt_splash_hand2 = 0x7f0803bd;
  
  public static final int tt_splash_hand3 = 0x7f0803be;
  
  public static final int tt_splash_mute = 0x7f0803bf;
  
  public static final int tt_splash_rock = 0x7f0803c0;
  
  public static final int tt_splash_shake_hand = 0x7f0803c1;
  
  public static final int tt_splash_slide_right_bg = 0x7f0803c2;
  
  public static final int tt_splash_slide_right_circle = 0x7f0803c3;
  
  public static final int tt_splash_slide_up_10 = 0x7f0803c4;
  
  public static final int tt_splash_slide_up_arrow = 0x7f0803c5;
  
  public static final int tt_splash_slide_up_bg = 0x7f0803c6;
  
  public static final int tt_splash_slide_up_circle = 0x7f0803c7;
  
  public static final int tt_splash_slide_up_finger = 0x7f0803c8;
  
  public static final int tt_splash_twist = 0x7f0803c9;
  
  public static final int tt_splash_unlock_btn_bg = 0x7f0803ca;
  
  public static final int tt_splash_unlock_icon_empty = 0x7f0803cb;
  
  public static final int tt_splash_unlock_image_arrow = 0x7f0803cc;
  
  public static final int tt_splash_unlock_image_go = 0x7f0803cd;
  
  public static final int tt_splash_unmute = 0x7f0803ce;
  
  public static final int tt_star = 0x7f0803cf;
  
  public static final int tt_star_empty_bg = 0x7f0803d0;
  
  public static final int tt_star_full_bg = 0x7f0803d1;
  
  public static final int tt_star_thick = 0x7f0803d2;
  
  public static final int tt_stop_movebar_textpage = 0x7f08035c;
  
  public static final int tt_suggestion_logo = 0x7f0803d3;
  
  public static final int tt_tooltip_people = 0x7f0803d4;
  
  /**
   * The six ugen fields run 0x035d to 0x0362 in the lower range. They sit between
   * tt_stop_movebar_textpage at 0x035c and tt_video_loading_progress_bar at 0x0363, so this
   * stretch of the lower range is unbroken even though the names sort far apart.
   */
  public static final int tt_ugen_back = 0x7f08035d;
  
  public static final int tt_ugen_close = 0x7f08035e;
  
  public static final int tt_ugen_logo = 0x7f08035f;
  
  public static final int tt_ugen_muted = 0x7f080360;
  
  public static final int tt_ugen_rating_star = 0x7f080361;
  
  public static final int tt_ugen_unmuted = 0x7f080362;
  
  public static final int tt_unmute = 0x7f0803d5;
  
  public static final int tt_user = 0x7f0803d6;
  
  public static final int tt_video_close_drawable = 0x7f0803d7;
  
  public static final int tt_video_loading_progress_bar = 0x7f080363;
  
  public static final int tt_white_hand = 0x7f0803d8;
  
  public static final int tt_white_righterbackicon_titlebar = 0x7f0803d9;
  
  public static final int tt_white_slide_up = 0x7f0803da;
  
  /**
   * The two wriggle fields, 0x0364 and 0x0365, close the lower tt range. The ttdownloader run that
   * follows starts at 0x0366, so the lower tt range and the ttdownloader fields form one
   * continuous sequence of numbers.
   */
  public static final int tt_wriggle_union = 0x7f080364;
  
  public static final int tt_wriggle_union_white = 0x7f080365;
  
  /**
   * The ttdownloader fields run 0x0366 to 0x0370 in name order, which makes eleven consecutive
   * entries. That run ends one below the first gdt field at 0x0371.
   */
  public static final int ttdownloader_bg_appinfo_btn = 0x7f080366;
  
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f080367;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f080368;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f080369;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f08036a;
  
  public static final int ttdownloader_bg_transparent = 0x7f08036b;
  
  public static final int ttdownloader_bg_white_corner = 0x7f08036c;
  
  public static final int ttdownloader_dash_line = 0x7f08036d;
  
  public static final int ttdownloader_icon_back_arrow = 0x7f08036e;
  
  public static final int ttdownloader_icon_download = 0x7f08036f;
  
  /**
   * This is the last field by name but not the largest value. That is supads_ic_exchange_4 at
   * 0x7f0803de, and this one is 0x7f080370. Code must take neither the first nor the last field as
   * a bound on the range of drawable IDs.
   */
  public static final int ttdownloader_icon_yes = 0x7f080370;
}

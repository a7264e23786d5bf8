/*
 * Holds 117 named int constants for dimen resources, each declared public static final with a
 * literal value, which makes it a compile-time constant that javac copies into every class that
 * reads it. No methods, fields or run-time state exist beside them, so a reader gets a number only
 * by naming the field. Because the values are constant expressions and all distinct, they can
 * serve as case labels in a single switch. Every value carries the upper half 0x7f07, while
 * DrawableIds uses 0x7f08, so no number here equals any number there. Since callers hold inlined
 * copies, changing a value here reaches compiled callers only after they are rebuilt.
 */
package app.resources;

/**
 * Resource IDs for @dimen elements.
 */
public final class DimenIds {

	/**
	 * The first entry is 0x7f070006, so 0x7f070000 through 0x7f070005 belong to no field in this
	 * class. From this line down to abc_text_size_title_material_toolbar the run is unbroken: 78
	 * entries from 0x06 to 0x53, rising by one per line.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070006;
	/**
	 * Two orders hold together across the whole class: names run in ASCII order, and each value is
	 * greater than the one on the line above. Here content_inset_material precedes
	 * content_inset_with_nav because m sorts before w, and its value 0x06 is one less than 0x07.
	 */
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070007;
	public static final int abc_action_bar_default_height_material = 0x7f070008;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070009;
	public static final int abc_action_bar_default_padding_start_material = 0x7f07000a;
	public static final int abc_action_bar_elevation_material = 0x7f07000b;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000c;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000d;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000e;
	public static final int abc_action_bar_stacked_max_height = 0x7f07000f;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f070010;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070011;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070012;
	public static final int abc_action_button_min_height_material = 0x7f070013;
	public static final int abc_action_button_min_width_material = 0x7f070014;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070015;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070016;
	public static final int abc_alert_dialog_button_dimen = 0x7f070017;
	public static final int abc_button_inset_horizontal_material = 0x7f070018;
	public static final int abc_button_inset_vertical_material = 0x7f070019;
	public static final int abc_button_padding_horizontal_material = 0x7f07001a;
	public static final int abc_button_padding_vertical_material = 0x7f07001b;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f07001c;
	/**
	 * The uppercase D does not disturb the ASCII order, because the comparison with the next name
	 * is already decided earlier: config against control, where f sorts before t.
	 */
	public static final int abc_config_prefDialogWidth = 0x7f07001d;
	public static final int abc_control_corner_material = 0x7f07001e;
	public static final int abc_control_inset_material = 0x7f07001f;
	public static final int abc_control_padding_material = 0x7f070020;
	public static final int abc_dialog_corner_radius_material = 0x7f070021;
	public static final int abc_dialog_fixed_height_major = 0x7f070022;
	public static final int abc_dialog_fixed_height_minor = 0x7f070023;
	public static final int abc_dialog_fixed_width_major = 0x7f070024;
	public static final int abc_dialog_fixed_width_minor = 0x7f070025;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070026;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070027;
	public static final int abc_dialog_min_width_major = 0x7f070028;
	public static final int abc_dialog_min_width_minor = 0x7f070029;
	public static final int abc_dialog_padding_material = 0x7f07002a;
	public static final int abc_dialog_padding_top_material = 0x7f07002b;
	public static final int abc_dialog_title_divider_material = 0x7f07002c;
	public static final int abc_disabled_alpha_material_dark = 0x7f07002d;
	public static final int abc_disabled_alpha_material_light = 0x7f07002e;
	public static final int abc_dropdownitem_icon_width = 0x7f07002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f070030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f070031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070033;
	public static final int abc_edit_text_inset_top_material = 0x7f070034;
	public static final int abc_floating_window_z = 0x7f070035;
	public static final int abc_list_item_height_large_material = 0x7f070036;
	public static final int abc_list_item_height_material = 0x7f070037;
	public static final int abc_list_item_height_small_material = 0x7f070038;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070039;
	public static final int abc_panel_menu_list_width = 0x7f07003a;
	public static final int abc_progress_bar_height_material = 0x7f07003b;
	public static final int abc_search_view_preferred_height = 0x7f07003c;
	public static final int abc_search_view_preferred_width = 0x7f07003d;
	public static final int abc_seekbar_track_background_height_material = 0x7f07003e;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07003f;
	public static final int abc_select_dialog_padding_start_material = 0x7f070040;
	public static final int abc_switch_padding = 0x7f070041;
	public static final int abc_text_size_body_1_material = 0x7f070042;
	public static final int abc_text_size_body_2_material = 0x7f070043;
	public static final int abc_text_size_button_material = 0x7f070044;
	public static final int abc_text_size_caption_material = 0x7f070045;
	public static final int abc_text_size_display_1_material = 0x7f070046;
	public static final int abc_text_size_display_2_material = 0x7f070047;
	public static final int abc_text_size_display_3_material = 0x7f070048;
	public static final int abc_text_size_display_4_material = 0x7f070049;
	public static final int abc_text_size_headline_material = 0x7f07004a;
	public static final int abc_text_size_large_material = 0x7f07004b;
	public static final int abc_text_size_medium_material = 0x7f07004c;
	public static final int abc_text_size_menu_header_material = 0x7f07004d;
	public static final int abc_text_size_menu_material = 0x7f07004e;
	public static final int abc_text_size_small_material = 0x7f07004f;
	public static final int abc_text_size_subhead_material = 0x7f070050;
	/**
	 * Within the same prefix, subhead comes before subtitle because h sorts before t, giving
	 * subhead 0x50 and subtitle 0x51.
	 */
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070051;
	public static final int abc_text_size_title_material = 0x7f070052;
	/**
	 * A name that is a prefix of another sorts first, so title_material takes 0x52 and
	 * title_material_toolbar takes 0x53, closing the contiguous abc_ block.
	 */
	public static final int abc_text_size_title_material_toolbar = 0x7f070053;
	/**
	 * The compat_ group starts at 0x61 after the abc_ block ends at 0x53, leaving the 13 values
	 * 0x54 through 0x60 without a field here.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f070061;
	public static final int compat_button_inset_vertical_material = 0x7f070062;
	public static final int compat_button_padding_horizontal_material = 0x7f070063;
	public static final int compat_button_padding_vertical_material = 0x7f070064;
	public static final int compat_control_corner_material = 0x7f070065;
	public static final int compat_notification_large_icon_max_height = 0x7f070066;
	public static final int compat_notification_large_icon_max_width = 0x7f070067;
	/**
	 * A jump from 0x67 to 0xa0 leaves the 56 values 0x68 through 0x9f unassigned in this class.
	 */
	public static final int disabled_alpha_material_dark = 0x7f0700a0;
	public static final int disabled_alpha_material_light = 0x7f0700a1;
	/**
	 * The highlight_ group starts at 0xaf, skipping the 13 values 0xa2 through 0xae. The hint_
	 * entries that follow continue without a break up to 0xb5.
	 */
	public static final int highlight_alpha_material_colored = 0x7f0700af;
	public static final int highlight_alpha_material_dark = 0x7f0700b0;
	public static final int highlight_alpha_material_light = 0x7f0700b1;
	public static final int hint_alpha_material_dark = 0x7f0700b2;
	public static final int hint_alpha_material_light = 0x7f0700b3;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700b4;
	public static final int hint_pressed_alpha_material_light = 0x7f0700b5;
	/**
	 * The largest gap in the class falls here: from 0xb5 to 0x198, leaving the 226 values 0xb6
	 * through 0x197 with no field. Within the notification_ group, large_icon_height at 0x19c
	 * precedes large_icon_width at 0x19d because h sorts before w.
	 */
	public static final int notification_action_icon_size = 0x7f070198;
	public static final int notification_action_text_size = 0x7f070199;
	public static final int notification_big_circle_margin = 0x7f07019a;
	public static final int notification_content_margin_start = 0x7f07019b;
	public static final int notification_large_icon_height = 0x7f07019c;
	public static final int notification_large_icon_width = 0x7f07019d;
	public static final int notification_main_column_padding_top = 0x7f07019e;
	public static final int notification_media_narrow_margin = 0x7f07019f;
	public static final int notification_right_icon_size = 0x7f0701a0;
	public static final int notification_right_side_padding_top = 0x7f0701a1;
	public static final int notification_small_icon_background_padding = 0x7f0701a2;
	public static final int notification_small_icon_size_as_large = 0x7f0701a3;
	public static final int notification_subtext_size = 0x7f0701a4;
	public static final int notification_top_pad = 0x7f0701a5;
	public static final int notification_top_pad_large_text = 0x7f0701a6;
	/**
	 * The tooltip_ group starts at 0x1e5 after the notification_ group ends at 0x1a6, skipping the
	 * 62 values 0x1a7 through 0x1e4.
	 */
	public static final int tooltip_corner_radius = 0x7f0701e5;
	public static final int tooltip_horizontal_padding = 0x7f0701e6;
	public static final int tooltip_margin = 0x7f0701e7;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f0701e8;
	public static final int tooltip_precise_anchor_threshold = 0x7f0701e9;
	public static final int tooltip_vertical_padding = 0x7f0701ea;
	public static final int tooltip_y_offset_non_touch = 0x7f0701eb;
	/**
	 * This last and largest value, 0x7f0701ec, is still below 0x80000000, so every constant in the
	 * class is a positive int and none is zero.
	 */
	public static final int tooltip_y_offset_touch = 0x7f0701ec;
}

/*
 * Copies a long list of ids from R.id into public static final int fields that carry exactly the
 * same names, so callers can write ViewIds.NAME wherever they would write R.id.NAME. The class has
 * no methods and no mutable state, and it never writes or checks a value: each field holds
 * whatever the matching R.id field holds. If an R.id field is a compile-time constant, its copy
 * here is one too, and code compiled against ViewIds inlines that number. Otherwise the value is
 * read from R once, when ViewIds is first initialized. Entries run in code-point order of their
 * names, with uppercase names first.
 */
package app;

/**
 * Being final, the class cannot be subclassed, so no subtype can add or shadow entries. Every
 * member is static and is read through the class name. Each initializer reads only one R.id field
 * and never another ViewIds field, so the textual order in which the JVM runs them cannot change
 * any value. Removing or renaming an R.id entry makes the matching line here fail to compile,
 * which is how a stale copy gets caught.
 */
public final class ViewIds {
  /**
   * Uppercase names come before every lowercase one because 'A' to 'Z' are code points 65 to 90
   * and 'a' to 'z' are 97 to 122. ALT leads the list because 'A' sorts below 'B'. A new name goes
   * in at its code-point position, not by any grouping of meaning.
   */
  public static final int ALT = R.id.ALT;

  /**
   * BOTTOM_END sorts before BOTTOM_START because after the shared "BOTTOM_" the next characters
   * are 'E' (69) and 'S' (83). TOP_END and TOP_START further down follow the same rule.
   */
  public static final int BOTTOM_END = R.id.BOTTOM_END;

  public static final int BOTTOM_START = R.id.BOTTOM_START;

  /**
   * Mixed-case names starting with "Ba" sit between BOTTOM_START and CTRL. Their second character
   * 'a' (97) is above 'O' (79), so they follow BOTTOM_*, and their first character 'B' is below
   * 'C'. Among the four, the suffixes sort as databinding, dragging, swiping, viewholder, because
   * "da" sorts before "dr".
   */
  public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;

  public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;

  public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;

  public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;

  /**
   * The all-uppercase run picks up again here after the mixed-case entries and goes on to
   * TOP_START. Inside it, SHIFT, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS sort by their fourth
   * character: 'F' (70) comes before 'W' (87).
   */
  public static final int CTRL = R.id.CTRL;

  public static final int FUNCTION = R.id.FUNCTION;

  public static final int META = R.id.META;

  public static final int NO_DEBUG = R.id.NO_DEBUG;

  public static final int SHIFT = R.id.SHIFT;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share "SHOW_" and then differ at 'A', then at 'A'
   * against 'R' inside "PA" and "PR". That is why SHOW_PATH comes before SHOW_PROGRESS.
   */
  public static final int SHOW_ALL = R.id.SHOW_ALL;

  public static final int SHOW_PATH = R.id.SHOW_PATH;

  public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

  public static final int SYM = R.id.SYM;

  public static final int TOP_END = R.id.TOP_END;

  public static final int TOP_START = R.id.TOP_START;

  /**
   * The first name that begins with a lowercase letter. Every later name also starts lowercase,
   * which is why no uppercase-initial entry appears after this point. accelerate sorts before
   * accessibility_* because their fourth characters are 'e' and 'e', and then 'l' (108) is below
   * 's' (115).
   */
  public static final int accelerate = R.id.accelerate;

  /**
   * Within "accessibility_", action_clickable_span comes before every custom_action_* entry
   * because 'a' sorts below 'c' right after the shared prefix.
   */
  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  /**
   * The 32 custom-action entries are ordered as text, not as numbers: 0, 1, 10 to 19, 2, 20 to 29,
   * 3, 30, 31, 4 to 9. "_1" comes before "_10" because a string that is a prefix of another sorts
   * first.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  /**
   * _10 follows _1 because "_1" is a prefix of "_10". _10 to _19 then all come before _2, because
   * their character after the underscore, '1' (49), is below '2' (50).
   */
  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  /**
   * _2 starts the second run because every _1x entry has already been placed. It is followed by
   * _20 to _29 for the same prefix reason.
   */
  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  /**
   * _3 is followed only by _30 and _31, so this run has 3 entries, not 11. The suffixes here are 0
   * to 31, which gives 10 single-digit, 10 teen, 10 twenty and 2 thirty entries, 32 in total.
   */
  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  /**
   * _4 to _9 close the group in plain numeric order, because each is a single digit and none is a
   * prefix of another name in the group.
   */
  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * action0 sorts before action_bar because '0' (48) is below '_' (95). Digits after a shared stem
   * always land ahead of underscore suffixes throughout this list.
   */
  public static final int action0 = R.id.action0;

  /**
   * The action_bar_* entries follow action_bar itself by the prefix rule. activity_content,
   * container, root, spinner, subtitle and title then sort by their first differing letter.
   */
  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  /**
   * action_mode_bar comes before action_mode_bar_stub because it is a prefix of it.
   * action_mode_close_button follows because "bar" sorts below "clo".
   */
  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_text = R.id.action_text;

  /**
   * actions comes after every action_* entry because '_' (95) is below 's' (115) at the character
   * where they split.
   */
  public static final int actions = R.id.actions;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  /**
   * actv_tag follows activity_chooser_view_content because the fourth characters differ: 'i' (105)
   * is below 'v' (118).
   */
  public static final int actv_tag = R.id.actv_tag;

  /**
   * The ad_* entries come before add because '_' (95) is below 'd' (100) at the third character.
   * Inside the group, ad_icon_fb precedes ad_icon_image, since 'f' sorts below 'i'.
   */
  public static final int ad_buy_now = R.id.ad_buy_now;

  public static final int ad_choices_container = R.id.ad_choices_container;

  public static final int ad_cta_text = R.id.ad_cta_text;

  public static final int ad_external_link = R.id.ad_external_link;

  public static final int ad_flag = R.id.ad_flag;

  public static final int ad_icon_fb = R.id.ad_icon_fb;

  public static final int ad_icon_image = R.id.ad_icon_image;

  public static final int ad_launch = R.id.ad_launch;

  public static final int ad_progressbar = R.id.ad_progressbar;

  public static final int ad_remaining = R.id.ad_remaining;

  public static final int ad_skip_time = R.id.ad_skip_time;

  public static final int ad_subtitle_text = R.id.ad_subtitle_text;

  public static final int ad_text = R.id.ad_text;

  public static final int ad_title = R.id.ad_title;

  /**
   * add closes the "ad" stem once every ad_* entry is placed. album then follows because 'd' sorts
   * below 'l'.
   */
  public static final int add = R.id.add;

  public static final int album = R.id.album;

  public static final int alertTitle = R.id.alertTitle;

  public static final int aligned = R.id.aligned;

  public static final int all = R.id.all;

  /**
   * always, alwaysHide, alwaysShow and alwaysShowAfterTouch show the prefix rule twice: the bare
   * stem comes first, 'H' (72) is below 'S' (83), and alwaysShow precedes the longer name it
   * begins.
   */
  public static final int always = R.id.always;

  public static final int alwaysHide = R.id.alwaysHide;

  public static final int alwaysShow = R.id.alwaysShow;

  public static final int alwaysShowAfterTouch = R.id.alwaysShowAfterTouch;

  /**
   * animateToEnd comes before animateToStart by 'E' against 'S', the same split seen in
   * jumpToEnd/jumpToStart and transitionToEnd/transitionToStart below.
   */
  public static final int animateToEnd = R.id.animateToEnd;

  public static final int animateToStart = R.id.animateToStart;

  public static final int artist = R.id.artist;

  /**
   * asConfigured comes before asterisk and async because 'C' (67) is below 't' (116) and 'y'
   * (121). An uppercase letter inside a name sorts below every lowercase one.
   */
  public static final int asConfigured = R.id.asConfigured;

  public static final int asterisk = R.id.asterisk;

  public static final int async = R.id.async;

  public static final int attendee_circular_background = R.id.attendee_circular_background;

  /**
   * audioWaveform comes before the audio_* entries because 'W' (87) is below '_' (95).
   */
  public static final int audioWaveform = R.id.audioWaveform;

  public static final int audio_layout = R.id.audio_layout;

  public static final int audio_name = R.id.audio_name;

  public static final int audio_tag = R.id.audio_tag;

  /**
   * audio_tv1 and audio_tv2 form a numbered pair. The same layout/tv1/tv2 shape recurs under
   * bit_rate_, quality_, record_format_, samling_rate_ and sound_track_.
   */
  public static final int audio_tv1 = R.id.audio_tv1;

  public static final int audio_tv2 = R.id.audio_tv2;

  /**
   * auto, autoComplete, autoCompleteToEnd, autoCompleteToStart and then automatic: 'C' (67) is
   * below 'm' (109), so every camel-case extension of "auto" comes before automatic.
   */
  public static final int auto = R.id.auto;

  public static final int autoComplete = R.id.autoComplete;

  public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;

  public static final int autoCompleteToStart = R.id.autoCompleteToStart;

  public static final int automatic = R.id.automatic;

  /**
   * back comes before backward by the prefix rule. barrier, baseline and basic_controls then sort
   * at the third and fourth characters, as "bar" < "bas" and "base" < "basi".
   */
  public static final int back = R.id.back;

  public static final int backward = R.id.backward;

  public static final int barrier = R.id.barrier;

  public static final int baseline = R.id.baseline;

  public static final int basic_controls = R.id.basic_controls;

  public static final int beginning = R.id.beginning;

  /**
   * bit_rate_layout comes before bit_rate_tv1 because 'l' sorts below 't'. tv1 and tv2 then follow
   * by digit.
   */
  public static final int bit_rate_layout = R.id.bit_rate_layout;

  public static final int bit_rate_tv1 = R.id.bit_rate_tv1;

  public static final int bit_rate_tv2 = R.id.bit_rate_tv2;

  public static final int blocking = R.id.blocking;

  /**
   * bottom precedes bottom_bar_background and bottom_bar_left by the prefix rule. bounce follows
   * because "bot" sorts below "bou".
   */
  public static final int bottom = R.id.bottom;

  public static final int bottom_bar_background = R.id.bottom_bar_background;

  public static final int bottom_bar_left = R.id.bottom_bar_left;

  public static final int bounce = R.id.bounce;

  public static final int box = R.id.box;

  /**
   * bt_save comes before btn_cancel because '_' (95) is below 'n' (110) at the third character.
   * btn_cancel, btn_flag and btn_stop then sort by their first suffix letter.
   */
  public static final int bt_save = R.id.bt_save;

  public static final int btn_cancel = R.id.btn_cancel;

  public static final int btn_flag = R.id.btn_flag;

  public static final int btn_stop = R.id.btn_stop;

  public static final int buttonPanel = R.id.buttonPanel;

  /**
   * cancel_action, cancel_button and cancel_vip share the "cancel_" stem and differ at 'a', 'b'
   * and 'v'.
   */
  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_button = R.id.cancel_button;

  public static final int cancel_vip = R.id.cancel_vip;

  /**
   * center comes first, then centerCrop and centerInside ('C' below 'I'), then the center_*
   * entries, because every uppercase letter is below '_' (95).
   */
  public static final int center = R.id.center;

  public static final int centerCrop = R.id.centerCrop;

  public static final int centerInside = R.id.centerInside;

  public static final int center_horizontal = R.id.center_horizontal;

  public static final int center_vertical = R.id.center_vertical;

  /**
   * center_view precedes center_view_background by the prefix rule. chain then follows because
   * "ce" sorts below "ch".
   */
  public static final int center_view = R.id.center_view;

  public static final int center_view_background = R.id.center_view_background;

  public static final int chain = R.id.chain;

  public static final int chains = R.id.chains;

  /**
   * check, checkbox, checked: the bare stem comes first, and 'b' sorts below 'e'.
   */
  public static final int check = R.id.check;

  public static final int checkbox = R.id.checkbox;

  public static final int checked = R.id.checked;

  /**
   * chip is followed by chip1, chip2 and chip3 and only then by chip_group, because digits (49 to
   * 51) are all below '_' (95).
   */
  public static final int chip = R.id.chip;

  public static final int chip1 = R.id.chip1;

  public static final int chip2 = R.id.chip2;

  public static final int chip3 = R.id.chip3;

  public static final int chip_group = R.id.chip_group;

  public static final int chronometer = R.id.chronometer;

  public static final int circle = R.id.circle;

  /**
   * The cl_* block comes before clear_text and clip_* because '_' (95) is below 'e' and 'i' at the
   * third character. Inside the block, entries sort on the text after "cl_".
   */
  public static final int cl_bottom = R.id.cl_bottom;

  public static final int cl_dark = R.id.cl_dark;

  public static final int cl_end = R.id.cl_end;

  public static final int cl_flag_container = R.id.cl_flag_container;

  public static final int cl_good = R.id.cl_good;

  public static final int cl_hifi = R.id.cl_hifi;

  public static final int cl_high = R.id.cl_high;

  public static final int cl_item = R.id.cl_item;

  public static final int cl_light = R.id.cl_light;

  public static final int cl_low = R.id.cl_low;

  /**
   * cl_newuser_tap and cl_quick_setting fall between cl_low and cl_removead by their first suffix
   * letters, 'n', 'q' and 'r'. cl_root and cl_start follow the same way.
   */
  public static final int cl_newuser_tap = R.id.cl_newuser_tap;

  public static final int cl_quick_setting = R.id.cl_quick_setting;

  public static final int cl_removead = R.id.cl_removead;

  public static final int cl_root = R.id.cl_root;

  public static final int cl_start = R.id.cl_start;

  public static final int cl_system = R.id.cl_system;

  public static final int cl_wav_area = R.id.cl_wav_area;

  /**
   * clear_text comes after every cl_* entry and before clip_horizontal, since "cle" sorts below
   * "cli".
   */
  public static final int clear_text = R.id.clear_text;

  public static final int clip_horizontal = R.id.clip_horizontal;

  public static final int clip_vertical = R.id.clip_vertical;

  public static final int collapseActionView = R.id.collapseActionView;

  public static final int confirm_button = R.id.confirm_button;

  public static final int container = R.id.container;

  /**
   * content, contentPanel, content_area: the bare stem comes first, and 'P' (80) is below '_'
   * (95).
   */
  public static final int content = R.id.content;

  public static final int contentPanel = R.id.contentPanel;

  public static final int content_area = R.id.content_area;

  public static final int coordinator = R.id.coordinator;

  /**
   * cos and count_progress come after coordinator because "coo", "cos" and "cou" differ only at
   * the third character.
   */
  public static final int cos = R.id.cos;

  public static final int count_progress = R.id.count_progress;

  public static final int crop = R.id.crop;

  public static final int crop_view = R.id.crop_view;

  /**
   * custom precedes customPanel by the prefix rule. cut follows because "cus" sorts below "cut".
   */
  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int cut = R.id.cut;

  public static final int date_picker_actions = R.id.date_picker_actions;

  /**
   * decelerate is a prefix of decelerateAndComplete, so it comes first. decor_content_parent
   * follows because "dece" sorts below "deco".
   */
  public static final int decelerate = R.id.decelerate;

  public static final int decelerateAndComplete = R.id.decelerateAndComplete;

  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int deltaRelative = R.id.deltaRelative;

  /**
   * desc comes before description by the prefix rule. The design_* block then follows because
   * "descr" sorts below "desig" ('c' below 'i').
   */
  public static final int desc = R.id.desc;

  public static final int description = R.id.description;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  /**
   * design_menu_item_action_area precedes its _stub variant by the prefix rule.
   * design_menu_item_text follows because 'a' sorts below 't'.
   */
  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int detail_vip = R.id.detail_vip;

  /**
   * The dialog_* block sorts by suffix as button, cancel, confirm, desc, layout, title. Here "can"
   * sorts below "con" and "conf" below "des".
   */
  public static final int dialog_button = R.id.dialog_button;

  public static final int dialog_cancel = R.id.dialog_cancel;

  public static final int dialog_confirm = R.id.dialog_confirm;

  public static final int dialog_desc = R.id.dialog_desc;

  public static final int dialog_layout = R.id.dialog_layout;

  public static final int dialog_title = R.id.dialog_title;

  public static final int dimensions = R.id.dimensions;

  public static final int direct = R.id.direct;

  /**
   * disableHome, disablePostScroll, disableScroll: after the shared "disable" the uppercase
   * letters 'H', 'P' and 'S' decide the order.
   */
  public static final int disableHome = R.id.disableHome;

  public static final int disablePostScroll = R.id.disablePostScroll;

  public static final int disableScroll = R.id.disableScroll;

  public static final int disclaimer_layout = R.id.disclaimer_layout;

  public static final int dismiss = R.id.dismiss;

  /**
   * The six drag* entries sort by the capital letter after "drag": Down, End, Left, Right, Start,
   * Up, since 'D' < 'E' < 'L' < 'R' < 'S' < 'U'.
   */
  public static final int dragDown = R.id.dragDown;

  public static final int dragEnd = R.id.dragEnd;

  public static final int dragLeft = R.id.dragLeft;

  public static final int dragRight = R.id.dragRight;

  public static final int dragStart = R.id.dragStart;

  public static final int dragUp = R.id.dragUp;

  /**
   * The draw_* block comes after dragUp because "drag" sorts below "draw" ('g' below 'w').
   * dropdown_menu follows because "dra" sorts below "dro".
   */
  public static final int draw_family = R.id.draw_family;

  public static final int draw_feedback = R.id.draw_feedback;

  public static final int draw_rate = R.id.draw_rate;

  public static final int draw_remove = R.id.draw_remove;

  public static final int draw_setting = R.id.draw_setting;

  public static final int draw_share = R.id.draw_share;

  public static final int draw_theme = R.id.draw_theme;

  public static final int dropdown_menu = R.id.dropdown_menu;

  /**
   * easeIn precedes easeInOut by the prefix rule. easeOut follows because 'I' (73) is below 'O'
   * (79).
   */
  public static final int easeIn = R.id.easeIn;

  public static final int easeInOut = R.id.easeInOut;

  public static final int easeOut = R.id.easeOut;

  public static final int edit_query = R.id.edit_query;

  public static final int embedded_transport_controls = R.id.embedded_transport_controls;

  /**
   * empty comes first, then empty_img, empty_layout and empty_tv, ordered by 'i' < 'l' < 't'.
   */
  public static final int empty = R.id.empty;

  public static final int empty_img = R.id.empty_img;

  public static final int empty_layout = R.id.empty_layout;

  public static final int empty_tv = R.id.empty_tv;

  /**
   * end comes before end_padder, and both come before enterAlways because "end" sorts below "ent"
   * ('d' below 't').
   */
  public static final int end = R.id.end;

  public static final int end_padder = R.id.end_padder;

  public static final int enterAlways = R.id.enterAlways;

  public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

  public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

  /**
   * The exo_* block holds 24 consecutive entries from ad_overlay to vr. Inside it, controller
   * comes before controller_placeholder and progress before progress_placeholder by the prefix
   * rule.
   */
  public static final int exo_ad_overlay = R.id.exo_ad_overlay;

  public static final int exo_artwork = R.id.exo_artwork;

  public static final int exo_buffering = R.id.exo_buffering;

  public static final int exo_content_frame = R.id.exo_content_frame;

  public static final int exo_controller = R.id.exo_controller;

  public static final int exo_controller_placeholder = R.id.exo_controller_placeholder;

  public static final int exo_duration = R.id.exo_duration;

  public static final int exo_error_message = R.id.exo_error_message;

  public static final int exo_ffwd = R.id.exo_ffwd;

  public static final int exo_next = R.id.exo_next;

  public static final int exo_overlay = R.id.exo_overlay;

  public static final int exo_pause = R.id.exo_pause;

  public static final int exo_play = R.id.exo_play;

  public static final int exo_position = R.id.exo_position;

  public static final int exo_prev = R.id.exo_prev;

  public static final int exo_progress = R.id.exo_progress;

  public static final int exo_progress_placeholder = R.id.exo_progress_placeholder;

  public static final int exo_repeat_toggle = R.id.exo_repeat_toggle;

  public static final int exo_rew = R.id.exo_rew;

  public static final int exo_shuffle = R.id.exo_shuffle;

  public static final int exo_shutter = R.id.exo_shutter;

  public static final int exo_subtitles = R.id.exo_subtitles;

  public static final int exo_track_selection_view = R.id.exo_track_selection_view;

  public static final int exo_vr = R.id.exo_vr;

  /**
   * expand_activities_button and expanded_menu follow the exo_* block because "exo" sorts below
   * "exp". Between them, '_' (95) is below 'e' (101).
   */
  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int extra_controls = R.id.extra_controls;

  /**
   * fade, feature_name, feature_pic, feedback_layout: "fa" sorts below "fe", and "fea" below
   * "fee".
   */
  public static final int fade = R.id.fade;

  public static final int feature_name = R.id.feature_name;

  public static final int feature_pic = R.id.feature_pic;

  public static final int feedback_layout = R.id.feedback_layout;

  public static final int ffwd = R.id.ffwd;

  /**
   * fill, fill_horizontal, fill_vertical and then filled: '_' (95) is below 'e' (101), so both
   * underscore names come before filled.
   */
  public static final int fill = R.id.fill;

  public static final int fill_horizontal = R.id.fill_horizontal;

  public static final int fill_vertical = R.id.fill_vertical;

  public static final int filled = R.id.filled;

  /**
   * fit precedes fitToContents by the prefix rule. The fivestar_* entries follow because "fit"
   * sorts below "fiv".
   */
  public static final int fit = R.id.fit;

  public static final int fitToContents = R.id.fitToContents;

  public static final int fivestar_later = R.id.fivestar_later;

  public static final int fivestar_rate = R.id.fivestar_rate;

  public static final int fivestar_rate_now = R.id.fivestar_rate_now;

  /**
   * fixed, fixed_height, fixed_width: the prefix comes first, and 'h' sorts below 'w'.
   */
  public static final int fixed = R.id.fixed;

  public static final int fixed_height = R.id.fixed_height;

  public static final int fixed_width = R.id.fixed_width;

  /**
   * flag_add_cancel, confirm, et and title come before flag_layout0 to 2, because "add" sorts
   * below "lay". Inside the add group, "can" < "con" < "et" < "tit".
   */
  public static final int flag_add_cancel = R.id.flag_add_cancel;

  public static final int flag_add_confirm = R.id.flag_add_confirm;

  public static final int flag_add_et = R.id.flag_add_et;

  public static final int flag_add_title = R.id.flag_add_title;

  /**
   * flag_layout0, 1 and 2 are single digits, so their text order matches their numeric order.
   */
  public static final int flag_layout0 = R.id.flag_layout0;

  public static final int flag_layout1 = R.id.flag_layout1;

  public static final int flag_layout2 = R.id.flag_layout2;

  public static final int flip = R.id.flip;

  public static final int floating = R.id.floating;

  /**
   * folder_list_view comes before folder_title_bar because 'l' sorts below 't'. forever then
   * follows because "fol" sorts below "for".
   */
  public static final int folder_list_view = R.id.folder_list_view;

  public static final int folder_title_bar = R.id.folder_title_bar;

  public static final int forever = R.id.forever;

  public static final int forward = R.id.forward;

  /**
   * fragment_container_view_tag comes before the frame_* entries because "frag" sorts below
   * "fram".
   */
  public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static final int frame_container = R.id.frame_container;

  public static final int frame_lock_setting_content = R.id.frame_lock_setting_content;

  /**
   * full_time and full_transport_controls come before fullscreen because '_' (95) is below 's'
   * (115). Between the two, "time" sorts below "tran".
   */
  public static final int full_time = R.id.full_time;

  public static final int full_transport_controls = R.id.full_transport_controls;

  public static final int fullscreen = R.id.fullscreen;

  /**
   * ghost_view precedes ghost_view_holder by the prefix rule.
   */
  public static final int ghost_view = R.id.ghost_view;

  public static final int ghost_view_holder = R.id.ghost_view_holder;

  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

  public static final int gone = R.id.gone;

  /**
   * graph, graph_wrap, group_divider, groups: "gra" sorts below "gro", and group_divider comes
   * before groups because '_' is below 's'.
   */
  public static final int graph = R.id.graph;

  public static final int graph_wrap = R.id.graph_wrap;

  public static final int group_divider = R.id.group_divider;

  public static final int groups = R.id.groups;

  public static final int hardware = R.id.hardware;

  /**
   * height_250, 280, 50 and 90 are in text order, not numeric order: '2' (50) < '5' (53) < '9'
   * (57) at the first digit. height_bias comes after all four because digits sort below 'b'.
   */
  public static final int height_250 = R.id.height_250;

  public static final int height_280 = R.id.height_280;

  public static final int height_50 = R.id.height_50;

  public static final int height_90 = R.id.height_90;

  public static final int height_bias = R.id.height_bias;

  public static final int hideable = R.id.hideable;

  /**
   * home, homeAsUp, honorRequest: the prefix comes first, and "hom" sorts below "hon".
   */
  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  public static final int honorRequest = R.id.honorRequest;

  public static final int horizontal = R.id.horizontal;

  /**
   * ib_pause, ib_resume and ib_save sort by 'p' < 'r' < 's'. The ib_* stem comes before icon
   * because "ib" sorts below "ic".
   */
  public static final int ib_pause = R.id.ib_pause;

  public static final int ib_resume = R.id.ib_resume;

  public static final int ib_save = R.id.ib_save;

  /**
   * icon, iconImageView, icon_frame, icon_group: 'I' (73) is below '_' (95), so the camel-case
   * name sits between the bare stem and the underscore names.
   */
  public static final int icon = R.id.icon;

  public static final int iconImageView = R.id.iconImageView;

  public static final int icon_frame = R.id.icon_frame;

  public static final int icon_group = R.id.icon_group;

  /**
   * id_seekBarLayout sits between icon_group and ifRoom because the second characters 'c', 'd' and
   * 'f' sort in that order.
   */
  public static final int id_seekBarLayout = R.id.id_seekBarLayout;

  public static final int ifRoom = R.id.ifRoom;

  /**
   * ignore precedes ignoreRequest by the prefix rule, and both come after ifRoom because 'f' sorts
   * below 'g'.
   */
  public static final int ignore = R.id.ignore;

  public static final int ignoreRequest = R.id.ignoreRequest;

  /**
   * image, imageView, img_border: after the prefix rule, "ima" sorts below "img" ('a' below 'g').
   */
  public static final int image = R.id.image;

  public static final int imageView = R.id.imageView;

  public static final int img_border = R.id.img_border;

  /**
   * The immersion_* entries sort by suffix: fits_layout_overlap, navigation_bar_view,
   * status_bar_view.
   */
  public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;

  public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;

  public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;

  public static final int info = R.id.info;

  public static final int invisible = R.id.invisible;

  public static final int italic = R.id.italic;

  /**
   * itemCountView comes before item_touch_helper_previous_elevation because 'C' (67) is below '_'
   * (95).
   */
  public static final int itemCountView = R.id.itemCountView;

  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  /**
   * The iv_* block holds 35 consecutive entries, from iv_ablum to iv_volume_up, each sorted on the
   * text after "iv_".
   */
  public static final int iv_ablum = R.id.iv_ablum;

  public static final int iv_ad_choices = R.id.iv_ad_choices;

  public static final int iv_back = R.id.iv_back;

  public static final int iv_close = R.id.iv_close;

  public static final int iv_draw_more = R.id.iv_draw_more;

  public static final int iv_draw_setting = R.id.iv_draw_setting;

  public static final int iv_draw_theme = R.id.iv_draw_theme;

  /**
   * iv_end_less and iv_end_plus pair with iv_start_less and iv_start_plus further down. Within
   * each pair, "less" sorts below "plus".
   */
  public static final int iv_end_less = R.id.iv_end_less;

  public static final int iv_end_plus = R.id.iv_end_plus;

  public static final int iv_feedback = R.id.iv_feedback;

  public static final int iv_gradient_bg = R.id.iv_gradient_bg;

  public static final int iv_icon = R.id.iv_icon;

  public static final int iv_image = R.id.iv_image;

  public static final int iv_img = R.id.iv_img;

  public static final int iv_light = R.id.iv_light;

  /**
   * iv_lock, iv_lock_recording and iv_lock_setting: the bare name comes first, then 'r' sorts
   * below 's'.
   */
  public static final int iv_lock = R.id.iv_lock;

  public static final int iv_lock_recording = R.id.iv_lock_recording;

  public static final int iv_lock_setting = R.id.iv_lock_setting;

  public static final int iv_logo = R.id.iv_logo;

  /**
   * iv_password_1 to 4 use single-digit suffixes, so text order and numeric order agree.
   * tv_password_1 to 4 in the tv_* block use the same numbering.
   */
  public static final int iv_password_1 = R.id.iv_password_1;

  public static final int iv_password_2 = R.id.iv_password_2;

  public static final int iv_password_3 = R.id.iv_password_3;

  public static final int iv_password_4 = R.id.iv_password_4;

  public static final int iv_play = R.id.iv_play;

  public static final int iv_pro = R.id.iv_pro;

  public static final int iv_removead_bg = R.id.iv_removead_bg;

  /**
   * iv_select_1 to 4 sort the same way as the password entries. They come after iv_removead_bg
   * because "rem" sorts below "sel".
   */
  public static final int iv_select_1 = R.id.iv_select_1;

  public static final int iv_select_2 = R.id.iv_select_2;

  public static final int iv_select_3 = R.id.iv_select_3;

  public static final int iv_select_4 = R.id.iv_select_4;

  /**
   * iv_start_less and iv_start_plus follow iv_select_4 because "sel" sorts below "sta".
   */
  public static final int iv_start_less = R.id.iv_start_less;

  public static final int iv_start_plus = R.id.iv_start_plus;

  public static final int iv_triangle = R.id.iv_triangle;

  public static final int iv_vip_arrow = R.id.iv_vip_arrow;

  public static final int iv_volume_up = R.id.iv_volume_up;

  /**
   * jumpToEnd comes before jumpToStart by 'E' against 'S'.
   */
  public static final int jumpToEnd = R.id.jumpToEnd;

  public static final int jumpToStart = R.id.jumpToStart;

  /**
   * keyboard_0 to 9 are single digits in numeric order. keyboard_del comes last because every
   * digit sorts below 'd'. The stem has 11 entries in all.
   */
  public static final int keyboard_0 = R.id.keyboard_0;

  public static final int keyboard_1 = R.id.keyboard_1;

  public static final int keyboard_2 = R.id.keyboard_2;

  public static final int keyboard_3 = R.id.keyboard_3;

  public static final int keyboard_4 = R.id.keyboard_4;

  public static final int keyboard_5 = R.id.keyboard_5;

  public static final int keyboard_6 = R.id.keyboard_6;

  public static final int keyboard_7 = R.id.keyboard_7;

  public static final int keyboard_8 = R.id.keyboard_8;

  public static final int keyboard_9 = R.id.keyboard_9;

  public static final int keyboard_del = R.id.keyboard_del;

  public static final int labeled = R.id.labeled;

  /**
   * language_layout, language_tv, language_tv2: 'l' sorts below 't', and "tv" is a prefix of
   * "tv2".
   */
  public static final int language_layout = R.id.language_layout;

  public static final int language_tv = R.id.language_tv;

  public static final int language_tv2 = R.id.language_tv2;

  public static final int largeLabel = R.id.largeLabel;

  public static final int lav_star = R.id.lav_star;

  public static final int layout = R.id.layout;

  public static final int layout_toolbar_bar = R.id.layout_toolbar_bar;

  /**
   * left, line, line1, line3 and linear: "le" sorts below "li", and after "line" the digits '1'
   * and '3' sort below 'a'.
   */
  public static final int left = R.id.left;

  public static final int line = R.id.line;

  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int linear = R.id.linear;

  /**
   * listMode, listView, list_item and listen_ad_layout run in this order because 'M' (77) < 'V'
   * (86) < '_' (95) < 'e' (101).
   */
  public static final int listMode = R.id.listMode;

  public static final int listView = R.id.listView;

  public static final int list_item = R.id.list_item;

  public static final int listen_ad_layout = R.id.listen_ad_layout;

  public static final int literal = R.id.literal;

  /**
   * ll_card, ll_menu and ll_sub sort by 'c' < 'm' < 's'. The "ll" stem comes before load_* because
   * 'l' sorts below 'o'.
   */
  public static final int ll_card = R.id.ll_card;

  public static final int ll_menu = R.id.ll_menu;

  public static final int ll_sub = R.id.ll_sub;

  /**
   * load_ad comes before the load_more_* entries because 'a' sorts below 'm'. The loading_*
   * entries follow because '_' (95) is below 'i' (105).
   */
  public static final int load_ad = R.id.load_ad;

  public static final int load_more_load_end_view = R.id.load_more_load_end_view;

  public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;

  public static final int load_more_loading_view = R.id.load_more_loading_view;

  /**
   * loading_anim, loading_progress and loading_text sort by their first suffix letter.
   */
  public static final int loading_anim = R.id.loading_anim;

  public static final int loading_progress = R.id.loading_progress;

  public static final int loading_text = R.id.loading_text;

  public static final int lock_recording = R.id.lock_recording;

  public static final int lottie_layer_name = R.id.lottie_layer_name;

  /**
   * The main_* block sorts by suffix: addImage2, drawer, tabs_holder, text, toolbar. Here "ta"
   * sorts below "te" and "te" below "to".
   */
  public static final int main_addImage2 = R.id.main_addImage2;

  public static final int main_drawer = R.id.main_drawer;

  public static final int main_tabs_holder = R.id.main_tabs_holder;

  public static final int main_text = R.id.main_text;

  public static final int main_toolbar = R.id.main_toolbar;

  public static final int masked = R.id.masked;

  public static final int match_view = R.id.match_view;

  /**
   * The md_* block holds 18 entries. The md_button_* names come first, and md_title comes before
   * md_title_layout by the prefix rule.
   */
  public static final int md_button_layout = R.id.md_button_layout;

  public static final int md_button_negative = R.id.md_button_negative;

  public static final int md_button_neutral = R.id.md_button_neutral;

  public static final int md_button_positive = R.id.md_button_positive;

  public static final int md_checkbox_prompt = R.id.md_checkbox_prompt;

  public static final int md_content_layout = R.id.md_content_layout;

  public static final int md_control = R.id.md_control;

  public static final int md_icon_title = R.id.md_icon_title;

  public static final int md_input_layout = R.id.md_input_layout;

  public static final int md_input_message = R.id.md_input_message;

  public static final int md_recyclerview_content = R.id.md_recyclerview_content;

  public static final int md_root = R.id.md_root;

  /**
   * md_scrollview_content comes before md_scrollview_frame_content because 'c' sorts below 'f'.
   */
  public static final int md_scrollview_content = R.id.md_scrollview_content;

  public static final int md_scrollview_frame_content = R.id.md_scrollview_frame_content;

  public static final int md_text_message = R.id.md_text_message;

  public static final int md_text_title = R.id.md_text_title;

  public static final int md_title = R.id.md_title;

  public static final int md_title_layout = R.id.md_title_layout;

  /**
   * media_actions follows every md_* entry because "md" sorts below "me".
   */
  public static final int media_actions = R.id.media_actions;

  public static final int menu_cancel = R.id.menu_cancel;

  public static final int message = R.id.message;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  /**
   * minimal_fullscreen, then minimal_fullscreen_view by the prefix rule, then
   * minimal_transport_controls because 'f' sorts below 't'.
   */
  public static final int minimal_fullscreen = R.id.minimal_fullscreen;

  public static final int minimal_fullscreen_view = R.id.minimal_fullscreen_view;

  public static final int minimal_transport_controls = R.id.minimal_transport_controls;

  /**
   * The month_* entries sort as grid, navigation_*, title. Inside navigation_, "bar" <
   * "fragment_toggle" < "next" < "previous".
   */
  public static final int month_grid = R.id.month_grid;

  public static final int month_navigation_bar = R.id.month_navigation_bar;

  public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;

  public static final int month_navigation_next = R.id.month_navigation_next;

  public static final int month_navigation_previous = R.id.month_navigation_previous;

  public static final int month_title = R.id.month_title;

  public static final int more_layout = R.id.more_layout;

  public static final int motion_base = R.id.motion_base;

  public static final int msgTextView = R.id.msgTextView;

  /**
   * The mtrl_* block holds 21 consecutive entries. Its calendar_* names come before card_* and
   * child_* because "cal" sorts below "car" and "car" below "chi".
   */
  public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;

  public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

  public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

  public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;

  public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;

  public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

  public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;

  public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;

  public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;

  /**
   * mtrl_picker_fullscreen, header, header_selection_text, header_title_and_selection and
   * header_toggle: after the prefix rule the header_* suffixes sort as "sel" < "tit" < "tog".
   */
  public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

  public static final int mtrl_picker_header = R.id.mtrl_picker_header;

  public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;

  public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;

  public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

  /**
   * mtrl_picker_text_input_date, range_end and range_start: "date" sorts below "range", and "end"
   * below "start".
   */
  public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

  public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;

  public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;

  public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

  /**
   * multiply follows the mtrl_* block because "mt" sorts below "mu".
   */
  public static final int multiply = R.id.multiply;

  /**
   * nameTextView comes before name_tv because 'T' (84) is below '_' (95).
   */
  public static final int nameTextView = R.id.nameTextView;

  public static final int name_tv = R.id.name_tv;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int never = R.id.never;

  public static final int next = R.id.next;

  /**
   * noScroll comes before none and normal because 'S' (83) is below 'n' (110).
   */
  public static final int noScroll = R.id.noScroll;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  /**
   * notification_background, notification_main_column and notification_main_column_container: 'b'
   * sorts below 'm', and the shorter name comes first by the prefix rule.
   */
  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  public static final int number = R.id.number;

  /**
   * off, ok_button, on, one, other: 'f' < 'k' < 'n' < 't' at the second character, and "on" is a
   * prefix of "one".
   */
  public static final int off = R.id.off;

  public static final int ok_button = R.id.ok_button;

  public static final int on = R.id.on;

  public static final int one = R.id.one;

  public static final int other = R.id.other;

  public static final int outline = R.id.outline;

  public static final int oval = R.id.oval;

  /**
   * overflow_hide comes before overflow_show by 'h' against 's'.
   */
  public static final int overflow_hide = R.id.overflow_hide;

  public static final int overflow_show = R.id.overflow_show;

  public static final int packed = R.id.packed;

  /**
   * paint_color_view precedes paint_color_view_check by the prefix rule.
   */
  public static final int paint_color_view = R.id.paint_color_view;

  public static final int paint_color_view_check = R.id.paint_color_view_check;

  public static final int parallax = R.id.parallax;

  /**
   * parent, parentPanel, parentRelative, parent_matrix: 'P' (80) < 'R' (82) < '_' (95).
   */
  public static final int parent = R.id.parent;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parentRelative = R.id.parentRelative;

  public static final int parent_matrix = R.id.parent_matrix;

  public static final int password_toggle = R.id.password_toggle;

  /**
   * path, pathRelative, path_sub, path_title: the uppercase 'R' comes before '_', and 's' sorts
   * below 't'.
   */
  public static final int path = R.id.path;

  public static final int pathRelative = R.id.pathRelative;

  public static final int path_sub = R.id.path_sub;

  public static final int path_title = R.id.path_title;

  public static final int pause = R.id.pause;

  public static final int peekHeight = R.id.peekHeight;

  public static final int percent = R.id.percent;

  /**
   * photo_arrow comes before photo_tab because 'a' sorts below 't'.
   */
  public static final int photo_arrow = R.id.photo_arrow;

  public static final int photo_tab = R.id.photo_tab;

  public static final int pin = R.id.pin;

  public static final int plaintext = R.id.plaintext;

  /**
   * The play_* block sorts as cover, cut, delete, edit, rename, ringtone, share, trim. Here "co"
   * sorts below "cu", and "ren" below "rin".
   */
  public static final int play_cover = R.id.play_cover;

  public static final int play_cut = R.id.play_cut;

  public static final int play_delete = R.id.play_delete;

  public static final int play_edit = R.id.play_edit;

  public static final int play_rename = R.id.play_rename;

  public static final int play_ringtone = R.id.play_ringtone;

  public static final int play_share = R.id.play_share;

  public static final int play_trim = R.id.play_trim;

  /**
   * player_holder follows every play_* entry because '_' (95) is below 'e' (101).
   */
  public static final int player_holder = R.id.player_holder;

  public static final int policy_layout = R.id.policy_layout;

  public static final int position = R.id.position;

  public static final int postLayout = R.id.postLayout;

  /**
   * prefix_layout, prefix_sub and prefix_title sort by 'l' < 's' < 't'. The "prefix" stem comes
   * before prev because 'f' sorts below 'v'.
   */
  public static final int prefix_layout = R.id.prefix_layout;

  public static final int prefix_sub = R.id.prefix_sub;

  public static final int prefix_title = R.id.prefix_title;

  public static final int prev = R.id.prev;

  /**
   * progress, progressBar, progress_bar, progress_circular, progress_horizontal, progress_layout,
   * progressbar: 'B' (66) < '_' (95) < 'b' (98) decides which spelling goes where.
   */
  public static final int progress = R.id.progress;

  public static final int progressBar = R.id.progressBar;

  public static final int progress_bar = R.id.progress_bar;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int progress_layout = R.id.progress_layout;

  /**
   * progressbar comes after every progress_* entry because lowercase 'b' is above '_'.
   * protect_eyes_view then follows because "prog" sorts below "prot".
   */
  public static final int progressbar = R.id.progressbar;

  public static final int protect_eyes_view = R.id.protect_eyes_view;

  /**
   * The pwd_* block holds 21 consecutive entries. pwd_btn, pwd_btn_layout and pwd_btn_top_empty
   * follow the prefix rule, and "lay" sorts below "top".
   */
  public static final int pwd_bottom_empty = R.id.pwd_bottom_empty;

  public static final int pwd_btn = R.id.pwd_btn;

  public static final int pwd_btn_layout = R.id.pwd_btn_layout;

  public static final int pwd_btn_top_empty = R.id.pwd_btn_top_empty;

  public static final int pwd_close = R.id.pwd_close;

  public static final int pwd_error_tv = R.id.pwd_error_tv;

  public static final int pwd_forget_tv = R.id.pwd_forget_tv;

  public static final int pwd_hint_tv = R.id.pwd_hint_tv;

  /**
   * pwd_input_layout precedes pwd_input_layout_all by the prefix rule. pwd_input_view follows
   * because "layout" sorts below "view".
   */
  public static final int pwd_input_layout = R.id.pwd_input_layout;

  public static final int pwd_input_layout_all = R.id.pwd_input_layout_all;

  public static final int pwd_input_view = R.id.pwd_input_view;

  public static final int pwd_keyboard = R.id.pwd_keyboard;

  public static final int pwd_layout = R.id.pwd_layout;

  public static final int pwd_num_tv = R.id.pwd_num_tv;

  public static final int pwd_question_error_tv = R.id.pwd_question_error_tv;

  public static final int pwd_question_layout = R.id.pwd_question_layout;

  public static final int pwd_set_img = R.id.pwd_set_img;

  /**
   * pwd_title_layout, show_layout, sub and tv run in order of 'l' < 's' < 't'. "show" sorts below
   * "sub" because 'h' is below 'u'.
   */
  public static final int pwd_title_layout = R.id.pwd_title_layout;

  public static final int pwd_title_show_layout = R.id.pwd_title_show_layout;

  public static final int pwd_title_sub = R.id.pwd_title_sub;

  public static final int pwd_title_tv = R.id.pwd_title_tv;

  /**
   * quality_layout, quality_tv1 and quality_tv2 follow the layout/tv1/tv2 pattern. The question_*
   * entries come next because "qua" sorts below "que".
   */
  public static final int quality_layout = R.id.quality_layout;

  public static final int quality_tv1 = R.id.quality_tv1;

  public static final int quality_tv2 = R.id.quality_tv2;

  /**
   * question_edt, select_arrow, spinner and title sort by 'e' < 's' < 't'. Within the 's' names,
   * "se" sorts below "sp".
   */
  public static final int question_edt = R.id.question_edt;

  public static final int question_select_arrow = R.id.question_select_arrow;

  public static final int question_spinner = R.id.question_spinner;

  public static final int question_title = R.id.question_title;

  public static final int radio = R.id.radio;

  public static final int range = R.id.range;

  public static final int rate_layout = R.id.rate_layout;

  public static final int ratio = R.id.ratio;

  /**
   * The rb_* entries sort as check, dark, good, hifi, high, light, low, system. hifi comes before
   * high because 'f' sorts below 'g'.
   */
  public static final int rb_check = R.id.rb_check;

  public static final int rb_dark = R.id.rb_dark;

  public static final int rb_good = R.id.rb_good;

  public static final int rb_hifi = R.id.rb_hifi;

  public static final int rb_high = R.id.rb_high;

  public static final int rb_light = R.id.rb_light;

  public static final int rb_low = R.id.rb_low;

  public static final int rb_system = R.id.rb_system;

  /**
   * record_bg_img and the record_format_* entries come before recorder_visualizer, because '_'
   * (95) is below 'e' (101) right after "record".
   */
  public static final int record_bg_img = R.id.record_bg_img;

  public static final int record_format_layout = R.id.record_format_layout;

  public static final int record_format_tv1 = R.id.record_format_tv1;

  public static final int record_format_tv2 = R.id.record_format_tv2;

  /**
   * recorder_visualizer sits between the record_* and recording_* names because "recorde" sorts
   * below "recordi" ('e' below 'i').
   */
  public static final int recorder_visualizer = R.id.recorder_visualizer;

  /**
   * The recording_* entries sort on their suffix. recording_duration precedes recording_duration2
   * by the prefix rule.
   */
  public static final int recording_date = R.id.recording_date;

  public static final int recording_duration = R.id.recording_duration;

  public static final int recording_duration2 = R.id.recording_duration2;

  public static final int recording_flag = R.id.recording_flag;

  public static final int recording_frame = R.id.recording_frame;

  public static final int recording_more = R.id.recording_more;

  public static final int recording_size = R.id.recording_size;

  public static final int recording_title = R.id.recording_title;

  public static final int recording_trim = R.id.recording_trim;

  /**
   * recordings_fastscroller, list and placeholder come after every recording_* entry because '_'
   * (95) is below 's' (115).
   */
  public static final int recordings_fastscroller = R.id.recordings_fastscroller;

  public static final int recordings_list = R.id.recordings_list;

  public static final int recordings_placeholder = R.id.recordings_placeholder;

  /**
   * rectangle precedes rectangles by the prefix rule. recycler_view follows because "rect" sorts
   * below "recy".
   */
  public static final int rectangle = R.id.rectangle;

  public static final int rectangles = R.id.rectangles;

  public static final int recycler_view = R.id.recycler_view;

  /**
   * restart comes before restore_vip because "resta" sorts below "resto". reverse then precedes
   * reverseSawtooth by the prefix rule.
   */
  public static final int restart = R.id.restart;

  public static final int restore_vip = R.id.restore_vip;

  public static final int reverse = R.id.reverse;

  public static final int reverseSawtooth = R.id.reverseSawtooth;

  public static final int rew = R.id.rew;

  /**
   * right, right_icon, right_side: the prefix comes first, and 'i' sorts below 's'.
   */
  public static final int right = R.id.right;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  /**
   * ringtone_alarm, fields, notification and ringtone_ringtone sort by 'a' < 'f' < 'n' < 'r'.
   */
  public static final int ringtone_alarm = R.id.ringtone_alarm;

  public static final int ringtone_fields = R.id.ringtone_fields;

  public static final int ringtone_notification = R.id.ringtone_notification;

  public static final int ringtone_ringtone = R.id.ringtone_ringtone;

  /**
   * rounded comes before roundring because "rounde" sorts below "roundr". row_index_key then
   * follows because "rou" sorts below "row".
   */
  public static final int rounded = R.id.rounded;

  public static final int roundring = R.id.roundring;

  public static final int row_index_key = R.id.row_index_key;

  /**
   * rv_qualitylist comes before rv_vip_items because 'q' sorts below 'v'.
   */
  public static final int rv_qualitylist = R.id.rv_qualitylist;

  public static final int rv_vip_items = R.id.rv_vip_items;

  /**
   * s_pause_call and s_screen_on lead the 's' names because '_' (95) is below every lowercase
   * letter, including the 'a' of samling_*.
   */
  public static final int s_pause_call = R.id.s_pause_call;

  public static final int s_screen_on = R.id.s_screen_on;

  public static final int samling_rate_layout = R.id.samling_rate_layout;

  public static final int samling_rate_tv1 = R.id.samling_rate_tv1;

  public static final int samling_rate_tv2 = R.id.samling_rate_tv2;

  /**
   * save is followed by save_close, save_non_transition_alpha and save_overlay_view, and then by
   * the save_record_* names, since 'c' < 'n' < 'o' < 'r'.
   */
  public static final int save = R.id.save;

  public static final int save_close = R.id.save_close;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_overlay_view = R.id.save_overlay_view;

  /**
   * save_record_cancel, confirm, et and tv sort as "ca" < "co" < "e" < "t".
   */
  public static final int save_record_cancel = R.id.save_record_cancel;

  public static final int save_record_confirm = R.id.save_record_confirm;

  public static final int save_record_et = R.id.save_record_et;

  public static final int save_record_tv = R.id.save_record_tv;

  /**
   * sawtooth follows every save* entry because "sav" sorts below "saw".
   */
  public static final int sawtooth = R.id.sawtooth;

  public static final int sb_volume = R.id.sb_volume;

  public static final int scale = R.id.scale;

  public static final int screen = R.id.screen;

  /**
   * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scrollable: 'I' (73) < 'V' (86) <
   * 'a' (97), and "Down" sorts below "Up".
   */
  public static final int scroll = R.id.scroll;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scrollable = R.id.scrollable;

  /**
   * sdb_progress sits between scrollable and search_badge because the second characters 'c', 'd'
   * and 'e' sort in that order.
   */
  public static final int sdb_progress = R.id.sdb_progress;

  /**
   * The search_* block holds 10 entries from badge to voice_btn. search_bar comes before
   * search_button because "ba" sorts below "bu".
   */
  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  /**
   * seekbar precedes seekbar_value by the prefix rule.
   */
  public static final int seekbar = R.id.seekbar;

  public static final int seekbar_value = R.id.seekbar_value;

  /**
   * select_dialog_listview, file_layout, outview and tab come before selected, because '_' (95) is
   * below 'e' (101).
   */
  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int select_file_layout = R.id.select_file_layout;

  public static final int select_outview = R.id.select_outview;

  public static final int select_tab = R.id.select_tab;

  public static final int selected = R.id.selected;

  /**
   * settings, share and share_layout: "set" sorts below "sha", and share precedes share_layout by
   * the prefix rule.
   */
  public static final int settings = R.id.settings;

  public static final int share = R.id.share;

  public static final int share_layout = R.id.share_layout;

  /**
   * shortcut comes before the show* names because "shor" sorts below "show". showCustom, showHome,
   * showTitle and showWhenTouch then follow 'C' < 'H' < 'T' < 'W'.
   */
  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int showWhenTouch = R.id.showWhenTouch;

  /**
   * sin precedes single by the prefix rule. size_text then precedes size_text_bg the same way.
   */
  public static final int sin = R.id.sin;

  public static final int single = R.id.single;

  public static final int size_text = R.id.size_text;

  public static final int size_text_bg = R.id.size_text_bg;

  /**
   * skipCollapsed, slide and smallLabel sort at the second character, 'k' < 'l' < 'm'.
   */
  public static final int skipCollapsed = R.id.skipCollapsed;

  public static final int slide = R.id.slide;

  public static final int smallLabel = R.id.smallLabel;

  /**
   * snackbar_action and snackbar_text come before snap, because "snac" sorts below "snap". snap
   * then precedes snapMargins by the prefix rule.
   */
  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int snap = R.id.snap;

  public static final int snapMargins = R.id.snapMargins;

  /**
   * software comes before the sound_track_* entries because "sof" sorts below "sou".
   */
  public static final int software = R.id.software;

  public static final int sound_track_layout = R.id.sound_track_layout;

  public static final int sound_track_tv1 = R.id.sound_track_tv1;

  public static final int sound_track_tv2 = R.id.sound_track_tv2;

  /**
   * spacer, speed, spherical_gl_surface_view, spinner, spline, split_action_bar, spread: the third
   * characters 'a' < 'e' < 'h' < 'i' < 'l' < 'r' set the order, and "splin" sorts below "split".
   */
  public static final int spacer = R.id.spacer;

  public static final int speed = R.id.speed;

  public static final int spherical_gl_surface_view = R.id.spherical_gl_surface_view;

  public static final int spinner = R.id.spinner;

  public static final int spline = R.id.spline;

  public static final int split_action_bar = R.id.split_action_bar;

  /**
   * spread precedes spread_inside by the prefix rule. square follows because "sp" sorts below
   * "sq".
   */
  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  public static final int square = R.id.square;

  /**
   * src_atop, src_in and src_over sort by 'a' < 'i' < 'o'.
   */
  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int standard = R.id.standard;

  /**
   * start, startHorizontal, startVertical and start_time run in order of 'H' (72) < 'V' (86) < '_'
   * (95). staticLayout then follows because "star" sorts below "stat".
   */
  public static final int start = R.id.start;

  public static final int startHorizontal = R.id.startHorizontal;

  public static final int startVertical = R.id.startVertical;

  public static final int start_time = R.id.start_time;

  /**
   * staticLayout precedes staticPostLayout because 'L' sorts below 'P'.
   * status_bar_latest_event_content follows because "stati" sorts below "statu".
   */
  public static final int staticLayout = R.id.staticLayout;

  public static final int staticPostLayout = R.id.staticPostLayout;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  /**
   * stop, storage_layout and stretch: "stop" sorts below "stor", and "sto" below "str".
   */
  public static final int stop = R.id.stop;

  public static final int storage_layout = R.id.storage_layout;

  public static final int stretch = R.id.stretch;

  /**
   * sub_text, submenuarrow, submit_area and subtitle: '_' sorts below 'm', "subme" below "submi",
   * and "subm" below "subt".
   */
  public static final int sub_text = R.id.sub_text;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int subtitle = R.id.subtitle;

  /**
   * surfaceView comes before surface_view because 'V' (86) is below '_' (95). textureView and
   * texture_view further down follow the same rule.
   */
  public static final int surfaceView = R.id.surfaceView;

  public static final int surface_view = R.id.surface_view;

  public static final int switchWidget = R.id.switchWidget;

  public static final int symbol = R.id.symbol;

  public static final int tabMode = R.id.tabMode;

  /**
   * The tag_* entries sort on their suffix, with accessibility_actions, clickable_spans, heading
   * and pane_title ordered by 'a' < 'c' < 'h' < 'p'.
   */
  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  /**
   * tag_unhandled_key_event_manager comes before tag_unhandled_key_listeners because 'e' sorts
   * below 'l'.
   */
  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  /**
   * The four test_* entries sort as checkbox before radiobutton, and within each, android before
   * app, because "an" sorts below "ap".
   */
  public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;

  public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

  public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;

  public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

  /**
   * text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, text_input_*,
   * textinput_*, textureView: '2' (50) < 'E' (69) < 'S' (83) < '_' (95) < 'i' (105) < 'u' (117).
   */
  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textEnd = R.id.textEnd;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  /**
   * textStart follows both textSpacer* names because "textSp" sorts below "textSt" ('p' below
   * 't').
   */
  public static final int textStart = R.id.textStart;

  /**
   * text_input_end_icon comes before text_input_start_icon by 'e' against 's'.
   */
  public static final int text_input_end_icon = R.id.text_input_end_icon;

  public static final int text_input_start_icon = R.id.text_input_start_icon;

  /**
   * The textinput_* names sort as counter, error, helper_text, placeholder, prefix_text,
   * suffix_text. placeholder comes before prefix_text because 'l' sorts below 'r'.
   */
  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int textinput_placeholder = R.id.textinput_placeholder;

  public static final int textinput_prefix_text = R.id.textinput_prefix_text;

  public static final int textinput_suffix_text = R.id.textinput_suffix_text;

  public static final int textureView = R.id.textureView;

  public static final int texture_view = R.id.texture_view;

  /**
   * thumbnailView follows the text* names because "te" sorts below "th". The til_* entries come
   * next because 'h' sorts below 'i'.
   */
  public static final int thumbnailView = R.id.thumbnailView;

  /**
   * til_flag_name comes before til_flag_recycler because 'n' sorts below 'r'. time follows because
   * "til" sorts below "tim".
   */
  public static final int til_flag_name = R.id.til_flag_name;

  public static final int til_flag_recycler = R.id.til_flag_recycler;

  /**
   * time precedes time_current, time_end and time_interpunct by the prefix rule. title follows
   * because "tim" sorts below "tit".
   */
  public static final int time = R.id.time;

  public static final int time_current = R.id.time_current;

  public static final int time_end = R.id.time_end;

  public static final int time_interpunct = R.id.time_interpunct;

  /**
   * title, titleDividerNoCustom, titleView, then the title_* names: 'D' (68) < 'V' (86) < '_'
   * (95).
   */
  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int titleView = R.id.titleView;

  /**
   * title_bar comes before title_bar_holder, title_bar_left and title_bar_right. title_template,
   * title_text and title_tv then follow as "tem" < "tex" < "tv".
   */
  public static final int title_bar = R.id.title_bar;

  public static final int title_bar_holder = R.id.title_bar_holder;

  public static final int title_bar_left = R.id.title_bar_left;

  public static final int title_bar_right = R.id.title_bar_right;

  public static final int title_template = R.id.title_template;

  public static final int title_text = R.id.title_text;

  public static final int title_tv = R.id.title_tv;

  /**
   * toggle precedes toggle_recording_button by the prefix rule.
   */
  public static final int toggle = R.id.toggle;

  public static final int toggle_recording_button = R.id.toggle_recording_button;

  /**
   * tool_context, tool_menu and tool_title come before toolbar because '_' (95) is below 'b' (98).
   */
  public static final int tool_context = R.id.tool_context;

  public static final int tool_menu = R.id.tool_menu;

  public static final int tool_title = R.id.tool_title;

  /**
   * toolbar comes first, then toolbar_back, toolbar_back_img and toolbar_bottom_line. "back" sorts
   * below "bott" because 'a' is below 'o'.
   */
  public static final int toolbar = R.id.toolbar;

  public static final int toolbar_back = R.id.toolbar_back;

  public static final int toolbar_back_img = R.id.toolbar_back_img;

  public static final int toolbar_bottom_line = R.id.toolbar_bottom_line;

  public static final int toolbar_layout = R.id.toolbar_layout;

  public static final int toolbar_main = R.id.toolbar_main;

  /**
   * toolbar_right_btn, toolbar_right_btn1, toolbar_right_btn2 and toolbar_right_btn_billing: the
   * digits '1' and '2' are both below '_', so the billing name comes last of the four.
   */
  public static final int toolbar_right_btn = R.id.toolbar_right_btn;

  public static final int toolbar_right_btn1 = R.id.toolbar_right_btn1;

  public static final int toolbar_right_btn2 = R.id.toolbar_right_btn2;

  public static final int toolbar_right_btn_billing = R.id.toolbar_right_btn_billing;

  /**
   * toolbar_select_delete comes before toolbar_select_img by 'd' against 'i'. toolbar_title
   * follows because "se" sorts below "ti".
   */
  public static final int toolbar_select_delete = R.id.toolbar_select_delete;

  public static final int toolbar_select_img = R.id.toolbar_select_img;

  public static final int toolbar_title = R.id.toolbar_title;

  /**
   * top precedes topPanel by the prefix rule. touch_outside follows because "top" sorts below
   * "tou".
   */
  public static final int top = R.id.top;

  public static final int topPanel = R.id.topPanel;

  public static final int touch_outside = R.id.touch_outside;

  /**
   * transitionToEnd and transitionToStart come before the transition_* names because 'T' (84) is
   * below '_' (95).
   */
  public static final int transitionToEnd = R.id.transitionToEnd;

  public static final int transitionToStart = R.id.transitionToStart;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  /**
   * transition_scene_layoutid_cache comes before transition_transform because 's' sorts below 't'.
   */
  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  /**
   * triangle comes before trim because "tria" sorts below "trim" ('a' below 'm').
   */
  public static final int triangle = R.id.triangle;

  public static final int trim = R.id.trim;

  /**
   * The tv_* block holds 52 consecutive entries, from avaliable_time to trim_total_time.
   * tv_cur_time comes before tv_curspeed because '_' (95) is below 's' (115).
   */
  public static final int tv_avaliable_time = R.id.tv_avaliable_time;

  public static final int tv_cancel = R.id.tv_cancel;

  /**
   * tv_confirm precedes tv_confirm_pro by the prefix rule.
   */
  public static final int tv_confirm = R.id.tv_confirm;

  public static final int tv_confirm_pro = R.id.tv_confirm_pro;

  public static final int tv_cur_time = R.id.tv_cur_time;

  public static final int tv_curspeed = R.id.tv_curspeed;

  public static final int tv_dark = R.id.tv_dark;

  public static final int tv_editor_max = R.id.tv_editor_max;

  public static final int tv_end_time = R.id.tv_end_time;

  public static final int tv_flag = R.id.tv_flag;

  /**
   * Each quality name here is followed by its _des variant, as tv_good then tv_good_des. tv_hifi
   * then comes before tv_high because 'f' sorts below 'g'.
   */
  public static final int tv_good = R.id.tv_good;

  public static final int tv_good_des = R.id.tv_good_des;

  public static final int tv_hifi = R.id.tv_hifi;

  public static final int tv_hifi_des = R.id.tv_hifi_des;

  public static final int tv_high = R.id.tv_high;

  public static final int tv_high_des = R.id.tv_high_des;

  public static final int tv_light = R.id.tv_light;

  public static final int tv_low = R.id.tv_low;

  public static final int tv_low_des = R.id.tv_low_des;

  /**
   * tv_password_1 to 4 come before tv_pause_status because "pas" sorts below "pau".
   */
  public static final int tv_password_1 = R.id.tv_password_1;

  public static final int tv_password_2 = R.id.tv_password_2;

  public static final int tv_password_3 = R.id.tv_password_3;

  public static final int tv_password_4 = R.id.tv_password_4;

  public static final int tv_pause_status = R.id.tv_pause_status;

  public static final int tv_prompt = R.id.tv_prompt;

  public static final int tv_quality = R.id.tv_quality;

  /**
   * tv_quick_setting_des, tip_btn, tip_des1 to 3, tip_title and then tv_quick_setting_title: "des"
   * < "tip" < "tit", and the des1 to 3 digits keep numeric order.
   */
  public static final int tv_quick_setting_des = R.id.tv_quick_setting_des;

  public static final int tv_quick_setting_tip_btn = R.id.tv_quick_setting_tip_btn;

  public static final int tv_quick_setting_tip_des1 = R.id.tv_quick_setting_tip_des1;

  public static final int tv_quick_setting_tip_des2 = R.id.tv_quick_setting_tip_des2;

  public static final int tv_quick_setting_tip_des3 = R.id.tv_quick_setting_tip_des3;

  public static final int tv_quick_setting_tip_title = R.id.tv_quick_setting_tip_title;

  public static final int tv_quick_setting_title = R.id.tv_quick_setting_title;

  /**
   * tv_removead_sub precedes tv_removead_sub_1 to _4 by the prefix rule. tv_removead_title follows
   * because "sub" sorts below "tit".
   */
  public static final int tv_removead_sub = R.id.tv_removead_sub;

  public static final int tv_removead_sub_1 = R.id.tv_removead_sub_1;

  public static final int tv_removead_sub_2 = R.id.tv_removead_sub_2;

  public static final int tv_removead_sub_3 = R.id.tv_removead_sub_3;

  public static final int tv_removead_sub_4 = R.id.tv_removead_sub_4;

  public static final int tv_removead_title = R.id.tv_removead_title;

  public static final int tv_save = R.id.tv_save;

  public static final int tv_set = R.id.tv_set;

  /**
   * tv_speed0d5x, tv_speed1d5x, tv_speed1x and tv_speed2x are in text order: '0' < '1' < '2', and
   * "1d" sorts below "1x" because 'd' is below 'x'.
   */
  public static final int tv_speed0d5x = R.id.tv_speed0d5x;

  public static final int tv_speed1d5x = R.id.tv_speed1d5x;

  public static final int tv_speed1x = R.id.tv_speed1x;

  public static final int tv_speed2x = R.id.tv_speed2x;

  /**
   * tv_start_time comes before tv_status because "star" sorts below "stat".
   */
  public static final int tv_start_time = R.id.tv_start_time;

  public static final int tv_status = R.id.tv_status;

  public static final int tv_tap = R.id.tv_tap;

  /**
   * tv_time, tv_title and tv_title_sub: "tim" sorts below "tit", and tv_title precedes
   * tv_title_sub by the prefix rule.
   */
  public static final int tv_time = R.id.tv_time;

  public static final int tv_title = R.id.tv_title;

  public static final int tv_title_sub = R.id.tv_title_sub;

  public static final int tv_trim_total_time = R.id.tv_trim_total_time;

  /**
   * unchecked, uniform, unlabeled and unlock_recording sort at the third character, 'c' < 'i' <
   * 'l', and then "unla" sorts below "unlo".
   */
  public static final int unchecked = R.id.unchecked;

  public static final int uniform = R.id.uniform;

  public static final int unlabeled = R.id.unlabeled;

  public static final int unlock_recording = R.id.unlock_recording;

  /**
   * up, upper and useLogo: "up" is a prefix of "upper", and 'p' sorts below 's'.
   */
  public static final int up = R.id.up;

  public static final int upper = R.id.upper;

  public static final int useLogo = R.id.useLogo;

  /**
   * v1, v2 and v3 come before every v_* name because digits (49 to 51) are below '_' (95).
   */
  public static final int v1 = R.id.v1;

  public static final int v2 = R.id.v2;

  public static final int v3 = R.id.v3;

  /**
   * The v_* block sorts on its suffix: bg, bottom, bottom_bg, light_padding, line*, loading_bg,
   * top and top_bg.
   */
  public static final int v_bg = R.id.v_bg;

  public static final int v_bottom = R.id.v_bottom;

  public static final int v_bottom_bg = R.id.v_bottom_bg;

  public static final int v_light_padding = R.id.v_light_padding;

  /**
   * v_line comes before v_line_1 to _4 by the prefix rule. v_loading_bg follows because "li" sorts
   * below "lo".
   */
  public static final int v_line = R.id.v_line;

  public static final int v_line_1 = R.id.v_line_1;

  public static final int v_line_2 = R.id.v_line_2;

  public static final int v_line_3 = R.id.v_line_3;

  public static final int v_line_4 = R.id.v_line_4;

  public static final int v_loading_bg = R.id.v_loading_bg;

  public static final int v_top = R.id.v_top;

  public static final int v_top_bg = R.id.v_top_bg;

  /**
   * version_tv precedes version_tv2 by the prefix rule. vertical follows because "vers" sorts
   * below "vert".
   */
  public static final int version_tv = R.id.version_tv;

  public static final int version_tv2 = R.id.version_tv2;

  public static final int vertical = R.id.vertical;

  public static final int video_decoder_gl_surface_view = R.id.video_decoder_gl_surface_view;

  /**
   * view_offset_helper, view_pager and view_place come before viewpager2 because '_' (95) is below
   * 'p' (112). view_pager precedes view_place because "pa" sorts below "pl".
   */
  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int view_pager = R.id.view_pager;

  public static final int view_place = R.id.view_place;

  public static final int viewpager2 = R.id.viewpager2;

  /**
   * The vip_* block holds 25 consecutive entries. Its month, one-time and year names each sort on
   * the text after "vip_".
   */
  public static final int vip_banner_indicator = R.id.vip_banner_indicator;

  public static final int vip_bottom_layout = R.id.vip_bottom_layout;

  public static final int vip_continue = R.id.vip_continue;

  public static final int vip_details = R.id.vip_details;

  public static final int vip_feature_banner = R.id.vip_feature_banner;

  public static final int vip_logo = R.id.vip_logo;

  public static final int vip_month_border = R.id.vip_month_border;

  /**
   * vip_month_price, vip_month_price_layout and vip_month_price_view come before
   * vip_month_realprice because "p" sorts below "r".
   */
  public static final int vip_month_price = R.id.vip_month_price;

  public static final int vip_month_price_layout = R.id.vip_month_price_layout;

  public static final int vip_month_price_view = R.id.vip_month_price_view;

  public static final int vip_month_realprice = R.id.vip_month_realprice;

  /**
   * vip_one_time_realprice sits before every vip_onetime_* name because "one_" sorts below "onet"
   * ('_' below 't').
   */
  public static final int vip_one_time_realprice = R.id.vip_one_time_realprice;

  public static final int vip_onetime_border = R.id.vip_onetime_border;

  public static final int vip_onetime_price = R.id.vip_onetime_price;

  public static final int vip_onetime_price_layout = R.id.vip_onetime_price_layout;

  public static final int vip_onetime_price_view = R.id.vip_onetime_price_view;

  /**
   * vip_top_layout sits between the onetime names and the year names because 'o' < 't' < 'y'.
   */
  public static final int vip_top_layout = R.id.vip_top_layout;

  public static final int vip_year_border = R.id.vip_year_border;

  /**
   * vip_year_oriprice, vip_year_percent and vip_year_price: "o" sorts below "p", and "pe" below
   * "pr". vip_year_realprice and vip_year_tv close the block as "r" < "t".
   */
  public static final int vip_year_oriprice = R.id.vip_year_oriprice;

  public static final int vip_year_percent = R.id.vip_year_percent;

  public static final int vip_year_price = R.id.vip_year_price;

  public static final int vip_year_price_layout = R.id.vip_year_price_layout;

  public static final int vip_year_price_view = R.id.vip_year_price_view;

  public static final int vip_year_realprice = R.id.vip_year_realprice;

  public static final int vip_year_tv = R.id.vip_year_tv;

  /**
   * visible precedes visible_removing_fragment_view_tag by the prefix rule. volume follows because
   * "vi" sorts below "vo".
   */
  public static final int visible = R.id.visible;

  public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

  public static final int volume = R.id.volume;

  /**
   * when_playing, width_bias, withText, withinBounds: "whe" sorts below "wid", "wid" below "wit",
   * and then 'T' (84) is below 'i' (105).
   */
  public static final int when_playing = R.id.when_playing;

  public static final int width_bias = R.id.width_bias;

  public static final int withText = R.id.withText;

  public static final int withinBounds = R.id.withinBounds;

  /**
   * wrap precedes wrap_content by the prefix rule.
   */
  public static final int wrap = R.id.wrap;

  public static final int wrap_content = R.id.wrap_content;

  /**
   * zero_corner_chip comes before zoom because 'e' sorts below 'o'. Any new name above "zoom" in
   * code-point order goes before this point.
   */
  public static final int zero_corner_chip = R.id.zero_corner_chip;

  /**
   * The last entry in code-point order. Names that sort after "zoom" go below it.
   */
  public static final int zoom = R.id.zoom;
}

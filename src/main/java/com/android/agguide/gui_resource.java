/*
 * Translates a text name into an Android resource ID from the generated R class, with one static
 * method for raw sound resources and one for drawables. Each method runs a chain of exact,
 * case-sensitive String.equals tests against literal keys and returns the matching R constant, or
 * 0 when nothing matches. Android does not hand out 0 as a resource ID, so a caller can treat 0 as
 * "name not known" before passing the value to a view, media player or resource loader. Neither
 * method keeps state, so calls can come in any order.
 */
package com.android.agguide;

/**
 * The class has only static methods and no fields, so it is used without creating an instance. The
 * two lookups are independent and share only the convention of returning 0 for an unknown name.
 */
public class gui_resource
{
    /**
     * Maps a sound name to its R.raw ID. The argument must not be null: the first test calls
     * s.equals, so a null s throws NullPointerException before any branch is checked. Only the
     * names listed here resolve, so a drawable name such as "button" gives 0 here even though it
     * resolves in NameToID_drawable.
     */
    public static int NameToID_sound(String s)
    {
        // Matching is exact and case-sensitive, so "Sound_Alert", or "sound_alert" with a trailing
        // space, fails every test and ends at the final return of 0. Any trimming or lower-casing
        // has to happen before the call.
        if (s.equals("sound_alert"))
        {
            return R.raw.sound_alert;
        }
        // "sound_alert2" is tested as a whole literal, not as a prefix, so the "sound_alert"
        // branch above cannot capture it. Because equals compares whole strings, swapping these
        // two branches would not change which ID either name gets.
        if (s.equals("sound_alert2"))
        {
            return R.raw.sound_alert2;
        }
        if (s.equals("sound_click"))
        {
            return R.raw.sound_click;
        }
        if (s.equals("sound_disengage"))
        {
            return R.raw.sound_disengage;
        }
        // The tests are independent, so entries can be reordered or new ones inserted anywhere in
        // the chain without affecting the others. The one rule is that each literal appears once,
        // because a repeated literal would make the later branch unreachable.
        if (s.equals("sound_engage"))
        {
            return R.raw.sound_engage;
        }
        if (s.equals("sound_plot"))
        {
            return R.raw.sound_plot;
        }
        // Reached when the name matched none of the six keys above, including the empty string.
        // Example: NameToID_sound("sound_beep") makes all six equals calls, each false, and
        // returns 0, which a caller must check for rather than handing it to a sound player.
        return 0;
    }

    /**
     * Maps a drawable name to its R.drawable ID using the same exact, case-sensitive chain, so a
     * null name throws NullPointerException on the first equals call. The search is linear. A name
     * near the end is compared against every earlier literal before it matches, and an unknown
     * name is compared against all of them before 0 is returned. Many keys equal their resource
     * name but some do not, so a key cannot always be used directly with a name-based resource
     * lookup.
     */
    public static int NameToID_drawable(String s)
    {
        // The bare "button" key matches only that exact word. Names such as "button_add" fail this
        // test and continue down the chain, so short keys placed early never shadow longer keys
        // that share their prefix.
        if (s.equals("button"))
        {
            return R.drawable.button;
        }
        if (s.equals("button_adaptive"))
        {
            return R.drawable.button_adaptive;
        }
        // Adding an entry needs both a drawable resource with the named R field and a branch here.
        // If a resource is removed, R.drawable loses its field and this method stops compiling,
        // which keeps the table and the resources in step.
        if (s.equals("button_add"))
        {
            return R.drawable.button_add;
        }
        if (s.equals("button_applicator_disabled"))
        {
            return R.drawable.button_applicator_disabled;
        }
        if (s.equals("button_applicator_disengage"))
        {
            return R.drawable.button_applicator_disengage;
        }
        if (s.equals("button_applicator_engage"))
        {
            return R.drawable.button_applicator_engage;
        }
        if (s.equals("button_autosetup"))
        {
            return R.drawable.button_autosetup;
        }
        if (s.equals("button_back"))
        {
            return R.drawable.button_back;
        }
        if (s.equals("button_bins"))
        {
            return R.drawable.button_bins;
        }
        // Short keys such as "button_bl", "button_d" and "button_l" are matched whole, like every
        // other key. For example, "button_l" does not match "button_layout" or "button_left",
        // which each have their own branch further down.
        if (s.equals("button_bl"))
        {
            return R.drawable.button_bl;
        }
        if (s.equals("button_blank_grey"))
        {
            return R.drawable.button_blank_grey;
        }
        if (s.equals("button_bluetooth"))
        {
            return R.drawable.button_bluetooth;
        }
        if (s.equals("button_can"))
        {
            return R.drawable.button_can;
        }
        if (s.equals("button_close"))
        {
            return R.drawable.button_close;
        }
        if (s.equals("button_com"))
        {
            return R.drawable.button_com;
        }
        if (s.equals("button_compass"))
        {
            return R.drawable.button_compass;
        }
        if (s.equals("button_copy"))
        {
            return R.drawable.button_copy;
        }
        // "button_copy", "button_copy_from" and "button_copy_from_ftp" are three distinct keys.
        // Because equals needs the full string, the shorter ones can sit before the longer ones
        // without capturing them.
        if (s.equals("button_copy_from"))
        {
            return R.drawable.button_copy_from;
        }
        if (s.equals("button_copy_from_ftp"))
        {
            return R.drawable.button_copy_from_ftp;
        }
        if (s.equals("button_copy_to"))
        {
            return R.drawable.button_copy_to;
        }
        if (s.equals("button_copy_to_ftp"))
        {
            return R.drawable.button_copy_to_ftp;
        }
        if (s.equals("button_cut"))
        {
            return R.drawable.button_cut;
        }
        if (s.equals("button_d"))
        {
            return R.drawable.button_d;
        }
        if (s.equals("button_datalog"))
        {
            return R.drawable.button_datalog;
        }
        if (s.equals("button_daynight"))
        {
            return R.drawable.button_daynight;
        }
        if (s.equals("button_delete"))
        {
            return R.drawable.button_delete;
        }
        if (s.equals("button_down"))
        {
            return R.drawable.button_down;
        }
        if (s.equals("button_edit"))
        {
            return R.drawable.button_edit;
        }
        if (s.equals("button_empty"))
        {
            return R.drawable.button_empty;
        }
        if (s.equals("button_exit"))
        {
            return R.drawable.button_exit;
        }
        if (s.equals("button_expand_right"))
        {
            return R.drawable.button_expand_right;
        }
        if (s.equals("button_farm"))
        {
            return R.drawable.button_farm;
        }
        if (s.equals("button_feature"))
        {
            return R.drawable.button_feature;
        }
        if (s.equals("button_field"))
        {
            return R.drawable.button_field;
        }
        if (s.equals("button_fill"))
        {
            return R.drawable.button_fill;
        }
        if (s.equals("button_folder"))
        {
            return R.drawable.button_folder;
        }
        // The flat button entries follow "button_folder" out of alphabetical order. Position in
        // this chain only changes how many comparisons a lookup costs, not which ID a listed name
        // gets, as long as no literal appears twice.
        if (s.equals("button_flat"))
        {
            return R.drawable.button_flat;
        }
        if (s.equals("button_flat3d"))
        {
            return R.drawable.button_flat3d;
        }
        if (s.equals("button_flat_down"))
        {
            return R.drawable.button_flat_down;
        }
        if (s.equals("button_flat_up"))
        {
            return R.drawable.button_flat_up;
        }
        if (s.equals("button_gain"))
        {
            return R.drawable.button_gain;
        }
        if (s.equals("button_globe"))
        {
            return R.drawable.button_globe;
        }
        if (s.equals("button_gps"))
        {
            return R.drawable.button_gps;
        }
        // The "_zeroxte" and "_zeroxtex" keys differ by one trailing character. Exact comparison
        // keeps them apart, so "button_gps_zeroxtex" skips the branch above and returns its own
        // drawable.
        if (s.equals("button_gps_zeroxte"))
        {
            return R.drawable.button_gps_zeroxte;
        }
        if (s.equals("button_gps_zeroxtex"))
        {
            return R.drawable.button_gps_zeroxtex;
        }
        if (s.equals("button_grid"))
        {
            return R.drawable.button_grid;
        }
        if (s.equals("button_headland"))
        {
            return R.drawable.button_headland;
        }
        if (s.equals("button_headland1"))
        {
            return R.drawable.button_headland1;
        }
        // Nothing here links the lock and unlock entries; each is an ordinary key with its own
        // drawable, so switching between them depends only on which name is passed in.
        if (s.equals("button_headlandperimeter_lock"))
        {
            return R.drawable.button_headlandperimeter_lock;
        }
        if (s.equals("button_headlandperimeter_unlock"))
        {
            return R.drawable.button_headlandperimeter_unlock;
        }
        if (s.equals("button_headland_add_point"))
        {
            return R.drawable.button_headland_add_point;
        }
        if (s.equals("button_headland_none"))
        {
            return R.drawable.button_headland_none;
        }
        if (s.equals("button_help"))
        {
            return R.drawable.button_help;
        }
        if (s.equals("button_highlight"))
        {
            return R.drawable.button_highlight;
        }
        if (s.equals("button_hydraulic"))
        {
            return R.drawable.button_hydraulic;
        }
        if (s.equals("button_implement"))
        {
            return R.drawable.button_implement;
        }
        if (s.equals("button_implement_2"))
        {
            return R.drawable.button_implement_2;
        }
        // The implement entries come in disabled, disengage and engage forms, each a separate key
        // with its own drawable. The state exists only in the name string, so any code that builds
        // the name from a state must produce exactly these suffixes or it gets 0.
        if (s.equals("button_implement_disabled"))
        {
            return R.drawable.button_implement_disabled;
        }
        if (s.equals("button_implement_disengage"))
        {
            return R.drawable.button_implement_disengage;
        }
        if (s.equals("button_implement_engage"))
        {
            return R.drawable.button_implement_engage;
        }
        if (s.equals("button_import"))
        {
            return R.drawable.button_import;
        }
        if (s.equals("button_info"))
        {
            return R.drawable.button_info;
        }
        if (s.equals("button_job"))
        {
            return R.drawable.button_job;
        }
        if (s.equals("button_l"))
        {
            return R.drawable.button_l;
        }
        if (s.equals("button_layout"))
        {
            return R.drawable.button_layout;
        }
        if (s.equals("button_left"))
        {
            return R.drawable.button_left;
        }
        if (s.equals("button_level"))
        {
            return R.drawable.button_level;
        }
        if (s.equals("button_level_disabled"))
        {
            return R.drawable.button_level_disabled;
        }
        if (s.equals("button_level_disengage"))
        {
            return R.drawable.button_level_disengage;
        }
        if (s.equals("button_level_engage"))
        {
            return R.drawable.button_level_engage;
        }
        // The level height and tilt entries repeat the same three suffixes. For example,
        // "button_level_tilt_engage" skips every earlier branch, including the plain
        // "button_level_engage", and returns R.drawable.button_level_tilt_engage.
        if (s.equals("button_level_height_disabled"))
        {
            return R.drawable.button_level_height_disabled;
        }
        if (s.equals("button_level_height_disengage"))
        {
            return R.drawable.button_level_height_disengage;
        }
        if (s.equals("button_level_height_engage"))
        {
            return R.drawable.button_level_height_engage;
        }
        if (s.equals("button_level_tilt_disabled"))
        {
            return R.drawable.button_level_tilt_disabled;
        }
        if (s.equals("button_level_tilt_disengage"))
        {
            return R.drawable.button_level_tilt_disengage;
        }
        if (s.equals("button_level_tilt_engage"))
        {
            return R.drawable.button_level_tilt_engage;
        }
        if (s.equals("button_lock"))
        {
            return R.drawable.button_lock;
        }
        if (s.equals("button_map"))
        {
            return R.drawable.button_map;
        }
        if (s.equals("button_mark"))
        {
            return R.drawable.button_mark;
        }
        // "button_mark_a" and "button_mark_b" are separate keys from "button_mark". A name like
        // "button_mark_c" matches none of them and, like any unlisted name, runs through the rest
        // of the chain to 0.
        if (s.equals("button_mark_a"))
        {
            return R.drawable.button_mark_a;
        }
        if (s.equals("button_mark_b"))
        {
            return R.drawable.button_mark_b;
        }
        if (s.equals("button_measurement"))
        {
            return R.drawable.button_measurement;
        }
        if (s.equals("button_menu"))
        {
            return R.drawable.button_menu;
        }
        if (s.equals("button_minus"))
        {
            return R.drawable.button_minus;
        }
        if (s.equals("button_minus_red"))
        {
            return R.drawable.button_minus_red;
        }
        if (s.equals("button_nav"))
        {
            return R.drawable.button_nav;
        }
        if (s.equals("button_no"))
        {
            return R.drawable.button_no;
        }
        if (s.equals("button_nudge"))
        {
            return R.drawable.button_nudge;
        }
        if (s.equals("button_nudge_left"))
        {
            return R.drawable.button_nudge_left;
        }
        if (s.equals("button_nudge_reset"))
        {
            return R.drawable.button_nudge_reset;
        }
        if (s.equals("button_nudge_right"))
        {
            return R.drawable.button_nudge_right;
        }
        if (s.equals("button_open"))
        {
            return R.drawable.button_open;
        }
        if (s.equals("button_operator"))
        {
            return R.drawable.button_operator;
        }
        if (s.equals("button_other"))
        {
            return R.drawable.button_other;
        }
        if (s.equals("button_paste"))
        {
            return R.drawable.button_paste;
        }
        if (s.equals("button_pause"))
        {
            return R.drawable.button_pause;
        }
        // The perimeter keys each carry a suffix after "button_perimeter_". Passing
        // "button_perimeter" alone matches no branch and returns 0.
        if (s.equals("button_perimeter_add_point"))
        {
            return R.drawable.button_perimeter_add_point;
        }
        if (s.equals("button_perimeter_centre"))
        {
            return R.drawable.button_perimeter_centre;
        }
        if (s.equals("button_perimeter_inside"))
        {
            return R.drawable.button_perimeter_inside;
        }
        if (s.equals("button_perimeter_left"))
        {
            return R.drawable.button_perimeter_left;
        }
        if (s.equals("button_perimeter_left_implement"))
        {
            return R.drawable.button_perimeter_left_implement;
        }
        if (s.equals("button_perimeter_none"))
        {
            return R.drawable.button_perimeter_none;
        }
        if (s.equals("button_perimeter_outside"))
        {
            return R.drawable.button_perimeter_outside;
        }
        if (s.equals("button_perimeter_right"))
        {
            return R.drawable.button_perimeter_right;
        }
        if (s.equals("button_perimeter_right_implement"))
        {
            return R.drawable.button_perimeter_right_implement;
        }
        if (s.equals("button_plan"))
        {
            return R.drawable.button_plan;
        }
        if (s.equals("button_play"))
        {
            return R.drawable.button_play;
        }
        if (s.equals("button_plus"))
        {
            return R.drawable.button_plus;
        }
        if (s.equals("button_podio"))
        {
            return R.drawable.button_podio;
        }
        if (s.equals("button_pods"))
        {
            return R.drawable.button_pods;
        }
        if (s.equals("button_r"))
        {
            return R.drawable.button_r;
        }
        if (s.equals("button_radio"))
        {
            return R.drawable.button_radio;
        }
        if (s.equals("button_power_on"))
        {
            return R.drawable.button_power_on;
        }
        if (s.equals("button_power_off"))
        {
            return R.drawable.button_power_off;
        }
        if (s.equals("button_reset"))
        {
            return R.drawable.button_reset;
        }
        if (s.equals("button_right"))
        {
            return R.drawable.button_right;
        }
        if (s.equals("button_runhold_disabled"))
        {
            return R.drawable.button_runhold_disabled;
        }
        if (s.equals("button_runhold_enabled"))
        {
            return R.drawable.button_runhold_enabled;
        }
        // "button_runline" matches only itself, and each runline variant below needs its full
        // suffix. For example, "button_runline_circle3" returns R.drawable.button_runline_circle3,
        // while "button_runline_circle2" falls through to 0.
        if (s.equals("button_runline"))
        {
            return R.drawable.button_runline;
        }
        if (s.equals("button_runline_ab"))
        {
            return R.drawable.button_runline_ab;
        }
        if (s.equals("button_runline_adaptive"))
        {
            return R.drawable.button_runline_adaptive;
        }
        if (s.equals("button_runline_add_point"))
        {
            return R.drawable.button_runline_add_point;
        }
        if (s.equals("button_runline_ah"))
        {
            return R.drawable.button_runline_ah;
        }
        if (s.equals("button_runline_circle1"))
        {
            return R.drawable.button_runline_circle1;
        }
        if (s.equals("button_runline_circle3"))
        {
            return R.drawable.button_runline_circle3;
        }
        if (s.equals("button_runline_curve"))
        {
            return R.drawable.button_runline_curve;
        }
        if (s.equals("button_runline_multi"))
        {
            return R.drawable.button_runline_multi;
        }
        if (s.equals("button_runline_parallel"))
        {
            return R.drawable.button_runline_parallel;
        }
        if (s.equals("button_s"))
        {
            return R.drawable.button_s;
        }
        if (s.equals("button_select"))
        {
            return R.drawable.button_select;
        }
        if (s.equals("button_setup"))
        {
            return R.drawable.button_setup;
        }
        if (s.equals("button_setup_3"))
        {
            return R.drawable.button_setup_3;
        }
        if (s.equals("button_shutdown"))
        {
            return R.drawable.button_shutdown;
        }
        if (s.equals("button_spray"))
        {
            return R.drawable.button_spray;
        }
        // The spreader keys form whole, left and right groups, each with disabled, disengage and
        // engage forms, giving nine separate branches. "button_spreader_left" without a state
        // suffix matches none of them.
        if (s.equals("button_spreader_disabled"))
        {
            return R.drawable.button_spreader_disabled;
        }
        if (s.equals("button_spreader_disengage"))
        {
            return R.drawable.button_spreader_disengage;
        }
        if (s.equals("button_spreader_engage"))
        {
            return R.drawable.button_spreader_engage;
        }
        if (s.equals("button_spreader_left_disabled"))
        {
            return R.drawable.button_spreader_left_disabled;
        }
        if (s.equals("button_spreader_left_disengage"))
        {
            return R.drawable.button_spreader_left_disengage;
        }
        if (s.equals("button_spreader_left_engage"))
        {
            return R.drawable.button_spreader_left_engage;
        }
        if (s.equals("button_spreader_right_disabled"))
        {
            return R.drawable.button_spreader_right_disabled;
        }
        if (s.equals("button_spreader_right_disengage"))
        {
            return R.drawable.button_spreader_right_disengage;
        }
        if (s.equals("button_spreader_right_engage"))
        {
            return R.drawable.button_spreader_right_engage;
        }
        if (s.equals("button_steer"))
        {
            return R.drawable.button_steer;
        }
        if (s.equals("button_stop"))
        {
            return R.drawable.button_stop;
        }
        if (s.equals("button_survey"))
        {
            return R.drawable.button_survey;
        }
        if (s.equals("button_survey_disabled"))
        {
            return R.drawable.button_survey_disabled;
        }
        if (s.equals("button_survey_disengage"))
        {
            return R.drawable.button_survey_disengage;
        }
        if (s.equals("button_survey_drain_survey"))
        {
            return R.drawable.button_survey_drain_survey;
        }
        if (s.equals("button_survey_drain_rise"))
        {
            return R.drawable.button_survey_drain_rise;
        }
        if (s.equals("button_survey_drain_fall"))
        {
            return R.drawable.button_survey_drain_fall;
        }
        if (s.equals("button_survey_engage"))
        {
            return R.drawable.button_survey_engage;
        }
        if (s.equals("button_swath_row"))
        {
            return R.drawable.button_swath_row;
        }
        if (s.equals("button_swath_implement"))
        {
            return R.drawable.button_swath_implement;
        }
        if (s.equals("button_terminal"))
        {
            return R.drawable.button_terminal;
        }
        if (s.equals("button_times2"))
        {
            return R.drawable.button_times2;
        }
        if (s.equals("button_tl"))
        {
            return R.drawable.button_tl;
        }
        if (s.equals("button_u"))
        {
            return R.drawable.button_u;
        }
        if (s.equals("button_unlock"))
        {
            return R.drawable.button_unlock;
        }
        if (s.equals("button_unlock_code"))
        {
            return R.drawable.button_unlock_code;
        }
        if (s.equals("button_up"))
        {
            return R.drawable.button_up;
        }
        // As in the implement group, the vehicle keys include a "_2" variant beside the state
        // forms. "button_vehicle_2" and "button_vehicle" are matched separately, so neither hides
        // the other.
        if (s.equals("button_vehicle"))
        {
            return R.drawable.button_vehicle;
        }
        if (s.equals("button_vehicle_2"))
        {
            return R.drawable.button_vehicle_2;
        }
        if (s.equals("button_vehicle_disabled"))
        {
            return R.drawable.button_vehicle_disabled;
        }
        if (s.equals("button_vehicle_disengage"))
        {
            return R.drawable.button_vehicle_disengage;
        }
        if (s.equals("button_vehicle_engage"))
        {
            return R.drawable.button_vehicle_engage;
        }
        if (s.equals("button_view"))
        {
            return R.drawable.button_view;
        }
        if (s.equals("button_weigh"))
        {
            return R.drawable.button_weigh;
        }
        if (s.equals("button_wheel"))
        {
            return R.drawable.button_wheel;
        }
        if (s.equals("button_wheel_centre"))
        {
            return R.drawable.button_wheel_centre;
        }
        if (s.equals("button_wheel_left"))
        {
            return R.drawable.button_wheel_left;
        }
        if (s.equals("button_wheel_right"))
        {
            return R.drawable.button_wheel_right;
        }
        if (s.equals("button_wide"))
        {
            return R.drawable.button_wide;
        }
        if (s.equals("button_wifi"))
        {
            return R.drawable.button_wifi;
        }
        if (s.equals("button_wing_inner"))
        {
            return R.drawable.button_wing_inner;
        }
        if (s.equals("button_wing_outer"))
        {
            return R.drawable.button_wing_outer;
        }
        // The four xte entries are matched literally. The method attaches no meaning to left,
        // right, zero or unzero beyond choosing a different drawable.
        if (s.equals("button_xte_left"))
        {
            return R.drawable.button_xte_left;
        }
        if (s.equals("button_xte_right"))
        {
            return R.drawable.button_xte_right;
        }
        if (s.equals("button_xte_unzero"))
        {
            return R.drawable.button_xte_unzero;
        }
        if (s.equals("button_xte_zero"))
        {
            return R.drawable.button_xte_zero;
        }
        if (s.equals("button_yes"))
        {
            return R.drawable.button_yes;
        }
        if (s.equals("button_zoom_in"))
        {
            return R.drawable.button_zoom_in;
        }
        if (s.equals("button_zoom_out"))
        {
            return R.drawable.button_zoom_out;
        }
        // This is the first key whose resource name differs from the key: "image_auto_nav" returns
        // R.drawable.diagram_image_auto_nav. Resolving the key directly with
        // Resources.getIdentifier would search for a drawable named image_auto_nav, a name this
        // table does not use as a resource, so such keys must go through this method.
        if (s.equals("image_auto_nav"))
        {
            return R.drawable.diagram_image_auto_nav;
        }
        if (s.equals("feature_base"))
        {
            return R.drawable.feature_base;
        }
        // The benchmark keys are shortened: "feature_bm1" through "feature_bm4" return
        // R.drawable.feature_benchmark1 through feature_benchmark4. The resource's own name, such
        // as "feature_benchmark1", is not a key and returns 0.
        if (s.equals("feature_bm1"))
        {
            return R.drawable.feature_benchmark1;
        }
        if (s.equals("feature_bm2"))
        {
            return R.drawable.feature_benchmark2;
        }
        if (s.equals("feature_bm3"))
        {
            return R.drawable.feature_benchmark3;
        }
        if (s.equals("feature_bm4"))
        {
            return R.drawable.feature_benchmark4;
        }
        if (s.equals("feature_flag"))
        {
            return R.drawable.feature_flag;
        }
        if (s.equals("feature_generic"))
        {
            return R.drawable.feature_generic;
        }
        if (s.equals("feature_hole"))
        {
            return R.drawable.feature_hole;
        }
        if (s.equals("feature_hydrant"))
        {
            return R.drawable.feature_hydrant;
        }
        // This key is also shortened: "feature_mb" resolves to
        // R.drawable.feature_master_benchmark, and the longer resource name is not accepted as
        // input.
        if (s.equals("feature_mb"))
        {
            return R.drawable.feature_master_benchmark;
        }
        if (s.equals("feature_other"))
        {
            return R.drawable.feature_other;
        }
        if (s.equals("feature_pole"))
        {
            return R.drawable.feature_pole;
        }
        if (s.equals("feature_rock"))
        {
            return R.drawable.feature_rock;
        }
        if (s.equals("feature_stump"))
        {
            return R.drawable.feature_stump;
        }
        if (s.equals("feature_tree"))
        {
            return R.drawable.feature_tree;
        }
        if (s.equals("feature_weed"))
        {
            return R.drawable.feature_weed;
        }
        // The icon keys match their resource names one to one. The unit variants
        // "icon_speedhigh_mph" and "icon_speedlow_mph" are separate keys from the plain speed
        // icons.
        if (s.equals("icon_can"))
        {
            return R.drawable.icon_can;
        }
        if (s.equals("icon_compass"))
        {
            return R.drawable.icon_compass;
        }
        if (s.equals("icon_gps"))
        {
            return R.drawable.icon_gps;
        }
        if (s.equals("icon_move"))
        {
            return R.drawable.icon_move;
        }
        if (s.equals("icon_nav"))
        {
            return R.drawable.icon_nav;
        }
        if (s.equals("icon_park"))
        {
            return R.drawable.icon_park;
        }
        if (s.equals("icon_roading"))
        {
            return R.drawable.icon_roading;
        }
        if (s.equals("icon_runline"))
        {
            return R.drawable.icon_runline;
        }
        if (s.equals("icon_setup"))
        {
            return R.drawable.icon_setup;
        }
        if (s.equals("icon_speedhigh"))
        {
            return R.drawable.icon_speedhigh;
        }
        if (s.equals("icon_speedhigh_mph"))
        {
            return R.drawable.icon_speedhigh_mph;
        }
        if (s.equals("icon_speedlow"))
        {
            return R.drawable.icon_speedlow;
        }
        if (s.equals("icon_speedlow_mph"))
        {
            return R.drawable.icon_speedlow_mph;
        }
        if (s.equals("icon_vehicle_canbus"))
        {
            return R.drawable.icon_vehicle_canbus;
        }
        if (s.equals("icon_vehicle_notready"))
        {
            return R.drawable.icon_vehicle_notready;
        }
        // "image_arrow" is tested before its directional variants. Since equals compares the whole
        // string, "image_arrow_up" and "image_arrow_up_f" still reach their own branches below.
        if (s.equals("image_arrow"))
        {
            return R.drawable.image_arrow;
        }
        if (s.equals("image_arrow_up"))
        {
            return R.drawable.image_arrow_up;
        }
        if (s.equals("image_arrow_up_f"))
        {
            return R.drawable.image_arrow_up_f;
        }
        if (s.equals("image_arrow_down"))
        {
            return R.drawable.image_arrow_down;
        }
        if (s.equals("image_arrow_dropdown"))
        {
            return R.drawable.image_arrow_dropdown;
        }
        if (s.equals("image_arrow_left"))
        {
            return R.drawable.image_arrow_left;
        }
        if (s.equals("image_arrow_right"))
        {
            return R.drawable.image_arrow_right;
        }
        if (s.equals("image_bintank"))
        {
            return R.drawable.image_bintank;
        }
        if (s.equals("image_caution"))
        {
            return R.drawable.image_caution;
        }
        if (s.equals("image_chevron"))
        {
            return R.drawable.image_chevron;
        }
        if (s.equals("image_dot"))
        {
            return R.drawable.image_dot;
        }
        if (s.equals("image_dot2"))
        {
            return R.drawable.image_dot2;
        }
        if (s.equals("image_dot3"))
        {
            return R.drawable.image_dot3;
        }
        if (s.equals("image_exit"))
        {
            return R.drawable.image_exit;
        }
        if (s.equals("image_gain_approach"))
        {
            return R.drawable.image_gain_approach;
        }
        if (s.equals("image_gain_high"))
        {
            return R.drawable.image_gain_high;
        }
        // The gain integral images come as a "false" key and a "true" key. A name built from a
        // boolean must use these lowercase words to match, which is the text String.valueOf
        // produces for a boolean.
        if (s.equals("image_gain_integral_false"))
        {
            return R.drawable.image_gain_integral_false;
        }
        if (s.equals("image_gain_integral_true"))
        {
            return R.drawable.image_gain_integral_true;
        }
        if (s.equals("image_gain_low"))
        {
            return R.drawable.image_gain_low;
        }
        if (s.equals("image_gain_main"))
        {
            return R.drawable.image_gain_main;
        }
        if (s.equals("image_grid"))
        {
            return R.drawable.image_grid;
        }
        // The implement back and top keys resolve to diagram_image_ resources; for example,
        // "image_implement_top" returns R.drawable.diagram_image_implement_top. Passing
        // "diagram_image_implement_top" returns 0, because no key carries that prefix.
        if (s.equals("image_implement_back"))
        {
            return R.drawable.diagram_image_implement_back;
        }
        if (s.equals("image_implement_top"))
        {
            return R.drawable.diagram_image_implement_top;
        }
        if (s.equals("image_implement_ditch_side"))
        {
            return R.drawable.diagram_image_implement_ditch_side;
        }
        if (s.equals("image_implement_ditch_top"))
        {
            return R.drawable.diagram_image_implement_ditch_top;
        }
        // The logo entries are ordinary keys. Nothing here chooses between them, so which one is
        // returned depends entirely on the name supplied.
        if (s.equals("image_logo"))
        {
            return R.drawable.image_logo;
        }
        if (s.equals("image_logo_igs"))
        {
            return R.drawable.image_logo_igs;
        }
        if (s.equals("image_logo_romafa"))
        {
            return R.drawable.image_logo_romafa;
        }
        if (s.equals("image_product"))
        {
            return R.drawable.image_product;
        }
        if (s.equals("image_spinner"))
        {
            return R.drawable.image_spinner;
        }
        if (s.equals("image_spraybar"))
        {
            return R.drawable.image_spraybar;
        }
        // These vehicle diagram keys keep the image_ prefix while their resources carry
        // diagram_image_. The same pattern covers the articulated, front steer, rear steer and
        // tracked types, each in back and top views.
        if (s.equals("image_vehicle_articulated_back"))
        {
            return R.drawable.diagram_image_vehicle_articulated_back;
        }
        if (s.equals("image_vehicle_articulated_top"))
        {
            return R.drawable.diagram_image_vehicle_articulated_top;
        }
        if (s.equals("image_vehicle_front_steer_back"))
        {
            return R.drawable.diagram_image_vehicle_front_steer_back;
        }
        if (s.equals("image_vehicle_front_steer_top"))
        {
            return R.drawable.diagram_image_vehicle_front_steer_top;
        }
        if (s.equals("image_vehicle_rear_steer_back"))
        {
            return R.drawable.diagram_image_vehicle_rear_steer_back;
        }
        if (s.equals("image_vehicle_rear_steer_top"))
        {
            return R.drawable.diagram_image_vehicle_rear_steer_top;
        }
        if (s.equals("image_vehicle_tracked_back"))
        {
            return R.drawable.diagram_image_vehicle_tracked_back;
        }
        if (s.equals("image_vehicle_tracked_top"))
        {
            return R.drawable.diagram_image_vehicle_tracked_top;
        }
        // Unlike the vehicle diagrams just above, the triangle images use their key as the
        // resource name: "image_vehicle_triangle_2d" returns R.drawable.image_vehicle_triangle_2d.
        if (s.equals("image_vehicle_triangle_2d"))
        {
            return R.drawable.image_vehicle_triangle_2d;
        }
        if (s.equals("image_vehicle_triangle_3d"))
        {
            return R.drawable.image_vehicle_triangle_3d;
        }
        // The wheel reverse pair uses the same "false" and "true" naming as the gain integral
        // pair, so the same lowercase spelling is required.
        if (s.equals("image_wheel_reverse_false"))
        {
            return R.drawable.image_wheel_reverse_false;
        }
        if (s.equals("image_wheel_reverse_true"))
        {
            return R.drawable.image_wheel_reverse_true;
        }
        if (s.equals("image_wheel_top"))
        {
            return R.drawable.image_wheel_top;
        }
        // The point, slider, splash and switch entries below map each key to a resource of the
        // same name, so for these the key and the R field name are the same string.
        if (s.equals("point_a"))
        {
            return R.drawable.point_a;
        }
        if (s.equals("point_b"))
        {
            return R.drawable.point_b;
        }
        if (s.equals("sliderleft"))
        {
            return R.drawable.sliderleft;
        }
        if (s.equals("slidermiddle"))
        {
            return R.drawable.slidermiddle;
        }
        if (s.equals("sliderright"))
        {
            return R.drawable.sliderright;
        }
        if (s.equals("image_splash_autosteer"))
        {
            return R.drawable.image_splash_autosteer;
        }
        if (s.equals("image_splash_guidance"))
        {
            return R.drawable.image_splash_guidance;
        }
        if (s.equals("image_splash_levelguide"))
        {
            return R.drawable.image_splash_levelguide;
        }
        if (s.equals("image_splash_rigguide"))
        {
            return R.drawable.image_splash_rigguide;
        }
        if (s.equals("image_splash_sprayer"))
        {
            return R.drawable.image_splash_sprayer;
        }
        if (s.equals("image_splash_spreader"))
        {
            return R.drawable.image_splash_spreader;
        }
        if (s.equals("image_splash_variablerate"))
        {
            return R.drawable.image_splash_variablerate;
        }
        // "switch_onleft" is a separate key from "switch_on". A lookup of "switch_on" stops at its
        // own branch, and "switch_onleft" passes that branch because the strings differ.
        if (s.equals("switch_off"))
        {
            return R.drawable.switch_off;
        }
        if (s.equals("switch_on"))
        {
            return R.drawable.switch_on;
        }
        if (s.equals("switch_onleft"))
        {
            return R.drawable.switch_onleft;
        }
        // The tractor keys drop the tractor_ prefix of their resources: "articulated_l1" returns
        // R.drawable.tractor_articulated_l1, while "tractor_articulated_l1" is not a key and
        // returns 0. The l1 and l2 pair repeats for each of the four vehicle types.
        if (s.equals("articulated_l1"))
        {
            return R.drawable.tractor_articulated_l1;
        }
        if (s.equals("articulated_l2"))
        {
            return R.drawable.tractor_articulated_l2;
        }
        if (s.equals("frontwheel_l1"))
        {
            return R.drawable.tractor_frontwheel_l1;
        }
        if (s.equals("frontwheel_l2"))
        {
            return R.drawable.tractor_frontwheel_l2;
        }
        if (s.equals("rearwheel_l1"))
        {
            return R.drawable.tractor_rearwheel_l1;
        }
        if (s.equals("rearwheel_l2"))
        {
            return R.drawable.tractor_rearwheel_l2;
        }
        if (s.equals("tracked_l1"))
        {
            return R.drawable.tractor_tracked_l1;
        }
        if (s.equals("tracked_l2"))
        {
            return R.drawable.tractor_tracked_l2;
        }
        // These keys go the other way and add an image_ prefix that the resources lack:
        // "image_vehicle_triangle_2d_l1" returns R.drawable.vehicle_triangle_2d_l1. They are
        // distinct from "image_vehicle_triangle_2d" above, which matches only when no suffix is
        // present.
        if (s.equals("image_vehicle_triangle_2d_l1"))
        {
            return R.drawable.vehicle_triangle_2d_l1;
        }
        if (s.equals("image_vehicle_triangle_2d_l2"))
        {
            return R.drawable.vehicle_triangle_2d_l2;
        }
        if (s.equals("image_vehicle_triangle_3d_l1"))
        {
            return R.drawable.vehicle_triangle_3d_l1;
        }
        if (s.equals("image_vehicle_triangle_3d_l2"))
        {
            return R.drawable.vehicle_triangle_3d_l2;
        }
        // The widget entries are the last keys in the chain, so looking up either one compares
        // against every earlier literal first. An unknown name costs the same full pass before the
        // final return.
        if (s.equals("widget_button_headland"))
        {
            return R.drawable.widget_button_headland;
        }
        if (s.equals("widget_button_perimeter"))
        {
            return R.drawable.widget_button_perimeter;
        }
        // Returned for any name not listed above, including the empty string and names that differ
        // in case or spacing. Example: "Button_Add" fails every test because equals is
        // case-sensitive, and ends here with 0. Android issues no resource with ID 0, and
        // Resources.getDrawable(0) throws Resources.NotFoundException, so the result should be
        // checked before it is used.
        return 0;
    }
}

/*
 * Holds a flat table of named int constants that other code refers to by name; nothing here runs,
 * reads input or keeps mutable state. Every field is a public static final int set from a literal,
 * so Java treats each one as a constant variable. The compiler copies the number into any class
 * that names it, and such a reference does not cause this class to be initialized. As a result,
 * editing a value here changes nothing in callers that are already compiled until they are
 * rebuilt. The order in which fields are written says nothing about their values.
 */
package com.nortavel.social;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed but still gets the
 * implicit public no-argument constructor; an instance would carry no state, since every member is
 * static. Fields are listed in case-sensitive alphabetical order of their names, which puts the
 * upper-case UM names ahead of the lower-case ones. The numbers do not follow that order: the
 * first entry is 2131231159 and the second is 2131231152.
 */
public final class R$string {
    /**
     * The 39 UM-prefixed constants from here down to UMViewThread take every value from 2131231124
     * to 2131231162 exactly once, and 2131231162 is the top value in this class.
     * UMEmptyFbNotAllowed holds the lowest of them and UMDialog_InstallAPK the highest. Because
     * the alphabetical listing scrambles them, finding a constant by its value means searching the
     * whole block rather than reading it in order.
     */
    public static final int UMAppUpdate = 2131231159;
    public static final int UMBreak_Network = 2131231152;
    public static final int UMContentTooLong = 2131231125;
    public static final int UMDeleteFeedback = 2131231146;
    public static final int UMDeleteMsg = 2131231148;
    public static final int UMDeleteThread = 2131231144;
    public static final int UMDialog_InstallAPK = 2131231162;
    public static final int UMEmptyFbNotAllowed = 2131231124;
    /**
     * The four UMFbList_ListItem_State_ constants (2131231126 to 2131231129) and the three
     * UMFb_Atom_State_ ones (2131231130 to 2131231132) are separate values even where the suffix
     * matches. For example, UMFbList_ListItem_State_Fail is 2131231129 while UMFb_Atom_State_Fail
     * is 2131231130, so an id compared against one will not match the other.
     */
    public static final int UMFbList_ListItem_State_Fail = 2131231129;
    public static final int UMFbList_ListItem_State_ReSend = 2131231126;
    public static final int UMFbList_ListItem_State_Resending = 2131231128;
    public static final int UMFbList_ListItem_State_Sending = 2131231127;
    public static final int UMFb_Atom_State_Fail = 2131231130;
    public static final int UMFb_Atom_State_Resending = 2131231132;
    public static final int UMFb_Atom_State_Sending = 2131231131;
    public static final int UMFeedbackContent = 2131231137;
    public static final int UMFeedbackConversationTitle = 2131231135;
    public static final int UMFeedbackGoBack = 2131231139;
    public static final int UMFeedbackGotIt = 2131231140;
    public static final int UMFeedbackListTitle = 2131231134;
    public static final int UMFeedbackSeeDetail = 2131231141;
    public static final int UMFeedbackSummit = 2131231138;
    public static final int UMFeedbackTitle = 2131231136;
    public static final int UMFeedbackUmengTitle = 2131231133;
    public static final int UMGprsCondition = 2131231157;
    public static final int UMNewReplyAlertTitle = 2131231143;
    public static final int UMNewReplyFlick = 2131231149;
    public static final int UMNewReplyHint = 2131231151;
    public static final int UMNewReplyTitle = 2131231150;
    /**
     * UMNewVersion (2131231154), UMUpdateSize (2131231155), UMTargetSize (2131231156) and
     * UMGprsCondition (2131231157) are consecutive by value even though the alphabetical listing
     * spreads them far apart.
     */
    public static final int UMNewVersion = 2131231154;
    public static final int UMNotNow = 2131231160;
    public static final int UMResendFeedback = 2131231147;
    public static final int UMTargetSize = 2131231156;
    public static final int UMToast_IsUpdating = 2131231161;
    public static final int UMUpdateNow = 2131231158;
    public static final int UMUpdateSize = 2131231155;
    public static final int UMUpdateTitle = 2131231153;
    public static final int UMViewFeedback = 2131231145;
    public static final int UMViewThread = 2131231142;
    /**
     * The four active_dialog_ constants occupy 2131231083 to 2131231086. The title holds the
     * lowest value even though it sorts last by name, and active_dialog_ok (2131231086) is a
     * different constant from the plain ok further down.
     */
    public static final int active_dialog_message = 2131231084;
    public static final int active_dialog_message_f = 2131231085;
    public static final int active_dialog_ok = 2131231086;
    public static final int active_dialog_title = 2131231083;
    public static final int add_comment = 2131230906;
    public static final int add_friend = 2131230751;
    public static final int add_photo_caption_here = 2131230795;
    public static final int add_photo_description = 2131231045;
    public static final int add_to_page = 2131230982;
    public static final int album = 2131230800;
    public static final int album_description = 2131230807;
    public static final int album_location = 2131230806;
    public static final int album_management_not_login = 2131231022;
    public static final int album_name = 2131230805;
    public static final int album_on = 2131231044;
    /**
     * Holds 2131230720, the smallest value in this class, so every value here lies between this
     * and 2131231162; all are positive and well below Integer.MAX_VALUE (2147483647). The
     * settings_page_ constants that directly follow it by value (2131230721 upward) appear much
     * later because of the alphabetical order.
     */
    public static final int app_name = 2131230720;
    public static final int app_photo_uploader = 2131230808;
    public static final int call = 2131231005;
    public static final int change_album = 2131230798;
    public static final int choose_photo_via = 2131231041;
    public static final int choose_video_via = 2131231042;
    public static final int click_please = 2131231092;
    public static final int completed = 2131230810;
    public static final int copy_message_text = 2131231006;
    public static final int create_new_album = 2131230803;
    public static final int dail_to_friend = 2131230754;
    /**
     * The 17 date_time_ constants fill 2131230873 to 2131230889 without gaps. Singular and plural
     * forms of a unit are distinct values seven apart in this table: date_time_year is 2131230873
     * and date_time_years is 2131230880, while date_time_second is 2131230879 and
     * date_time_seconds is 2131230886. A caller must name the exact form it wants, since the two
     * are not interchangeable.
     */
    public static final int date_time_ago = 2131230887;
    public static final int date_time_day = 2131230876;
    public static final int date_time_days = 2131230883;
    public static final int date_time_hour = 2131230877;
    public static final int date_time_hours = 2131230884;
    public static final int date_time_last = 2131230889;
    public static final int date_time_minute = 2131230878;
    public static final int date_time_minutes = 2131230885;
    public static final int date_time_month = 2131230874;
    public static final int date_time_months = 2131230881;
    public static final int date_time_second = 2131230879;
    public static final int date_time_seconds = 2131230886;
    public static final int date_time_week = 2131230875;
    public static final int date_time_weeks = 2131230882;
    public static final int date_time_year = 2131230873;
    public static final int date_time_years = 2131230880;
    public static final int date_time_yesterday = 2131230888;
    public static final int default_facebook_post_author = 2131231019;
    /**
     * These nine default_group_title_ constants take each value from 2131231054 (the _mainpage
     * one) to 2131231062 (the _other one) once, with _newest at 2131231055 and _hot at 2131231056
     * directly after it.
     */
    public static final int default_group_title_children = 2131231061;
    public static final int default_group_title_history = 2131231057;
    public static final int default_group_title_hot = 2131231056;
    public static final int default_group_title_jiangtang = 2131231060;
    public static final int default_group_title_mainpage = 2131231054;
    public static final int default_group_title_newest = 2131231055;
    public static final int default_group_title_other = 2131231062;
    public static final int default_group_title_pingshu = 2131231059;
    public static final int default_group_title_xiangsheng = 2131231058;
    public static final int delete_message_confirmation_dialog_message = 2131230965;
    public static final int delete_mp3_error = 2131231104;
    public static final int delete_post = 2131230901;
    public static final int dir_delete_dialog_msg = 2131231101;
    /**
     * Naming styles are mixed here: downloadSong and durationformatlong sit beside underscored
     * names. Java field names are case-sensitive, so references must use the exact spelling shown.
     */
    public static final int downloadSong = 2131231093;
    public static final int download_all_cancel = 2131231111;
    public static final int download_all_msg = 2131231109;
    public static final int download_all_title = 2131231108;
    public static final int download_all_yes = 2131231110;
    public static final int downloaded_pause = 2131231095;
    public static final int downloaded_playing = 2131231094;
    public static final int durationformatlong = 2131231075;
    public static final int durationformatshort = 2131231074;
    public static final int end_user_license_agreement = 2131230779;
    public static final int end_user_license_facebook_content = 2131230780;
    public static final int enter_name = 2131230802;
    /**
     * Of the 27 error_handler_ constants, 23 fill 2131230926 to 2131230948 with no gaps. The other
     * four sit elsewhere: _event_not_exist at 2131231038, _ssl_exception at 2131231040,
     * _out_of_memory at 2131231050 and _exceeded_upload_limit at 2131231051. A test of whether an
     * id lies between 2131230926 and 2131230948 would therefore miss those four.
     */
    public static final int error_handler_account_password_error = 2131230935;
    public static final int error_handler_anto_flood = 2131230941;
    public static final int error_handler_auth_token_expired = 2131230937;
    public static final int error_handler_cannot_send_message = 2131230948;
    public static final int error_handler_cannot_share_post = 2131230945;
    public static final int error_handler_data_parsing = 2131230928;
    public static final int error_handler_event_not_exist = 2131231038;
    /**
     * error_handler_exceed_upload_limitation (2131230944) and error_handler_exceeded_upload_limit
     * (2131231051) are two different constants despite their close names, so each must be
     * referenced by its exact name.
     */
    public static final int error_handler_exceed_upload_limitation = 2131230944;
    public static final int error_handler_exceeded_upload_limit = 2131231051;
    public static final int error_handler_file_not_exist = 2131230939;
    public static final int error_handler_image_type_not_support = 2131230940;
    public static final int error_handler_interrupted = 2131230932;
    public static final int error_handler_invalid_parameter = 2131230934;
    public static final int error_handler_invalid_signature = 2131230942;
    public static final int error_handler_login_error = 2131230938;
    public static final int error_handler_login_timestamp_old = 2131230946;
    public static final int error_handler_message_too_long = 2131230943;
    public static final int error_handler_no_network_connection = 2131230926;
    public static final int error_handler_no_service_type_match = 2131230929;
    public static final int error_handler_out_of_memory = 2131231050;
    public static final int error_handler_post_not_exist = 2131230936;
    public static final int error_handler_refresh_but_remove_account = 2131230947;
    public static final int error_handler_remote_process_exception = 2131230931;
    public static final int error_handler_request_timeout = 2131230927;
    public static final int error_handler_service_busy = 2131230933;
    public static final int error_handler_ssl_exception = 2131231040;
    public static final int error_handler_unknown = 2131230930;
    /**
     * Seventeen of the 19 event_ constants cover 2131230985 to 2131231001 once each, starting with
     * event_page_title. event_no_event (2131230956) and event_from (2131231011) lie outside that
     * span.
     */
    public static final int event_address = 2131230989;
    public static final int event_awaiting_response = 2131230999;
    public static final int event_created_by = 2131230998;
    public static final int event_from = 2131231011;
    public static final int event_guest_list = 2131230990;
    public static final int event_host = 2131230987;
    public static final int event_location = 2131230988;
    public static final int event_no_event = 2131230956;
    public static final int event_no_guest = 2131231001;
    public static final int event_page_title = 2131230985;
    public static final int event_rsvp = 2131230986;
    /**
     * By value, the four event_rsvp_ variants run attending, unsure, declined, respond (2131230991
     * to 2131230994), not in the alphabetical order in which they are written.
     */
    public static final int event_rsvp_attending = 2131230991;
    public static final int event_rsvp_declined = 2131230993;
    public static final int event_rsvp_respond = 2131230994;
    public static final int event_rsvp_unsure = 2131230992;
    public static final int event_today = 2131230995;
    public static final int event_tomorrow = 2131230996;
    public static final int event_view_guests = 2131231000;
    public static final int event_yesterday = 2131230997;
    public static final int everyone = 2131231046;
    public static final int facebook_album = 2131230764;
    public static final int finish_upload_but_has_error = 2131231039;
    public static final int flickr_album = 2131230765;
    public static final int friend_long_click_title = 2131230757;
    public static final int friend_request = 2131231007;
    public static final int friend_requests = 2131231009;
    public static final int friends = 2131230749;
    /**
     * The friends_page_ constants mostly lie between 2131230813 and 2131230828, and they share
     * that span with search, select_or_deselect_all, loading_string and ten_friends_page.
     * friends_page_friends holds 2131230758 and is not part of that run.
     */
    public static final int friends_page_delete_page = 2131230826;
    public static final int friends_page_delete_page_selection_cancel = 2131230828;
    public static final int friends_page_delete_page_selection_delete = 2131230827;
    public static final int friends_page_delete_page_title = 2131230825;
    public static final int friends_page_done = 2131230815;
    public static final int friends_page_editbox_hint = 2131230816;
    public static final int friends_page_error_message_friends_not_set = 2131230824;
    public static final int friends_page_error_message_no_group_name = 2131230823;
    public static final int friends_page_friends = 2131230758;
    public static final int friends_page_friends_accounts = 2131230814;
    public static final int friends_page_select_friend_from = 2131230817;
    public static final int friends_page_select_friends = 2131230818;
    public static final int friends_page_title = 2131230813;
    /**
     * from (2131231027) and event_from (2131231011) are distinct constants, so a lookup on one
     * does not yield the other.
     */
    public static final int from = 2131231027;
    public static final int i_agree = 2131230781;
    public static final int i_dont_agree = 2131230782;
    public static final int left = 2131230812;
    /**
     * like (2131230902) and unlike (2131230903) are adjacent values even though they are far apart
     * in this listing.
     */
    public static final int like = 2131230902;
    public static final int loading_string = 2131230821;
    public static final int local_resource = 2131231112;
    public static final int mail_to_friend = 2131230756;
    public static final int main_page_notification = 2131230984;
    public static final int main_screen_button_send = 2131230787;
    public static final int main_screen_say_something = 2131230784;
    /**
     * The mainpage_group_ constants span 2131231063 to 2131231071, and mainpage_local_instruction
     * follows at 2131231072. In each title and instruction pair the _title value is one lower,
     * e.g. blog 2131231063 and 2131231064. mainpage_announcement (2131231089) and its title
     * (2131231088) sit apart from these.
     */
    public static final int mainpage_announcement = 2131231089;
    public static final int mainpage_announcement_title = 2131231088;
    public static final int mainpage_group_annouse_instruction = 2131231068;
    public static final int mainpage_group_annouse_title = 2131231067;
    public static final int mainpage_group_banquan = 2131231070;
    public static final int mainpage_group_banquan_title = 2131231069;
    public static final int mainpage_group_blog_instruction = 2131231064;
    public static final int mainpage_group_blog_title = 2131231063;
    public static final int mainpage_group_local_resource = 2131231071;
    public static final int mainpage_group_operator_instruction = 2131231066;
    public static final int mainpage_group_operator_title = 2131231065;
    public static final int mainpage_local_instruction = 2131231072;
    public static final int make_post_on = 2131230785;
    public static final int make_post_title = 2131230786;
    public static final int mediaplay_error_button = 2131231097;
    public static final int mediaplay_error_msg = 2131231096;
    /**
     * Ten menu_item_ constants fill 2131230738 (menu_item_refresh) to 2131230747
     * (menu_item_albums); menu_item_search_people alone is 2131230760.
     */
    public static final int menu_item_add_page = 2131230741;
    public static final int menu_item_albums = 2131230747;
    public static final int menu_item_auto_play = 2131230744;
    public static final int menu_item_delete_page = 2131230742;
    public static final int menu_item_edit_page = 2131230743;
    public static final int menu_item_friends = 2131230746;
    public static final int menu_item_refresh = 2131230738;
    public static final int menu_item_refresh_page = 2131230739;
    public static final int menu_item_search_people = 2131230760;
    public static final int menu_item_settings = 2131230740;
    public static final int menu_item_stop = 2131230745;
    /**
     * Most message_ constants fall between 2131230952 and 2131230976. message_sent_notify
     * (2131230980) and message_options (2131231004) sit outside that run, and the detail, type,
     * date and widget ones lie between 2131231029 and 2131231037.
     */
    public static final int message_add_text = 2131230968;
    public static final int message_all_threads = 2131230969;
    public static final int message_call = 2131230967;
    public static final int message_context_menu_view_thread = 2131230974;
    public static final int message_date = 2131231032;
    public static final int message_delete_message = 2131230970;
    public static final int message_dialog_new_facebook_message = 2131230963;
    public static final int message_dialog_new_message_title = 2131230962;
    public static final int message_dialog_new_twitter_message = 2131230964;
    public static final int message_draft = 2131230972;
    public static final int message_friends_alphabetically = 2131230975;
    public static final int message_friends_recent = 2131230976;
    public static final int message_menu_account_management = 2131230960;
    public static final int message_menu_delete_threads = 2131230959;
    public static final int message_menu_new_message = 2131230957;
    public static final int message_menu_refresh = 2131230961;
    public static final int message_menu_search = 2131230958;
    public static final int message_message_detail = 2131231030;
    public static final int message_no_message = 2131230955;
    public static final int message_options = 2131231004;
    public static final int message_phone_messages = 2131230952;
    public static final int message_prevoius_threads = 2131230971;
    public static final int message_saved_as_draft = 2131230973;
    public static final int message_sent_notify = 2131230980;
    public static final int message_social_events = 2131230954;
    public static final int message_social_message = 2131230953;
    public static final int message_thread_page_title = 2131230966;
    /**
     * message_type is 2131231031, and its four variants run text, link, photo, video from
     * 2131231033 to 2131231036. message_date (2131231032) falls between the base and the variants.
     */
    public static final int message_type = 2131231031;
    public static final int message_type_link = 2131231034;
    public static final int message_type_photo = 2131231035;
    public static final int message_type_text = 2131231033;
    public static final int message_type_video = 2131231036;
    public static final int message_view_message_detail = 2131231029;
    public static final int message_widget_no_message = 2131231037;
    public static final int mobile_album = 2131230796;
    public static final int mp3_download = 2131231012;
    /**
     * The mp_ constants lie between 2131231098 and 2131231106, with mp_load_dialog_title lowest
     * and mp_down highest. They share that run with dir_delete_dialog_msg (2131231101) and
     * delete_mp3_error (2131231104), while mp3_download, despite its similar prefix, is
     * 2131231012.
     */
    public static final int mp_calcel_mp = 2131231103;
    public static final int mp_delete_dialog_msg = 2131231100;
    public static final int mp_delete_mp3 = 2131231102;
    public static final int mp_down = 2131231106;
    public static final int mp_load_dialog_msg = 2131231099;
    public static final int mp_load_dialog_title = 2131231098;
    public static final int mp_only = 2131231105;
    public static final int new_album = 2131230804;
    public static final int new_page = 2131230983;
    public static final int no_album = 2131231025;
    public static final int no_friend = 2131230761;
    public static final int no_message = 2131230981;
    public static final int no_request = 2131230762;
    public static final int no_subject = 2131231024;
    public static final int not_friends = 2131231014;
    public static final int not_support_gift = 2131231087;
    public static final int not_update_software = 2131231082;
    public static final int notif_server_starting = 2131231076;
    public static final int notif_text = 2131231078;
    public static final int notif_title = 2131231077;
    public static final int notify_more_exist = 2131231073;
    public static final int notify_update_title = 2131231079;
    /**
     * ok (2131231023) is distinct from settings_page_ok (2131230773) and active_dialog_ok
     * (2131231086), so each of the three must be chosen by name.
     */
    public static final int ok = 2131231023;
    public static final int open_original_post = 2131231028;
    public static final int open_photo_link = 2131230904;
    public static final int open_post_link = 2131230905;
    public static final int page_list_dialog_title = 2131230833;
    public static final int page_no_post = 2131230783;
    public static final int pages = 2131231047;
    /**
     * The 39 people_profile_ constants take every value from 2131230834 (people_profile_title) to
     * 2131230872 (people_profile_quotes) exactly once, so no other constant in this class falls in
     * that span.
     */
    public static final int people_profile_about_me = 2131230859;
    public static final int people_profile_activities = 2131230866;
    public static final int people_profile_add_friend = 2131230835;
    public static final int people_profile_albums_title = 2131230839;
    public static final int people_profile_awaiting_friend_confirmation = 2131230836;
    public static final int people_profile_birthday = 2131230843;
    public static final int people_profile_books = 2131230871;
    public static final int people_profile_current_location = 2131230858;
    public static final int people_profile_education_history = 2131230864;
    public static final int people_profile_email = 2131230845;
    public static final int people_profile_followers_count = 2131230854;
    public static final int people_profile_friends_count = 2131230853;
    public static final int people_profile_hometown_location = 2131230857;
    public static final int people_profile_hs_info = 2131230863;
    public static final int people_profile_info_title = 2131230838;
    public static final int people_profile_interests = 2131230867;
    public static final int people_profile_karma = 2131230842;
    public static final int people_profile_load_error = 2131230840;
    public static final int people_profile_locale = 2131230851;
    public static final int people_profile_location = 2131230850;
    public static final int people_profile_meeting_for = 2131230861;
    public static final int people_profile_meeting_sex = 2131230860;
    public static final int people_profile_movies = 2131230870;
    public static final int people_profile_music = 2131230868;
    public static final int people_profile_name = 2131230841;
    public static final int people_profile_phone = 2131230844;
    public static final int people_profile_photos = 2131230852;
    public static final int people_profile_quotes = 2131230872;
    public static final int people_profile_realname = 2131230848;
    public static final int people_profile_relationship_status = 2131230862;
    public static final int people_profile_sex = 2131230847;
    public static final int people_profile_statuses_count = 2131230855;
    public static final int people_profile_timezone = 2131230856;
    public static final int people_profile_title = 2131230834;
    public static final int people_profile_tv = 2131230869;
    public static final int people_profile_username = 2131230849;
    public static final int people_profile_wall_title = 2131230837;
    public static final int people_profile_website = 2131230846;
    public static final int people_profile_work_history = 2131230865;
    public static final int photo = 2131230811;
    /**
     * These 19 plurk_qulifier_ constants use each value from 2131230907 to 2131230925 once. By
     * value, _is comes first and _free_style last, so each one's offset from 2131230907 runs from
     * 0 to 18; for example, _says is 1 and _wonders is 4.
     */
    public static final int plurk_qulifier_asks = 2131230914;
    public static final int plurk_qulifier_feels = 2131230910;
    public static final int plurk_qulifier_free_style = 2131230925;
    public static final int plurk_qulifier_gives = 2131230921;
    public static final int plurk_qulifier_has = 2131230913;
    public static final int plurk_qulifier_hates = 2131230920;
    public static final int plurk_qulifier_hopes = 2131230915;
    public static final int plurk_qulifier_is = 2131230907;
    public static final int plurk_qulifier_likes = 2131230923;
    public static final int plurk_qulifier_loves = 2131230924;
    public static final int plurk_qulifier_needs = 2131230917;
    public static final int plurk_qulifier_says = 2131230908;
    public static final int plurk_qulifier_shares = 2131230922;
    public static final int plurk_qulifier_thinks = 2131230909;
    public static final int plurk_qulifier_wants = 2131230919;
    public static final int plurk_qulifier_was = 2131230912;
    public static final int plurk_qulifier_will = 2131230916;
    public static final int plurk_qulifier_wishes = 2131230918;
    public static final int plurk_qulifier_wonders = 2131230911;
    /**
     * The eight post_comment_ constants fill 2131230890 to 2131230897, starting with
     * post_comment_no_comment and ending with post_comment_title_reply_to.
     */
    public static final int post_comment = 2131230891;
    public static final int post_comment_already_set_like = 2131230894;
    public static final int post_comment_load_comment_error = 2131230893;
    public static final int post_comment_no_comment = 2131230890;
    public static final int post_comment_refresh_comment = 2131230892;
    public static final int post_comment_reply_author = 2131230895;
    public static final int post_comment_title_comment = 2131230896;
    public static final int post_comment_title_reply_to = 2131230897;
    public static final int profile_page_more = 2131231049;
    public static final int receive_data_msg = 2131231091;
    public static final int receive_data_title = 2131231090;
    public static final int reject = 2131230752;
    public static final int requests = 2131230750;
    public static final int retweet = 2131230899;
    public static final int sdcard_unmount = 2131231107;
    public static final int search = 2131230819;
    public static final int search_in = 2131231002;
    public static final int search_in_list = 2131230759;
    public static final int search_people_in = 2131231048;
    public static final int see_the_location_information = 2131230801;
    public static final int select_a_friend = 2131231003;
    public static final int select_album_source = 2131231015;
    public static final int select_an_album = 2131231043;
    public static final int select_or_deselect_all = 2131230820;
    public static final int send = 2131230979;
    public static final int send_message_page_title = 2131230978;
    public static final int send_message_to_friend = 2131230755;
    /**
     * The settings_page_ constants are split across several runs: 2131230721 to 2131230737 (shared
     * with setting_title_name at 2131230726), then 2131230748, 2131230763, and 2131230767 to
     * 2131230778. setting_title_name lacks the s, yet it is a separate constant from all of them.
     */
    public static final int setting_title_name = 2131230726;
    public static final int settings_page_accout_management = 2131230727;
    public static final int settings_page_album_management = 2131230763;
    public static final int settings_page_auto_refresh = 2131230729;
    public static final int settings_page_cancel = 2131230772;
    public static final int settings_page_checkbox = 2131230732;
    public static final int settings_page_checkbox_notice = 2131230733;
    public static final int settings_page_delete = 2131230771;
    public static final int settings_page_dialog_title = 2131230730;
    public static final int settings_page_facebook = 2131230721;
    public static final int settings_page_flickr = 2131230724;
    public static final int settings_page_friend_management = 2131230748;
    public static final int settings_page_ok = 2131230773;
    public static final int settings_page_page_management = 2131230728;
    public static final int settings_page_picasa = 2131230725;
    public static final int settings_page_plurk = 2131230723;
    public static final int settings_page_refresh_sublist = 2131230731;
    public static final int settings_page_remove_account = 2131230768;
    /**
     * Numbered suffixes mark independent constants: _message_1 and _message_2 are 2131230769 and
     * 2131230770, and signin_dialog_1 and _2 are 2131230774 and 2131230775.
     */
    public static final int settings_page_remove_account_message_1 = 2131230769;
    public static final int settings_page_remove_account_message_2 = 2131230770;
    public static final int settings_page_signin_button = 2131230776;
    public static final int settings_page_signin_dialog_1 = 2131230774;
    public static final int settings_page_signin_dialog_2 = 2131230775;
    public static final int settings_page_signin_password_edit = 2131230778;
    public static final int settings_page_signin_username_edit = 2131230777;
    public static final int settings_page_singin = 2131230767;
    public static final int settings_page_syncbirthday_main = 2131230736;
    public static final int settings_page_syncbirthday_sub = 2131230737;
    public static final int settings_page_syncphoto_main = 2131230734;
    public static final int settings_page_syncphoto_sub = 2131230735;
    public static final int settings_page_twitter = 2131230722;
    /**
     * The share_photo_ constants fall in two places. The select and take pairs sit at 2131230788
     * to 2131230791, with description at 2131230794, and the choose_image and choose_video pair
     * sits at 2131231020 and 2131231021.
     */
    public static final int share_photo_choose_image = 2131231020;
    public static final int share_photo_choose_video = 2131231021;
    public static final int share_photo_description = 2131230794;
    public static final int share_photo_select_exist_photo = 2131230788;
    public static final int share_photo_select_exist_video = 2131230790;
    public static final int share_photo_take_photo = 2131230789;
    public static final int share_photo_take_video = 2131230791;
    public static final int share_to = 2131231026;
    public static final int show_on_map = 2131230898;
    public static final int subject = 2131230977;
    public static final int tag_faces = 2131230799;
    public static final int ten_friends_page = 2131230822;
    public static final int test_exist = 2131231052;
    public static final int test_exist_ok = 2131231053;
    /**
     * By value, the three toast_replay_ constants run off (2131231113), all (2131231114), once
     * (2131231115).
     */
    public static final int toast_replay_all = 2131231114;
    public static final int toast_replay_off = 2131231113;
    public static final int toast_replay_once = 2131231115;
    /**
     * The eight umeng_common_ constants fill 2131231116 to 2131231123 just below the UM block, so
     * together they form one unbroken run from 2131231116 to 2131231162.
     */
    public static final int umeng_common_action_cancel = 2131231120;
    public static final int umeng_common_action_continue = 2131231119;
    public static final int umeng_common_action_info_exist = 2131231116;
    public static final int umeng_common_action_pause = 2131231118;
    public static final int umeng_common_download_failed = 2131231123;
    public static final int umeng_common_download_notification_prefix = 2131231121;
    public static final int umeng_common_info_interrupt = 2131231117;
    public static final int umeng_common_network_break_alert = 2131231122;
    public static final int unlike = 2131230903;
    /**
     * notify_update_title (2131231079), update_msg (2131231080), update_software (2131231081) and
     * not_update_software (2131231082) are consecutive values, apart from the UMUpdate-prefixed
     * ones near the top.
     */
    public static final int update_msg = 2131231080;
    public static final int update_software = 2131231081;
    public static final int updated_on = 2131230766;
    /**
     * The upload_ constants are not grouped by value: upload itself is 2131230797,
     * upload_photo_start_upload is 2131230951, and upload_no_photo through
     * upload_photo_fail_to_upload run 2131231016 to 2131231018.
     */
    public static final int upload = 2131230797;
    public static final int upload_no_photo = 2131231016;
    public static final int upload_photo_fail_to_upload = 2131231018;
    public static final int upload_photo_no_account_notice = 2131231017;
    public static final int upload_photo_notification_title = 2131230809;
    public static final int upload_photo_start_upload = 2131230951;
    public static final int upload_photo_title = 2131230793;
    public static final int upload_to = 2131230792;
    public static final int view_in_gallery = 2131230900;
    public static final int view_profile = 2131230753;
    /**
     * The four welcome_screen_ constants fill 2131230829 to 2131230832, with the title lowest and
     * welcome_screen_start highest.
     */
    public static final int welcome_screen_get_start = 2131230831;
    public static final int welcome_screen_start = 2131230832;
    public static final int welcome_screen_title = 2131230829;
    public static final int welcome_screen_welcome_text = 2131230830;
    /**
     * widget_login_alert (2131230949) and widget_login_request (2131230950) are adjacent, while
     * widget_name_message is 2131231013.
     */
    public static final int widget_login_alert = 2131230949;
    public static final int widget_login_request = 2131230950;
    public static final int widget_name_message = 2131231013;
    /**
     * you_have (2131231008) and you_have_friend_request (2131231010) interleave by value with
     * friend_request (2131231007) and friend_requests (2131231009). The singular and plural
     * friend_request names are separate constants.
     */
    public static final int you_have = 2131231008;
    public static final int you_have_friend_request = 2131231010;
}

/*
 * Holds the shared string keys for SDK functions and for the results and events reported back.
 * Names start with FN_ for requested functions, with ON_ for completions, or bare, as in
 * PAY_SUCCESS. Every field is a public static final String with a literal initializer, so Java
 * copies the value into each class that uses it. After a value changes, every class that refers to
 * the field must be recompiled, or it keeps the old text.
 */
package com.rendario.sdkbase;

public class FunctionKeys {
    /**
     * SWITCH_ACCOUNT and FN_SWITCH_ACCOUNT hold the same text, so code comparing against either
     * value cannot tell them apart.
     */
    public static final String SWITCH_ACCOUNT = "switch_account";
    public static final String SHARE_SUCCESS = "share_success";
    public static final String PAY_SUCCESS = "pay_success";
    public static final String PAY_FAIL = "pay_fail";
    public static final String PAY_CANCEL = "pay_cancel";
    public static final String SHARE_CANCEL = "share_cancel";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";
    public static final String TENCENT_SPORTS_LOGIN_SUCCESS = "tencent_sports_login_success";
    public static final String TENCENT_SPORTS_LOGIN_FAIL = "tencent_sports_login_fail";
    public static final String INIT_COMPLETE = "init_complete";
    public static final String PAY_REQUEST_SUBMITTED = "pay_request_submitted";
    public static final String PAY_ASYN_SMS_SENT = "pay_asyn_sms_sent";
    public static final String RETURN_FROM_PAY = "return_from_pay";
    public static final String EXIT_GAME = "exit_game";
    public static final String SHOW_EXIT_WINDOW = "show_exit_window";
    public static final String FN_GET_PHONE_INFO = "get_phone_info";
    public static final String FN_GET_PHONE_SYSTEM_RESOURCE_INFO = "get_phone_system_resource_info";
    public static final String FN_GET_SDK_INFO = "get_sdk_info";
    public static final String FN_GET_HOT_VERSION = "get_hot_version";
    public static final String FN_GET_GAMECONFIG = "get_game_config";
    public static final String FN_FETCH_RECALL_INVITER_INFO = "fetch_recall_inviter_info";
    public static final String FN_DELE_RECALL_INVITER_INFO = "dele_recall_inviter_info";
    public static final String FN_LOG = "log";
    public static final String FN_LOG_CONFIG = "log_config";
    public static final String FN_SUBMIT_LOGS = "submit_logs";
    public static final String FN_CLEAN_LOG_STORE = "clean_log_store";
    public static final String FN_GET_DEVICE_IDFA = "get_idfa";
    public static final String FN_GET_DEVICE_GAID = "get_gaid";
    public static final String FN_GET_DEVICE_OAID = "get_oaid";
    public static final String FN_ADD_NOTIFICATION = "add_notification";
    public static final String FN_NOTIFICATION_HUNTER = "notification_hunter";
    public static final String FN_NOTIFICATION_EURO = "notification_euro";
    public static final String FN_TENCENT_SPORTS_LOGIN = "tencent_sports_login";
    public static final String FN_TOOL_BAR = "tool_bar";
    public static final String FN_GET_SDK_CHANNEL_INFO = "get_sdk_channel_info";
    /**
     * Its value is the value of FN_GET_SDK_CHANNEL_INFO followed by _completed, the same request
     * and completion pairing as FN_SHOW_CG with ON_SHOW_CG_COMPLETED.
     */
    public static final String ON_GET_SDK_CHANNEL_INFO_COMPLETED = "get_sdk_channel_info_completed";
    /**
     * The field name and the value differ here, since the value starts with fetch, so search by
     * the string value when tracing where this key is used.
     */
    public static final String FN_GET_DEVICE_INFO = "fetch_device_info";
    /**
     * The field is spelled IIMAGE while the value uses image; the same holds for
     * FN_CHOOSE_IIMAGE_FILE.
     */
    public static final String FN_DELE_IIMAGE_FILE = "dele_image_file";
    public static final String ON_DISPLAY_SIZE_CHANGED = "on_display_size_changed";
    public static final String FN_GP_SERVICE = "gp_service";
    public static final String APP_START_PARAMS = "app_start_params";
    /**
     * Its value begins with the whole value of APP_START_PARAMS, so a startsWith test on that key
     * would also match this one; equals keeps the two apart.
     */
    public static final String ASP_CLEAN_NOTIFICATION = "app_start_params_clean_notification";
    /**
     * Unlike the other values, this one mixes in upper case letters, and String.equals is
     * case-sensitive, so an all-lower-case spelling would not match.
     */
    public static final String FN_SUBMIT_MR_GAMEID_ADID = "get_mr_gameId_adId";
    public static final String ANTI_ADDICTION_DATA = "anti_addiction_data";
    public static final String FN_INIT = "init";
    public static final String FN_LOGIN = "login";
    public static final String FN_PAY = "pay";
    public static final String FN_EXIT = "exit";
    public static final String FN_SWITCH_ACCOUNT = "switch_account";
    public static final String FN_SHARE = "share";
    public static final String FN_UPDATE = "call_update";
    public static final String FN_SET_DATA = "set_data";
    public static final String FN_HAS_LOGIN = "has_login";

    //第三方登陆
    public static final String AUTH_CODE = "code";
    public static final String FN_GET_GAMEVERSION = "get_gameversion";

    public static final String ON_GET_FACEBOOK_DATA = "on_get_facebook_data";

    public static final String FN_GET_FACEBOOK_TOKEN = "get_facebook_token";

    public static final String FN_CHOOSE_IIMAGE_FILE = "choose_image_file";

    /**
     * This is the completion key paired with FN_CHOOSE_IIMAGE_FILE; its value ends in success, not
     * file.
     */
    public static final String ON_CHOOSE_IMAGE_SUCCESS = "choose_image_success";

    public static final String FN_REAL_NAME_REGISTER = "real_name_register";

    //异步调用 经过游戏内的被调后会发回此回调
    public static final String ON_SHOW_CG_COMPLETED = "show_cg_completed";
    public static final String FN_SHOW_CG = "show_cg";

    //打开客服
    public static final String FN_OPEN_FAQ = "open_faq";

    //实名制风控弹窗点击事件
    public static final String FN_ANTI_ADDICTION = "anti_addiction";

    //分析
    public static final String FN_ANALYTICS = "analytics";

    //开始震动
    public static final String FN_START_VIRBRATION = "start_virbration";

    //查询当前设备是否为模拟器
    public static final String FN_GET_IF_EMULATOR = "get_if_emulator";

    //跳转到其他应用
    public static final String FN_JUMP_APP = "jump_app";
    //设备相机权限
    public static final String FN_HAS_CAMARAPERMISSION = "check_camera_jurisdiction";

}

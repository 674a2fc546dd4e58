/*
 * Defines string constants for tracking event names and their field values. There is no state and
 * no logic here. Many names share one value: HOT_WORD, HOT_WORD_ALT and HOT_WORD_ALT2 are all
 * "hotword", so a received string cannot tell them apart. Changing one of those constants leaves
 * its twins unchanged. Most values are lowercase words joined with no separator, and the few
 * exceptions are noted below.
 */
package com.talbevia.tracking

/**
 * 埋点事件名定义。
 */
class EventNames {

    /**
     * Every member is a const val in the companion. Java sees each one as a static final field of
     * EventNames, and Kotlin copies the literal into each place it is used. After a value changes,
     * the callers must be recompiled to pick it up.
     */
    companion object {
        /**
         * Several of these basic values come back later under _ALT names with the same string. For
         * example, SHOW, SHOW_ALT and SHOW_ALT2 are all "show".
         */
        const val CLICK = "click"
        const val SHOW = "show"
        const val CLOSE = "close"
        const val REQUEST = "request"
        const val SKIP = "skip"
        const val DONE = "done"
        const val ON = "on"
        const val OFF = "off"
        /**
         * Success and failure forms add "suc" or "fail" with no separator: DOWNLOAD_SUCCESS is
         * "downloadsuc" and REQUEST_FAIL is "requestfail". The standalone SUCCESS is the full word
         * "success".
         */
        const val DOWNLOAD_SUCCESS = "downloadsuc"
        const val DELETE = "delete"
        const val DOWNLOAD_FAIL = "downloadfail"
        const val REQUEST_SUCCESS = "requestsuc"
        const val FAIL = "fail"
        const val LOGIN_SUCCESS = "loginsuc"
        const val REQUEST_FAIL = "requestfail"
        const val SWITCH = "switch"
        const val RETRY = "retry"
        const val OPEN = "open"
        const val SUCCESS = "success"
        const val PUSH = "push"
        const val STARTED = "started"
        const val MOVE = "move"
        const val SYNC = "sync"
        const val EDIT = "edit"
        const val ADD = "add"

        /**
         * AD_BLOCK ("adblock"), AD ("ad") and AD_FILTER ("adfilter") are separate strings. A check
         * for "ad" matches only AD, not the longer values.
         */
        const val AD_BLOCK = "adblock"
        const val OPEN_AD = "openad"
        const val SCREEN_AD = "screenad"
        const val AD = "ad"
        const val HOT_WORD = "hotword"
        const val READ_MENU = "readmenu"
        const val CLOCK = "clock"
        const val HOT_RANK = "hotrank"
        const val SEARCH = "search"
        const val WEATHER_AD = "weatherad"
        const val NAV_TAB = "navtab"
        const val WIFI = "wifi"
        /**
         * TURN_ON keeps a capital O, "turnOn", unlike the lowercase values around it. A
         * case-sensitive comparison with "turnon" returns false.
         */
        const val TURN_ON = "turnOn"
        const val HOT_SITE = "hotsite"

        const val RED_POCKET = "redpocket"
        const val HEAD_BACKGROUND = "headbgd"
        const val LOGOUT = "logout"
        /**
         * PUSH_MESSAGE has the same value as PUSH, "push", so the two cannot be told apart once
         * sent as a string.
         */
        const val PUSH_MESSAGE = "push"
        const val VOICE = "voice"
        const val SCAN = "scan"
        const val LOGIN = "login"
        /**
         * HOT_WORD_ALT repeats HOT_WORD's "hotword". HOT_WORD_ALT2, defined further down, repeats
         * it as well.
         */
        const val HOT_WORD_ALT = "hotword"

        const val ANTI_CHEAT = "anticheat"

        const val SHADE = "shade"
        const val WEATHER_DZ = "weatherdz"
        const val HOUR_REWARD = "hourreward"
        const val VOICE_TURN = "voiceturn"
        const val BIND_WECHAT = "bindwechat"
        const val EYE_CARE = "eyecare"
        const val SWIPE = "swipe"
        const val SET_BROWSER = "setbrowser"

        const val SYSTEM = "system"
        const val UNCLOSE_PAGE = "unclosepage"
        const val MESSAGE = "message"
        const val QUICK_EXIT = "quickexit"
        const val QUICK_OPEN_WEB = "quickopenweb"
        const val HORIZONTAL = "horizontal"
        const val VERTICAL = "vertical"
        /**
         * AD_FILTER, AD_FILTER_SIGN and AD_FILTER_SET all begin with "adfilter". A prefix match on
         * "adfilter" catches all three, so only exact comparison separates them.
         */
        const val AD_FILTER = "adfilter"
        const val AD_FILTER_SIGN = "adfiltersign"
        const val GOV_WEBSITE = "govwebsite"
        const val DAILY_SELECTION = "dailyselection"
        const val NOTICE_BAR = "noticebar"
        const val ICON = "icon"
        const val UPDATE = "update"
        const val RENEW_SET = "renewset"
        const val RENEW_WEB = "renewweb"
        const val DEEP_LINK = "deeplink"

        const val CLIPBOARD = "clipboard"
        const val OTHER_APP = "otherapp"
        const val MENU_POP = "menupop"

        const val FAVORITE = "favorite"

        const val SHARE = "share"

        const val REFRESH = "refresh"

        const val DOWNLOAD = "download"

        const val EXIT = "exit"

        const val NO_TRACE = "notrace"

        const val NIGHT = "night"
        const val NO_PIC = "nopic"

        const val FULL_SCREEN = "fullscreen"
        const val DOWNLOAD_RECOM = "downloadrecom"
        const val CLEAR_TRACE = "cleartrace"
        const val DOWNLOAD_MANAGE = "downloadmang"
        const val WORD_SIZE = "wordsize"
        const val INSTALL = "install"
        const val WINDOWS = "windows"
        const val WITHDRAW = "withdraw"
        const val COMMON_SITE = "commonsite"

        const val NEWS_PUSH_POP = "newspushpop"
        const val SYSTEM_PUSH_POP = "systempushpop"

        const val INPUT_PAGE = "inputpage"
        /**
         * MARKET_ACTIVE and CHAPTER_ORDER are the only values with an underscore ("market_active",
         * "chapter_order"). Every other multiword value is joined with no separator.
         */
        const val MARKET_ACTIVE = "market_active"
        const val ADD_BOOK_RACK = "addbookrack"
        const val READ_CONTENT = "readcontent"

        const val FREE_TASK = "freetask"
        const val READ_TASK = "readtask"
        const val EXPIRE_TASK = "expiretask"
        const val USER_INFO = "userinfo"
        const val OPERATE = "operate"
        const val BSN = "bsn"

        const val BAIDU = "baidu"
        const val CLOD = "clod"
        const val PC_360 = "pc360"
        const val BIG_DATA = "bigdata"
        const val MOBILE_360 = "mobile360"

        const val AD_B_PAGE = "adbpage"

        const val HOT = "hot"
        const val ITEM = "item"
        const val MORE = "more"

        const val HOME_PAGE = "homepage"
        const val GET_PERMISSION = "getpermission"
        const val TURN_OFF_WIFI = "turnoffwifi"
        const val NO_WIFI = "nowifi"
        const val FAIL_CONNECT_POP = "failconnectpop"
        const val PASSWORD_POP = "passwordpop"
        const val WIFI_LIST = "wifilist"
        const val LOADING_POP = "loadingpop"
        const val TURN_ON_WIFI_POP = "turnonwifipop"

        const val WEB_PAGE = "webpage"
        const val SEARCH_PAGE = "searchpage"
        const val REGISTER = "register"

        const val INPUT = "input"
        const val NEWS = "news"
        const val HOT_WORD_ALT2 = "hotword"
        /**
         * FAVORITE_ALT, USER_INFO_ALT and HOT_WORD_ALT2 in this block hold exactly the same
         * strings as FAVORITE, USER_INFO and HOT_WORD.
         */
        const val FAVORITE_ALT = "favorite"
        const val HISTORY = "history"
        const val HOT_BOARD = "hotboard"
        const val AD_BOX = "adbox"
        const val ENGINE = "engine"
        const val BOX = "box"
        const val ASSOC = "assoc"
        const val USER_INFO_ALT = "userinfo"

        const val GAME_PAGE = "gamepage"
        const val SEARCH_ALT = "search"

        const val RED_POP = "redpop"
        const val MANTLE = "mantle"
        const val SUGGEST = "suggest"
        const val DEEP_LINK_ALT = "deeplink"

        const val FEEDS = "feeds"

        const val BSN_SDK = "bsnsdk"

        /**
         * H5_ACT starts with an uppercase H, "H5act", while ACTIVITY_H5 further down is all
         * lowercase, "activityh5". Case-sensitive matching has to use each exact spelling.
         */
        const val H5_ACT = "H5act"

        /**
         * Despite the _ALT suffix, HOME_ALT is "home", not a copy of HOME_PAGE ("homepage"), and
         * there is no plain HOME constant.
         */
        const val HOME_ALT = "home"

        const val UNION = "union"

        const val XQ_DEEP_LINK = "xqdeeplink"

        const val USER_PAGE = "userpage"

        const val NOVEL = "novel"

        const val NEWS_PAGE = "newspage"
        const val NEWS_SDK = "newssdk"

        const val SMALL_VIDEO_PAGE = "smallvideopage"

        const val TEXT = "text"
        const val SEARCH_POP = "searchpop"

        /**
         * RED_POCKET_ALT and SEARCH_ALT2 repeat earlier values, so SEARCH, SEARCH_ALT and
         * SEARCH_ALT2 all equal "search".
         */
        const val RED_POCKET_ALT = "redpocket"
        const val SETTING = "setting"
        const val CASH_OUT = "cashout"
        const val SEARCH_ALT2 = "search"

        const val CLEAR_POP = "clearpop"

        const val SHORT_VIDEO = "shortvideo"

        const val RENEW_SET_POP = "renewsetpop"

        const val SYS_NOTICE = "sysnotice"

        const val UPDATE_POP = "updatepop"

        const val SMALL_VIDEO = "smallvideo"

        const val ACTIVITY_H5 = "activityh5"

        const val TASK_CENTRE = "taskcentre"

        const val BOTTOM_POP = "bottompop"

        const val NOTICE = "notice"

        const val FAV_PAGE = "favpage"

        const val MENU_POP_ALT = "menupop"

        const val HISTORY_PAGE = "historypage"

        const val DOWNLOAD_POP = "downloadpop"

        const val MANAGE = "manage"

        const val CLEAR_TRACE_POP = "cleartracepop"

        const val KEYBOARD = "keyboard"

        const val WINDOWS_PAGE = "windowspage"

        const val EXCHANGE = "exchange"

        /**
         * ALL here and ALL_ALT below both hold "all", and SUCCESS_ALT matches SUCCESS. NEWS_PUSH
         * ("newspush") differs from NEWS_PUSH_POP ("newspushpop").
         */
        const val ALL = "all"
        const val NEWS_PUSH = "newspush"
        const val SUCCESS_ALT = "success"
        const val SYSTEM_SET = "systemset"

        const val CHAPTER = "chapter"
        const val NOTIFY = "notify"
        const val SUN = "sun"
        const val BACK_CHAP = "backchap"
        const val LIST = "list"
        const val NEXT_CHAP = "nextchap"
        /**
         * NIGHT_ALT and ADD_BOOK_RACK_ALT in this block repeat NIGHT and ADD_BOOK_RACK. BACK_CHAP
         * and NEXT_CHAP use the short form "chap", while CHAPTER uses the full word.
         */
        const val NIGHT_ALT = "night"
        const val ADD_BOOK_RACK_ALT = "addbookrack"
        const val SETUP = "setup"
        const val ADD_WZ = "addwz"
        const val REDUCE_WZ = "reducewz"
        const val CLEAR = "clear"
        const val CHAPTER_ORDER = "chapter_order"

        const val PIC = "pic"

        /**
         * CLOSE_ALT, BOX_ALT, ALL_ALT and NOTICE_ALT each repeat a value defined earlier ("close",
         * "box", "all", "notice").
         */
        const val CLOSE_ALT = "close"
        const val PASTE_JUMP = "pastejump"
        const val WEBSITE = "website"
        const val BOX_ALT = "box"
        const val ALL_ALT = "all"
        const val NOTICE_ALT = "notice"

        const val COPY = "copy"
        const val SHARE_ALT = "share"
        const val ITEM_ALT = "item"

        const val ENTRY = "entry"

        const val NEWS_UP = "newsup"

        const val WEB_PAGE_ALT = "webpage"
        const val SHORT_VIDEO_PAGE = "shortvideopage"
        const val SEARCH_PAGE_ALT = "searchpage"
        const val PASTE = "paste"
        const val DOWNLOAD_ALT = "download"
        const val SERVER = "server"

        /**
         * SETTINGS ("settings") and SETTING ("setting") differ only by a trailing s, and
         * SYSTEM_SET ("systemset") is a third distinct value.
         */
        const val SETTINGS = "settings"
        const val THIRD = "third"

        const val PASTE_SEARCH = "pastesearch"
        const val INPUT_ALT = "input"

        const val INSTALL_ALT = "install"
        const val RECORD = "record"

        const val INITIAL = "initial"

        const val ALBUM = "album"
        const val RECOGNITION = "recognition"
        const val LIGHT = "light"
        const val TOAST = "toast"
        /**
         * OPERATE_ALT, LOGOUT_ALT, READ_CONTENT_ALT, WEATHER_AD_ALT and CLEAR_ALT in this block
         * repeat OPERATE, LOGOUT, READ_CONTENT, WEATHER_AD and CLEAR.
         */
        const val OPERATE_ALT = "operate"
        const val MENU_AVATAR = "menuavatar"
        const val LOGOUT_ALT = "logout"
        const val MENU_BUTTON = "menubutton"
        const val SEARCH_GUIDE = "searchguide"
        const val READ_GUIDE = "readguide"
        const val GAME = "game"
        const val READ_CONTENT_ALT = "readcontent"
        const val WEATHER_AD_ALT = "weatherad"
        const val TOP_SITE = "topsite"
        const val CANCEL = "cancel"
        const val CLEAR_ALT = "clear"

        const val SWIPE_ALT = "swipe"
        const val MORE_ALT = "more"
        const val AVATAR = "avatar"

        const val WORD_SIZE_POP = "wordsizepop"
        const val NICKNAME = "nickname"
        const val BIND_NUMBER = "bindnumber"
        const val DAYS = "days"
        const val BUTTON = "button"
        const val HOURS = "hours"
        const val OTHER = "other"
        /**
         * Each _ALT constant from here to BOTTOM_POP_ALT equals an earlier constant without the
         * suffix. For example, VOICE_TURN_ALT is "voiceturn" and UPDATE_ALT is "update".
         * DOWNLOAD_MANAGE_ALT, a few lines below, repeats "downloadmang".
         */
        const val VOICE_TURN_ALT = "voiceturn"
        const val BIND_WECHAT_ALT = "bindwechat"
        const val EYE_CARE_ALT = "eyecare"
        const val QUICK_EXIT_ALT = "quickexit"
        const val IKNOW = "ikonw"
        const val HOME_PAGE_ALT = "homepage"
        const val MESSAGE_ALT = "message"
        const val UNCLOSE_PAGE_ALT = "unclosepage"
        const val AD_FILTER_SET = "adfilterset"
        const val TURN_SCREEN = "turnscreen"
        const val HIGH_SETTING = "highsetting"
        const val START_SETTING = "startseting"
        const val UPDATE_ALT = "update"
        const val QUICK_OPEN_WEB_ALT = "quickopenweb"
        const val CANCEL_ALT = "cancel"
        const val CONNECT = "connect"
        const val UPDATE_BANNER = "updatebanner"
        const val BOTTOM_POP_ALT = "bottompop"
        const val FREE_WIFI = "freewifi"
        const val SET = "set"
        const val MANAGER = "manager"
        const val ADD_FAVO = "addfavo"
        const val PC_FOLDER = "pcfolder"
        const val DOWNLOAD_MANAGE_ALT = "downloadmang"
        /**
         * DOWNLOAD_COM, DOWNLOAD_SPE and DOWNLOAD_MANAGE use short endings ("downloadcom",
         * "downloadspe", "downloadmang"). Their values must be matched exactly as spelled, not as
         * the names read.
         */
        const val DOWNLOAD_COM = "downloadcom"
        const val DOWNLOAD_SPE = "downloadspe"

        const val BACK = "back"
        /**
         * FOUR_G spells out its name, but its value starts with a digit: "4g".
         */
        const val FOUR_G = "4g"
        const val OTHER_APP_ALT = "otherapp"
        const val OPEN_ALT = "open"

        const val INSTALL_POP = "installpop"
        const val NOT_OPEN = "notopen"
        const val PRESS_SEARCH = "presssearch"
        const val BIND_ELSE_POP = "bindelsepop"
        const val TOAST_ALT = "toast"
        const val ADD_ALT = "add"
        const val WECHAT_WALLET = "wechatwallet"
        const val SAVE = "save"
        const val PHONE_SUCCESS = "phonesuccess"

        const val KNOW = "know"
        const val GOLDS = "golds"
        const val NO_GOLDS = "nogolds"
        const val DELETE_ALL_POP = "deleteallpop"
        const val SHOW_ALT = "show"
        const val HIDE = "hide"
        const val DELETE_ALT = "delete"
        const val POP = "pop"
        const val ADD_BOOK_RACK_POP = "addbookrackpop"
        const val HOT_BOARD_ALT = "hotboard"

        /**
         * FREE_TASK_POP_SUCCESS follows the "suc" suffix form, "freetaskpopsuc", like
         * DOWNLOAD_SUCCESS.
         */
        const val FREE_TASK_POP = "freetaskpop"
        const val FREE_TASK_POP_SUCCESS = "freetaskpopsuc"
        const val EXPIRE_TASK_POP = "expiretaskpop"
        const val READ_TASK_POP = "readtaskpop"

        const val APP = "app"

        /**
         * Many names in this block repeat earlier values. SYSTEM_ALT, SHORT_VIDEO_ALT,
         * LOGOUT_ALT2, INSTALL_ALT2, COMMON_SITE_ALT, DELETE_ALT2, SHOW_ALT2, HIDE_ALT,
         * CANCEL_ALT2, FAIL_ALT, CLOSE_ALT2, CHAPTER_ORDER_ALT, NEWS_ALT and LOGIN_ALT each equal
         * a constant defined above.
         */
        const val SYSTEM_ALT = "system"
        const val NO_SYSTEM = "nosystem"
        const val WEB = "web"
        const val SHORT_VIDEO_ALT = "shortvideo"
        const val COUNT_DOWN = "countdown"
        /**
         * Paired values differ only by a "no" prefix: COUNT_DOWN and NO_COUNT_DOWN, BIND and
         * NO_BIND, and SYSTEM_ALT and NO_SYSTEM.
         */
        const val NO_COUNT_DOWN = "nocountdown"
        const val LOGOUT_ALT2 = "logout"
        const val PHONE = "phone"
        const val INSTALL_ALT2 = "install"
        const val BIND = "bind"
        const val NO_BIND = "nobind"
        const val COMMON_SITE_ALT = "commonsite"
        const val AVAILABLE = "available"
        const val DELETE_ALT2 = "delete"
        const val SINGLE = "single"
        const val DELETE_ALL = "deleteall"
        const val SHOW_ALT2 = "show"
        const val HIDE_ALT = "hide"
        const val FINISH = "finish"
        const val CANCEL_ALT2 = "cancel"
        const val FAIL_ALT = "fail"
        const val CLOSE_ALT2 = "close"
        const val CHAPTER_ORDER_ALT = "chapter_order"
        const val NEWS_ALT = "news"
        const val LOGIN_ALT = "login"

        /**
         * "jump" and "sure" each appear once in this class. PASTE_JUMP's "pastejump" is a
         * different string, so it is not equal to JUMP.
         */
        const val JUMP = "jump"
        const val SURE = "sure"
    }
}

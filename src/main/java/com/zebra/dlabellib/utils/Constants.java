/*
 * Collects preference-style key strings, file-system paths and asset URLs as fields of an
 * interface, so every field is implicitly public, static and final. Most fields are literal
 * strings, which makes them compile-time constants copied into each class that reads them;
 * changing one means rebuilding those callers. The path fields are not constants: each calls
 * Environment.getExternalStorageDirectory() and is computed once, when the interface is first
 * initialized, then kept. Key text is case-sensitive, so upper-case keys such as "LAST_MAC_CODE"
 * and lower-case ones such as "maccode" never collide.
 */
package com.zebra.dlabellib.utils;

import android.os.Environment;

/**
 * Declares no methods, so implementing it only brings these fields into scope without the
 * Constants prefix.
 */
public interface Constants {
    String SDK_NAME="SDK_NAME";
    String TYPE="type";
    String  POSITION="position";
    String  ADIMG_URL="adimg_url";
    String  ADLINK_URL="adlink_url";
    String  ADJUMP_TIME="adjump_time";
    String  ADJUMP_MYMALL="adjump_myMall";
    String  ADJUMP_BTN="adjump_btn";
    String  ADJUMP_ID="adjump_id";
    String  ADJUMP_LINK="adjump_link";
    String  HOMELOCATION="homelocation";
    String OPENAD = "openad";
    String USER_ID = "user_id";
    String CODE = "code";

    String BG_SUFFIX="labelbg_suffix";
    String LANGUAGE = "language";
    String APP_ID = "";
    String CHAT_INFO = "chatInfo";
    String TOKEN = "token";
    String UID = "uid";
    String VIEW_ID = "viewid";
    /**
     * LANGUAGE_SYSTEM holds the key "lan", separate from LANGUAGE's "language", while ENGLISH and
     * SYSTEM_LANGUAGE hold locale-style codes rather than key names.
     */
    String LANGUAGE_SYSTEM = "lan";
    String ENGLISH = "en";
    String SYSTEM_LANGUAGE = "zh_CN";
    String RFID_TXT = "RFID_TXT";
    String CONNECT_STATUS = "connect_status";
    String IS_LOGIN_SUCCESS = "IS_LOGIN_SUCCESS";
    String LAST_BULETOOTH_MAC = "LAST_BULETOOTH_MAC";
    String LAST_MAC_CODE = "LAST_MAC_CODE";
    String IS_RFID_CAN_VISIBLE = "IS_RFID_CAN_VISIBLE";
    String LOCAL_SWITCH_LOG = "LOCAL_SWITCH_LOG";
    String PRINT_MAX_NUM = "PRINT_MAX_NUM";
    String DPI = "dpi";
    String DENSITY="density";
    String SETTING_PAPER_TYPE = "SETTING_PAPER_TYPE";
    String MAIN_TASK_OPEN_ADV = "main_task_open_adv";
    String HAS_GOT_OCR_TOKEN = "has_got_ocr_token";
    /**
     * The stored text is "dodo", unrelated to the field name, so anything reading raw storage must
     * look for that exact text.
     */
    String IS_MODIFY_LABEL = "dodo";
    /**
     * The value is "updata_time" exactly as spelled; renaming the field is harmless, but changing
     * the text would stop matching values already saved under the old text.
     */
    String UPDATE_CHECK_EVERY_DAY = "updata_time";
    String ESCWIDTH ="escwidth";
    String LABELS_DIRECTORY_STYLE = "labels_directory_style";
    String CURRENT_COMMAND = "CURRENT_COMMAND";
    String PROVIDE_DIRECTORY_STYLE = "provide_directory_style";
    String COMPANY_NAME = "company_name";
    /**
     * Key text keeps the spelling "company_adress"; reads and writes must go through this field
     * rather than a retyped string.
     */
    String COMPANY_ADRESS = "company_adress";
    String INDUSTRY_TYPE = "industry_type";
    String LABELS_UPLOAD_IMG_CACHE = "labels_upload_img_cache";
    String LABELS_UPLOAD_DATABASE_CACHE = "labels_upload_database_cache";
    String LABELS_UPLOAD_DDL_CACHE = "labels_upload_ddl_cache";
    String LABELS_UPLOAD_BACKGROUND_CACHE ="labels_upload_background_cache";
    String PRINTER_BRAND_LIST_CACHE ="printer_brand_list_cache";
    String SAVEDDLVERSION = "SAVE_DDL_VERSION";
    String IS_FIRST_GUIDE_ONE = "IS_FIRST_GUIDE_ONE";
    String IS_FIRST_GUIDE_TWO = "IS_FIRST_GUIDE_TWO";
    String IS_FIRST_CONNECT = "IS_FIRST_CONNECT";


    String NAME ="name";
    String WIDTH ="width";
    String HEIGHT ="height";
    String SCALE ="scale";
    //复杂编辑的属性
    String PATH ="path";
    String DATEFORMAT ="dateformat";
    String TIMEFORMAT ="timeformat";
    String ALIGN ="align";
    String DELETELINE ="deleteline";
    String FONTSTYLE ="fontstyle";
    String VARIABLE ="variable";
    String URL ="url";
    String IMGURL ="imgurl";
    String OFFSET ="offset";
    String TEXTSIZE ="textsize";
    String TEXTSIZEF ="textsizef";
    String TEXTPOSITION ="textposition";
    String UNDERLINE ="underline";
    String DORECTION ="dorection";
    String GAP ="gap";
    String ISCHILDCHECK ="ischildcheck";
    String FORMAT ="format";
    String PRINTTYPE ="printtype";
    String NEWCUSTOM ="newcustom";
    String ESCCLOUDID ="esccloudid";
    String DAYOFFSET ="dayoffset";
    String CUTOPTION ="cutoption";
    String CUTORTEAR ="cutortear";
    String CUTNUM ="cutnum";
    String BINDWEIXIN ="bindweixin";
    String BINDQQ ="bindqq";
    String NEWINSTALL ="newinstall";
    String ISCLOUD ="iscloud";
    String DATETIME ="datetime";
    String WEIXIN ="weixin";
    String QQ ="qq";
    String SPEED ="speed";
    String USERINFO ="userinfo";
    String MOBILE ="mobile";
    String GENDER ="gender";
    String BIRTHDAY ="birthday";
    String EMAIL ="email";
    String PAPERWIDTH ="paperwidth";
    String PAPERHEIGHT ="paperheight";
    String PAPERTOP ="papertop";
    String PAPERLEFT ="paperleft";
    String ONLINENAME ="onlinename";
    String CAN_GO_BACK ="canGoBack";
    String EXCELLIST ="excellist";
    String ISSETTING ="issetting";
    String FILENAME ="filename";
    String FILEPATH ="filepath";
    String LABELBG ="labelbg";
    String ISCHANGED ="ischanged";
    String TITLENAME ="titlename";
    String TITLE ="title";
    String CLOUDBG ="cloudbg";
    String FP ="fp";
    /**
     * The value "saveexceloath" does not match the field name, so a hand-typed "saveexcelpath"
     * would address a different key.
     */
    String SAVEEXCELPATH ="saveexceloath";
    String LABELNAME ="labelname";
    /**
     * getExternalStorageDirectory() returns a File whose path text is concatenated, so a storage
     * root of "/sdcard" gives "/sdcard/Zebra/"; each later path repeats the call instead of
     * reusing this field.
     */
    String HEADPATH = Environment.getExternalStorageDirectory()+"/Zebra/";
    /**
     * Points at a file, not a directory, so nothing should be appended to it.
     */
    String PRINTERLISTPATH = Environment.getExternalStorageDirectory()+"/Zebra/printlist.list";
    /**
     * DATAPATH through TEMPCACHEPATH end in a slash, so a file name can be appended directly, e.g.
     * IMGPATH + "a.png".
     */
    String DATAPATH=Environment.getExternalStorageDirectory()+"/Zebra/data/";
    String IMGPATH=Environment.getExternalStorageDirectory()+"/Zebra/img/";
    String FONTPATH=Environment.getExternalStorageDirectory()+"/Zebra/font/";
    String CLOUDPATH=Environment.getExternalStorageDirectory()+"/Zebra/cloud/";
    String PROVIDEPATH=Environment.getExternalStorageDirectory()+"/Zebra/provide/";
    String TEMPCACHEPATH=Environment.getExternalStorageDirectory()+"/Zebra/temp_cache/";
    String ADIMG_PATH=Environment.getExternalStorageDirectory()+"/Zebra/ad.png";
    /**
     * CRASH_PATH and IMCACHE_PATH have no trailing slash; a separator is needed before a child
     * name, e.g. CRASH_PATH + "/" + name.
     */
    String CRASH_PATH=Environment.getExternalStorageDirectory()+"/Zebra/crash";
    String IMCACHE_PATH=Environment.getExternalStorageDirectory()+"/Zebra/imcache";

    String EXCELNUM ="excelnum" ;
    String EXCELNUM2 ="excelnum2" ;
    /**
     * Each OLD-prefixed key is its own string, e.g. "oldisblack" next to "isblack", so the old and
     * current values are kept under different keys.
     */
    String OLDISBLACK = "oldisblack";
    String ISBLACK ="isblack";
    String SCANTYPE ="scantype";
    String SCANRESULTTEXT ="scanresulttext";
    String PAPERTYPE ="papertype";
    String STYLE ="style";
    /**
     * The field name and its value "savepath" differ; the value is what ends up stored.
     */
    String DEFAULT_SAVE_TYPE ="savepath";
    String FIRST ="first";
    String SPACE ="space";
    String LINESIZE ="linesize";
    String FONT ="font";
    String IS_SMALL_PRINT ="isSmallPrint";
    String LABELWIDTH ="labelwidth";
    String LABELHEIGHT ="labelheight";
    String IS_HOT_TURN = "isHotTurn";
    String OLDTEXTPOSITION ="oldtextposition";
    String OLDSTYLE ="oldstyle";
    String OLDFONTSTYLE ="oldfontstyle";
    String OLDUNDERLINE ="oldunderline";
    String SPACINGMULT ="spacingmult";
    String OLDSPACINGMULT ="oldspacingmult";
    String SPACING ="spacing";
    String OLDSPACING ="oldspacing";
    String OLDSIZE ="oldsize";
    String OLDWIDTH ="oldwidth";
    String OLDHEIGHT ="oldheight";
    String OLDDELETELINE ="olddeleteline";
    String OLDALIGN ="oldalign";
    String OLDTEXTSIZEF ="oldtextsizef";
    String OLDFORMAT ="oldformat";
    String OLDVARIABLE ="oldvariable";
    String OLDFONT ="oldfont";
    String OLDTYPE ="oldtype";
    String UPCANCEL ="upcancel";
    String TEMPLATETYPE ="templatetype";
    String TEMPLATE ="template";
    String MACCODE ="maccode";
    String SAVEEXCELURL ="saveexcelurl";
    String SAVEEXCELID ="saveexcelid";
    String SAVEEXCELHASH ="saveexcelhash";
    String LABELS_DIRECTORY_TARGET ="labels_directory_target";
    String LABELS_DIRECTORY_SELF ="labels_directory_self";
    String LABELS_DIRECTORY_MODE ="labels_directory_mode";

    String LATELY ="lately";
    String RANK ="rank";
    String FACILITYNAME ="facilityname";
    String FACILITYADDRESS ="facilityaddress";
    String CONTENTTYPE ="contenttype";
    String PRIVACY_PROTOCOL_AGREE = "privacy_protocol_agree";
    String PORTRAIT ="portrait";
    String STATE_CONNECTED ="state_connected";
    String HORIZONTAL_OFFSET ="horizontal_offset";
    String VERTICAL_OFFSET ="vertical_offset";


    /**隐私协议 */
    String privacyUrl = "file:///android_asset/privacy_protocol_english.html";
    /**用户协议 */
    String serverEngUrl = "file:///android_asset/service_agreement.html";

    /**用户协议,中文和英文协议使用同一套文件*/
    String serverUrl = "file:///android_asset/service_agreement.html";
    String KEY_EXPIRE_DATE = "key_expire_date";
    String SERVER_VERSION = "server_version";
}

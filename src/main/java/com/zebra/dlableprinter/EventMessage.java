/*
 * Generic event object: an int type code taken from the constants below, plus an optional subtype,
 * URL and payload of type T. Each constructor fills a different subset of fields and leaves the
 * rest at Java defaults (0 or null). Every field has a setter, so an instance can be changed after
 * it is built. The constants are plain ints, grouped by comments into account, cloud disk, font
 * download, analytics, editor and printer-setting codes.
 */
package com.zebra.dlableprinter;

/**
 * T types only the payload; type and subtype stay int and url stays String whatever T is.
 */
public class EventMessage<T> {

	/**
	 * Every constructor sets this, so it is the one field always given a value on creation.
	 */
	private int type;
	/**
	 * Filled only by the (type, url, data) constructor or setUrl; otherwise null.
	 */
	private String url;
	/**
	 * Payload whose type is fixed by how the message is declared, so getData needs no cast; null
	 * when the message is built from type alone.
	 */
	private T data;
	/**
	 * Secondary code under type, set by the (type, subtype, data) constructor or setSubType;
	 * otherwise 0.
	 */
	private int subtype;


	/**
	 * These codes are bare int constants with no enum behind them, so nothing in the compiler
	 * stops two from sharing a value; a new one should take a number none of the others uses.
	 */
	public static final int update_ip = 200;

	/**
	 * 升级MCU
	 */
	public static final int update_printer = 429;
	/**
	 * 输入密码登入
	 */
	public static final int logon_user = 1001;
	/**
	 * 输入密码登入(响应登陆成功) inputusername  inputuserpassword
	 */
	public static final int pwd_logon_user = 1002;


	/**
	 * name_update
	 */
	public static final int name_update = 1005;
	/**
	 * user_center
	 */
	public static final int user_center = 1006;
	/**
	 * pwd_update
	 */
	public static final int pwd_update = 1007;


	/**
	 * 注销登录
	 */
	public static final int logout = 1008;

	/**
	 * 注册账号（绑定用户：验证邮箱）
	 */
	public static final int login_bind = 1009;

	/**
	 * 注册账号（绑定用户：设置密码）
	 * */
	public static final int login_bind_user = 1010;

	/**
	 * 绑定用户
	 */
	public static final int bind_user = 1011;
	/**
	 * 公司名称更新
	 */
	public static final int companyname_update = 1012;
	/**
	 * 公司地址更新
	 */
	public static final int companyadress_update = 1013;
	/**
	 * 行业更新
	 */
	public static final int industry_update = 1014;

	/**
	 * 忘记密码
	 */
	public static final int forget_pwd = 1019;

	/**
	 * 更换头像
	 */
	public static final int update_portrait = 1018;

	/**
	 * 登录
	 */
	public static final int LOGIN_SUCCESS = 999;


	/**
	 * 点击隐私协议时
	 */
	public static final int privacy_protocol = 1024;
	/**
	 * 点击客户使用协议时
	 */
	public static final int use_protocol = 1023;
	/**
	 * 点击模板商城
	 */
	public static final int store = 1022;

	/**
	 * 跳转资料库
	 */
	public static final int new_functions = 1025;

	/**
	 * 跳转资料库
	 */
	public static final int video = 1026;

	/**
	 * 跳转资料库
	 */
	public static final int manual = 1027;

	/**
	 * EXCEL介绍
	 */
	public static final int exceltutorial = 1028;

	//云盘
	//保存成功
	public static final int save_cloud_success = 1029;
	/**
	 * Second save-success code; at 1033 it is numbered after the edit codes 1030 to 1032 rather
	 * than next to save_cloud_success (1029).
	 */
	public static final int save_cloud_success2 = 1033;
	//保存失败
	public static final int save_cloud_error = 1030;
	//编辑成功
	public static final int update_cloud_success = 1031;
	//编辑失败
	public static final int update_cloud_error = 1032;
	/**
	 * Second edit-success code, 1034, the number right after save_cloud_success2.
	 */
	public static final int update_cloud_success2 = 1034;
	//云盘刷新列表
	public static final int cloud_disk_load_completed = 1056;
	/**
	 * unknown_error
	 */
	public static final int unknown_error = 1055;
	/**
	 * 字体列表下载成功
	 */
	public static final int fontlist_success = 1035;
	/**
	 * 字体列表下载失败
	 */
	public static final int fontlist_error = 1036;
	//=======================字体下载（PAPER）===========================

	/**
	 * download_font
	 */
	public static final int download_font = 1037;
	/**
	 * The download states use their own low block: download_files 100, download_prepare 101,
	 * download_success 102, download_fail 103, apart from download_font at 1037.
	 */
	public static final int download_fail = 103;
	public static final int download_files = 100;
	public static final int download_prepare = 101;
	public static final int download_success = 102;



	/**
	* 版本升级
	 */
	public static final int new_version_success2 = 1039;

	/**
	 * detail_company
	 */
	public static final int company = 1040;

	/**
	 * 意见反馈请求看发送网络
	 */
	public static final int feedback_commit = 1041;

	/**
	 * printlist
	 */
	public static final int printlist = 1042;
	/**
	 * show_shop
	 */
	public static final int show_shop = 1043;
	/**
	 * my_refresh
	 */
	public static final int my_refresh = 1044;
	/**
	 * my_user
	 */
	public static final int my_user = 1045;

	/**
	 * new_printer_item
	 */
	public static final int new_printer_item = 1046;
	/**
	 * upgrade_firmwarce固件升级
	 */
	public static final int upgrade_firmwarce = 1048;
	/**
	 * upgrade_firmwarce固件升级
	 */
	public static final int upgrade_firmwarce2 = 1049;

	//=======================登录（PAPER）===========================
	/**
	 * 登录页line单点登录失败
	 */
	public static final int line_sso_error = 1050;

	//=======================我的===========================
	public static final int CHECK_USER_MY = 1051;


	/**
	 * wechat_login
	 */
	public static final int shop_wechat_login = 1052;

	/**
	 * bind_user
	 */
	public static final int shop_login_bind = 1053;

	/**
	 * 获取到云端token
	 */
	public static final int send_shop_token = 1054;

	/**
	 * 云盘-模板
	 */
	public static final int cloud_disk_finish = 1057;

	//===============================================RN打点===================================
	/**
	 * 扫码启动APP
	 */
	public static final int analysis_out_splash  = 1059;
	/**
	 * 进入页面
	 */
	public static final int analysis_out_banner  = 1060;
	/**
	 * cloudlabels展开资料库
	 */
	public static final int analysis_out_cloud_expand_show  = 1062;
	/**
	 * cloudlabels展开进入资料库
	 */
	public static final int analysis_out_cloud_expand_enter  = 1063;
	/**
	 * cloudlabels展开进入对应的文件夹
	 */
	public static final int analysis_out_cloud_expand_enter_dir  = 1064;
	/**
	 * 模板消耗耗材
	 */
	public static final int consume_material  = 1065;
	/**
	 * 看完视频创建模板
	 */
	public static final int create_object  = 1066;

	/**
	 * 云盘-云端模板文件已存在，请修改.tdp文件为其他文件名
	 */
	public static final int update_cloud_error_exist  = 1058;
	//=======================操作===========================
	/**
	 * refresh_cloud_label
	 */
	public static final int check_cloud_label = 407;
	/**
	 * Firmware codes in the 420s run erase_firmware 426, send_firmware 427, check_firmware 428,
	 * then update_printer 429.
	 */
	public static final int check_firmware = 428;
	/**
	 * check_label
	 */
	public static final int check_user_label = 415;
	/**
	 * rfid_data
	 */
	public static final int rfid_data = 461;
	/**
	 * quantity_of_electricity
	 */
	public static final int quantity_of_electricity = 462;
	/**
	 * 固件版本
	 */
	public static final int update_firmware_version = 463;
	/**
	 * 获取固件码
	 */
	public static final int update_firmware_request = 464;
	/**
	 * 获取固件码
	 */
	public static final int update_firmware_data = 465;
	/**
	 * 升级固件
	 */
	public static final int update_firmware_upgrade  = 466;
	/**
	 * print_concentration
	 */
	public static final int print_concentration = 467;
	/**
	 * print_speed
	 */
	public static final int print_speed = 468;
	/**
	 * memory_print
	 */
	public static final int memory_print = 469;
	/**
	 * labels_edit_bar_select
	 */
	public static final int labels_edit_bar_select  = 470;
	/**
	 * 打印状态查询失败
	 */
	public static final int print_status = 460;

	/**
	 * printer_setting_paper_type
	 */
	public static final int printer_setting_paper_type  = 451;
	/**
	 * printer_setting_print_density
	 */
	public static final int printer_setting_print_density  = 452;
	/**
	 * printer_setting_device_shutdown
	 */
	public static final int printer_setting_device_shutdown  = 453;
	/**
	 * printer_setting_device_auto_cache
	 */
	public static final int printer_setting_device_auto_cache  = 454;
	/**
	 * printer_setting_print_speed
	 */
	public static final int printer_setting_print_speed  = 455;
	/**
	 * share
	 */
	public static final int labels_edit_share  = 456;
	/**
	 * labels_edit_rename
	 */
	public static final int labels_edit_rename  = 437;
	/**
	 * labels_edit_refresh_cloud_root
	 */
	public static final int labels_edit_refresh_cloud_root  = 446;
	/**
	 * labels_edit_refresh_template_root
	 */
	public static final int labels_edit_refresh_template_root  = 447;
	/**
	 * labels_edit_search_submit_cloud
	 */
	public static final int labels_edit_search_submit_cloud  = 448;
	/**
	 * labels_edit_search_submit_template
	 */
	public static final int labels_edit_search_submit_template  = 449;
	/**
	 * labels_edit_layer_back
	 */
	public static final int labels_edit_layer_back  = 445;
	/**
	 * labels_edit_layer_count
	 */
	public static final int labels_edit_layer_count  = 444;
	/**
	 * labels_edit_bar_back
	 */
	public static final int labels_edit_bar_back  = 443;

	/**
	 * Editor bar and selection codes fill 433 to 442; labels_edit_rename (437) and
	 * label_pop_create_fold (439) are declared elsewhere in the class and complete that run.
	 */
	public static final int labels_edit_bar_show  = 433;
	public static final int labels_edit_bar_hide  = 434;
	public static final int labels_edit_cut  = 435;
	public static final int labels_edit_delete  = 436;
	public static final int labels_edit_select_all  = 438;
	public static final int label_pop_select_mode  = 440;
	public static final int label_pop_change_style  = 441;
	public static final int label_pop_local_file  = 442;
	/**
	 * Font codes run text_font 401, barcode_font 402, date_font 403.
	 */
	public static final int barcode_font = 402;
	public static final int date_font = 403;
	public static final int login_finish = 404;
	public static final int label_refresh = 405;
	public static final int home_refresh = 406;
	public static final int search_back = 418;
	/**
	 * line_size 408 and line_width 409 follow check_cloud_label 407; no constant here uses 410 or
	 * 414.
	 */
	public static final int line_size = 408;
	public static final int line_width = 409;
	public static final int text_font = 401;
	public static final int local_refresh = 411;
	public static final int open_template = 413;
	public static final int res_local_refresh = 412;
	public static final int fast_edit = 416;
	public static final int check_logo = 417;
	public static final int labels_login = 419;
	public static final int shop_share = 420;
	public static final int read_file = 421;
	public static final int printlist_showclose = 422;
	public static final int insert_exel = 423;
	public static final int update_printer_value = 424;
	public static final int get_printer_system = 425;
	public static final int erase_firmware = 426;
	public static final int send_firmware = 427;
	/**
	 * The rectangle size and new-label codes form their own block, 300 to 303.
	 */
	public static final int rectwidth = 300;
	public static final int rectheight = 301;
	public static final int open_newlabel = 302;
	public static final int setpaper_bg = 303;
	public static final int to_feedback = 430;
	//首次登入后关闭闪屏
	public static final int One_login_finish = 431;
	/**
	 * image_mode (432) and label_pop_create_fold (439) fill gaps left in the 430s editor codes.
	 */
	public static final int image_mode = 432;
	public static final int label_pop_create_fold = 439;
	public static final int printer_setting_device_command = 450;
	/**
	 * Type only: url and data stay null and subtype stays 0.
	 */
	public EventMessage(int type) {
		this.type = type;
	}
	/**
	 * Sets type, subtype and payload but leaves url null.
	 */
	public EventMessage(int type, int subtype, T data) {
		this.type = type;
		this.subtype = subtype;
		this.data = data;
	}
	/**
	 * Takes no subtype argument, so callers who need one use the three-argument form above or call
	 * setSubType afterwards.
	 */
	public EventMessage(int type, T data) {
		this.type = type;
		this.subtype = subtype;
		this.data = data;
	}

	/**
	 * The only constructor that sets url; subtype stays 0.
	 */
	public EventMessage(int type, String url, T data) {
		this.type = type;
		this.data = data;
		this.url = url;
	}
	/**
	 * Compared against the constants of this class to tell events apart.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Lets one message object be relabelled with another code.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Returns 0 unless the (type, subtype, data) constructor or setSubType supplied a value.
	 */
	public int getSubType() {
		return subtype;
	}
	public void setSubType(int subtype) {
		this.subtype = subtype;
	}
	/**
	 * 进度弹出框销毁前的进度
	 */
	public final static int ProgressPopDismiss = 10000;

	/**
	 * 进度弹出框取消事件
	 */
	public final static int ProgressPopCancel = 10001;

	/**
	 * 进度完成事件
	 */
	public final static int ProgressPopCompleted = 10002;
}

/*
 * Gathers the shared code tables for resource assignment: request-source keys, int resource type
 * ids, String codes for states, work orders, actions and links, index-aligned label arrays, and an
 * XML condition string built from localized messages. Each label array puts a code's label at the
 * index equal to the code's numeric value, and leaves index 0 empty where the codes start at 1.
 * getRimErrorDesc looks up a message by key and also runs while the class initializes. Compare int
 * ids with == and String codes with equals.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import com.talletia.resmaster.helpers.MessageManagerImpl;

/**
 * All members are static. The String and int literals are compile-time constants that the compiler
 * copies into callers, so reading them does not load this class. Touching an array,
 * NWK_FUNC_CONDITION or getRimErrorDesc does load it and runs the message lookups.
 */
public class StateCotrol {

	/** 请求来源参数键值 */
	public static final String REQUEST_MODE = "rim.get.request.mode";
	/** IOM，采用直接资源接口方式来调用receiving请求功能 */
	public static final String REQUEST_FROM_IOM = "ZTESoft_IOM";
	/** 通过Dispatch发起到Resmaster进行资源核查，上下文参数传递 */
	public static final String REQUEST_FROM_RESMASTER = "ZTESoft_ResMaster";
	/** ResMaster重新拆分流程的时，匹配资源发起调度请求 */
	public static final String REQUEST_FROM_DISPATCH = "ZTESoft_Dispatch";
	/** 资源核查NRM的时候在工具条上点击查看资源按钮 */
	public static final String REQUEST_FROM_LOCAL = "LOCAL";
	/*
	 * 段长片记录类型 图形类型
	 */
	public static final String XJDX = "7"; // 线缆带
	/**
	 * These two shape codes are Strings, unlike the int type ids that follow.
	 */
	public static final String FJWT = "8"; // 附挂外头

	/** NWK设备 */
	// 程控交换机
	public static final int RME_EQP_PSTN = 2800;
	// DSLAM
	public static final int RME_EQP_DSLAM = 2422;
	// LAN设备
	public static final int RME_EQP_LAN = 2401;
	// 单板
	public static final int RME_CARD = 308;
	// 端口
	public static final int RME_PORT = 310;
	/**
	 * The flag ids 28130 and 28131 are separate values from RME_USER_PORT 2813, so a test for one
	 * never matches the others.
	 */
	public static final int RME_USER_PORT = 2813;
	public static final int RME_DSLAM_LCS_PORT = 2415;
	public static final int RME_USER_PORT_EQP_FLAG = 28130;
	public static final int RME_USER_PORT_TERM_FLAG = 28131;
	public static final int RME_RACK = 302;
	public static final int RME_CNCT_SHELF = 306;
	public static final int RME_MODULE = 313;
	public static final int RME_ELEC_TERM = 315;
	public static final int RME_VIRTUAL_ELEC_TERM = 316;

	/** CABL */
	// 交接箱
	public static final int CBL_CONNECT_BOX = 803;
	// 接头箱
	public static final int CBL_JNT_BOX = 804;
	// 分纤箱
	public static final int CBL_TIE_IN = 808;
	// 段长
	public static final int CBL_CABLE_SECT = 801;
	// 线对
	public static final int CBL_PAIR = 802;
	/**
	 * 513 lies outside the 801–808 span of the other cable type ids, so a range test over that
	 * span would miss this id.
	 */
	public static final int CBL_JNT_BOX_TERM = 513;

	/** PHS */
	// 小灵通编号
	public static final int PHS_PSNM = 600101;
	// PHS-ICCID
	public static final int PHS_ICCID = 600102;

	/** CODE_RESOURCE */
	// 号码类资源
	public static final int CODE_RES = 6033;
	// 普通号码
	public static final int CODE_ORDINARY = 6000;
	// PHS号码
	public static final int CODE_PHS = 6001;
	// 800号码
	public static final int CODE_800 = 6002;
	// 亿讯通号码
	public static final int CODE_YXT = 6003;
	// 特种电路号码
	public static final int CODE_SPE_LINE = 6004;
	// 特种业务号码
	public static final int CODE_SPE_SERVICE = 6005;
	// 号首资源
	public static final int CODE_HEAD = 6007;
	// 集团主用户号码
	public static final int CODE_GROUP = 6008;
	// 集团虚拟主用户号码
	public static final int CODE_GROUP_VIRTUAL = 6009;
	// ICCID号码
	public static final int CODE_ICCID = 6011;
	// 小灵通编号
	public static final int CODE_PSNM = 6012;
	// 特种电路编码
	public static final int CODE_SPE_LINE_CODE = 6030;
	// 虚拟号码类资源
	public static final int CODE_VIRTUAL = 6034;
	// 虚拟号码_PHS
	public static final int CODE_VIRTUAL_PHS = 6035;
	// 虚拟号码_PSTN
	public static final int CODE_VIRTUAL_PSTN = 6036;
	// 虚拟号码_短号码
	public static final int CODE_VIRTUAL_SHORT = 6037;
	// 携号转网资源
	public static final int CODE_SHLR_LRN = 6038;
	// 携号转网资源
	public static final int CODE_SHLR_LOGIC = 6039;
	// 号段类资源
	public static final int CODE_REGION = 6040;
	// 亿号通号码
	public static final int CODE_YHT = 6042;
	// 4008号码
	public static final int CODE_4008 = 6043;

	/** 帐号和IP地址 */
	public static final int ACCOUNT_RES = 6023;
	/**
	 * The account ids 6023–6028, 6031, 6032 and 6044–6046 share one numeric space with the CODE_
	 * ids above but none of them collide, so one switch on a type id can handle both groups.
	 */
	public static final int ACCOUNT_xDSL = 6024;
	public static final int ACCOUNT_NARROW = 6025;
	public static final int ACCOUNT_LAN = 6026;
	public static final int ACCOUNT_IPHOTEL = 6027;
	public static final int ACCOUNT_IPTV = 6028;
	// 网守帐号
	public static final int ACCOUNT_GK = 6031;
	// 邮箱
	public static final int ACCOUNT_MAIL = 6032;
	// 会议号码
	public static final int ACCOUNT_MEETING_NUM = 6044;
	// 带内管理
	public static final int ACCOUNT_MANAGE = 6045;
	// VPDN
	public static final int ACCOUNT_VPDN = 6046;

	/**
	 * 2101 falls outside the 6000–6046 block used by the number and account ids.
	 */
	public static final int CODE_IP_ADDR = 2101;

	
	/** 宽带产品对应的网络产品 */
	public static final String AD_NETWORK_PRODUCT = "110007"; //ADSL Lite

	/** 用于描述受理需要的状态 */
	// 空闲
	public static final String STATE_FREE = "170001";
	// 预占
	public static final String STATE_PREUSE = "170002";
	// 占用
	public static final String STATE_USE = "170003";
	// IP占用
	public static final String STATE_IPUSE = "170008";

	// 预退
	public static final String STATE_PREFREE = "170005";
	// 预保
	public static final String STATE_PREKEEP = "170007";

	// 预选
	public static final String STATE_PRESEL = "170014";

	// 有可能被使用
	public static final String STATE_USING = "170018";
	// 割接中
	public static final String STATE_CUTOVER = "170020";
	// 变更中
	public static final String STATE_CHANGING = "170021";
	
	
	// 保留
	public static final String STATE_KEEP = "170006";
	// 未核减
	public static final String STATE_NP = "170013";
	// 备份
	public static final String STATE_BACKUP = "170015";

	/** 资源维护状态常量 */
	// 设计态
	public static final String MNT_STATE_DESIGN = "160001";
	// 空闲态
	public static final String MNT_STATE_FREE = "160004";
	// 疑似态
	public static final String MNT_STATE_DOUBT = "160006";

	/** Dispatch分开调用接口需要的P_ASSIGN_TYPE */

	// 分配线对
	public static final String ASSIGN_LINE = "70241941";
	// 分配端口
	public static final String ASSIGN_PORT = "70241942";
	// 配线架资源归档
	public static final String ASSIGN_ARCHIEVE = "70241943";

	// 割接处理
	public static final String RESCUT_LOCK = "70241965";
	// 割接执行
	public static final String RESCUT_DO = "70241966";

	// 资源操作
	public static final String NEW_RES = "70241946";
	/**
	 * SOTYPE puts NEW_RES at index 1, MODIFY_RES at 4, RELEASE_RES at 5 and MOVE_RES at 9, with
	 * empty strings elsewhere, so SOTYPE[5] gives "70241947". MODIFY_CODENAME and CUT_RES appear
	 * in no array.
	 */
	public static final String RELEASE_RES = "70241947";
	public static final String MOVE_RES = "70241948";
	public static final String MODIFY_RES = "70241949";
	public static final String MODIFY_CODENAME = "70241951";
	public static final String CUT_RES = "70241952";

	// 成端工单
	/** 预读工单 */
	public static final String STATE_ASSIGN = "70241980";
	/** 打单工单 */
	public static final String STATE_FINISH = "70241981";
	/** 退单工单 */
	public static final String STATE_RETURN = "70241982";

	/**
	 * This has the same value as PROD_TEL, so an equals test cannot tell which constant produced a
	 * code.
	 */
	public static final String PSTN = "110001";

	/** Dispatch紧急程度定义 */
	public static final String EMERGENCY_COMMON = "70241960";
	/**
	 * EMERGENCY keeps COMMON, QUICK and VERYQUICK at indexes 1 to 3 after an empty entry, so level
	 * 2 maps to EMERGENCY[2], which is "70241961".
	 */
	public static final String EMERGENCY_QUICK = "70241961";
	public static final String EMERGENCY_VERYQUICK = "70241962";

	/** Dispatch紧急程度定义 */
	public static final String EMERGENCY[] = { "", EMERGENCY_COMMON,
			EMERGENCY_QUICK, EMERGENCY_VERYQUICK };

	/** ZT_WO_TYPE */
	public static final String WOTYPE[] = { "", ASSIGN_PORT, ASSIGN_LINE,
			ASSIGN_ARCHIEVE };

	/** 线路操作:新装、修改、释放、移动 */
	public static final String SOTYPE[] = { "", NEW_RES, "", "", MODIFY_RES,
			RELEASE_RES, "", "", "", MOVE_RES };

	/** 返回值成功 */
	public static final String SUCCESS_RETURN = "0";
	/** 返回值失败 */
	public static final String ERROR_RETURN = "1";
	/** 无帮定关系 */
	public static final String NOBANGDING_RETURN = "2";

	/** P_HIS_ACCESS_TYPE 接入业务类型 号码:1 端口:2 线路:3 */
	public static final String ACCESS_NBR = "1";
	/**
	 * ACCESS_TYPE holds each label at the index equal to its code: Integer.parseInt(ACCESS_PORT)
	 * is 2, and ACCESS_TYPE[2] is "端口".
	 */
	public static final String ACCESS_PORT = "2";
	public static final String ACCESS_LINE = "3";

	/**
	 * Index 0 is the empty string, so a code of "0" yields "" rather than failing. A code above
	 * "3" fails when indexed, and a non-numeric code fails when parsed.
	 */
	public static final String ACCESS_TYPE[] = { "", "号码", "端口", "线路" };

	/** LINK_ID 关联号码:10 关联IP:11 关联帐号:12 关联邮箱:13 关联电话机号码:14关联端口关系:20关联线路关系:30 */
	public static final String LINK_NBR = "10";
	/**
	 * Link codes are two-digit Strings. Compare them with equals, because equal content need not
	 * be the same String instance.
	 */
	public static final String LINK_IP = "11";
	public static final String LINK_ACCOUNT = "12";
	public static final String LINK_MAIL = "13";
	public static final String LINK_PHY_NBR = "14";// 电话机号码
	public static final String LINK_PORT = "20";
	public static final String LINK_LINE = "30";
	/**
	 * Trunk lines use "31", which the code list in the comment above leaves out.
	 */
	public static final String LINK_LINE_TRUNK = "31";

	/** 割接时的接续状态 无:0 无 后接续:1 先接续:2*/
	public static final String CONJUNCTION_NONE = "0";
	public static final String CONJUNCTION_LATER = "1";
	public static final String CONJUNCTION_PRE = "2";

	/** 核查时的核查动作，名称按下标见ACT_TYPE */
	public static final String ACT_MIGRATE_LINE = "0";
	/**
	 * Each action code is the index of its label in ACT_TYPE: ACT_CHG_PORT is "4", and ACT_TYPE[4]
	 * is "装机更端口".
	 */
	public static final String ACT_MOD_LINE = "1";
	public static final String ACT_MOD_PORT = "2";
	public static final String ACT_CHG_LINE = "3";// PSTN和xDSL均指更新线路
	public static final String ACT_CHG_PORT = "4";// 指更新Pstn端口资源
	public static final String ACT_ARC_RELEASE = "5";
	public static final String ACT_CHG_LINEPORT = "6";
	public static final String ACT_MOD_LINEPORT = "7";
	
	/**
	 * Codes "8" and "9" reach the last two ACT_TYPE entries, which is why that array holds ten
	 * labels.
	 */
	public static final String ACT_APP_RELEASE = "8";//未归档资源释放
	public static final String ACT_DEL_RELEASE = "9";

	/**
	 * Labels are looked up by position, so reordering or inserting a label shifts every code after
	 * it. A new ACT_ code needs its label appended at the matching index.
	 */
	public static final String ACT_TYPE[] = { "割接", "障碍改线", "障碍改端口", "装机更线",
			"装机更端口", "归档资源释放", "装机更线更端口时释放线路和端口", "装机更线更端口时释放线路和端口", "未归档资源释放", "删除资源释放" };

	/** 核查时的前台页面显示动作 */
	public static final String ASSIGN_ACT_A = "A";// 割接
	/**
	 * A, R and M here have the same text as IOM_OPT_A, IOM_OPT_R and IOM_OPT_M, so the letter
	 * alone does not show which set it came from.
	 */
	public static final String ASSIGN_ACT_R = "R";// 新增、释放数据更新内容
	public static final String ASSIGN_ACT_F = "F";// 归档后释放
	public static final String ASSIGN_ACT_U = "U";// 已经归档，但是未释放
	public static final String ASSIGN_ACT_M = "M";// 修改资源上的某项属性

	/** IOM操作 新增 A 释放 R 修改 M */
	public static final String IOM_OPT_A = "A";// 新装资源
	public static final String IOM_OPT_M = "M";// 审批修改
	public static final String IOM_OPT_R = "R";

	/** 线路端口 变更:0 修改:1 */
	public static final String LINE_PORT_CHG = "0";
	public static final String LINE_PORT_MOD = "1";

	/** 流程状态 未开始、正在处理、完成 */
	public static final String FLOW_STATE_UNSTARTUP = "0";
	/**
	 * These values match the 0, 1 and 2 flow states listed for VOAsnResChg.flowState.
	 */
	public static final String FLOW_STATE_STARTUP = "1";
	public static final String FLOW_STATE_FINISH = "2";

	/** 产品 */
	public static final String PROD_ADSL = "150002";
	public static final String PROD_ADSL_SP = "150003";
	public static final String PROD_TEL = "110001";
	public static final String PROD_PHS = "130001";
	
	/**多线ISDN**/
	public static final String PROD_MULTI_LINE= "999901";

	/**
	 * 网络功能代码检查设备的割接标识动作
	 */
	/** 网络功能代码 状态 **/
	public static final String NWK_FUNC_CONDITION = new StringBuffer()
			.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
			.append("<Condition>")
			.append("<NwkParam>")
			.append("<NwkFuncCode>")
			.append("10000008")
			.append("</NwkFuncCode>")
				.append("<Value>").append("host_state").append("</Value>")
				.append("<Desc>").append(StateCotrol.getRimErrorDesc("RIM_0154")).append("</Desc>")
			.append("</NwkParam>")
			.append("<NwkParam>")
			.append("<NwkFuncCode>")
			.append("20024002")
			.append("</NwkFuncCode>")
				.append("<Value>").append("reverse_state").append("</Value>")
				.append("<Desc>").append(StateCotrol.getRimErrorDesc("RIM_0155")).append("</Desc>")
			.append("</NwkParam>")
			.append("<NwkParam>")
			.append("<NwkFuncCode>")
			.append("10000055")
			.append("</NwkFuncCode>")
				.append("<Value>").append("telephonist_state").append("</Value>")
				.append("<Desc>").append(StateCotrol.getRimErrorDesc("RIM_0156")).append("</Desc>")
			.append("</NwkParam>")
			.append("<NwkParam>")
			.append("<NwkFuncCode>")
			.append("10000076")
			.append("</NwkFuncCode>")
				.append("<Value>").append("isdn_state").append("</Value>")
				.append("<Desc>").append("ISDN").append("</Desc>")
			.append("</NwkParam>")
			.append("<NwkParam>")
			.append("<NwkFuncCode>")
			.append("00000000")
			.append("</NwkFuncCode>")
				.append("<Value>").append("compatible_state").append("</Value>")
				.append("<Desc>").append(StateCotrol.getRimErrorDesc("RIM_0157")).append("</Desc>")
			.append("</NwkParam>")
		.append("</Condition>").toString();
	
	/**
	 * Returns whatever the RIM message resource maps the key to. The static NWK_FUNC_CONDITION
	 * calls this during class initialization, so a runtime failure here appears as an
	 * ExceptionInInitializerError the first time the class is loaded. Every later use of the class
	 * then fails with NoClassDefFoundError.
	 */
	public static String getRimErrorDesc(String errorCode){
		return MessageManagerImpl.getRimResource().getMessage(errorCode);
	}
}

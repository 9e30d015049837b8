/*
 * Shared constant table with no state or methods: integer resource type ids, string state and
 * operation codes, lookup arrays indexed by small integers, and one fixed XML condition document.
 * All members are public static final; codes are compared as strings or ints exactly as declared,
 * so a String code must be compared with equals, not ==, and an int code cannot be matched against
 * its String form without conversion.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class StateCotrol {
	public static final String REQUEST_MODE = "rim.get.request.mode";
	public static final String REQUEST_FROM_IOM = "ZTESoft_IOM";
	public static final String REQUEST_FROM_RESMASTER = "ZTESoft_ResMaster";
	public static final String REQUEST_FROM_DISPATCH = "ZTESoft_Dispatch";
	public static final String REQUEST_FROM_LOCAL = "LOCAL";
	public static final String XJDX = "7";
	public static final String FJWT = "8";
	/**
	 * Integer type ids for equipment, card and port records; the two flag values are RME_USER_PORT
	 * times ten plus 0 or 1 (2813 * 10 = 28130, and 28131).
	 */
	public static final int RME_EQP_PSTN = 2800;
	public static final int RME_EQP_DSLAM = 2422;
	public static final int RME_EQP_LAN = 2401;
	public static final int RME_CARD = 308;
	public static final int RME_PORT = 310;
	public static final int RME_USER_PORT = 2813;
	public static final int RME_USER_PORT_EQP_FLAG = 28130;
	public static final int RME_USER_PORT_TERM_FLAG = 28131;

	/**
	 * Further integer type ids for rack, shelf, module, terminal and cable records; these are
	 * ints, unlike most codes below.
	 */
	public static final int RME_RACK = 302;
	public static final int RME_CNCT_SHELF = 306;
	public static final int RME_MODULE = 313;
	public static final int RME_ELEC_TERM = 315;
	public static final int CBL_CONNECT_BOX = 803;
	public static final int CBL_JNT_BOX = 804;
	public static final int CBL_TIE_IN = 808;
	public static final int CBL_CABLE_SECT = 801;
	public static final int CBL_PAIR = 802;
	public static final int CBL_JNT_BOX_TERM = 513;

	/**
	 * Integer ids for number and account kinds; they are not in numeric order (CODE_YMT 6059
	 * follows CODE_CATV 6066), so do not rely on declaration order.
	 */
	public static final int PHS_PSNM = 600101;
	public static final int PHS_ICCID = 600102;
	public static final int CODE_RES = 6033;
	public static final int CODE_ORDINARY = 6000;
	public static final int CODE_PHS = 6001;
	public static final int CODE_800 = 6002;
	public static final int CODE_YXT = 6003;
	public static final int CODE_SPE_LINE = 6004;
	public static final int CODE_SPE_SERVICE = 6005;
	public static final int CODE_HEAD = 6007;
	public static final int CODE_GROUP = 6008;
	public static final int CODE_GROUP_VIRTUAL = 6009;
	public static final int CODE_ICCID = 6011;
	public static final int CODE_PSNM = 6012;
	public static final int CODE_SPE_LINE_CODE = 6030;
	public static final int CODE_VIRTUAL = 6034;
	public static final int CODE_VIRTUAL_PHS = 6035;
	public static final int CODE_VIRTUAL_PSTN = 6036;
	public static final int CODE_VIRTUAL_SHORT = 6037;
	public static final int CODE_SHLR_LRN = 6038;
	public static final int CODE_SHLR_LOGIC = 6039;
	public static final int CODE_REGION = 6040;
	public static final int CODE_YHT = 6042;
	public static final int CODE_4008 = 6043;
	public static final int CODE_CATV = 6066;
	public static final int CODE_YMT = 6059;
	public static final int ACCOUNT_RES = 6023;
	public static final int ACCOUNT_xDSL = 6024;
	public static final int ACCOUNT_NARROW = 6025;
	public static final int ACCOUNT_LAN = 6026;
	public static final int ACCOUNT_IPHOTEL = 6027;
	public static final int ACCOUNT_IPTV = 6028;
	public static final int ACCOUNT_GK = 6031;
	public static final int ACCOUNT_MAIL = 6032;
	public static final int ACCOUNT_MEETING_NUM = 6044;
	public static final int ACCOUNT_MANAGE = 6045;
	public static final int ACCOUNT_VPDN = 6046;
	public static final int ACCOUNT_DOMAIN = 6067;
	public static final int CODE_IP_ADDR = 2101;
	public static final String AD_NETWORK_PRODUCT = "110007";
	/**
	 * State codes are six-character strings, the STATE_ ones starting "170" and the MNT_STATE_
	 * ones "160"; declaration order does not follow value order (STATE_KEEP 170006 comes after
	 * 170021).
	 */
	public static final String STATE_FREE = "170001";
	public static final String STATE_PREUSE = "170002";
	public static final String STATE_USE = "170003";
	public static final String STATE_IPUSE = "170008";
	public static final String STATE_PREFREE = "170005";
	public static final String STATE_PREKEEP = "170007";
	public static final String STATE_PRESEL = "170014";
	public static final String STATE_USING = "170018";
	public static final String STATE_CUTOVER = "170020";
	public static final String STATE_CHANGING = "170021";
	public static final String STATE_KEEP = "170006";
	public static final String STATE_NP = "170013";
	public static final String STATE_BACKUP = "170015";
	public static final String MNT_STATE_DESIGN = "160001";
	public static final String MNT_STATE_FREE = "160004";
	public static final String MNT_STATE_DOUBT = "160006";
	/**
	 * Work and operation codes as eight-character strings sharing the prefix "702419".
	 */
	public static final String ASSIGN_LINE = "70241941";
	public static final String ASSIGN_PORT = "70241942";
	public static final String ASSIGN_ARCHIEVE = "70241943";
	public static final String RESCUT_LOCK = "70241965";
	public static final String RESCUT_DO = "70241966";
	public static final String NEW_RES = "70241946";
	public static final String RELEASE_RES = "70241947";
	public static final String MOVE_RES = "70241948";
	public static final String MODIFY_RES = "70241949";
	public static final String MODIFY_CODENAME = "70241951";
	public static final String CUT_RES = "70241952";

	/**
	 * Distinct from the STATE_ codes above despite the shared name prefix: these use the "702419"
	 * family, not "170".
	 */
	public static final String STATE_ASSIGN = "70241980";
	public static final String STATE_FINISH = "70241981";
	public static final String STATE_RETURN = "70241982";
	/**
	 * Holds the same string as PROD_TEL, so an equals test against either constant matches the
	 * same input.
	 */
	public static final String PSTN = "110001";
	public static final String ISDN = "150004";
	public static final String PSTNPUB = "150005";
	public static final String EMERGENCY_COMMON = "70241960";
	public static final String EMERGENCY_QUICK = "70241961";
	public static final String EMERGENCY_VERYQUICK = "70241962";

	/**
	 * Slot 0 is an empty string and slots 1 to 3 hold the three codes, e.g. EMERGENCY[2] is
	 * EMERGENCY_QUICK, "70241961"; an index of 4 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] EMERGENCY = { "", EMERGENCY_COMMON,
			EMERGENCY_QUICK, EMERGENCY_VERYQUICK };
	/**
	 * Slot 1 is ASSIGN_PORT and slot 2 is ASSIGN_LINE, the reverse of their declaration order
	 * above, so index by position, not by constant order.
	 */
	public static final String[] WOTYPE = { "", ASSIGN_PORT, ASSIGN_LINE,
			ASSIGN_ARCHIEVE };
	/**
	 * Ten slots with only 1, 4, 5 and 9 filled (NEW_RES, MODIFY_RES, RELEASE_RES, MOVE_RES); any
	 * other index in range yields "" rather than null.
	 */
	public static final String[] SOTYPE = { "", NEW_RES, "", "", MODIFY_RES,
			RELEASE_RES, "", "", "", MOVE_RES };
	/**
	 * Return codes are strings "0", "1" and "2", not ints.
	 */
	public static final String SUCCESS_RETURN = "0";
	public static final String ERROR_RETURN = "1";
	public static final String NOBANGDING_RETURN = "2";

	/**
	 * The ACCESS_TYPE slots line up with these values: Integer.parseInt(ACCESS_PORT) is 2, and
	 * ACCESS_TYPE[2] is "端口" (port); slot 0 is empty.
	 */
	public static final String ACCESS_NBR = "1";
	public static final String ACCESS_PORT = "2";
	public static final String ACCESS_LINE = "3";
	public static final String[] ACCESS_TYPE = { "", "号码", "端口", "线路" };


	/**
	 * The tens digit of each link code equals an ACCESS_ value above: LINK_ codes starting "1"
	 * pair with ACCESS_NBR, "20" with ACCESS_PORT, and "30" and "31" with ACCESS_LINE.
	 */
	public static final String LINK_NBR = "10";
	public static final String LINK_IP = "11";
	public static final String LINK_ACCOUNT = "12";
	public static final String LINK_MAIL = "13";
	public static final String LINK_PHY_NBR = "14";
	public static final String LINK_GROUP_SHORT = "15";
	public static final String LINK_PORT = "20";
	public static final String LINK_LINE = "30";
	public static final String LINK_LINE_TRUNK = "31";
	public static final String CONJUNCTION_NONE = "0";
	public static final String CONJUNCTION_LATER = "1";
	public static final String CONJUNCTION_PRE = "2";

	/**
	 * Action codes "0" to "9"; ACT_TYPE below has ten labels in the same order, so
	 * ACT_TYPE[Integer.parseInt(ACT_CHG_PORT)], index 4, gives "装机更端口".
	 */
	public static final String ACT_MIGRATE_LINE = "0";
	public static final String ACT_MOD_LINE = "1";
	public static final String ACT_MOD_PORT = "2";
	public static final String ACT_CHG_LINE = "3";

	public static final String ACT_CHG_PORT = "4";
	public static final String ACT_ARC_RELEASE = "5";
	public static final String ACT_CHG_LINEPORT = "6";
	public static final String ACT_MOD_LINEPORT = "7";
	public static final String ACT_APP_RELEASE = "8";
	public static final String ACT_DEL_RELEASE = "9";
	/**
	 * Position-indexed labels; entry i belongs to the ACT_ code whose value is i, starting with
	 * ACT_MIGRATE_LINE at 0.
	 */
	public static final String[] ACT_TYPE = { "割接", "障碍改线", "障碍改端口", "装机更线",
			"装机更端口", "归档资源释放", "装机更线更端口时释放线路和端口", "装机更线更端口时释放线路和端口", "未归档资源释放", "删除资源释放" };

	/**
	 * The ASSIGN_ACT_ and IOM_OPT_ sets reuse the letters "A", "R" and "M", so for example
	 * ASSIGN_ACT_A.equals(IOM_OPT_A) is true.
	 */
	public static final String ASSIGN_ACT_A = "A";
	public static final String ASSIGN_ACT_R = "R";
	public static final String ASSIGN_ACT_F = "F";
	public static final String ASSIGN_ACT_U = "U";
	public static final String ASSIGN_ACT_M = "M";
	public static final String IOM_OPT_A = "A";
	public static final String IOM_OPT_M = "M";
	public static final String IOM_OPT_R = "R";
	/**
	 * Small string codes; the flow states are "0", "1" and "2".
	 */
	public static final String LINE_PORT_CHG = "0";
	public static final String LINE_PORT_MOD = "1";
	public static final String FLOW_STATE_UNSTARTUP = "0";
	public static final String FLOW_STATE_STARTUP = "1";
	public static final String FLOW_STATE_FINISH = "2";

    /**
     * Product codes as strings; PROD_TEL equals PSTN above.
     */
    public static final String PROD_ADSL = "150002";
    public static final String PROD_ADSL_SP = "150003";    
    public static final String PROD_TEL = "110001"; 
    public static final String PROD_PHS = "130001";    
    public static final String PROD_VPDN = "150035";  
    public static final String PROD_MULTI_LINE = "999901";
    /**
     * The *_PORT_1 and PSTN_PORT_3 codes begin with "2813", the digits of RME_USER_PORT, while the
     * *_PORT_2 codes begin with "3102".
     */
    public static final String PSTN_PORT_1 = "28130001";
    public static final String PSTN_PORT_2 = "31020015";
    public static final String ISDN_PORT_1 = "28130002";
    public static final String ISDN_PORT_2 = "31020017";
    public static final String PSTN_PORT_3 = "28130008";    

	public static final String PriNbrDireNo = "FFF001";
	/**
	 * One fixed XML string with a single Condition root holding six NwkParam entries, each pairing
	 * an NwkFuncCode with a Value field name and a Chinese Desc label; there is no whitespace
	 * between elements, and parsing it is left to callers.
	 */
	public static final String NWK_FUNC_CONDITION  = 
		 	   "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			   "<Condition>"+
			   "<NwkParam>"+
			   "<NwkFuncCode>10000008</NwkFuncCode>"+
			   "<Value>host_state</Value>"+
			   "<Desc>来电显示</Desc>"+
			   "</NwkParam>"+
			   "<NwkParam>"+
			   "<NwkFuncCode>20024002</NwkFuncCode>"+
			   "<Value>reverse_state</Value>"+
			   "<Desc>反极</Desc>"+
			   "</NwkParam>"+
			   "<NwkParam>"+
			   "<NwkFuncCode>10000055</NwkFuncCode>"+
			   "<Value>telephonist_state</Value>"+
			   "<Desc>话务台</Desc>"+
			   "</NwkParam>"+
			   "<NwkParam>"+ 
			   "<NwkFuncCode>10000076</NwkFuncCode>"+
			   "<Value>isdn_state</Value>"+
			   "<Desc>ISDN</Desc>"+
			   "</NwkParam>"+
			   "<NwkParam>"+
			   "<NwkFuncCode>00000000</NwkFuncCode>"+
			   "<Value>compatible_state</Value>"+
			   "<Desc>兼容</Desc>"+
			   "</NwkParam>"+
			   "<NwkParam>"+
			   "<NwkFuncCode>10000315</NwkFuncCode>"+
			   "<Value>MIND_STATE</Value>"+
			   "<Desc>留言灯</Desc>"+
			   "</NwkParam>"+
			   "</Condition>";


}

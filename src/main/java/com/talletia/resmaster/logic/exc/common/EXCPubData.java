/*
 * Holds the exchange module's shared constants (resource-type IDs, summary data-type and display
 * codes, log operation codes, node levels and port operation-type IDs) together with small static
 * nested holder classes for property pairs, field and caption settings, nodes, terminal blocks,
 * circuits, user ports and filter conditions. Most holders only carry strings, and their full
 * constructors turn null arguments into "". EXCSumCapability is the only type with logic. Callers
 * fill its raw port counts through setters or by merging other instances with Add, and countOthers
 * then derives the totals and usage percentages. Derived values are only valid after countOthers
 * has run on the current counts.
 */
package com.talletia.resmaster.logic.exc.common;

/**
 * The class is only a container with no instance state. Every constant and nested class is static,
 * so callers reach them as EXCPubData.X without creating an instance.
 */
public class EXCPubData {
	/**
	 * Like every constant below, this field is public static but not final, so any code can
	 * reassign it at run time and every later reader sees the new value.
	 */
	public static boolean bIsDebug = true;
	// 交换专业ID
	public static int EXC_SPECIALITY_ID_MAIN = 100;

	// 呼叫中心交换段资源类型
	public static String EXC_EXCSTAT_RESTYPE_ID = "2827";

	// 交换设备资源类型
	public static String EXC_NODE_RESTYPE_ID = "2802";

	// 交换板件的资源类型
	public static String EXC_EQP_RESTYPE_ID1 = "2800";

	// 交换局向图的资源类型
	public static String EXC_SIGNALCHAIN_RESTYPE_ID = "2810";
	// 业务电路的资源类型
	public static String EXC_CURCUIT_RESTYPE_ID = "2804";
	// 局码资源类型
	public static String EXC_STATIONCODE_RESTYPE_ID = "2806";

	// 机架资源类型
	public static String RME_SHELF_RESTYPE_ID = "305";
	// 端子排资源类型
	public static String RME_ELECTERM_RESTYPE_ID = "315";
	// 光纤架资源类型
	public static String RME_OPTTERM_RESTYPE_ID = "317";

	// 2M中继端口资源类型
	public static String EXC_RELAYPORT_RESTYPE_ID = "2803";
	// 信令端口资源类型
	public static String EXC_SIGNALPORT_RESTYPE_ID = "2812";
	// 用户端口资源类型
	public static String EXC_USERPORT_RESTYPE_ID = "2813";
	// 配线区资源类型
	public static String RME_RACK_RESTYPE_ID = "302";
	// 配线区类型
	public static String RME_RACK_TYPE = "MDF";
	// 交换段机架资源类型
	public static String RME_CNCTSHELF_RESTYPE_ID = "306";
	// 交互机架MDF位置的模糊查询关键字
	public static String RME_SHELF_MDF_POSITION = "横列";

	// 转接设备端子排资源类型
	public static String RME_ELEC_TERM_RESTYPE_ID = "314";

	// 总览业务-数据类型-整形
	public static String EXC_SUMBUSI_DATATYPE_INT = "1";
	// 总览业务-数据类型-浮点型
	public static String EXC_SUMBUSI_DATATYPE_FLOAT = "2";
	// 总览业务-数据类型-双浮点型
	public static String EXC_SUMBUSI_DATATYPE_DOUBLE = "3";
	// 总览业务-数据类型-字符型
	public static String EXC_SUMBUSI_DATATYPE_STRING = "4";
	// 总览业务-数据类型-日期型
	public static String EXC_SUMBUSI_DATATYPE_DATE = "5";
	// 总览业务-数据类型-布尔型
	public static String EXC_SUMBUSI_DATATYPE_BOOL = "6";
	// 总览业务-数据类型-金额型
	public static String EXC_SUMBUSI_DATATYPE_MONEY = "7";

	// 总览业务-是否显示-是
	public static String EXC_SUMBUSI_ISDISPLAY_TRUE = "1";
	// 总览业务-是否显示-否
	public static String EXC_SUMBUSI_ISDISPLAY_FALSE = "0";

	// 日志操作类型-增加
	public static String EXC_LOG_OPERATE_TYPE_ADD = "0";
	// 日志操作类型-删除
	public static String EXC_LOG_OPERATE_TYPE_DEL = "1";
	// 日志操作类型-修改
	public static String EXC_LOG_OPERATE_TYPE_MODIFY = "2";

	// 总览业务 默认步长
	public static int EXC_SUMBUSI_DEFAULT_STEPSIZE = 100;

	// 交换局的级别 0
	public static String EXC_NODE_LEVEL_EXCSTATION = "0";

	// 交换机母机的级别 1
	public static String EXC_NODE_LEVEL_EXCNODEMOTHER = "1";

	// 交换机子机的级别 2
	public static String EXC_NODE_LEVEL_EXCNODECHILD = "2";

	// 接入网 容量计算按照 交换局计算 和 交换机计算
	public static String EXC_SUMCAPABILITY_BY_NODE = "SumCapaByNode";
	/**
	 * Paired with EXC_SUMCAPABILITY_BY_NODE above. The two strings name the alternative ways of
	 * counting capacity, so a mode value must match one of these exact texts to be recognised by
	 * comparison.
	 */
	public static String EXC_SUMCAPABILITY_BY_EXCSTATION = "SumCapaByExcStation";

	// 用户端口的gpon操作类型 PSTN，ISDN，TELE,V24,V35
	public static String EXC_USERPORT_OPRTYPE_ID_PSTN = "28130001";
	/**
	 * The user-port operation types share one prefix and differ only in the last digit, one code
	 * each for PSTN, ISDN, TELE, V24 and V35. EXCSumCapability keeps a total and a used count for
	 * each of these five kinds.
	 */
	public static String EXC_USERPORT_OPRTYPE_ID_ISDN = "28130002";
	public static String EXC_USERPORT_OPRTYPE_ID_TELE = "28130003";
	public static String EXC_USERPORT_OPRTYPE_ID_V24 = "28130004";
	public static String EXC_USERPORT_OPRTYPE_ID_V35 = "28130005";

	// 端口的操作类型Id 空闲，使用
	public static String EXC_PORT_OPRTYPE_ID_IDLE = "170001";
	/**
	 * The idle code here holds the same text as TRS_CIRCUIT_OPR_STATE_IDLE further down, so
	 * comparing against either constant gives the same result while both keep their current
	 * values.
	 */
	public static String EXC_PORT_OPRTYPE_ID_USED = "170003";

	// 资源类型Id 设备,ONU
	public static String RES_TYPE_ID_EXC = "2802";
	/**
	 * RES_TYPE_ID_EXC holds the same text as EXC_NODE_RESTYPE_ID above, so either can be used for
	 * the same comparison.
	 */
	public static String RES_TYPE_ID_ONU = "2520";

	// 业务参数gponcapa 描述
	public static String FUN_DESC_ONU = "交换局统计时是否需要包括ONU";

	// 传输电路端点的保护方式
	public static String TRS_CIRCUIT_ROUTE_TYPE_ELECPORT = "10070704";
	/**
	 * Paired with the ELECPORT route type just above; the two codes differ only in their last
	 * digit.
	 */
	public static String TRS_CIRCUIT_ROUTE_TYPE_OPTPORT = "10070703";
	public static String TRS_CIRCUIT_OPR_STATE_IDLE = "170001";

	// 描述业务配置的属性对
	public static class EXCInheritPropertyInfo {
		/**
		 * The four fields form one A/Z pair. The full constructor never leaves any of them null.
		 * The no-argument constructor leaves all four null, and with no setters such an instance
		 * stays empty.
		 */
		private String m_APropertyID;
		private String m_APropertyName;
		private String m_ZPropertyID;
		private String m_ZPropertyName;

		public EXCInheritPropertyInfo() {
		}

		public EXCInheritPropertyInfo(String aPropertyID, String aPropertyName,
				String zPropertyID, String zPropertyName) {
			// Each null argument is stored as "", so the getters of an instance built with this
			// constructor never return null.
			m_APropertyID = (aPropertyID == null) ? "" : aPropertyID;
			m_APropertyName = (aPropertyName == null) ? "" : aPropertyName;
			m_ZPropertyID = (zPropertyID == null) ? "" : zPropertyID;
			m_ZPropertyName = (zPropertyName == null) ? "" : zPropertyName;
		}

		public String getAPropertyID() {
			return m_APropertyID;
		}

		public String getAPropertyName() {
			return m_APropertyName;
		}

		public String getZPropertyID() {
			return m_ZPropertyID;
		}

		public String getZPropertyName() {
			return m_ZPropertyName;
		}

	}

	// 交换总览业务信息抽象系统配置信息
	public static class EXCFieldDescInfo {
		private String m_sFieldName;
		/**
		 * The visibility flag is kept as a string. The only display codes defined above are
		 * EXC_SUMBUSI_ISDISPLAY_TRUE "1" and EXC_SUMBUSI_ISDISPLAY_FALSE "0", but nothing here
		 * checks the value against them.
		 */
		private String m_sIsVisible;

		public EXCFieldDescInfo() {
		}

		public EXCFieldDescInfo(String sFieldName, String sIsVisible) {
			m_sFieldName = (sFieldName == null) ? "" : sFieldName;
			m_sIsVisible = (sIsVisible == null) ? "" : sIsVisible;
		}

		public String getFieldName() {
			return m_sFieldName;
		}

		public String getIsVisible() {
			return m_sIsVisible;
		}
	}

	// 交换总览业务信息抽象资源对象显示名称信息
	public static class EXCCaptionInfo {
		private String m_sID;
		private String m_sValue;

		public EXCCaptionInfo() {
		}

		public EXCCaptionInfo(String sID, String sValue) {
			m_sID = (sID == null) ? "" : sID;
			m_sValue = (sValue == null) ? "" : sValue;
		}

		public String getID() {
			return m_sID;
		}

		public String getValue() {
			return m_sValue;
		}

		/**
		 * Unlike the constructor, SetID and SetValue store the argument as given, so after
		 * SetID(null) getID returns null.
		 */
		public void SetID(String sID) {
			m_sID = sID;
		}

		public void SetValue(String sValue) {
			m_sValue = sValue;
		}
	}

	// 交换机结点的信息类
	public static class EXCNodeInfo {
		// 结点ID
		private String m_sNodeID;
		// 结点名称
		private String m_sNodeName;

		public EXCNodeInfo() {
		}

		// 构造函数
		public EXCNodeInfo(String sNodeID, String sNodeName) {
			m_sNodeID = (sNodeID == null) ? "" : sNodeID;
			m_sNodeName = (sNodeName == null) ? "" : sNodeName;
		}

		/**
		 * The node setters apply the same null-to-"" rule as the constructor, so after any setter
		 * call the matching getter returns a non-null string.
		 */
		public void setNodeID(String sNodeID) {
			m_sNodeID = (sNodeID == null) ? "" : sNodeID;
		}

		public void setNodeName(String sNodeName) {
			m_sNodeName = (sNodeName == null) ? "" : sNodeName;
		}

		public String getNodeID() {
			return m_sNodeID;
		}

		public String getNodeName() {
			return m_sNodeName;
		}
	}

	// 交换机端子排信息类
	public static class EXCTermInfo {
		// 端子排ID
		private String m_sTermID;
		// 端子排编码
		private String m_sTermNO;
		// 端子排类型ID
		private String m_sTermTypeID;

		public EXCTermInfo() {
		}

		// 构造函数
		public EXCTermInfo(String sTermID, String sTermNO) {
			// This constructor leaves m_sTermTypeID null. It only becomes non-null once
			// setTermTypeID runs, and that setter also turns null into "".
			m_sTermID = (sTermID == null) ? "" : sTermID;
			m_sTermNO = (sTermNO == null) ? "" : sTermNO;
		}

		public void setTermID(String sTermID) {
			m_sTermID = (sTermID == null) ? "" : sTermID;
		}

		public void setTermNO(String sTermNO) {
			m_sTermNO = (sTermNO == null) ? "" : sTermNO;
		}

		public void setTermTypeID(String sTermTypeID) {
			m_sTermTypeID = (sTermTypeID == null) ? "" : sTermTypeID;
		}

		public String getTermID() {
			return m_sTermID;
		}

		public String getTermNO() {
			return m_sTermNO;
		}

		public String getTermTypeID() {
			return m_sTermTypeID;
		}
	}

	/**
	 * 交换机电路信息类
	 */
	public static class EXCTrsCircuitInfo {
		// A端端口ID
		private String m_sAPortID;
		// A端端口编码
		private String m_sAPortNO;
		// A端端子排ID
		private String m_sATermID;
		// A端端子排编码
		private String m_sATermNO;
		// A端交换机ID
		private String m_sANodeID;
		// A端交换机名称
		private String m_sANodeName;
		// Z端端口ID
		private String m_sZPortID;
		// Z端端口编码
		private String m_sZPortNO;
		// Z端端子排ID
		private String m_sZTermID;
		// Z端端子排编码
		private String m_sZTermNO;
		// Z端交换机ID
		private String m_sZNodeID;
		// Z端交换机名称
		private String m_sZNodeName;
		// 中继电路编码
		private String m_sMediaID;
		// 中继电路名称
		private String m_sMediaNO;
		// 备注
		private String m_sNotes;
		// 是否新增有效
		private String m_sIsValid;

		/**
		 * The no-argument constructor leaves every field null, including m_sIsValid. The full
		 * constructor fills each field with "" where null is given and sets m_sIsValid to "0".
		 */
		public EXCTrsCircuitInfo() {

		}

		// 构造函数
		public EXCTrsCircuitInfo(String sAPortID, String sAPortNO,
				String sATermID, String sATermNO, String sANodeID,
				String sANodeName, String sZPortID, String sZPortNO,
				String sZTermID, String sZTermNO, String sZNodeID,
				String sZNodeName, String sMediaID, String sMediaNO,
				String sNotes) {
			m_sAPortID = (sAPortID == null) ? "" : sAPortID;
			m_sAPortNO = (sAPortNO == null) ? "" : sAPortNO;
			m_sATermID = (sATermID == null) ? "" : sATermID;
			m_sATermNO = (sATermNO == null) ? "" : sATermNO;
			m_sANodeID = (sANodeID == null) ? "" : sANodeID;
			m_sANodeName = (sANodeName == null) ? "" : sANodeName;
			m_sZPortID = (sZPortID == null) ? "" : sZPortID;
			m_sZPortNO = (sZPortNO == null) ? "" : sZPortNO;
			m_sZTermID = (sZTermID == null) ? "" : sZTermID;
			m_sZTermNO = (sZTermNO == null) ? "" : sZTermNO;
			m_sZNodeID = (sZNodeID == null) ? "" : sZNodeID;
			m_sZNodeName = (sZNodeName == null) ? "" : sZNodeName;
			m_sMediaID = (sMediaID == null) ? "" : sMediaID;
			m_sMediaNO = (sMediaNO == null) ? "" : sMediaNO;
			m_sNotes = (sNotes == null) ? "" : sNotes;
			// A circuit built with the full constructor always starts with the validity flag "0",
			// whatever the other arguments are.
			m_sIsValid = "0";
		}

		// 访问函数
		public String getAPortID() {
			return m_sAPortID;
		}

		public String getAPortNO() {
			return m_sAPortNO;
		}

		public String getATermID() {
			return m_sATermID;
		}

		public String getATermNO() {
			return m_sATermNO;
		}

		public String getANodeID() {
			return m_sANodeID;
		}

		public String getANodeName() {
			return m_sANodeName;
		}

		public String getZPortID() {
			return m_sZPortID;
		}

		public String getZPortNO() {
			return m_sZPortNO;
		}

		public String getZTermID() {
			return m_sZTermID;
		}

		public String getZTermNO() {
			return m_sZTermNO;
		}

		public String getZNodeID() {
			return m_sZNodeID;
		}

		public String getZNodeName() {
			return m_sZNodeName;
		}

		public String getMediaID() {
			return m_sMediaID;
		}

		public String getMediaNO() {
			return m_sMediaNO;
		}

		public String getNotes() {
			return m_sNotes;
		}

		public String getIsValid() {
			return m_sIsValid;
		}

		// 设置函数
		public void setAPortID(String sAPortID) {
			m_sAPortID = (sAPortID == null) ? "" : sAPortID;
		}

		public void setAPortNO(String sAPortNO) {
			m_sAPortNO = (sAPortNO == null) ? "" : sAPortNO;
		}

		public void setATermID(String sATermID) {
			m_sATermID = (sATermID == null) ? "" : sATermID;
		}

		public void setATermNO(String sATermNO) {
			m_sATermNO = (sATermNO == null) ? "" : sATermNO;
		}

		/**
		 * No setter exists for m_sANodeID, so the A-side node ID can only be given through the
		 * full constructor. The Z side can be changed through setZNodeID.
		 */
		public void setANodeName(String sANodeName) {
			m_sANodeName = (sANodeName == null) ? "" : sANodeName;
		}

		public void setZPortID(String sZPortID) {
			m_sZPortID = (sZPortID == null) ? "" : sZPortID;
		}

		public void setZPortNO(String sZPortNO) {
			m_sZPortNO = (sZPortNO == null) ? "" : sZPortNO;
		}

		public void setZTermID(String sZTermID) {
			m_sZTermID = (sZTermID == null) ? "" : sZTermID;
		}

		public void setZTermNO(String sZTermNO) {
			m_sZTermNO = (sZTermNO == null) ? "" : sZTermNO;
		}

		public void setZNodeID(String sZNodeID) {
			m_sZNodeID = (sZNodeID == null) ? "" : sZNodeID;
		}

		public void setZNodeName(String sZNodeName) {
			m_sZNodeName = (sZNodeName == null) ? "" : sZNodeName;
		}

		public void setMediaID(String sMediaID) {
			m_sMediaID = (sMediaID == null) ? "" : sMediaID;
		}

		public void setMediaNO(String sMediaNO) {
			m_sMediaNO = (sMediaNO == null) ? "" : sMediaNO;
		}

		public void setNotes(String sNotes) {
			m_sNotes = (sNotes == null) ? "" : sNotes;
		}

		public void setIsValid(String sIsValid) {
			// Null becomes "0" here rather than "", which matches the starting value set by the
			// full constructor.
			m_sIsValid = (sIsValid == null) ? "0" : sIsValid;
		}

	}

	/**
	 * 交换机机线法刷线选择端口信息类
	 */
	public static class EXCValidUserPortInfo {
		private String m_sPortID; // 端口ID
		private String m_sPortNO; // 端口编码
		private String m_sNodeID; // 交换机ID
		private String m_sNodeName; // 交换机名称

		public EXCValidUserPortInfo() {
		}

		// 构造函数
		public EXCValidUserPortInfo(String sPortID, String sPortNO,
				String sNodeID, String sNodeName) {
			// As in the other holders, null arguments become "", so code reading a port chosen
			// this way does not need null checks on these four getters.
			m_sPortID = (sPortID == null) ? "" : sPortID;
			m_sPortNO = (sPortNO == null) ? "" : sPortNO;
			m_sNodeID = (sNodeID == null) ? "" : sNodeID;
			m_sNodeName = (sNodeName == null) ? "" : sNodeName;
		}

		// 访问函数
		public String getPortID() {
			return m_sPortID;
		}

		public String getPortNO() {
			return m_sPortNO;
		}

		public String getNodeID() {
			return m_sNodeID;
		}

		public String getNodeName() {
			return m_sNodeName;
		}
	}

	// 交换局接入网总览容量信息
	public static class EXCSumCapability {
		/**
		 * All counters start at 0. m_lUserCapability, m_lTelePort and the three percentage fields
		 * have no setters and change only inside countOthers.
		 */
		private long m_lUserCapability = 0;
		private long m_lPSTNCapability = 0;
		private long m_lUsedPSTNCapability = 0;
		private long m_lISDNCapability = 0;
		private long m_lUsedISDNCapability = 0;
		private long m_lTeleCapability = 0;
		private long m_lUsedTeleCapability = 0;
		private long m_lTelePort = 0;
		/**
		 * The percentage fields hold a percent value with at most two decimals, so 37.5 means 37.5
		 * percent, not a 0 to 1 fraction.
		 */
		private double m_dTelePortPercent = 0;
		
		private long m_lV24Capability = 0;
		private long m_lUsedV24Capability = 0;
		private long m_lV35Capability = 0;
		private long m_lUsedV35Capability = 0;

		private long m_lRelayPortCapability = 0;
		private long m_lUsedRelayPortCapability = 0;
		private double m_dRelayPortPercent = 0;

		private long m_lSignalPortCapability = 0;
		private long m_lUsedSignalPortCapability = 0;
		private double m_dSignalPortPercent = 0;
		
		public EXCSumCapability() {
		}

		public void setPSTNCapability(long lPSTNCapability) {
			m_lPSTNCapability = lPSTNCapability;
		}

		public void setUsedPSTNCapability(long lUsedPSTNCapability) {
			m_lUsedPSTNCapability = lUsedPSTNCapability;
		}

		public void setISDNCapability(long lISDNCapability) {
			m_lISDNCapability = lISDNCapability;
		}

		public void setUsedISDNCapability(long lUsedISDNCapability) {
			m_lUsedISDNCapability = lUsedISDNCapability;
		}

		public void setTeleCapability(long lTeleCapability) {
			m_lTeleCapability = lTeleCapability;
		}

		public void setUsedTeleCapability(long lUsedTeleCapability) {
			m_lUsedTeleCapability = lUsedTeleCapability;
		}

		public void setV24Capability(long lV24Capability) {
			m_lV24Capability = lV24Capability;
		}

		public void setUsedV24Capability(long lUsedV24Capability) {
			m_lUsedV24Capability = lUsedV24Capability;
		}

		public void setV35Capability(long lV35Capability) {
			m_lV35Capability = lV35Capability;
		}

		public void setUsedV35Capability(long lUsedV35Capability) {
			m_lUsedV35Capability = lUsedV35Capability;
		}

		public void setRelayPortCapability(long lRelayPortCapability) {
			m_lRelayPortCapability = lRelayPortCapability;
		}

		public void setUsedRelayPortCapability(long lUsedRelayPortCapability) {
			m_lUsedRelayPortCapability = lUsedRelayPortCapability;
		}

		public void setSignalPortCapability(long lSignalPortCapability) {
			m_lSignalPortCapability = lSignalPortCapability;
		}

		public void setUsedSignalPortCapability(long lUsedSignalPortCapability) {
			m_lUsedSignalPortCapability = lUsedSignalPortCapability;
		}

		public long getPSTNCapability() {
			return m_lPSTNCapability;
		}

		public long getUsedPSTNCapability() {
			return m_lUsedPSTNCapability;
		}

		public long getISDNCapability() {
			return m_lISDNCapability;
		}

		public long getUsedISDNCapability() {
			return m_lUsedISDNCapability;
		}

		public long getTeleCapability() {
			return m_lTeleCapability;
		}

		public long getUsedTeleCapability() {
			return m_lUsedTeleCapability;
		}

		public long getV24Capability() {
			return m_lV24Capability;
		}

		public long getUsedV24Capability() {
			return m_lUsedV24Capability;
		}

		public long getV35Capability() {
			return m_lV35Capability;
		}

		public long getUsedV35Capability() {
			return m_lUsedV35Capability;
		}

		public long getRelayPortCapability() {
			return m_lRelayPortCapability;
		}

		public long getUsedRelayPortCapability() {
			return m_lUsedRelayPortCapability;
		}

		public long getSignalPortCapability() {
			return m_lSignalPortCapability;
		}

		public long getUsedSignalPortCapability() {
			return m_lUsedSignalPortCapability;
		}

		public long getUserCapability() {
			return m_lUserCapability;
		}

		public long getTelePort() {
			return m_lTelePort;
		}

		public double getTelePortPercent() {
			return m_dTelePortPercent;
		}

		public double getRelayPortPercent() {
			return m_dRelayPortPercent;
		}

		public double getSignalPortPercent() {
			return m_dSignalPortPercent;
		}
		
		// 计算比例的方法（百分比，保留两位小数）
		private double countPercent(double dNumerator, double dDenominator) {
			double dResult = 0;
			if ((dDenominator > -0.0) && (dDenominator < 0.0)) {
				return 0.00;
			}

			// Scaling by 10000 rather than 100 keeps two extra digits, so the round and divide
			// that follow leave two decimal places. For example, 3 of 8 gives 3750, and the result
			// is 37.5.
			dResult = dNumerator * 10000 / dDenominator;

			dResult = Math.round(dResult) / (double) 100;
			return dResult;
		}

		/**
		 * Recomputes every derived field from the current raw counters, so it must run after the
		 * setters or the derived getters return old values. The V24 and V35 counts feed no derived
		 * total or percentage.
		 */
		public void countOthers() {
			double dNumerator = 0;
			double dDenominator = 0;

			// For example, PSTN 60, ISDN 20 and Tele 20 give a user capability of 80 and a
			// TelePort of 100. With 30, 5 and 10 in use, the numerator is 45 and the telephone
			// percentage is 45.0.
			m_lUserCapability = m_lPSTNCapability + m_lISDNCapability;
			m_lTelePort = m_lUserCapability + m_lTeleCapability;

			// 电话在用端口数
			dNumerator = m_lUsedPSTNCapability + m_lUsedISDNCapability
					+ m_lUsedTeleCapability;
			// 电话总端口数
			dDenominator = m_lTelePort;

			// A zero total skips countPercent and stores 0, so a station with no telephone ports
			// reports 0 percent instead of dividing by zero.
			if (m_lTelePort == 0) {
				m_dTelePortPercent = 0;
			} else {
				m_dTelePortPercent = countPercent(dNumerator, dDenominator);
			}

			// 中继在用端口数
			dNumerator = m_lUsedRelayPortCapability;
			// 中继总端口数
			dDenominator = m_lRelayPortCapability;
			// The same zero guard applies to relay ports: a relay total of 0 gives 0 percent even
			// if the used relay count is non-zero.
			if (m_lRelayPortCapability == 0) {
				m_dRelayPortPercent = 0;
			} else {
				m_dRelayPortPercent = countPercent(dNumerator, dDenominator);
			}

			// 信令在用端口数
			dNumerator = m_lUsedSignalPortCapability;
			// 信令总端口数
			dDenominator = m_lSignalPortCapability;
			// The same zero guard applies to signalling ports. Note that the used count is never
			// compared with the total, so a used count above the total gives a percentage above
			// 100.
			if (m_lSignalPortCapability == 0) {
				m_dSignalPortPercent = 0;
			} else {
				m_dSignalPortPercent = countPercent(dNumerator, dDenominator);
			}
		}

		/**
		 * Adds the other object's fourteen raw counters (total and used for PSTN, ISDN, Tele, V24,
		 * V35, relay and signal) into this one. The argument must not be null, because its getters
		 * are called directly. The derived fields are recomputed rather than summed.
		 */
		public void Add(EXCSumCapability oSumCapability) {
			m_lPSTNCapability += oSumCapability.getPSTNCapability();
			m_lUsedPSTNCapability += oSumCapability.getUsedPSTNCapability();
			m_lISDNCapability += oSumCapability.getISDNCapability();
			m_lUsedISDNCapability += oSumCapability.getUsedISDNCapability();
			m_lTeleCapability += oSumCapability.getTeleCapability();
			m_lUsedTeleCapability += oSumCapability.getUsedTeleCapability();
			
			m_lV24Capability += oSumCapability.getV24Capability();
			m_lUsedV24Capability += oSumCapability.getUsedV24Capability();
			m_lV35Capability += oSumCapability.getV35Capability();
			m_lUsedV35Capability += oSumCapability.getUsedV35Capability();
			
			m_lRelayPortCapability += oSumCapability.getRelayPortCapability();
			m_lUsedRelayPortCapability += oSumCapability
					.getUsedRelayPortCapability();
			m_lSignalPortCapability += oSumCapability.getSignalPortCapability();
			m_lUsedSignalPortCapability += oSumCapability
					.getUsedSignalPortCapability();

			// Recomputing here means the percentages come from the summed counts, not from
			// averaging the percentages. For example, 1 of 2 relay ports merged with 3 of 8 gives
			// 4 of 10, which is 40.0, not the mean of 50.0 and 37.5.
			countOthers();
		}
	}

	/**
	 * Holds one filter condition as five strings. The full constructor turns nulls into "", the
	 * no-argument constructor leaves all five null, and there are no setters, so values can only
	 * be given at construction.
	 */
	public static class EXCSumBusiFilterCondition {
		private String m_sPropertyId;
		private String m_sName;
		private String m_sValue;
		private String m_sType;
		private String m_sCondition;

		public EXCSumBusiFilterCondition() {

		}

		public EXCSumBusiFilterCondition(String sPropertyId, String sName,
				String sValue, String sType, String sCondition) {
			m_sPropertyId = sPropertyId == null ? "" : sPropertyId;
			m_sName = sName == null ? "" : sName;
			m_sValue = sValue == null ? "" : sValue;
			m_sType = sType == null ? "" : sType;
			m_sCondition = sCondition == null ? "" : sCondition;

		}

		public String getPropertyID() {
			return m_sPropertyId;
		}

		public String getName() {
			return m_sName;
		}

		public String getValue() {
			return m_sValue;
		}

		public String getType() {
			return m_sType;
		}

		public String getCondition() {
			return m_sCondition;
		}
	}
}

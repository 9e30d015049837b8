package com.talletia.resmaster.pipeline.logicpair.module;

/**
 * 线对跳接涉及的业务逻辑常量。
 */
public final class BuizConst {
	
	/** 设备类型：光缆。 */
	public static final int RES_OPTOPTIC = 700;
	
	/** 段类型：光缆段。 */
	public static final int RES_OPTSECT = 701;
	
	/** 纤芯类型：光缆准备数据。 */
	public static final int RES_OPTPAIR = 702;
	
	/** 设备类型：光缆交接区。 */
	public static final int RES_OPTCNTBOX = 703;
	
	/** 设备类型：光缆配线盒。 */
	public static final int RES_OPTJNTBOX = 704;
	
	/** 电缆设备：电缆本身。 */
	public static final int RES_CBLCABLE = 800;
	
	/** 电缆设备：电缆段。 */
	public static final int RES_CBLSECT = 801;
	
	/** 电缆设备：电缆准备数据。 */
	public static final int RES_CBLPAIR = 802;
	
	/** 电缆设备：交接箱。 */
	public static final int RES_CBLCNTBOX = 803;
	
	/** 电缆设备：配线箱。 */
	public static final int RES_CBLJNTBOX = 804;
	
	/** 上层资源类型：电缆逻辑线对。 */
	public static final int RES_CBLLOGICPAIR = 836; 
	
	/** 电缆逻辑线对类型：主干逻辑线对。 */
	public static final int TYPE_CBLMAIN = 8360001;

	/** 电缆逻辑线对类型描述：主干逻辑线对。 */
	public static final String DESC_CBLMAIN = "主干逻辑线对";

	/** 电缆逻辑线对类型：配线逻辑线对。 */
	public static final int TYPE_CBLSUB = 8360002;

	/** 电缆逻辑线对类型描述：配线逻辑线对。 */
	public static final String DESC_CBLSUB = "配线逻辑线对";

	/** 电缆逻辑线对类型：中继逻辑线对。 */
	public static final int TYPE_CBLTRUNKS = 8360003;

	/** 电缆逻辑线对类型描述：中继逻辑线对。 */
	public static final String DESC_CBLTRUNKS = "中继逻辑线对";

	/** 电缆逻辑线对类型：联络逻辑线对。 */
	public static final int TYPE_CBLCONN = 8360004;

	/** 电缆逻辑线对类型描述：联络逻辑线对。 */
	public static final String DESC_CBLCONN = "联络逻辑线对";

	/** 上层资源类型：光缆逻辑纤芯。 */
	public static final int RES_OPTLOGICPAIR = 731;

	/** 光缆逻辑纤芯类型：主干逻辑纤芯。 */
	public static final int TYPE_OPTMAIN = 7310001;

	/** 电光缆逻辑纤芯类型描述：主干逻辑纤芯。 */
	public static final String DESC_OPTMAIN = "主干逻辑纤芯";

	/** 光缆逻辑纤芯类型：配线逻辑纤芯。 */
	public static final int TYPE_OPTSUB = 7310002;

	/** 光缆逻辑纤芯类型描述：配线逻辑纤芯。 */
	public static final String DESC_OPTSUB = "配线逻辑纤芯";

	/** 光缆逻辑纤芯类型：中继逻辑纤芯。 */
	public static final int TYPE_OPTTRUNKS = 7310003;

	/** 光缆逻辑纤芯类型描述：中继逻辑纤芯。 */
	public static final String DESC_OPTTRUNKS = "中继逻辑纤芯";

	/** 光缆逻辑纤芯类型：联络逻辑纤芯。 */
	public static final int TYPE_OPTCONN = 7310004;

	/** 光缆逻辑纤芯类型描述：联络逻辑纤芯。 */
	public static final String DESC_OPTCONN = "联络逻辑纤芯";

	/** 上层资源类型：机架。 */
	public static final int RES_RACK = 302;
	
	/** 上层资源类型：端口。 */
	public static final int RES_PORT = 310;
	
	/** 上层资源类型：电设备端子。 */
	public static final int RES_ELEC_TERM = 315;
	
	/** 上层资源类型：光设备端子。 */
	public static final int RES_OPTIC_TERM = 317;

	
}

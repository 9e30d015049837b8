/*
 * Carries one result row of a signal link fuzzy query as public string fields. These cover the
 * link's own attributes, its type, the circuit it sits in, and the names and numbers of the A and
 * Z end nodes and areas. The single constructor fills every field, and callers read the fields
 * directly.
 */
package com.talletia.resmaster.logic.sysrequest.model;

public class SignalChainFuzzyQueryModel {
	//实例属性
	
	public String TS_ID = ""; //信号链路ID
	public String TS_NAME = "";			//信号链路名称
	public String TS_CODE = "";			//信号链路编号
	public String	OPERA_ROUTE = "";//路由码
	public String	DIS_NO = "";	//信号链路配线编号
	public String	NOTES = "";							//备注
	public String	MODIFY_OP = ""; 						//操作人
	public String	MODIRY_DATE = "";			//修改时间
//关联	
	public String	TS_TYPE = ""; ////信号链路类型
	
	public String	CIRCUIT_NAME = ""; ////所在电路名称
	public String	CIRCUIT_NO = ""; 	////所在电路编号
	public String	A_NODE_NAME = ""; 	/////A端网元（局站）名称
	public String	Z_NODE_NAME = ""; 	//////Z端网元（局站）名称
	public String	A_NODE_NO = ""; 	//A端网元（局站）编号
	public String	Z_NODE_NO = ""; 	//Z端网元（局站）编号
	/**
	 * These four area fields have no comment of their own; the constructor fills them from
	 * a_station_name, a_station_no, z_station_name and z_station_no.
	 */
	public String	A_STATION_NAME = "";
	public String	A_STATION_NO = "";
	public String	Z_STATION_NAME = "";
	public String	Z_STATION_NO = "";

	/**
	 * Each of the 19 parameters is stored in the field at the same position, so the ""
	 * initializers are always replaced, and a null argument leaves that field null.
	 */
	public SignalChainFuzzyQueryModel(
			String ts_id,// 信号链路ID
			String ts_name,// 信号链路名称
			String ts_code,// 信号链路编号
			String opera_route, // 路由码
			String dis_no, // 信号链路配线编号
			String notes, // 备注
			String modify_op, // 操作人
			String modify_data, // 修改时间
			String ts_type, // 信号链路类型
			String circuit_name, // 所在电路名称
			String circuit_no, // 所在电路编号
			String a_node_name, // A端网元（局站）名称
			String z_node_name, // Z端网元（局站）名称
			String a_node_no, // A端网元（局站）编号
			String z_node_no, // Z端网元（局站）编号
			String a_station_name, // A端区域名称
			String a_station_no, // A端区域编号
			String z_station_name, // Z端区域名称
			String z_station_no // Z端区域编号
	) {
		this.TS_ID = ts_id;
		this.TS_NAME = ts_name;
		this.TS_CODE = ts_code;
		this.OPERA_ROUTE = opera_route;
		this.DIS_NO = dis_no;
		this.NOTES = notes;
		this.MODIFY_OP = modify_op;
		this.MODIRY_DATE = modify_data;
		this.TS_TYPE = ts_type;
		this.CIRCUIT_NAME = circuit_name;
		this.CIRCUIT_NO = circuit_no;
		this.A_NODE_NAME = a_node_name;
		this.Z_NODE_NAME = z_node_name;
		this.A_NODE_NO = a_node_no;
		this.Z_NODE_NO = z_node_no;
		this.A_STATION_NAME = a_station_name;
		this.A_STATION_NO = a_station_no;
		this.Z_STATION_NAME = z_station_name;
		this.Z_STATION_NO = z_station_no;
		
	}
}

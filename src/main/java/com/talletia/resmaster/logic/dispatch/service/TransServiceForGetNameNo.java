/*
 * Generates a resource name number by reading the restypeid attribute of the task's first input
 * element and handing the matching param elements to one TransCircuitDAO method. The task element
 * is serialized and reparsed into its own document. Each param's id picks which variable gets its
 * code or value attribute, and the DAO result is returned as is. For types 1008 and 1007 a fuse
 * flag is passed to the same DAO instance before the name call. A null task, an unknown type or
 * any exception gives null.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Title: 根据名称得到名称编号转换服务实现类类
 * </p>
 * 按输入xml中的资源类型，调用相应的DAO方法生成资源名称编号。<br>
 * <p>
 * Description: 转换服务类
 * </p>
 */

public class TransServiceForGetNameNo implements TransService {
	/**
	 * Each resource type branch builds its arguments from the params and returns straight from the
	 * DAO call, so exactly one DAO name method runs per call. oDocument is passed unchanged to
	 * every DAO call.
	 */
	public Element performService(Element eTask, Document oDocument) {
		// DOM getAttribute returns an empty string, not null, for a missing attribute, so the
		// equals checks below cannot fail on null. An absent restypeid falls through every branch
		// and returns null.
		String resource_type_id = "";
		// Returns before the DAO is fetched, so a null task touches no DAO.
		if (eTask == null) {
			return null;
		}
		Document oInputDoc = null;
		TransCircuitDAO oTrsCircuitDAO = null;
		try {
			// 得到DAO的实例
			oTrsCircuitDAO = TransCircuitDAOFactory.getDAO();

			// 将element转换成document
			String sTaskXML = XMLDocUtils.toXML(eTask, null, null);
			// Reparsing the serialized task gives a separate document, so the tag searches below
			// see only the task's own subtree and not the rest of the caller's document.
			oInputDoc = XMLDocUtils.fromXML(sTaskXML, false);

			// Only the first input element is read. If there is none, item(0) is null,
			// getAttribute throws, and the catch returns null.
			Element elmInput = (Element) oInputDoc.getElementsByTagName(
					"input").item(0);

			// 得到输入xml中的资源类型
			resource_type_id = elmInput.getAttribute("restypeid");
			// 通过判断条件，调用相应的方法进行计数
			
			// 系统名称编号
			String sys_type = null;
			String sys_cap = null;
			String sys_topo = null;
			String mfr_id = null;
			// 通道名称编号
			String r_begin_room_id = "";
			// These channel fields start as empty strings while the other branches start at null,
			// so a missing param reaches the DAO as "" for type 1006 and as null elsewhere.
			String r_end_room_id = "";
			String a_id = "";
			String rate = "";
			String main_sys = "";
			String ts_id = "";
			// 段落名称编号
			String a_name_id = null;
			String z_name_id = null;
			//	单路由
			String sys_id = null;
			String room_id = null;
			
			if (resource_type_id.equals("1001")) { // 传输系统
				// getElementsByTagName matches param elements at any depth, not only under input.
				// If an id repeats, the later element overwrites the earlier one; two SYS_TYPE
				// params with codes 1 and 2 pass 2.
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// 传输系统类型
					if (ID.equals("SYS_TYPE")) {
						sys_type = elm_param.getAttribute("code");
					}
					// 传输系统子类型
					else if (ID.equals("SYS_CAP")) {
						sys_cap = elm_param.getAttribute("code");
					}
					// 传输系统拓扑结构
					else if (ID.equals("SYS_TOPO")) {
						// Topology is read from the value attribute while the other three system
						// params use code.
						sys_topo = elm_param.getAttribute("value");
					}
					// 供应商
					else if (ID.equals("MFR_ID")) {
						mfr_id = elm_param.getAttribute("code");
					}
				}
				return oTrsCircuitDAO.getTrsSysNameNo(sys_type, sys_cap,
						sys_topo, mfr_id, oDocument);
			} 
			
			else if (resource_type_id.equals("1053")) { // 传输系统网元
				String ne_type = null;
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// 机房id
					if(ID.equals("ROOM_ID")){
						// For network elements the room comes from the code attribute; the
						// single-route branch reads ROOM_ID from value.
						room_id = elm_param.getAttribute("code");
					}
					// 网元id
					else if(ID.equals("NE_ID")){
						// The NE_ID value is carried in sys_id and passed as the DAO's second
						// argument.
						sys_id = elm_param.getAttribute("value");
					}	
					// 网元类型
					else if(ID.equals("NE_TYPE")){
						ne_type = elm_param.getAttribute("code");
					}			
				}
				return oTrsCircuitDAO.getTrsTrsNeNameNo(room_id, sys_id, ne_type, oDocument);
			} 			
			
			else if (resource_type_id.equals("1002")) { 	// 单路由
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// 机房id
					if(ID.equals("ROOM_ID")){
						// Here ROOM_ID is taken from value, unlike the code attribute used for
						// type 1053.
						room_id = elm_param.getAttribute("value");
					}
					// 传输系统id
					else if(ID.equals("SYS_ID")){
						sys_id = elm_param.getAttribute("value");
					}		
				}
				return oTrsCircuitDAO.getTrsNeNameNo(room_id, sys_id, oDocument);
			} 
			
			else if (resource_type_id.equals("1006")) { 	// 传输局向通道
				
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");					
					if(ID.equals("BEGIN_ROOM_ID")){		//	A端机房id
						r_begin_room_id = elm_param.getAttribute("value");
					}
					else if(ID.equals("END_ROOM_ID")){	//	Z端机房id
						r_end_room_id = elm_param.getAttribute("value");
					}
					else if(ID.equals("A_ID")){			//	A端局站id
						a_id = elm_param.getAttribute("value");
					}
					else if(ID.equals("RATE")){			//	传输速率
						rate = elm_param.getAttribute("code");
					}
					else if(ID.equals("SYS_TYPE")){			//	传输系统类型
						// The SYS_TYPE value is what reaches the DAO as main_sys.
						main_sys = elm_param.getAttribute("value");
					}	
					else if(ID.equals("ts_id")){			//	路由字符
						ts_id = elm_param.getAttribute("value");
					}						

				}
				return oTrsCircuitDAO.getChaNameNo(r_begin_room_id, r_end_room_id, a_id, rate, main_sys, ts_id, oDocument);
			} 	
			
			else if (resource_type_id.equals("1003")) { 	// 传输局向段落
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// A端id
					if (ID.equals("A_ID")) {
						a_name_id = elm_param.getAttribute("value");
					}
					// Z端id
					else if (ID.equals("Z_ID")) {
						z_name_id = elm_param.getAttribute("value");
					}
				}
				return oTrsCircuitDAO.getSegNameNo(a_name_id, z_name_id, oDocument);
			} 
			
			else if (resource_type_id.equals("1008")) { 	// 带业务属性的光缆路由
				
				String a_room_id = null;  // 开始机房编号
				String z_room_id = null;  // 结束机房编号
				String trs_rate = null;  // 速率
				String user_type = null; // 上层用户
				String usage = null;  // 用途
				String rent_circuit_property = null;  // 产权
				String zane_qp = null;  // 传输媒介
				String a_qp_num = null;  // 起始省市
				String z_qp_num = null;  // Z端设备
				String project_no = null;  // 结束省市
				String serviceshortname = null;
				String isctunion = null;
				// res_fuse defaults to an empty string, so without a RES_FUSE param the DAO
				// receives "" here, whereas type 1007 passes null.
				String res_fuse = "";
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// 开始机房编号
					if (ID.equals("BEGIN_ROOM_ID")) {
						a_room_id = elm_param.getAttribute("value");
					}
					// 结束机房编号编号
					else if (ID.equals("END_ROOM_ID")) {
						z_room_id = elm_param.getAttribute("value");
					}
					// 速率
					else if (ID.equals("RATE")) {
						trs_rate = elm_param.getAttribute("code");
					}
					// 上层用户
					else if (ID.equals("USER_TYPE")) {
						user_type = elm_param.getAttribute("value");
					}
					// 用途
					else if (ID.equals("USEAGE")) {
						usage = elm_param.getAttribute("value");
					}
					// 产权
					else if (ID.equals("RENT_CIRCUIT_PROPERTY")) {
						rent_circuit_property = elm_param.getAttribute("value");
					}
					// 传输媒介
					else if (ID.equals("TRS_MEDIA")) {
						// Params map to variables as the code says: TRS_MEDIA into zane_qp,
						// Z_AN_EQP into z_qp_num, FROM_REGION_ID into a_qp_num and END_REGION_ID
						// into project_no.
						zane_qp = elm_param.getAttribute("value");
					}
					// 上游端设备
					else if (ID.equals("Z_AN_EQP")) {
						z_qp_num = elm_param.getAttribute("value");
					}
					// 起始省市
					else if (ID.equals("FROM_REGION_ID")) {
						a_qp_num = elm_param.getAttribute("value");
					}
					// 结束省市
					else if (ID.equals("END_REGION_ID")) {
						project_no = elm_param.getAttribute("value");
					}
					else if (ID.equals("SERVICE_SHORT_NAME")) {
						serviceshortname = elm_param.getAttribute("value");
					}
					else if (ID.equals("IS_CNC_CT_UNION")) {
						isctunion = elm_param.getAttribute("value");
					}
					else if (ID.equals("RES_FUSE")) {
						res_fuse = elm_param.getAttribute("value");
					}
				}
				// The fuse flag goes to the DAO through a separate setter on the same instance, so
				// it must run before the name call for that call to see it.
				oTrsCircuitDAO.set_res_fuse(res_fuse);
				// z_qp_num is passed before a_qp_num, so swapping these arguments would exchange
				// the Z end device and start region values.
				return oTrsCircuitDAO.getOptRoadNameNo(a_room_id, z_room_id, trs_rate, user_type, usage, rent_circuit_property, zane_qp, z_qp_num, a_qp_num, project_no, serviceshortname, isctunion, oDocument);
			}
			
			else if (resource_type_id.equals("1007")) { 	// 带业务属性的光缆段
				
				String circuit_kind = null;  // 电路类别
				String suffix = null;  // 电路后缀
				String circuit_level = null;  // 电路级别
				String circuit_num = null;  // 电路条数
				String circuit_no = null;  // 序号
				String a_room_id = null;  // 开始机房编号
				String z_room_id = null;  // 结束机房编号
				String circuit_rate = null;  // 速率
				String user_type = null; // 上层用户
				String usage = null;  // 用途
				String rent_circuit_property = null;  // 产权
				String zane_qp = null;  // 传输媒介
				String a_qp_num = null;  // 起始省市
				String z_qp_num = null;  // Z端设备
				String project_no = null;  // 结束省市
				String serviceshortname  = null; // 业务简称
				String main_service_type = null;  // 业务子类
				String assist_service_type = null;  // 辅助业务子类
				String isctunion = null;
				String serial_no = null; // 流水号
				String net_work = null; // 单通路径网络类别
				String chiname_circuit_rate = null;  // 速率中文
				String fuse = null;  				//	资源预占标志
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				for (int i = 0; i < paramList.getLength(); i++) {
					Element elm_param = (Element) paramList.item(i);
					String ID = elm_param.getAttribute("id");
					// 电路类别
					if (ID.equals("CIRCUIT_KIND")) {
						circuit_kind = elm_param.getAttribute("value");
					}
					// 电路后缀
					else if (ID.equals("SUFFIX")) {
						suffix = elm_param.getAttribute("value");
					}
					// 电路级别
					else if (ID.equals("CIRCUIT_LEVEL")) {
						circuit_level = elm_param.getAttribute("value");
					}
					// 电路条数
					else if (ID.equals("CIRCUIT_NUM")) {
						circuit_num = elm_param.getAttribute("value");
					}
					// 序号
					else if (ID.equals("CIRCUIT_NO")) {
						circuit_no = elm_param.getAttribute("value");
					}
					// 开始机房编号
					else if (ID.equals("BEGIN_ROOM_ID")) {
						a_room_id = elm_param.getAttribute("value");
					}
					// 结束机房编号编号
					else if (ID.equals("END_ROOM_ID")) {
						z_room_id = elm_param.getAttribute("value");
					}
					// 速率
					else if (ID.equals("CIRCUIT_RATE")) {
						// One CIRCUIT_RATE param fills two arguments: its code becomes
						// circuit_rate and its value becomes chiname_circuit_rate.
						circuit_rate = elm_param.getAttribute("code");
						chiname_circuit_rate = elm_param.getAttribute("value");
					}
					// 上层用户
					else if (ID.equals("USER_TYPE")) {
						user_type = elm_param.getAttribute("value");
					}
					// 用途
					else if (ID.equals("USEAGE")) {
						usage = elm_param.getAttribute("value");
					}
					// 产权
					else if (ID.equals("RENT_CIRCUIT_PROPERTY")) {
						rent_circuit_property = elm_param.getAttribute("value");
					}
					// 传输媒介
					else if (ID.equals("TRS_MEDIA")) {
						zane_qp = elm_param.getAttribute("value");
					}
					// 上游端设备
					else if (ID.equals("Z_AN_EQP")) {
						z_qp_num = elm_param.getAttribute("value");
					}
					// 起始省市
					else if (ID.equals("BEGIN_REGION_ID")) {
						// This branch reads the start region from BEGIN_REGION_ID, while type 1008
						// reads FROM_REGION_ID.
						a_qp_num = elm_param.getAttribute("value");
					}
					// 结束省市
					else if (ID.equals("END_REGION_ID")) {
						project_no = elm_param.getAttribute("value");
					}
					// 业务简称
					else if (ID.equals("SERVICE_SHORT_NAME")) {
						serviceshortname = elm_param.getAttribute("value");
					}
					// 业务子类
					else if (ID.equals("SERVICE_TYPE1")) {
						main_service_type = elm_param.getAttribute("value");
					}
					// 辅助业务子类
					else if (ID.equals("SERVICE_TYPE2")) {
						assist_service_type = elm_param.getAttribute("value");
					}
					else if (ID.equals("SERVICE_TYPE2")) {
						assist_service_type = elm_param.getAttribute("value");
					}
					else if (ID.equals("IS_CNC_CT_UNION")) {
						isctunion = elm_param.getAttribute("value");
					}
					else if (ID.equals("SERIAL_NO")) {
						serial_no = elm_param.getAttribute("value");
					}
					else if (ID.equals("NET_WORK")) {
						net_work = elm_param.getAttribute("value");
					}
					else if (ID.equals("RES_FUSE")) {
						fuse = elm_param.getAttribute("value");
					}
				}
				// fuse stays null when no RES_FUSE param is present, and it is set on the DAO
				// before getCirNameNo just as in the route branch.
				oTrsCircuitDAO.set_res_fuse(fuse);
				// circuit_no is passed before circuit_num, the opposite of their declaration
				// order, so the DAO's parameter order decides which is which.
				return oTrsCircuitDAO.getCirNameNo(circuit_kind, suffix, circuit_level, 
						 							 circuit_no, circuit_num, a_room_id, z_room_id,
						 							 circuit_rate, user_type, usage, 
						 							 rent_circuit_property, zane_qp, z_qp_num, 
						 							 a_qp_num, project_no, 
						 							 serviceshortname, main_service_type, assist_service_type,
						 							 isctunion, serial_no, net_work, chiname_circuit_rate,oDocument);
			}			
			
			else if (resource_type_id.equals("100701")) { 	// 电路后缀
				
				NodeList paramList = oInputDoc.getElementsByTagName("param");
				// For suffixes the raw param list goes to the DAO unparsed, so reading the ids is
				// done there.
				return oTrsCircuitDAO.getCircuitSuffixHZ(paramList,
														 oDocument);
				
			}					
			
			// Reached only when restypeid matches none of the listed type codes.
			return null;
		} catch (Exception ex) {
			// The exception is printed and swallowed, so to the caller a failure looks the same as
			// an unknown type.
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Runs performService once on a sample file and prints the result and the elapsed time.
	 */
	public static void main(String[] args) {
		System.out.println("im in!");
		Document oInputDoc = null;
		String resource_type_id ="";
		TransServiceForGetNameNo oTS = new TransServiceForGetNameNo();
		try {
			// Reads the task XML from a fixed local file path.
			InputStream in = new FileInputStream("C:\\XXinput.xml");
			byte[] b = new byte[in.available()];
			in.read(b);
			in.close();
			// The bytes are decoded with the platform default charset.
			String input = new String(b);
			long time = System.currentTimeMillis();
			// The text is passed to TransXMLUtils.getInput, and the element it returns is used as
			// the task.
			Element eTask = TransXMLUtils.getInput(input);
			System.out.println("input:" + eTask);
			System.out.println();
			// The task's owner document is given as the output document, so the DAO receives the
			// input's own document.
			Element elm = oTS.performService(eTask, eTask.getOwnerDocument());
			// The elapsed milliseconds cover the input parsing and the service call, not the file
			// read.
			System.out.println("end:" + (System.currentTimeMillis() - time));
			System.out.println("output:" + elm);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Port-assignment queries and the XML builder for dispatch port data.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements
		AssignPortDAO {

	public ResVO[] qryResPlus(int objectTypeId, String objectId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {
			con = createConnection();
			// Only type ids 1053, 308 and 310 have a query, and each one binds objectId as its
			// single parameter.
			if (objectTypeId == 1053) {
				sql = "select b.card_id id,b.card_no no, b.card_name name from rme_res_union a, rme_card b where a.a_res_id =? and a.a_res_type_id = 1053 and a.z_res_id = b.card_id " +
						"and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
			} else if (objectTypeId == 308) {
				sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c " +
						" where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id " +
						" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
			}else if (objectTypeId == 310) {
				sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id," +
						"sf_get_desc_china(a.port_rate) rate,d.channel_no " +
						" from rme_port a, trs_channel_route c, trs_channel d " +
						" where a.card_id=? and a.port_id=c.route_id(+) and  " +
						"c.channel_id = d.channel_id(+)  and nvl(a.delete_state,'0')='0' " +
						" and nvl(c.delete_state,'0')='0' and nvl(d.delete_state,'0')='0'";
			}
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, objectId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("id"));
				resVOBean.setResName(rs.getString("no"));
				resVOBean.setResNo(rs.getString("name"));
				// Only the 310 query selects rate, res_type_id and channel_no, so reading them for
				// another type would fail. channel_no is stored in the resType slot.
				if(objectTypeId == 310){
				    resVOBean.setRate(rs.getString("rate"));
				    resVOBean.setResTypeId(rs.getInt("res_type_id"));
				    resVOBean.setResType(rs.getString("channel_no"));
				}
				resVOList.add(resVOBean);
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		// No rows, or any caught error, yields null rather than an empty array, so callers must
		// check for null.
		if (resVOList != null && resVOList.size() > 0) {
			resVO = ((ResVO[]) resVOList.toArray(new ResVO[resVOList.size()]));
		}
		return resVO;
	}

	public com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO qryEqpByPortId(String resId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO resVOBean = null;
		String sql = "";
		
		try {
			con = createConnection();
			
			// The union finds the equipment two ways: through card, slot and shelf linked to the
			// equipment, or directly through the port's super_res_id. UNION drops a duplicate when
			// both paths agree. The same port id is bound to both placeholders.
			pstmt = con.prepareStatement("select e.eqp_id,e.eqp_no from rme_port a, rme_slot_card b, rme_slot c, rme_res_union d,rme_eqp e " +
					"where a.port_id = ? and a.card_id = b.card_id and b.slot_id = c.slot_id " +
					"and c.shelf_id = d.z_res_id and d.a_res_id = e.eqp_id " +
					"and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0' " +
					"union " +
					"select g.eqp_id,g.eqp_no from rme_port f,rme_eqp g where f.port_id = ? and f.super_res_id=g.eqp_id " +
					"and f.delete_state = '0' and g.delete_state = '0' " +
					"and f.super_res_id != '0                       '");
			pstmt.setString(1, resId);
			pstmt.setString(2, resId);
			rs = pstmt.executeQuery();
			// Only the first row is used. Returning inside try still runs cleanUp in finally.
			// Without a match, or on error, null is returned.
			if(rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("eqp_id"));
				resVOBean.setResName(rs.getString("eqp_no"));
				return resVOBean;
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		return resVOBean;
	}
	
	public com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO qryDatInterfaceByPortId(String resId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO resVOBean = null;
		String sql = "";
		
		try {
			con = createConnection();
			
			// A port matches an interface either as its logic port or as its physical port. The id
			// is bound to both placeholders, and only the first row is used.
			pstmt = con.prepareStatement("select interface_id, interface_no from dat_basenet_interface where an_logic_port = ? and delete_state = '0' " +
					"union " +
					"select interface_id,interface_no from dat_basenet_interface where an_port = ? and delete_state = '0'");
			pstmt.setString(1, resId);
			pstmt.setString(2, resId);
			rs = pstmt.executeQuery();
			if(rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("interface_id"));
				resVOBean.setResName(rs.getString("interface_no"));
				return resVOBean;
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		return resVOBean;
	}	
	
//	根据业务ID取得预占端口
	public ResVO[] getAssignPort(String srvId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {
			con = createConnection();
			// srv_instance.route_id links the service to asn_link_route, and that route id is
			// returned as linkId. The joins to pub_restriction and pub_res_type are inner joins,
			// so ports without a matching rate or type row are left out.
			sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,d.res_type,b.desc_china rate," +
					"e.route_id   " +
					" from rme_port a,pub_restriction b,asn_link_route c,pub_res_type d,srv_instance e" +
					" where c.link_id=e.route_id and e.inst_id=?  and a.port_rate=b.serial_no " +
					"and c.res_id=a.port_id and a.res_type_id=d.res_type_id " +
					"and nvl(a.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and nvl(e.delete_state,'0')='0'";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, srvId);
			
			rs = pstmt.executeQuery();
			while (rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("id"));
				resVOBean.setResName(rs.getString("no"));
				resVOBean.setResNo(rs.getString("name"));
				resVOBean.setRate(rs.getString("rate"));
				resVOBean.setResTypeId(rs.getInt("res_type_id"));
				resVOBean.setResType(rs.getString("res_type"));
				resVOBean.setLinkId(rs.getString("route_id"));
				resVOList.add(resVOBean);
			}
			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		// As in qryResPlus, null stands for both "no rows" and "query failed".
		if (resVOList != null && resVOList.size() > 0) {
			resVO = ((ResVO[]) resVOList.toArray(new ResVO[resVOList.size()]));
		}
		return resVO;
	}

	/**
	 * Builds Data/Fields (column descriptors) and Data/Rows (values), each with one nested level
	 * for the ports. Any failure while building returns an empty string rather than a partial
	 * document, and a serialization failure does too.
	 */
	public String getDispatchPortXML(String srvId, int srvActType) {

		DocumentBuilderFactory domFactory = null;
		DocumentBuilder domBuilder = null;
		Document xmlDoc = null;
		Element root = null;
		Element fields = null;
		Element field = null;
		Element rows = null;
		Element row = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {	
//		xml Begin
			domFactory = DocumentBuilderFactory.newInstance();
			domBuilder = domFactory.newDocumentBuilder();
			xmlDoc = domBuilder.newDocument();
			root = xmlDoc.createElement("Data");
			xmlDoc.appendChild(root);
			fields = xmlDoc.createElement("Fields");
			root.appendChild(fields);
			this.setAttribute(xmlDoc, "FieldDesc", fields, "srvId", getRimErrorDesc("RIM_0120"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "srvDesc", getRimErrorDesc("RIM_0121"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "actType", getRimErrorDesc("RIM_0122"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "state", getRimErrorDesc("RIM_0123"),"0");	
			this.setAttribute(xmlDoc, "FieldDesc", fields, "sequence", getRimErrorDesc("RIM_0144"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "resObjectNo", getRimErrorDesc("RIM_0125"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "resObjectId", getRimErrorDesc("RIM_0126"),"0");
			
			Element rec = xmlDoc
					.createElement("Fields");
			fields.appendChild(rec);
			this.setAttribute(xmlDoc, "FieldDesc", rec,"resTypeId",getRimErrorDesc("RIM_0017")+"ID","0");
			this.setAttribute(xmlDoc, "FieldDesc", rec,"resType",getRimErrorDesc("RIM_0017"),"1");
			// The port display configuration drives two things: the nested FieldDesc entries and
			// the column list of the per-port query. Each entry adds "resField resFieldDesc", so
			// every column is aliased by its description, which is what
			// rs.getString(getResFieldDesc()) reads back later.
			DispatchDisplayVO[] portVOs= new SrvBizAppImpl().getDispatchDisplay(310);
			StringBuffer strBufFields=new StringBuffer();
			if(portVOs!=null){
				for (int i = 0; i < portVOs.length; i++) {
					this.setAttribute(xmlDoc, "FieldDesc", rec,portVOs[i].getResFieldName(),portVOs[i].getResFieldDesc(),portVOs[i].getIsShow());
					if(i>0) strBufFields.append(",");
					strBufFields.append(portVOs[i].getResField()+" "+portVOs[i].getResFieldDesc());
				}
				// The connection is opened only when a configuration exists. strBufFields can be
				// non-empty only in that case, so the per-port query below never runs without a
				// connection.
				con = createConnection();
			}
           
	        rows = xmlDoc.createElement("Rows");
			root.appendChild(rows);
			this.setAttribute(xmlDoc,"Field", rows, "srvId", String.valueOf(srvActType));
			this.setAttribute(xmlDoc, "Field", rows, "srvDesc", getRimErrorDesc("RIM_0147"));
			this.setAttribute(xmlDoc, "Field", rows, "actType", getRimErrorDesc("RIM_0131"));
			this.setAttribute(xmlDoc, "Field", rows, "state", getRimErrorDesc("RIM_0134"));
			this.setAttribute(xmlDoc, "Field", rows, "sequence", srvId);
			this.setAttribute(xmlDoc, "Field", rows, "resObjectNo", srvId);
			this.setAttribute(xmlDoc, "Field", rows, "resObjectId", srvId);
				
			// getAssignPort opens and releases its own connection, separate from con.
			resVO = getAssignPort(srvId);			
			if(resVO != null){
				for(int i=0; i<resVO.length; i++){
					row = xmlDoc.createElement("Rows");
		            rows.appendChild(row);
					this.setAttribute(xmlDoc, "Field", row,"resTypeId", String.valueOf(resVO[i].getResTypeId()));
					this.setAttribute(xmlDoc, "Field", row,"resType", resVO[i].getResType());
					if(strBufFields!=null&&strBufFields.length()>0){						
						// selected columns come from the port display configuration
						sql="select "+strBufFields.toString()+" from rme_port a where a.port_id=?";
						// The same rs and pstmt variables are reused for every port, so the
						// previous pair is closed here. Only the last pair is left for cleanUp in
						// finally.
						if(rs!=null) rs.close();
						if(pstmt!=null) pstmt.close();
						pstmt = con.prepareStatement(sql);
						pstmt.setString(1, resVO[i].getResId());
						rs = pstmt.executeQuery();
						// Only the first row for a port is used. A port with no row gets type
						// fields but no configured columns.
						if(rs.next()){
							for(int k=0;k<portVOs.length;k++){
								this.setAttribute(xmlDoc, "Field", row,portVOs[k].getResFieldName(),rs.getString(portVOs[k].getResFieldDesc()));
							}
						}
					}
				}
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return "";
		} catch (DAOException e) {
			e.printStackTrace();
			return "";
		} catch (SQLException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		String xmlString = "";
		try {
			xmlString = XMLDocUtils.toXML(xmlDoc,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlString;
	}
	
	/**
	 * Writes a column descriptor with Name, Desc and Display attributes. It is used under Fields.
	 */
	private void setAttribute(Document doc, String tag,
			Element parentElement, String attributeKey, String attributeName,
			String attributeValue) {
		Element ele = doc
				.createElement(tag);
		parentElement.appendChild(ele);
		ele.setAttribute("Name", attributeKey);
		ele.setAttribute("Desc", attributeName);
		ele.setAttribute("Display", attributeValue);
	}

	/**
	 * Writes a value entry with Name and Value attributes. It is used under Rows.
	 */
	private void setAttribute(Document doc, String tag,
			Element parentElement, String attributeKey, String attributeValue) {
		Element ele = doc
				.createElement(tag);
		parentElement.appendChild(ele);
		ele.setAttribute("Name", attributeKey);
		ele.setAttribute("Value", attributeValue);
	}


	
}

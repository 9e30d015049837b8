package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 处理资源分配关系的数据库操作
 */

public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {

	// 查询指定分配id的IP信息
	private Collection queryIPRela(QueryVO queryId, ReturnInfoVO returnInfo) {
		// Returns the live subnets linked to the assignment through live access rows of type "1"
		// and resource links of type "11". The result is never null: when there are no rows or a
		// SQL error occurs, it is empty and returnInfo carries flag -1 with a message, and the
		// exception is reported here instead of thrown.
		Collection QueryIPResult = null;
		ArrayList IPListTemp = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			String assignId = queryId.getAssignId().trim();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment, ");
			sb.append("b.ip_segment parentsegmid,c.area_name areaname, ");
			sb.append("d.addr_kind_name addrkindname,a.operater_code operatercode, ");
			sb.append("a.operate_date operatedate,a.ip_mask ipmask, ");
			sb.append("a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b, ");
			sb.append("ipaddr_area c,ipaddr_kind d,asn_access e, ");
			sb.append("asn_res_link f,asn_res_assign_rela g,pub_restriction h ");
			sb.append("where g.assign_id = ? and g.delete_state = '0' ");
			sb.append("and g.access_id = e.access_id and e.access_type = ?  ");
			sb.append("and e.delete_state = '0' and e.link_id = f.link_id ");
			sb.append("and f.link_type_id = ? and f.delete_state = '0' ");
			sb.append("and f.res_id = a.ip_segm_id and a.delete_state = '0' ");
			sb.append("and a.parent_segm_id = b.ip_segm_id and a.area_id =c.area_id ");
			sb.append("and a.addr_kind_id = d.addr_kind_id(+) ");
			sb.append("and a.opr_state_id = h.serial_no(+) ");
			// Drops links that more than one live access row points to, so only subnets held by a
			// single access are listed.
			sb.append("and e.LINK_ID not in ( ");
			sb.append("select m.link_id ");
			sb.append("from asn_access m ");
			sb.append("where m.DELETE_STATE ='0' ");
			sb.append("group by m.LINK_ID ");
			sb.append("having count(m.LINK_ID)>1)");
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, assignId);
			stmt.setString(2, "1");
			stmt.setString(3, "11");
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			String opstate = null;
			while (rs.next()) {
				VOIpAddrSubnet voIpaddrSubnet = new VOIpAddrSubnet();
				
				voIpaddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
				
				voIpaddrSubnet.setIpSegment(rs.getString("ipsegment"));
				voIpaddrSubnet.setParentSegmId(rs.getString("parentsegmid"));
				// These setters receive display text from the joined tables (area name, kind name,
				// state description), not the ids their names suggest.
				voIpaddrSubnet.setAreaId(rs.getString("areaname"));
				voIpaddrSubnet.setAddrKindId(rs.getString("addrkindname"));
				voIpaddrSubnet.setOperaterCode(rs.getString("operatercode"));
				voIpaddrSubnet.setOperateDate(rs.getString("operatedate"));
				voIpaddrSubnet.setIpMask(rs.getString("ipmask"));
				voIpaddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
				voIpaddrSubnet.setOprStateId(rs.getString("oprstateid"));
				IPListTemp.add(voIpaddrSubnet);
			}
			if (IPListTemp == null
					|| (IPListTemp != null && IPListTemp.isEmpty())) {
				returnInfo.setIReturnFlag(-1);// 总体返回值
				returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0059"));
				// Thrown only to reach the catch below, which overwrites the message with a
				// "qryIPRela error:" prefix.
				throw new DAOException(this.getRimErrorDesc("RIM_0059"));
			}
		} catch (DAOException daoe) {
			if (conn != null) {
				try {
					// This connection only ran a query, so the rollback discards nothing written
					// here.
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);// 总体返回值
			returnInfo.setRtnMessage("qryIPRela error:" + daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException se) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);// 总体返回值
			returnInfo.setRtnMessage("qryIPRela error:" + se.getMessage());
			se.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		QueryIPResult = IPListTemp;
		return QueryIPResult;
	}

	// 查询指定分配id的IP信息
		private Collection queryAssignIP(QueryVO queryId, ReturnInfoVO returnInfo) {
			// Unlike queryIPRela, the assignment id is matched against asn_link.inst_id with
			// mnt_state_id 160004. The outer joins keep subnets that lack a parent, area or kind
			// row. An empty result only sets flag -1; nothing is thrown. This method always
			// returns an ArrayList, which getDispatchIPXML relies on when casting.
			Collection QueryIPResult = null;
			ArrayList IPListTemp = new ArrayList();
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				conn = this.createConnection();
				String assignId = queryId.getAssignId().trim();
				StringBuffer sb = new StringBuffer();
				sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
				sb.append("b.ip_segment parentsegmid,");
				sb.append("c.area_name areaname,");
				sb.append("d.addr_kind_name addrkindname,");
				sb.append("a.operater_code operatercode,");
				sb.append("a.operate_date operatedate,");
				sb.append("a.ip_mask ipmask,");
				sb.append("a.ipaddr_long ipaddrlong,");
				sb.append("h.desc_china oprstateid,");
				sb.append("i.link_id ");
				sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,");
				sb.append("ipaddr_kind d,asn_link_route e,");
				sb.append("pub_restriction h,asn_link i ");
				sb.append("where  e.link_id=i.link_id and i.inst_id=? and i.mnt_state_id=160004 ");
				sb.append("and e.res_id = a.ip_segm_id ");
				sb.append("and a.delete_state = '0' and e.delete_state = '0' and i.delete_state = '0' ");
				sb.append("and a.parent_segm_id = b.ip_segm_id(+) ");
				sb.append("and a.area_id =c.area_id(+) ");
				sb.append("and a.addr_kind_id = d.addr_kind_id(+) ");
				sb.append("and a.opr_state_id = h.serial_no(+)");
				stmt = conn.prepareStatement(sb.toString());
				stmt.setString(1, assignId);
				System.out.println("sql=" + sb.toString());
				rs = stmt.executeQuery();
				String opstate = null;
				while (rs.next()) {
					VOIpAddrSubnet voIpaddrSubnet = new VOIpAddrSubnet();
					
					voIpaddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
					
					voIpaddrSubnet.setIpSegment(rs.getString("ipsegment"));
					voIpaddrSubnet.setParentSegmId(rs.getString("parentsegmid"));
					voIpaddrSubnet.setAreaId(rs.getString("areaname"));
					voIpaddrSubnet.setAddrKindId(rs.getString("addrkindname"));
					voIpaddrSubnet.setOperaterCode(rs.getString("operatercode"));
					voIpaddrSubnet.setOperateDate(rs.getString("operatedate"));
					voIpaddrSubnet.setIpMask(rs.getString("ipmask"));
					voIpaddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
					voIpaddrSubnet.setOprStateId(rs.getString("oprstateid"));
					// Only this query selects link_id, so only its entries carry a link id.
					voIpaddrSubnet.setLinkId(rs.getString("link_id"));
					IPListTemp.add(voIpaddrSubnet);
				}
				if (IPListTemp == null
						|| (IPListTemp != null && IPListTemp.isEmpty())) {
					returnInfo.setIReturnFlag(-1);// 总体返回值
					returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0059"));
				}
			} catch (SQLException se) {
				returnInfo.setIReturnFlag(-1);// 总体返回值
				returnInfo.setRtnMessage("qryIPRela error:" + se.getMessage());
				se.printStackTrace();
			} finally {
				this.cleanUp(conn, null, stmt, rs);
			}
			QueryIPResult = IPListTemp;
			return QueryIPResult;
		}
	/**
	 * Builds the dispatch XML. Data holds a Fields header with the service columns and a nested
	 * Fields for resource columns, plus a Rows record for the service with one nested Rows per
	 * subnet. Any exception while building returns an empty string, and a failure during
	 * serialization also yields "".
	 */
	public String getDispatchIPXML(String AssignNo){
		/**生成XML的各种参数**/
		Document doc = null;
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = null;
		Element elementData = null;
		Element elementFields = null;
		Element elementRow = null;
		/**数据库访问参数**/
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String Ssql = "";
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.newDocument();

			/**一级头**/
			elementData = doc.createElement("Data");
			doc.appendChild(elementData);
			/**二级头**/
			elementFields = doc.createElement("Fields");//一级子
			elementData.appendChild(elementFields);

			/**生成资源列名**/
			//Srv
			setAttribute(doc,"FieldDesc",elementFields,"srvId",this.getRimErrorDesc("RIM_0120"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"srvDesc",this.getRimErrorDesc("RIM_0121"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"actType",this.getRimErrorDesc("RIM_0122"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"state",this.getRimErrorDesc("RIM_0123"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"sequence",this.getRimErrorDesc("RIM_0144"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"resObjectNo",this.getRimErrorDesc("RIM_0125"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"resObjectId",this.getRimErrorDesc("RIM_0126"),"0");

			//Res
			Element elementResFields = doc.createElement("Fields");//二级子
			elementFields.appendChild(elementResFields);
			setAttribute(doc,"FieldDesc",elementResFields,"resTypeId",this.getRimErrorDesc("RIM_0017")+"ID","0");
			setAttribute(doc,"FieldDesc",elementResFields,"resType",this.getRimErrorDesc("RIM_0017"),"1");
			SrvBizAppImpl ars = new SrvBizAppImpl();
			// The resource columns come from display configuration for resource type 2101. Each
			// entry supplies a select expression (ResField), the column alias ResFieldDesc, and an
			// attribute name (ResFieldName).
			DispatchDisplayVO[] dspVO = ars.getDispatchDisplay(2101);
			//生成面板上的列
			StringBuffer alan_sb = new StringBuffer();
			if(dspVO != null){
				for(int i = 0 ;i<dspVO.length;i++){
					setAttribute(doc,"FieldDesc",elementResFields,dspVO[i].getResFieldName(),dspVO[i].getResFieldDesc(),dspVO[i].getIsShow());

					if(i > 0) alan_sb.append(",");
					alan_sb.append(dspVO[i].getResField()).append(" ").append(dspVO[i].getResFieldDesc());
				}
				// The connection is opened only when configuration exists. The per-subnet query
				// below runs only when alan_sb is non-empty, which also requires configuration, so
				// it never runs without a connection.
				conn = this.createConnection();
			}
			System.out.println("bert_sb.toString"+alan_sb.toString());

			/**生成资源索引值**/
			elementRow = doc.createElement("Rows");
			elementData.appendChild(elementRow);
			setAttribute(doc,"Field",elementRow,"srvId","1055");
			setAttribute(doc,"Field",elementRow,"srvDesc",this.getRimErrorDesc("RIM_0145"));
			setAttribute(doc,"Field",elementRow,"actType",this.getRimErrorDesc("RIM_0131"));
			setAttribute(doc,"Field",elementRow,"state",this.getRimErrorDesc("RIM_0134"));
			setAttribute(doc,"Field",elementRow,"sequence",AssignNo);
			setAttribute(doc,"Field",elementRow,"resObjectNo","");
			setAttribute(doc,"Field",elementRow,"resObjectId",AssignNo);

			/**生成IP子网字段值**/
			VOIpAddrSubnet[] alanRsVo = null;
			QueryVO qr  = new QueryVO();
			qr.setAssignId(AssignNo);
			ReturnInfoVO returnInfoVO = new ReturnInfoVO() ;
			Collection alanColl = queryAssignIP(qr,returnInfoVO);
			// The cast holds because queryAssignIP always returns an ArrayList. When it finds
			// nothing, no subnet rows are added and the XML holds only the service record.
			ArrayList tempList2 = (ArrayList)alanColl;
			if(tempList2.size() > 0){
				alanRsVo = (VOIpAddrSubnet[])tempList2.toArray(new VOIpAddrSubnet[tempList2.size()]);
			}
		if(alanRsVo != null){
			for(int j = 0 ;j<alanRsVo.length;j++){
					Element elementResRow = doc.createElement("Rows");
					elementRow.appendChild(elementResRow);
					setAttribute(doc,"Field",elementResRow,"resTypeId","2101");
					setAttribute(doc,"Field",elementResRow,"resType",this.getRimErrorDesc("RIM_0146"));
					if(alan_sb != null && alan_sb.length()>0){

						// Column expressions are spliced into the SQL text from configuration, and
						// only the segment id is bound. Values are read back by alias, so each
						// ResFieldDesc must be a usable, distinct column alias.
						Ssql = "select "+alan_sb.toString()
							+" from ipaddr_ipsubnet a where a.ip_segm_id=?";
						System.out.println("bert.Ssql"+Ssql);
						stmt = conn.prepareStatement(Ssql);
						stmt.setString(1,alanRsVo[j].getIpSegmId());
						rs = stmt.executeQuery();
						// Only the first matching row is used. A segment id with no row gets only
						// resTypeId and resType.
						if(rs.next()){
							for(int k = 0 ;k<dspVO.length;k++){
								 setAttribute(doc,"Field",elementResRow,dspVO[k].getResFieldName(),rs.getString(dspVO[k].getResFieldDesc()));
							}
						}
					}
				}
			}
		}catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			return "";
		} catch (DAOException dae) {
			dae.printStackTrace();
			return "";
		} catch (SQLException se) {
			se.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		String strXmlTemp = "";
		try {
			strXmlTemp = XMLDocUtils.toXML(doc,null,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strXmlTemp;
	}

	/**
	 * 查取网关ip地址和掩码
	 * @param segmId 本子网id
	 * @return 掩码和网关ip地址,格式（掩码;网关ip）
	 */
	public String getGateWayIp(String segmId){
		// The result is "mask;gateway", and either part is empty when its query finds no row. On a
		// DAO or SQL exception, only the gateway found so far is returned, with no mask or
		// separator.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String mask = "";
		String gateway = "";
		try {
			conn = this.createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select b.ip_segment ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
			sb.append("and a.parent_segm_id = b.ip_segm_id ");
			sb.append("and b.delete_state = '0' ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, segmId);
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			if (rs.next()) {
				String tempMask = rs.getString("ip_segment");
				int i = Integer.parseInt(tempMask.substring(
						tempMask.indexOf("/") + 1, tempMask.length()));
				mask = this.getMaskIp(i);
			}

			sb.delete(0, sb.length());
			sb.append("select ip_segment from  ");
			sb.append("(select b.ip_segm_id,b.ip_segment ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
			// Siblings are matched by a shared parent, so the given segment itself is also a
			// candidate.
			sb.append("and a.parent_segm_id = b.parent_segm_id ");
			sb.append("and b.delete_state = '0' ");
			// ROWNUM is assigned before ORDER BY takes effect, so the sort must stay inside the
			// inline view for rownum=1 to pick the sibling with the highest ip_segm_id.
			sb.append("order by  b.ip_segm_id desc ) where rownum=1");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, segmId);
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			if (rs.next()) {
				gateway = rs.getString("ip_segment");
			}
			return mask + ";" + gateway;
		} catch (DAOException daoe) {
			daoe.printStackTrace();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return gateway;
	}

	private String getMaskIp(int maskId) {
		StringBuffer mask = new StringBuffer();

		String subMask = "";
		maskId = maskId - 16;
		if (maskId >= 0 && maskId <= 8) {
			mask.append("255.255.");
			subMask = String.valueOf((int) (Math.pow(2, maskId) - 1));
			mask.append(subMask);
			mask.append(".0");
		} else if (maskId <= 16 && maskId > 8) {
			mask.append("255.255.255.");
			subMask = String.valueOf((int) (Math.pow(2, maskId - 8) - 1));
			mask.append(subMask);
		}
		return mask.toString();
	}

	/**
	 * Unlinks one subnet from an assignment in one transaction: it finds the link, deletes the
	 * link row, then sets the subnet's opr_state_id to 170007. A null qrVO or an empty assignment
	 * or segment id throws before any connection is opened. Later failures are rolled back and
	 * reported through returnInfo with flag -1 instead of thrown.
	 */
	public ReturnInfoVO delIPRela(QueryVO qrVO,ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs =null;
		if(qrVO == null || qrVO.getAssignId().compareTo("") == 0|| qrVO.getIpSegmId().compareTo("") == 0){
			throw new DAOException("输入条件有误，请核实");
		}
		try{
			conn = this.createConnection();
			boolean autoCom = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer sb = new StringBuffer("select a.link_id ");
			sb.append("from asn_res_link a, asn_access b, asn_res_assign_rela c ");
			sb.append("where a.res_id=? ");
			sb.append("and c.assign_id=? ");
			sb.append("and b.link_id=a.link_id ");
			sb.append("and b.access_id=c.access_id ");
			sb.append("and a.delete_state = '0' ");
			sb.append("and b.delete_state='0' ");
			sb.append("and c.delete_state='0' ");
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,qrVO.getIpSegmId());
			stmt.setString(2,qrVO.getAssignId());
			rs = stmt.executeQuery();
			String linkId = "";
			// If several links match, only the first one is removed.
			if(rs.next()){
				linkId = rs.getString("link_id");
			}else{
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0062"));
				// Thrown so the catch below rolls back and prefixes the message; nothing has been
				// changed at this point.
				throw new DAOException(this.getRimErrorDesc("RIM_0062"));
			}

			sb.setLength(0);
			sb.append("delete asn_res_link ");
			sb.append("where delete_state='0' ");
			sb.append("and link_id=? ");
			sb.append("and res_id=? ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,linkId);
			stmt.setString(2,qrVO.getIpSegmId());
			stmt.executeUpdate();

			sb.setLength(0);
			sb.append("update ipaddr_ipsubnet a ");
			sb.append("set a.opr_state_id =? ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,"170007");
			stmt.setString(2,qrVO.getIpSegmId());
			stmt.executeUpdate();

   			// The commit covers both the delete and the state update, so neither persists alone.
   			conn.commit();
			conn.setAutoCommit(autoCom);
		}catch(DAOException daoe){
			if(conn != null){
				try{
					conn.rollback();
				}
				catch(SQLException sqle){
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);//总体返回值
			returnInfo.setRtnMessage("delIPRela error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException se){
			if(conn != null){
				try{
					conn.rollback();
				}
				catch(SQLException sqle){
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);//总体返回值
			returnInfo.setRtnMessage("delIPRela error:"+se.getMessage());
			se.printStackTrace();
		}
		finally{
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnInfo;
	}
}

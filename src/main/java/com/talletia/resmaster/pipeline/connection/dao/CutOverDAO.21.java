package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ReconRefreshCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cut-over data access: builds batch detail XML, re-parents and re-stations devices around a
 * cut-over cable section or joint box, and runs the automatic renaming.
 */
public class CutOverDAO implements PipeLineConstants{

	/**
	 * Builds the Output XML for one batch: ErrorFlag Value 1, then OldRes and NewRes rows. A
	 * failure while loading either list is rethrown as a plain Exception that carries only the
	 * message.
	 */
	public String getResCutDetailByBatch(String vBatchNo) throws Exception
	{
		ArrayList vOldResList = null;
		ArrayList vNewResList = null;
		try{
			vOldResList = getOldResHisDetail(vBatchNo);
			vNewResList = getNewResHisDetail(vBatchNo);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		Document vDom = XMLDocUtils.createDocument();

		Element vRoot = vDom.createElement("Output");
		vDom.appendChild(vRoot);

		Element vError = vDom.createElement("ErrorFlag");
		vRoot.appendChild(vError);
		vError.setAttribute("Value","1");
		vError.setAttribute("Description","正确");

		Element vData = vDom.createElement("Data");		
		vRoot.appendChild(vData);

		Element vElementDetailOld = vDom.createElement("OldRes");
		vData.appendChild(vElementDetailOld);

		// Each list is flat, with five strings per row: type ID, type, ID, number, name. size()/5
		// drops an incomplete trailing group; for example, 12 entries give 2 rows. A non-String
		// entry throws ClassCastException.
		for (int i = 0; i < vOldResList.size()/5; i++) {

			Element vElementRow = vDom.createElement("Row");
			vElementDetailOld.appendChild(vElementRow);
		
			Element vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type_ID");
			vElementField.setAttribute("DescChina","资源类型ID");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type");
			vElementField.setAttribute("DescChina","资源类型");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+1));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_ID");
			vElementField.setAttribute("DescChina","资源ID");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+2));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_NO");
			vElementField.setAttribute("DescChina","资源编号");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+3));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Name");
			vElementField.setAttribute("DescChina","资源名称");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+4));

		}
		
		Element vElementDetailNew = vDom.createElement("NewRes");
		vData.appendChild(vElementDetailNew);
		
		for (int i = 0; i < vNewResList.size()/5; i++) {

			Element vElementRow = vDom.createElement("Row");
			vElementDetailNew.appendChild(vElementRow);
		
			Element vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type_ID");
			vElementField.setAttribute("DescChina","资源类型ID");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type");
			vElementField.setAttribute("DescChina","资源类型");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+1));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_ID");
			vElementField.setAttribute("DescChina","资源ID");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+2));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_NO");
			vElementField.setAttribute("DescChina","资源编号");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+3));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Name");
			vElementField.setAttribute("DescChina","资源名称");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+4));

		}
		return XMLDocUtils.toXML(vDom,null,null);
	}    
    
    /**
	 * 重命名各个资源节点
	 * 
	 * @param vResTypeID
	 *            资源类型编码
	 * @param vResID
	 *            资源ID值
	 * @throws AppException
	 */
	public String refreshAllRelateRes(int vResTypeID, String vResID)
			throws AppException, XMLDocException {
		ArrayList vResList = null;
		SimpleDAO vDAO = null;
		ResultSet rSet = null;
		// 先查询出该资源直接关联的其它资源
		String vInParam = null;
		String vOutParam = null;
		// 电缆段两端的设备类型及B端设备ID
		int vBtypeId = 0, vEtypeId = 0;
		String vEid = null;
		
		vResList = queryAllResForCutOver(Integer.toString(vResTypeID),vResID);
		
		// Only cable sections (801) and joint boxes (804) are handled. Any other type returns ""
		// without updating or renaming.
		if (vResTypeID == 801) {
			vDAO = new SimpleDAO();
			try {
				String vBid;
				StringBuffer vSBSql = new StringBuffer();
				vSBSql
				.append(
				"SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID ")
						.append(
				" FROM CBL_CABLE_SECT ")
						.append(" WHERE DELETE_STATE='0' ")
				.append(" AND CBL_SECT_ID='").append(escapeSql(vResID)).append(
						"'");
				
				rSet = vDAO.executeQuery(vSBSql.toString());
				if (rSet.next()) {
					vBtypeId = rSet.getInt("BEGIN_TYPE_ID");
					vBid = rSet.getString("BEGIN_ID");
					vEtypeId = rSet.getInt("END_TYPE_ID");
					vEid = rSet.getString("END_ID");
					rSet.close();
					
				if (vBtypeId == 302) {
						String vSql = new StringBuffer()
								.append(
				"SELECT C.STATION_ID ")
								.append(
				" FROM RME_RACK A, RME_BAY B, SPC_ROOM C ")
								.append(" WHERE A.RACK_ID='").append(
						escapeSql(vBid)).append("' ").append(
				" AND A.BAY_ID=B.BAY_ID ")
								.append(
				" AND B.POSIT_ID=C.ROOM_ID ").append(
				" AND A.DELETE_STATE='0' ").append(
				" AND B.DELETE_STATE='0' ").append(
				" AND C.DELETE_STATE='0'")
								.toString();
						rSet = null;
						rSet = vDAO.executeQuery(vSql);
						if (rSet.next()) {
							String vStationID;
							vStationID = rSet.getString("STATION_ID");
							rSet.close();
							rSet = null;
							// 同时更新关联分纤箱所在站的ID值
							for (int i = 2; i < (vResList.size() / 2); i++) {
								// Only pairs from index 2 onward are visited, so the first two
								// type/ID pairs in vResList never get a station update here. For
								// example, 10 entries give pairs 2 to 4, which are indices 4 to 9.
								int vObjResTypeID = Integer
										.parseInt((String) vResList.get(i * 2));
								String vObjResId = (String) vResList
										.get(i * 2 + 1);
								if (vObjResTypeID == 803) {
									vSBSql.setLength(0);
									vSBSql
											.append(
									"UPDATE CBL_CONNECT_BOX ")
											.append(
									"SET STATION_ID='").append(
													escapeSql(vStationID)).append("' ")
											.append(
									"WHERE CNT_BOX_ID='").append(
													escapeSql(vObjResId)).append(
													"' ")
											.append(
									"AND DELETE_STATE='0'");
									vDAO.executeUpdate(vSBSql.toString());									
								}
							}

						} else {
							// If the rack has no live station, nothing is updated and nothing is
							// renamed.
							rSet.close();
							return "";
						}
					} else if (vBtypeId == 803) {
						// A端为分纤箱时，将B端接头盒挂到该分纤箱下
						vSBSql.setLength(0);
						vSBSql.append("UPDATE CBL_JNT_BOX ").append(
				"SET PARENT_TYPE=803,")
								.append("CNT_BOX_ID='").append(escapeSql(vBid)).append(
										"' ").append("WHERE JNT_BOX_ID='")
								.append(escapeSql(vEid)).append("' ")
								.append("AND DELETE_STATE='0'");
						
						vDAO.executeUpdate(vSBSql.toString());
						
					} 
					else {		
									
						return "";
					}
				} else {//无电缆段的信息
					rSet.close();
					return "";
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				// cleanUp runs on every exit from this block, including the early returns of "".
				vDAO.cleanUp();
			}
		} else if (vResTypeID == 804) {
			vDAO = new SimpleDAO();
			try {
				StringBuffer vSBSql = new StringBuffer();
				vSBSql.append("SELECT BEGIN_ID ").append(
				" FROM CBL_CABLE_SECT ").append(
				" WHERE END_ID='").append(escapeSql(vResID)).append(
				"' ").append(
				" AND BEGIN_TYPE_ID=803 ").append(
				" AND DELETE_STATE='0'");

				// If several sections start at a connect box, the loop keeps the BEGIN_ID of the
				// last row read. If no row is found, vInParam stays null and the joint box is not
				// updated.
				vInParam = null;
				rSet = vDAO.executeQuery(vSBSql.toString());
				while (rSet.next()) {
					vInParam = rSet.getString("BEGIN_ID");
				}
				rSet.close();
				rSet = null;
				// 将接头盒挂到A端分纤箱下
				if (vInParam != null) {
					vSBSql.setLength(0);
					vSBSql.append("UPDATE CBL_JNT_BOX ").append(
							"SET PARENT_TYPE=803,").append("CNT_BOX_ID='")
							.append(escapeSql(vInParam)).append("' ").append(
									"WHERE JNT_BOX_ID='").append(escapeSql(vResID))
							.append("' ").append("AND DELETE_STATE='0'");
					
					vDAO.executeUpdate(vSBSql.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				vDAO.cleanUp();
			}
		} else {
			return "";
		}

		//调用重命名
		ReNameAllRes vAction = null;
		DOMDataBusImpl vDataBus = null;
		// Reset because the 804 branch used vInParam to hold the BEGIN_ID.
		vInParam = null;
		vOutParam = null;
		if (vResTypeID == 801) {
			// Renaming starts from the end device. A connect box end with a 302 begin renames
			// along the 803 path, and a joint box end renames along the 804 path. Any other
			// combination returns "", but the updates above have already run by then.
			if (vBtypeId == 302 && vEtypeId == 803) {
				vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\""
						+ vEid
						+ "\"/></objectinfo><resrelationpath>"
						+ "<path restypeid=\"803\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>"
						+ "</path>"
						+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>" + "</path>" + "</path>" + "</path>"
						+ "</resrelationpath>";
			} else if (vEtypeId == 804) {
				vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
						+ vEid
						+ "\"/></objectinfo><resrelationpath>"
						+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>" + "</path>" + "</path>"
						+ "</resrelationpath>";
			} else {
				return "";
			}
		} else if (vResTypeID == 804) {
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
					+ vResID
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
					+ "</path>" + "</path>" + "</path>"
					+ "</resrelationpath>";
		}
		Debug.println("rename path:" + vInParam);
		vAction = new ReNameAllRes();
		vDataBus = new DOMDataBusImpl(vInParam);
		vAction.init(vDataBus, null, null);
		vAction.processBuiz();
		vOutParam = vDataBus.outputToXML();
		Debug.println("output xml is:" + vOutParam);

		return vOutParam;
	}

	/**
	 * 调割接，割接后信息筛选
	 * 
	 * @param vBatchNo
	 *            割接批次号
	 * @param vResTypeID
	 *            资源类型
	 * @param vResID
	 *            资源ID
	 * @return 刷新比对信息列表
	 */
	public ArrayList refreshRelateRes(String vBatchNo, int vResTypeID,
			String vResID) throws AppException {
		ArrayList vResList = null;
		//	返回信息列表
		ArrayList vReturnList = new ArrayList();
		//查询出的关联信息
		ResultSet rSet = null;
		CutOverRefreshDAO vDAO = new CutOverRefreshDAO();
		// This runs first for every resource type, even when the method later returns an empty
		// list.
		vDAO.commitRefreshComp(vBatchNo);
		
		//先查询出该条资源直接关联的其它资源，按类型、ID依次排列
		vResList = queryAllResForCutOver(Integer.toString(vResTypeID),vResID);
	
		if (vResTypeID == 801) {
			
			SimpleDAO vSimpleDAO = new SimpleDAO();
			try {
				int vBtypeId, vEtypeId;
				String vBid, vEid;
				StringBuffer vSBSql = new StringBuffer();
				vSBSql.append("SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID ").append(" FROM CBL_CABLE_SECT ").append(
						" WHERE DELETE_STATE='0' ").append(" AND CBL_SECT_ID='").append(escapeSql(vResID)).append("'");
				rSet = vSimpleDAO.executeQuery(vSBSql.toString());
				// Only the first matching live section row is used.
				if (rSet.next()) {
					//起终点A端设备类型
					vBtypeId = rSet.getInt("BEGIN_TYPE_ID");
					//起终点A端设备ID
					vBid = rSet.getString("BEGIN_ID");
					//起终点B端设备类型
					vEtypeId = rSet.getInt("END_TYPE_ID");
					//起终点B端设备ID
					vEid = rSet.getString("END_ID");
					rSet.close();

					//A端设备为槽道
					if (vBtypeId == 302) {
						String vSql = new StringBuffer().append("SELECT C.STATION_ID ").append(
								" FROM RME_RACK A, RME_BAY B, SPC_ROOM C ").append(" WHERE A.RACK_ID='").append(escapeSql(vBid))
								.append("' ").append(" AND A.BAY_ID=B.BAY_ID ").append(" AND B.POSIT_ID=C.ROOM_ID ")
								.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
										" AND C.DELETE_STATE='0'").toString();
						rSet = null;
						rSet = vSimpleDAO.executeQuery(vSql);
						// If no live station is found for the rack, the method returns only the
						// entries collected so far. The 804 step and both rename passes are
						// skipped.
						if (rSet.next()) {
							String vStationID;
							vStationID = rSet.getString("STATION_ID");
							rSet.close();
							rSet = null;
							// 同时更新关联分纤箱所在站的ID值
							for (int i = 2; i < (vResList.size() / 2); i++) {
								// As in refreshAllRelateRes, the loop starts at pair 2, so the
								// first two type/ID pairs are skipped.
								int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
								//各个关联资源的ID值
								String vObjResId = (String) vResList.get(i * 2 + 1);
								//如果关联到分纤箱
								if (vObjResTypeID == 803) {
									vSBSql.setLength(0);
									vSBSql.append("UPDATE CBL_CONNECT_BOX  ").append("SET STATION_ID='").append(
											escapeSql(vStationID)).append("' ").append(" WHERE CNT_BOX_ID='").append(escapeSql(vObjResId))
											.append("' ").append(" AND DELETE_STATE='0'");
									vSimpleDAO.executeUpdate(vSBSql.toString());
									// The old value is null because the previous STATION_ID is not
									// read before the update.
									vReturnList.add(new ReconRefreshCompVO(vBatchNo,803,vObjResId,"STATION_ID",null,vStationID));
								}
							}

						} else {
							rSet.close();
							return vReturnList;
						}
					}

					//B端设备类型为804时，按功能开关更新其所属设备
					if (vEtypeId ==804 ){
						// 查询的功能点
						String vFcnQuery = "SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=967";
						// The ACTION of function 967 works as a switch. A missing row or a null
						// value counts as "0", and only the exact text "1" turns it on.
						String vActionSwitch = null;
						rSet = vSimpleDAO.executeQuery(vFcnQuery);
						if( rSet.next() )
							vActionSwitch = rSet.getString("ACTION");
						rSet.close();
						if( vActionSwitch == null ) 
							vActionSwitch = "0";
	
						// 如果开关 = 1 并且光缆段A端是分纤箱
						if (vActionSwitch.equals("1") && vBtypeId == 803) {
							// 找到分纤箱所在站
							String vSqlStationId = "SELECT STATION_ID FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID='" + escapeSql(vBid) + "'";
							// With the switch on, CNT_BOX_ID gets the station of the A end device,
							// not the device ID. If no station is found, an empty string is
							// written.
							String vStationId    = null;
							rSet = vSimpleDAO.executeQuery(vSqlStationId);
							if( rSet.next() ) vStationId = rSet.getString("STATION_ID");
							rSet.close();
							if( vStationId == null )
								vStationId = "";
	
							// 联动修改该跳接的 CNT_BOX_ID 为A端所在站
							vSBSql.setLength(0);
							vSBSql.append("UPDATE CBL_JNT_BOX  ")
										 .append("SET PARENT_TYPE=803,")
										 .append("CNT_BOX_ID='").append(escapeSql(vStationId)).append("' ")
										 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
										 .append(" AND DELETE_STATE='0'");
							vSimpleDAO.executeUpdate(vSBSql.toString());
							vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vStationId));
							vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"803"));
						    }  // 如果光缆段A端是槽道
						    else if (vActionSwitch.equals("1") && vBtypeId == 302 ) {
								// 找到槽道所在站
								String vSqlStationId = "SELECT C.STATION_ID " +
								 "FROM RME_RACK A, RME_BAY B, SPC_ROOM C " +
								 "WHERE A.BAY_ID = B.BAY_ID AND B.POSIT_ID = C.ROOM_ID " +
								 "AND A.RACK_ID='" + escapeSql(vBid) + "'";
	
								// Unlike the station query above, this one does not filter on
								// DELETE_STATE.
								String vStationId    = null;
								rSet = vSimpleDAO.executeQuery(vSqlStationId);
								if( rSet.next() ) vStationId = rSet.getString("STATION_ID");
								rSet.close();
								if( vStationId == null )
									vStationId = "";
	
								// 联动修改该跳接的 CNT_BOX_ID 为A端所在站
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=302,")
											 .append("CNT_BOX_ID='").append(escapeSql(vStationId)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vStationId));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"302"));
							}
							 // 如果没有勾上控制开关
							else if( vBtypeId == 803 ) {
								// If the switch is not "1", CNT_BOX_ID takes the A end device ID
								// itself. A begin type other than 302 or 803 leaves the joint box
								// unchanged.
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=803,")
											 .append("CNT_BOX_ID='").append(escapeSql(vBid)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vBid));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"803"));
						    } else if(vBtypeId == 302) {
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=302,")
											 .append("CNT_BOX_ID='").append(escapeSql(vBid)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vBid));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"302"));
							}
					} 
				} else {//无电缆段的信息
					rSet.close();
					return vReturnList; 
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				vSimpleDAO.cleanUp();
			}
		} else if (vResTypeID != 804) {
			return vReturnList;
		}

			//首先处理除电缆段(801)以外的对象
			for (int i = 0; i < vResList.size() / 2; i++) {
				// vResList holds type,ID pairs. An odd trailing entry is ignored because of
				// size()/2. Non-801 resources are all renamed before any other cable section.
				int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
				//各个关联资源的ID值
				String vObjResId = (String) vResList.get(i * 2 + 1);
				//除电缆段以外
				if (vObjResTypeID != 801) {
					vReturnList.addAll(refreshSingleRes(vBatchNo, vObjResTypeID,vObjResId));
				}
			}
			
			//最后处理其它电缆段
			for (int i = 0; i < vResList.size() / 2; i++) {
				int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
				//各个关联资源的ID值
				String vObjResId = (String) vResList.get(i * 2 + 1);
				// vResID must not be null here, or equals throws NullPointerException.
				if (vObjResTypeID == 801) {//跳过割接的电缆段本身
					if( !vResID.equals( vObjResId ) )
						vReturnList.addAll(refreshSingleRes(vBatchNo, vObjResTypeID,vObjResId));
				}
			}		

		return vReturnList;
	}

	/**
	 * 割接后对象信息
	 * 
	 * @param vBatchNo
	 *            资源批次割接表割接批次No
	 * @param vResTypeId
	 *            资源数据表需割接资源类型
	 * @param vResId
	 *            资源数据表需割接资源ID
	 */
	public ArrayList refreshSingleRes(String vBatchNo, int vResTypeId, String vResId) {
		String vInParam = null;
		String vOutParam =null;
		ArrayList vReturnList = new ArrayList();
		// Only 302, 801, 803 and 804 have a rename path. Other types return an empty list without
		// calling the rename.
		switch (vResTypeId) {
		case 302:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"302\" name=\"\" isdisplay=\"1\">"
					+ "</path>" + "</resrelationpath>";
			break;
		case 801:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"801\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"801\" name=\"\" isdisplay=\"1\">"
					+ "</path>"
					+ "</resrelationpath>";
			break;
		case 803:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"803\" name=\"\" isdisplay=\"1\">"
					+ "</path>"
					+ "</resrelationpath>";
			break;
		case 804:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
					+ "</path>" + "</resrelationpath>";
			break;
		default:
			return vReturnList;
		}

		//调用自动重命名的接口
		Debug.println("rename path:" + vInParam);
		ReNameAllRes vAction = new ReNameAllRes();
		try {
			DOMDataBusImpl vDataBus = new DOMDataBusImpl(vInParam);

			vAction.init(vDataBus, null, null);
			vAction.processBuiz();
			vOutParam = vDataBus.outputToXML();
			Debug.println("output xml is:" + vOutParam);

			// The expected reply is root > output > one wrapper > records > field elements with
			// fieldName, oldValue and newValue. Each field becomes one ReconRefreshCompVO tagged
			// with this batch, type and ID.
			Element vElmtRoot = vDataBus.getDOM().getDocumentElement();
			Element vElmtOutput = XMLDocUtils.getChild(vElmtRoot, "output", false);
			Node vElmt = vElmtOutput.getFirstChild();

			NodeList vNodeList = vElmt.getChildNodes();
			for (int i = 0; i < vNodeList.getLength(); i++) {
				NodeList vRCList = vNodeList.item(i).getChildNodes();
				for (int j = 0; j < vRCList.getLength(); j++) {
					Element vFld = (Element) vRCList.item(j);
					vReturnList.add( new ReconRefreshCompVO( vBatchNo, vResTypeId,vResId,vFld.getAttribute("fieldName"),vFld.getAttribute("oldValue"),vFld.getAttribute("newValue")) );
				}
			}
			return vReturnList;
		} catch (Exception e) {
			e.printStackTrace();
			return vReturnList;
		}
	}

	/**
	 * Doubles single quotes so values stay inside '...' literals; for example, A'1 becomes A''1.
	 * Null stays null, which StringBuffer.append writes as the text null.
	 */
	private static String escapeSql(String vValue) {
		return vValue == null ? null : vValue.replace("'", "''");
	}

}

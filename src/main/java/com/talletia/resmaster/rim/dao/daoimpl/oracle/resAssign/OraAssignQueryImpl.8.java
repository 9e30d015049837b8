package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeRoute;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Oracle implementation of the assignment query DAO: code routes,
 * static integrity figures and service region trees.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
		AssignQueryDAO {

	/** 查询号码路由图
	 * @param vo QueryVO
	 * @param page DataPaging
	 * @param returnVO ReturnInfoVO
	 * @return Collection
	 */
	public Collection qryCodeRoute(QueryVO vo, DataPaging page, ReturnInfoVO returnVO) {
		Connection connection = null;
		PreparedStatement selectStatement = null;
		ResultSet resultSet = null;

		PreparedStatement statement2 = null;
		ResultSet rs2 = null;
		StringBuffer sql = new StringBuffer();
		Collection result = new ArrayList();

		if(returnVO==null){ returnVO = new ReturnInfoVO(); }

		try {

			if (vo.getAreaCode()==null || vo.getAreaCode().length()==0) {
				throw new Exception("区号不能为空");
			}
			if (vo.getCodeName() == null || vo.getCodeName().length()==0) {
				throw new Exception("电话号码不能为空");
			}

			sql.append("select distinct a.CODE_NAME,");
			sql.append("c.REGIONCODE, e.ACCESS_ID ");
			sql.append("from CODE_RES a, CODE_HEAD b, CODE_REGIONCODE c, ");
			sql.append(" ASN_RES_LINK d, ASN_ACCESS e ");
			// Placeholder order is 1 = area code and 2 = number prefix. The paging bounds bind to
			// 3 and 4, so the wrapped SQL must keep these first.
			sql.append("where c.REGIONCODE=? ");
			sql.append("and a.CODE_NAME like ? ");
			sql.append("and a.CODE_HEAD_ID=b.CODE_HEAD_ID ");
			sql.append("and a.OPR_STATE_ID=170003 ");
			sql.append("and b.REGIONCODE_ID=c.REGIONCODE_ID ");
			sql.append("and d.RES_ID=a.CODE_ID ");
			sql.append("and d.LINK_ID=e.LINK_ID ");
			sql.append("and d.res_type_id=6000 ");
			sql.append("and a.delete_state='0' ");
			sql.append("and b.delete_state='0' ");
			sql.append("and c.delete_state='0' ");
			sql.append("and d.delete_state='0' ");
			sql.append("and e.delete_state='0' ");
			sql.append("and exists (");
			sql.append("select 1 from ASN_PROD_RES_RELA f ");
			sql.append("where f.access_id=e.access_id ");
			sql.append("and f.delete_state='0') ");

			connection = createConnection();
			if (page.isIsGetRecordCount()) {
				// 获取记录集总数
				selectStatement = connection.prepareStatement(page.getCountSql(sql.toString()));
				selectStatement.setString(1, vo.getAreaCode());
				// The entered number gets a trailing "%", so every number starting with it
				// matches.
				selectStatement.setString(2, new StringBuffer().append(vo.getCodeName()).append("%").toString());
				resultSet = selectStatement.executeQuery();
				if (resultSet.next()) {
					// The count query must label its column "count", or this lookup fails.
					int number = resultSet.getInt("count");
					// An empty match stops the whole query with a message. The caller gets an
					// empty collection and flag -1.
					if (number == 0) {
						throw new Exception("没有符合条件的记录");
					}
					returnVO.setIRecordCount(number);
				}
				cleanUp(null, null,selectStatement, resultSet);
			}

			// 执行分页查询语句
			selectStatement = connection.prepareStatement(page.getQrySql(sql.toString()));
			selectStatement.setString(1, vo.getAreaCode());
			selectStatement.setString(2, new StringBuffer().append(vo.getCodeName()).append("%").toString());
			if (page.isPagingSuccess()) {
				selectStatement.setInt(3, page.getBeginRow());
				selectStatement.setInt(4, page.getEndRow());
			}

			resultSet = selectStatement.executeQuery();
			String isIntegrity = "否";

			int i = 0;
			resultSet = selectStatement.executeQuery();
			while (resultSet.next()) {
				VOqryCodeRoute tempVO = new VOqryCodeRoute();
				tempVO.setCodeName(resultSet.getString("CODE_NAME"));
				tempVO.setRegionNo(resultSet.getString("REGIONCODE"));
				tempVO.setRtnVO(returnVO);

				String s = "";
				String accessId = resultSet.getString("ACCESS_ID");
				StringBuffer sql2 = new StringBuffer();
				sql2.append("select distinct b.layer,");
				sql2.append("b.res_type_id,b.parent_res_id,b.parent_res_type_id, b.res_id ");
				sql2.append("from asn_access a, asn_res_link b ");
				sql2.append("where a.link_id=b.link_id and a.access_id=? ");
				sql2.append("and a.delete_state='0' and b.delete_state='0' ");
				// Rows come in ascending layer order, and every multi-part field below prepends
				// the new value. For example, main line names A at layer 1 and B at layer 2 end up
				// as "B||A".
				sql2.append("order by b.layer ");
				statement2 = connection.prepareStatement(sql2.toString());
				statement2.setString(1, accessId);

				rs2 = statement2.executeQuery();

				// Flags, counters and the integrity mark are reset for each route row, so one
				// route's parts never carry into the next.
				isIntegrity = "否";
				int codeNameFlag=0,codePortFlag=0,jntBoxFlag=0,
					horiTermFlag=0,mainLineFlag=0;//路由完整性各部分标志
				int a = 0, b = 0, c = 0, d = 0;
				String conBox1_layer = "", conBox2_layer = "";
				int conBoxCount = 0;
				while (rs2.next()) {
					int resTypeId = rs2.getInt("res_type_id");
					String resId = rs2.getString("res_id");
					int parentResTypeId = rs2.getInt("parent_res_type_id");
					String parentResId = rs2.getString("parent_res_id");
					// Helpers report failure only through the shared returnVO, so the flag is
					// checked right after each call.
					int i1 = judge_res_type(connection,resTypeId,resId,parentResTypeId,returnVO);
					if(returnVO.getIReturnFlag() == -1){
						throw new Exception(returnVO.getRtnMessage());
					}

					ResVO parentResVO = new ResVO();
					ResVO resVO = new ResVO();

					resVO = qryResInfo(connection,resTypeId, resId,returnVO);
					if(returnVO.getIReturnFlag() == -1){
						throw new Exception(returnVO.getRtnMessage());
					}

					switch (i1) {
						case 1:
						codeNameFlag = 1;
						tempVO.setCodeName(resVO.getResName());
						break;
						case 2:
						codePortFlag = 1;
						tempVO.setPortNo(resVO.getResNo());
						// The parent of a port is always looked up as type 20101, whatever
						// parentResTypeId says.
						parentResVO = qryResInfo(connection,20101, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new DAOException(returnVO.getRtnMessage());
						}
						tempVO.setStationName(parentResVO.getResName());
						break;
						case 3:
						horiTermFlag = 1;
						tempVO.setHoriTermNo(resVO.getResNo());
						tempVO.setHoriTermSeq(resVO.getResName());
						break;
						case 4:
						tempVO.setVertiTermNo(resVO.getResNo());
						tempVO.setVertiTermSeq(resVO.getResName());
						break;
						case 5:
						case 10:
						mainLineFlag = 1;
						parentResVO = qryResInfo(connection,parentResTypeId, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new Exception(returnVO.getRtnMessage());
						}
						if (tempVO.getMainLineNo()!=null && tempVO.getMainLineNo()!="") {
 							// An empty parent number is kept as "-1" so the number list stays the
 							// same length as the sequence list. For example, with "L1" already set
 							// and an empty parent, the result is "-1||L1".
 							if (parentResVO.getResNo() == null||parentResVO.getResNo().compareTo("")==0) {
								tempVO.setMainLineNo(new StringBuffer().append("-1||").append(tempVO.getMainLineNo()).toString());
							} else {
								tempVO.setMainLineNo(new StringBuffer().append(parentResVO.getResNo()).append("||")
										.append(tempVO.getMainLineNo()).toString());
							}
						} else {
							if (resVO.getResNo() == null||resVO.getResNo().compareTo("")==0) {
								tempVO.setMainLineNo("");
							} else {
								tempVO.setMainLineNo(parentResVO.getResNo());
							}
						}
						if (tempVO.getMainLineSeq() != null && tempVO.getMainLineSeq() != "") {
							if (resVO.getResName() == null||resVO.getResName().compareTo("")==0) {
								tempVO.setMainLineSeq(new StringBuffer().append("-1||").append(tempVO.getMainLineSeq()).toString());
							} else {
								tempVO.setMainLineSeq(new StringBuffer().append(resVO.getResName()).append("||")
										.append(tempVO.getMainLineSeq()).toString());
							}
						} else {
							if (resVO.getResName() == null||resVO.getResName().compareTo("")==0) {
								tempVO.setMainLineSeq("");
							} else {
								tempVO.setMainLineSeq(resVO.getResName());
							}
						}
						break;
						case 6:
						conBoxCount++;

						// Connection box terminals alternate by occurrence within one route. Odd
						// hits (1st, 3rd, ...) go to the down side and even hits to the up side,
						// so with four box entries, 1 and 3 are down and 2 and 4 are up.
						if (conBoxCount % 2 == 1) {
					        if(isSpaceOrNull(tempVO.getConBoxDownTermNo())) {
					        	tempVO.setConBoxDownTermNo(resVO.getResNo());
					        	tempVO.setConBoxDownTermSeq(resVO.getResName());
					        }else{
					        	tempVO.setConBoxDownTermNo(new StringBuffer().append(resVO.getResNo()).append("||").
					        			append(tempVO.getConBoxDownTermNo()).toString());
					        	tempVO.setConBoxDownTermSeq(new StringBuffer().append(resVO.getResName()).append("||")
					        			.append(tempVO.getConBoxDownTermSeq()).toString());
					        }
						}
						else{
							if(isSpaceOrNull(tempVO.getConBoxUpTermNo())){
								tempVO.setConBoxUpTermNo(resVO.getResNo());
								tempVO.setConBoxUpTermSeq(resVO.getResName());
							}else{
								tempVO.setConBoxUpTermNo(new StringBuffer().append(resVO.getResNo()).append("||")
					        			.append(tempVO.getConBoxUpTermNo()).toString());
								tempVO.setConBoxUpTermSeq(new StringBuffer().append(resVO.getResName()).append("||")
					        			.append(tempVO.getConBoxUpTermSeq()).toString());
							}
						}

						break;
						case 7:
						case 8:
						parentResVO = qryResInfo(connection,parentResTypeId, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new Exception(returnVO.getRtnMessage());
						}
						if (tempVO.getDetailLineNo() != null && tempVO.getDetailLineNo() != "") {

							if (parentResVO.getResNo() == null || parentResVO.getResNo().compareTo("")==0) {
								tempVO.setDetailLineNo(new StringBuffer().append("-1||").append(tempVO.getDetailLineNo()).toString());
							} else {
								tempVO.setDetailLineNo(new StringBuffer().append(parentResVO.getResNo()).append("||").append(
								                tempVO.getDetailLineNo()).toString());
							}

						} else {
							if (parentResVO.getResNo() == null || parentResVO.getResNo().compareTo("")==0) {
								tempVO.setDetailLineNo("");
							} else {
								tempVO.setDetailLineNo(parentResVO.getResNo());
							}
						}

						if (tempVO.getDetailLineSeq() != null && tempVO.getDetailLineSeq() != "") {

							if (resVO.getResName() == null || resVO.getResName().compareTo("")==0) {
								tempVO.setDetailLineSeq(new StringBuffer().append("-1||").append(tempVO.getDetailLineSeq()).toString());
							} else {
								tempVO.setDetailLineSeq(new StringBuffer().append(resVO.getResName()).append("||")
										.append(tempVO.getDetailLineSeq()).toString());
							}
						} else {
							if (resVO.getResName() == null || resVO.getResName().compareTo("")==0) {
								tempVO.setDetailLineSeq("");
							} else {
								tempVO.setDetailLineSeq(resVO.getResName());
							}
						}

						break;
						case 9:
							tempVO.setJntBoxTermNo(resVO.getResNo());
							jntBoxFlag = 1; //接头盒标志
						break;
						default:
						break;
					}
				}
				// The per-row statement is closed before the next row reuses the variable. The
				// finally block closes it again if the loop exits early.
				cleanUp(null, null,statement2, rs2);
				// Each flag is 0 or 1, so a sum of 5 means code, port, horizontal terminal, main
				// line and joint box were all found. Vertical terminals, connection boxes and
				// detail lines never count toward integrity.
				if(codeNameFlag+codePortFlag+horiTermFlag+mainLineFlag+jntBoxFlag==5)
					isIntegrity = "是";

				tempVO.setIsIntegrity(isIntegrity);
				result.add(tempVO);
			}

		} catch (SQLException se) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(se.getMessage());
			returnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(returnVO.getErrorFunName()).toString());
			se.printStackTrace();
		} catch (Exception ex) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			returnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(returnVO.getErrorFunName()).toString());
			ex.printStackTrace();
		} finally {
			cleanUp(connection, null,selectStatement, resultSet);
			cleanUp(null, null,statement2, rs2);
		}

		return result;

	}

	/**
	 * @param regionCodeflag:号码前缀,为空时不按前缀过滤
	 * @param regionCode:区号
	 * @param isNeedRoute:判断是否需要验证路由
	 */
	private int staticCodeNum(String regionCodeflag,String regionCode,Connection connection,int isNeedRoute,ReturnInfoVO returnVO){
		// isNeedRoute picks the join depth. 1 counts numbers in the region. 2 also requires a link
		// of type '14' to an access with a product relation. 3 further requires an access of type
		// '3' whose link has parent type '302' and is_conjunction '0'. Any other value fails.
		int count = 0;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try{
			StringBuffer sql = new StringBuffer();
			sql.append("select count(a.code_name) as code_count ");
			switch(isNeedRoute){
				case 1:
				sql.append("from code_res a, code_head b, code_regioncode c ");
				break;
				case 2:
				sql.append("from code_res a, code_head b, code_regioncode c,asn_res_link d, ");
				sql.append("asn_access e, asn_prod_res_rela f ");
				break;
				case 3:
				sql.append("from code_res a, code_head b, code_regioncode c,asn_res_link d, ");
				sql.append("asn_access e, asn_prod_res_rela f, asn_access g, asn_res_link h ");
				break;
				default:
				throw new DAOException("不支持的统计类型");
			}

			sql.append("where 1=1 ");

			// Oracle treats a substr start of 0 as 1, so this compares the first N characters of
			// the number with the prefix, where N is the prefix length. For example, prefix "868"
			// gives substr(a.code_name,0,3).
			if(regionCodeflag != null && regionCodeflag.compareTo("")!=0)
				sql.append(new StringBuffer().append("and substr(a.code_name,0,").append(regionCodeflag.length()).append(")= ? ").toString());

			sql.append("and c.regioncode=? ");
			sql.append("and a.code_head_id=b.code_head_id ");
			sql.append("and b.regioncode_id=c.regioncode_id ");

			if(isNeedRoute >= 2){
				sql.append("and a.code_id=d.res_id ");
				sql.append("and d.link_type_id='14' ");
				sql.append("and d.link_id=e.link_id ");
				sql.append("and e.access_id=f.access_id ");
				sql.append("and d.delete_state='0' ");
				sql.append("and e.delete_state='0' ");
				sql.append("and f.delete_state='0' ");
			}

			if(isNeedRoute == 3){
				sql.append("and e.access_id=g.access_id ");
				sql.append("and g.access_type='3' ");
				sql.append("and g.link_id=h.link_id ");
				sql.append("and h.parent_res_type_id='302' and h.is_conjunction='0' ");
			}


			statement = connection.prepareStatement(sql.toString());

			// Placeholder positions depend on whether the prefix clause was added, so this test
			// must stay identical to the one that builds the clause.
			if(regionCodeflag != null && regionCodeflag.compareTo("")!=0){
				statement.setString(1,regionCodeflag);
				statement.setString(2,regionCode);
			}
			else{
				statement.setString(1,regionCode);
			}
			resultSet = statement.executeQuery();
			if(resultSet.next()){
				count = resultSet.getInt("code_count");
			}
		}catch(DAOException ex){
			returnVO.setErrorFunName("staticCodeNum");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnVO.setErrorFunName("staticCodeNum");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(null,null,statement,resultSet);
		}
		// Returns 0 on any error, so callers must read returnVO's flag to tell an error from an
		// empty count.
		return count;
	}
	/**
	 * 号码资源建模统计
	 * @param regionCodeFlag:号码前缀,为空时不按前缀过滤
	 * @param regionCode:区号
	 */
	public ResVO staticIntegrity(String regionCodeFlag,String regionCode,ReturnInfoVO returnVO){
		ResVO resVO = new ResVO();
		Connection connection = null;
		try{
			connection = createConnection();
			// staticCodeNum never throws, so its flag is checked after each call before the next
			// one runs.
			double toatalNum = staticCodeNum(regionCodeFlag,regionCode,connection,2,returnVO);
			if(returnVO.getIReturnFlag()==-1){
				throw new DAOException(returnVO.getRtnMessage());
			}
			double modelNum = staticCodeNum(regionCodeFlag,regionCode,connection,3,returnVO);
			if(returnVO.getIReturnFlag()==-1){
				throw new DAOException(returnVO.getRtnMessage());
			}
			// Without routed numbers the rate stays 0 instead of dividing by zero. For example, 37
			// of 120 gives 30.833..., shown as "30.83%". NumberFormat follows the default locale
			// and rounds half-even.
			double rate = 0;
			if(toatalNum != 0){
				rate = modelNum/toatalNum*100;
			}
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);// 设置保留小数四舍五入的位数=2
			// String.valueOf on a double yields forms like "120.0". resName carries the total and
			// resNo the modelled count.
			resVO.setResName(String.valueOf(toatalNum));
			resVO.setResNo(String.valueOf(modelNum));
			resVO.setRate(new StringBuffer().append(numberFormat.format(rate)).append("%").toString());
		}catch(DAOException ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(Exception ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(connection,null,null,null);
		}
		return resVO;
	}

	/**
	 * 将传入的ServiceRegionVO递归编码成xml
	 * @param serviceRegionVO ServiceRegionVO
	 * @param document Document
	 * @param element Element
	 * @throws Exception
	 */
	public void encode(ServiceRegionVO serviceRegionVO, Document document, Element element)
		throws Exception{
		// Depth-first: each VO becomes an item element, and its children are nested inside it in
		// list order.
		Element item = document.createElement("item");
		item.setAttribute("id", serviceRegionVO.getRegionId());
		item.setAttribute("no", serviceRegionVO.getRegionNo());
		item.setAttribute("name", serviceRegionVO.getRegionName());
		item.setAttribute("flag", serviceRegionVO.getFlag());
		element.appendChild(item);

		ArrayList childList = serviceRegionVO.getChildList();
		if(childList != null)
			if(childList.size() > 0){
				for (int i = 0; i < childList.size(); i++) {
					encode((ServiceRegionVO)childList.get(i), document, item);
				}
			}
	}

	/**
	 * 根据传入的regionNo,递归生成ServiceRegionVO
	 * @param regionNo String
	 * @return ServiceRegionVO
	 * @throws Exception
	 */
	private ServiceRegionVO qryRegionInfo(String regionNo,ReturnInfoVO returnVO) throws Exception{
		// Returns null when no live region matches regionNo. This connection stays open while
		// qryServiceRegion opens its own, so two are held at once.
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		ServiceRegionVO serviceRegionVO = null;
		try{
			connection = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select a.region_id id,a.region_no no,a.region_name name ");
			sql.append("from spc_region a where a.region_no=? ");
			sql.append("and a.delete_state='0' ");
			statement = connection.prepareStatement(sql.toString());
			statement.setString(1, regionNo);
			rs = statement.executeQuery();
			if(rs.next()){
				serviceRegionVO = new ServiceRegionVO();
				serviceRegionVO.setRegionId((String)rs.getString("id"));
				serviceRegionVO.setRegionNo((String)rs.getString("no"));
				serviceRegionVO.setRegionName((String)rs.getString("name"));
				// Flag "0" marks the region itself and "1" marks its service regions, so the XML
				// can tell them apart.
				serviceRegionVO.setFlag("0");
				qryServiceRegion(serviceRegionVO,returnVO);
				qryChildServiceRegion(serviceRegionVO,returnVO);
			}
		}catch(DAOException ex){
			ex.printStackTrace();
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(SQLException sqlex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer().append("qryRegionInfo error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}finally{
			cleanUp(connection,null,statement,rs);
		}

		return serviceRegionVO;
	}

	/**
	 * 递归生成ServiceRegionVO
	 * @param serviceRegionVO ServiceRegionVO
	 * @throws Exception
	 */
	private void qryServiceRegion(ServiceRegionVO serviceRegionVO,ReturnInfoVO returnVO) throws Exception{
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		// New rows are appended to any existing child list, so calling this twice for the same VO
		// adds the rows twice.
		ArrayList childList = serviceRegionVO.getChildList();
		if(childList==null)
			childList = new ArrayList();
		try{
			connection = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select a.service_region_id id,a.service_region_no no,a.service_region_name name ");
			sql.append("from spc_service_region a,spc_region b where b.region_no=? ");
			sql.append("and a.region_id=b.region_id and a.delete_state='0' ");
			// Children are listed by descending service region id.
			sql.append(" and b.delete_state='0' order by a.service_region_id desc");
			statement = connection.prepareStatement(sql.toString());
			statement.setString(1, serviceRegionVO.getRegionNo());
			rs = statement.executeQuery();
			ServiceRegionVO tempVO = null;
			while(rs.next()){
				tempVO = new ServiceRegionVO();
				tempVO.setRegionId((String)rs.getString("id"));
				tempVO.setRegionNo((String)rs.getString("no"));
				tempVO.setRegionName((String)rs.getString("name"));
				tempVO.setFlag("1");
				childList.add(tempVO);
			}
			serviceRegionVO.setChildList(childList);
		}catch(DAOException ex){
			ex.printStackTrace();
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(SQLException sqlex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer().append("qryServiceRegion error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}finally{
			cleanUp(connection,null,statement,rs);
		}
	}
}

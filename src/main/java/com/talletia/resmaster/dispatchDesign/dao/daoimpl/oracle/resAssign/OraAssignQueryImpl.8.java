package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeRoute;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OraAssignQueryImpl extends OracleDAOFactory implements
		AssignQueryDAO {

	/**
	 * 查询电话号码路由，root节点为指定区号的代维CodeRegion
	 */
	public Collection qryCodeRoute(QueryVO qryVO,DataPaging dp,ReturnInfoVO rtnVO){
		Connection conn = null ;
		PreparedStatement statement = null;
		ResultSet rs = null ;
		PreparedStatement statement_gd = null ;
		ResultSet rs_gd = null;
		StringBuffer sb = null;
		Collection r = new ArrayList();

		// Without a caller-supplied rtnVO, errors are recorded on a local object the caller never
		// sees. Failures are never thrown to the caller.
		if(rtnVO==null){
			rtnVO = new ReturnInfoVO();
		}		
		
		try {
			// Both area code and code name are required. Missing ones end in the catch with flag
			// -1 and an empty result.
			if(qryVO.getAreaCode()==null||"".equals(qryVO.getAreaCode())){
				throw new Exception("区号不能为空");
			}
			if(qryVO.getCodeName()==null||"".equals(qryVO.getCodeName())){
				throw new Exception("电话号码不能为空");
			}	
			sb = new StringBuffer();
			
			sb.append("select a.CODE_NAME, b.CODE_HEAD_NAME, b.SUPER_HEAD_ID, ");
			sb.append("c.REGIONCODE, f.ACCESS_ID ");
			sb.append("from CODE_RES a, CODE_HEAD b, CODE_REGIONCODE c, ");
			sb.append("ASN_RES_REQUEST d, ASN_RES_LINK e, ASN_ACCESS f, ");
			sb.append("ASN_PROD_RES_RELA h ");
			sb.append("where c.REGIONCODE=? ");
			sb.append("and a.CODE_NAME like ? ");
			sb.append("and a.CODE_HEAD_ID=b.CODE_HEAD_ID and b.REGIONCODE_ID=c.REGIONCODE_ID ");
			sb.append("and e.RES_ID=a.CODE_ID and f.ACCESS_TYPE='1' ");
			sb.append("and e.LINK_ID=f.LINK_ID and f.ACCESS_ID=d.ACCESS_ID ");
			sb.append("and d.ACCESS_ID=h.ACCESS_ID and h.DELETE_STATE='0' ");
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and c.delete_state='0' and d.delete_state='0' ");
			sb.append("and e.delete_state='0' and f.DELETE_STATE='0' ");
			conn = this.createConnection();
			int i=0;
			
			/*总记录数*/
			if(dp.isIsGetRecordCount())
			{
				// The count SQL reuses the same two bind positions and must expose a column named
				// "count". A count of zero is reported as an error, not as an empty result.
				statement = conn.prepareStatement(dp.getCountSql(sb.toString()));
				statement.setString(1, qryVO.getAreaCode());
				// The code name is matched as a prefix, e.g. "8812" matches "88123456". Any % or _
				// it contains also acts as a wildcard.
				statement.setString(2, new StringBuffer().append(qryVO.getCodeName()).append("%").toString());
				rs = statement.executeQuery();
				if(rs.next())
				{
					int cou = rs.getInt("count");
					if(cou==0){
						throw new Exception("没有符合条件的记录");
					}else
					rtnVO.setIRecordCount(cou);
				}
			}
			
			/*根据条件查询 并取 业务代维CodeRegion*/
			statement = conn.prepareStatement(
					dp.getQrySql(sb.toString()));
			statement.setString(1,qryVO.getAreaCode());
			statement.setString(2, new StringBuffer().append(qryVO.getCodeName()).append("%").toString());
			// Positions 3 and 4 are bound only when paging succeeded, so the SQL from getQrySql
			// must contain those placeholders exactly then.
			if(dp.isPagingSuccess()){
				statement.setInt(3, dp.getBeginRow());
				statement.setInt(4, dp.getEndRow());
			}			
			
			rs = statement.executeQuery();

			String sw = "";
			int editSw=0;
			while (rs.next()) {
				String gdSw = "";
				VOqryCodeRoute voqryCodeRoute = new VOqryCodeRoute();
				voqryCodeRoute.setCodeName(rs.getString("CODE_NAME"));
				voqryCodeRoute.setRegionNo(rs.getString("REGIONCODE"));
				voqryCodeRoute.setRtnVO(rtnVO);
				String lastSetType="";
				String lastSetResid="";
				int layer=0;
				
				String access_id = rs.getString("ACCESS_ID");
				/*查找该接入下绑定的各资源*/
				sb = new StringBuffer();
				sb.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
				sb.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
				sb.append("from asn_access a, asn_res_link b ");
				sb.append("where a.link_id=b.link_id and a.access_id=? ");
				sb.append("and a.delete_state='0' and b.delete_state='0' ");
				sb.append("and (a.access_type=? or access_type=?) ");
				// Rows come sorted by access_type and then by layer, so all type "2" rows come
				// before type "3" rows. The station name is first taken from the type "2" port's
				// parent (gdSw), and the 20102 lookup only fills it when that is empty. The
				// lastSetType state also depends on this layer order.
				sb.append("order by a.access_type, b.layer ");
				
				// One resource query is run per route row, on the same connection.
				statement_gd = conn.prepareStatement(sb.toString());
				
				statement_gd.setString(1, access_id);
				statement_gd.setString(2, "3");
				statement_gd.setString(3, "2");
				rs_gd = statement_gd.executeQuery();
				
				String integrity = "否";
				int itemNum=0;
				while(rs_gd.next()){					
					String types=rs_gd.getString("access_type");
					layer=rs_gd.getInt("layer");
					ResVO res = new ResVO();
					ResVO p_res = new ResVO();
					res = this
							.qryResInfo(conn,rs_gd.getInt("res_type_id"),rs_gd.getString("res_id"),rtnVO);
					
					// qryResInfo reports failure only through rtnVO. Any failure aborts the whole
					// query and returns the routes collected so far.
					if(rtnVO.getIReturnFlag()==-1){
						throw new Exception(rtnVO.getRtnMessage());
					}
					
					//分光器端口
					if(types.compareTo("2")==0){
						// 逻辑层3及以上的资源全部跳过
						if(layer>=3){
							continue;
						}
						if(rs_gd.getInt("res_type_id")==2813&&rs_gd.getInt("parent_res_type_id")==2800){
							voqryCodeRoute.setPortNo(res.getResNo());
							itemNum++;
							p_res = this
							.qryResInfo(conn,20101,rs_gd.getString("parent_res_id"),rtnVO);
							if(rtnVO.getIReturnFlag()==-1){
								throw new DAOException(rtnVO.getRtnMessage());
							}
							voqryCodeRoute.setStationName(p_res.getResName());
							gdSw = p_res.getResName();	
							
							continue;
						}
						//水平套线终端编码
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==302&&layer==2){
							voqryCodeRoute.setHoriTermNo(res.getResNo());
							voqryCodeRoute.setHoriTermSeq(res.getResName());
							itemNum++;
							continue;
						}
					}
					//集分纤线
					if(types.compareTo("3")==0){
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==804){
							voqryCodeRoute.setJntBoxTermNo(res.getResNo());
							lastSetType="3";
							itemNum++;
							continue;
						}else 
						//集分网线
						if(rs_gd.getInt("res_type_id")==802&&rs_gd.getInt("parent_res_type_id")==801){
							// The list this 802/801 line goes into depends on the previous
							// terminal: after a 315/804 ("3") it goes to the detail lists, after a
							// 315/803 ("5") to the main lists. With neither set, the row is
							// ignored.
							if(lastSetType.compareTo("3")==0){	
								p_res=this.qryResInfo(conn, rs_gd.getInt("parent_res_type_id"),rs_gd.getString("parent_res_id"), rtnVO);
								if(rtnVO.getIReturnFlag()==-1){
									throw new Exception(rtnVO.getRtnMessage());
								}
								/*集分纤线终端序列号（详细错线）*/
								if(voqryCodeRoute.getDetailLineNo()!=null&&voqryCodeRoute.getDetailLineNo()!=""){
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										// Lists grow by prepending with "||", e.g. existing "A1"
										// and new "B2" give "B2||A1". An empty value is stored as
										// "-1", so the No and Seq lists each gain one entry per
										// row.
										voqryCodeRoute.setDetailLineNo(new StringBuffer().append(p_res.getResNo()).append("||").append(voqryCodeRoute.getDetailLineNo()).toString());	
									}else{
										voqryCodeRoute.setDetailLineNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getDetailLineNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setDetailLineNo(p_res.getResNo());
									}else{
										voqryCodeRoute.setDetailLineNo("-1");
									}
								}
								/*集分纤线终端编码（错线编码）*/
								if(voqryCodeRoute.getDetailLineSeq()!=null&&voqryCodeRoute.getDetailLineSeq()!=""){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setDetailLineSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getDetailLineSeq()).toString());		
									}else{
										voqryCodeRoute.setDetailLineSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getDetailLineSeq()).toString());
									}
									
								}else{
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setDetailLineSeq(res.getResName());
									}else{
										voqryCodeRoute.setDetailLineSeq("-1");
									}
								}
							}else if(lastSetType.compareTo("5")==0){
							/*集分纤线终端编码（主干编码）*/	
								p_res=this.qryResInfo(conn, rs_gd.getInt("parent_res_type_id"),rs_gd.getString("parent_res_id"), rtnVO);
								if(rtnVO.getIReturnFlag()==-1){
									throw new Exception(rtnVO.getRtnMessage());
								}
								if(voqryCodeRoute.getMainLineNo()!=null&&voqryCodeRoute.getMainLineNo()!=""){
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setMainLineNo(new StringBuffer().append(p_res.getResNo()).append("||").append(voqryCodeRoute.getMainLineNo()).toString());	
									}else{
										voqryCodeRoute.setMainLineNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getMainLineNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setMainLineNo(p_res.getResNo());
									}else{
										voqryCodeRoute.setMainLineNo("-1");
									}
								}
								/*集分纤线终端序列号（主干序列号）*/
								if(voqryCodeRoute.getMainLineSeq()!=null&&voqryCodeRoute.getMainLineSeq()!=""){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setMainLineSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getMainLineSeq()).toString());	
									}else{
										voqryCodeRoute.setMainLineSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getMainLineSeq()).toString());
									}
								}else{

									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setMainLineSeq(res.getResName());
									}else{
										voqryCodeRoute.setMainLineSeq("-1");
									}
								}
							}
						}else 
						//集分网线终端1
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==803){
							// The first 315/803 terminal fills the down terminal and sets
							// lastSetType to "5". Every later one is added to the up terminal
							// lists instead.
							if(lastSetType.compareTo("5")!=0){	
								voqryCodeRoute.setConBoxDownTermNo(res.getResNo());
								voqryCodeRoute.setConBoxDownTermSeq(res.getResName());
								lastSetType="5";
							}else if(lastSetType.compareTo("5")==0){
							/*集网上联线终端1*/	
								if(voqryCodeRoute.getConBoxUpTermNo()!=null&&voqryCodeRoute.getConBoxUpTermNo().compareTo("")!=0){
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append(res.getResNo()).append("||").append(voqryCodeRoute.getConBoxUpTermNo()).toString());	
									}else{
										voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getConBoxUpTermNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermNo(res.getResNo());
									}else{
										voqryCodeRoute.setConBoxUpTermNo("-1");
									}
								}
								if(voqryCodeRoute.getConBoxUpTermSeq()!=null&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("")!=0){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getConBoxUpTermSeq()).toString());	
									}else{
										voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getConBoxUpTermSeq()).toString());
									}
									
								}else{
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermSeq(res.getResName());
									}else{
										voqryCodeRoute.setConBoxUpTermSeq("-1");
									}
								}
								
							}
						}else 
						//交接柜终端3
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==302){
							String isConjunction = rs_gd.getString("is_conjunction");
							if(isConjunction.compareTo("0")==0){
								voqryCodeRoute.setVertiTermNo(res.getResNo());//交接柜终端编号
								voqryCodeRoute.setVertiTermSeq(res.getResName());//交接柜终端序列号
								itemNum++;
								if(gdSw.compareTo("")==0){
									p_res = this
									.qryResInfo(conn,20102,rs_gd.getString("parent_res_id"),rtnVO);
									if(rtnVO.getIReturnFlag()==-1){
										throw new DAOException(rtnVO.getRtnMessage());
									}
									voqryCodeRoute.setStationName(p_res.getResName());
								}
								//把交接柜以下资源全转到交接柜名下
								
								if(lastSetType.compareTo("3")==0){
									voqryCodeRoute.setMainLineNo(voqryCodeRoute.getDetailLineNo());
									voqryCodeRoute.setMainLineSeq(voqryCodeRoute.getDetailLineSeq());
									voqryCodeRoute.setDetailLineNo("");
									voqryCodeRoute.setDetailLineSeq("");
								}
								// If a 315/804 terminal was recorded, the up/down terminal merge
								// is skipped for this route.
								if(voqryCodeRoute.getJntBoxTermNo()!=null&&voqryCodeRoute.getJntBoxTermNo().compareTo("")!=0){
									continue;
								}
								// The down terminal is appended to the up terminal with no
								// separator, e.g. up "U1" and down "D1" give "U1D1". An up value
								// that is empty or "-1" is simply replaced by the down value.
								if(voqryCodeRoute.getConBoxUpTermNo()!=null&&voqryCodeRoute.getConBoxUpTermNo().compareTo("")!=0&&voqryCodeRoute.getConBoxUpTermNo().compareTo("-1")!=0){//把终端1终端2合并入终端1
									voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append(voqryCodeRoute.getConBoxUpTermNo()).append(voqryCodeRoute.getConBoxDownTermNo()).toString());//终端1
								}else{
									voqryCodeRoute.setConBoxUpTermNo(voqryCodeRoute.getConBoxDownTermNo());//终端1
								}
								if(voqryCodeRoute.getConBoxUpTermSeq()!=null&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("")!=0&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("-1")!=0){//把终端1终端2合并入终端1
									voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append(voqryCodeRoute.getConBoxUpTermSeq()).append(voqryCodeRoute.getConBoxDownTermSeq()).toString());//终端1
								}else{
									voqryCodeRoute.setConBoxUpTermSeq(voqryCodeRoute.getConBoxDownTermSeq());//终端1
								}
								voqryCodeRoute.setConBoxDownTermNo("");
								voqryCodeRoute.setConBoxDownTermSeq("");
							}
						}
					}
				}
				// The route counts as complete only when exactly four pieces were found: the
				// 2813/2800 port, the layer-2 315/302 terminal of type "2", the 315/804 terminal
				// and the 315/302 terminal with is_conjunction "0". Any other count, including
				// more than four from repeated rows, gives "否".
				if(itemNum==4){
					integrity = "是";
				}
				voqryCodeRoute.setIsIntegrity(integrity);
				r.add(voqryCodeRoute);		
			}
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			rtnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(rtnVO.getErrorFunName()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			rtnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(rtnVO.getErrorFunName()).toString());
			e.printStackTrace();
		}finally{			
			// The connection closes with the outer statement, and the inner statement is closed
			// separately.
			this.cleanUp(conn, null, statement, rs);
			this.cleanUp(null, null, statement_gd, rs_gd);
		}		
		return r;
	}
	
	/*统计完整度*/
	/**
	 * 统计目标各类编码的个数
	 * @param staticType 
	 * 统计类型(1:电话号码  2:电话号码对应的分光器 3:电话号码对应的交接箱)
	 */
	private int staticCodeNum(String fk, String regionCode, Connection conn,
			int staticType,ReturnInfoVO rtnVO) {
		// Counts codes of the region: type 1 counts all codes, type 2 only those linked through
		// link type 14 to an access, and type 3 additionally requires a type "3" access link to a
		// 302 parent with is_conjunction "0". On failure it returns 0 with flag -1.
		int r = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb
					.append("select count(a.code_name) as code_count ");
			switch (staticType) {
			case 1:
				sb.append("from code_res a, code_head b, code_regioncode c ");
				break;
			case 2:
				sb.append("from code_res a, code_head b, code_regioncode c,");
				sb.append("asn_res_link d, ");
				sb.append("asn_access e, asn_prod_res_rela f ");
				break;
			case 3:
				sb.append("from code_res a, code_head b, code_regioncode c,");
				sb.append("asn_res_link d, ");
				sb.append("asn_access e, asn_prod_res_rela f, asn_access g, asn_res_link h ");
				break;
			default:
				// The DAOException is caught below, so the caller sees 0 and flag -1.
				throw new DAOException("不支持的统计类型");
			}
			sb.append("where 1=1 ");
			if (fk != null && fk.compareTo("") != 0) {
				// Oracle treats substr start 0 as 1, so this compares the first fk.length()
				// characters, e.g. fk "8812" is checked against the first four characters of
				// code_name.
				sb.append(new StringBuffer().append("and substr(a.code_name,0,")
						.append(fk.length()).append(")= ? ").toString());
			}
			sb.append("and c.regioncode=? ");
			sb
					.append("and a.code_head_id=b.code_head_id ");
			sb
					.append("and b.regioncode_id=c.regioncode_id ");
			if (staticType >= 2) {
				sb.append("and a.code_id=d.res_id ");
				sb.append("and d.link_type_id='14' ");
				sb.append("and d.link_id=e.link_id ");
				sb.append("and e.access_id=f.access_id ");
				sb.append("and d.delete_state='0' ");
				sb.append("and e.delete_state='0' ");
				sb.append("and f.delete_state='0' ");
			}
			if (staticType == 3) {
				sb.append("and e.access_id=g.access_id ");
				sb.append("and g.access_type='3' ");
				sb.append("and g.link_id=h.link_id ");
				sb.append("and h.parent_res_type_id='302' and h.is_conjunction='0' ");
			}
			ps = conn.prepareStatement(sb.toString());
			
			// Bind order must follow placeholder order: the prefix comes first only when it was
			// appended to the SQL.
			if (fk != null && fk.compareTo("") != 0) {
				ps.setString(1, fk);
				ps.setString(2, regionCode);
			}else{
				 ps.setString(1, regionCode);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				r = rs.getInt("code_count");
			}
		} catch (DAOException e) {
			rtnVO.setErrorFunName("staticCodeNum");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setErrorFunName("staticCodeNum");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
		return r;
	}

	/**
	 * 编码资源统计数据完整性
	 */
	public ResVO staticIntegrity(String fk,
			String regionCode,ReturnInfoVO rtnVO) {
		ResVO r = new ResVO();
		Connection conn = null;
		try {
			conn = this.createConnection();
			/*分光器的电话号码总数*/
			double access = this.staticCodeNum(fk, regionCode, conn, 2,rtnVO);
			if(rtnVO.getIReturnFlag()==-1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			double total = this.staticCodeNum(fk, regionCode, conn, 3,rtnVO);
			if(rtnVO.getIReturnFlag()==-1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			double per = 0;
			if (access != 0) {
				per = (total / access) * 100;
			}
			// NumberFormat follows the default locale, so the decimal separator may vary.
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			r.setResName(String.valueOf(access));
			r.setResNo(String.valueOf(total));
	        r.setRate(new StringBuffer().append(nf.format(per)).append("%").toString());
			
		} catch (DAOException e) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, null, null);
		}
		return r;
	}
	
	public void encode(ServiceRegionVO vo,Document doc,Element e) throws Exception
	{
		// Writes one item element under e, then recurses so that children nest under their
		// parent's item, depth first. A null or empty child list leaves a leaf.
		Element e1=doc.createElement("item");
		e1.setAttribute("id",vo.getRegionId());
		e1.setAttribute("no",vo.getRegionNo());
		e1.setAttribute("name",vo.getRegionName());
		e1.setAttribute("flag",vo.getFlag());
		e.appendChild(e1);
		
		ArrayList sons=vo.getChildList();
		if(sons==null || sons.size()<=0)
		{ }
		else
		{
			for(int i=0;i<sons.size();i++)
			{
				encode((ServiceRegionVO)sons.get(i),doc,e1);
			}
		}		
	}
}

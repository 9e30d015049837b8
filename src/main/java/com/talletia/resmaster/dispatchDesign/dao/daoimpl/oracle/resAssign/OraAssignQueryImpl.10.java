package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintegrity;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByRegionCode;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeRoute;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for code-head integrity statistics and code route lookup. Public methods report
 * failure through returnVO (flag -1, message, function name) and return whatever they had
 * collected instead of throwing.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO {

	/**
	 * 功能：按区域代码分类统计成对数据完整率
	 * 返回：各编码头的完整率统计
	 */
	public Collection statisticIntegerityByRegionCode(String sRegionCode,String sCodeHeadId, ReturnInfoVO returnVO) {
		
		//总记录
		Collection coll = new ArrayList();;
		//临时元素
		VOqryCodeByRegionCode voCode;
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		
		Collection collCodeHeadId = new ArrayList();
		Collection collTemp = new ArrayList();
		boolean bIsRecord = false;
		int iRdsCnt = 0;
		double dTotalInteRstn = 0;	//查询总成对数
		double dTotal = 0;			//数据量
		double dTotalRate;			//完整率
		
		try{
			con = createConnection();
			
			//给出编码头，则直接查询
			if(sCodeHeadId!=null && !sCodeHeadId.equals("")){
				qryRescureCodeHead(sCodeHeadId,collCodeHeadId,returnVO);
			}
			else{
				//查所有编码头
		    	String sql = "select a.code_head_id " +
		    				"from CODE_HEAD a, CODE_REGIONCODE b " +
		    				"where b.REGIONCODE=?" +
		    				" and b.DELETE_STATE='0'" +
		    				" and a.delete_state='0'" +
		    				" and a.REGIONCODE_ID=b.REGIONCODE_ID" +
		    				" and a.SUPER_HEAD_ID is null " +
		    				"order by a.CODE_HEAD_NAME ";
		    	prepStmt = con.prepareStatement(sql);
		    	prepStmt.setString(1, sRegionCode);
		    	
		    	rs = prepStmt.executeQuery();
		    	while(rs.next()){
		    		iRdsCnt++;
					//查询该编码头相关的编码头，存放在collTemp中
					qryRescureCodeHead(rs.getString("code_head_id"),collTemp,returnVO);
					
					// The sub-head lookup signals failure only through returnVO, so the flag is
					// turned into an exception to stop the statistics.
					if (returnVO.getIReturnFlag()==-1){
						throw new Exception(returnVO.getRtnMessage());
					}
					//存放在collCodeHeadId中
					if (collTemp!=null && collTemp.size()>0){
						for(int temp=0;temp<collTemp.size();temp++){
							collCodeHeadId.add((String)((ArrayList)collTemp).get(temp));
						}	
					}
		    	}
		    	// A region with no top-level code heads fails here, before any per-head statistics
		    	// are attempted.
		    	if (iRdsCnt==0){
		    		throw new Exception("没有查询到符合条件的记录");
		    	}
		    	// Releases the head query before the per-head statistics reuse the same
		    	// connection.
		    	this.cleanUp(null,null,prepStmt,rs);
			}

			// Uses the default locale's number format with at most two fraction digits.
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);

			//循环检查编码头列表
			for(int i=0;i<collCodeHeadId.size();i++){
				// Set only when the head list has at least one entry. An empty list (possible when
				// a head id is given directly) ends in the no-record message.
				bIsRecord = true;
				dTotalInteRstn = 0;
				dTotal = 0;
				dTotalRate = 0;
				//编码头Id
				String sCode_Head_Id = (String)((ArrayList)collCodeHeadId).get(i);
				//得到编码头信息
				ResVO voCodeHead = qryResInfo(con,6007,sCode_Head_Id,returnVO);
				//设置编码头名称
				voCode = new VOqryCodeByRegionCode();
				voCode.setCode_head(voCodeHead.getResName());
				voCode.setRegion_code(sRegionCode);
				//查询公用信息
				VOintegrity voInfo = new VOintegrity();
				voInfo = qryCodeInfo(con,sCode_Head_Id,returnVO);
				dTotalInteRstn = voInfo.getInte_num();
				dTotal = voInfo.getAll_num();
				//计算比率
				if(dTotal!=0){
					// Percentage of paired codes: 45 paired of 60 gives 75, shown as "75%". 2 of 3
					// gives 66.666…, shown as "66.67%" because of the two-digit limit.
					dTotalRate = (dTotalInteRstn/dTotal)*100;
				}
				//填入
				voCode.setIntegrity_code_num(String.valueOf(dTotalInteRstn));
				voCode.setUsing_code_num(String.valueOf(dTotal));					
				voCode.setRate(new StringBuffer().append(numberFormat.format(dTotalRate)).append("%").toString());
				//加入Collection
				coll.add(voCode);
			}
			
			//检查是否查询到记录
			if(bIsRecord==false){
				throw new Exception("没有查询到符合条件的记录");	
			}
		}
		catch(Exception ex){
			// On failure, the heads already processed are still returned.
			returnVO.setErrorFunName("statisticIntegerityByRegionCode");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return coll;
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		
		return coll;
	}
	
	/**
	 * 功能：调用存储过程统计编码头下的总数和成对数
	 * 返回值：总数和成对数
	 */	
	public VOintegrity qryCodeInfo(Connection con,String sCodeHeadId,ReturnInfoVO returnVO) {
    	//数据源
    	CallableStatement cstmt = null;

		//返回值
		VOintegrity voInfo = new VOintegrity();
        
        try{
        	int iItem=0;
        	int columnNo = 0;
        	// Parameter 1 is the code head id. Parameter 2 returns the total and parameter 3 the
        	// paired count, both read as int.
        	cstmt = con.prepareCall("{call stat_inte_by_code_head(?,?,?)}");
        	cstmt.setString(1, sCodeHeadId);
        	cstmt.registerOutParameter(2,Types.NUMERIC);	//总量
        	cstmt.registerOutParameter(3,Types.NUMERIC);	//成对数
        	cstmt.executeQuery();
        	int total = cstmt.getInt(2);
        	int integrity = cstmt.getInt(3);
        	voInfo.setAll_num(total);
        	voInfo.setInte_num(integrity);
        	
        }
        catch(Exception ex){
			returnVO.setErrorFunName("qryCodeInfo");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return voInfo;
		}
        finally {
            // Only the statement is closed; the connection belongs to the caller.
            this.cleanUp(null, cstmt, null, null);
        }
        
        return voInfo;
        
	}

	/**
	 * 功能：查询编码头或子编码头
	 * 返回：编码头列表
	 */
	public Collection qryCodeHead(String sParentId,int iNodeType,ReturnInfoVO returnVO) {
		//结果集
		Collection coll =  new ArrayList();
		
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement prepStmt = null;
		
		try {
			//查询条件
			StringBuffer oBufSql = new StringBuffer();

	    	oBufSql.append("select a.code_head_name, a.code_head_id ");
	    	oBufSql.append("from code_head a ");
			// Type 0 lists top-level heads of the region id. Any other value lists the children of
			// sParentId. Both forms take the single parameter bound below.
			if (iNodeType==0){	//编码头
				oBufSql.append("where a.regioncode_id=? ");
				oBufSql.append("and a.delete_state='0' ");
				oBufSql.append("and (a.super_head_id is null or a.super_head_id='') ");
			}
			else{	//子编码头
				oBufSql.append("where a.super_head_id=? ");
				oBufSql.append("and a.delete_state='0' ");
				
			}
			oBufSql.append("order by a.code_head_name ");
			System.out.println("执行的SQL:" + oBufSql.toString());

			con = createConnection();
				prepStmt = con.prepareStatement(oBufSql.toString());
				prepStmt.setString(1,sParentId);
				rs = prepStmt.executeQuery();
				while (rs.next()){
					//编码头信息
					ResVO vo = new ResVO();
					vo.setResNo(rs.getString("code_head_name"));
					vo.setResId (rs.getString("code_head_id"));
					vo.setResType("1");
					coll.add(vo);
				}
		}
		catch(Exception ex) {
			returnVO.setErrorFunName("qryCodeHead");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return coll;
		}
		finally {
		    this.cleanUp(con, null, prepStmt, rs);
		} 
		return coll;
	}

	/**
	 * 按局站查询编码路由信息
	 */
	public Collection qryCodeRouteByStation(QueryVO voCondition,DataPaging pagingVO,ReturnInfoVO returnVO) {

		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		//临时元素
		VOqryCodeRoute route = null;
		Collection collResId = null;
		//结果集合
		Collection coll = new ArrayList();
		
		try{
			con = createConnection();

			// A null or empty station id is rejected before any SQL runs.
			if (voCondition.getParentId()==null || voCondition.getParentId().compareTo("")==0){
				throw new Exception("局站不可以为空");
			}
			
			String sql;
			sql = "select a.STATION_NO,e.ACCESS_ID from SPC_STATION a,SPC_ROOM b, RME_EQP c, ASN_RES_LINK d,ASN_ACCESS e "
					+ "where a.STATION_ID=? and a.DELETE_STATE='0' and b.STATION_ID=a.STATION_ID and b.DELETE_STATE='0' and c.POSIT_ID=b.ROOM_ID and c.DELETE_STATE='0' "
					+ "and c.EQP_ID=d.PARENT_RES_ID and d.LINK_ID=e.LINK_ID and d.DELETE_STATE='0' and e.DELETE_STATE='0' "
					//只取存在产品资源关系的提供链
					+ "and exists (select 1 from ASN_PROD_RES_RELA f where f.access_id=e.access_id and f.delete_state='0') ";
			
		    //记录总数
			int iCount = 0;
			// The count runs only when paging asks for it. Its result column must be named
			// "count", and a count of 0 ends the query with the no-record message.
			if (pagingVO.isIsGetRecordCount()){
				prepStmt = con.prepareStatement(pagingVO.getCountSql(sql));
			    prepStmt.setString(1, voCondition.getParentId());

				rs = prepStmt.executeQuery();
				if(rs.next()){
					//记录总数
					iCount = rs.getInt("count");
					returnVO.setIRecordCount(iCount);
					if (iCount==0){
						throw new Exception("没有查询到符合条件的记录");
					}
				}
			}

			// The query binds the station at index 1. Begin and end rows are bound at 2 and 3 only
			// when paging succeeded, so getQrySql must place those placeholders after the base
			// query's single one.
			prepStmt = con.prepareStatement(pagingVO.getQrySql(sql));
			prepStmt.setString(1, voCondition.getParentId());

			//分页数据准备
	        if (pagingVO.isPagingSuccess()){
				prepStmt.setInt(2,pagingVO.getBeginRow());
				prepStmt.setInt(3,pagingVO.getEndRow());
	        }
	    	String sIsRetire = "否";
	    	int iCircuitFlag = 0;
	    	int iLineFlag = 0;
			//循环访问提供链，每访问一次写成一条记录
			rs = prepStmt.executeQuery();
			
			while (rs.next()){
				route = new VOqryCodeRoute();
				//设置局站
				route.setStationName(rs.getString("STATION_NO"));
				//设置应答信息
				route.setRtnVO(returnVO);
				String mainline = "";
				String segline1 = "";
				int iAccType = 0;

				//提供链id
				String sAccessId = rs.getString("ACCESS_ID");
				//提供链路由，按提供类型和层次排序
				StringBuffer oBufSql = new StringBuffer();
		    	oBufSql.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
		    	oBufSql.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
		    	oBufSql.append("from asn_access a, asn_res_link b ");
		    	oBufSql.append("where a.link_id=b.link_id and a.access_id=? ");
		    	oBufSql.append("and a.delete_state='0' and b.delete_state='0' ");
		    	//将提供类型前置，避免层次影响提供类型顺序
		    	oBufSql.append("order by a.access_type, b.layer ");
				
		    	PreparedStatement prepStmt1 = con.prepareStatement(oBufSql.toString());
				prepStmt1.setString(1, sAccessId);
				ResultSet rs1 = prepStmt1.executeQuery();

				String integrity = "否";
				int integrityNum = 0;
				//1:已取接头盒端子 2:已取交接箱下端端子
				int Circuittype = 0;
				
				//传输链路
				while (rs1.next()){
					//提供链路类型
					String type1 = rs1.getString("access_type");
					//层
					int i = rs1.getInt("layer");
					//资源
					ResVO resVO = new ResVO();
					ResVO resSecLineVO = new ResVO();
					
					//查询资源信息
					resVO = qryResInfo(con,rs1.getInt("res_type_id"),rs1.getString("res_id"),returnVO);
					// qryResInfo reports errors through returnVO. Turning them into exceptions
					// stops the whole query and returns the routes collected so far.
					if (returnVO.getIReturnFlag()==-1){
						throw new Exception(returnVO.getRtnMessage());
					}
					
					if (type1.compareTo("1")==0){
						route.setCodeName(resVO.getResName());
						integrityNum = integrityNum + 1;
					}
					else if (type1.compareTo("2")==0){
						//只处理前两层
						if (i<3){
							if(rs1.getInt("res_type_id")==2813 && rs1.getInt("parent_res_type_id")==2800){
								//端子
								route.setPortNo(resVO.getResNo());
								integrityNum = integrityNum + 1;
							}
							else if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==302 && i==2){
								route.setHoriTermNo(resVO.getResNo());
								route.setHoriTermSeq(resVO.getResName());
								integrityNum = integrityNum + 1;
							}
						}
				
					}
					else if (type1.compareTo("3")==0){
						// Type 3 rows are not limited by layer. A joint box terminal puts the
						// route in state 1 for the line rows that follow.
						if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==804){
							//接头盒端子
							route.setJntBoxTermNo(resVO.getResNo());
							Circuittype = 1;
							integrityNum = integrityNum + 1;
						}
						else if(rs1.getInt("res_type_id")==802 && rs1.getInt("parent_res_type_id")==801){
							// Which chain the 802/801 rows build depends on the terminal type seen
							// earlier. Type 1 (joint box) builds the detail line, type 2 (cross
							// box down terminal) builds the main line, and type 0 ignores them.
							if (Circuittype==1){
								//分支：编号取上级资源
								ResVO resParentVO = qryResInfo(con,rs1.getInt("parent_res_type_id"),rs1.getString("parent_res_id"),returnVO);
								if (returnVO.getIReturnFlag()==-1){
									throw new Exception(returnVO.getRtnMessage());
								}
								// Each new value goes in front with "||", so the latest layer
								// comes first: existing "A" plus new "B" gives "B||A". A missing
								// value is stored as "-1". Presence is tested on the row's own
								// number, but the parent's number is what gets stored.
								if (route.getDetailLineNo()!=null && route.getDetailLineNo()!=""){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setDetailLineNo(new StringBuffer().append(resParentVO.getResNo()).append("||").append(route.getDetailLineNo()).toString());
									}
									else{
										route.setDetailLineNo(new StringBuffer().append("-1||").append(route.getDetailLineNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setDetailLineNo(resParentVO.getResNo());
									}
									else{
										route.setDetailLineNo("-1");
									}
								}
								//序号
								if (route.getDetailLineSeq()!=null && route.getDetailLineSeq()!=""){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setDetailLineSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getDetailLineSeq()).toString());
									}
									else{
										route.setDetailLineSeq(new StringBuffer().append("-1||").append(route.getDetailLineSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setDetailLineSeq(resVO.getResName());
									}
									else{
										route.setDetailLineSeq("-1");
									}
								}
							}
							else if (Circuittype==2){
								//主线：编号取上级资源
								ResVO resParentVO = qryResInfo(con,rs1.getInt("parent_res_type_id"),rs1.getString("parent_res_id"),returnVO);
								if (returnVO.getIReturnFlag()==-1){
									throw new Exception(returnVO.getRtnMessage());
								}
								if (route.getMainLineNo()!=null && route.getMainLineNo()!=""){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setMainLineNo(new StringBuffer().append(resParentVO.getResNo()).append("||").append(route.getMainLineNo()).toString());
									}
									else{
										route.setMainLineNo(new StringBuffer().append("-1||").append(route.getMainLineNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setMainLineNo(resParentVO.getResNo());
									}
									else{
										route.setMainLineNo("-1");
									}
								}
								//序号
								if (route.getMainLineSeq()!=null && route.getMainLineSeq()!=""){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setMainLineSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getMainLineSeq()).toString());
									}
									else{
										route.setMainLineSeq(new StringBuffer().append("-1||").append(route.getMainLineSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setMainLineSeq(resVO.getResName());
									}
									else{
										route.setMainLineSeq("-1");
									}
								}
							}
						}
						else if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==803){
							// The first 315/803 terminal is the down terminal and switches the
							// state to 2. Every later one is an up terminal, prepended with "||".
							if (Circuittype!=2){
								//下端
								route.setConBoxDownTermNo(resVO.getResNo());
								route.setConBoxDownTermSeq(resVO.getResName());
								Circuittype = 2;
							}
							else{
								//上端
								if (route.getConBoxUpTermNo()!=null && route.getConBoxUpTermNo().compareTo("")!=0){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setConBoxUpTermNo(new StringBuffer().append(resVO.getResNo()).append("||").append(route.getConBoxUpTermNo()).toString());
									}
									else{
										route.setConBoxUpTermNo(new StringBuffer().append("-1||").append(route.getConBoxUpTermNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setConBoxUpTermNo(resVO.getResNo());
									}
									else{
										route.setConBoxUpTermNo("-1");
									}
								}
								//序号
								if (route.getConBoxUpTermSeq()!=null && route.getConBoxUpTermSeq().compareTo("")!=0){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setConBoxUpTermSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getConBoxUpTermSeq()).toString());
									}
									else{
										route.setConBoxUpTermSeq(new StringBuffer().append("-1||").append(route.getConBoxUpTermSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setConBoxUpTermSeq(resVO.getResName());
									}
									else{
										route.setConBoxUpTermSeq("-1");
									}
								}
							}
						}
						else if ((rs1.getInt("res_type_id")==315) && (rs1.getInt("parent_res_type_id")==302) && (rs1.getString("is_conjunction").compareTo("0")==0)){
							// A vertical terminal closes the chain. Under a joint box, the detail
							// line built so far becomes the main line and the detail line is
							// cleared.
							route.setVertiTermNo(resVO.getResNo());
							route.setVertiTermSeq(resVO.getResName());
							integrityNum = integrityNum + 1;
							//拼接
							if (Circuittype==1){
								route.setMainLineNo(route.getDetailLineNo());
								route.setMainLineSeq(route.getDetailLineSeq());
								route.setDetailLineNo("");
								route.setDetailLineSeq("");
								
							}
							//没有接头盒端子时合并上下端
							if (route.getJntBoxTermNo()==null || route.getJntBoxTermNo().compareTo("")==0){
								//上端
								if (route.getConBoxUpTermNo()!=null && route.getConBoxUpTermNo().compareTo("")!=0 && route.getConBoxUpTermNo().compareTo("-1")!=0){
									route.setConBoxUpTermNo(new StringBuffer().append(route.getConBoxUpTermNo()).append(route.getConBoxDownTermNo()).toString());
								}
								else{
									route.setConBoxUpTermNo(route.getConBoxDownTermNo());
								}
								//编号
								if (route.getConBoxUpTermSeq()!=null && route.getConBoxUpTermSeq().compareTo("")!=0 && route.getConBoxUpTermSeq().compareTo("-1")!=0){
									route.setConBoxUpTermSeq(new StringBuffer().append(route.getConBoxUpTermSeq()).append(route.getConBoxDownTermSeq()).toString());
								}
								else{
									route.setConBoxUpTermSeq(route.getConBoxDownTermSeq());
								}
								//清空下端
								route.setConBoxDownTermNo("");
								route.setConBoxDownTermSeq("");
							}
						}
					}

				}
				//路由完整性判断
				if (integrityNum==5){
					integrity = "是";
				}
				route.setIsIntegrity(integrity);
				coll.add(route);
			
			}
		}
		catch(Exception ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());

			ex.printStackTrace();
			
			return coll;
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		
		return coll;
	}

	/**
	 * 按局站统计编码完整性
	 */
	public VOqryCodeByDev[] statisticCodeByStation(String sSiteID,ReturnInfoVO returnVO) {
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String sql = "";
		//结果集合
		Collection coll = new ArrayList();

		//临时元素
		VOqryCodeByDev vo = new VOqryCodeByDev();


		try{
			con = createConnection();
			//查询局站所属区域
			sql = "select region_id from spc_station where station_id=? ";
			prepStmt = con.prepareStatement(sql);
			prepStmt.setString(1, sSiteID);
			rs = prepStmt.executeQuery();
			String sRegionId = "";
			// The station must exist; otherwise its region cannot be found and the call fails.
			if (rs.next()){
				sRegionId = rs.getString("region_id");
			}
			else{
				throw new Exception("通过局站获取区域失败");
			}
			
			coll = statisticIntegrityByDev(sRegionId,sSiteID,returnVO);
			// The per-device statistics report failure through returnVO, so the flag is checked
			// and rethrown here.
			if (returnVO.getIReturnFlag()==-1){
			   	throw new Exception(returnVO.getRtnMessage());
			}
			if (coll==null){
				vo.setAllCodeNum("0");
				vo.setIntegrityCodeNum("0");
				vo.setRate("0%");
				coll.add(vo);
			}

		}
		catch(Exception ex){
			returnVO.setErrorFunName("statisticCodeByStation");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());

			ex.printStackTrace();
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		// The result is always an array; it holds whatever was collected before any failure.
		return (VOqryCodeByDev[])coll.toArray(new VOqryCodeByDev[0]);
	}
}

package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Every method opens its own SimpleDAO and releases it in finally, so no two calls share a
 * connection or a transaction here.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants  {

	/**
	 * Description:根据子路由资源(主干电缆801、传输盒302、终端盒803、模块子架804)生成子路由，
	 *             逐个查找与前一资源存在连接关系的资源，并接到主路由之后。
	 * @param  mainRoute  主路由资源坐标串
	 * @param  subRouteIDs  子路由资源类型、资源编号交替组成的串
	 * @return 含子路由的资源坐标串
	 * @exception AppException 业务异常
	 */
	public ArrayList generateSubRouteByMainRoute(ArrayList mainRoute,
			ArrayList subRouteIDs
	) throws AppException {

		//定义变量
		String RES_TYPEID = null;	//资源类型
		String RES_ID = null;	//资源编号

		// The list alternates type and ID; an odd trailing element is ignored, so 5 elements give
		// 2 resources.
		int subRouteNum = subRouteIDs.size() / 2;

		//生成分散的终端点为新路由
		ArrayList subResLinks = new ArrayList();
		for(int i=0; i < subRouteNum; i++){
			RES_TYPEID = (String)subRouteIDs.get(2 * i);
			RES_ID = (String)subRouteIDs.get(2 * i + 1);

			if(RES_TYPEID.equals("801")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(801);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
			else if(RES_TYPEID.equals("302")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(302);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
			else if(RES_TYPEID.equals("803")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(803);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);

				//终端盒时放入同一个终端盒ID，
				AsnResLinkVO arlVO2 = new AsnResLinkVO();
				arlVO2.setParentResTypeID(803);
				arlVO2.setParentResID(RES_ID);
				subResLinks.add(arlVO2);
			}
			else if(RES_TYPEID.equals("804")){
				AsnResLinkVO arlVO = new AsnResLinkVO();
				arlVO.setParentResTypeID(804);
				arlVO.setParentResID(RES_ID);
				subResLinks.add(arlVO);
			}
		}
		//首先判断主路由末端资源与第一个子路由资源有无连接关系
		AsnResLinkVO mainRouteLastRes = (AsnResLinkVO)mainRoute.get(mainRoute.size() - 1);
		Debug.println(mainRouteLastRes.getResID());
		Debug.println(mainRouteLastRes.getParentResID());

		for(int i=0; i < subResLinks.size(); i++){
			AsnResLinkVO lResLink = (AsnResLinkVO)subResLinks.get(i);
			// The first transfer box (302) ends this pass; it and every entry after it keep a null
			// resource ID and are filled only by the next loop.
			if(lResLink.getParentResTypeID()==302){
				break;
			}

			//判断当前的适配器是否有和分散的终端点建立连接关系
			AsnResLinkVO preRes = getPreRes(mainRouteLastRes, lResLink);
			if(preRes==null){
				//若无连接关系则设定此次连接为需要分配的电缆段
				mainRouteLastRes=lResLink;
			}
			else{

				//若有连接关系，本次连接为确认资源
				int nextResTypeID = preRes.getResTypeID();
				String nextResID = preRes.getResID();
				
				//本次连接变为上次连接
				lResLink.setResTypeID(nextResTypeID);
				lResLink.setResID(nextResID);
				// The entry just resolved, or left unresolved, becomes the start point for the
				// next lookup, so the order of subResLinks is the order of the route.
				mainRouteLastRes=lResLink;
			}
		}

		//判断有无需要分配的电缆段
		for(int i=0; i < subResLinks.size(); i++){

			AsnResLinkVO lResLink = (AsnResLinkVO)subResLinks.get(i);
			//如果资源编号为空则说明需要分配
			if(lResLink.getResID()==null){

				// 前一资源的父资源是主干电缆时用前一资源，否则用后一资源
				AsnResLinkVO preLResLink = (AsnResLinkVO)subResLinks.get(i-1);
				// A gap takes the entry before it when that entry sits on a trunk cable (801),
				// otherwise the entry after it, so a gap must have a neighbour on each side it may
				// use.
				if(preLResLink.getParentResTypeID()!=801 ){
					preLResLink = (AsnResLinkVO)subResLinks.get(i+1);
				}

				//查找可连接的资源
				AsnResLinkVO freeres = getPreRes(preLResLink,lResLink);

				//找不到连接关系则报错
				if(freeres == null ) {
					String[] preResNo1 = (String[])getResNo(
							Integer.toString(preLResLink.getResTypeID()),
										preLResLink.getResID()).toArray(new String[0]);
					String[] preResNo2 = (String[])getResNo(
							Integer.toString(preLResLink.getParentResTypeID()),
									preLResLink.getParentResID()).toArray(new String[0]);
					String[] curResNo = (String[])getResNo(
							Integer.toString(lResLink.getParentResTypeID()),
								lResLink.getParentResID()).toArray(new String[0]);

					// Elements 1 and 3 of each getResNo list are read, so each list needs at least
					// four entries for this message to be built.
					throw new AppException("查找路由失败：未找到  ["+preResNo1[1] + "]" + preResNo1[3] + "("+
							"["+preResNo2[1]+"]"+preResNo2[3]+
							")  与  ["+curResNo[1] + "]" + curResNo[3] +"  的连接关系。");
				} else {
					//可以进行资源复用
					lResLink.setResTypeID(freeres.getResTypeID());
					lResLink.setResID(freeres.getResID());
				}
			}
		}
		//路由连接
		mainRoute.addAll(subResLinks);
		return mainRoute;
	}

	/**
	 * Description:资源连接
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @param  impNo  工单流水号
	 * @exception AppException 业务异常
	 */
	public void doConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
		String impNo, String optName, String optTime)
	 throws AppException {
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}
		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		int  fRES_TYPEID = arlVO1.getResTypeID(); 	//第一个连接端点的RES_TYPEID
		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID
		int  sRES_TYPEID = arlVO2.getResTypeID(); 	//第二个连接端点的RES_TYPEID

		//向资源配线关系表RME_ELEC_LINE里插数据
		StringBuffer insertSql1 = new StringBuffer();
		insertSql1.append("INSERT");
		insertSql1.append(" INTO RME_ELEC_LINE");
		insertSql1.append("(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)");
		insertSql1.append(" VALUES(");
		insertSql1.append( fRES_TYPEID );
		insertSql1.append( ",'" + escapeSql(fRES_ID) +"',");
		insertSql1.append( sRES_TYPEID );
		insertSql1.append( ",'" + escapeSql(sRES_ID) +"'");
		insertSql1.append(",'2','1')");

		//往电路调度工单连接组件表中添加数据
		StringBuffer insertSqlSql = new StringBuffer();
		insertSqlSql.append("INSERT INTO RECON_CONN_COMP(");
		insertSqlSql.append("COMP_ID,RECON_PRJ_ID,NEW_RES_AID,NEW_RES_ZID)");
		insertSqlSql.append(" VALUES(");
		// The sequence value is left-padded with zeros to 24 characters, so 57 becomes 22 zeros
		// followed by 57.
		insertSqlSql.append("lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
		insertSqlSql.append(escapeSql(impNo)+"','");
		insertSqlSql.append(escapeSql(fRES_ID)+"','");
		insertSqlSql.append(escapeSql(sRES_ID)+"')");

		//检索该连接是否已存在
		StringBuffer sqlString2 = new StringBuffer();
		sqlString2.append("SELECT A_ID ");
		sqlString2.append(" FROM RME_ELEC_LINE ");
		sqlString2.append(" WHERE ((A_ID='");
		sqlString2.append(escapeSql(fRES_ID));
		sqlString2.append("' AND Z_ID='");
		sqlString2.append(escapeSql(sRES_ID));
		sqlString2.append("') ");
		sqlString2.append("     OR (A_ID='");
		sqlString2.append(escapeSql(sRES_ID));
		sqlString2.append("' AND Z_ID='");
		sqlString2.append(escapeSql(fRES_ID));
		sqlString2.append("')) ");
		sqlString2.append(" AND DELETE_STATE='2'");

		SimpleDAO sDao = new SimpleDAO();
		try{
			ResultSet elecLine = sDao.executeQuery(sqlString2.toString());

			// The check matches either direction on IDs only, so an A-Z link already present as
			// Z-A in state '2' blocks the insert, and the work-order row is written only when the
			// link row is.
			if(!elecLine.next()){
				sDao.executeUpdate(insertSql1.toString());			//向资源配线关系表RME_ELEC_LINE表插数据
				sDao.executeUpdate(insertSqlSql.toString());		//往电路调度工单连接组件表中添加数据
			}
			elecLine.close();
		}catch(Exception ex){
			ex.printStackTrace();
			// Every failure, including a database error, is rethrown as an AppException carrying
			// only the message.
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:资源拆线
	 * @param  arlVO1 适配器类资源1
	 * @param  arlVO2 适配器类资源2
	 * @param  impNo 工单流水号
	 * @exception AppException 业务异常
	 */
	public void disConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
			String impNo, String optName, String optTime)
	throws AppException{
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}
		String fRES_ID = arlVO1.getResID();   //第一个连接端点的RES_ID
		String sRES_ID = arlVO2.getResID();   //第二个连接端点的RES_ID

		//往电路调度工单连接组件表中添加数据
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO RECON_CONN_COMP(");
		insertSql.append("COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID)");
		insertSql.append("  VALUES(");
		insertSql.append("LPAD(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
		insertSql.append(escapeSql(impNo)+"','");
		insertSql.append(escapeSql(fRES_ID)+"','");
		insertSql.append(escapeSql(sRES_ID)+"')");

		SimpleDAO sDao = new SimpleDAO();
		try{
			// This only records the old ends against the work order; no link row is changed, and
			// there is no duplicate check, so each call adds a row.
			sDao.executeUpdate(insertSql.toString());		//往电路调度工单连接组件表中添加数据
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:资源连接，同时记录以前的连接资源
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @param  arlVO3  适配器类资源3(以前的)
	 * @param  arlVO4  适配器类资源4(以前的)
	 * @param  impNo  工单流水号
	 * @exception AppException 业务异常
	 */
	public void doConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2,
			AsnResLinkVO arlVO3,AsnResLinkVO arlVO4,String impNo, String optName, String optTime)
	 throws AppException {

		String sqlString2 = null;
		if(arlVO1 == null || arlVO2 == null) {
			return;
		}

		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		int  fRES_TYPEID = arlVO1.getResTypeID(); 	//第一个连接端点的RES_TYPEID

		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID
		int  sRES_TYPEID = arlVO2.getResTypeID(); 	//第二个连接端点的RES_TYPEID


		//以前的资源
		String f2RES_ID = arlVO3.getResID();   		//以前第一个连接端点的RES_ID
		int f2RES_TYPEID = arlVO3.getResTypeID(); 	//以前第一个连接端点的RES_TYPEID

		String s2RES_ID = arlVO4.getResID();   		//以前第二个连接端点的RES_ID
		int  s2RES_TYPEID = arlVO4.getResTypeID(); 	//以前第二个连接端点的RES_TYPEID

		String[] insertSql1 = null;
		//地址编码之间的连接写入RME_ELEC_LINE，其余写入CBL_CONJUNCTION
		if(fRES_TYPEID==315 && sRES_TYPEID==315){
			StringBuffer insertSql = new StringBuffer();
			insertSql.append("INSERT");
			insertSql.append(" INTO RME_ELEC_LINE");
			insertSql.append("(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)");
			insertSql.append(" VALUES(");
			insertSql.append( fRES_TYPEID );
			insertSql.append( ",'" + escapeSql(fRES_ID) +"',");
			insertSql.append( sRES_TYPEID );
			insertSql.append( ",'" + escapeSql(sRES_ID) +"'");
			insertSql.append(",'2','1')");
			insertSql1 = new String[]{insertSql.toString()};

			//检索语句
			sqlString2 = "SELECT * FROM RME_ELEC_LINE WHERE ((A_ID='"
				+ escapeSql(fRES_ID) + "' AND Z_ID='" + escapeSql(sRES_ID) +"') OR (A_ID='"
				+ escapeSql(sRES_ID) + "' AND Z_ID='" + escapeSql(fRES_ID) + "')) AND DELETE_STATE='2'";

		}else{
			StringBuffer insertSql = new StringBuffer();
			insertSql.append("INSERT");
			insertSql.append(" INTO CBL_CONJUNCTION");
			insertSql.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,DELETE_STATE)");
			insertSql.append(" VALUES(");
			insertSql.append( fRES_TYPEID );
			insertSql.append( ",'" + escapeSql(fRES_ID) +"',");
			insertSql.append( sRES_TYPEID );
			insertSql.append( ",'" + escapeSql(sRES_ID) +"'");
			insertSql.append(",'2')");
			insertSql1 = new String[]{insertSql.toString()};

			//检索语句
			sqlString2 = "SELECT * FROM CBL_CONJUNCTION WHERE ((RESA_ID='"
				+ escapeSql(fRES_ID) + "' AND RESB_ID='" + escapeSql(sRES_ID) +"') OR (RESA_ID='"
				+ escapeSql(sRES_ID) + "' AND RESB_ID='" + escapeSql(fRES_ID) + "')) AND DELETE_STATE='2'";
		}

		SimpleDAO sDao = new SimpleDAO();
		try{
			ResultSet elecLine = sDao.executeQuery(sqlString2.toString());
			if(!elecLine.next()){
				sDao.executeUpdate(insertSql1[0].toString());

				StringBuffer insertSqlSql = new StringBuffer();
				insertSqlSql.append("INSERT INTO RECON_CONN_COMP(");
				insertSqlSql.append("COMP_ID,RECON_PRJ_ID,NEW_RES_AID,NEW_RES_ZID,OLD_RES_AID,OLD_RES_ZID)");
				insertSqlSql.append(" VALUES(");
				insertSqlSql.append("lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'");
				insertSqlSql.append(escapeSql(impNo)+"','");
				insertSqlSql.append(escapeSql(fRES_ID)+"','");
				insertSqlSql.append(escapeSql(sRES_ID)+"','");
				insertSqlSql.append(escapeSql(f2RES_ID)+"','");
				insertSqlSql.append(escapeSql(s2RES_ID)+"')");
				sDao.executeUpdate(insertSqlSql.toString());
			}
			elecLine.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}finally{
			sDao.cleanUp();
		}
		return;
	}

	/**
	 * Description:判断两个适配器资源是否有连接关系
	 * @param  arlVO1  适配器类资源1
	 * @param  arlVO2  适配器类资源2
	 * @return boolean
	 * @exception AppException 业务异常
	 */
	public boolean isPreConjunction(AsnResLinkVO arlVO1,AsnResLinkVO arlVO2)
				throws AppException{

		//若只有一个资源坐标为空
		if((arlVO1==null&&arlVO2!=null)||(arlVO1!=null&&arlVO2==null))
		{
			return false;
		}

		//获取两个资源的编号
		String fRES_ID = arlVO1.getResID();   		//第一个连接端点的RES_ID
		String sRES_ID = arlVO2.getResID();   		//第二个连接端点的RES_ID

		boolean isPre = false;

		// 检索与该适配器的连接资源
		StringBuffer sqlString1 = new StringBuffer();
		sqlString1.append("SELECT A_ID AS ID ");
		sqlString1.append(" FROM RME_ELEC_LINE ");
		sqlString1.append(" WHERE Z_ID='");
		sqlString1.append(escapeSql(fRES_ID));
		sqlString1.append("' ");
		sqlString1.append(" AND A_ID='" + escapeSql(sRES_ID) + "' ");
		// Only existing links (DELETE_STATE and LINK_TYPE both '0') count, in either direction;
		// UNION ALL suffices because only the presence of a row matters.
		sqlString1.append(" AND DELETE_STATE='0' ");
		sqlString1.append(" AND LINK_TYPE='0' ");
		sqlString1.append(" UNION ALL ");
		sqlString1.append(" SELECT Z_ID AS ID ");
		sqlString1.append(" FROM RME_ELEC_LINE ");
		sqlString1.append(" WHERE A_ID='" + escapeSql(fRES_ID) + "' ");
		sqlString1.append(" AND Z_ID='" + escapeSql(sRES_ID) + "' ");
		sqlString1.append(" AND DELETE_STATE='0' ");
		sqlString1.append(" AND LINK_TYPE='0'");

		SimpleDAO sDOS = new SimpleDAO();
		try{
			ResultSet ls_linkres = sDOS.executeQuery(sqlString1.toString());
			if(ls_linkres.next())
			{
				isPre = true;
			}
			ls_linkres.close();
		}catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}finally{
			sDOS.cleanUp();
		}
		return isPre;
	}

	/**
	 *
	 * Description:查找与前一个资源相连、且归属于下一资源父资源的资源
	 * @param  connRes   连接资源
	 * @param  linkRes   下一资源

	 * @return 找到的连接资源，找不到时为null
	 * @exception AppException 业务异常
	 */
	public AsnResLinkVO getPreRes(AsnResLinkVO connRes, AsnResLinkVO linkRes)
					throws AppException{

		AsnResLinkVO returnVO = null;


		int lRES_TYPEID = connRes.getResTypeID();  			//取得资源的类型
		String lRES_ID = connRes.getResID();       			//取得资源的编号
		int lPARENT_RES_TYPE_ID = connRes.getParentResTypeID(); //取得归属的资源类型
		String lPARENT_RES_ID = connRes.getParentResID();       //取得归属的资源编号

		int nRES_TYPEID = linkRes.getResTypeID();
		String nRES_ID = linkRes.getResID();  //取得资源的编号
		int nPARENT_RES_TYPE_ID = linkRes.getParentResTypeID(); //取得归属的资源类型
		String nPARENT_RES_ID = linkRes.getParentResID();       //取得归属的资源编号

		Debug.println("查找下一连接资源：");
		Debug.println(lRES_ID);
		Debug.println(lPARENT_RES_ID);
		Debug.println(nRES_ID);
		Debug.println(nPARENT_RES_ID);
		// 如果是主干电缆资源
		if(lRES_ID == null && nPARENT_RES_TYPE_ID == 801){
			// 在该电缆段中查找空闲电缆对
			return getResDetail("802", getFreePair( nPARENT_RES_TYPE_ID, nPARENT_RES_ID ) );
		}
		// 终端适配器为空，电缆段没有完全成端！
		if(lRES_ID == null){
			throw new AppException("数据不完整，电缆段没有完全成端！");
		}


		ArrayList vector = new ArrayList();
		//搜索连接资源
		StringBuffer sqlString1 = new StringBuffer();
		sqlString1.append("SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID,TA.RESB_ID AS RES_ID,TA.DELETE_STATE ");
		sqlString1.append(" FROM CBL_CONJUNCTION TA ");
		sqlString1.append(" WHERE TA.RESA_ID='" + escapeSql(lRES_ID) + "' ");
		sqlString1.append(" AND TA.DELETE_STATE<>'1' ");
		sqlString1.append(" UNION ");
		sqlString1.append(" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID,TA.RESA_ID AS RES_ID,TA.DELETE_STATE ");
		sqlString1.append(" FROM CBL_CONJUNCTION TA ");
		sqlString1.append(" WHERE TA.RESB_ID='" + escapeSql(lRES_ID) + "' ");
		sqlString1.append(" AND TA.DELETE_STATE<>'1'");

		// 资源类型无法识别时沿用上一条检索语句
		String ls_sql = sqlString1.toString();

		SimpleDAO sDOS = new SimpleDAO();
		try{
			ResultSet ls_linkres = sDOS.executeQuery(ls_sql);
			// Rows in state '2' go to the front so links made in this cut-over are tried first;
			// among several '2' rows the last one read ends up first, so rows A(2), B(0), C(2)
			// give the order C, A, B.
			while(ls_linkres.next()){
				String ls_tmp = ls_linkres.getString("RES_TYPE_ID");
				String ls_tmp2 = ls_linkres.getString("RES_ID");
				//新建（DELETE_STATE='2'）的连接关系放在最前面
				if(ls_linkres.getString("DELETE_STATE").equals("2"))
				{
					vector.add(0,ls_tmp);
					vector.add(1,ls_tmp2);
				}
				else
				{
					vector.add(ls_tmp);
					vector.add(ls_tmp2);
				}
			}
			ls_linkres.close();

			//若不是电缆对，还要检索配线关系
			if(lRES_TYPEID != 802)
			{

				//搜索连接资源
				StringBuffer sqlString2 = new StringBuffer();
				sqlString2.append("SELECT A_TYPE_ID AS RES_TYPE_ID,A_ID AS RES_ID ");
				sqlString2.append(" FROM RME_ELEC_LINE ");
				sqlString2.append(" WHERE Z_ID='" + escapeSql(lRES_ID) + "' ");
				sqlString2.append(" AND DELETE_STATE<>'1'");
				sqlString2.append(" UNION ");
				sqlString2.append(" SELECT Z_TYPE_ID AS RES_TYPE_ID,Z_ID AS RES_ID ");
				sqlString2.append(" FROM RME_ELEC_LINE ");
				sqlString2.append(" WHERE A_ID='" + escapeSql(lRES_ID) + "' ");
				sqlString2.append(" AND DELETE_STATE<>'1'");

				ls_sql = sqlString2.toString();
				ResultSet ls_linkres2 = sDOS.executeQuery(ls_sql);
				while(ls_linkres2.next()){
					String ls_tmp = ls_linkres2.getString("RES_TYPE_ID");
					String ls_tmp2 = ls_linkres2.getString("RES_ID");
					vector.add(ls_tmp);
					vector.add(ls_tmp2);
				}
				ls_linkres2.close();
			}

			for(int i=0; i<vector.size()/2; i++)	//每次取得一条连接关系中的对端资源的编号进行处理
			{
				//从列表里取出资源类型和编号
				String lls_type = (String)vector.get(i*2);		//获取资源类型
				String lls_id = (String)vector.get(i*2+1);	//获取资源编号

				if(lls_type.equals("315"))
				{
					//检索地址编码有无被拆机
					ls_sql = "SELECT TERM_ID " +
							" FROM RME_ELEC_TERM " +
							" WHERE TERM_ID='" + escapeSql(lls_id) + "' " +
							" AND DELETE_STATE='0'";
				}
				else if(lls_type.equals("802"))	//若资源编号类型为电缆对
				{
					//检索电缆对是否可用
					ls_sql = "SELECT PAIR_ID " +
							" FROM CBL_PAIR " +
							" WHERE PAIR_ID='" + escapeSql(lls_id) + "' " +
							" AND DELETE_STATE='0'";
				} else if(lls_type.equals("310") ) {
					// For a type other than 315, 802 or 310, ls_sql keeps the previous query, so
					// that peer stands or falls with whatever that query returns.
					ls_sql = "SELECT PORT_ID "
						+ " FROM RME_PORT "
						+ " WHERE PORT_ID='" +  escapeSql(lls_id)  + "' "
						+ " AND DELETE_STATE='0'";
				}
				ResultSet ls_tmpres = sDOS.executeQuery(ls_sql);
				if(!ls_tmpres.next())	//若不可用
				{
					//移除该资源
					vector.remove(i*2);
					vector.remove(i*2);
					ls_tmpres.close();
					// 移除后下一对资源移到当前位置
					i--;
				}
				else
				{
					ls_tmpres.close();
				}
			}

			for(int i=0; i<vector.size()/2; i++)	//每次取得一条连接关系中的对端资源的编号进行处理
			{
				//从列表里取出资源类型和编号
				String ls_type = (String)vector.get(i*2);		//获取资源类型
				String ls_id = (String)vector.get(i*2+1);	//获取资源编号



				//根据资源类型和编号查找其归属的资源
				returnVO = getResDetail(ls_type,ls_id);


				// The first remaining peer whose parent matches the next resource's parent wins,
				// which is why the new '2' links are placed first.
				if(returnVO.getParentResID().equals(nPARENT_RES_ID) ) {
					return returnVO;
				} else {
					continue;
				}
			}
		}catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}finally{
			sDOS.cleanUp();
		}
		return null;
	}

	/**
	 *
	 * Description:电缆段id查找一个空闲电缆对
	 * 	找到不重复、能复用的电缆对，有连接关系。
	 * @param  parentTypeId  电缆段资源类型
	 * @param  parentId  电缆段编号
	 * @return 找到的电缆对编号，没有时为null
	 * @exception AppException 业务异常
	 */
	public String getFreePair(int parentTypeId, String parentId)
			 throws AppException
	{
		ArrayList pairIds = new ArrayList();

		StringBuffer sql  = new StringBuffer();
		sql.append( "SELECT A.PAIR_ID ");
		sql.append( " FROM CBL_PAIR A " );
		sql.append( " WHERE A.CABLE_SECT_ID='" ).append( escapeSql(parentId)).append("' ");
		// Only pairs in operating state 170001 that are not deleted are candidates, taken in
		// LITTLE_PAIR_NO order.
		sql.append( " AND A.OPR_STATE_ID=170001 ");
		sql.append( " AND A.DELETE_STATE='0' ");
		sql.append( " ORDER BY A.LITTLE_PAIR_NO");

		SimpleDAO sDAO = new SimpleDAO();
		try {
			ResultSet sResultSet = sDAO.executeQuery( sql.toString() );
			while(sResultSet.next()){
				pairIds.add( sResultSet.getString("PAIR_ID") );
			}
			sResultSet.close();
		} catch(Exception e){
			e.printStackTrace();
			throw new AppException( e.getMessage() );
		} finally {
			sDAO.cleanUp();
		}
		for(int i=0,n=pairIds.size();i<n;i++){
			String pairId = (String)pairIds.get(i);
			ArrayList resIds = new ArrayList();
			sDAO = new SimpleDAO();
			try {
				StringBuffer sqlString1 = new StringBuffer();
				sqlString1.append("SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID,TA.RESB_ID AS RES_ID ");
				sqlString1.append(" FROM CBL_CONJUNCTION TA ");
				sqlString1.append(" WHERE TA.RESA_ID='" + escapeSql(pairId) + "' ");
				sqlString1.append(" AND DELETE_STATE='0'");
				sqlString1.append(" UNION ");
				sqlString1.append(" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID,TA.RESA_ID AS RES_ID ");
				sqlString1.append(" FROM CBL_CONJUNCTION TA ");
				sqlString1.append(" WHERE TA.RESB_ID='" + escapeSql(pairId) + "' ");
				sqlString1.append(" AND DELETE_STATE='0'");

				ResultSet sResultSet = sDAO.executeQuery( sqlString1.toString() );
				while(sResultSet.next()){
					resIds.add( sResultSet.getString("RES_TYPE_ID"));
					resIds.add( sResultSet.getString("RES_ID"));
				}
				sResultSet.close();
			} catch(Exception e){
				e.printStackTrace();
				throw new AppException( e.getMessage() );
			} finally {
				sDAO.cleanUp();
			}
			// resIds holds a type and an ID per row, so four or more entries means the pair has at
			// least two live connections; the first such pair in LITTLE_PAIR_NO order is returned.
			if ( resIds.size() >= 4){
				return pairId;
			}
		}
		return null;
	}

	//返回资源的AsnResLinkVO
	public AsnResLinkVO getResDetail(String resType ,String resId)
		throws AppException{
		AsnResLinkVO arlVO = new AsnResLinkVO();
		String sql = null;
		int RES_TYPE_ID = 0;
		String RES_ID = null;
		//检索地址编码
		if(resType.equals("315"))
		{
			sql = "SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID" +
					" FROM RME_CNCT_SHELF A, RME_MODULE B," +
					" RME_ELEC_TERM C " +
					" WHERE B.SHELF_ID=A.SHELF_ID " +
					" AND B.MODULE_ID=C.MODULE_ID " +
					" AND C.TERM_ID='" + escapeSql(resId) + "' " +
					" AND A.DELETE_STATE='0' " +
					" AND B.DELETE_STATE='0' " +
					" AND C.DELETE_STATE='0'";
		}
		else if(resType.equals("802"))
		{
			// The parent of a cable pair is always its cable section, reported as type 801.
			sql = "SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID " +
					" FROM CBL_PAIR A " +
					" WHERE A.PAIR_ID='" + escapeSql(resId) + "' " +
					" AND A.DELETE_STATE='0'";
		}
		else
		{
			throw new AppException("不支持的微观资源："+resType+":"+resId);
		}
		SimpleDAO sDO = new SimpleDAO();
		try{
			ResultSet ls_tmpres = sDO.executeQuery(sql);
			if(ls_tmpres.next())
			{
				RES_TYPE_ID = ls_tmpres.getInt("EQP_TYPE_ID");
				RES_ID = ls_tmpres.getString("EQP_ID");
			}
			else
			{
				// No matching row gives a VO with type 0 and null IDs, not null.
				return arlVO;
			}
			// An address code on a shelf with no equipment ID takes the rack as its parent, with
			// type 302.
			if(RES_ID == null || RES_ID.equals(""))
			{
				RES_TYPE_ID = 302;
				RES_ID = ls_tmpres.getString("RACK_ID");
			}
			ls_tmpres.close();
		}
		catch(Exception ae)
		{
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		}
		finally
		{

			sDO.cleanUp();
		}
		//将找到的资源放入AsnResLinkVO
		arlVO.setResTypeID( Integer.parseInt(resType) );
		arlVO.setResID( resId );
		arlVO.setParentResTypeID(RES_TYPE_ID);
		arlVO.setParentResID(RES_ID);
		return arlVO;
	}


	/**
	 * Description:根据产品获取厂商接入编码，如果没有确认的就复制一条新的接入记录
	 * @param prodId    产品编号
	 * @param serverNo  服务号
	 * @return accessNetId   厂商接入编码
	 * @exception AppException 业务异常
	 */
	public String createAccessIdByProd(String prodId, String serverNo)
					throws AppException{

		String accessNetId = null; // 接入编码

		SimpleDAO sDOS = new SimpleDAO();
		try{

			StringBuffer sqlString = new StringBuffer();

			//首先寻找是否有确认的厂商接入编码
			sqlString.append("SELECT B.ACCESS_ID ");
			sqlString.append(" FROM ASN_RES_REQUEST B ");
			// A confirmed record (170020) is used as it stands; only when none exists is a record
			// in state 170018 cloned for the service number.
			sqlString.append(" WHERE B.OPR_STATE_ID=170020 ");
			sqlString.append(" AND B.PROD_ID='");
			sqlString.append(escapeSql(prodId)).append("' ");
			sqlString.append(" AND B.DELETE_STATE='0'");

			ResultSet rs = sDOS.executeQuery(sqlString.toString());
			// Without ORDER BY, when several rows match, the one returned first is used.
			if(rs.next())
			{
				accessNetId = rs.getString("ACCESS_ID");
				rs.close();
			}
			else
			{
				//寻求接入编码
				rs.close();
				sqlString = new StringBuffer();
				sqlString.append("SELECT B.ACCESS_ID ");
				sqlString.append(" FROM ASN_RES_REQUEST B ");
				sqlString.append(" WHERE B.PROD_ID='");
				sqlString.append(escapeSql(prodId)).append("' ");
				sqlString.append(" AND B.OPR_STATE_ID=170018 ");
				sqlString.append(" AND B.DELETE_STATE='0'");

				ResultSet rs2 = sDOS.executeQuery(sqlString.toString());
				if(rs2.next()){
					String oldAccessId = rs2.getString("ACCESS_ID");
					accessNetId = cloneAccessRecord(oldAccessId, serverNo);
					rs2.close();
				} else{
					rs2.close();
					// This is thrown inside the try and wrapped again below, and the message is
					// kept.
					throw new AppException("没有找到产品对应的接入编码！");
				}
			}
		} catch(Exception ae) {
			ae.printStackTrace();
			throw new AppException(ae.getMessage());
		} finally {
			sDOS.cleanUp();
		}
		return accessNetId;
	}

	//按SQL字符串常量规则转义单引号
	private static String escapeSql(String value) {
		// Single quotes are doubled for a SQL literal, so a'b becomes a''b; null stays null, which
		// string concatenation turns into the text null.
		return value == null ? null : value.replace("'", "''");
	}

}

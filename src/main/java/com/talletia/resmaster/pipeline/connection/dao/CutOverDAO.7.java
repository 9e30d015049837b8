package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

//割接预测
public class CutOverDAO implements PipeLineConstants
{
//根据客户编码(设备编码)查询所有的关联资源
	/**
	*@param resTypeId
	*@param resId
	*@return 关联资源数组,出错时返回null
	*/
	public AsnResLinkVO[] getRelaProdResByCodeOrAccount(String resTypeId,String resId)
	{
		ArrayList list = new ArrayList();
		//功能开关4401为3时不查询,直接返回空数组
		if(FunctionVO.getAction(4401).equals("3"))
			return (AsnResLinkVO[])list.toArray(new AsnResLinkVO[0]);
		StringBuffer strQ=new StringBuffer();
		String table="";
		// Defaults to 6000, so the else branch always filters on RES_TYPE_ID 6000 whatever
		// resTypeId was passed. Only 6000 and 6039 switch to 6024 with the account table.
		int resTypeID=6000;
		if(resTypeId.equals("6000") || resTypeId.equals("6039"))
		{
			table="CODE_ACCOUNT G";
			resTypeID=6024;
			strQ.append("SELECT DISTINCT F.RES_ID,G.ACCOUNT AS NO")
				.append("  FROM ASN_ACCESS A, ASN_RES_LINK B, ASN_RES_REQUEST C, ASN_RES_REQUEST D,")
				.append("       ASN_ACCESS E, ASN_RES_LINK F, ").append(table)
				.append(" WHERE B.RES_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
				.append("   AND A.LINK_ID = B.LINK_ID")
				.append("   AND A.ACCESS_ID = C.ACCESS_ID")
				.append("   AND C.PROD_ID = D.RELA_PROD_ID")
				.append("   AND D.ACCESS_ID = E.ACCESS_ID")
				.append("   AND E.LINK_ID = F.LINK_ID")
				.append("   AND F.RES_TYPE_ID=").append(resTypeID)
				.append("   AND G.ACCOUNT_ID=F.RES_ID")
				.append("   AND A.DELETE_STATE='0'")
				.append("   AND B.DELETE_STATE='0'")
				.append("   AND C.DELETE_STATE='0'")
				.append("   AND D.DELETE_STATE='0'")
				.append("   AND E.DELETE_STATE='0'")
				.append("   AND F.DELETE_STATE='0'")
				.append("   AND G.DELETE_STATE='0'");

		}else{
		    table="CODE_RES G";
				strQ.append("SELECT DISTINCT F.RES_ID,G.CODE_NAME AS NO")
				.append("  FROM ASN_ACCESS A, ASN_RES_LINK B, ASN_RES_REQUEST C, ASN_RES_REQUEST D,")
				.append("       ASN_ACCESS E, ASN_RES_LINK F, ").append(table)
				.append(" WHERE B.RES_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
				.append("   AND A.LINK_ID = B.LINK_ID")
				.append("   AND A.ACCESS_ID = C.ACCESS_ID")
				.append("   AND C.PROD_ID = D.RELA_PROD_ID")
				.append("   AND D.ACCESS_ID = E.ACCESS_ID")
				.append("   AND E.LINK_ID = F.LINK_ID")
				.append("   AND F.RES_TYPE_ID=").append(resTypeID)
				.append("   AND G.CODE_ID=F.RES_ID")
				.append("   AND A.DELETE_STATE='0'")
				.append("   AND B.DELETE_STATE='0'")
				.append("   AND C.DELETE_STATE='0'")
				.append("   AND D.DELETE_STATE='0'")
				.append("   AND E.DELETE_STATE='0'")
				.append("   AND F.DELETE_STATE='0'")
				.append("   AND G.DELETE_STATE='0'");

		}
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			rs = dao.executeQuery(strQ.toString());
			while (rs.next())
			{
				AsnResLinkVO linkVO = new AsnResLinkVO();
				linkVO.setResTypeID(resTypeID);
				linkVO.setResID(rs.getString("RES_ID"));
				System.out.println(ResTableVO.getResDesc(resTypeID));
				linkVO.setResDesc(ResTableVO.getResDesc(resTypeID));
				linkVO.setResNo(rs.getString("NO"));
				list.add(linkVO);
			}
			rs.close();
		}
		catch (Exception ex)
		{
			// 1.打印异常并返回null
			ex.printStackTrace();
			// A failed query returns null, while switch 4401 set to "3" or no matching rows
			// returns an empty array. Callers must check for null separately.
			return null;
		}
		finally
		{
			// 2.关闭资源
			dao.cleanUp();
		}
		// 3.返回数据
		return (AsnResLinkVO[]) list.toArray(new AsnResLinkVO[0]);
	}


/**
	 * 功能：根据客户编码编码查询 参数：resCode[] 客户编码或设备编码
	 * 返回：类型，类型id，类型名，客户编码，客户编码名称，。。。
	 */
	public String[] queryProdDetailByCode(String[] resCode)throws  AppException
	{
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ResultSet rs1 = null;
		try
		{
			// Every input code adds exactly 14 strings in fixed positions, matched or not. For
			// example, 2 codes give 28 entries, and code i occupies indexes 14*i to 14*i+13.
			for (int i = 0; i < resCode.length; i++)
			{ // 先按客户编码查
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT A.LINK_TYPE_ID,B.ACCESS_ID,C.PROD_ID,C.PROD_TYPE,C.PROD_TYPE_NAME,D.CODE_ID,D.RES_TYPE_ID,D.CODE_NAME,E.CODE_HEAD_ID,E.CODE_HEAD_NAME ")
					.append(" FROM ASN_RES_LINK A,ASN_ACCESS B,ASN_RES_REQUEST C,CODE_RES D,CODE_HEAD E ")
					.append(" WHERE A.RES_ID='").append(String.valueOf(resCode[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
					.append(" AND A.RES_ID=D.CODE_ID ")
					.append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0' ")
					.append(" AND E.DELETE_STATE='0'").toString());
				// Only the first matching row is used, and any further links for the same code are
				// ignored.
				if (rs.next())
				{
					// 占用业务
					String accessID=rs.getString("ACCESS_ID");
					list.add(rs.getString("PROD_TYPE")); // 业务类型
					list.add(rs.getString("PROD_TYPE_NAME")); // 业务类型名
					list.add(rs.getString("PROD_ID")); // 业务ID
					list.add(rs.getString("CODE_HEAD_ID")); // 对象类型
					list.add(rs.getString("CODE_HEAD_NAME")); // 对象名称
					list.add(rs.getString("RES_TYPE_ID")); // 资源类型ID
					list.add(rs.getString("CODE_ID")); // 资源ID
					list.add(rs.getString("CODE_NAME")); // 资源名称
					list.add(rs.getString("LINK_TYPE_ID")); // 链路类型
					// The result set is closed before the port query so the same dao can run the
					// next statement.
					rs.close();
					// 获取设备类型资源
					rs1 = dao.executeQuery(new StringBuffer()
					.append("SELECT C.PORT_ID,C.PORT_NO,C.RES_TYPE_ID,D.RACK_ID,D.RACK_NO ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B1, ASN_RES_LINK B2, RME_PORT C, RME_RACK D ")
					.append(" WHERE A.ACCESS_ID='").append(String.valueOf(accessID).replace("'", "''")).append("' ")
					.append(" AND A.ACCESS_TYPE=2 ")
					.append(" AND A.LINK_ID=B1.LINK_ID ")
					.append(" AND A.LINK_ID=B2.LINK_ID ")
					.append(" AND B1.LAYER=1 ")
					.append(" AND B2.LAYER=2 ")
					.append(" AND B1.RES_ID=C.PORT_ID ")
					.append(" AND B2.PARENT_RES_ID=D.RACK_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B1.DELETE_STATE='0' ")
					.append(" AND B2.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0'").toString());
					// Only the first port and rack row is taken. When there is none, five blanks
					// keep the 14-slot layout.
					if (rs1.next())
					{
						list.add(rs1.getString("PORT_ID")); // 设备端口ID
						list.add(rs1.getString("RES_TYPE_ID")); // 设备端口类型ID
						list.add(rs1.getString("PORT_NO")); // 设备端口编号
						list.add(rs1.getString("RACK_ID")); // 机架ID
						list.add(rs1.getString("RACK_NO")); // 机架编号
					}
					else
					{ // 无数据则填比空
						list.add("");
						list.add("");
						list.add("");
						list.add("");
						list.add("");
					}
					rs1.close();
				}
				else
				{ // 无数据则填比空
					// Nine blanks plus five blanks, with the input code placed at index 6, the
					// same slot CODE_ID fills on a match. Callers can still see which code was not
					// found.
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add(resCode[i]);
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					rs.close();
				}
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			// Any SQL or read error discards the rows already collected for earlier codes.
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
		// 返回数据
		return (String[]) list.toArray(new String[0]);
	}

/**
	 * 功能：根据客户编码查询资源具体信息，用作拓扑调整，业务变更 参数：resCode[] 客户编码 返回：ProdChangeVO
	 */
	public ProdChangeVO[] queryProdDetailForChangeByCode(String[] resCode) throws  AppException
	{
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		try
		{
			// One ProdChangeVO is added per input code, in input order, even when nothing matches.
			for (int i = 0; i < resCode.length; i++)
			{ // 先按客户编码查
				ProdChangeVO vo = new ProdChangeVO();
				// Set first so an unmatched VO still carries the requested code. On a match, line
				// 280 overwrites it with CODE_ID from the row.
				vo.setOldCodeID(resCode[i]);
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT A.LINK_TYPE_ID,B.ACCESS_ID,C.PROD_ID,C.PROD_TYPE,C.PROD_TYPE_NAME,C.RELA_PROD_ID,C.RELA_PROD_TYPE,C.RELA_PROD_TYPE_NAME,D.CODE_ID,D.RES_TYPE_ID,D.CODE_NAME,E.CODE_HEAD_ID,E.CODE_HEAD_NAME ")
					.append(" FROM ASN_RES_LINK A,ASN_ACCESS B,ASN_RES_REQUEST C,CODE_RES D,CODE_HEAD E ")
					.append(" WHERE A.RES_ID='").append(String.valueOf(resCode[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_TYPE_ID=14 ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
					.append(" AND A.RES_ID=D.CODE_ID ")
					.append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0' ")
					.append(" AND E.DELETE_STATE='0'").toString());
				if (rs.next())
				{
					// 占用业务

					String accessID=rs.getString("ACCESS_ID");
					String prodType=rs.getString("PROD_TYPE");
					String prodTypeName=rs.getString("PROD_TYPE_NAME");
					String prodID=rs.getString("PROD_ID");
					String relaProdType=rs.getString("RELA_PROD_TYPE");
					String relaProdTypeName=rs.getString("RELA_PROD_TYPE_NAME");
					String relaProdID=rs.getString("RELA_PROD_ID");
					String codeHeadID=rs.getString("CODE_HEAD_ID");
					String codeHeadName=rs.getString("CODE_HEAD_NAME");
					String codeTypeID=rs.getString("RES_TYPE_ID");
					String codeID=rs.getString("CODE_ID");
					String codeName=rs.getString("CODE_NAME");

					vo.setAccessID(accessID);  // 接入独立ID

					vo.setProdID(prodID);// 业务ID
					vo.setProdTypeID(prodType); // 业务标识
					vo.setProdType(prodTypeName); // 业务名称
					vo.setRelaProdID(relaProdID);  // 关联业务ID
					vo.setRelaProdType(relaProdType);// 关联业务类型
					vo.setRelaProdTypeName(relaProdTypeName);  // 关联业务类型名

					vo.setOldCodeHeadID(codeHeadID);// 客户编码对象ID
					vo.setOldCodeHead(codeHeadName);// 客户编码对象名
					vo.setOldCodeTypeID(codeTypeID);// 客户编码类型ID
					vo.setOldCodeID(codeID);// 客户编码id
					vo.setOldCodeName(codeName);  // 客户编码名称
					// Hard-coded to agree with the LINK_TYPE_ID=14 filter in the query above.
					vo.setLinkTypeID("14");  // 链路类型

					rs.close();
					// 获取接入资源


					rs1 = dao.executeQuery(new StringBuffer()
					.append("SELECT B.LINK_ID,B.SEQ,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
					.append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
					.append(" WHERE A.ACCESS_ID = '").append(String.valueOf(accessID).replace("'", "''")).append("'")
					.append(" AND A.LINK_ID = B.LINK_ID")
					.append(" AND A.DELETE_STATE = '0'")
					.append(" AND B.DELETE_STATE = '0'").toString());
					// Rows arrive in no fixed order. If several rows share a link type and layer,
					// the last one read wins. A null LINK_TYPE_ID throws here and surfaces as
					// AppException.
					while (rs1.next())
					{
					 String linkTypeID=rs1.getString("LINK_TYPE_ID");
					 String layer=rs1.getString("LAYER");
					 String resTypeID=rs1.getString("RES_TYPE_ID");
					 String resID=rs1.getString("RES_ID");
					 String parentResTypeID=rs1.getString("PARENT_RES_TYPE_ID");
					 String parentResID=rs1.getString("PARENT_RES_ID");
					 if(linkTypeID.equals("10"))   //逻辑段
					 {
					 	vo.setOldLogicCodeID(resID); // 逻辑段id 10
					 	vo.setOldLogicCodeTypeID(resTypeID);

					 }else if(linkTypeID.equals("20") && layer.equals("1")) //端口
					 {
					 	vo.setOldPortID(resID); // 端口 20 层1
					 	vo.setOldPortTypeID(resTypeID);

					 	// A layer-1 port's parent resource is recorded as the equipment. For layer
					 	// 2, line 319 records the parent as the rack.
					 	vo.setOldEqpID(parentResID); // 父节点
					 	vo.setOldEqpTypeID(parentResTypeID);

					 }else if(linkTypeID.equals("20") && layer.equals("2")) //终端
					 {
					 	vo.setOldTermID(resID); // 终端 20层2
					 	vo.setOldRackID(parentResID); // 父节点(机架)

					 }
					}
					rs1.close();
					//得到逻辑段的码点名称名称
					rs2 = dao.executeQuery(new StringBuffer()
					.append("SELECT A.CODE_NAME,A.CODE_HEAD_ID,B.CODE_HEAD_NAME FROM CODE_SHLR_LOGIC A, CODE_HEAD B WHERE A.CODE_ID='")
					.append(String.valueOf(vo.getOldLogicCodeID()).replace("'", "''")).append("'")
					.append(" AND A.CODE_HEAD_ID=B.CODE_HEAD_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if (rs2.next())
					{
						String code_name=rs2.getString("CODE_NAME");
						String code_head_id=rs2.getString("CODE_HEAD_ID");
						String code_head_name=rs2.getString("CODE_HEAD_NAME");
						vo.setOldLogicCodeName(code_name);  // 逻辑段名称
					  vo.setOldLogicCodeHeadID(code_head_id);  // 逻辑段对象id
						vo.setOldLogicCodeHead(code_head_name);  // 逻辑段对象名
					}
					rs2.close();

					//得到端口对应的编码
			  	ArrayList resIp=getResNo(vo.getOldPortTypeID(),vo.getOldPortID());
					// Only index 3 of getResNo's list is used. A list with fewer than four entries
					// throws, and that becomes AppException.
					vo.setOldPortNo((String)resIp.get(3));


				}

				list.add(vo);
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
		// 返回数据
		return (ProdChangeVO[]) list.toArray(new ProdChangeVO[0]);
	}

/**
	 * 功能：根据逻辑地址查询 参数：resIP[] 逻辑地址 返回：用作拓扑调整
	 */
	public AsnResRequestVO[] queryProdDetailByIP(String[] resIP) throws  AppException
	{
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		ArrayList reslist = new ArrayList();
		try
		{
			// Product ids are collected across all addresses before any detail lookup, so each
			// product is expanded only once.
			for (int i = 0; i < resIP.length; i++)
			{ // 按逻辑地址查业务
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT C.PROD_ID FROM ASN_RES_LINK A,ASN_ACCESS B, ASN_RES_REQUEST C ")
					.append(" WHERE A.DELETE_STATE='0' ")
					.append(" AND A.RES_ID='").append(String.valueOf(resIP[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID =C.ACCESS_ID ")
					.append(" AND C.OPR_STATE_ID=170018 ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0'").toString());
					while (rs.next())
					{  // 去除相同的业务
						 String prodID=rs.getString("PROD_ID");
						 // indexOf removes duplicate products while keeping first-seen order. The
						 // cost grows with the square of the number of products.
						 if(list.indexOf(prodID)==-1)
						  list.add(prodID);
					}
				rs.close();
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
	 // Detail lookups run after cleanUp and outside the try block, so their AppExceptions reach
	 // the caller unchanged.
	 for(int i=0;i<list.size();i++){
		 reslist.addAll(queryProdDetailByProdID((String)list.get(i),true));
	 }


		// 返回数据
		return (AsnResRequestVO[]) reslist.toArray(new AsnResRequestVO[0]);
	}
	/**
	*功能：查找资源的子资源
	*参数：资源类型id,资源id
	*返回：children子资源id
	*/
	public ArrayList querySubRes(String resType,String resId) throws  AppException{
		ResultSet rs = null;
		String children=null;
		ArrayList records=new ArrayList();
		String sql=null;
		// Returns a flat list with five entries per child: child type, child id, sequence, parent
		// type and parent id. For example, a rack with 3 terminals gives 15 entries.
		if (resType.equals("302"))	//机架
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ")
			.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ")
			.append(" WHERE TB.RACK_ID='").append(String.valueOf(resId).replace("'", "''")).append("' ")
			.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
			.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
			.append(" AND TB.DELETE_STATE='0' ")
			.append(" AND TC.DELETE_STATE='0' ")
			.append(" AND TD.DELETE_STATE='0'").toString();
		}
		else if (resType.equals("313"))	//module
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID, POSITION AS SEQ FROM RME_ELEC_TERM WHERE MODULE_ID='").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND DELETE_STATE='0'").toString();
		} else if (resType.equals("801"))
		{
			children="802";
			sql=new StringBuffer()
			.append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(String.valueOf(resId).replace("'", "''")).append("' AND DELETE_STATE='0'").toString();
		} else if (resType.equals("803"))
		{
			//获取module
			children="315";
			// Types 803 and 804 use the same query, which finds terminals through the shelves
			// attached to the equipment.
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A ")
			.append("WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B ")
			.append("WHERE C.SHELF_ID = B.SHELF_ID ")
			.append("AND B.EQP_ID = '").append(String.valueOf(resId).replace("'", "''")).append("' ")
			.append("and c.delete_state = '0' ")
			.append("and b.delete_state = '0') ")
			.append("and a.delete_state = '0'").toString();
		}else if (resType.equals("804"))
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID,POSITION AS SEQ ")
			.append("FROM RME_ELEC_TERM A ")
			.append("WHERE A.MODULE_ID IN ")
			.append("(SELECT C.MODULE_ID")
			.append(" FROM RME_MODULE C, RME_CNCT_SHELF B ")
			.append("WHERE C.SHELF_ID = B.SHELF_ID ")
			.append("AND B.EQP_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND C.DELETE_STATE = '0' ")
			.append("AND B.DELETE_STATE = '0') ")
			.append("AND A.DELETE_STATE = '0'").toString();
		}
		else
			return records;
		SimpleDAO dao=new SimpleDAO();

			try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				records.add(children);	//添加子资源类型
				records.add(rs.getString("ID"));	//添加子资源id
				records.add(rs.getString("SEQ"));	//添加子资源序列号
				records.add(resType);		//资源类型
				records.add(resId);	//资源id
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		return records;
	}
	/**
	*功能：通过子资源id的到使用资源的业务，即是业务源流
	*参数：资源类型id,资源id
	*返回：源流业务id
	*/
	public ArrayList queryBusiBySubRes(String resType,String resId) throws  AppException{
		ResultSet rs = null;
		// DISTINCT collapses repeated links to the same product. The result is a flat list of
		// PROD_ID and PROD_TYPE pairs.
		String sql=new StringBuffer()
			.append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE ")
			.append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C WHERE A.RES_ID='").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND A.LINK_ID=B.LINK_ID ")
			.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
			.append(" AND  A.DELETE_STATE='0' ")
			.append(" AND B.DELETE_STATE='0' ")
			.append(" AND C.DELETE_STATE='0' ")
			.append(" AND (C.OPR_STATE_ID='170018' OR C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')").toString();
		ArrayList records=new ArrayList();
		SimpleDAO dao=new SimpleDAO();
			try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				records.add(rs.getString("PROD_ID"));
				records.add(rs.getString("PROD_TYPE"));
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		return records;
	}
	/**
	*功能：通过查询标准光缆段的，对应光缆段,即查与子段的分段光缆的ID 查父段
	*参数：资源类型id,资源id
	*返回：光缆段信息,资源类型不是803时返回null
	*/
	public String[] queryCblToCntBox(String beginResType,String beginResId,int type) throws  AppException{
		ResultSet rs = null;
		// A non-803 type returns null, but an 803 box with no sections returns an empty array.
		// These two cases must be told apart.
		if(!beginResType.equals("803"))
			return null;
		ArrayList records=new ArrayList();
		String sql=null;
		// Type 0 finds sections that end at the box. Any other value finds sections that begin
		// there.
		if (type==0)
		{
				sql=new StringBuffer()
		.append("SELECT CBL_SECT_ID,CBL_SECT_NO,CBL_ID,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO ")
		.append(" FROM CBL_CABLE_SECT ")
		.append(" WHERE END_TYPE_ID='803' ")
		.append(" AND END_ID='").append(String.valueOf(beginResId).replace("'", "''")).append("' ")
		.append(" AND DELETE_STATE='0'").toString();
		}
		else{
			  sql=new StringBuffer()
		.append("SELECT CBL_SECT_ID,CBL_SECT_NO,CBL_ID,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO")
		.append(" FROM CBL_CABLE_SECT")
		.append(" WHERE BEGIN_TYPE_ID='803'")
		.append(" AND BEGIN_ID='").append(String.valueOf(beginResId).replace("'", "''")).append("'")
		.append(" AND DELETE_STATE='0'").toString();
		}
		SimpleDAO dao=new SimpleDAO();
		try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				// Each section row adds 8 entries. For example, 2 rows give 16 strings, with the
				// section id at index 1 and index 9.
				records.add(type ==0? "M" : "S"); //"M":主段
				records.add(rs.getString("CBL_SECT_ID"));
				records.add(rs.getString("CBL_SECT_NO"));
				records.add(rs.getString("CBL_ID"));
				records.add(rs.getString("BEGINCABLENO")); //光缆段起端端口号
				records.add(rs.getString("ENDCABLENO")); //光缆段末端端口号
				records.add(rs.getString("BEGINTERMINALNO"));
				records.add(rs.getString("ENDTERMINALNO"));
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		// No sort is applied, so section order follows the database.
		return (String[]) records.toArray(new String[0]);

	}
}

package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Reads and rewrites the resource route in ASN_RES_LINK that hangs off an access record in
 * ASN_ACCESS. A new route is found by walking connections from resource to resource. Each method
 * opens its own SimpleDAO and cleans it up in finally.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants{

	/**
	 * 把新路由信息插入到路由表中，并返回linkID
	 * @param accessID 接入设备编码
	 * @param routeList 路由集合
	 * @param startSeq 开始坐标
	 * @param userID 用户ID
	 * @return 路由ID
	 * @throws AppException
	 */
	public String insertNewRouteLine(String accessID,ArrayList routeList,int startSeq,String userID) throws AppException
	{
		String linkID=null;
		ArrayList sql=new ArrayList();
		int seq=0;
		AsnResLinkVO vo;
		StringBuffer strSql;
		ResultSet rs;
		SimpleDAO dao=new SimpleDAO();
		try{
			//获取关联路由编码
			strSql=new StringBuffer();
			// Only a live access of type 3 supplies the LINK_ID, and only the first matching row
			// is read.
			strSql.append("SELECT LINK_ID ")
				  .append(" FROM ASN_ACCESS ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND ACCESS_TYPE='3' ")
				  .append(" AND DELETE_STATE='0'");
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				linkID=rs.getString("LINK_ID");
			}
			else
			{
				// Thrown inside the try, so the catch below rewraps it as a new AppException with
				// the same message.
				throw new AppException("\u6ca1\u6709\u63a5\u5165\u7f16\u7801\u627e\u5230\u5bf9\u5e94\u7aef\u53e3\u8fde\u63a5\u7f16\u7801\uff01");
			}
			rs.close();
			// Runs from the last entry down to index 3, so the first three entries are never
			// written and the route is stored in reverse. With six entries, indices 5, 4 and 3 get
			// SEQ startSeq, startSeq+1 and startSeq+2, and LAYER 1, 2 and 3.
			for(int loopi=routeList.size()-1;loopi>2;loopi--)//倒序处理，跳过前3个节点
			{
				vo=(AsnResLinkVO)routeList.get(loopi);
				strSql=new StringBuffer();
				strSql.append("INSERT INTO ASN_RES_LINK")
					  .append("(")
					  .append("LINK_ID,")
					  .append("SEQ,")
					  .append("LAYER,")
					  .append("RES_TYPE_ID,")
					  .append("RES_ID,")
					  .append("PARENT_RES_TYPE_ID,")
					  .append("PARENT_RES_ID,")
					  .append("LINK_TYPE_ID,")
					  .append("IS_CONJUNCTION,")
					  .append("DELETE_STATE,")
					  .append("DELETE_TIME,")
					  .append("MODIFY_OP,")
					  .append("MODIRY_DATE")
					  .append(") ")
					  .append("VALUES(")
					  .append("'").append(escapeLiteral(linkID)).append("',")
					  .append(startSeq+seq).append(",")
					  .append(seq+1).append(",")
					  .append(vo.getResTypeID()).append(",'")
					  .append(escapeLiteral(vo.getResID())).append("',")
					  .append(vo.getParentResTypeID()).append(",'")
					  .append(escapeLiteral(vo.getParentResID())).append("',")
					  .append(20).append(",")
					  .append("'0','0',NULL,'")
					  .append(escapeLiteral(userID)).append("',")
					  .append("SYSDATE")
					  .append(")");
				sql.add(strSql.toString());
				seq++;
			}
			// Runs size()-3 times, the same count the loop above built, so each statement runs
			// once. All statements are built before any runs, so a bad entry in routeList fails
			// before the first insert. With three entries or fewer nothing is inserted, but linkID
			// is still returned.
			for(int loopi=0;loopi<routeList.size()-3;loopi++)
			{
				dao.executeUpdate((String)sql.get(loopi));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return linkID;
	}

	/**
	 * 更新接入的路由编码和接入类型
	 * @param accessID 接入设备编码
	 * @param linkID 路由编码
	 * @param type 路由类型
	 * @param userID 用户ID
	 * @return 始终返回true
	 * @throws AppException
	 */
	public boolean updateAccess(String accessID,String linkID,int type,String userID) throws AppException 
	{
		StringBuffer strSql;
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			// The WHERE clause filters on the same type that SET writes, so ACCESS_TYPE never
			// actually changes. Only rows already of this type get the new LINK_ID, and true is
			// returned even when no row matches.
			strSql.append("UPDATE ASN_ACCESS ")
				  .append(" SET LINK_ID='").append(escapeLiteral(linkID)).append("',")
				  .append("ACCESS_TYPE=").append(type).append(",")
				  .append("MODIFY_OP='").append(escapeLiteral(userID)).append("',")
				  .append("MODIRY_DATE=SYSDATE ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND ACCESS_TYPE=").append(type)
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 获取关于接入设备的起始坐标，如果不存在，则为1
	 * @param accessID
	 * @return 返回坐标的数组，第一个为接入类型2的起始坐标，第二个为接入类型3的起始坐标
	 * @throws AppException
	 */
	public int[] getBeginSeq(String accessID) throws AppException 
	{
		StringBuffer strSql=new StringBuffer();
		// MAX always yields exactly one row. With no linked rows it is NULL, getInt reads 0 and
		// the start stays 1; a highest SEQ of 7 gives 8. Neither query checks DELETE_STATE, so
		// soft-deleted link rows still raise the start.
		strSql.append("SELECT MAX(B.SEQ) SEQ ")
			  .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
			  .append(" WHERE A.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			  .append(" AND A.LINK_ID=B.LINK_ID ")
			  .append(" AND A.ACCESS_TYPE=").append(2);
		StringBuffer strSql1=new StringBuffer();
		strSql1.append("SELECT MAX(B.SEQ) SEQ ")
			   .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
			   .append(" WHERE A.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			   .append(" AND A.LINK_ID=B.LINK_ID ")
			   .append(" AND A.ACCESS_TYPE=").append(3);
		int seq[]=new int[2];
		seq[0]=1;
		seq[1]=1;
		ResultSet rs;
		SimpleDAO dao=new SimpleDAO();
		try{
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				seq[0]=rs.getInt("SEQ")+1;
			}
			rs.close();
			rs=dao.executeQuery(strSql1.toString());
			if(rs.next())
			{
				seq[1]=rs.getInt("SEQ")+1;
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return seq;
	}
	
	/**
	 * 检索第一个路由资源，包括路由的上级资源等
	 * @param accessID 接入设备编码,将被检索id或no
	 * @return AsnResLinkVO  分局路线信息、放置对象
	 * @throws AppException
	 */
	public AsnResLinkVO getFirstRes(String accessID)throws AppException {
		ResultSet rs;
		AsnResLinkVO vo=new AsnResLinkVO();
		StringBuffer strSql=new StringBuffer();
		// Rows come back ordered by LAYER and only the first is read, so the lowest layer wins.
		// With no row, the VO is returned with its defaults, never null.
		strSql.append("SELECT A.* ")
			  .append("FROM ASN_RES_LINK A, ASN_ACCESS B ")
			  .append(" WHERE A.LINK_ID=B.LINK_ID ")
			  .append(" AND B.ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
			  .append(" AND B.ACCESS_TYPE='2' ")
			  .append(" AND A.DELETE_STATE='0' ")
			  .append(" AND B.DELETE_STATE='0' ")
			  .append(" ORDER BY A.LAYER");
		SimpleDAO dao=new SimpleDAO();
		try{
			rs=dao.executeQuery(strSql.toString());
			if(rs.next())
			{
				vo.setLinkID(rs.getString("LINK_ID"));
				vo.setSeq(rs.getInt("SEQ"));
				vo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				vo.setLayer(rs.getInt("LAYER"));
				vo.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
				vo.setParentResID(rs.getString("PARENT_RES_ID"));
				vo.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
				vo.setResID(rs.getString("RES_ID"));
				vo.setResTypeID(rs.getInt("RES_TYPE_ID"));
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{
			dao.cleanUp();
		}
		return vo;
	}
	
	/**
	 * 获取新的路由节点列表
	 * @param vo 分局信息对象,路由节点的第一层
	 * @return ArrayList 新的路由节点列表
	 * @throws AppException
	 */
	public ArrayList getNewRoute(AsnResLinkVO vo) throws AppException {
		ArrayList child=null;
		ArrayList parent=null;
		ArrayList nextResList=null;
		ArrayList arrAsnResLinkVO=new ArrayList();
		arrAsnResLinkVO.add(vo);
		AsnResLinkVO asnObj=null;
		String parentResID=null;//用于临时记录上一个路由节点编码
		int resTypeID=vo.getResTypeID();
		String resID=vo.getResID();
		int seq=vo.getSeq();
		int loop=0;
		// nextResList holds flat pairs [typeID, resID, typeID, resID, ...]. Only the first two
		// pairs are looked at: the second is taken when the first points back to the node just
		// left. On the first pass parentResID is null, so the first pair is always taken.
		do{
			nextResList=this.getNextRes(resTypeID, resID);
			// Fewer than one full pair means a dead end. This return and the one below are the
			// only ways out, since the while condition is always true by the time it is checked.
			if(nextResList==null||nextResList.size()<2) return arrAsnResLinkVO;
			//如果当前的连接编码等于上一个路由节点，则表明已连过一次，需要取下一个记录作为当前记录
			if(((String)nextResList.get(1)).equals(parentResID))
			{
				//只有这一组连接时，已到末端，直接返回
				if(nextResList.size()==2) return arrAsnResLinkVO;
				parentResID=resID;
				// Type IDs arrive as strings; a non-numeric one throws NumberFormatException out
				// of this method.
				resTypeID=Integer.parseInt((String)nextResList.get(2));
				resID=(String)nextResList.get(3);
			}
			else
			{
				parentResID=resID;
				resTypeID=Integer.parseInt((String)nextResList.get(0));
				resID=(String)nextResList.get(1);
			}
			int parentResTypeID=0;
			String parentResIDs=null;
			
			parent=this.getParentRes(resTypeID, resID);
			//如果没有上级资源，那么parentResTypeID和parentResID的值就会默认为0和空
			if(parent!=null&&parent.size()==2)
			{
				parentResTypeID=Integer.parseInt((String)parent.get(0));
				parentResIDs=(String)parent.get(1);
			}
			asnObj=new AsnResLinkVO();
			asnObj.setResTypeID(resTypeID);
			asnObj.setResID(resID);
			asnObj.setParentResTypeID(parentResTypeID);
			asnObj.setParentResID(parentResIDs);
			arrAsnResLinkVO.add(asnObj);
		}while(nextResList.size()>1);
		return arrAsnResLinkVO;
	}
	
	/**
	 * 获取上级资源，仅处理电子端子、双芯和端口三种资源类型
	 * @param resTypeID 资源类型ID
	 * @param resID 资源ID
	 * @return ArrayList 上级资源的类型，和ID；未找到时返回null
	 */
	@SuppressWarnings("unchecked")
	public ArrayList getParentRes(int resTypeID,String resID) {
		ResultSet rs;
		ArrayList resArray=null;
		StringBuffer strSql;
		// Only types 315, 802 and 310 are looked up. Any other type returns null, the same as no
		// parent or a failed query, because errors here are swallowed.
		if(resTypeID==315)//电子端子
		{
			SimpleDAO dao=new SimpleDAO();
			strSql=new StringBuffer();
			// The three branches are joined with UNION ALL and no ORDER BY, so when more than one
			// matches, which of 803, 804 or 302 comes back first is up to the database.
			strSql.append("SELECT '803' AS RESTYPEID, A.CNT_BOX_ID AS RESID,A.CNT_BOX_NO AS RESNO ")
				  .append(" FROM CBL_CONNECT_BOX A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.CNT_BOX_ID ")
				  .append("     IN (SELECT B.EQP_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID ")
				  .append("                     IN (SELECT D.MODULE_ID ")
				  .append("                         FROM RME_ELEC_TERM D ")
				  .append("                         WHERE NVL(D.DELETE_STATE,'0')='0' ")
				  .append("                         AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))")
				  .append(" UNION ALL SELECT '804' AS RESTYPEID, A.JNT_BOX_ID AS RESID,A.JNT_BOX_NO AS RESNO ")
				  .append(" FROM CBL_JNT_BOX A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.JNT_BOX_ID ")
				  .append("     IN (SELECT B.EQP_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID ")
				  .append("                     IN (SELECT D.MODULE_ID ")
				  .append("                         FROM RME_ELEC_TERM D ")
				  .append("                         WHERE NVL(D.DELETE_STATE,'0')='0' ")
				  .append("                         AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))")
				  .append(" UNION ALL SELECT '302' AS RESTYPEID, A.RACK_ID RESID, A.RACK_NO RESNO FROM RME_RACK A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.RACK_ID ")
				  .append("     IN (SELECT B.RACK_ID ")
				  .append("         FROM RME_CNCT_SHELF B ")
				  .append("         WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("         AND B.SHELF_ID ")
				  .append("             IN (SELECT C.SHELF_ID ")
				  .append("                 FROM RME_MODULE C ")
				  .append("                 WHERE NVL(C.DELETE_STATE,'0')='0' ")
				  .append("                 AND C.MODULE_ID IN (SELECT D.MODULE_ID FROM RME_ELEC_TERM D WHERE NVL(D.DELETE_STATE,'0')='0' AND D.TERM_ID = '").append(escapeLiteral(resID)).append("')))");
			try{
				rs=dao.executeQuery(strSql.toString());
				// Only the first row is used; the result is [type ID as a string, resource ID].
				while(rs.next())
				{
					resArray=new ArrayList();
					resArray.add(rs.getString("RESTYPEID"));
					resArray.add(rs.getString("resid"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally{
				dao.cleanUp();
			}
		}
		else if(resTypeID==802)//双芯线缆
		{
			SimpleDAO dao=new SimpleDAO();
			String tableName="CBL_CABLE_SECT";
			String pkName="CBL_SECT_ID";
			strSql=new StringBuffer();
			strSql.append("SELECT A.").append(pkName).append(" RESID,A.CBL_SECT_NO RESNO ")
				  .append(" FROM ").append(tableName).append(" A ")
				  .append(" WHERE NVL(A.DELETE_STATE,'0')='0' ")
				  .append(" AND A.CBL_SECT_ID IN ")
				  .append("    (SELECT B.CABLE_SECT_ID ")
				  .append("     FROM CBL_PAIR B ")
				  .append("     WHERE NVL(B.DELETE_STATE,'0')='0' ")
				  .append("     AND B.PAIR_ID = '").append(escapeLiteral(resID)).append("')");
			try{
				rs=dao.executeQuery(strSql.toString());
				while(rs.next())
				{
					resArray=new ArrayList();
					// The parent type is fixed to 801 rather than read from the query.
					resArray.add("801");
					resArray.add(rs.getString("resid"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				dao.cleanUp();
			}
		}
		else if(resTypeID==310)//端口
		{
			strSql=new StringBuffer();
			strSql.append("SELECT A.EQP_ID RESID,A.EQP_NO RESNO,A.RES_TYPE_ID RESTYPEID  FROM RME_EQP A  WHERE NVL(A.DELETE_STATE,'0')='0'  AND A.EQP_ID      IN (SELECT B.A_RES_ID      FROM RME_RES_UNION B      WHERE NVL(B.DELETE_STATE,'0')='0'      AND B.Z_RES_ID          IN(SELECT C.SHELF_ID             FROM RME_SLOT C             WHERE NVL(C.DELETE_STATE,'0')='0'             AND C.SLOT_ID                 IN (SELECT D.SLOT_ID                     FROM RME_SLOT_CARD D                     WHERE NVL(D.DELETE_STATE,'0')='0'                     AND D.CARD_ID                         IN (SELECT E.CARD_ID                             FROM RME_PORT E                             WHERE NVL(E.DELETE_STATE,'0')='0'                             AND E.PORT_ID = '")
				  .append(escapeLiteral(resID)).append("'))))");
			SimpleDAO dao=new SimpleDAO();
			try{
				rs=dao.executeQuery(strSql.toString());
				while(rs.next())
				{
					resArray=new ArrayList();
					resArray.add(rs.getString("RESTYPEID"));
					resArray.add(rs.getString("RESID"));
					break;
				}
				rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				dao.cleanUp();
			}
		}
		return resArray;
	}

	/**
	 * 获取与该资源相连的资源，并去掉已不存在的资源
	 * @param resTypeID 资源类型ID
	 * @param resID 资源ID
	 * @return ArrayList 返回相连资源的类型，和ID
	 * @throws AppException 
	 */
	@SuppressWarnings("deprecation")
	public ArrayList getNextRes(int resTypeID,String resID) throws AppException {
		ArrayList resList=new ArrayList();
		ResultSet rs=null;
		StringBuffer strSql=null;
		String targetTypeID=null;
		String targetID=null;
		String tableName="CBL_CONJUNCTION";
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			// Both ends of a connection are searched, and DELETE_STATE '2' counts as present as
			// well as '0'.
			strSql.append("SELECT * ")
				  .append("FROM ").append(tableName)
				  .append(" WHERE (RESA_ID = '").append(escapeLiteral(resID)).append("'")
				  .append(" OR RESB_ID = '").append(escapeLiteral(resID)).append("')")
				  .append(" AND (DELETE_STATE = '0' OR DELETE_STATE='2')");
			rs = dao.executeQuery(strSql.toString());
			while(rs.next())
			{
				// Each row adds the opposite end as a type/ID pair.
				if(rs.getString("RESA_ID").equalsIgnoreCase(resID))
				{
					targetTypeID=rs.getString("RES_TYPEB_ID");
					targetID=rs.getString("RESB_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
				else 
				{
					targetTypeID=rs.getString("RES_TYPEA_ID");
					targetID=rs.getString("RESA_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
			}
			rs.close();
			
			//设备之间的连线
			strSql=new StringBuffer();
			strSql.append("SELECT * ")
				  .append("FROM ").append("RME_ELEC_LINE")
				  .append(" WHERE (A_ID = '").append(escapeLiteral(resID)).append("'")
				  .append(" OR Z_ID = '").append(escapeLiteral(resID)).append("')")
				  .append(" AND (DELETE_STATE = '0' OR DELETE_STATE='2')");
			rs = dao.executeQuery(strSql.toString());
			while(rs.next())
			{
				if(rs.getString("A_ID").equalsIgnoreCase(resID))
				{
					targetTypeID=rs.getString("Z_TYPE_ID");
					targetID=rs.getString("Z_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
				else 
				{
					targetTypeID=rs.getString("A_TYPE_ID");
					targetID=rs.getString("A_ID");
					resList.add(targetTypeID);
					resList.add(targetID);
				}
			}
			rs.close();
			//检索出来的可能是不存的信息，因此一定要判断存不存，如果不存在，则需要移走一组
			for(int loop=0;loop<resList.size()/2;loop++)
			{
				String resTypeIDs=(String)resList.get(loop*2);
				if(resTypeIDs.equals("315"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT TERM_ID ")
						  .append(" FROM RME_ELEC_TERM ")
						  .append(" WHERE TERM_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				else if(resTypeIDs.equals("802"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT PAIR_ID ")
						  .append(" FROM CBL_PAIR ")
						  .append(" WHERE PAIR_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				else if(resTypeIDs.equals("310"))
				{
					strSql=new StringBuffer();
					strSql.append("SELECT PORT_ID ")
						  .append(" FROM RME_PORT ")
						  .append(" WHERE PORT_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
						  .append(" AND DELETE_STATE='0'");
				}
				rs=dao.executeQuery(strSql.toString());
				if(rs.next())
				{
					//存在的则需要判断该资源是新资源还是老资源
					rs.close();
					// An existing 802 pair is kept only if its cable section is listed in
					// RECON_RES_DETAIL with IS_NEW_RES '0' and IS_MAIN_RES '1', and both rows are
					// live.
					if(resTypeIDs.equals("802"))//双芯端子
					{
						strSql=new StringBuffer();
						strSql.append("SELECT PAIR_ID ")
							  .append(" FROM CBL_PAIR A,").append("RECON_RES_DETAIL").append(" B ")
							  .append(" WHERE A.PAIR_ID='").append(escapeLiteral((String)resList.get(loop*2+1))).append("' ")
							  .append(" AND A.CABLE_SECT_ID=B.RES_ID ")
							  .append(" AND B.IS_NEW_RES='").append("0").append("' ")
							  .append(" AND B.IS_MAIN_RES='").append("1").append("' ")
							  .append(" AND A.DELETE_STATE='0' ")
							  .append(" AND B.DELETE_STATE='0'");
						ResultSet tmpRs=dao.executeQuery(strSql.toString());
						if(!tmpRs.next())
						{
							// Two removes at the same index drop the type and then the ID. loop--
							// makes the next pass re-check the pair that slid into this slot.
							resList.remove(loop*2);
							resList.remove(loop*2);
							loop--;
						}
						tmpRs.close();
					}
				}
				else
				{
					resList.remove(loop*2);
					resList.remove(loop*2);
					loop--;
					rs.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return resList;
	}

	/**
	 * 删除老路由信息
	 * @param accessID 接入设备编码
	 * @param userID 用户ID
	 * @return 始终返回true
	 * @throws AppException
	 */
	public boolean deleteOldRoute(String accessID,String userID) throws AppException 
	{
		StringBuffer strSql;
		SimpleDAO dao=new SimpleDAO();
		try{
			strSql=new StringBuffer();
			strSql.append("UPDATE ASN_RES_LINK ")
				  .append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(escapeLiteral(userID)).append("' ")
				  .append(" WHERE LINK_ID IN ")
				  .append("     (SELECT LINK_ID ")
				  .append("      FROM ASN_ACCESS ")
				  .append("      WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append("      AND DELETE_STATE='0') ")
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
			// Access rows are marked deleted only after the link rows. The first update finds its
			// LINK_IDs through access rows still at DELETE_STATE '0', so swapping the two updates
			// would leave the link rows untouched.
			strSql=new StringBuffer();
			strSql.append("UPDATE ASN_ACCESS ")
				  .append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(escapeLiteral(userID)).append("' ")
				  .append(" WHERE ACCESS_ID='").append(escapeLiteral(accessID)).append("' ")
				  .append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strSql.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeLiteral(String value)
	{
		// Doubles each single quote, so it's becomes it''s inside a quoted literal. Null is passed
		// through, and StringBuffer.append then writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}

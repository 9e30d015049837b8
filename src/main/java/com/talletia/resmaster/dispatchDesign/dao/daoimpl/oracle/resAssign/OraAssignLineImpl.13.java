package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Oracle DAO that traces cable sections between devices and locks and changes the operation state
 * of cable pairs and terminals.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements  AssignLineDAO{


    /**
     * 递归调用qryEndEqpInfoNAI,通过配线和所配线开始设备，获得结束设备及经由的配线
     * @param beginId
     * @param beginTypeId
     * @param doc
     * @param node
     * @param endElemList
     * @param retInfo
     */
	public void qryEndEqpInfoNAI(String beginId, String beginTypeId,
				Document doc,
				Node node,	
				Collection endElemList, //目的节点列表
				ReturnInfoVO retInfo) {

		Connection connection = null;
		PreparedStatement pstmtObject = null;
		ResultSet result = null;

		try {
       		String relationData = "";
			
	        String beginEqpId = beginId.toString(); //起始设备id
	           
	        //中间节点
	        Element   eleNode = (Element)node;   
	        ArrayList cblistClone = new ArrayList(); //配线列表的clone
	           
	        Node nodeTemp = null;           
	        
	        //取节点的所有属性个数
	        int     att_cnt = ((Element)node).getAttributes().getLength(); 
	        //取节点的cbl_list属性
	        for(int i = 0; i < (att_cnt-2); i++) {
	        	cblistClone.add(XMLDocUtils.getAttributeAsString((Element)node, "cbl_list"+i, false)); 
	        }//for
	
	  	//查找对端，排除自环
	  	   String sql = "select end_id, end_type_id, cbl_sect_id" //结束设备id、类型及配线段id
                + " from cbl_cable_sect"
                + " where begin_id = ? and begin_type_id = ?"
                + " and begin_id <> end_id and delete_state = '0' "; //排除自环

              connection = createConnection();
              pstmtObject = connection.prepareStatement(sql);
              
              pstmtObject.setString(1, beginId);  //本端设备id                                               
              pstmtObject.setString(2, beginTypeId); //本端设备类型  
              result = pstmtObject.executeQuery(); 
              String endT = null;
              while (result.next()) { //可能为多段多条配线，取出所有对端
            	  
       	  	  endT = result.getString(1); //对端id
       	  	  if(endT == null){
       	  		  // A null end id aborts this level, and sections already appended stay in the
       	  		  // document.
       	  		  throw new DAOException(getRimErrorDesc("RIM_0015"));
       	  	  }
       	  	  
       	  	  //对端回到起始设备时视为环路
      	      if(endT.compareTo(beginEqpId) == 0){
      	  		  throw new DAOException(getRimErrorDesc("RIM_0016"));
      	      }                       
       	  		
       	  	  String eId = result.getString(1);  //结束设备id  
       	  	  String eTypeId = result.getString(2);//结束设备类型id  	
       	  	  String cblsectId = result.getString(3);//路由
       	  	       	  	  	  	
      		  ArrayList cblistTemprv = null;
      		  // Each row gets its own copy of the inherited path, so sibling branches never share
      		  // or extend one list.
      		  cblistTemprv = cloneArrayList(cblistClone);  //clone __中间
      		  
      		  cblistTemprv.add(cblsectId);  //add__路由
      		  
      		  nodeTemp = doc.createElement("cbl"+eId);
         	  eleNode.appendChild(nodeTemp);
         	        	  	  
         	  //设置结束设备id属性  
         	  ((Element)nodeTemp).setAttribute("end_id",eId);
         	  
         	  //设置类型属性
         	  ((Element)nodeTemp).setAttribute("end_type_id",eTypeId);
         	        
         	  //设置配线列表属性
         	  for(int i = 0; i < cblistTemprv.size(); i++) {
         		  ((Element)nodeTemp).setAttribute("cbl_list"+ i, cblistTemprv.get(i).toString());
         	  }//for //对配线列表赋值
         	  
         	  // Clearing is safe here because the ids were already copied into attributes as
         	  // strings.
         	  cblistTemprv.clear();
         	  
		  }//while (resultSet.next())
		  
		  nodeTemp = eleNode.getFirstChild(); 		  
		  String endId = "";
		  String endTypeId = "";
   	      
		  while (nodeTemp != null) { //查找下一级		 
			  endId = XMLDocUtils.getAttributeAsString((Element)nodeTemp, "end_id", false);
			  endTypeId = XMLDocUtils.getAttributeAsString((Element)nodeTemp, "end_type_id", false);
      		  
			  // Type 808 devices are passed through: the search continues from them, and only
			  // other types end a path. Each recursion level keeps its own connection open until
			  // it returns, so a chain of n 808 devices holds n+1 connections at once.
			  if(endTypeId.compareTo("808") == 0)//递归
            	  this.qryEndEqpInfoNAI(endId, endTypeId, doc, nodeTemp, endElemList, retInfo);//本身过程	
			  else {    		  
				  ArrayList cblistTemp = null;
				//取节点的所有属性个数
				  att_cnt = ((Element)nodeTemp).getAttributes().getLength(); 
 				  cblistTemp = new ArrayList(); //配线列表的clone
 				  //取节点的cbl_list属性
 				  for(int i = 0; i < (att_cnt-2); i++) {
 					  cblistTemp.add(XMLDocUtils.getAttributeAsString((Element)nodeTemp, "cbl_list"+i, false)); 
 				  }//for
 				  // One list per non-808 end device, holding the section ids from the first start
 				  // device to that end. For example, start via s1 to an 808 device, then via s2 to
 				  // a rack, gives [s1, s2].
 				  endElemList.add(cblistTemp);
		      }
			  
			  nodeTemp = nodeTemp.getNextSibling(); //同级的下一个节点
		  }
		  
		}catch(XMLDocException e) {
	        // Errors are reported through retInfo rather than thrown. A failing recursive call
	        // therefore returns normally, the caller goes on with the remaining siblings, and the
	        // -1 flag stays set. Children already appended to the node stay in the document.
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
		}
	    catch(DAOException e) {
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
	    } 
		catch(SQLException e) {
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
	    }
	    finally {
	        cleanUp(connection, null, 
	                                   pstmtObject, result);
	    }

	}


	/**
	 * 克隆数组列表
	 * @param al
	 * @return
	 */
	public ArrayList cloneArrayList(ArrayList al)
	{
		ArrayList cloneal = new ArrayList();
		for (int i = 0; i < al.size(); i++)
			cloneal.add((String)al.get(i));		
		return cloneal;
	}	
	
	/**
	 * 递归调用时，qryBeginEqpInfo将路由传递给子节点并组织成链表
	 * @param connection
	 * @param pstmt
	 * @param rs
	 * @param eqpId
	 * @param eqpType
	 * @param beginElemList
	 * @param rtnInfo
	 * @return
	 */
	public Collection qryBeginEqpInfo(Connection connection,
            PreparedStatement pstmt,
            ResultSet		  rs,
            String            eqpId,
            String            eqpType,
			Collection        beginElemList, //设备信息
			ReturnInfoVO      rtnInfo)
	{
		
		String   sql = "";
		String   relationData = "";
		
		Collection eqpInfoColl = new ArrayList();

		boolean tag = false; //敷贴设备标记  不能在本函数中跳过符贴设备;
		                     //例如，如果起始端（路由还#8：A<-5-B<-5-C<-5-D）
		int cblCoutNum = 0;  //配线端数
		
		//connection对象 
		Connection connTrans = null;
		
		PreparedStatement pstmtTrans = null;
		ResultSet  resultSet = null;
		try 
		{
			//取得多条单台设备（如：单台设备电缆）的起止设备之间配线段的id。
			 
			String subeqpId = "";
			String subeqpType = "";
			
			//创建Connection对象
			connTrans = createConnection(); 
			
			sql = "select c.cbl_id, c.cbl_no, a.begin_type_id, a.begin_id, b.res_type,"
	            + " a.cbl_sect_id, a.cbl_sect_no" //配线id_蕊数
                + " from cbl_cable_sect a, pub_res_type b, cbl_cable c"
                + " where a.end_id = ?" //结束设备id
                + " and a.end_type_id = ?" //结束设备类型id
                + " and a.end_id <> a.begin_id and a.delete_state = '0'" 
                + " and a.begin_type_id = b.res_type_id" //设备类型id
                + " and a.cbl_id = c.cbl_id ";
			//设备号 设备类型
			pstmt = connection.prepareStatement(sql);
			pstmt.setString(1, eqpId);
			pstmt.setString(2, eqpType);
			rs = pstmt.executeQuery();
			String [] eqpnos = null;
			while(rs.next()){
				tag = false;   	
		
				//每次必须新建一个新的链表，以免对前面向上递归的链表产生冲剥
				Collection collCblsect = new ArrayList();
				EqpInfoVO eqpInfoVO = new EqpInfoVO();
				
				subeqpId = rs.getString("begin_id");
				subeqpType = rs.getString("begin_type_id");
				
				//把配线id赋予设备收集对象
				eqpInfoVO.setUp_cbl_sect_id(rs.getString("cbl_sect_id"));
				eqpInfoVO.setUp_cbl_sect_no(rs.getString("cbl_sect_no"));
				collCblsect.add(rs.getString("cbl_sect_id"));//把配线id 赋予 配线组	
				
				String eqp_res_type_id = rs.getString("res_type");
				String cbl_id = rs.getString("cbl_id");
				String cbl_no = rs.getString("cbl_no");
				
				// Walks upstream through chained 808 devices. Only the first upstream section of
				// each 808 device is followed, and each section id is appended to collCblsect in
				// the order met.
				while(subeqpType.compareTo("808") == 0){ //是敷贴设备，继续递归查找
					tag = true;  //标记为敷贴设备
					
					pstmtTrans = connTrans.prepareStatement(sql);
					//敷贴设备类型只能是808
					pstmtTrans.setString(1, subeqpId);
			        pstmtTrans.setString(2, subeqpType);
					resultSet = pstmtTrans.executeQuery();
					if(!resultSet.next()){
						// An 808 device with no upstream section leaves tag true, so this row adds
						// nothing to beginElemList or to the returned collection.
						break;
					}
						
					//找到的敷贴设备赋予BEGIN_ID,下次继续递归查找
					subeqpId = resultSet.getString("begin_id");      
					subeqpType = resultSet.getString("begin_type_id"); //
					collCblsect.add(resultSet.getString("cbl_sect_id"));//把配线id 赋予 配线组	
					// The previous statement is closed before the next hop prepares again, so at
					// most one cursor stays open on connTrans.
					if(subeqpType.compareTo("808") == 0)
					{ 
						//释放资源
		                cleanUp(null, null, 
		                        pstmtTrans, resultSet);							                
		                pstmtTrans = null;
		                resultSet = null;
		                continue;
					}
					
					//递归查找到一个非贴设备
					beginElemList.add(collCblsect);
					
					//非敷贴设备（找到）
					//通过设备id查设备表，取设备号
					eqpnos = qryEqpNo(subeqpId, subeqpType, rtnInfo);
					
					//把配线设备号赋予设备收集对象
					
					eqpInfoVO.setEqp_id(subeqpId);
					eqpInfoVO.setRes_type_id(subeqpType);
					// Type name and cable come from the last hop, the section that reaches the
					// non-808 device, not from the first row.
					eqpInfoVO.setRes_type(resultSet.getString("res_type"));//设备类型名称						
					eqpInfoVO.setCbl_id(resultSet.getString("cbl_id"));
					eqpInfoVO.setCbl_no(resultSet.getString("cbl_no"));
					// qryEqpNo leaves both entries null when no row matches or the type is not
					// 302, 803, 804 or 801.
					eqpInfoVO.setEqp_no(eqpnos[0]);
					eqpInfoVO.setEqp_97_no(eqpnos[1]);
					
					//无设备收尾，向上递归使用
					eqpInfoColl.add(eqpInfoVO);
					
					break; //必须有!!			
				}//敷贴设备
				
				//非敷贴设备（找到）
				if(!tag){  //不是敷贴设备的处理
					
					//递归查找到一个非贴设备
					beginElemList.add(collCblsect);
					
					//通过设备id查设备表，取设备号
					
					eqpnos = qryEqpNo(subeqpId, subeqpType, rtnInfo);
					//把配线设备号赋予设备收集对象
					eqpInfoVO.setEqp_id(subeqpId);  						
					eqpInfoVO.setRes_type_id(subeqpType);					
					eqpInfoVO.setRes_type(eqp_res_type_id);//设备类型名称						
					eqpInfoVO.setCbl_id(cbl_id);
					eqpInfoVO.setCbl_no(cbl_no);
					eqpInfoVO.setEqp_no(eqpnos[0]);
					eqpInfoVO.setEqp_97_no(eqpnos[1]);
					eqpInfoColl.add(eqpInfoVO);
				}
			}
		   cleanUp(null, null, pstmt, rs);  //单台设备（如：单台设备电缆）查完后马上释放资源
		   rs = null;
		   pstmt = null;
			   
		}catch (DAOException e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			// Results collected before the error are still returned, with the rtnInfo flag at -1.
			return eqpInfoColl;
		}
		catch (SQLException e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			return eqpInfoColl;
		}
		catch (Exception e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			return eqpInfoColl;
		}finally{ 
			//释放资源
			cleanUp(connTrans, null,   pstmtTrans, resultSet);
		}
		return eqpInfoColl;
	}
	/**
	 * 通过设备id查设备表，取设备号
	 * @param eqpId
	 * @param eqpType
	 * @param rtnInfo
	 * @return
	 */
	public String[]  qryEqpNo(String eqpId, String eqpType, ReturnInfoVO rtnInfo){
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;
		String   sql = "";
		String eqpNo = "";
		// Index 0 is the device number and index 1 its alias. Both stay null when nothing is found
		// or the query fails.
		String [] collEqpNo = new String[2];
		try{
	    	//通过设备id查设备表，取设备号
			if(eqpType.compareTo("302") == 0){
				sql = "select a.rack_no,a.alias from rme_rack a where a.rack_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("803") == 0){
				sql = "select a.cnt_box_no,a.alias from cbl_connect_box a where a.cnt_box_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("804") == 0){
				sql = "select a.jnt_box_no,a.alias from cbl_jnt_box a where a.jnt_box_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("801") == 0){
				sql = "select a.cbl_sect_no,a.alias from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0'";
			}
			else
				throw new DAOException(getRimErrorDesc("RIM_0017")+eqpType
						+getRimErrorDesc("RIM_0018"));
			
			
				connection = createConnection();
		    	pstmt = connection.prepareStatement(sql);
		    	pstmt.setString(1, eqpId);
				resultSet = pstmt.executeQuery();
				// Only the first matching row is read.
				if(resultSet.next()){
					collEqpNo[0] = resultSet.getString(1);
					collEqpNo[1] = resultSet.getString(2);
				}
		}catch(DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryEqpNo error:"+ e.getMessage());
			e.printStackTrace();
			return collEqpNo;
		}
		catch(SQLException e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryEqpNo error:"+ e.getMessage());
			e.printStackTrace();
			return collEqpNo;
		}finally{ 
			//释放资源
			cleanUp(connection, null,   pstmt, resultSet);
		}
		
		return collEqpNo;
	}
	
	/***
	 * 对指定的选择性能状态字段数据加排它锁
	 * 
	 * @param id
	 * @param resTypeId
	 * @param oldValue
	 * @param newvalue
	 * @param rtnInfo
	 */
	public void forUpdateTermPair(String id, String resTypeId,
	                              String oldValue, String newvalue, ReturnInfoVO rtnInfo) {
		
		String[] arySql = new String[2]; //0 用于锁定，1 用于更新状态
		
		Connection connTrans = null;
		
	    PreparedStatement pstmtTrans = null;
	   
	    ResultSet  resultSet = null;
	    
		// "for update nowait" locks the matching row. If another session already holds it, Oracle
		// fails at once with an SQLException instead of waiting, and that path rolls back and sets
		// the flag to -1.
		arySql[0] = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	
		
		// The update repeats the old-state and maintenance-state filters, so it changes only the
		// row locked above. In both statements a null maintenance state counts as 160004.
		arySql[1] = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
		
		String tabFields = "a.pair_id from cbl_pair a";
	
		if (resTypeId.compareTo("315") == 0) {				
			tabFields = "a.term_id from rme_elec_term a";	    	
	    	arySql[0] = "select " + tabFields 
                + " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	    	
	    	arySql[1] = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";						    	
	    	
		}else if(resTypeId.compareTo("802") == 0){
			//pair cbl
		}else{			
			// Types other than 315 and 802 return without touching rtnInfo, so the caller sees no
			// failure flag.
			return;
		}		
				    	
    	
    	try {
    		//创建Connection对象
            connTrans = createConnection();
            boolean ifAutoCommit = true;
            //将事务自动提交置为false
            ifAutoCommit = connTrans.getAutoCommit();

            // Autocommit is turned off so the lock and the update commit together in one
            // transaction.
            connTrans.setAutoCommit(false);
            
            int rtnNum = 0;


        	//对指定的选择性能状态字段数据加排它锁
            pstmtTrans = connTrans.prepareStatement(arySql[0]);
            pstmtTrans.setString(1, id); //指定id
            pstmtTrans.setString(2, oldValue); //状态必须为空闲 可以修改！！！
    	    resultSet = pstmtTrans.executeQuery(); 
    	    
           	// No row means the id is missing, its state is not oldValue, its maintenance state
           	// does not match, or it is deleted.
           	if(resultSet.next()){          
           		//更新终端或端子的选择性能状态
				pstmtTrans = connTrans.prepareStatement(arySql[1]);
				pstmtTrans.setString(1, newvalue); //新状态
	            pstmtTrans.setString(2, id); 
	            pstmtTrans.setString(3, oldValue); 
	            rtnNum = pstmtTrans.executeUpdate();			      
			}else{
				rtnInfo.setIReturnFlag(-1); //失败返回
		    	rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0019"));	 
		    	//回滚事务	            
	            throw new DAOException(getRimErrorDesc("RIM_0019"));
			}				
		    	
            //提交事务
            connTrans.commit();

            //将连接的事务自动提交置为以前状态
            connTrans.setAutoCommit(ifAutoCommit);

        } catch (DAOException e) {
            try {
            	// Rolling back releases the row lock taken by the select.
            	connTrans.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPair error:"+ e.getMessage());
	    	e.printStackTrace();		
            return ;    		
    		
        } catch (SQLException e) {
            try {
            	connTrans.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPair error:"+ e.getMessage());
	    	e.printStackTrace();
	    	
	    	return ;
	    	
        }finally{ 
        	//释放资源
    		cleanUp(connTrans, null,  
    				pstmtTrans, resultSet);
		}
	}
	

	
	/***
	 * 对指定的选择性能状态字段数据加排它锁 
	 * 
	 * @param id
	 * @param resTypeId  --资源类型ID
	 * @param oldValue -- 旧状态
	 * @param newvalue  -- 新状态
	 * @param rtnInfo
	 */
	public void forUpdateTermPairTran(Connection connTrans, PreparedStatement pstmtTrans, ResultSet  resultSet, 
			String id, String resTypeId, String oldValue, String newvalue,
            ReturnInfoVO rtnInfo) {
		
		String[] arySql = new String[2]; //0 用于锁定，1 用于更新状态
		
		arySql[0] = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	
		
		arySql[1] = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
		
		
		String tabFields = "a.pair_id from cbl_pair a";
		
		if (resTypeId.compareTo("315") == 0) {				
			tabFields = "a.term_id from rme_elec_term a";	    	
	    	arySql[0] = "select " + tabFields 
                + " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	    	
	    	arySql[1] = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";		
	    	
		}else if(resTypeId.compareTo("802") == 0){
			//pair cbl
		}else{			
			//未知资源类型，不设置语句
			arySql[0] = "";
			arySql[1] = "";
		}		    	    	
        
    	// Runs inside the caller's transaction: nothing here commits or rolls back, so the row
    	// lock stays held until the caller ends the transaction, and rolling back after a failure
    	// is left to the caller. The statement and result set arguments are replaced only locally.
    	try {
            int rtnNum = 0;

        	//对指定的选择性能状态字段数据加排它锁
            pstmtTrans = connTrans.prepareStatement(arySql[0]);
            pstmtTrans.setString(1, id); //指定id
            pstmtTrans.setString(2, oldValue); //状态必须为空闲 可以修改！！！
    	    resultSet = pstmtTrans.executeQuery(); 
    	    
           	if(resultSet.next()){          
           		//更新终端或端子的选择性能状态
				pstmtTrans = connTrans.prepareStatement(arySql[1]);
				pstmtTrans.setString(1, newvalue); //新状态
	            pstmtTrans.setString(2, id); 
	            pstmtTrans.setString(3, oldValue); 
	            rtnNum = pstmtTrans.executeUpdate();	
	            
	            //释放资源
        	    cleanUp(null, null,  pstmtTrans, resultSet);
	           
			}else{
				rtnInfo.setIReturnFlag(-1); //失败返回
		    	rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0019"));	 				    	
		    	throw new DAOException(getRimErrorDesc("RIM_0019"));
			}			

        } catch (DAOException e) {
            
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPairTran error:"+ e.getMessage());
	    	e.printStackTrace();		
            return ;    		
    		
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPairTran error:"+ e.getMessage());
	    	e.printStackTrace();	    	
	    	return ;
	    	
        }
	}	

}

package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLineDetailById;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DAO for choosing main lines and walking old route segments. Every public method reports failure
 * through the passed ReturnInfoVO (flag -1 plus a message) instead of throwing, so callers must
 * check the flag even when a list comes back.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
	public ProjectConf projConf = null;
	/**
	 * 通过指定的电缆段，机架，查询该机架上所有可用主线
	 * @param cable_sector_id 所选电缆段
	 * @param rack_id 所选机架
	 * @param dpage 分页数据
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection qryAllMainLineDetailById(String cable_sector_id,
			                                   String rack_id,
			                                   DataPaging dpage,
			                                   ReturnInfoVO rtVo)
	{
    	Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;

		ArrayList alRtList=new ArrayList();
		ReturnInfoVO iReturn=rtVo;

		StringBuffer sb=new StringBuffer();
		// A pair can sit on either side of cbl_conjunction, so there are two branches. This one
		// matches the pair as resa and the terminal as resb; the branch after UNION ALL matches
		// the reverse. Both branches must select the same columns in the same order.
		sb.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sb.append("c.term_id, c.term_no, c.label, ");
		sb.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typeb_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, ");
		sb.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? "); /*第一个占位符*/
		sb.append("and a.delete_state = '0' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resa_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typeb_id = '315' ");
		sb.append("and b.resb_id = c.term_id ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? "); /*第二个占位符*/
		// ROWNUM is applied inside each branch before the union and before ORDER BY. With 10001
		// bound, each branch stops at 10000 rows, so the union can return up to 20000. Which rows
		// survive the cap does not follow term_no order.
		sb.append("and rownum < ? "); /*第三个占位符*/
		sb.append("union all ");
		sb.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sb.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typea_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sb.append("rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? "); /*第四个占位符*/
		sb.append("and a.delete_state = '0' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resb_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typea_id = '315' ");
		sb.append("and b.resa_id = c.term_id ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? "); /*第五个占位符*/
		sb.append("and rownum < ? "); /*第六个占位符*/
		// This ORDER BY sorts the combined union result, not only the second branch.
		sb.append("order by term_no ");

		int param_seq = 0;
		try
		{
			con=createConnection();
			// The count query and the data query are built from the same SQL text, so they bind
			// the same six values in the same order.
			if(dpage.isIsGetRecordCount())
			{
				// The value is read back by the column name "count", so the SQL from getCountSql
				// must expose a column with that name.
				pstmt=con.prepareStatement(dpage.getCountSql(sb.toString()));
			    param_seq = 0;
			    pstmt.setString(++param_seq,cable_sector_id);
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);
			    pstmt.setString(++param_seq,cable_sector_id);
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);

				rs=pstmt.executeQuery();
				if(rs.next())
				{
					iReturn.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt=con.prepareStatement(dpage.getQrySql(sb.toString()));
			param_seq = 0;
		    // Binding follows the placeholder order in the SQL text: sector, rack, cap for the
		    // first branch, then the same three for the second branch.
		    pstmt.setString(++param_seq,cable_sector_id);
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);
		    pstmt.setString(++param_seq,cable_sector_id);
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);

			// The begin and end row values are bound after the six query values, so any
			// placeholders added by getQrySql must come after them.
			if(dpage.isPagingSuccess())
			 {
				pstmt.setInt(++param_seq,dpage.getBeginRow());
				pstmt.setInt(++param_seq,dpage.getEndRow());
			 }
             
			rs=pstmt.executeQuery();
			while(rs.next())
			{
				VOqryLineDetailById vo=new VOqryLineDetailById();
                vo.setPair_id(rs.getString("pair_id"));
                vo.setBig_pair_no(rs.getString("little_pair_no"));
                vo.setTerm_id(rs.getString("term_id"));
                vo.setTerm_no(rs.getString("term_no"));
				// The alias column exists in the SQL only when this same flag is "1", so this read
				// must test the same condition as the SQL building above.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setTerm_97_no(rs.getString("alias"));
				}
                vo.setTerm_label(rs.getString("label"));
                vo.setTerm_state(rs.getString("term_state"));
	            vo.setRes_type_id(rs.getString("res_type_id"));

				alRtList.add(vo);
			}
		}
		catch(DAOException ex1)
		{
			// On failure the rows collected so far are still returned, with the flag set to -1.
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(SQLException ex2)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}

		return alRtList;
	}

	/** 通过资源ID和资源类型id，查询资源编码和资源类型
     *
     * @param res_id
     * @param res_type_id
     * @param rtVo
     * @return
     */
	private ResVO qryResNoAndType(String res_id,int res_type_id,ReturnInfoVO rtVo)
	{
	  	Connection con=null;
	  	ResVO resVo=new ResVO();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
	
		try{
			con=createConnection();
			String sql = "";
			// Only the two resource types handled here are supported. Any other type throws, the
			// catch below sets the flag to -1, and an empty ResVO is returned.
			switch (res_type_id){
				case 803:
					sql="select a.cnt_box_name res_name, a.cnt_box_no res_no, b.res_type from cbl_connect_box a, pub_res_type b where a.cnt_box_id=? and b.res_type_id=? ";
					break;
				case 804:
					sql="select a.jnt_box_name res_name, a.jnt_box_no res_no, b.res_type from cbl_jnt_box a, pub_res_type b where a.jnt_box_id=? and b.res_type_id=? ";
					break;
				default:
					throw new Exception("不支持的资源类型");
			}
			pstmt=con.prepareStatement(sql);
			pstmt.setString(1,res_id);
			pstmt.setInt(2,res_type_id);
			rs=pstmt.executeQuery();
			// If no row matches, the ResVO fields stay unset and the flag is left unchanged.
			if (rs.next()){
				resVo.setResNo(rs.getString("res_no"));
				resVo.setResName(rs.getString("res_name"));
				resVo.setResType(rs.getString("res_type"));
			}
		}
		catch(Exception ex1)
		{
			rtVo.setErrorFunName("qryResNoAndType");
			rtVo.setIReturnFlag(-1);
            rtVo.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}
		return resVo;
	}
	
	
	/**
	 * 通过指定的电缆段，机架，查询该机架上所有可用主线
	 * @param cable_sector_id 所选电缆段
	 * @param rack_id 所选机架
	 * @param queryCon 查询条件
	 * @param dpage 分页数据
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection qryMainLineDetailById(String cable_sector_id,
			                                String rack_id,
			                                QueryVO queryCon,
			                                DataPaging dpage,
			                                ReturnInfoVO rtVo)
	{
    	Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;

		ArrayList alRtList=new ArrayList();
		ReturnInfoVO iReturn=rtVo;
        // query_cond and condParams are filled in step: one fragment and one bind value per
        // non-empty condition. This keeps the placeholder order and the value order the same.
        StringBuffer query_cond=new StringBuffer();
        /* 查询条件的绑定值,按占位符顺序 */
        ArrayList condParams=new ArrayList();
        //组合查询条件
        if(queryCon != null)
        {
	        if(queryCon.getBegin_pair_no() != null &&
	           queryCon.getBegin_pair_no().compareTo("") != 0)
	        {
	        	// Each fragment starts and ends with a space because it is placed between
	        	// "cable_sect_id = ?" and the next "and".
	        	query_cond.append(" and a.cableno>=to_number(?) " );
	        	condParams.add(queryCon.getBegin_pair_no());
	        }
	        if(queryCon.getEnd_pair_no() != null &&
	           queryCon.getEnd_pair_no().compareTo("") != 0)
	        {
	        	query_cond.append(" and a.cableno<=to_number(?) " );
	        	condParams.add(queryCon.getEnd_pair_no());
	        }
	        if(queryCon.getBegin_term_seq() != null &&
	           queryCon.getBegin_term_seq().compareTo("") != 0)
	        {
	        	// The label is compared as a number. A non-numeric bound value makes to_number
	        	// fail, and that failure arrives here as an SQLException.
	        	query_cond.append(" and c.label>=to_number(?) " );
	        	condParams.add(queryCon.getBegin_term_seq());
	        }
	        if(queryCon.getEnd_term_seq() != null &&
	           queryCon.getEnd_term_seq().compareTo("") != 0)
	        {
	        	query_cond.append(" and c.label<=to_number(?) " );
	        	condParams.add(queryCon.getEnd_term_seq());
	        }
        }
        
		StringBuffer sb=new StringBuffer();
		sb.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sb.append("c.term_id, c.term_no, c.position, c.label, ");
		sb.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typeb_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, ");
		sb.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? ");
		// The same conditions go into both branches, so their values are bound twice, once after
		// each cable_sect_id.
		sb.append(query_cond.toString());
		sb.append("and a.delete_state = '0' ");
		// Unlike qryAllMainLineDetailById, this query also requires opr_state_id '170001' on both
		// the pair and the terminal.
		sb.append("and a.opr_state_id ='170001' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resa_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typeb_id = '315' ");
		sb.append("and b.resb_id = c.term_id ");
		sb.append("and c.opr_state_id = '170001' ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? ");
		sb.append("and rownum < ? ");
		sb.append("union all ");
		sb.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sb.append("c.position, c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typea_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sb.append("rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? ");
		sb.append(query_cond.toString());
		sb.append("and a.delete_state = '0' ");
		sb.append("and a.opr_state_id ='170001' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resb_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typea_id = '315' ");
		sb.append("and b.resa_id = c.term_id ");
		sb.append("and c.opr_state_id = '170001' ");		
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? ");
		sb.append("and rownum < ? ");
		// Results are ordered by position, not term_no, so position must be selected in both
		// branches.
		sb.append("order by position ");

		int param_seq = 0;
		try
		{
			con=createConnection();
			if(dpage.isIsGetRecordCount())
			{
				pstmt=con.prepareStatement(dpage.getCountSql(sb.toString()));
			    param_seq = 0;
			    pstmt.setString(++param_seq,cable_sector_id);
			    // Binding order per branch: sector, every condition value, rack, then the 10001
			    // cap. With two conditions, that is 5 placeholders per branch and 10 in total,
			    // plus 2 for paging.
			    for(int i = 0; i < condParams.size(); i++){
			    	pstmt.setString(++param_seq,(String)condParams.get(i));
			    }
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);
			    pstmt.setString(++param_seq,cable_sector_id);
			    for(int i = 0; i < condParams.size(); i++){
			    	pstmt.setString(++param_seq,(String)condParams.get(i));
			    }
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);

				rs=pstmt.executeQuery();
				if(rs.next())
				{
					iReturn.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt=con.prepareStatement(dpage.getQrySql(sb.toString()));
			param_seq = 0;
		    pstmt.setString(++param_seq,cable_sector_id);
		    for(int i = 0; i < condParams.size(); i++){
		    	pstmt.setString(++param_seq,(String)condParams.get(i));
		    }
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);
		    pstmt.setString(++param_seq,cable_sector_id);
		    for(int i = 0; i < condParams.size(); i++){
		    	pstmt.setString(++param_seq,(String)condParams.get(i));
		    }
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);

			if(dpage.isPagingSuccess())
			 {
				pstmt.setInt(++param_seq,dpage.getBeginRow());
				pstmt.setInt(++param_seq,dpage.getEndRow());
			 }
             
			rs=pstmt.executeQuery();
			
			while(rs.next())
			{
				VOqryLineDetailById vo=new VOqryLineDetailById();
                vo.setPair_id(rs.getString("pair_id"));
                vo.setBig_pair_no(rs.getString("little_pair_no"));
                vo.setTerm_id(rs.getString("term_id"));
                vo.setTerm_no(rs.getString("term_no"));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setTerm_97_no(rs.getString("alias"));
				}

                ResVO resvo=new ResVO();
          		// This reuses the open connection while rs is still being iterated. A failure is
          		// reported only through rtVo, so the flag is turned into an exception here.
          		resvo=qrySuperTermInfo(con,rs.getString("pair_id"),rs.getString("term_id"),rtVo);
        		if (rtVo.getIReturnFlag()==-1){
        			throw new DAOException(rtVo.getRtnMessage());
        		}
                /* 关联端子 */
                vo.setLink_term_no(resvo.getResNo());
                vo.setLink_term_label(resvo.getResName());
                vo.setLink_term_alias(resvo.getResType());

                vo.setTerm_label(rs.getString("label"));
                vo.setTerm_state(rs.getString("term_state"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				
				alRtList.add(vo);
			}
		}
		catch(DAOException ex1)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(SQLException ex2)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}

		return alRtList;
	}


	/**
	 * 以占用旧路由的方式重新选择主线,查询指定电缆下的对象
	 * @param term_id 资源（端子）ID
	 * @param parent_res_id 父资源ID
	 * @param parent_res_type_id 父资源类型
	 * @param res_id 资源（端子）ID
	 * @param res_type_id 资源（端子）类型
	 * @param segs OutSeg数组
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection modLineStateUseOld(String term_id,
			String parent_res_id,String parent_res_type_id,
			String res_id,String res_type_id,
			VORouteSegment[] segs,
			ReturnInfoVO rtVo)
	{
		// This method walks a route backward through the old segments and collects the lines to
		// reserve. It calls itself with the parent of the last collected line until no older
		// segment exists or getPreConnectTerm finds a connection. Every path that returns normally
		// fills details with qryResInfo first.
		ArrayList alRtList = new ArrayList();
		VORouteSegment oldSeg = null;
        VOcreateRouteByEndLine line = null;
        VOcreateRouteByEndLine preLine = null;
        VOcreateRouteByEndLine[] ptrLinkLine = null;
        
		try
		{
			oldSeg = this.getOldSegReverse(parent_res_id,segs,rtVo);
   		    if (rtVo.getIReturnFlag()==-1){
   			    throw new DAOException(rtVo.getRtnMessage());
   		    }
   		    // If no old segment exists for this parent, lines are occupied afresh from term_id.
   		    // Recursive calls pass "" as term_id, so they never take that path.
   		    if(oldSeg == null || oldSeg.getLinkInfo() == null){
				if(term_id != null && term_id.compareTo("") != 0){
					ArrayList alTmp = (ArrayList)modLineState("",term_id,parent_res_id,parent_res_type_id,res_id,res_type_id,rtVo);
					if(rtVo.getIReturnFlag() == -1){
						throw new DAOException(rtVo.getRtnMessage());
					}
					if(alTmp.isEmpty() == false){
						alRtList.addAll(alTmp);
					}
					// This expects modLineState to add at least one line. If the list is empty,
					// get(-1) throws, and the generic catch releases everything and sets the flag
					// to -1.
					line = (VOcreateRouteByEndLine)alRtList.get(alRtList.size()-1);
					oldSeg = this.getOldSegReverse(line.getPARENT_RES_ID(),segs,rtVo);
					if(rtVo.getIReturnFlag()==-1){
						throw new DAOException(rtVo.getRtnMessage());
					}
			 		preLine = this.getPreConnectTerm(line,alRtList,rtVo);
   		            if (rtVo.getIReturnFlag()==-1){
	                    releaseResList("",alRtList,"170002",rtVo);
	                    throw new DAOException(rtVo.getRtnMessage());
	   			    }
					if(preLine != null){
					   for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					   }
					   return alRtList;
					}
					if(oldSeg != null && oldSeg.getLinkInfo() != null){
						// The walk continues from the parent of the last collected line. The lines
						// returned by the nested call are added after the current ones.
						ArrayList alLines = (ArrayList)modLineStateUseOld("",
								line.getPARENT_RES_ID(),line.getPARENT_RES_TYPE_ID(),
								line.getRES_ID(),line.getRES_TYPE_ID(),
								segs,rtVo);
						if(rtVo.getIReturnFlag()==-1){
							throw new DAOException(rtVo.getRtnMessage());
						}
						if(alLines.isEmpty() == false){
							alRtList.addAll(alLines);
						}
					}else{
					   for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					   }
						return alRtList;
					}
				}
				else
				{
					for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					}
					return alRtList;
				}
			}
		   	else
		   	{
				// The old segment's lines are added in reverse array order, and each is marked
				// redundant. The line taken next as "last" is therefore the one at index 0.
				ptrLinkLine = oldSeg.getLinkInfo();
		   		if(ptrLinkLine != null && ptrLinkLine.length > 0)
		   		{
		   			/*通过旧有OUT-SEG方式预占线路*/
		     		for(int i = ptrLinkLine.length-1; i >= 0; i--)
		      		{
		       			ptrLinkLine[i].setIsRedundance("true");
		       			alRtList.add(ptrLinkLine[i]);
		      		}
		   		}

				// If linkInfo is empty, the list can be empty here, and get(-1) ends in the
				// generic catch.
				line = (VOcreateRouteByEndLine)alRtList.get(alRtList.size()-1);
				preLine = this.getPreConnectTerm(line,alRtList,rtVo);
   		        if (rtVo.getIReturnFlag()==-1){
                    releaseResList("",alRtList,"170002",rtVo);
                    throw new DAOException(rtVo.getRtnMessage());
   			    }

   			    if(preLine == null)
				{
   			    	oldSeg = this.getOldSegReverse(line.getPARENT_RES_ID(),segs,rtVo);
   			    	if (rtVo.getIReturnFlag()==-1){
   			    		throw new DAOException(rtVo.getRtnMessage());
   			    	}
   			    	if(oldSeg != null && oldSeg.getLinkInfo() != null)
   			    	{
     					ArrayList alLines = (ArrayList)modLineStateUseOld("",
   								line.getPARENT_RES_ID(),line.getPARENT_RES_TYPE_ID(),
   								line.getRES_ID(),line.getRES_TYPE_ID(),
    							segs,rtVo);
    					if(rtVo.getIReturnFlag()==-1){
    						throw new DAOException(rtVo.getRtnMessage());
    					}
       					if(alLines.isEmpty() == false)
       					{
       						alRtList.addAll(alLines);
       					}
   			    	}
					else
					{
	   				   for(int i = 0; i < alRtList.size(); i++){
	   						   line = (VOcreateRouteByEndLine)alRtList.get(i);
	   						   this.qryResInfo(line,rtVo);
	   				   }
						return alRtList;
					}
				}
   			    else
   			    {
	   				for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
	   			    }
   			    	return alRtList;
   			    }
		   	}

			for(int i = 0; i < alRtList.size(); i++){
				   line = (VOcreateRouteByEndLine)alRtList.get(i);
				   this.qryResInfo(line,rtVo);
			}
		}
		catch(DAOException ex1)
		{
			// All lines gathered so far are released with state "170002", but the list is still
			// returned. Callers must rely on the flag, not on the list being empty.
			releaseResList("",alRtList,"170002",rtVo);
			rtVo.setIReturnFlag(-1);
			rtVo.setRtnMessage("modLineStateUseOld error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(Exception ex2)
		{
			releaseResList("",alRtList,"170002",rtVo);
			rtVo.setIReturnFlag(-1);
			rtVo.setRtnMessage("modLineStateUseOld error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		return alRtList;
	 }

}

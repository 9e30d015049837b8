package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Cut-over data is backed up by tagging live rows with the detail id and copying them into a
 * history table; rollback restores from history by that same tag. opt_road's history table is
 * opt_road_his_c, while every other table uses the _his suffix.
 */
public class ResCuteDAO  extends BasicDAO implements PipeLineConstants{
    /**
	 * 描述：备份割接数据
	 * @param cutDetailId  割接详情id
	 * @param cutItemId  割接工程id
	 * @param designTypeId  设计类型，为"432"时同时备份光端子和跳接
	 * */
	public  boolean bakCutDetailInfo(String cutDetailId,String cutItemId,String designTypeId) throws Exception{
		// Order matters throughout this method. Each table is tagged before its copy, because the
		// copy selects rows by detail_id. Several later selections read detail_id from tables
		// tagged earlier: opt_pair_link reads it from opt_road, opt_pair_router from
		// opt_pair_link, and rme_optic_line from rme_optic_term.
		int count=0;
		String sql="";
		Connection connection= null;
		PreparedStatement pstmt=null;
		String detailIdText=toSqlText(cutDetailId);
		String itemIdText=toSqlText(cutItemId);
		try {
			connection=this.getConnection();
			
			//备份光缆段
			Utility.log("开始备份opt_optical_sect");
			//标记数据为已备份
			String condition=" where delete_state='0' and opt_sect_id = '"+itemIdText+"' and nvl(detail_id,'0') <> '"+detailIdText+"' ";
			count=setCutDetailId(connection,"opt_optical_sect",cutDetailId,condition,"bak");
			
			//插入备份数据
			condition=" where delete_state='0' and is_bak='0' and detail_id= '"+detailIdText+"' ";
			// The copy picks only rows with is_bak='0' that carry this detail's tag.
			count=copyDataBetweenTables(connection, "opt_optical_sect_his", "opt_optical_sect", condition);
			Utility.log("结束备份opt_optical_sect");
			
			//备份光纤
			Utility.log("开始备份opt_pair");
			condition=" where delete_state='0' and opt_sect_id= '"+itemIdText+"' and nvl(detail_id,'0')<> '"+detailIdText+"' ";
			count=setCutDetailId(connection, "opt_pair", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_his", "opt_pair", condition);
			Utility.log("结束备份opt_pair");
			
			//备份局向光纤
			Utility.log("开始备份opt_logic_opt_pair");
			// This selects logic pairs that have a route node on a fiber of this section.
			sql=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and pair_id in (select a.pair_id from opt_logic_pair_route a"
				+" join opt_pair b on b.pair_id=a.node_id"
				+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_logic_opt_pair", cutDetailId, sql, "bak");
			sql=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_logic_opt_pair_his", "opt_logic_opt_pair", sql);
			Utility.log("结束备份opt_logic_opt_pair");
			
			
			//备份路由
			Utility.log("开始备份opt_logic_pair_route");
			// This uses the same pair selection as the opt_logic_opt_pair step above, so the
			// routes and their logic pairs carry the same tag.
			sql=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and pair_id in (select a.pair_id from opt_logic_pair_route a"
				+" join opt_pair b on b.pair_id=a.node_id"
				+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_logic_pair_route", cutDetailId, sql, "bak");
			sql=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_logic_pair_route_his", "opt_logic_pair_route", sql);
			Utility.log("结束备份opt_logic_pair_route");
			
			
			//备份光路
			Utility.log("开始备份opt_road");
			//经局向光纤路由到该光缆段的光路
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+" (select a.opt_road_id from opt_pair_link a "
					+"join opt_pair_router b on b.link_id=a.link_id "
					+"join opt_logic_opt_pair c on c.pair_id=b.ept_id "
					+"join opt_logic_pair_route d on d.pair_id=c.pair_id "
					+"join opt_pair e on e.pair_id=d.node_id "
					+"where a.delete_state='0' "
					+"and b.delete_state='0' "
					+"and c.delete_state='0' "
					+"and d.delete_state='0' "
					+"and e.delete_state='0' "
					+"and e.opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_road", cutDetailId, condition, "bak");
			//直接经过该光缆段光纤的光路
			condition="where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+"(select a.opt_road_id from opt_pair_link a "
					+" join opt_pair_router b on b.link_id=a.link_id "
					+" join opt_pair c on c.pair_id=b.ept_id "
					+" where a.delete_state='0' "
					+" and b.delete_state='0' "
					+" and c.delete_state='0' "
					+" and c.opt_sect_id='"+itemIdText+"')";
			// This is the second way a road reaches the section. The += adds the rows tagged here
			// to those tagged by the first pass.
			count+=setCutDetailId(connection, "opt_road", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_road_his_c", "opt_road", condition);
			Utility.log("结束备份opt_road");
			
			
			//备份路由
			Utility.log("开始备份opt_pair_link");
			// Only roads tagged by the two passes above are selected, so this step must follow
			// them.
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+"(select opt_road_id from opt_road a where a.delete_state='0' and a.detail_id='"+detailIdText+"')";
			count=setCutDetailId(connection, "opt_pair_link", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_link_his", "opt_pair_link", condition);
			Utility.log("结束备份opt_pair_link");
			
			//备份路由关联
			Utility.log("开始备份opt_pair_router");
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and link_id in "
					+"(select link_id from opt_pair_link a where a.delete_state='0' and a.detail_id='"+detailIdText+"')";
			count=setCutDetailId(connection, "opt_pair_router", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_router_his", "opt_pair_router", condition);
			Utility.log("结束备份opt_pair_router");
			
			//备份成端
			Utility.log("开始备份opt_conjunction");
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and resa_id in"
					+" (select pair_id from opt_pair where delete_state='0' and opt_sect_id='"+itemIdText+"')";
			// A conjunction can reference a fiber of the section from either end, so resa_id and
			// resb_id are tagged in two passes.
			count=setCutDetailId(connection, "opt_conjunction", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and resb_id in"
					+" (select pair_id from opt_pair where delete_state='0' and opt_sect_id='"+itemIdText+"')";
			count+=setCutDetailId(connection, "opt_conjunction", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_conjunction_his", "opt_conjunction", condition);
			Utility.log("结束备份opt_conjunction");
			
			//该设计类型下还需备份成端的光端子及跳接
			if(designTypeId.equals("432")){
				//备份光端子
				Utility.log("开始备份rme_optic_term");
				// A terminal joined to a section fiber through a conjunction is selected whether
				// it sits on the resa side or the resb side.
				condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and term_id in ("
						+"select a.resa_id from opt_conjunction a "
						+"join opt_pair b on b.pair_id=a.resb_id "
						+"where a.delete_state='0' "
						+"and b.delete_state='0' "
						+"and b.opt_sect_id='"+itemIdText+"')";
				count=setCutDetailId(connection, "rme_optic_term", cutDetailId, condition, "bak");
			
				condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and term_id in ( "
					+"select a.resb_id from opt_conjunction a "
					+"join opt_pair b on b.pair_id=a.resa_id "
					+"where a.delete_state='0' "
					+"and b.delete_state='0' "
					+"and b.opt_sect_id='"+itemIdText+"')";
				count+=setCutDetailId(connection, "rme_optic_term", cutDetailId, condition, "bak");
				condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
				count=copyDataBetweenTables(connection, "rme_optic_term_his", "rme_optic_term", condition);		
				Utility.log("结束备份rme_optic_term");
				
				//备份跳接
				Utility.log("开始备份rme_optic_line");
				// A jumper is included if either its a_id or z_id end is a terminal tagged above.
				condition="  where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and a_id in (select term_id from rme_optic_term where delete_state='0' and detail_id='"+detailIdText+"')";
				count=setCutDetailId(connection, "rme_optic_line", cutDetailId, condition, "bak");
				condition="  where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and z_id in (select term_id from rme_optic_term where delete_state='0' and detail_id='"+detailIdText+"')";
				count+=setCutDetailId(connection, "rme_optic_line", cutDetailId, condition, "bak");
				condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
				count=copyDataBetweenTables(connection, "rme_optic_line_his", "rme_optic_line", condition);		
				Utility.log("结束备份rme_optic_line");
			}
			Utility.log("详情打上备份标记");
			//详情打上备份标记
			sql="update cut_batch_detail set is_bak='1' where delete_state='0' and detail_id=?";
			pstmt=connection.prepareStatement(sql);
			pstmt.setString(1, cutDetailId);
			count=pstmt.executeUpdate();
			Utility.log("成功");
			System.out.println("详情："+cutDetailId+"备份成功！");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is passed on. The original exception type is not kept.
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(connection, null, pstmt, null);
		}
	}
	
	/**
	 * 描述：回滚割接数据
	 * @param cutDetailId  割接详情ID
	 * @param cutItemId  割接工程id
	 * */
	public  boolean rollbckCutDetailInfoNew(String cutDetailId,String cutItemId) throws Exception{
		
		// Rollback deletes the current rows for this detail and restores them from history,
		// children before parents when deleting. The lists below must be read before any deletion,
		// because they are drawn from rows that get deleted.
		int count=0;
		String sql="";
		ArrayList sectArr=new ArrayList();
		ArrayList logicPairArr=new ArrayList();
		ArrayList roadArr=new ArrayList();
		Connection connection= null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		String tempStr="";
		// Blank ids are rejected before a connection is taken.
		if(cutDetailId==null||cutItemId==null||cutDetailId.equals("")||cutItemId.equals("")){
			throw new Exception("割接详情或者割接工程为空！");
		}
		String detailIdText=toSqlText(cutDetailId);
		try {
			
			connection=this.getConnection();
			
			//获得涉及到的光缆段
			Utility.log("获取要回滚的光缆段列表");
			tempStr="select opt_sect_id from opt_optical_sect_his where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				sectArr.add(rs.getString("OPT_SECT_ID"));
			}			
			// No history rows for this detail means it was never backed up, so there is nothing to
			// restore.
			if(sectArr.size()==0){
				return true;
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//获取涉及到的局向光纤段
			Utility.log("获取要回滚的局向光纤列表");
			// A pair routed over several of the sections can be added more than once. The repeat
			// deletes then affect no rows.
			tempStr="select pair_id "
					+" from opt_logic_opt_pair where delete_state='0' and nvl(detail_id,'0')<>? and pair_id in (select a.pair_id from opt_logic_pair_route a"
					+" join opt_pair b on b.pair_id=a.node_id"
					+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id=?)";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			for(int i=0;i<sectArr.size();i++){
				pstmt.setString(2, (String)sectArr.get(i));
				rs=pstmt.executeQuery();
				while(rs.next()){
					logicPairArr.add(rs.getString("PAIR_ID"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			//再加上已标记为该详情的局向光纤
			tempStr="select pair_id"
				+" from opt_logic_opt_pair where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				logicPairArr.add(rs.getString("PAIR_ID"));
			}	
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
	
			//获取局向间光路列表
			Utility.log("获取要回滚的光路列表");
			tempStr="select opt_road_id from opt_road_his_c where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				roadArr.add(rs.getString("OPT_ROAD_ID"));
			}	
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			Utility.log("回滚光缆段和光纤");
			tempStr=" where detail_id='"+detailIdText+"'";
			//删除已存在的数据
			deleteDataByDetailId(connection, "opt_pair", cutDetailId);
			deleteDataByDetailId(connection, "opt_optical_sect", cutDetailId);
			
			//从历史表恢复数据
			copyDataBetweenTables(connection,"opt_optical_sect", "opt_optical_sect_his", tempStr);
			copyDataBetweenTables(connection,"opt_pair", "opt_pair_his", tempStr);
			//打上回滚标志
			count=setCutDetailId(connection,"opt_pair", cutDetailId,tempStr,"rollback");
			count=setCutDetailId(connection, "opt_optical_sect", cutDetailId, tempStr, "rollback");
			deleteDataByDetailId(connection, "opt_pair_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_optical_sect_his", cutDetailId);
			Utility.log("成功");
			
			
			//删除光路路由
			Utility.log("删除光路纤芯路由表");
			// The subquery reads opt_pair_link, so routers must be deleted before the links below.
			sql="delete from opt_pair_router where link_id in (select link_id from opt_pair_link where opt_road_id=?)";
			pstmt=connection.prepareStatement(sql);
			for(int j1=0;j1<roadArr.size();j1++){
				pstmt.setString(1, (String)roadArr.get(j1));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除光路融纤表
			Utility.log("删除光路融纤表");
			sql="delete from opt_pair_link where opt_road_id =?";
			pstmt=connection.prepareStatement(sql);
			for(int j=0;j<roadArr.size();j++){
				pstmt.setString(1, (String)roadArr.get(j));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			
			//删除光路
			Utility.log("删除光路");
			sql="delete from opt_road where opt_road_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int i=0;i<roadArr.size();i++){
				pstmt.setString(1, (String)roadArr.get(i));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除局向间路由表
			Utility.log("删除局向光纤路由表");
			// Routes are deleted before the logic pairs they belong to.
			sql="delete from opt_logic_pair_route where pair_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int q=0;q<logicPairArr.size();q++){
				pstmt.setString(1, (String)logicPairArr.get(q));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除局向间光纤段表
			Utility.log("删除局向光纤");
			sql="delete from opt_logic_opt_pair where pair_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int w=0;w<logicPairArr.size();w++){
				pstmt.setString(1, (String)logicPairArr.get(w));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//回滚局向间光纤段、路由表、光路、路由、光路路由数据
			Utility.log("回滚局向光纤、光路及路由等信息");
			tempStr=" where detail_id='"+detailIdText+"'";
			//从历史表恢复局向间光纤、光路及其路由数据
			copyDataBetweenTables(connection,"opt_logic_opt_pair", "opt_logic_opt_pair_his", tempStr);
			copyDataBetweenTables(connection,"opt_logic_pair_route", "opt_logic_pair_route_his", tempStr);
			copyDataBetweenTables(connection,"opt_road", "opt_road_his_c", tempStr);
			copyDataBetweenTables(connection,"opt_pair_link", "opt_pair_link_his", tempStr);
			copyDataBetweenTables(connection,"opt_pair_router", "opt_pair_router_his", tempStr);

			
			//打上回滚标志
			count=setCutDetailId(connection,"opt_logic_pair_route", cutDetailId,tempStr,"rollback");
			count=setCutDetailId(connection, "opt_logic_opt_pair", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_pair_router", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_pair_link", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_road", cutDetailId, tempStr, "rollback");
			
			//删除备份数据
			deleteDataByDetailId(connection, "opt_logic_pair_route_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_logic_opt_pair_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_pair_router_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_pair_link_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_road_his_c", cutDetailId);
			Utility.log("成功");
			
			
			//获取成端端子列表
			Utility.log("获取成端表中端子列表");
			// Both ends are collected, so the list also holds the fiber end of each conjunction.
			// The update below changes only ids present in rme_optic_term.
			tempStr="select resa_id,resb_id from opt_conjunction where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			ArrayList terms=new ArrayList();
			while(rs.next()){
				terms.add(rs.getString("RESA_ID"));
				terms.add(rs.getString("RESB_ID"));
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//将端子状态置为空闲
			Utility.log("将端子状态置为空闲");
			// This runs before the terminals are restored from history, so restored terminals get
			// back their backed-up state.
			sql="update rme_optic_term set opr_state_id='170001' where term_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int f=0;f<terms.size();f++){
				pstmt.setString(1, (String)terms.get(f));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			Utility.log("成功");
			
			//回滚成端数据
			Utility.log("回滚成端数据");
			tempStr=" where detail_id='"+detailIdText+"'";
			//删除现有成端数据并从历史表恢复
			deleteDataByDetailId(connection, "opt_conjunction", cutDetailId);
			copyDataBetweenTables(connection,"opt_conjunction", "opt_conjunction_his", tempStr);
			count=setCutDetailId(connection,"opt_conjunction", cutDetailId,tempStr,"rollback");
			//删除备份数据
			deleteDataByDetailId(connection, "opt_conjunction_his", cutDetailId);
			Utility.log("成功");
			
			//回滚跳接数据
			Utility.log("回滚跳接数据");
			// This runs for every design type. bakCutDetailInfo fills rme_optic_line_his and
			// rme_optic_term_his only for design type 432.
			deleteDataByDetailId(connection, "rme_optic_line", cutDetailId);
			copyDataBetweenTables(connection,"rme_optic_line", "rme_optic_line_his", tempStr);
			count=setCutDetailId(connection, "rme_optic_line", cutDetailId, tempStr, "rollback");
			deleteDataByDetailId(connection, "rme_optic_line_his", cutDetailId);
			Utility.log("成功");
			
			//回滚光端子数据
			Utility.log("回滚光端子数据");
			deleteDataByDetailId(connection, "rme_optic_term", cutDetailId);
			copyDataBetweenTables(connection,"rme_optic_term", "rme_optic_term_his", tempStr);
			count=setCutDetailId(connection, "rme_optic_term", cutDetailId, tempStr, "rollback");
			deleteDataByDetailId(connection, "rme_optic_term_his", cutDetailId);
			Utility.log("成功");
			
			//删除可能套接中新增的接头盒
			Utility.log("删除套接中新增的接头盒");
			deleteDataByDetailId(connection, "opt_tie_in", cutDetailId);
			Utility.log("成功");
			
			Utility.log("判断还有几个详情");
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is rethrown as a plain Exception carrying only the message.
			throw new Exception(e.getMessage());
		}finally{
			// Only the connection is handed to cleanUp, because each statement is closed after its
			// own step.
			cleanUp(connection, null, null, null);
		}
	}
	
	/**
	 * 描述：将值转换为可放入SQL单引号字符串中的文本
	 * */
	private static String toSqlText(String value){
		// Doubling each single quote lets the value sit inside a '...' SQL literal. For example,
		// ab'c becomes ab''c.
		return value==null?null:value.replace("'", "''");
	}
	
}

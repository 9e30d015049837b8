/*
 * Decides which deployment switches are on by reading two rows of pub_function_conf, and exposes
 * them as boolean getters. The first query's action value picks, through a switch, which flags to
 * set; the second query sets only isHuBeiCNC. getProjectConfigInstance caches an instance only
 * once both queries have succeeded. A failed load is therefore retried on the next call, and in
 * the meantime callers get an object whose flags may be all or partly false.
 */
package com.talletia.resmaster.logic.service.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ProjectConfig {
	private boolean isBJTT = false;
	private boolean isHuiZhouTelCom = false;
	private boolean isGuangXiTelCom = false;
	private boolean isCNCGrp = false;
	private boolean isShangHaiCNC = false;
	private boolean isHuBeiCNC = false;
	private boolean isJiangSuCNC = false;
	private boolean isAnHuiCNC = false;
	private boolean isShanXiCNC = false;
	private boolean isTianJinCNC = false;
	private boolean isXinJiangMobile = false;
	private boolean isIndonisia = false;
	private boolean isXinJiangTelCom = false;
	/**
	 * Set only after both queries and the connection close have succeeded;
	 * getProjectConfigInstance and the cleanup in init both read it.
	 */
	private boolean loaded = false;
	
	/**
	 * Built on the first getProjectConfigInstance call whose load completes. After that, the flags
	 * are read from that one object for the life of the class.
	 */
	private static ProjectConfig projectConfigInstance = null;
	
	private ProjectConfig(){
		init();
	}
	
	public static ProjectConfig getProjectConfigInstance(){
		if(projectConfigInstance == null){
			ProjectConfig pc = new ProjectConfig();
			// An unloaded instance is returned without caching, so the next call runs both queries
			// again.
			if(!pc.loaded){
				return pc;
			}
			projectConfigInstance = pc;
		}
		return projectConfigInstance;
	}
	
	private void init(){
		String action = "";
		String sql = "select action from pub_function_conf where function_id=4000 and speciality_id=50";
		Connection con = null;
		Statement stmt = null;
		ResultSet rst = null;
		Statement stmt_hubei = null;
		ResultSet rst_hubei = null;
		
		con = DatabaseConnection.getConnection();
		
		try{
			stmt = con.createStatement();
			rst = stmt.executeQuery(sql);
			// If several rows match, the last one read wins. With no row, action stays empty and
			// parseInt below throws; the generic catch handles that, and loaded stays false.
			while(rst.next()){
				action = rst.getString("action");
			}
			System.out.println("action is :"+action);
			rst.close();
			stmt.close();
			
			int agentId = Integer.parseInt(action);
			
			// Example: action 4 turns on only isShangHaiCNC, action 1 turns on four flags at once,
			// and any number other than 1, 3, 4, 5 or 6 turns on isHuiZhouTelCom.
			switch(agentId){
			case 3:
				isCNCGrp = true;
				break;
			case 4:
				isShangHaiCNC = true;
				break;
			case 5:
				isBJTT = true;
				break;
			case 6:
				isJiangSuCNC = true;
				break;
			case 1:
				isXinJiangMobile = true;
				isIndonisia = true;
				isShanXiCNC = true;
				isAnHuiCNC = true;
				break;
			default:
				isHuiZhouTelCom = true;
				break;
			}
			String action_hubei = "-1";
			String sql_hubei = "select nvl(action,'-1') action from pub_function_conf where function_id=961 and speciality_id=50";

			stmt_hubei = con.createStatement();
			rst_hubei = stmt_hubei.executeQuery(sql_hubei);
			while(rst_hubei.next()){
				action_hubei = rst_hubei.getString("action");
			}
			
			rst_hubei.close();
			stmt_hubei.close();
			con.close();
			
			// nvl in the query turns a null action into -1, so only the text 1 gives true; -1 or
			// 0, for example, give false.
			if(action_hubei != null && !action_hubei.equals("")){
				isHuBeiCNC = action_hubei.equals("1")?true:false;
			}
			else{
				isHuBeiCNC = false;
			}
			loaded = true;
		}catch(SQLException se){
			se.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// On success every resource was already closed above, so cleanup runs only on a
			// failure. If getConnection returned null, createStatement threw NullPointerException,
			// the generic catch handled it, and cleanUp skips the null connection.
			if(!loaded){
				try{
					DatabaseConnection.cleanUp(null, stmt, null, null, rst);
					DatabaseConnection.cleanUp(con, stmt_hubei, null, null, rst_hubei);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isBJTT() {
		return isBJTT;
	}

    public boolean isHuiZhouTelCom() {
        return isHuiZhouTelCom;
    }
	
	public boolean isGuangXiTelCom() {
        return isGuangXiTelCom;
    }
	
	public boolean isCNCGrp(){
		return isCNCGrp;
	}

	public boolean isShangHaiCNC(){
		// Prints the flag to standard output on every call.
		System.out.println("isShangHaiCNC is :"+isShangHaiCNC);
		return isShangHaiCNC;
	}
	
	public boolean isHuBeiCNC(){
		return isHuBeiCNC;
	}
    
    public boolean isAnHuiCNC() {
        return isAnHuiCNC;
    }

    public boolean isShanXiCNC() {
        return isShanXiCNC;
    }
    
    public boolean isTianJinCNC(){
    	return isTianJinCNC;
    }
    
    public boolean isXinJiangMobile(){
    	return isXinJiangMobile;
    }
    
    public boolean isIndonisia(){
    	return isIndonisia;
    }
    
    public boolean isJiangSuCNC(){
    	return isJiangSuCNC;
    }
    
    public boolean isXinJiangTelCom(){
    	return isXinJiangTelCom;
    }

    public static void main(String args[]){
    	ProjectConfig pcf = getProjectConfigInstance();
    	// Runs init again on the instance already returned; init never clears the switch flags, so
    	// those set by the first run stay set.
    	pcf.init();
    }
}

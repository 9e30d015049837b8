/*
 * Reads the port creation rules configured for one card type and model. The query joins card type,
 * card model, operational port type and resource type. Port type, rate and restriction description
 * are added through Oracle (+) outer joins. Each row becomes a RuleModel, and the list is ordered
 * by starting port position.
 */
package com.talletia.resmaster.rme.rulecreate;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.PubFunction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CardPortRuleDao extends RMEBaseDao {
	//查询插口创建规则
	/** 
	 * @param card_type_id 卡的类型id。
	 * @param card_model_id 卡的模型id。
	 * @return 卡对应的插口创建规则。
	 */
	public List QueryCardPortRule(long card_type_id,long card_model_id) {
		// A query with no matching rules returns this empty list, never null.
		List returnQueryList = Collections.synchronizedList(new LinkedList());
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = new StringBuffer();
		query.append("select a.card_type_id,b.card_type,a.card_model_id,c.card_model,a.port_beg_pos,a.port_end_pos,a.port_opr_type_id,d.port_opr_type,d.res_type_id,e.res_type,f.port_rate_id,h.desc_china,f.port_type_id,g.port_type ");
		query.append("from RME_CARD_PORT_RULE a ,RME_CARD_TYPE b,rme_card_model c,rme_opr_port_type d,pub_RES_TYPE e ,rme_port_type_rule f,rme_port_type g,pub_restriction h ");
		// The (+) outer joins keep rules that have no port type rule row. Their port type and rate
		// columns are SQL NULL, which getInt reads as 0 and getString reads as null.
		query.append("where a.card_type_id=b.card_type_id and a.card_model_id=c.card_model_id and a.port_opr_type_id=d.port_opr_type_id and d.res_type_id=e.res_type_id and d.port_opr_type_id=f.port_opr_type_id(+) and f.port_type_id=g.port_type_id(+) and f.port_rate_id=h.serial_no(+) ");
		// Both IDs are numeric and appended directly into the SQL text, so the prepared statement
		// has no parameters to bind.
		query.append(" and a.card_type_id= ").append(card_type_id).append(" and a.card_model_id= ").append(card_model_id);
		query.append(" order by  a.port_beg_pos");
		
		try{
         pstmt=getConn().prepareStatement(query.toString());
         rs = pstmt.executeQuery();
         RuleModel portRule;
         while( rs.next() ){
         	portRule = new RuleModel(rs.getLong("card_type_id"),rs.getLong("card_model_id"),rs.getInt("port_beg_pos"),rs.getInt("port_end_pos"),rs.getLong("port_opr_type_id"),rs.getString("card_type"),rs.getString("card_model"),rs.getString("port_opr_type"));
         	portRule.setRes_type_id(rs.getInt("res_type_id"));
         	portRule.setRes_type(rs.getString("res_type"));
         	portRule.setPort_type_id(rs.getInt("port_type_id"));
         	portRule.setPort_type(rs.getString("port_type"));
         	portRule.setPort_rate_id(rs.getInt("port_rate_id"));
         	portRule.setPort_rate(rs.getString("desc_china"));
         	returnQueryList.add(portRule);
         }
	     return returnQueryList;
    	}catch(SQLException e){
        	// SQL errors carry the query text in the message; any other exception carries only its
        	// own text.
        	throw new DAOSysException("--"+e.toString()+","+query.toString()+"\n");
    	}catch(Exception e){
    		throw new DAOSysException("--"+e.toString());
    	}finally{ 
			// Releases the statement, result set and base class connection on every exit path.
			cleanUp(conn,null,pstmt,rs); 
		} 
	}
	public static void main(String[] args){
		CardPortRuleDao dao = new CardPortRuleDao();
		// Runs the query for one fixed type and model pair and prints the list through
		// PubFunction.Printlist.
		List list = dao.QueryCardPortRule(165,315);
		PubFunction.Printlist(list);		
	}
}

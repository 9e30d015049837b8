/*
 * Builds a paged list of EQPQueryModel rows, one for each connected port, for equipment that
 * matches the caller's filters. getEQPInfo first runs a dynamic equipment query whose WHERE prefix
 * comes from buildupSqlAnd. For each equipment it then collects its cards and sub-cards, and for
 * each card it reads the ports wired to a far-end port and equipment. buildupSqlAnd passes every
 * caller-supplied column name, operator and connector through checkIdentifier, checkOperator and
 * checkConnector, and doubles single quotes in values, before splicing them into the SQL text.
 * Each query takes its own connection from getConnection and releases it through cleanUp in a
 * finally block.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.dat.model.EQPQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class EQPQueryDAO extends AbstractDAOImpl
{
    public EQPQueryDAO() throws DAOSysException
    {

    }

    /**
     * Returns the slice chosen by the ParamsModel's start index and step size, and writes the new
     * start index and total size back into that same ParamsModel, so paging depends on the caller
     * reusing it across calls. Every row is fetched and modelled before the slice is cut.
     * SQLExceptions are rethrown wrapped in DAOSysException, and an IllegalArgumentException from
     * the filter checks propagates before any query runs.
     */
    public List getEQPInfo(ParamsModel paramsModel) throws DBFinderException
    {
        // vecResults holds the returned page, vecFlag2 holds equipment rows flattened as four
        // strings each (id, name, type, model), and vecFlag3 holds every built EQPQueryModel
        // before paging.
        List vecResults = Collections.synchronizedList(new LinkedList());    
        List vecFlag2 = Collections.synchronizedList(new LinkedList());

        List vecFlag3 = Collections.synchronizedList(new LinkedList());

        String strEQPID = new String();

        String strCardName = new String();
        String strCardID = new String();
        String strEqpName = new String();
  
        String strEQPModel = new String();
        String strEQPType = new String();
        
        String strPortName = new String();
        String strZForm = new String();  

        String strTime = new String();
        int i = 0;

		String strSQL = "SELECT  a.eqp_id EQP_ID, a.eqp_name EQP_NAME , b.eqp_type EQP_TYPE, c.eqp_model EQP_MODEL from rme_eqp a ," +
				"rme_eqp_type b, rme_eqp_model c where ";
		// buildupSqlAnd returns either an empty string or fragments that each end in " and ", so
		// the fixed conditions appended here always complete the WHERE clause. The (+) outer joins
		// keep equipment whose type or model row is missing, with null type or model.
		String strSQLCondition =
				// 动态查询条件
				buildupSqlAnd(paramsModel)
				// 固定条件及关联
				+ " a.delete_state = '0' and a.eqp_type_id = b.eqp_type_id(+) and a.eqp_model_id = c.eqp_model_id(+) ";
		String strQuerySQL = strSQL + strSQLCondition;

        System.out.println(strQuerySQL);
        Connection connection = null;
        PreparedStatement preState = null;
        ResultSet resultSet = null;
        try {
	        connection = getConnection();
	        preState = connection.prepareStatement(strQuerySQL);
            resultSet = preState.executeQuery();
            
            while (resultSet.next())
            {
                i++;
                strEqpName = resultSet.getString("EQP_NAME");
                strEQPID = resultSet.getString("EQP_ID");
                strEQPType = resultSet.getString("EQP_TYPE");
                strEQPModel = resultSet.getString("EQP_MODEL");
                                
                // Four adds per row set the stride that the card loop below relies on when it
                // reads vecFlag2 back.
                vecFlag2.add(strEQPID);
                vecFlag2.add(strEqpName);
                vecFlag2.add(strEQPType);
                vecFlag2.add(strEQPModel);
            }
            
            // When no equipment row came back, the empty vecResults is returned before any card
            // lookup; the finally block still runs cleanUp first.
            if (i == 0)
            {
                return vecResults;
            }
        }catch(SQLException e){
        	throw new DAOSysException(e.getMessage()+TransConstants.transInfo_0050+strSQL.toString());
        }
        finally {
        	cleanUp(connection,null ,preState,resultSet);        	
        }

        // 逐个设备查询其板卡及端口连接，每个设备在列表中占4项
        for (int j = 0; j < vecFlag2.size(); j++)
        {
            // j advances three times inside the body and once in the for header, so each pass
            // consumes one four-item record. With two equipment, the first pass reads entries 0 to
            // 3 and the second starts at 4.
            strEQPID = (String) vecFlag2.get(j++);
            // cardaz is an empty string passed into every EQPQueryModel slot for which this method
            // has no value.
            String cardaz = "";
            List vecFlag_card = Collections.synchronizedList(new LinkedList());
            
            strEqpName = (String) vecFlag2.get(j++);
            
            strEQPType = (String) vecFlag2.get(j++);
            strEQPModel = (String) vecFlag2.get(j);

            Connection connection1 = null;
            PreparedStatement preState1 = null;
            ResultSet resultSet1 = null;

            // Direct cards come from rme_res_union rows whose A side is this equipment and whose Z
            // side is a card, kept only when the link itself is not deleted. Each card adds an id
            // and then a name to vecFlag_card.
            String strSQL1 = " select a.z_res_id   ,b.card_no card_name from rme_res_union a ,rme_card b where a.a_res_id = ?  and a.delete_state = '0' and a.z_res_id = b.card_id ";
            
            try {
	            connection1 = getConnection();
	            preState1 = connection1.prepareStatement(strSQL1);
	            preState1.setString(1, strEQPID);
                resultSet1 = preState1.executeQuery();
                
                while (resultSet1.next())
                {
                    i++;
                    vecFlag_card.add(resultSet1.getString("z_res_id"));
                    vecFlag_card.add(resultSet1.getString("card_name"));
                }
                
            }catch(SQLException e){
            	throw new DAOSysException(e.getMessage()+TransConstants.transInfo_0051+strSQL1.toString());
            }
            finally {
            	cleanUp(connection1,null ,preState1,resultSet1);
            }

            Connection connection2 = null;
            PreparedStatement preState2 = null;
            ResultSet resultSet2 = null;
            
            // Sub-cards are cards whose super_card_id is one of the equipment's linked cards, kept
            // when the sub-card itself is not deleted. They are appended after the direct cards in
            // the same id/name pair layout, so ports on both levels are searched below.
            String strSQL2 = " select b.card_id  card_id ,b.card_no card_name from rme_res_union a, rme_card b  where a.A_RES_ID = ? and a.Z_RES_ID = b.super_card_id and b.delete_state = '0' ";
            
            try {
	            connection2 = getConnection();
	            preState2 = connection2.prepareStatement(strSQL2);
	            preState2.setString(1, strEQPID);
                resultSet2 = preState2.executeQuery();
                
                while (resultSet2.next())
                {
                    i++;
                    vecFlag_card.add(resultSet2.getString("card_id"));
                    vecFlag_card.add(resultSet2.getString("card_name"));
                }

            }catch(SQLException e){
            	throw new DAOSysException(e.getMessage()+TransConstants.transInfo_0052+strSQL2.toString()); 
            }
            finally {           	
            	cleanUp(connection2,null ,preState2,resultSet2);    
            }
            
            for (int q = 0; q < vecFlag_card.size(); q++)
            {
                Connection connection3 = null;
                PreparedStatement preState3 = null;
                ResultSet resultSet3 = null;
                // q steps by two per pass to read each id/name pair; the card name is copied into
                // every model built for that card's ports.
                strCardID = (String) vecFlag_card.get(q++);
                strCardName = (String) vecFlag_card.get(q);
                
                // Selects the ports on this card that have both a far-end port and far-end
                // equipment. It also returns the far port's number, the far card's number, the far
                // equipment's name, and its type and model; the last two are outer-joined, so a
                // missing type or model gives nulls rather than dropping the port.
                String strSQL3 = " select  b.port_no port_name , c.card_no z_card_name, d.port_no z_port_name, e.eqp_name z_eqp_name  ,f.eqp_type eqp_type ,g.eqp_model eqp_model from "
                				+" rme_port b, rme_card c, rme_port d, rme_eqp e  ,rme_eqp_type f,rme_eqp_model g where b.card_id = ?"
                                + " and b.Z_PORT_ID is not null and b.Z_EQP_ID is not null and b.Z_PORT_ID = d.port_id and d.card_id = c.card_id and b.Z_EQP_ID = e.eqp_id" +
                                		" and e.eqp_type_id = f.eqp_type_id(+) and e.eqp_model_id = g.eqp_model_id(+) ";
                try {
	                connection3 = getConnection();
	                preState3 = connection3.prepareStatement(strSQL3);
	                preState3.setString(1, strCardID);
                    resultSet3 = preState3.executeQuery();
                    
                    while (resultSet3.next())
                    {
                        i++;
                        strPortName = resultSet3.getString("port_name");
                        String z_eqp_name = resultSet3.getString("z_eqp_name");
                        String z_card_name = resultSet3.getString("z_card_name");
                        String z_port_name = resultSet3.getString("z_port_name");
                        // Each connected port yields one model. It combines this equipment's type,
                        // model and name and this card and port with the far end's type, model,
                        // equipment name, card name and port name. An equipment with no connected
                        // ports yields none.
                        EQPQueryModel eqpQueryModel = new EQPQueryModel(strEQPType,strEQPModel,strEqpName,cardaz, 
                        		cardaz, strCardName, cardaz, cardaz, 
                        		strPortName, resultSet3.getString("eqp_type"), 
                        		resultSet3.getString("eqp_model"), 
                        		z_eqp_name, 
                        		cardaz, 
                        		cardaz, 
                        		z_card_name, 
                        		cardaz, 
                        		cardaz, 
                        		z_port_name);
    
                        vecFlag3.add(eqpQueryModel);
                    }
                    
                }catch(SQLException e){
                	throw new DAOSysException(e.getMessage()+TransConstants.transInfo_0053+strSQL3.toString());
                }
                finally {
                	cleanUp(connection3,null ,preState3,resultSet3);         	
                }
            }            
            vecFlag_card.clear();
            vecFlag_card = null;
        }

        int startIndex;
        int stepSize;
        int endIndex;

        // A step size of 0 means 100 and -1 means no limit, and endIndex is clamped to the list
        // size. Example with 250 models, startIndex 100 and stepSize 0: endIndex is 200, hasMore
        // is set to true, and 200 is written back as the next start index. With startIndex 200,
        // the same call gives endIndex 250 and does not set hasMore.
        startIndex = paramsModel.getStartIndex();
        stepSize = paramsModel.getStepSize();

        if (stepSize == 0)
        {
            stepSize = 100;
        }
        if (stepSize == -1)
        {
            stepSize = Integer.MAX_VALUE;
        }
        endIndex = startIndex + stepSize;
        if (endIndex > vecFlag3.size())
        {
            endIndex = vecFlag3.size();
        }
        if (vecFlag3.size() > endIndex)
        {
            paramsModel.setHasMore(true);
        }
        paramsModel.setStartIndex(endIndex);
        paramsModel.setTotalSize(vecFlag3.size());

        // A startIndex at or beyond endIndex adds nothing, so a page past the end comes back as an
        // empty list.
        for (int j = startIndex; j < endIndex; j++)
        {
            vecResults.add(vecFlag3.get(j));
        }
        
        return vecResults;
    }
    
    /**
     * Builds the dynamic WHERE prefix from the request parameters and skips any parameter whose
     * value is an empty string. A plain parameter becomes " a.PROP op 'value' and ". A
     * MultipleValue parameter becomes a parenthesised group: its value is split on ^, and a
     * four-state flag cycles so that state 0 writes the column without consuming a token, then the
     * next tokens are read as operator, quoted value and connector. Example: Value
     * "=^X^or^like^Y%" on PropertyName P gives "( a.P = 'X' or a.P like 'Y%') and ".
     */
    private String buildupSqlAnd(ParamsModel paramsModel)
    {
        String strTempSql = new String();
        for (int i = 0; i < paramsModel.getParamsLenth(); ++i)
        {
            SingleParamModel singleParamModel = paramsModel.getParam(i);
            if (!singleParamModel.Value.equals(""))
            {
                String strTableName = singleParamModel.TableName.toUpperCase();
               
                // The property name is concatenated into the SQL as an identifier, so it must pass
                // checkIdentifier; anything else aborts the whole query with
                // IllegalArgumentException.
                String strPropertyName = checkIdentifier(singleParamModel.PropertyName);

                // 条件字段均取自设备表 a
                strTableName = "a";
                
                strTableName = new StringBuffer().append(strTableName).append(".").append(strPropertyName).toString();
                if (!singleParamModel.Condition.equalsIgnoreCase("MultipleValue"))
                {
                    // Values become SQL string literals with each single quote doubled, so a'b
                    // becomes 'a''b'.
                    strTempSql = new StringBuffer().append( strTempSql + " " +strTableName + " "
                            + checkOperator(singleParamModel.Condition) + " '").append(singleParamModel.Value.replace("'", "''")).append(
                            "'").append(" and ").toString();
                }
                else
                {
                    // 值以 ^ 分隔，每组依次为：条件、值、连接符
                    StringTokenizer stValue = new StringTokenizer(singleParamModel.Value, "^");
                    strTempSql = strTempSql + "(";
                    int flag = 0;
                    
                    while (stValue.hasMoreTokens())
                    {
                        if (flag == 0)
                        {
                            strTempSql = strTempSql + " " + strTableName;
                        }
                        else
                        {
                            if (flag == 2)
                            {
                                strTempSql = strTempSql + " '" +
                                             stValue.nextToken().replace("'", "''") + "'";
                            }
                            else
                            {
                                strTempSql = strTempSql + " " +
                                             (flag == 1 ? checkOperator(stValue.nextToken()) : checkConnector(stValue.nextToken()));
                            }
                        }
                        flag++;
                        if (flag == 4)
                        {
                            flag = 0;
                        }
                    }                   
                    strTempSql = new StringBuffer().append(strTempSql).append(") and ").toString();
                }
            }
        }
        return strTempSql;
    }

    /**
     * Accepts a letter or underscore followed by letters, digits, underscores, $ or #; null or
     * anything else throws.
     */
    private static String checkIdentifier(String name)
    {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_$#]*"))
        {
            throw new IllegalArgumentException("Invalid property name: " + name);
        }
        return name;
    }

    /**
     * Matching trims the input and ignores case, and accepts =, <>, !=, <, >, <=, >=, like, and
     * not like with any whitespace between not and like. The untrimmed original is what gets
     * returned and spliced in.
     */
    static String checkOperator(String op)
    {
        if (op == null || !op.trim().matches("(?i)=|<>|!=|<|>|<=|>=|(not\\s+)?like"))
        {
            throw new IllegalArgumentException("Invalid condition: " + op);
        }
        return op;
    }

    /**
     * Accepts and or or in any case, ignoring surrounding spaces; null or anything else throws.
     */
    static String checkConnector(String conn)
    {
        if (conn == null || !conn.trim().matches("(?i)and|or"))
        {
            throw new IllegalArgumentException("Invalid connector: " + conn);
        }
        return conn;
    }

}

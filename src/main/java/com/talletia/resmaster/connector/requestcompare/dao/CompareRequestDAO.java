/*
 * Compares the resources one request occupies in two sources and reports matches and gaps.
 * compareUsedResource drives each request: it parses a "^"-separated key/value string, sends an
 * XML query through RoadConfigResult and parses the reply with queryResmasterRes, then runs a
 * stored procedure on an external Oracle or Sybase database whose output id selects the rows
 * query97Res reads. Both lists then go to compareData. compareData first loads PUB_RESTRICTION
 * mappings into instance fields that doMatchData reads, so every call on one instance shares those
 * fields. Local lookups use the inherited getConnection, while external ones open a direct
 * connection per call.
 */
package com.talletia.resmaster.connector.requestcompare.dao;

import com.sybase.jdbc2.jdbc.SybDriver;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareInputDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareOutputDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareRes97DataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareResMasterDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareResultDataModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.exc.dao.EXCServiceOracleDAO;
import com.talletia.resmaster.pipeline.connection.RoadConfigResult;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.jdbc.driver.OracleDriver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CompareRequestDAO extends AbstractDAOImpl
{
	
    /**
     * Parallel mapping arrays: ResMasterTypes[i] and Res97Types[i] come from the same
     * PUB_RESTRICTION row, as do ResOprStates[i] and Res97OprStates[i]. They stay null until
     * compareData loads them, and doMatchData reads them by shared index, so compareData must load
     * them before any match. Each compareData call replaces all four.
     */
    private String[] ResMasterTypes = null;
    private String[] Res97Types = null;
    private String[] ResOprStates = null;
    private String[] Res97OprStates = null;
	/**
	 * EPT_TYPE_ID values of the rows queryResmasterRes keeps; a row with any other type id is
	 * dropped before comparison.
	 */
	private String[] ResNeedCompare = {"315","803","2813","2415"};
	
    /**
     * Handles requests in list order and returns one CompareOutputDataModel per request, in the
     * same order. Any failure throws and abandons the whole batch, so no partial list is returned.
     * Each request costs a remote occupancy query, a stored-procedure call and a row query on the
     * external database, plus local lookups.
     */
    public List compareUsedResource(List reqArrayList) throws DBFinderException
    {
        List resultList = Collections.synchronizedList(new LinkedList());
        for(int i=0; i<reqArrayList.size();i++){
            CompareInputDataModel inputDataModel = (CompareInputDataModel)reqArrayList.get(i);
            String reqInfo = inputDataModel.getReqInfo();
            int reqID = inputDataModel.getCaseTypeID();

            // Both start empty, so a key missing from reqInfo is caught by the checks after the
            // parse.
            String reqSys = new String();
            String reqName = new String();

            // reqInfo is a "^"-separated sequence of key/value pairs
            StringTokenizer strtok = new StringTokenizer(reqInfo,"^");
            // j cycles 0, 1, 2: step 0 reads a key, step 1 reads the value only when the key is
            // "8" or "9", and step 2 resets. Trace "8^S01^9^B02": key "8", reqSys "S01", key "9",
            // reqName "B02". For any other key the value token is not consumed, so in "7^x^8^S01"
            // the token "x" is read next as a key and "8" is still found. A repeated key keeps its
            // last value.
            int j=0;
            String key = new String();
            while(strtok.hasMoreTokens()){
                if(j==0){
                    key = strtok.nextToken();
                    j++;
                }
                if(j==1){
                    if(key.equals("8"))
                        reqSys = strtok.nextToken();
                    if (key.equals("9"))
                        reqName = strtok.nextToken();
                    j++;
                }
                if(j==2){
                    j=0;
                }
            }
            if(reqSys.equals(""))
                throw new DBFinderException("数据对比传入的参数中缺少97系统编号");
            if(reqName.equals(""))
                throw new DBFinderException("数据对比传入的参数中缺少业务关键信息");
            // Request template with two Field placeholders filled below: the first takes reqName,
            // the second the case type id.
            String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                         "<interface><interfacecode code=\"resoccupancystatus\" >" +
                         "<item ><Fields><Field Value=\"\" Type=\"java.lang.String\"/>" +
                         "<Field Value=\"\" Type=\"java.lang.Integer\"/></Fields></item>" +
                         "</interfacecode></interface>";

            try{
                Document doc = null;
                doc = XMLDocUtils.fromXML(xml,false);
                Element root = doc.getDocumentElement();
                // item(0) and item(1) are the template's two Field elements in document order, so
                // the order of the Field elements in the template fixes which value goes where.
                Element tmp = (Element)root.getElementsByTagName("Field").item(0);
                tmp.setAttribute("Value",reqName);
                tmp = (Element)root.getElementsByTagName("Field").item(1);
                tmp.setAttribute("Value",String.valueOf(reqID));
                xml = XMLDocUtils.toXML(doc,null,null);
            }catch(Exception e){
                throw new DBFinderException("生成xml文档错误：" + e.getMessage());
            }
            String resmasterRes = new String();

            List ResmasterArray = Collections.synchronizedList(new LinkedList());
            try{
                // The reply XML is parsed into ResmasterArray. Every exception here, including one
                // thrown by queryResmasterRes, is rewrapped with this message prefix.
                RoadConfigResult roadconfig = new RoadConfigResult();
                String requireResult = roadconfig.GetResourceByServiceNum(xml);
                this.queryResmasterRes(requireResult,ResmasterArray);
            }catch(Exception e){
                throw new DBFinderException("调用查询占用资源接口错误：" + e.getMessage());
            }
            InterfaceInfo interfaceInfo = new InterfaceInfo();
            // Settings for the external database and its procedure are looked up under
            // "shujubidui". The same model supplies the connection details to executeProc and
            // query97Res.
            InterfaceModel interfaceModel = interfaceInfo.getInterfaceInfo("shujubidui");
            String queryStr = new StringBuffer()
                                    .append("{call ")
                                    .append(interfaceModel.getMethodName())
                                    .append("(")
                                    .toString();
            // Appends "?," three times, and the substring below drops the trailing comma, so a
            // method name P gives "{call P(?,?,?)}". The count of three must match the three
            // parameters executeProc binds.
            for(int k = 0; k < 3; k++) {
                queryStr = new StringBuffer()
                                    .append(queryStr)
                                    .append("?,")
                                    .toString();
            }
            // The returned integer is the session id under which the external database holds the
            // rows query97Res reads next.
            int return97ID = this.executeProc(new StringBuffer()
                                    .append(queryStr.substring(0, queryStr.length() - 1))
                                    .append(")}")
                                    .toString(),
                              reqSys,
                              interfaceModel);
            List res97Array = Collections.synchronizedList(new LinkedList());
            this.query97Res(return97ID,interfaceModel,res97Array);
            String officeName = new String();
            // The office name is looked up only when the case type is flagged in wfl_case_type;
            // otherwise it stays empty. compareData repeats the same flag query.
            if(this.requireCompareOfficeName(reqID)){
                EXCServiceOracleDAO excDAO = new EXCServiceOracleDAO();
                officeName = excDAO.GetExcStatNameByTeleNO(reqName);
            }
            
            // Every ResMaster row carries the office name, so it is present in the result models
            // built from these rows.
            for(int k=0; k < ResmasterArray.size(); k++ ){
                CompareResMasterDataModel data = (CompareResMasterDataModel)ResmasterArray.get(k);
                data.OfficeName = officeName;
            }
            
            // officeName is passed again so compareData can check it against the 97 rows.
            CompareOutputDataModel outDataModel = this.compareData(ResmasterArray,res97Array,officeName,reqID); 

            outDataModel.setReqName(reqName);
            
            resultList.add(outDataModel);
        }
        return resultList;
    }
    /**
     * Every ResMaster row ends up in exactly one result: either a pair or a single entry. Any 97
     * row that is left unpaired gets a single entry. Each result is added to the returned model.
     */
    private CompareOutputDataModel compareData(
    		List crossnoCompareResList, 
    		List res97List,
            String officeName,
            int caseTypeID)
    throws DBFinderException
    {

		
        CompareOutputDataModel outDataModel = new CompareOutputDataModel();

		// The office check runs only when 97 rows exist and the case type needs it, and it
		// compares only the first 97 row's OfficeName. On a mismatch, every row of both lists is
		// reported with the office-name text and type matching is skipped. For example, officeName
		// "A" against a first 97 row with "B", with 2 ResMaster rows and 3 97 rows, gives 5
		// results.
		if(res97List.size()>0){
			if(this.requireCompareOfficeName(caseTypeID)){
				if(!((CompareRes97DataModel)res97List.get(0)).OfficeName.equals(officeName)){
					for( int index1 = 0; index1 < crossnoCompareResList.size(); ++index1 )
					{
						CompareResMasterDataModel inDataModel = (CompareResMasterDataModel)crossnoCompareResList.get(index1);
						outDataModel.addCompareResult
							(new CompareResultDataModel
							 (inDataModel, "局名无对应"));
					}
					for( int index2 = 0; index2 < res97List.size(); ++index2)
					{
						CompareRes97DataModel inDataModel = (CompareRes97DataModel)res97List.get(index2);
						outDataModel.addCompareResult
							(new CompareResultDataModel
							 (inDataModel, "局名无对应"));
					}
					return outDataModel;
				}
			}
		}
		Collection CompareList1 = new ArrayList();
		Collection CompareList2 = new ArrayList();

		// Loads the type mapping: desc_id goes to the ResMaster side and desc_china to the 97
		// side, row by row.
		this.getMatchData("INTERFACE_RES_NAME_COMPARE", "PUB_RESTRICTION", CompareList1, CompareList2);
		ResMasterTypes = (String[])CompareList1.toArray(new String[0]);
		Res97Types = (String[])CompareList2.toArray(new String[0]);

		// getMatchData appends rather than replaces, so the lists are cleared before reuse;
		// otherwise the state arrays would also hold the type rows.
		CompareList1.clear();
		CompareList2.clear();
		this.getMatchData("INTERFACE_OPERATE_STATE_COMPARE", "PUB_RESTRICTION", CompareList1, CompareList2);
		ResOprStates = (String[])CompareList1.toArray(new String[0]);
		Res97OprStates = (String[])CompareList2.toArray(new String[0]);

		// Flag 1 marks a row that found a partner; rows still at 0 after the matching loop are
		// reported as unmatched.
		int[] indicateCrossno = new int[crossnoCompareResList.size()];
		for( int index1 = 0; index1 < indicateCrossno.length; ++index1 )
		{
			indicateCrossno[index1] = 0;
		}
		
		int[] indicateRes97 = new int[res97List.size()];
		for( int index2 = 0; index2 < indicateRes97.length; ++index2 )
		{
			indicateRes97[index2] = 0;
		}

		// A pair needs a mapped type (mode 1) and EPT_ALIAS equal to UniqueName. The inner loop
		// stops at the first 97 row meeting both, so each ResMaster row is paired at most once.
		// The state check (mode 2) only sets the flag inside the pair result and never prevents
		// pairing.
		for( int index3 = 0; index3 < crossnoCompareResList.size(); ++index3 )
		{
			CompareResMasterDataModel crossnoData
				= (CompareResMasterDataModel)crossnoCompareResList.get(index3);

			String respointid = crossnoData.EPT_ALIAS;
			for( int index4 = 0; index4 < res97List.size(); ++index4 )
			{
				CompareRes97DataModel res97Data
					= (CompareRes97DataModel)res97List.get(index4);

				if(doMatchData(crossnoData.EPT_TYPE_ID,res97Data.ResTypeName,1))
				{
					if(respointid.equals(res97Data.UniqueName))
					{
						indicateCrossno[index3] = 1;
						indicateRes97[index4] = 1;
				    	boolean stateResult = doMatchData(crossnoData.EPT_OPR_STATE_ID , 
                                res97Data.OprStateName,2);
						outDataModel.addCompareResult
							(new CompareResultDataModel
							 (crossnoData, res97Data,stateResult)); 
						break;
					}

				}
			}
		}       

		// Leftover rows on either side are reported singly with the no-matching-resource text.
		for( int index5 = 0 ; index5 < indicateCrossno.length; ++index5)
		{
			if( indicateCrossno[index5] == 0 )
			{
				CompareResMasterDataModel crossnoData
					= (CompareResMasterDataModel)crossnoCompareResList.get(index5);
				outDataModel.addCompareResult
					(new CompareResultDataModel
					 (crossnoData, "无对应资源信息"));

			}	
		}
        for( int index7 = 0 ; index7 < indicateRes97.length; ++ index7)
        {
        	if( indicateRes97[index7] == 0 )
        	{
				CompareRes97DataModel res97Data
					= (CompareRes97DataModel)res97List.get(index7); 
				outDataModel.addCompareResult
					(new CompareResultDataModel
					 (res97Data, "无对应资源信息"));
        	}
        }
        return outDataModel;
    }
    /**
     * Returns true only when the PUB_RESTRICTION row under the state keyword, whose desc_id equals
     * the numeric crossnoState, has DESC_CHINA equal to res97State. An empty crossnoState gives
     * false, a non-numeric one a DBFinderException, and no row gives false. Only the first row is
     * read, because of the break.
     */
    private boolean compareState(String crossnoState, String res97State)
            throws DBFinderException {
        if (crossnoState.equals(""))
            return false;
        int id = 0;
        try {
            id = Integer.parseInt(crossnoState);
        } catch (Exception e) {
            throw new DBFinderException("转化资源管理资源状态 " + crossnoState + " 错误："
                    + e.getMessage());
        }
        String selectSql = "SELECT DESC_CHINA FROM pub_restriction WHERE desc_id = ? and keyword='INTERFACE_OPERATE_STATE_COMPARE'";
        boolean ret = false;
        String mapstate = "";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(selectSql);
            pstmt.setInt(1, id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                int index = 1;
                mapstate = rs.getString(index++);
                if (res97State.equals(mapstate))
                    ret = true;
                break;
            }
            return ret;
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() +
                                      " 。所执行的sql语句为：" +
                                      selectSql.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }
    /**
     * True when at least one wfl_case_type row has this id with needcompare '1'. DAOSysException
     * must be unchecked, since this method declares no throws clause. cleanUp runs in every case.
     */
    private boolean requireCompareOfficeName(int caseTypeID){
        boolean isCompareOfficeName = false;
        String selectSql = "select case_type_id from wfl_case_type where needcompare='1' and case_type_id=?";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(selectSql);
            pstmt.setInt(1, caseTypeID);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                isCompareOfficeName = true;
            }
            return isCompareOfficeName;
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() +
                                      " 。所执行的sql语句为：" +
                                      selectSql.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }

    /**
     * Per-JVM flags, read and set under the class lock, so each driver is registered with
     * DriverManager once no matter how many instances exist.
     */
    private static boolean oracleDriverRegistered = false;
    private static boolean sybDriverRegistered = false;

    /**
     * Opens a direct connection to the external database described by the interface settings. The
     * driver of each type is registered once, before its first connection.
     */
    private Connection getConnectionDBSource(String ip,
                                                    String dbSID,
                                                    String username,
                                                    String password,
                                                    int IP_DATABASETYPE) throws
            SQLException 
	{
        // Type 1 selects Oracle thin: ip "dbhost" and dbSID "ORCL" give
        // "jdbc:oracle:thin:@dbhost:ORCL". Type 3 selects Sybase and gives
        // "jdbc:sybase:Tds:dbhost/ORCL". Any other type is refused with an SQLException, which the
        // callers wrap.
        switch(IP_DATABASETYPE){
            case 1:
                synchronized (CompareRequestDAO.class) {
                    if (!oracleDriverRegistered) {
                        DriverManager.registerDriver(new OracleDriver());
                        oracleDriverRegistered = true;
                    }
                }
                return DriverManager.getConnection(new StringBuffer()
				            .append("jdbc:oracle:thin:@")
				            .append(ip)
				            .append(":")
				            .append(dbSID)
				            .toString(), username, password);
            case 3:                    
                synchronized (CompareRequestDAO.class) {
                    if (!sybDriverRegistered) {
                        DriverManager.registerDriver(new SybDriver());
                        sybDriverRegistered = true;
                    }
                }
                return DriverManager.getConnection(new StringBuffer()
                            .append("jdbc:sybase:Tds:")
                            .append(ip)
                            .append("/")
                            .append(dbSID)
                            .toString(), username, password);
            default:
                throw new SQLException(
                               new StringBuffer("无法处理数据库类型：")
                                   .append(IP_DATABASETYPE).toString());
            }        
    }

    /**
     * Opens its own connection to the external database and binds reqSys as parameter 1. It
     * registers parameters 2 and 3 as integer outputs and returns the value of parameter 3. Any
     * exception, including the SQLException for an unknown database type, becomes a
     * DBFinderException. cleanUp closes the statement and connection in every case.
     */
    private int executeProc(String proc,
                                   String reqSys,
                                   InterfaceModel interfaceModel) 
	throws DBFinderException 
	{
        Connection conn = null;
        CallableStatement cstmt = null;
        try {
            conn = this.getConnectionDBSource( interfaceModel.getIP(), 
                                               interfaceModel.getDatabaseName(), 
                                               interfaceModel.getUserName(), 
                                               interfaceModel.getPassword(), 
                                               interfaceModel.getDatabaseType());
            cstmt = conn.prepareCall(proc);
            cstmt.setObject(1,reqSys);
            cstmt.registerOutParameter(2,Types.INTEGER);
            cstmt.registerOutParameter(3,Types.INTEGER);
            cstmt.execute();
            int returncode = cstmt.getInt(2);
            return cstmt.getInt(3);
        } catch (Exception e) {
            throw new DBFinderException("调用97系统存储过程错误：" + 
                                        e.getMessage());
        } finally {
            this.cleanUp(conn, cstmt, null, null);
        }
    }

    /**
     * Reads every resource_data row of session ID into resReturnList, in result-set order, over a
     * new connection. It returns 0 whenever no exception is thrown. Columns are read by position,
     * so the select-list order must match the index sequence below.
     */
    private int query97Res(int ID,
                                  InterfaceModel interfaceModel,
                                  List resReturnList) throws DAOSysException 
	{
        String selectSql = "SELECT session_id,telephone,office_name,unique_name,"
                           + "res_type_id,res_type_name,opr_state_id,opr_state"
                           + " FROM resource_data WHERE session_id = ?";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = this.getConnectionDBSource( interfaceModel.getIP(), 
                                               interfaceModel.getDatabaseName(), 
                                               interfaceModel.getUserName(), 
                                               interfaceModel.getPassword(), 
                                               interfaceModel.getDatabaseType());
            pstmt = conn.prepareStatement(selectSql);
            pstmt.setInt(1, ID);
            rs = pstmt.executeQuery();

            // With no character set configured, the strings are used as read. Otherwise each
            // string is converted by changeCharacter, which turns a null column or a failed
            // conversion into "".
            String res = interfaceModel.getCharacterSetName();
        
            while (rs.next()) {
                int index = 1;
                String session_id = new String();
                String telephone = new String();
                String office_name = new String();
                String unique_name = new String();
                String res_type_id = new String();
                String res_type_name = new String();
                String opr_state_id = new String();
                String opr_state = new String();

                // The session column is read as an integer, but the model is built with the ID
                // argument.
                session_id = String.valueOf(rs.getInt(index++));
                if (res == null || res.equals("")) {
                    telephone = rs.getString(index++);
                    office_name = rs.getString(index++);
                    unique_name = rs.getString(index++);
                    res_type_id = rs.getString(index++);
                    res_type_name = rs.getString(index++);
                    opr_state_id = rs.getString(index++);
                    opr_state = rs.getString(index++);
                } else {
                    telephone = this.changeCharacter(rs.getString(index++), res);
                    office_name = this.changeCharacter(rs.getString(index++),
                            res);
                    unique_name = this.changeCharacter(rs.getString(index++),
                            res);
                    res_type_id = this.changeCharacter(rs.getString(index++),
                            res);
                    res_type_name = this.changeCharacter(rs.getString(index++),
                            res);
                    opr_state_id = this.changeCharacter(rs.getString(index++),
                            res);
                    opr_state = this.changeCharacter(rs.getString(index++),
                                                     res);
                }
                CompareRes97DataModel model
                        = new CompareRes97DataModel(ID,
                    telephone, office_name, unique_name, res_type_id,
                            res_type_name, opr_state_id, opr_state);
                resReturnList.add(model);
            }
            return 0;
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() +
                                      " 。所执行的sql语句为：" +
                                      selectSql.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }
    /**
     * Parses the occupancy reply into CompareResMasterDataModel rows appended to resReturnList,
     * and returns 0 whenever it returns. The catch wraps every exception, including the ErrorFlag
     * one thrown inside the try, into a DBFinderException that carries only the original message.
     */
    private int queryResmasterRes(String requireResult,
                                         List resReturnList) throws DBFinderException 
	{
    	String tempNodeAlias = new String("-1");
        try {
            Document doc = XMLDocUtils.fromXML(requireResult, false);
            Element root = doc.getDocumentElement();
            Element tmp = (Element)root.getElementsByTagName("ErrorFlag").
                          item(0);
            String value = tmp.getAttribute("Value");
            String description = tmp.getAttribute("Description");
            // Only the literal "-1" counts as failure. Other ErrorFlag values, such as the "10" in
            // piplineReturn, go on to the rows.
            if (value.equals("-1")) {
                throw new DBFinderException("调用查询占用资源接口错误：" +
                                            description);
            }

            tmp = (Element)root.getElementsByTagName("Data").item(0);
            NodeList rowNodeList = tmp.getElementsByTagName("Row");

			for (int rowIndex = 0; rowIndex < rowNodeList.getLength(); rowIndex++) {

				Element curRowNode = (Element) rowNodeList.item(rowIndex);
				NodeList fieldNodeList = curRowNode.getElementsByTagName("Field");
				String ept_type_id = new String();
				String ept_id = new String();
				String ept_no = new String();
				String ept_mnt_state_id = new String();
				String ept_mnt_state = new String();
				String ept_opr_state_id = new String();
				String ept_opr_state = new String();
				String ept_alias = new String();
				String ept_type = new String();
				String node_type = new String();
				String node_id = new String();
				String node_no = new String();
				String notes = new String();

				String node_alias = new String();

				// Field names are compared case-insensitively and the last matching Field wins. A
				// field absent from the row leaves its value as "". SEQUENCE and other names are
				// ignored.
				for (int fieldIndex = 0; fieldIndex < fieldNodeList.getLength(); fieldIndex++) {

					Element curNode = (Element) fieldNodeList.item(fieldIndex);
					String fieldName = curNode.getAttribute("Name");
					String fieldValue = curNode.getAttribute("Value");

					if (fieldName.equalsIgnoreCase("MAX(A.EPT_TYPE_ID)")) {
						ept_type_id = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("MAX(A.EPT_ID)")) {
						ept_id = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_NO")) {
						ept_no = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_MNT_STATE_ID")) {
						ept_mnt_state_id = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_MNT_STATE")) {
						ept_mnt_state = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_OPR_STATE_ID")) {
						ept_opr_state_id = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_OPR_STATE")) {
						ept_opr_state = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_ALIAS")) {
						ept_alias = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("EPT_TYPE")) {
						ept_type = fieldValue;
					}

					if (fieldName.equalsIgnoreCase("NodeType")) {
						node_type = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("NodeID")) {
						node_id = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("NodeNO")) {
						node_no = fieldValue;
					}
					if (fieldName.equalsIgnoreCase("Notes")) {
						notes = fieldValue;
					}

					if (fieldName.equalsIgnoreCase("NODE_ALIAS")) {
						node_alias = fieldValue;
					}
				}

				// Linear search of ResNeedCompare: "315" stops at index 0 and the row is kept,
				// while "802" runs isCompare up to 4, the array length, and the row is skipped.
				int isCompare = 0;
				while (isCompare < ResNeedCompare.length) {
					if (!ept_type_id.equals(ResNeedCompare[isCompare])) {
						isCompare++;
					} else
						break;
				}
				if (isCompare >= ResNeedCompare.length)
					continue;

				CompareResMasterDataModel resMasterModel = null;
				
				// Every kept row except NodeType "804" adds an endpoint model.
				if (!node_type.equals("804")) {
					resMasterModel = new CompareResMasterDataModel(ept_type_id,
							ept_id, ept_no, ept_mnt_state_id, ept_mnt_state,
							ept_opr_state_id, ept_opr_state, ept_alias,
							ept_type, node_type, node_id, node_no, notes);

					resReturnList.add(resMasterModel);
				}
				// An 803 node adds a second model built from the node columns, with notes in the
				// type slot, plus the endpoint states. tempNodeAlias holds the last added node
				// alias and starts at "-1", so only consecutive repeats are skipped: aliases A, A,
				// B, A add A, B, A.
				if (node_type.equals("803") && !(tempNodeAlias.equals(node_alias))){
					resReturnList.add(new CompareResMasterDataModel(node_type,node_id,node_no,ept_mnt_state_id,ept_mnt_state,
							ept_opr_state_id,ept_opr_state,node_alias,notes,"","","",""));
					tempNodeAlias = node_alias;
				}
			}

		} catch (Exception e) {
			throw new DBFinderException(e.getMessage());
		}

		return 0;
	}
    /**
     * Encodes the string with sourceCharset and decodes the bytes as GB2312. With a single-byte charset
     * such as ISO8859_1, each char becomes one byte, so GB2312 bytes read as single chars turn
     * back into Chinese text. A null input or any failure, such as an unknown charset name, gives
     * "".
     */
    private String changeCharacter(String text,
                                          String sourceCharset) {
        String res = new String();
        try {
            if (text != null) {
                byte[] b = text.getBytes(sourceCharset);
                res = new String(b, "GB2312");
            }
            return res;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mode 1 matches types and mode 2 operation states; any other mode returns false. The scan
     * walks the mapping rows in order and succeeds at the first row where code2 ends with the 97
     * text and code1 meets the ResMaster test: a suffix match in mode 1, exact equality in mode 2.
     * For example, a row ("315","PORT") matches code1 "315" with code2 "LINE PORT" in mode 1. A
     * row whose 97 text fits but whose ResMaster code does not is passed over, and the scan
     * continues.
     */
    private boolean doMatchData(String code1, String code2, int mode)
            throws DAOSysException {

        boolean ret = false;

        switch( mode )
        {
            case 1:
                for( int index = 0; index < Res97Types.length; ++index)
                {
                    if(code2.endsWith(Res97Types[index]))
                    {
                        if(code1.endsWith(ResMasterTypes[index]))
                        {
                            ret = true;
                            break;
                        }
                    }
                }
                break;
            case 2:
                for( int index = 0; index < Res97OprStates.length; ++index )
                {
                    if(code2.endsWith(Res97OprStates[index]))
                    {
                        if(code1.equals(ResOprStates[index]))
                        {
                            ret = true;
                            break;
                        }
                    }
                }
                break;
                
        }

        return ret;
    }
    /**
     * Appends desc_id to CompareList1 and desc_china to CompareList2 row by row, so equal
     * positions in the two lists come from one row; existing contents are kept. The keyword and
     * table name go into the SQL text exactly as given.
     */
    private void getMatchData(String keyword,
                                     String tablename,
                                     Collection CompareList1,
                                     Collection CompareList2) throws DAOSysException{
        String selectSql = new StringBuffer("select desc_id,desc_china from ").
                           append(tablename).append(" where keyword='").
                           append(keyword).append("'").
                           toString();

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(selectSql);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompareList1.add(rs.getString(1));
                CompareList2.add(rs.getString(2));
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() +
                                      " 。所执行的sql语句为：" +
                                      selectSql.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }

	/**
	 * Returns a fixed reply in the format queryResmasterRes reads. Traced through it, the first
	 * row (type 315, NodeType 902) becomes one endpoint model with alias "bbb" and no node model,
	 * and the second row (type 802) is dropped, leaving one model.
	 */
	public String piplineReturn()
	{
		String words = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
		+"<Output><ErrorFlag Value=\"10\" Description=\"正确\" /><Data>" 
		+"<Row><Field Name=\"SEQUENCE\" Value=\"1\"/><Field Name=\"MAX(A.EPT_TYPE_ID)\" Value=\"315\"/>"
+"<Field Name=\"MAX(A.EPT_ID)\" Value=\"000103150000000003871050\"/><Field Name=\"EPT_NO\" Value=\"013\"/>"
+"<Field Name=\"EPT_MNT_STATE_ID\" Value=\"160004\" /><Field Name=\"EPT_MNT_STATE\" Value=\"可用\" />"
+"<Field Name=\"EPT_OPR_STATE_ID\" Value=\"170001\" /><Field Name=\"EPT_OPR_STATE\" Value=\"空闲\" />"
+"<Field Name=\"EPT_ALIAS\" Value=\"bbb\" /><Field Name=\"EPT_TYPE\" Value=\"信息口端子序\"/><Field Name=\"NodeType\" Value=\"902\"/>"
+"<Field Name=\"NodeID\" Value=\"000109020000000000040202\"/><Field Name=\"NodeNO\" Value=\"haha/9\"/><Field Name=\"Notes\" Value=\"信息口\"/></Row>"
+"<Row><Field Name=\"SEQUENCE\" Value=\"2\"/><Field Name=\"MAX(A.EPT_TYPE_ID)\" Value=\"802\"/>"
+"<Field Name=\"MAX(A.EPT_ID)\" Value=\"000108020000000006263926\"/><Field Name=\"EPT_NO\" Value=\"8\"/>"
+"<Field Name=\"EPT_MNT_STATE_ID\" Value=\"160004\" /><Field Name=\"EPT_MNT_STATE\" Value=\"可用\" />"
+"<Field Name=\"EPT_OPR_STATE_ID\" Value=\"170001\" /><Field Name=\"EPT_OPR_STATE\" Value=\"空闲\" />"
+"<Field Name=\"EPT_ALIAS\" Value=\"aaa\" /><Field Name=\"EPT_TYPE\" Value=\"宽频线序\"/><Field Name=\"NodeType\" Value=\"801\"/>"
+"<Field Name=\"NodeID\" Value=\"000109000000000000150462\"/><Field Name=\"NodeNO\" Value=\"安徽测试宽频线09\"/><Field Name=\"Notes\" Value=\"宽频线\"/></Row></Data></Output>";
		return words;
	}

	public static void main(String[] args)
    {
		CompareRequestDAO ca = new CompareRequestDAO();
		HashMap crossno_97phone = new HashMap();
		crossno_97phone.put("3106","8 1234567890123  9 1234567");
		crossno_97phone.put("1","8 1234567890123  9 55500100");
		try{
			// main can call the private method because it is in the same class. Any exception,
			// including the unchecked DAOSysException, is caught and its message printed.
			boolean a = ca.requireCompareOfficeName(30101);
			System.out.println(a);
		}catch(Exception e){
			System.out.println(e.getMessage());	
		}
	}
}

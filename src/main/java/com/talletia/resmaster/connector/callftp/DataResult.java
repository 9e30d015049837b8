/*
 * Downloads result files for the "tongyihoutai" interface, stores their contents in database
 * tables, and answers a work-order result query as XML. GetDataWorkResult drives the flow:
 * receiveResultFile first fetches and records any new files, then the request's parameters are
 * parsed into inputValueMap, a business call builds the query reply, and the downloaded file names
 * are appended to that reply. Each file moves through the index table PUB_INTERFACE_FILEINDEX,
 * whose DEAL_FLAG is '0' on download and becomes '1' once its results are stored in
 * PUB_INTERFACE_RESULT. Every helper opens its own connection through getConnection and releases
 * it with cleanUp in a finally block.
 */
package com.talletia.resmaster.connector.callftp;

import com.talletia.resmaster.connector.callftp.dao.CallFTPDAOOracle;
import com.talletia.resmaster.connector.callftp.dao.ProcessFile;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.ResultModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataResult extends AbstractDAOImpl {
    /**
     * Default JNDI data source name; the single-argument constructor replaces it.
     */
    String dsName = "java:comp/env/jdbc/UOSFlowTxDataSource";

    /**
     * Field initializers run before a constructor body, so this object is always built with the
     * default name above, even when another name is passed to the constructor.
     */
    CallFTPDAOOracle callftp = new CallFTPDAOOracle(dsName);
    /**
     * Instance-level map filled by GetDataWorkResult; keys from an earlier call on the same object
     * stay unless a later request overwrites them.
     */
    HashMap inputValueMap = new HashMap();

    public DataResult() {
    }

    public DataResult(String dsName)
    {
        super(dsName) ;
        // The name is kept both in the base class and in dsName, which InterfaceInfo and
        // DominateDAOOracle read.
        this.dsName = dsName ;
    }

    //查询数据施工结果
    public String GetDataWorkResult(String xmlstr) throws DBUpdateException {
        // Files are fetched and recorded before the input is parsed, so a malformed request still
        // leaves new result files downloaded and stored; every failure, including those wrapped
        // below, is rethrown as a DBUpdateException carrying only the message.
        String re_value = null;
        String queryRecord = null;
        Debug.println("GetDataWorkResult Beginning....");
        try{
            InterfaceInfo interfaceinfo = new InterfaceInfo(dsName);
            // getDatabaseName of this model serves as the local directory of the downloaded files
            // and as the path reported in the reply.
            InterfaceModel inter_model = interfaceinfo.getInterfaceInfo("tongyihoutai");
             //download result file
            Debug.println("Receive Files....");
            String[] add_file = this.receiveResultFile(inter_model);
         Debug.println("File Received");
         //将参数传递给参数列表变量
            try{
                Document document = XMLDocUtils.fromXML(xmlstr, false);
                NodeList parameters =
                    document.getDocumentElement().getChildNodes();
                // Each element child of the root becomes an entry keyed by its upper-cased tag
                // name, with its value attribute as the value; for example <work_no value="A1"/>
                // gives WORK_NO -> "A1". Text and comment nodes are skipped, and an element
                // without a value attribute maps to an empty string.
                for (int i = 0; i < parameters.getLength(); i++) {
                    if (parameters.item(i).getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    String key = parameters.item(i).getNodeName().toUpperCase() ;
                    String value =  ((Element) parameters.item(i)).getAttribute("value") ;
                    inputValueMap.put(key, value);
                }
            }
            catch(Exception e)
            {
                throw new DBUpdateException("DataResult:解析输入XML时出错："+xmlstr);
            }

         //查询结果
         queryRecord = new String() ;
         try
         {
             Debug.println("Begin Query Result....");
             // A parameter missing from the request reaches the query as null, which
             // escapeXmlAttribute turns into the text "null".
             queryRecord =  getDataWorkResultFromProc( (String) inputValueMap.get(
                 "WORK_NO"), (String) inputValueMap.get("USER_ACCOUNT"), (String)inputValueMap.get("METHOD"));
             Debug.println("queryRecord:" + queryRecord);
         }
         catch(Exception e)
         {
             throw new DBUpdateException("获取结果处理情况时出错："+e.getMessage());
         }
         //组装结果
         re_value = new String() ;

         try
         {
             Document doc = XMLDocUtils.fromXML(queryRecord, false) ;
             // The reply must contain an interfacecode element; without one, item(0) is null and
             // the resulting NullPointerException is reported through the catch below.
             Element interfaceElement = (Element) doc.getElementsByTagName(
                 "interfacecode").item(0);
             // Overwrites whatever code the reply carried with the result code.
             interfaceElement.setAttribute("code", "tongyihoutairesult");

             Element download = doc.createElement("download");
             download.setAttribute("path", inter_model.getDatabaseName()) ;
             interfaceElement.appendChild(download);

             // One file element per name in add_file; with no new files in this call the download
             // element stays empty.
             for (int i = 0; i < add_file.length; i++) {
                 Element fileName = doc.createElement("file");
                 fileName.setAttribute("name", add_file[i]);
                 download.appendChild(fileName);
             }
            re_value = XMLDocUtils.toXML(doc, null, null);
            }
         catch(Exception e)
         {
           throw new DBUpdateException("组装XML时出错："+e.getMessage());
         }
        Debug.println("ReturnValue:" + re_value);
        return re_value;
        }
        catch(Exception e)
        {
          throw new DBUpdateException( e.getMessage());
        }
    }

    /**
     * Lists the latest remote files and processes each one not yet indexed: download, index row
     * with DEAL_FLAG '0', parse into ResultModel rows, store them, set DEAL_FLAG '1'. A file whose
     * download returns non-zero is skipped, and any failure outside the inner handler aborts the
     * whole call as a DAOSysException.
     */
    public String[] receiveResultFile(InterfaceModel inter_model) throws
        DAOSysException {
        String[] add_value = null;
        String cur_filename = null;

        try {
            //初始化存储结构
            int os_type = inter_model.getDatabaseType();
            ProcessFile pFile = new ProcessFile(os_type);
            String localpath = inter_model.getDatabaseName();
            Debug.println(inter_model.getInterfaceCode()+"-----localpath---"+localpath);
            add_value = pFile.getLatestFileList(inter_model);
            Debug.println("FileList Got!");
            ArrayList add_list = new ArrayList();
            for (int i = 0; i < add_value.length; i++) {
                cur_filename = add_value[i];
                Debug.println("curFile:"+cur_filename);
                // Only a result of 0 from the stored procedure lets the file be processed; any
                // other value skips it, and a SQL NULL is read by getInt as 0.
                int file_record = this.ifFileInList(cur_filename);
                if (file_record == 0) { //文件未处理
                    Debug.println("Receive File!");
                    int is_succ_get = pFile.receiveFile(inter_model,cur_filename);//下载文件
                    if (is_succ_get == 0) {
                        Debug.println("RecordFile to DataBase!");
                        // The index row is written before the results are parsed, so a later parse
                        // or storage failure still leaves the file indexed with DEAL_FLAG '0'.
                        this.recordDownloadFile(cur_filename) ; //记录已下载的文件信息。
                        //处理结果文件
                        Debug.println("procResultFile!");
	                    ResultModel[] rmodel = pFile.procResultXML(localpath,cur_filename) ;
	                    try {
	                        Debug.println("Record result to database!");
	                        // recordToDatabase and updateFileState share this handler: a failure
	                        // in either, including a NumberFormatException from a non-numeric
	                        // success flag, deletes the local copy and leaves the name out of
	                        // add_list.
	                        recordToDatabase(rmodel);
	                        this.updateFileState(cur_filename) ;
	                        add_list.add(cur_filename);
	                    } catch (Exception ex1)
	                    {
	                        //放弃该处理
	                        pFile.deleteFile(localpath, add_value[i]);
	                        add_value[i] = add_value[i] + ":"+ex1.getMessage();//在文件名后附上出错信息
	                    }
                    }
                }
            }
            // The returned array is rebuilt from add_list, so it holds only files that reached
            // updateFileState; names marked with an error above are not part of it.
            add_value = (String[])add_list.toArray(new String[]{}) ;
        } catch (Exception e) {
            throw new DAOSysException(e.getMessage());
        }
        return add_value;
    }

    /**
     * Inserts each ResultModel whose work number, user account and operation type id are not
     * already stored; an exception stops the loop with earlier rows already inserted.
     */
    public void recordToDatabase(ResultModel[] recmodel) throws
        DAOSysException {
        for (int i = 0; i < recmodel.length; i++) {
            ResultModel cur_model = recmodel[i];
            //查看是否已经存在
            boolean exist = this.ifExistResult(cur_model);
            if (!exist) { //记录不存在，插入相应的表中.
              this.insertResultRec(cur_model);
            }
        }
    }

    //查询相应文件名是否已经存在
    private int ifFileInList(String fileName) {
        // Asks the stored procedure SP_INTERFACE_FILEINLIST about the file name and reads the
        // answer from its second, integer OUT parameter.
        String procStr = "{call SP_INTERFACE_FILEINLIST(?,?)}";
        Connection conn = null;
        CallableStatement callStatement = null;
        ResultSet rs = null;
        int ret = -1 ;
        try {
            Debug.println("Proc getConnection!");
            conn = this.getConnection();
            Debug.println("Proc prepareCall:"+procStr);
            callStatement = conn.prepareCall(procStr);
            Debug.println("Proc Param:"+fileName);
            callStatement.setString(1, fileName);
            callStatement.registerOutParameter(2, java.sql.Types.INTEGER);
            callStatement.execute();
            Debug.println("Proc finished!");
            ret = callStatement.getInt(2);
            Debug.println("proc result:"+Integer.toString(ret));
        } catch (SQLException ex) {
            // DAOSysException is thrown here without a throws clause, so it must be an unchecked
            // exception.
            throw new DAOSysException("搜索结果文件记录时出错!\n" + ex.getMessage());
        }
        finally
        {
            this.cleanUp(conn, callStatement, null, null) ;
        }
        return ret;
    }

    //记录已经下载的文件信息
    private boolean recordDownloadFile(String fileName)
    {
        // New index row: id from the sequence, current database time, and DEAL_FLAG '0' until
        // updateFileState sets '1' after the results are stored.
        String sql = new String(
            "insert into PUB_INTERFACE_FILEINDEX " +
            " (ID, FILENAME, GET_TIME, DEAL_FLAG) " +
            "values(SEQ_PUB_INTERFACE_FILEINDEX.nextval,?,sysdate,'0')");
        Connection conn = null;
        PreparedStatement preState = null;
        ResultSet rs = null;
            try {
                conn = this.getConnection();
                preState = conn.prepareStatement(sql);
                int k = 1;
                preState.setString(k++, fileName);
                int re_value = preState.executeUpdate();
                // Reports false when the insert did not touch exactly one row.
                if (re_value != 1) {
                    return false;
                }
            } catch (SQLException ex) {
                throw new DAOSysException("插入下载文件结果时出错!\n" + ex.getMessage());
            } finally {
                this.cleanUp(conn, null, preState, rs);
            }
        return true;
    }

    //更新文件处理状态
    private boolean updateFileState(String fileName)
    {
        // Matches by file name alone, so every index row with that name is set to '1'.
        String sql = "update PUB_INTERFACE_FILEINDEX " +
            " set DEAL_FLAG='1' where filename=?";
        Connection conn = null;
        PreparedStatement preState = null;
        ResultSet rs = null;
            try
            {
                conn = this.getConnection();
                preState = conn.prepareStatement(sql);
                preState.setString(1, fileName);
                int re_value = preState.executeUpdate();
                // With two rows for the same name both are updated, yet the method returns false
                // because the count is 2.
                if (re_value != 1) {
                    return false;
                }
            } catch (SQLException ex) {
                throw new DAOSysException("更新下载文件处理标志时出错!\n" + ex.getMessage());
            } finally {
                this.cleanUp(conn, null, preState, rs);
            }
        return true;
    }

    //判断相应的纪录是否存在
    public boolean ifExistResult(ResultModel recordModel) {
        // Duplicate check used before inserting: any row with the same work number, user account
        // and operation type id counts as existing.
        String sql = new String(
            "select * from pub_interface_result " +
            " where work_no=? "+
            " and user_account = ? "+
            "and operate_type=?");
        Connection conn = null;
        PreparedStatement preState = null;
        ResultSet rs = null;
            try {
                conn = this.getConnection();
                preState = conn.prepareStatement(sql);
                int k = 1;
                preState.setString(k++, recordModel.workno);
                preState.setString(k++, recordModel.user);
                // The operation type text is translated to its serial number first; getRelateID
                // opens its own connection while this one is held, and an unknown type becomes 0.
                preState.setInt(k++, getRelateID(recordModel.opr_type,"WFL_BASE_OPERATE_TYPE"));
                rs = preState.executeQuery();
                if (!rs.next()) { //无记录
                    return false;
                }
            } catch (SQLException ex) {
                throw new DAOSysException(ex.getMessage());
            } finally {
                this.cleanUp(conn, null, preState, rs);
            }
        return true;
    }

    //根据关键字和描述ID查询对应的序号，无记录时返回0。
    private int getRelateID(String descid,String keyword)
    {
        // Maps a description id within a keyword group to a serial number; when several rows
        // match, the first row returned is used.
        String sql = "select serial_no from pub_interface_base_info "+
                     " where keyword = ? and desc_id = ?";
        Connection conn = null;
        PreparedStatement preState = null;
        ResultSet rs = null;
        HashMap recordMap = new HashMap() ;
        int serial_id = 0 ;
            try {
                conn = this.getConnection();
                preState = conn.prepareStatement(sql);
                preState.setString(1, keyword);
                preState.setString(2, descid);
                Debug.println(sql);
                rs = preState.executeQuery();
                if (!rs.next())
                {
                  return 0;
                }
                else
                {
                  serial_id = rs.getInt("serial_no") ;
                }
            }
            catch (SQLException ex) {
                throw new DAOSysException(ex.getMessage());
            } finally {
                this.cleanUp(conn, null, preState, rs);
            }
        return serial_id;
    }

    //插入一行纪录信息。
    private boolean insertResultRec(ResultModel recordModel)
    {
        // The column order here decides the binding order below: work number, operation type id,
        // user account, success flag, failure reason id.
        String sql = new String(
            "insert into PUB_INTERFACE_RESULT "+
            " (RESULT_ID, WORK_NO, OPERATE_TYPE, USER_ACCOUNT, " +
            "SUCC_FLAG, FAIL_CODE, RECEIVE_TIME) "+
            " values(seq_pub_interface_result.nextval,?,?,?,?,?,sysdate)");
            Connection conn = null;
            PreparedStatement preState = null;
            ResultSet rs = null;
                try {
                    conn = this.getConnection();
                    preState = conn.prepareStatement(sql);
                    int k = 1;
                    preState.setString(k++, recordModel.workno);
                    preState.setInt(k++, getRelateID(recordModel.opr_type,"WFL_BASE_OPERATE_TYPE"));
                    preState.setString(k++, recordModel.user);
                    // succ_flag must be an integer string: "1" binds 1, while "Y" or null throws
                    // NumberFormatException, which is not caught here and propagates to the
                    // caller.
                    preState.setInt(k++, Integer.parseInt(recordModel.succ_flag)) ;
                    // A failure code without a matching base-info row is stored as 0.
                    preState.setInt(k++, getRelateID(recordModel.fail_code,"WFL_BASE_FAILURE_REASON"));
                    int add_v = preState.executeUpdate();
                    if (add_v != 1) {
                        return false;
                    }
                } catch (SQLException ex) {
                    throw new DAOSysException("插入处理结果记录时出错!\n" + ex.getMessage());
                } finally {
                    this.cleanUp(conn, null, preState, rs);
                }
            return true;

    }

    /**
     * Builds a query request XML from the three values and returns the reply of
     * DominateDAOOracle.ProcessBusiness unchanged.
     */
    private String getDataWorkResultFromProc(String workOrderNO, String userAccount, String method) throws DBUpdateException {
        String result = null;

        // Each value is escaped before it is placed inside a double-quoted attribute, so a value
        // such as a"b stays inside its attribute.
        String input = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"tongyihoutaiquery\"><item><!--操作类型--><method type=\"string\" value=\"" +
                       escapeXmlAttribute(method) +"\"/>"+
                       "<!--97申请单编号 -->" +
                       "<work_no type=\"string\" value=\"" +
                       escapeXmlAttribute(workOrderNO) +"\"/>"+
                       "<!--用户帐号 -->" +
                       "<user_account type=\"string\" value=\"" +
                       escapeXmlAttribute(userAccount) +"\"/>"+
                       "</item>" +
                       "</interfacecode>" +
                       "</interface>";

        DominateDAOOracle dominateDAO = new DominateDAOOracle(dsName);
        try
        {
            result = dominateDAO.ProcessBusiness(input);
        }
        catch (Exception e)
        {
            throw new DBUpdateException("调用数据施工结果查询时出错：" + e.getMessage());
        }

        return result;
    }

    /**
     * Replaces the five XML special characters, e.g. a"b&c becomes a&quot;b&amp;c; null becomes
     * the four-character text "null".
     */
    private static String escapeXmlAttribute(String value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    public static void main(String[] args) {

    }
}

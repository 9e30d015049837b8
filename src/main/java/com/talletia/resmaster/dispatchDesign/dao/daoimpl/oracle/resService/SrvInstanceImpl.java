/*
 * Reads and writes the srv_instance table, where each row ties a dispatch sequence (dis_seq) and
 * an atomic service (srv_id) to a route id, a route type, a state code and a route_content BLOB
 * that holds route XML as GB2312 bytes. Writers parse route XML through SrvBizApp, insert the row
 * or reset it with EMPTY_BLOB(), then lock it with SELECT ... FOR UPDATE and stream the bytes in.
 * Readers decode those BLOBs and gather the first Data element of each under one Output root.
 * Other methods create instance rows from strategy groups, copy rows of an earlier product
 * instance, archive resources through the RIM DAO factory and resource-specific DAOs, and
 * soft-delete rows by setting delete_state to '1'. Most public methods open their own connection
 * with createConnection and report failure by setting flag -1 and a message on the passed
 * ReturnInfoVO instead of throwing, while private helpers take the caller's connection and throw
 * the unchecked DAOException.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SrvOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SrvWkOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VODispatch;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategyGroup;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TransOpticalRoadDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OracleConnection;
import oracle.sql.BLOB;

import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 *DAO层数据库操作的接口， 独立的子业务应用，主要实现复杂业务的连接类
 *
 */
public class SrvInstanceImpl  extends OracleDAOFactory
					implements SrvInstanceIntf
{   
    /**
     * Static, so every SrvInstanceImpl shares one ProjectConf and each constructor call replaces
     * it with a new one. It is read only for PROJECT_CURRENT, when copyInstArchive decides whether
     * to add the extra rows for instance kind '2'.
     */
    private static ProjectConf projConf;
    
    /**
     * 构造方法
     */
    public SrvInstanceImpl()
    {
        super();
        // Assigns the shared static field, so building any instance resets the configuration that
        // all other instances see.
        projConf = new ProjectConf();
    }
    
    /**
     * 解析子业务返回的XML串并记录服务实例,不设置事务
     * @param strategyId 子业务编码
     * @param srvId 原子服务编码
     * @param resultKey 外部调度系统传递的一个串标识
     * @param sourceXML 子业务返回XML串
     * @param xmlKind 指示XML串的格式：0:原XML报文格式（<Dispatch.../>格式）
     *                              1:新XML报文格式（仅带DataLight格式）
     * @param returnInfo 返回对象，包含错误状态和错误描述
     */
    public void recordSrvResultNoTrans(String strategyId,
                                       String srvId,
                                       String resultKey,
                                       String sourceXML,
                                       String xmlKind,
                                       ReturnInfoVO returnInfo)
    {
        // Parses route XML from a sub-business and inserts or updates one srv_instance row per
        // parsed instance, on the connection exactly as createConnection returns it. This method
        // never commits or rolls back, so the outcome depends on that connection's commit mode or
        // on an outer transaction. Any failure, including a parse error reported through
        // returnInfo, ends the loop with flag -1 and the message set. Instances written before the
        // failure are not undone here.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connOracle = null;
        Connection conTemp = null;
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 解析XML
            ArrayList instList = new ArrayList();
            SrvBizApp srvBizApp = new SrvBizApp();
            // xmlKind '1' selects the DataLight-only format read by parseInstObjs; any other
            // value, '0' included, goes to parseReturnObjs together with resultKey. A null xmlKind
            // throws a NullPointerException, which the generic catch turns into flag -1.
            if (xmlKind.compareTo("1") == 0)
            {
                instList = srvBizApp.parseInstObjs(sourceXML, returnInfo);
            }
            else
            {
                instList = srvBizApp.parseReturnObjs(resultKey, sourceXML, returnInfo);
            }
            // The parsers report problems by setting flag -1 on returnInfo instead of throwing.
            // Rethrowing here sends parse failures down the same catch path as SQL errors, before
            // any row is written.
            if (returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            // 3. 预编译语句
            StringBuffer sb = new StringBuffer();
            // route_content is inserted as EMPTY_BLOB() because the stream write below needs an
            // existing LOB locator; a NULL column gives getBlob nothing to write into. In this
            // method order_seq is always '0', and sub_sequence repeats the dispatch sequence.
            sb.append("insert into srv_instance ");
            sb.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            sb.append("route_content,order_seq,old_inst_id,opr_state_id,prod_inst_id,strategy_id,sub_sequence) values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,?) ");
            
            StringBuffer sb1 = new StringBuffer();
            // FOR UPDATE locks the row, which Oracle requires before its BLOB can be written
            // through the selected locator. Only rows with delete_state '0' are touched.
            sb1.append("select a.route_content from srv_instance a ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            StringBuffer sb2 = new StringBuffer();
            // Whether a row already exists is decided by dispatch sequence plus service id among
            // live rows. For example, disSeq 'D1' with srvId '1007' already present means the row
            // is reset instead of inserted a second time.
            sb2.append("select a.inst_id from srv_instance a where a.dis_seq = ? ");
            sb2.append("and a.srv_id = ? and a.delete_state = '0' ");
            
            StringBuffer sb3 = new StringBuffer();
            // The BLOB must be reset to empty before the write because setBinaryStream(1)
            // overwrites from the first byte and does not truncate. If the old XML were longer
            // than the new XML, its tail would otherwise remain. The state returns to 170002, the
            // same value the insert uses.
            sb3.append("update srv_instance a set a.route_content = EMPTY_BLOB(), a.opr_state_id = '170002' ");
            sb3.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            // Outside WebSphere, the pooled connection is unwrapped to the driver's own connection,
            // and only the FOR UPDATE select and the BLOB write (java.sql.Blob) go through it. Under WebSphere the connection is used as it is. java.home is
            // lower-cased first, so "websphere" in any case matches.
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                connOracle = conn.unwrap(Connection.class);
                conTemp = connOracle;
            }
            else
            {
                //WebSphere下使用
                conTemp = conn;
            }
            
            Blob blob = null;
            
            // 4. 更新数据库
            for (int i = 0; i < instList.size(); i++)
            {
                VOSrvInstance temp = (VOSrvInstance)instList.get(i);
                
                // Each parsed instance must carry a dispatch sequence. An empty or null one aborts
                // the whole loop, and instances handled before it stay written.
                String disSeq = temp.getDisSeq();
                if (disSeq == null || disSeq.compareTo("") == 0)
                {
                    throw new DAOException("调度编码为空");
                }
                
                String instId = "";
                int existFlag = 0;
                OutputStream os = null;
                
                preparedStatement = conn.prepareStatement(sb2.toString());
                preparedStatement.setString(1,disSeq);
                preparedStatement.setString(2,srvId);
                resultSet = preparedStatement.executeQuery();
                // Only the first matching row counts. Its inst_id is reused, so the row keeps its
                // identity across repeated results; without a match, a new id comes from getSEQ
                // with the instance sequence name.
                if(resultSet.next())
                {
                    instId = resultSet.getString("inst_id");
                    existFlag = 1;
                }
                else
                {
                    //取得服务实例ID
                    instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                }
                
                //设置路由XML串
                String routeContent = temp.getRouteContent();
                
                if (existFlag == 0)
                {
                    // Parameters follow the column list: inst_id, dis_seq, srv_id, route_id and
                    // route_type, then order_seq '0', old_inst_id, state 170002, prod_inst_id ''
                    // (which Oracle stores as NULL), strategy_id and sub_sequence.
                    preparedStatement = conn.prepareStatement(sb.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.setString(2,temp.getDisSeq());
                    preparedStatement.setString(3,srvId);
                    preparedStatement.setString(4,temp.getRouteId());
                    preparedStatement.setString(5,temp.getRouteType());
                    preparedStatement.setString(6,"0");
                    preparedStatement.setString(7,temp.getOldInstId());
                    preparedStatement.setString(8,"170002");
                    preparedStatement.setString(9,"");
                    preparedStatement.setString(10,strategyId);
                    preparedStatement.setString(11,temp.getDisSeq());
                    preparedStatement.executeUpdate();
                }
                else
                {
                    preparedStatement = conn.prepareStatement(sb3.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.executeUpdate();
                }
                
                // The BLOB is written only when there is route XML. An instance without it keeps
                // the empty BLOB set by the insert or reset above.
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    preparedStatement = conTemp.prepareStatement(sb1.toString());
                    preparedStatement.setString(1,instId);
                    resultSet = preparedStatement.executeQuery();
                    
                    if(resultSet.next())
                    {
                        blob = resultSet.getBlob("route_content");
                        
                        os = blob.setBinaryStream(1);
                        // The XML is stored as GB2312 bytes, and every reader in this class
                        // decodes with the same charset. Changing the charset on only one side
                        // would garble stored route content.
                        os.write(routeContent.getBytes("GB2312"));
                        os.flush();
                    }
                }
                
                // The statement and result set go to cleanUp and are nulled each round, so the
                // next iteration and the finally block start from null handles.
                this.cleanUp(null,null,preparedStatement,resultSet);
                preparedStatement = null;
                resultSet = null;
            }
        }
        catch(DAOException ougai1)
        {
            // All three catch blocks report the same way, with flag -1 and the exception message
            // on returnInfo. Callers must test getIReturnFlag, because no exception reaches them.
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
    }
    
    /**
     * 解析子业务返回的XML串并记录服务实例
     * @param strategyId 子业务编码
     * @param srvId 原子服务编码
     * @param resultKey 外部调度系统传递的一个串标识
     * @param sourceXML 子业务返回XML串(原XML串的格式)
     * @param xmlKind 指示XML串的格式：0:原XML报文格式（<Dispatch.../>格式）
     *                              1:新XML报文格式（仅带DataLight格式）
     * @param returnInfo 返回对象，包含错误状态和错误描述
     */
    public void recordSrvResult(String strategyId,
                                String srvId,
                                String resultKey,
                                String sourceXML,
                                String xmlKind,
                                ReturnInfoVO returnInfo)
    {
        // Same parse-and-store logic as recordSrvResultNoTrans, but with auto-commit turned off.
        // Each instance gets a commit after its row write and another after its BLOB write. A
        // failure therefore rolls back only the current instance's uncommitted step: instances
        // finished earlier stay committed, and if a BLOB write fails, the row committed just
        // before it stays with an empty BLOB.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connOracle = null;
        Connection conTemp = null;
        
        try
        {
            // 1. 取得连接, 设置事务
            conn = createConnection();
            // The original auto-commit mode is saved so it can be put back once the loop has
            // finished.
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            // 2. 解析XML
            ArrayList instList = new ArrayList();
            SrvBizApp srvBizApp = new SrvBizApp();
            if (xmlKind.compareTo("1") == 0)
            {
                instList = srvBizApp.parseInstObjs(sourceXML, returnInfo);
            }
            else
            {
                instList = srvBizApp.parseReturnObjs(resultKey, sourceXML, returnInfo);
            }
            // The throw comes before any SQL, so a parse failure leaves the table untouched and
            // the rollback in the catch has nothing to undo.
            if (returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            // 3. 预编译语句
            StringBuffer sb = new StringBuffer();
            sb.append("insert into srv_instance ");
            sb.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            sb.append("route_content,order_seq,old_inst_id,opr_state_id,prod_inst_id,strategy_id,sub_sequence) values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,?) ");
                    
            StringBuffer sb1 = new StringBuffer();
            sb1.append("select a.route_content from srv_instance a ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            StringBuffer sb2 = new StringBuffer();
            sb2.append("select a.inst_id from srv_instance a where a.dis_seq = ? ");
            sb2.append("and a.srv_id = ? and a.delete_state = '0' ");
            
            StringBuffer sb3 = new StringBuffer();
            sb3.append("update srv_instance a set a.route_content = EMPTY_BLOB(), a.opr_state_id = '170002' ");
            sb3.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                connOracle = conn.unwrap(Connection.class);
                conTemp = connOracle;
            }
            else
            {
                //WebSphere下使用
                conTemp = conn;
            }
            
            Blob blob = null;
            
            // 4. 更新数据库
            for (int i = 0; i < instList.size(); i++)
            {
                VOSrvInstance temp = (VOSrvInstance)instList.get(i);
                
                String disSeq = temp.getDisSeq();
                if (disSeq == null || disSeq.compareTo("") == 0)
                {
                    throw new DAOException("调度编码为空");
                }
                
                String instId = "";
                int existFlag = 0;
                OutputStream os = null;
                
                // This lookup by dis_seq and srv_id among live rows chooses between an insert with
                // a new getSEQ id and a reset of the existing row. A repeated result for the same
                // pair therefore updates the row found instead of adding a second one.
                preparedStatement = conn.prepareStatement(sb2.toString());
                preparedStatement.setString(1,disSeq);
                preparedStatement.setString(2,srvId);
                resultSet = preparedStatement.executeQuery();
                if(resultSet.next())
                {
                    instId = resultSet.getString("inst_id");
                    existFlag = 1;
                }
                else
                {
                    //取得服务实例ID
                    instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                }
                
                //设置路由XML串
                String routeContent = temp.getRouteContent();
                
                if (existFlag == 0)
                {
                    preparedStatement = conn.prepareStatement(sb.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.setString(2,temp.getDisSeq());
                    preparedStatement.setString(3,srvId);
                    preparedStatement.setString(4,temp.getRouteId());
                    preparedStatement.setString(5,temp.getRouteType());
                    preparedStatement.setString(6,"0");
                    preparedStatement.setString(7,temp.getOldInstId());
                    preparedStatement.setString(8,"170002");
                    preparedStatement.setString(9,"");
                    preparedStatement.setString(10,strategyId);
                    preparedStatement.setString(11,temp.getDisSeq());
                    preparedStatement.executeUpdate();
                }
                else
                {
                    preparedStatement = conn.prepareStatement(sb3.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.executeUpdate();
                }
                
                // 5. 提交
                conn.commit();
                
                // The row write was committed just above, before its BLOB is locked and written.
                // The BLOB write is a separate unit of work, closed by the second commit below.
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    preparedStatement = conTemp.prepareStatement(sb1.toString());
                    preparedStatement.setString(1,instId);
                    resultSet = preparedStatement.executeQuery();
                    
                    if(resultSet.next())
                    {
                        blob = resultSet.getBlob("route_content");
                        
                        os = blob.setBinaryStream(1);
                        os.write(routeContent.getBytes("GB2312"));
                        os.flush();
                    }
                }
                
                // 6. 提交
                conn.commit();
                
                // The second commit above closes the BLOB write, so a rollback caused by a later
                // instance cannot undo it.
                this.cleanUp(null,null,preparedStatement,resultSet);
                preparedStatement = null;
                resultSet = null;
            }
            // Put back only after every instance has been processed and committed.
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    // Rolls back whatever the failing instance had not yet committed; work
                    // committed by earlier iterations is kept.
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
            // conTemp is also handed to cleanUp. Depending on the java.home test, it is either the
            // object returned by conn.unwrap or conn itself.
            this.cleanUp(conTemp,null,null,null);
        }
    }
    
    /**
     * 解析子业务返回的XML串并按次序记录服务实例
     * @param strategyId 子业务编码
     * @param srvId 原子服务编码
     * @param resultKey 外部调度系统传递的一个串标识
     * @param sourceXML 子业务返回XML串(原XML串的格式)
     * @param xmlKind 指示XML串的格式：0:原XML报文格式（<Dispatch.../>格式）
     *                              1:新XML报文格式（仅带DataLight格式）
     * @param disSeqs 调度编码
     * @param subSequences 原子服务序列
     * @param orderSeq 次序
     * @param orderLayer 层级
     * @param returnInfo 返回对象，包含错误状态和错误描述
     */
    public void recordSrvResultSubSeq(String strategyId, 
                                      String srvId, 
                                      String resultKey, 
                                      String sourceXML, 
                                      String xmlKind, 
                                      String[] disSeqs, 
                                      String[] subSequences, 
                                      String orderSeq, 
                                      String orderLayer, 
                                      ReturnInfoVO returnInfo)
    {
        // Writes one row per entry of disSeqs, not per parsed instance. Each row is keyed by the
        // matching entry of subSequences plus srvId, and inserts also store orderSeq and
        // orderLayer. Route fields come from the parsed instance at the same index. sourceXML may
        // be empty: then nothing is parsed, missing rows are created and existing rows are left as
        // they are. subSequences needs at least as many entries as disSeqs; a shorter array throws
        // an index exception that ends in rollback and flag -1.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection connOracle = null;
        Connection conTemp = null;
        
        try
        {
            // 1. 取得连接, 设置事务
            conn = createConnection();
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            // 2. 解析XML
            ArrayList instList = new ArrayList();
            // An empty or null sourceXML skips parsing. instList then stays empty, and the loop
            // below only creates missing rows with empty route fields.
            if (sourceXML != null && sourceXML.compareTo("") != 0)
            {
                SrvBizApp srvBizApp = new SrvBizApp();
                if (xmlKind.compareTo("1") == 0)
                {
                    instList = srvBizApp.parseInstObjs(sourceXML, returnInfo);
                }
                else
                {
                    instList = srvBizApp.parseReturnObjs(resultKey, sourceXML, returnInfo);
                }
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
            
            // 3. 预编译语句
            StringBuffer sb = new StringBuffer();
            sb.append("insert into srv_instance ");
            sb.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            sb.append("route_content,old_inst_id,opr_state_id,prod_inst_id, ");
            sb.append("strategy_id,sub_sequence,order_seq,order_layer) values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,?,?) ");
            
            StringBuffer sb1 = new StringBuffer();
            sb1.append("select a.route_content from srv_instance a ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            //以次序为唯一关键
            StringBuffer sb2 = new StringBuffer();
            // Here a row is unique by sub_sequence and srv_id, not by dis_seq. Two entries with
            // the same dispatch sequence but different sub-sequences therefore get separate rows.
            sb2.append("select a.inst_id from srv_instance a where a.sub_sequence = ? ");
            sb2.append("and a.srv_id = ? and a.delete_state = '0' ");
            
            StringBuffer sb3 = new StringBuffer();
            sb3.append("update srv_instance a set a.route_content = EMPTY_BLOB(), a.opr_state_id = '170002' ");
            sb3.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            StringBuffer sb4 = new StringBuffer();
            // Used after the BLOB step to align route_id, route_type and old_inst_id of the row
            // with the parsed values. The reset statement above does not touch those columns.
            sb4.append("update srv_instance a set a.route_id = ?, a.route_type = ?, a.old_inst_id = ? ");
            sb4.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                connOracle = conn.unwrap(Connection.class);
                conTemp = connOracle;
            }
            else
            {
                //WebSphere下使用
                conTemp = conn;
            }
            
            Blob blob = null;
            
            // 4. 更新数据库
            VOSrvInstance temp = null;
            // Declared outside the loop, so their values carry over: when instList is shorter than
            // disSeqs, later indexes reuse the last parsed values. For example, one parsed
            // instance and three disSeqs give indexes 1 and 2 the route id, type, old id and
            // content of index 0. With no parsed instance at all, routeContent stays '' and temp,
            // still null, is never read.
            String routeId = "";
            String routeType = "";
            String oldInstId = "";
            String routeContent = "";
            for (int i = 0; i < disSeqs.length; i++)
            {
                if (instList.size() > i)
                {
                    temp = (VOSrvInstance)instList.get(i);
                    routeId = temp.getRouteId();
                    routeType = temp.getRouteType();
                    oldInstId = temp.getOldInstId();
                    routeContent = temp.getRouteContent();
                }
                
                // The dispatch sequence written on insert comes from disSeqs, not from the parsed
                // instance. An empty entry aborts the run and rolls back the current instance's
                // uncommitted work.
                String disSeq = disSeqs[i];
                if (disSeq == null || disSeq.compareTo("") == 0)
                {
                    throw new DAOException("调度编码为空");
                }
                
                String instId = "";
                int existFlag = 0;
                OutputStream os = null;
                
                ps = conn.prepareStatement(sb2.toString());
                ps.setString(1,subSequences[i]);
                ps.setString(2,srvId);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    instId = rs.getString("inst_id");
                    existFlag = 1;
                }
                else
                {
                    //取得服务实例ID
                    instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                }
                
                // This insert's column list differs from the other inserts: old_inst_id is at
                // position 6, sub_sequence at 10, and order_seq and order_layer from the arguments
                // at 11 and 12. prod_inst_id at 8 is '' and is stored as NULL.
                if (existFlag == 0)
                {
                    ps = conn.prepareStatement(sb.toString());
                    ps.setString(1,instId);
                    ps.setString(2,disSeq);
                    ps.setString(3,srvId);
                    ps.setString(4,routeId);
                    ps.setString(5,routeType);
                    ps.setString(6,oldInstId);
                    ps.setString(7,"170002");
                    ps.setString(8,"");
                    ps.setString(9,strategyId);
                    ps.setString(10,subSequences[i]);
                    ps.setString(11,orderSeq);
                    ps.setString(12,orderLayer);
                    ps.executeUpdate();
                }
                else
                {
                    //如果是外界的视图查询,则重置
                    if (sourceXML != null && sourceXML.compareTo("") != 0)
                    {
                        // An existing row is reset to an empty BLOB and state 170002 only when new
                        // XML arrived. Without sourceXML, its earlier content and state are kept.
                        ps = conn.prepareStatement(sb3.toString());
                        ps.setString(1,instId);
                        ps.executeUpdate();
                    }
                }
                
                // 5. 提交
                conn.commit();
                
                // Content here may be carried over from an earlier index. Once any parsed instance
                // had content, this step therefore runs for every later index as well.
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    //如果原子服务匹配则更新占位信息
                    if (temp.getDisSeq().compareTo(subSequences[i]) == 0)
                    {
                        ps = conTemp.prepareStatement(sb1.toString());
                        ps.setString(1,instId);
                        rs = ps.executeQuery();
                        
                        if(rs.next())
                        {
                            blob = rs.getBlob("route_content");
                            
                            os = blob.setBinaryStream(1);
                            os.write(routeContent.getBytes("GB2312"));
                            os.flush();
                        }
                    }
                    
                    //更新占位信息
                    ps = conn.prepareStatement(sb4.toString());
                    // This update runs on conn whether or not the BLOB was written, and binds the
                    // carried route id, route type and old id to the instance found or created
                    // above.
                    ps.setString(1,routeId);
                    ps.setString(2,routeType);
                    ps.setString(3,oldInstId);
                    ps.setString(4,instId);
                    ps.executeUpdate();
                }
                
                // 6. 提交
                conn.commit();
                
                this.cleanUp(null,null,ps,rs);
                ps = null;
                rs = null;
            }
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
            this.cleanUp(conTemp,null,null,null);
        }
    }
    
    /**
     * 根据ServiceAttr返回的信息，查询实例表，更新原子服务的实例编码
     * @param sa ServiceAttr
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void qryInstByServiceAttr(ServiceAttr sa,
                                     ReturnInfoVO returnInfo)
    {
        // For each function of the ServiceAttr, fills in the instance id, the sub-sequence and an
        // assigned flag. It looks up the live row with the order's sequence and the function's
        // service id, order sequence and layer. Results go back by changing sa's function objects:
        // nothing is returned and no rows change. A null functions array leaves sa untouched.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
                        
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("select a.inst_id, a.route_id, a.sub_sequence from srv_instance a where a.dis_seq = ? ");
            sb.append("and a.srv_id = ? and a.order_seq = ? and a.order_layer = ? and a.delete_state = '0' ");
            
            // All functions share this dispatch sequence, taken from the system parameters. A null
            // anywhere along getParams or getSysParam ends in the generic catch.
            String disSeq = sa.getParams().getSysParam().getSequence();
            if (sa.getFunctions() != null)
            {
                for (int i = 0;i < sa.getFunctions().length;i++)
                {
                    //原子服务相关参数
                    String srvId = sa.getFunctions()[i].getSrvId();
                    String srvSeq = sa.getFunctions()[i].getSrvSeq();
                    String srvLayer = sa.getFunctions()[i].getSrvLayer();
                    
                    preparedStatement = conn.prepareStatement(sb.toString());
                    preparedStatement.setString(1,disSeq);
                    preparedStatement.setString(2,srvId);
                    preparedStatement.setString(3,srvSeq);
                    preparedStatement.setString(4,srvLayer);
                    resultSet = preparedStatement.executeQuery();
                    
                    // Only the first matching row counts. isAssign is 'Y' when that row has a
                    // non-empty route_id: route_id 'R100' gives 'Y', NULL gives 'N'. Without a
                    // row, the function gets 'N' plus empty instance id and sub-sequence, so
                    // values left from an earlier call are cleared.
                    if(resultSet.next())
                    {
                        //实例编码
                        String instId = resultSet.getString("inst_id");
                        //次序
                        String subSequence = resultSet.getString("sub_sequence");
                        sa.getFunctions()[i].setSubSequence(subSequence);
                        //资源编码
                        String routeId = resultSet.getString("route_id");
                        if (routeId != null && routeId.compareTo("") != 0)
                        {
                            sa.getFunctions()[i].setIsAssign("Y");
                        }
                        else
                        {
                            sa.getFunctions()[i].setIsAssign("N");
                        }
                        sa.getFunctions()[i].setInstId(instId);
                    }
                    else
                    {
                        sa.getFunctions()[i].setIsAssign("N");
                        sa.getFunctions()[i].setInstId("");
                        sa.getFunctions()[i].setSubSequence("");
                    }
                    
                    this.cleanUp(null,null,preparedStatement,resultSet);
                    preparedStatement = null;
                    resultSet = null;
                }
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
    }
    
    /**
     * 根据服务实例编码取路由XML串
     * @param instId 服务实例编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return 路由XML串
     */
    public String getSrvInstXML(String instId,ReturnInfoVO returnInfo)
    {
        // Returns the route XML stored for one live instance, decoded from GB2312. Any failure,
        // including a missing row, returns '' with returnInfo marked, so an empty string alone
        // cannot distinguish an empty BLOB from an error.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Blob blob = null;
        StringBuffer sb = new StringBuffer();
        String result = "";
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            sb.append("select a.route_content from srv_instance a ");
            sb.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            // 3. 设置SQL参数
            preparedStatement = conn.prepareStatement(sb.toString());
            preparedStatement.setString(1,instId);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到,转换成字符串
            if(resultSet.next())
            {
                // getBytes is 1-based and takes an int length, so the whole BLOB is read into one
                // array. A NULL column makes getBlob return null, and the length call then throws
                // into the generic catch.
                blob = resultSet.getBlob("route_content");
                result =new String(blob.getBytes(1,(int)blob.length()),"GB2312");
            }
            else
            {
                throw new DAOException("没有找到相应的路由信息");
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return result;
    }
    
    /**
     * 生成OutputXML
     * @param disSeq 调度编码
     * @param srvId 原子服务编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return OutputXML串
     */
    public Collection getReturnXML(String[] disSeq, 
                                 String[] srvId, 
                                 ReturnInfoVO returnInfo)
    {
        // Builds one VODispatch per dispatch sequence. Each holds an XML string whose Output root
        // contains, in order_seq order, the first Data element of every stored non-empty route
        // BLOB. disSeq and srvId are parallel arrays, and srvId needs at least as many entries.
        // After a failure the list is still returned, holding only the sequences finished before
        // it, with returnInfo marked.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Document dataDoc = null;
        Element outputEle = null;
        Element dataEle = null;
        VODispatch vo = null;
        ArrayList dispatchList = new ArrayList();
        Blob blob = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            for (int i = 0; i < disSeq.length; i++)
            {
                // The statement text is rebuilt each round because whether it has a srv_id filter
                // depends on this entry.
                sb.setLength(0);
                sb.append("select a.inst_id, a.dis_seq, a.srv_id, a.route_id, a.route_type, ");
                sb.append("a.order_seq, a.old_inst_id, a.route_content ");
                sb.append("from srv_instance a where a.dis_seq = ? ");
                // '-1' in srvId means no service filter, so every live instance of that dispatch
                // sequence contributes. For example, disSeq ['D1','D2'] with srvId ['-1','1007']
                // reads all services for D1 but only service 1007 for D2.
                if (srvId[i].compareTo("-1") != 0)
                {
                    sb.append("and a.srv_id = ? ");
                }
                sb.append("and a.delete_state = '0' order by a.order_seq ");
                
                preparedStatement = conn.prepareStatement(sb.toString());
                vo = new VODispatch();
                
                // Each dispatch sequence gets its own Document, so Data elements of different
                // sequences never end up under the same Output.
                dataDoc = XMLDocUtils.createDocument();
                outputEle = dataDoc.createElement("Output");
                dataDoc.appendChild(outputEle);
                
                // 3. 设置SQL参数
                preparedStatement.setString(1,disSeq[i]);
                if (srvId[i].compareTo("-1") != 0)
                {
                	preparedStatement.setString(2,srvId[i]);
                }
                
                // 4. 执行查询
                resultSet = preparedStatement.executeQuery();
                
                // 5. 判断是否找到, 转换成字符串,解析Data节点
                String tempResult = "";
                // Rows arrive in order_seq order, which becomes the order of the Data elements
                // under Output.
                while (resultSet.next())
                {
                    blob = resultSet.getBlob("route_content");
                    tempResult = (blob == null) ? "" : new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                    
                    // Empty or NULL BLOBs are skipped instead of being parsed.
                    if (tempResult != null && tempResult.compareTo("") != 0)
                    {
                        // decomposeSrvXML returns a copy that already belongs to dataDoc, and
                        // appendChild requires that before it can place the copy under this
                        // Output.
                        dataEle = decomposeSrvXML(dataDoc,tempResult);
                        if (dataEle != null)
                        {
                            outputEle.appendChild(dataEle);
                        }
                    }
                }
                
                // Serialized even when no row matched, so a sequence without stored routes still
                // yields a VODispatch built from an Output element with no children.
                vo.setDispatchXML(XMLDocUtils.toXML(dataDoc, null, null));
                vo.setDisSeq(disSeq[i]);
                dispatchList.add(vo);
                
                this.cleanUp(null,null,preparedStatement,resultSet);
                preparedStatement = null;
                resultSet = null;
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        return dispatchList;
    }
    
    /**
     * 将XML串转换成Element
     * @param dataDoc Document
     * @param sourceXML 子业务返回XML串
     * @return Element
     */
    private Element decomposeSrvXML(Document dataDoc, String sourceXML)
    {
        // Parses sourceXML, takes the first element named Data anywhere under its root, and clones
        // it into dataDoc. The clone is needed because DOM does not allow appending a node owned
        // by another document. Parse and XML errors are rethrown as the unchecked DAOException, to
        // be handled by the caller's catch blocks.
        Element ele = null;
        Element dataEle = null;
        
        try
        {
            dataEle = (Element) new DOMDataBusImpl(sourceXML).getDOM()
            							.getDocumentElement().getElementsByTagName("Data").item(0);
            
            ele = (Element) XMLDocUtils.cloneNode(dataDoc, dataEle);
        }
        catch (DAOException daoe)
        {
            daoe.printStackTrace();
            throw new DAOException(daoe.getMessage());
        }
        catch (XMLDocException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        
        return ele;
    }
    
    /**
     * 归档原子服务
     * @param vo VOSrvAtom
     * @param srvVO ResServiceVO
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void archiveByAtom(VOSrvAtom vo, 
                              ResServiceVO srvVO, 
                              ReturnInfoVO returnInfo)
    {
        // Archives the resource behind one atomic service along a path chosen by its resource
        // type, then updates or soft-deletes its srv_instance row according to the archive type.
        // The operation code passed to the resource DAOs comes from the service's call mode
        // together with actType. An error on any path ends in flag -1 with the message and stops
        // before the instance-table step. This method opens no connection of its own.
        try
        {
            String errorNo = "";
            
            //获取归档参数
            SysParam sysParam = srvVO.getServiceAttr().getParams().getSysParam();
            
            //次序, 为空时取sysParam里的sequence
            String disSeq = vo.getSubSequence();
            // The atom's sub-sequence takes precedence. Only when it is empty does the order
            // sequence from the system parameters become the key for every archive call below and
            // for the final instance-table step.
            if (disSeq == null || disSeq.compareTo("") == 0)
            {
                disSeq = sysParam.getSequence();
            }
            
            //资源编码
            String routeId = "";
            
            //操作
            String actType = sysParam.getActType();
            // srvId is parsed to int for the port and IP archive calls, so a non-numeric id ends
            // in the generic catch. routeId above stays '' for every archive call that takes it.
            String srvId = vo.getSrvId();
            int proType = 0;
            // A null actType is rejected before parsing; a non-numeric one throws
            // NumberFormatException, which the generic catch reports.
            if (actType == null)
            {
            	throw new DAOException("参数actType为空值");
            }
            // calledType depends on the service's configured call mode (see actTypeConvert). If
            // that lookup fails, calledType is '' and returnInfo is already marked.
            String calledType = actTypeConvert(srvId,Integer.parseInt(actType),returnInfo);
            // opr maps the call-type label to 0, 1 or 2; any other label leaves -1.
            // archiveBusiCircuit treats -1 the same way it treats 2.
            int opr = -1;
            if (calledType.equalsIgnoreCase("开通"))
            {
                opr = 0;
            }
            if (calledType.equalsIgnoreCase("停闭"))
            {
                opr = 1;
            }
            if (calledType.equalsIgnoreCase("调整"))
            {
                opr = 2;
            }
            
            // A service without a resource type only logs a warning and returns without raising an
            // error of its own. Its instance row is then neither archived nor deleted.
            if (vo.getResTypeId() == null || vo.getResTypeId().compareTo("") == 0)
            {
                //资源类型为空时只提示警告,不报错
                System.out.println("warning! 原子服务："+vo.getSrvId()+"未调用归档");
                return;
            }
            // A non-numeric resource type throws here and is reported by the generic catch.
            int resTypeId = Integer.parseInt(vo.getResTypeId());
            
            //是否最终归档
            String archiveFlag = sysParam.getArchiveType();
            // flag is true only for archive type 'F'; 'U' and any other value leave it false. A
            // null archive type throws and ends in the generic catch.
            boolean flag = false;
            if (archiveFlag.compareTo("F") == 0)
            {
                flag = true;
            }
            else if (archiveFlag.compareTo("U") == 0)
            {
                flag = false;
            }
            
            String archiveXML = "";
            String archiveResXML = "";
            String archiveLinkXML = "";
            
            // Types not listed fall to default and archive nothing, but they still reach the
            // instance-table step below.
            switch (resTypeId)
            {
            case 310:
                //没有专线只取用户端口
               
              //服务1006、1009通过归档XML处理
              if((vo.getSrvId().compareTo("1006")==0)||(vo.getSrvId().compareTo("1009")==0))
              {
            	  // For services 1006 and 1009, actType in the SysParam is replaced by calledType
            	  // only while the archive XML is built, then restored. srvVO belongs to the
            	  // caller and must come back with its original actType.
            	  srvVO.getServiceAttr().getParams().getSysParam().setActType(calledType);
                  archiveXML = SrvBizApp.getArchiveXML(vo,srvVO,returnInfo);
                  srvVO.getServiceAttr().getParams().getSysParam().setActType(actType);
                  if (returnInfo.getIReturnFlag() == -1)
                  {
                      throw new DAOException(returnInfo.getRtnMessage());
                  }
                  
                  // The generated XML is applied by AssignResponse without starting a transaction
                  // here. Its result arrives through returnInfo, which is checked straight after.
                  AssignResponse.resAssignOprNoTrans(archiveXML, returnInfo);
                  if (returnInfo.getIReturnFlag() == -1)
                  {
                      throw new DAOException(returnInfo.getRtnMessage());
                  }
              }
              else
              {
            	  // Other services of type 310 archive their port through the port DAO of RIM
            	  // factory 1. That DAO returns its own ReturnInfoVO, whose message is copied out
            	  // on failure.
            	  ReturnInfoVO rim = RIMDAOFactory.getDAOFactory(1).getAssignPortDAO().archivePort(opr,disSeq,routeId,Integer.parseInt(srvId),flag);
                  if (rim.getIReturnFlag() == -1)
                  {
                      throw new DAOException(rim.getRtnMessage());
                  }
              }
              
                
                break;

            case 2101:
                //IP号码资源的归档
            	ReturnInfoVO ip = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().archiveIP(opr,disSeq,routeId,Integer.parseInt(srvId),flag);
                	
                // The IP number path also reads its result from the returned ReturnInfoVO, not
                // from returnInfo.
                if (ip.getIReturnFlag() == -1)
                {
                    throw new DAOException(ip.getRtnMessage());
                }
                    break;

            // Types 832 and 6000 use the archive-XML path also used for services 1006 and 1009,
            // with the same temporary actType swap.
            case 832:
            case 6000:
                //业务板卡
                srvVO.getServiceAttr().getParams().getSysParam().setActType(calledType);
                archiveXML = SrvBizApp.getArchiveXML(vo,srvVO,returnInfo);
                srvVO.getServiceAttr().getParams().getSysParam().setActType(actType);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                AssignResponse.resAssignOprNoTrans(archiveXML, returnInfo);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
           
                break;

            case 1007:
                //电路/信道的归档
                //获得电路编码
                UniversalServiceDAOOracle srvIML = new UniversalServiceDAOOracle();
                // The circuit id is looked up by the dispatch sequence. An empty result skips
                // archiving without an error.
                String resInstId = srvIML.getCircuitIDBySeq(disSeq);
                if (resInstId.length() > 0)
                {
                    //归档
                    TransCircuitDAOOracle tcinstImpl = new TransCircuitDAOOracle();
                    // Only 'success', in any letter case, counts as archived. Any other return
                    // becomes the error text, followed by the resource id, and stops the method
                    // before the instance-table step.
                    String ret = tcinstImpl.setOprStateUniversal(
                            									resTypeId,
                            									resInstId,opr,flag,"");
                    if (ret.equalsIgnoreCase("success"))
                    {
	             			String rltMsg="传输电路，归档成功"
			             			+"（资源ID＝" + resInstId + "）" ;
                    }
                    else
                    {
                        // errorNo is '' at this point, so the message starts with ret.
                        String rltMsg=errorNo + ret+"；（资源ID＝" + resInstId + "）";
                        throw new DAOException(rltMsg);
                    }
                }
                break;
                
            case 1008:
                //光路的归档

                //根据次序获得opr_road_id
                TransOpticalRoadDAOOracle optRoadImpl = new TransOpticalRoadDAOOracle();
                // Same pattern as the circuit case, keyed by the optical road id found for the
                // dispatch sequence, and archived through the same TransCircuitDAOOracle call with
                // resource type 1008.
                String optRoadId = optRoadImpl.getoptRoadIDBySeq(disSeq);
                if (optRoadId.length() > 0)
                {
                    //光路归档
                    TransCircuitDAOOracle tcImpl = new TransCircuitDAOOracle();
                    String ret = tcImpl.setOprStateUniversal(
                            								resTypeId,optRoadId,opr,flag,"");
                    if (ret.equalsIgnoreCase("success"))
                    {
                        String rltMsg ="光路，归档成功"
                									+ "（资源ID＝" + optRoadId + "）" ;
                    }
                    else
                    {
                        String rltMsg=errorNo + ret + "；（资源ID＝" + optRoadId + "）";
                        throw new DAOException(rltMsg);
                    }
                }
                break;

            case 2446:
                //业务电路的归档
                String resId = vo.getRouteId();
                // Type 2446 archives by the atom's own route id; an empty or null id quietly skips
                // archiving.
                if (resId != null && resId.length() > 0)
                {
                    //归档
                    ReturnInfoVO ambc = archiveBusiCircuit(resId,opr,flag);
                    if (ambc.getIReturnFlag() == -1)
                    {
                        throw new DAOException(ambc.getRtnMessage());
                    }
                }

                break;

            default:
                break;
            }
            
            //更新实例表的状态为归档状态
            if (archiveFlag.compareTo("U") == 0)
            {
                //释放则删除实例表记录
                this.delSrvInst(disSeq,srvId,returnInfo);
                // delSrvInst and updateSrvInst share returnInfo, so a failure there is checked
                // right after the call and rethrown to keep one reporting path. delSrvInst matches
                // disSeq against sub_sequence, while updateSrvInst below matches it against
                // dis_seq.
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
            else if (archiveFlag.compareTo("F") == 0)
            {
                //最终归档则更新实例表记录状态
                this.updateSrvInst(disSeq,srvId,returnInfo);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
    }
    
  /**
     * 业务电路归档
     * @param routeId 电路编码
     * @param opr 操作
     * @param isEnd 是否最终归档
     * @return 返回对象，包含错误状态和错误描述
     */
    public ReturnInfoVO archiveBusiCircuit(String routeId,
                                             int opr,
                                             boolean isEnd)
    {
        // Changes a business circuit and its user-circuit records for archiving, on a connection
        // left in its default commit mode. It returns its own ReturnInfoVO instead of filling one
        // passed in. For a non-final archive, opr 0 deletes both records and any other opr sets
        // state 170018. For a final archive, opr 1 sets 170010 and anything else sets 170018. For
        // example, isEnd false with opr 2 gives 170018 on both tables; isEnd true with opr 1 gives
        // 170010.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet rs = null;
        ReturnInfoVO returnVO = new ReturnInfoVO();

        try
        {
            conn = createConnection();
            StringBuffer sb = new StringBuffer();
            
                //非最终归档
                if (!isEnd)
                {
                    if (opr == 0)
                    {
                        //直接删除用户电路
                        sb.append("delete pub_log_circuit_user where circuit_id = ?");
                        // User-circuit rows are deleted before circuit rows. These deletes ignore
                        // delete_state, so soft-deleted rows with the same circuit id are removed
                        // too.
                        preparedStatement = conn.prepareStatement(sb.toString());
                        
                        preparedStatement.setString(1,routeId);
                        preparedStatement.execute();
                        
                        sb.setLength(0);
                        sb.append("delete pub_log_circuit where circuit_id = ?");
                        preparedStatement = conn.prepareStatement(sb.toString());
                        preparedStatement.setString(1,routeId);
                        preparedStatement.execute();
                    }
                    else
                    {
                        //更新用户电路状态
                        sb.append("update pub_log_circuit_user a set a.opr_state_id = ? ");
                        sb.append("where a.circuit_id = ?  and a.delete_state = '0' ");
                        preparedStatement = conn.prepareStatement(sb.toString());
                        preparedStatement.setInt(1,170018);
                        preparedStatement.setString(2,routeId);
                        preparedStatement.execute();
                        
                        //更新电路状态
                        sb.setLength(0);
                        sb.append("update pub_log_circuit a set a.opr_state_id = ? ");
                        sb.append("where a.circuit_id = ?  and a.delete_state = '0' ");
                        preparedStatement = conn.prepareStatement(sb.toString());
                        preparedStatement.setInt(1,170018);
                        preparedStatement.setString(2,routeId);
                        preparedStatement.execute();
                    }
                    
                }
                else
                {
                    //更新用户电路状态
                    sb.append("update pub_log_circuit_user a set a.opr_state_id = ? ");
                    sb.append("where a.circuit_id = ?  and a.delete_state = '0' ");
                    preparedStatement = conn.prepareStatement(sb.toString());
                    // Both tables get the same state, chosen from opr alone.
                    if (opr == 1)
                    {
                        preparedStatement.setInt(1,170010);
                    }
                    else
                    {
                        preparedStatement.setInt(1,170018);
                    }
                    preparedStatement.setString(2,routeId);
                    preparedStatement.execute();
                    
                    //更新电路状态
                    sb.setLength(0);
                    sb.append("update pub_log_circuit a set a.opr_state_id = ? ");
                    sb.append("where a.circuit_id = ?  and a.delete_state = '0' ");
                    preparedStatement = conn.prepareStatement(sb.toString());
                    if (opr == 1)
                    {
                        preparedStatement.setInt(1,170010);
                    }
                    else
                    {
                        preparedStatement.setInt(1,170018);
                    }
                    preparedStatement.setString(2,routeId);
                    preparedStatement.execute();
                }
        }
        catch (SQLException ougai)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
            return returnVO;
        }
        catch (Exception ex)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
            return returnVO;
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,rs);
        }
        
        return returnVO;
    }
    
    /**
     * 操作类型转换
     * @param srvId 原子服务编码
     * @param actType 
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String actTypeConvert(String srvId,
                                 int actType,
                                 ReturnInfoVO returnInfo)
    {
        // Reads the service's CallMode attribute and passes it, with the numeric actType, to
        // SrvBizApp.actTypeConvert, which returns the call-type label that archiveByAtom compares.
        // When the service has no such attribute row, callMode stays '2'. On a database error the
        // label is '' and returnInfo is marked.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String calledType = "";
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            String callMode = "2";
            
            StringBuffer sb = new StringBuffer();
            sb.append("select a.value from srv_atom_attr a ");
            sb.append("where a.srv_id = ? and a.code = 'CallMode' ");
            sb.append("and a.type = '88421001' and a.delete_state = '0' ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            preparedStatement.setString(1,srvId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next())
            {
                // Only the first matching attribute row is used.
                callMode = resultSet.getString("value");
            }
            calledType = SrvBizApp.actTypeConvert(callMode,actType);
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return calledType;
    }
    
    /**
     * 归档实例
     * @param disSeq 调度编码
     * @param srvId 原子服务编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void updateSrvInst(String disSeq, String srvId, ReturnInfoVO returnInfo)
    {
        // Sets state 170003 on every live row with the given dispatch sequence and service id;
        // matching no row is not an error. The connection's default commit mode decides when the
        // change takes effect.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("update srv_instance a set a.opr_state_id = '170003' ");
            sb.append("where a.dis_seq = ? and a.srv_id = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,disSeq);
            ps.setString(2,srvId);
            ps.executeUpdate();
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }
    
    /**
     * 更新服务实例状态
     * @param instId 服务实例编码
     * @param oprState 服务实例状态
     * @return boolean
     */
    public boolean updateSrvInstState(String instId, int oprState)
    {
        // Sets the state of one live instance and returns true once the statement has run, even if
        // no row matched. Database and DAO errors are printed and give false. Other unchecked
        // exceptions are not caught here and reach the caller.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean flag = false;
        String sql = "";
        
        try
        {
            // 1. 获取连接
            conn = createConnection();
            
            // 2.拼SQL语句
            sql = "update srv_instance a set a.opr_state_id = ? where a.inst_id = ? and a.delete_state = '0' ";
            ps = conn.prepareStatement(sql);
            // setInt binds the state as a number, while other writes in this class pass state
            // codes as strings.
            ps.setInt(1,oprState);
            ps.setString(2,instId);
            ps.execute();
            flag = true;
        }
        catch(DAOException ougai)
        {
            ougai.printStackTrace();
        }
        catch (SQLException ecpe)
        {
            ecpe.printStackTrace();
        }
        finally
        {
            cleanUp(conn,null,ps,rs);
        }
        
        return flag;
    }
    
    /**
     * 删除服务实例(置删除状态)
     * @param seq
     * @param srvId
     * @param returnInfo
     */
    public void delSrvInst(String seq,String srvId,ReturnInfoVO returnInfo)
    {
        // Soft-deletes by setting delete_state '1' on live rows keyed by sub_sequence (not
        // dis_seq) and service id. Unlike delInst, it does not stamp delete_time and does not
        // change the connection's commit mode.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("update srv_instance a set a.delete_state = '1' ");
            sb.append("where a.sub_sequence = ? and a.srv_id = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,seq);
            ps.setString(2,srvId);
            ps.executeUpdate();
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }
    
    /**
     * 根据次序取一个订单所有原子服务信息和对应的xml串
     * @param disSeq 调度编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return 服务实例返回结果
     */
    public Collection getInstByDisSeq(String disSeq, ReturnInfoVO returnInfo)
    {
        // Lists every live instance of a dispatch sequence in order_seq order, joined with its
        // live atomic service to get the description. Route XML is decoded from GB2312, with ''
        // for a NULL BLOB. An instance whose service is missing or deleted in srv_atom is dropped
        // by the join. On failure, the rows read so far are returned with returnInfo marked.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        VOSrvInstance temp = null;
        ArrayList instList = new ArrayList();
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("select a.route_id, a.route_type, a.route_content, b.srv_desc, b.srv_id ");
            sb.append("from srv_instance a, srv_atom b ");
            sb.append("where a.dis_seq = ? and a.delete_state = '0' and a.srv_id = b.srv_id and b.delete_state = '0' ");
            sb.append("order by a.order_seq ");
            
            String routeContent = "";
            preparedStatement = conn.prepareStatement(sb.toString());
            
            //3. 设置SQL参数
            preparedStatement.setString(1,disSeq);
            
            //4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            //5.拼处返回的XML串
            Blob blob = null;
            
            while(resultSet.next())
            {
                temp = new VOSrvInstance();
                //路由XML串
                blob = resultSet.getBlob("route_content");
                routeContent = (blob == null) ? "" : new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                //资源id
                temp.setRouteId(resultSet.getString("route_id"));
                //资源类型
                temp.setRouteType(resultSet.getString("route_type"));
                //原子服务描述
                temp.setSrvDesc(resultSet.getString("srv_desc"));
                //原子服务编码
                temp.setSrvId(resultSet.getString("srv_id"));
                //路由信息
                temp.setRouteContent(routeContent);
                //拼到返回的List中
                instList.add(temp);
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return instList;
    }
    
    /**
     * 入库并返回错误信息（适用于组合型子业务），支持事物 
     * @param instXML 服务实例对象
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void recordGroupAttr(VOSrvInstance instXML, ReturnInfoVO returnInfo)
    {
        // Stores one instance for a group-type sub-business in a single transaction. The row is
        // inserted or reset, its route XML is generated by SrvBizApp.getResXML from the instance's
        // own route data, and the BLOB is written before a single commit. Any failure therefore
        // rolls back the row and the BLOB together, unlike recordSrvResult, which commits between
        // them.
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connOracle = null;
        Connection conTemp = null;
        try
        {
            // 1. 取得连接, 设置事务
            conn = createConnection();
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            sb.append("insert into srv_instance ");
            sb.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            // This insert also stores act_type and does not list prod_inst_id, strategy_id or
            // sub_sequence.
            sb.append("route_content,order_seq,old_inst_id,opr_state_id,act_type) values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?) ");
            
            StringBuffer sb1 = new StringBuffer();
            sb1.append("select a.route_content from srv_instance a ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            StringBuffer sb2 = new StringBuffer();
            sb2.append("update srv_instance a set a.route_content = EMPTY_BLOB(), a.opr_state_id = '170002' ");
            sb2.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                connOracle = conn.unwrap(Connection.class);
                conTemp = connOracle;
            }
            else
            {
                //WebSphere下使用
                conTemp = conn;
            }
            
            Blob blob = null;
            
            // 3. 更新数据库
            VOSrvInstance temp = instXML;
            {
                String disSeq = temp.getDisSeq();
                if (disSeq == null || disSeq.compareTo("") == 0)
                {
                    throw new DAOException("调度编码为空");
                }
                
                String instId = "";
                int existFlag = 0;
                OutputStream os = null;
        
                StringBuffer sb4 = new StringBuffer();
                sb4.setLength(0);
                sb4.append("select a.inst_id, a.route_id from srv_instance a where a.dis_seq = ? ");
                sb4.append("and a.srv_id = ? and a.delete_state = '0' ");
                
                preparedStatement = conn.prepareStatement(sb4.toString());
                preparedStatement.setString(1,disSeq);
                preparedStatement.setString(2,temp.getSrvId());
                resultSet = preparedStatement.executeQuery();
                // An existing row may be reused only for the same route. A different route_id
                // means the pair is already tied to another circuit, and the save is refused. A
                // NULL route_id on either side makes the comparison throw, which also ends in
                // rollback.
                if(resultSet.next())
                {
                    instId = resultSet.getString("inst_id");
                    String routeId = resultSet.getString("route_id");
                    if (routeId.compareTo(temp.getRouteId()) != 0)
                    {
                        throw new DAOException("不能保存,已经关联了其他业务电路");
                    }
                    existFlag = 1;
                }
                else
                {
                    //取得服务实例ID
                    instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                }
                
                if (existFlag == 0)
                {
                    preparedStatement = conn.prepareStatement(sb.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.setString(2,temp.getDisSeq());
                    preparedStatement.setString(3,temp.getSrvId());
                    preparedStatement.setString(4,temp.getRouteId());
                    preparedStatement.setString(5,temp.getRouteType());
                    // order_seq '0' and state 170002 are fixed values; act_type is taken from the
                    // instance.
                    preparedStatement.setString(6,"0");
                    preparedStatement.setString(7,temp.getOldInstId());
                    preparedStatement.setString(8,"170002");
                    preparedStatement.setString(9,temp.getActType());
                    preparedStatement.executeUpdate();
                }
                else
                {
                    preparedStatement = conn.prepareStatement(sb2.toString());
                    preparedStatement.setString(1,instId);
                    preparedStatement.executeUpdate();
                }
                
                //设置路由XML串
                String routeContent = "";
                SrvBizApp srvBizApp = new SrvBizApp();
                // srvId, routeType and actType are parsed as ints. A non-numeric value throws
                // NumberFormatException, which the generic catch rolls back. An empty result
                // leaves the empty BLOB in place.
                routeContent = srvBizApp.getResXML(temp.getDisSeq(),
                        Integer.parseInt(temp.getSrvId()), Integer
                                .parseInt(temp.getRouteType()), temp
                                .getRouteId(), Integer
                                .parseInt(temp.getActType()));
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    preparedStatement = conTemp.prepareStatement(sb1.toString());
                    preparedStatement.setString(1,instId);
                    resultSet = preparedStatement.executeQuery();
                    if(resultSet.next())
                    {
                        blob = resultSet.getBlob("route_content");
                        
                        os = blob.setBinaryStream(1);
                        os.write(routeContent.getBytes("GB2312"));
                        os.flush();
                    }
                }
            }
            
            // 4. 提交
            conn.commit();
            
            // 5.
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai1)
                {
                    ougai1.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
    }
    
    /**
     * 删除服务实例(置删除状态)，支持事物 
     * @param seq 调度编码
     * @param srvId 原子服务编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void delInst(String seq, String srvId, ReturnInfoVO returnInfo)
    {
        // Soft-deletes the live rows for a dispatch sequence and service id, stamps delete_time
        // with the database time, and commits. Any error rolls back and marks returnInfo. Unlike
        // delSrvInst, it matches on dis_seq.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            // 1. 取得连接, 设置事务
            conn = createConnection();
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            // 2.预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("update srv_instance a set a.delete_state = '1', a.delete_time = sysdate ");
            sb.append("where a.dis_seq = ? and a.srv_id = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,seq);
            ps.setString(2,srvId);
            ps.executeUpdate();
            
            // 4. 提交
            conn.commit();
            
            // 5.
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai1)
                {
                    ougai1.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
    }
    
    /**
     * 将产品实例编码写到实例表上
     * @param disSeq 调度编码
     * @param prodInstId 产品实例编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void writeProdeInstId(String disSeq, String prodInstId, ReturnInfoVO returnInfo)
    {
        // Writes the product instance id onto every live row of the dispatch sequence; rows of
        // other sequences are not changed.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2.预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("select count(*) count from srv_instance a ");
            sb.append("where a.prod_inst_id = ? and a.dis_seq <> ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,prodInstId);
            ps.setString(2,disSeq);
            int count = 0;
            rs = ps.executeQuery();
            if(rs.next())
            {
                count = rs.getInt("count");
            }
            
            sb.setLength(0);
            sb.append("update srv_instance a set a.prod_inst_id = ? ");
            sb.append("where a.dis_seq = ? and a.delete_state = '0' ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,prodInstId);
            ps.setString(2,disSeq);
            ps.executeUpdate();
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
    }
    
    /**
     * 根据资源ID从资管表直接取资源信息，并生成XML串
     * @param disSeq 调度编码
     * @param prodInstId 业务流程编码
     * @param srvId 原子服务编码
     * @param queryType 查询类型0:调度编码作为关键字; 1:业务流程编码作为关键字
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String getResAssignXML(String disSeq, 
                                  String prodInstId, 
                                  String srvId,
                                  int queryType,
                                  ReturnInfoVO returnInfo)
    {
        // Builds route XML directly from the resource-assignment data held by the RIM DAO, for
        // services whose CallMode is '1'. For any other call mode, or a service with no matching
        // srv_atom and CallMode row, it returns null. Callers use that null to fall back to the
        // BLOB stored in srv_instance. queryType 0 looks the assignment up by dispatch sequence, 1
        // by product instance id. Failures return '' with returnInfo marked, so '' and null mean
        // different things.
        String returnXML = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            // 1. 获取连接
            conn = createConnection();
            
            // 2.拼SQL语句获取资源编码,及资源类型
            StringBuffer sb = new StringBuffer();
            sb.append("select a.res_type_id, b.value as call_mode ");
            sb.append("from srv_atom a, srv_atom_attr b ");
            sb.append("where a.srv_id = ? and a.delete_state = '0' ");
            sb.append("and a.srv_id = b.srv_id and b.delete_state = '0' and b.code ='CallMode' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,srvId);
            rs = ps.executeQuery();
            String resTypeId = "";
            String callMode = "";
            String resKindId = "";
            if (rs.next())
            {
                resTypeId = rs.getString("res_type_id");
                callMode = rs.getString("call_mode");
            }
            if (resTypeId.compareTo("832") == 0)
            {
                resKindId = "3";
            }
            else if (resTypeId.compareTo("310") == 0)
            {
                //端口
                resKindId = "2";
            }
            else
            {
                resKindId = "1";
            }
            
            SrvBizApp srvBizApp = new SrvBizApp();
            // Only call mode '1' reads the assignment data. The return null below still passes
            // through the finally block and its cleanUp.
            if (callMode.compareTo("1") == 0)
            {
                //资源直接从资管表取后拼返回XML串
                AssignPubDAO assignPubDaoRim = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
                VOqryResAssignRela[] qryRim = new VOqryResAssignRela[1];
                VOqryResAssignRela resInfo = null;
                
                // The second argument tells qryResAssignRela which key it receives: 1 for a
                // dispatch sequence, 2 for a product instance id. Any other queryType leaves
                // resInfo null.
                if (queryType == 0)
                {
                    resInfo = assignPubDaoRim.qryResAssignRela(disSeq, 1, srvId, returnInfo);
                }
                else if (queryType == 1)
                {
                    resInfo = assignPubDaoRim.qryResAssignRela(prodInstId, 2, srvId, returnInfo);
                }
                
                if (resInfo != null)
                {
                    qryRim[0] = resInfo;
                }
                if (returnInfo.getIReturnFlag() == -1 || qryRim == null)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                // parseRIMObjToXML receives a one-element array; when the lookup found nothing,
                // that element is null.
                returnXML = srvBizApp.parseRIMObjToXML(qryRim,disSeq,srvId,returnInfo);
                if (returnInfo.getIReturnFlag() == -1 || qryRim == null)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
            else
            {
                return null;
            }
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception e)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
        
        return returnXML;
    }
    
    /**
     * 根据调度编码，从实例表里取出所有的路由，并返回<Output>格式XML串
     * @param disSeq 次序
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String qryAllInstByDisSeq(String disSeq, ReturnInfoVO returnInfo)
    {
        // Assembles one Output document for a whole dispatch sequence from its live instances that
        // have a work order, in order_seq order. For each service it first tries live assignment
        // XML from getResAssignXML and falls back to the stored route_content BLOB when that
        // returns null. An error from either source stops the loop and returns '' with returnInfo
        // marked, because serialization is never reached.
        String orderDispatchXML = "";
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            //根据调度编码查询所有实例表路由
            sb.setLength(0);
            sb.append("select a.inst_id, a.dis_seq, a.srv_id, a.route_id, a.route_type, ");
            sb.append("a.order_seq, a.old_inst_id, a.route_content ");
            // Rows without a work order id are excluded, so instances created without one never
            // contribute.
            sb.append("from srv_instance a where a.dis_seq = ? and a.wk_order_id is not null and a.delete_state = '0' order by a.order_seq ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            
            //生成Output节点
            Document dataDoc = XMLDocUtils.createDocument();
            // The Output root exists before the query runs, so a sequence with no rows still
            // serializes as an Output element with no children.
            Element outputEle = dataDoc.createElement("Output");
            dataDoc.appendChild(outputEle);
            
            // 3. 设置SQL参数
            preparedStatement.setString(1,disSeq);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到, 转换成字符串
            String tempResult = "";
            Element dataEle = null;
            while (resultSet.next())
            {
                // returnInfo is shared with getResAssignXML, so its flag is checked right after
                // each call. A flag already at -1 on entry also stops the loop at the first row.
                tempResult = getResAssignXML(disSeq,"",resultSet.getString("srv_id"),0,returnInfo);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                if (tempResult != null)
                {
                    dataEle = decomposeSrvXML(dataDoc,tempResult);
                    if (dataEle != null)
                    {
                        if (dataEle.getNodeName() == "Data")
                        {
                            outputEle.appendChild(dataEle);
                        }
                        else
                        {
                            Element dataOut = (Element)dataDoc.getDocumentElement()
                                .getElementsByTagName("Data")
                                .item(0);
                            dataOut.appendChild(dataEle);
                        }
                    }
                }
                else
                {
                    // Fallback path: a NULL BLOB is skipped, and an empty one adds nothing.
                    Blob blob = resultSet.getBlob("route_content");
                    if (blob != null)
                    {
                        String instXML =new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                        if (instXML != null && instXML.compareTo("") != 0)
                        {
                            dataEle = decomposeSrvXML(dataDoc,instXML);
                            if (dataEle != null)
                            {
                                outputEle.appendChild(dataEle);
                            }
                        }
                    }
                }
            }
            
            //6.生成<Output><Data></Output>格式的XML
            orderDispatchXML = XMLDocUtils.toXML(dataDoc, null, null);
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return orderDispatchXML;
    }
    
    /**
     * 根据产品实例编码，从实例表里取出所有的路由，并返回<Output>格式XML串
     * @param prodInstId 产品实例编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String qryAllInstByProdInst(String prodInstId, ReturnInfoVO returnInfo)
    {
        // Same assembly as qryAllInstByDisSeq, but keyed by product instance id, with no
        // work-order filter, and asking getResAssignXML to look assignments up by product instance
        // (queryType 1). On the fallback path the BLOB is read without a null check, so a NULL
        // route_content ends in the generic catch.
        String orderDispatchXML = "";
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            //根据产品实例编码查询所有实例表路由
            sb.setLength(0);
            sb.append("select a.inst_id, a.dis_seq, a.srv_id, a.route_id, a.route_type, ");
            sb.append("a.order_seq, a.old_inst_id, a.route_content ");
            sb.append("from srv_instance a where a.prod_inst_id = ? and a.delete_state = '0' order by a.order_seq ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            
            //生成Output节点
            Document dataDoc = XMLDocUtils.createDocument();
            Element outputEle = dataDoc.createElement("Output");
            dataDoc.appendChild(outputEle);
            
            // 3. 设置SQL参数
            preparedStatement.setString(1,prodInstId);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到, 转换成字符串
            String tempResult = "";
            Element dataEle = null;
            while (resultSet.next())
            {
                tempResult = getResAssignXML("",prodInstId,resultSet.getString("srv_id"),1,returnInfo);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                if (tempResult != null)
                {
                    dataEle = decomposeSrvXML(dataDoc,tempResult);
                    if (dataEle != null)
                    {
                        if (dataEle.getNodeName() == "Data")
                        {
                            outputEle.appendChild(dataEle);
                        }
                        else
                        {
                            Element dataOut = (Element)dataDoc.getDocumentElement()
                                .getElementsByTagName("Data")
                                .item(0);
                            dataOut.appendChild(dataEle);
                        }
                    }
                }
                else
                {
                    Blob blob = resultSet.getBlob("route_content");
                    String instXML =new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                    if (instXML != null && instXML.compareTo("") != 0)
                    {
                        dataEle = decomposeSrvXML(dataDoc,instXML);
                        if (dataEle != null)
                        {
                            outputEle.appendChild(dataEle);
                        }
                    }
                }
            }
            
            //6.生成<Output><Data></Output>格式的XML
            orderDispatchXML = XMLDocUtils.toXML(dataDoc, null, null);
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return orderDispatchXML;
    }
    
    /**
     * 根据调度编码和原子服务编码，从实例表里取出路由，并返回<Output>格式XML串
     * @param srvId 原子服务编码
     * @param disSeq 次序
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String qrySrvInstByDisSeq(String srvId, String disSeq, ReturnInfoVO returnInfo)
    {
        // Returns an Output document for one service of a dispatch sequence, looking only at the
        // first matching row. If that row exists, assignment XML by dispatch sequence is tried
        // first and the stored BLOB is used when it returns null. With no row, the result is an
        // Output element with no children.
        String orderDispatchXML = "";
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            //根据调度编码查询实例表路由
            sb.setLength(0);
            sb.append("select a.inst_id, a.dis_seq, a.srv_id, a.route_id, a.route_type, ");
            sb.append("a.order_seq, a.old_inst_id, a.route_content ");
            sb.append("from srv_instance a where a.dis_seq = ? and a.srv_id = ? and a.delete_state = '0' order by a.order_seq ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            
            //生成Output节点
            Document dataDoc = XMLDocUtils.createDocument();
            Element outputEle = dataDoc.createElement("Output");
            dataDoc.appendChild(outputEle);
            
            // 3. 设置SQL参数
            preparedStatement.setString(1,disSeq);
            preparedStatement.setString(2,srvId);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到, 转换成字符串
            String tempResult = "";
            Element dataEle = null;
            if (resultSet.next())
            {
                tempResult = getResAssignXML(disSeq,"",srvId,0,returnInfo);
                if (returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                if (tempResult != null)
                {
                    dataEle = decomposeSrvXML(dataDoc,tempResult);
                    if (dataEle != null)
                    {
                        outputEle.appendChild(dataEle);
                    }
                }
                else
                {
                    Blob blob = resultSet.getBlob("route_content");
                    String instXML =new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                    if (instXML != null && instXML.compareTo("") != 0)
                    {
                        dataEle = decomposeSrvXML(dataDoc,instXML);
                        if (dataEle != null)
                        {
                            outputEle.appendChild(dataEle);
                        }
                    }
                }
            }
            
            //6.生成<Output><Data></Output>格式的XML
            orderDispatchXML = XMLDocUtils.toXML(dataDoc, null, null);
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return orderDispatchXML;
    }
    
    /**
     * 根据产品实例编码和原子服务编码，从实例表里取出路由，并返回<Output>格式XML串
     * @param srvId 原子服务编码
     * @param prodInstId 产品实例编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String qrySrvInstByProdInst(String srvId, String prodInstId, ReturnInfoVO returnInfo)
    {
        // Like qrySrvInstByDisSeq, but keyed by product instance id and service, and it reads only
        // the stored BLOB without consulting assignment data. With no row the result is an empty
        // Output; a NULL BLOB ends in the generic catch.
        String orderDispatchXML = "";
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            //根据产品实例编码查询实例表路由
            sb.setLength(0);
            sb.append("select a.inst_id, a.dis_seq, a.srv_id, a.route_id, a.route_type, ");
            sb.append("a.order_seq, a.old_inst_id, a.route_content ");
            sb.append("from srv_instance a where a.prod_inst_id = ? and a.srv_id = ? and a.delete_state = '0' order by a.order_seq ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            
            //生成Output节点
            Document dataDoc = XMLDocUtils.createDocument();
            Element outputEle = dataDoc.createElement("Output");
            dataDoc.appendChild(outputEle);
            
            // 3. 设置SQL参数
            preparedStatement.setString(1,prodInstId);
            preparedStatement.setString(2,srvId);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到, 转换成字符串
            String tempResult = "";
            Element dataEle = null;
            if (resultSet.next())
            {
                Blob blob = resultSet.getBlob("route_content");
                tempResult =new String(blob.getBytes(1,(int)blob.length()),"GB2312");
                if (tempResult != null && tempResult.compareTo("") != 0)
                {
                    dataEle = decomposeSrvXML(dataDoc,tempResult);
                    if (dataEle != null)
                    {
                        outputEle.appendChild(dataEle);
                    }
                }
            }
            
            //6.生成<Output><Data></Output>格式的XML
            orderDispatchXML = XMLDocUtils.toXML(dataDoc, null, null);
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return orderDispatchXML;
    }
    
    /**
     * 根据调度编码，从实例表里取出所有的原子服务对象和路由类型
     * @param disSeq 次序
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return 原子服务对象集合
     */
    public Collection getAtomSrvBySeq(String disSeq, ReturnInfoVO returnInfo)
    {
        // Returns one VOSrvAtom with service id and resource type for each live instance of the
        // dispatch sequence, so a service with several instances appears several times. No
        // ordering is applied, and only the instance side of the join is filtered on delete_state.
        ArrayList atomList = new ArrayList();
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // 1. 取得连接
            conn = createConnection();
            
            // 2. 预编译语句
            StringBuffer sb = new StringBuffer();
            
            //根据调度编码查询所有实例表路由
            sb.setLength(0);
            sb.append("select b.srv_id, b.res_type_id from srv_instance a, srv_atom b ");
            sb.append("where a.dis_seq = ? and a.delete_state = '0' ");
            sb.append("and a.srv_id = b.srv_id and a.delete_state = '0' ");
            
            preparedStatement = conn.prepareStatement(sb.toString());
            
            // 3. 设置SQL参数
            preparedStatement.setString(1, disSeq);
            
            // 4. 执行查询
            resultSet = preparedStatement.executeQuery();
            
            // 5. 判断是否找到
            VOSrvAtom vo = null;
            while (resultSet.next())
            {
                vo = new VOSrvAtom();
                vo.setSrvId(resultSet.getString("srv_id"));
                vo.setResTypeId(resultSet.getString("res_type_id"));
                atomList.add(vo);
            }
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,preparedStatement,resultSet);
        }
        
        return atomList;
    }
    
    /**
     * 根据传入的电路的实例编码,返回端口的实例编码
     * @param instId 服务实例编码
     * @return 端口的实例编码
     */
    public String getPortInstIdByInstId(String instId)
    {
        // Finds a sibling instance on the same dispatch sequence whose service is 1080 or 1027,
        // with both rows live, and returns its inst_id. Returns null when there is none or on any
        // error, which is only printed. With several siblings, the first row returned is used.
        String portInstId = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
	    StringBuffer sb = new StringBuffer();
        
        try
        {
            // 获取连接
            conn = this.createConnection();
	        sb.append("select b.inst_id from srv_instance a, srv_instance b");
	        sb.append(" where a.inst_id = ? and a.dis_seq = b.dis_seq "); 
	        sb.append(" and (b.srv_id = 1080 or b.srv_id = 1027) and a.delete_state = '0' and b.delete_state = '0'");
	        
	        ps = conn.prepareStatement(sb.toString());
	        ps.setString(1, instId);
	        rs = ps.executeQuery();
	        
	        if(rs.next())
	        	portInstId = rs.getString("inst_id");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
        
        return portInstId;
    }
    
    /**
     * 根据传入的资源编码,返回绑定的ip地址段
     * @param resId 资源编码
     * @return ip地址段
     */
    public VOIpAddrSubnet[] qryIpBySwitchId(String resId)
    {
        // Lists the IP subnets bound to a resource through the binding view, keeping only subnets
        // in state 170007. The (+) outer joins keep a subnet even without a parent, area, kind or
        // matching restriction row; those columns then come back null. Returns null, not an empty
        // array, when no row was read. A SQL error is only printed, and rows read before it are
        // still returned.
        VOIpAddrSubnet[] returnSubnet=null;
        ArrayList list = new ArrayList();
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
	    StringBuffer sb = new StringBuffer();
        
        try
        {
            // 获取连接
            conn = this.createConnection();
	        sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
	        sb.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
	        sb.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
	        sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,");
	        sb.append("vw_ipaddr_res_bind_query e,pub_restriction h ");
	        sb.append("where  e.res_id=? ");
	        sb.append("and e.ip_segm_id = a.ip_segm_id and a.delete_state = '0' ");
	        sb.append("and a.parent_segm_id = b.ip_segm_id(+) ");
	        sb.append("and a.area_id =c.area_id(+) ");
	        sb.append("and a.addr_kind_id = d.addr_kind_id(+) ");
	        sb.append("and a.opr_state_id = h.serial_no(+) and a.opr_state_id=170007");
	        
	        ps = conn.prepareStatement(sb.toString());
	        ps.setString(1, resId);
	        System.out.println("sql="+sb.toString());
	        rs = ps.executeQuery();
	        VOIpAddrSubnet vo = null;
	        while(rs.next())
	        {
	        	vo = new VOIpAddrSubnet();
	            vo.setIpSegmId(rs.getString("ipsegmid"));
	            vo.setIpSegment(rs.getString("ipsegment"));
	            vo.setParentSegmId(rs.getString("parentsegmid"));
	            // These id setters receive display text: areaId gets the area name, addrKindId the
	            // kind name, and oprStateId the restriction's description.
	            vo.setAreaId(rs.getString("areaname"));
	            vo.setAddrKindId(rs.getString("addrkindname"));
	            vo.setOperaterCode(rs.getString("operatercode"));
	            vo.setOperateDate(rs.getString("operatedate"));
	            vo.setIpMask(rs.getString("ipmask"));
	            vo.setIpaddrLong(rs.getString("ipaddrlong"));
	            vo.setOprStateId(rs.getString("oprstateid"));
	            list.add(vo);
	        }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
        if(list.size()>0)
        {
        	returnSubnet = (VOIpAddrSubnet[])list.toArray(new VOIpAddrSubnet[0]);
        }
        return returnSubnet;
    }
    
    /**
     * 按照给出的调度编码、服务编码、次序、层级生成新的路由实例信息
     * @param srvParms 请求参数
     * @param srvId 服务编码
     * @param orderSeq 次序
     * @param orderLayer 层级
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void addSrvInstance(ResServiceVO[] srvParms, 
                               String srvId,
                               String orderSeq,
                               String orderLayer,
                               ReturnInfoVO returnInfo)
    {
        // Inserts one new instance row per request with the given service, order sequence and
        // layer. Dispatch sequence, strategy, action type and work order come from each request's
        // system parameters. Rows start in state 170001 with an empty BLOB and no route. There is
        // no duplicate check, and no rollback is issued when a later insert fails.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            sb.append("insert into srv_instance(inst_id, dis_seq,");
            sb.append("srv_id, order_seq, order_layer,strategy_id,act_type,wk_order_id,opr_state_id,route_content) ");
            sb.append("values (?,?,?,?,?,?,?,?,170001,EMPTY_BLOB()) ");
            
            //3.循环插入原子服务实例
            for (int i = 0; i < srvParms.length; i++)
            {
                SysParam sysParam = srvParms[i].getServiceAttr().getParams().getSysParam();
                String prodId = sysParam.getProdId();
                String strategyId = sysParam.getSrvStrategyId();
                String disSeq = sysParam.getSequence();
                String actType = sysParam.getActType();
                String wkOrderId = sysParam.getWkOrderId();
                // Each row gets its own id from getSEQ, even when two requests share a dispatch
                // sequence.
                String instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                
                ps = conn.prepareStatement(sb.toString());
                ps.setString(1,instId);
                ps.setString(2,disSeq);
                ps.setString(3,srvId);
                ps.setString(4,orderSeq);
                ps.setString(5,orderLayer);
                ps.setString(6,strategyId);
                ps.setString(7,actType);
                ps.setString(8,wkOrderId);
                ps.executeUpdate();
                
                this.cleanUp(null,null,ps,null);
                ps = null;
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }

    /**
     * 修改服务实例，按照给出的次序及层级修改次序和层级或者删除
     * @param srvParms 请求参数信息
     * @param srvId 服务编码
     * @param newOrderSeq 新次序
     * @param newOrderLayer 新层级
     * @param orderSeqCond 原次序条件
     * @param orderLayerCond 需修改的原层级条件
     * @param modeFlag 操作开关：0-更新次序和层级；1-删除实例记录
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void modSrvInstance(ResServiceVO[] srvParms, 
                               String srvId,
                               String newOrderSeq,
                               String newOrderLayer,
                               String orderSeqCond,
                               String orderLayerCond,
                               String modeFlag,
                               ReturnInfoVO returnInfo)
    {
        // For the live rows of srvId under each request's dispatch sequence, either updates order
        // sequence and layer (modeFlag '0') or soft-deletes them with a delete_time stamp
        // (modeFlag '1'). The original order sequence and layer narrow the match only when given.
        // The statement text is built once and prepared again for each request.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            //2. 预编译SQL语句
            StringBuffer sb = new StringBuffer();
            if (modeFlag.compareTo("0") == 0)
            {
                //修改次序和层级
                sb.append("update srv_instance a set a.order_seq = ?, a.order_layer = ? ");
            }
            else if (modeFlag.compareTo("1") == 0)
            {
                //删除服务实例记录
                sb.append("update srv_instance a set a.delete_state = '1', a.delete_time = sysdate ");
            }
            sb.append("where a.dis_seq = ? ");
            sb.append("and a.srv_id = ? ");
            if (orderSeqCond != null && orderSeqCond.compareTo("") != 0)
            {
                sb.append("and a.order_seq = ? ");
            }
            if (orderLayerCond != null && orderLayerCond.compareTo("") != 0)
            {
                sb.append("and a.order_layer = ? ");
            }
            sb.append("and a.delete_state = '0' ");
            
            //3.循环修改次序或层级
            for (int i = 0; i < srvParms.length; i++)
            {
                SysParam sysParam = srvParms[i].getServiceAttr().getParams().getSysParam();
                String disSeq = sysParam.getSequence();
                
                // Placeholder positions depend on the mode. In mode '0' the two new values come
                // first, so dis_seq and srvId are 3 and 4 and the optional conditions start at 5;
                // in mode '1' they start at 3. For example, mode '1' with orderSeqCond '2' and an
                // empty layer condition binds disSeq, srvId and '2' at positions 1 to 3.
                ps = conn.prepareStatement(sb.toString());
                if (modeFlag.compareTo("0") == 0)
                {
                    ps.setString(1,newOrderSeq);
                    ps.setString(2,newOrderLayer);
                    ps.setString(3,disSeq);
                    ps.setString(4,srvId);
                    int count = 5;
                    if (orderSeqCond != null && orderSeqCond.compareTo("") != 0)
                    {
                        ps.setString(count,orderSeqCond);
                        count++;
                    }
                    if (orderLayerCond != null && orderLayerCond.compareTo("") != 0)
                    {
                        ps.setString(count,orderLayerCond);
                    }
                }
                else if (modeFlag.compareTo("1") == 0)
                {
                    ps.setString(1,disSeq);
                    ps.setString(2,srvId);
                    int count = 3;
                    if (orderSeqCond != null && orderSeqCond.compareTo("") != 0)
                    {
                        ps.setString(count,orderSeqCond);
                        count++;
                    }
                    if (orderLayerCond != null && orderLayerCond.compareTo("") != 0)
                    {
                        ps.setString(count,orderLayerCond);
                    }
                }
                ps.executeUpdate();
                
                this.cleanUp(null,null,ps,null);
                ps = null;
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }

    /**
     * 创建实例
     * @param inst 服务实例对象
     * @param instKind 实例类型:1.原子 2.服务
     * @param actType 操作类型: 101新建, 102/103修改
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void createInstance(VOSrvInstance inst, 
                               String instKind,
                               String actType,
                               ReturnInfoVO returnInfo)
    {
        // Creates instance rows for a work order. For instance kind '2' it first returns quietly
        // when any live row already carries the work order id, so a repeated call adds nothing.
        // actType '101' goes to createInstanceAdd, '102' and '103' go to createInstanceMod, and
        // any other value creates nothing. Helper failures arrive as DAOException and end in flag
        // -1. There is no explicit transaction, so helper writes already done are not rolled back
        // here.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1. 取得连接
            conn = createConnection();
            
            if (instKind.compareTo("2") == 0)
            {
                //1.检查下工单是否已经保存 如果已经保存则不再处理
                StringBuffer sb3 = new StringBuffer();
                sb3.append("select count(*) count ");
                sb3.append("from srv_instance a where a.wk_order_id = ? and a.delete_state = '0' ");
                
                ps = conn.prepareStatement(sb3.toString());
                ps.setString(1,inst.getWorkOrderId());
                int count = 0;
                rs = ps.executeQuery();
                if(rs.next())
                {
                    count = rs.getInt("count");
                }
                if (count > 0)
                {
                    return;
                }
            }
            
            if (actType.compareTo("101") == 0)
            {
                createInstanceAdd(conn, ps, rs, inst, instKind);
            }
            else if (actType.compareTo("103") == 0 || actType.compareTo("102") == 0)
            {
                createInstanceMod(conn, ps, rs, inst, instKind, actType);
                //服务1003的103操作再新建实例
                if ((inst.getSrvId().equals("1003")) && (actType.compareTo("103") == 0))
                {
                    // For service 1003 with action 103, a plain add runs after the modification
                    // path. With kind '1' that add stops at its own check when the dispatch
                    // sequence already has rows; with kind '2' it inserts one more row.
                    createInstanceAdd(conn, ps, rs, inst, instKind);
                }
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }
    
    /**
     * 创建实例操作
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     * @param instKind 实例类型 1.原子服务 2.服务
     */
    private void createInstanceAdd(Connection conn, 
                                   PreparedStatement ps, 
                                   ResultSet rs, 
                                   VOSrvInstance inst,
                                   String instKind)
    {
        // Adds new rows in state 170001 with no route and an empty old_inst_id. Kind '2' inserts
        // one row for the instance's own service at the next order sequence of its dispatch
        // sequence, layer 0. Any other kind treats the instance as a group: it does nothing if the
        // dispatch sequence already has live rows, and otherwise inserts one row per atomic
        // service of the strategy group. The inst passed in is changed in place and ends up
        // holding the values of the last row written.
        try
        {
            StringBuffer sb = new StringBuffer();
            if (instKind.compareTo("2") == 0)
            {
                //1.如果是真正的服务 则直接插到实例表中
                String orderSeq = "0";
                String orderLayer = "0";
                String instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                // nvl turns an empty sequence into 0, so the first row gets order_seq 1; live rows
                // with order_seq 1, 2 and 5 give 6.
                sb.append("select nvl(max(a.order_seq),0)+1 maxseq ");
                sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
                
                ps = conn.prepareStatement(sb.toString());
                ps.setString(1,inst.getDisSeq());
                rs = ps.executeQuery();
                if(rs.next())
                {
                    orderSeq = rs.getString("maxseq");
                }
                inst.setOrderSeq(orderSeq);
                inst.setOrderLayer(orderLayer);
                inst.setInstId(instId);
                inst.setOprStateId("170001");
                inst.setOldInstId("");
                insertInstance(conn, ps, rs, inst);
                return;
            }
            String groupId = inst.getGroupId();
            // The group id is required only on this path; kind '2' never reads it.
            if (inst.getGroupId() == null || inst.getGroupId().compareTo("") == 0)
            {
                throw new DAOException("组合服务编码为空");
            }
            
            //1.先判断下这个产品是否已经创建了实例
            sb.append("select count(*) count ");
            sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            rs = ps.executeQuery();
            int count = 0;
            if(rs.next())
            {
                count = rs.getInt("count");
            }
            // Any live row under the dispatch sequence counts, whatever its service, so a partly
            // created group is not completed here.
            if (count > 0)
            {
                return;
            }
            
            SrvStrategyIntf srvStrategyDAO = RIMDAOFactory.getDAOFactory(1).getSrvStrategyDAO();
            ReturnInfoVO returnnfo = new ReturnInfoVO();
            // Group members come from the strategy DAO with a separate ReturnInfoVO. A lookup
            // failure is therefore turned into an exception here instead of being left in an
            // object the caller never sees.
            ArrayList strategyList = srvStrategyDAO.qryAtomSrvInGroup(groupId, inst.getStrategyId(), returnnfo);
            if (returnnfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnnfo.getRtnMessage());
            }
            for (int i = 0; i < strategyList.size(); i++)
            {
                String instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                VOSrvStrategyGroup vo = (VOSrvStrategyGroup)strategyList.get(i);
                // inst serves as the insert template. Id, order sequence, layer and service are
                // overwritten for each member before insertInstance reads them.
                inst.setInstId(instId);
                inst.setOrderSeq(vo.getSrvSeq());
                inst.setOrderLayer(vo.getSrvLayer());
                inst.setSrvId(vo.getSrvId());
                inst.setOprStateId("170001");
                inst.setOldInstId("");
                insertInstance(conn, ps, rs, inst);
            }
        }
        catch (SQLException ougai)
        {
            // Errors become the unchecked DAOException, and the public caller decides how to
            // report them. ps and rs are local copies of the arguments, so reassigning them never
            // changes the caller's variables.
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }
    
    /**
     * 插入服务实例数据
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     */
    private void insertInstance(Connection conn, 
                               PreparedStatement ps, 
                               ResultSet rs, 
                               VOSrvInstance inst)
    {
        // Inserts one row from inst's fields, with route_id, route_type and prod_inst_id as ''
        // (NULL in Oracle) and an empty BLOB, so that a BLOB writer can add the route later.
        // Failures are rethrown as DAOException.
        try
        {
            //保存实例表上的工单编码
            StringBuffer sb3 = new StringBuffer();
            sb3.append("insert into srv_instance ");
            sb3.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            sb3.append("route_content,order_seq,order_layer,old_inst_id, ");
            sb3.append("opr_state_id,prod_inst_id,strategy_id,wk_order_id,is_primary,act_type) ");
            sb3.append("values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,?,?,?,?) ");
            
            ps = conn.prepareStatement(sb3.toString());
            // Positions follow the column list: 6 to 9 are order_seq, order_layer, old_inst_id and
            // opr_state_id; 11 to 14 are strategy_id, wk_order_id, is_primary and act_type.
            ps.setString(1,inst.getInstId());
            ps.setString(2,inst.getDisSeq());
            ps.setString(3,inst.getSrvId());
            ps.setString(4,"");
            ps.setString(5,"");
            ps.setString(6,inst.getOrderSeq());
            ps.setString(7,inst.getOrderLayer());
            ps.setString(8,inst.getOldInstId());
            ps.setString(9,inst.getOprStateId());
            ps.setString(10,"");
            ps.setString(11,inst.getStrategyId());
            ps.setString(12,inst.getWorkOrderId());
            ps.setString(13,inst.getIsPrimary());
            ps.setString(14,inst.getActType());
            ps.executeUpdate();
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }
    
    /**
     * 创建实例操作—— 修改类型
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     * @param instKind 实例类型 1.原子服务 2.服务
     * @param actType 操作类型
     */
    private void createInstanceMod(Connection conn, 
                                   PreparedStatement ps, 
                                   ResultSet rs, 
                                   VOSrvInstance inst, 
                                   String instKind,
                                   String actType)
    {
        // Chooses between patching and copying. If the dispatch sequence already has a live row,
        // repairInstArchive adds what this service is missing; otherwise copyInstArchive builds
        // the rows from the product instance's earlier records.
        try
        {
            StringBuffer sb = new StringBuffer();
            
            //1.先判断下这个产品是否已经创建了实例
            int count = 0;
            sb.append("select count(*) count ");
            sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            rs = ps.executeQuery();
            if(rs.next())
            {
                count = rs.getInt("count");
            }
            if (count > 0)
            {
                //2.已存在实例则修补实例数据
                repairInstArchive(conn, ps, rs, inst);
                return;
            }
            copyInstArchive(conn, ps, rs, inst, instKind, actType);
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }
    
    /**
     * 修补已存在实例的归档数据:当前服务在调度编码下没有实例时,新建实例及其归档实例
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     */
    private void repairInstArchive(Connection conn, 
                                   PreparedStatement ps, 
                                   ResultSet rs, 
                                   VOSrvInstance inst)
    {
        // When the dispatch sequence has no live row for inst's service, inserts two linked rows.
        // The first is a working row under the dispatch sequence at the next order sequence, in
        // state 170001. The second is an archive row in state 170003 whose inst_id and dis_seq
        // both equal the working row's old_inst_id. If the service already has a row, nothing is
        // written.
        Connection con1 = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        
        try
        {
            // The existence check runs on a second connection; the writes use the caller's conn.
            con1 = this.createConnection();
            StringBuffer sb = new StringBuffer();
            
            //1.判断当前服务是否已有实例
            boolean isExist = false;
            sb.append("select a.inst_id, a.srv_id, a.route_id, a.route_type from srv_instance a ");
            sb.append("where a.dis_seq = ? and a.delete_state = '0' ");
            
            ps1 = con1.prepareStatement(sb.toString());
            ps1.setString(1,inst.getDisSeq());
            rs1 = ps1.executeQuery();
            while(rs1.next())
            {
                // Service ids are compared in Java over all live rows of the dispatch sequence,
                // stopping at the first match.
                if (inst.getSrvId().equals(rs1.getString("srv_id")))
                {
                    isExist = true;
                    break;
                }
            }
            
            cleanUp(null, null, ps1, rs1);
            sb.setLength(0);
            
            String orderSeq = "";
            // Despite the column alias, this is the next order sequence: the highest live
            // order_seq plus one, or 1 when there is none.
            sb.append("select nvl(max(a.order_seq),0)+1 count ");
            sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
            
            ps1 = conn.prepareStatement(sb.toString());
            ps1.setString(1,inst.getDisSeq());
            rs1 = ps1.executeQuery();
            if(rs1.next())
            {
                orderSeq = rs1.getString("count");
            }
            if (!isExist)
            {
                String instId = "";
                // Two ids are drawn. The first becomes the archive row's id and the working row's
                // old_inst_id; the second becomes the working row's own id.
                String oprRouteInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                String archiveInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                
                //1)保存原子服务的实例编码
                instId = archiveInstId;
                
                sb.setLength(0);
                sb.append("insert into srv_instance(inst_id,dis_seq,srv_id,order_seq, ");
                sb.append("opr_state_id,strategy_id,order_layer,is_primary,act_type,old_inst_id) ");
                sb.append("values (?,?,?,?,170001,?,0,?,?,?) ");
                
                ps = conn.prepareStatement(sb.toString());
                ps.setString(1,instId);
                ps.setString(2,inst.getDisSeq());
                ps.setString(3,inst.getSrvId());
                ps.setString(4,orderSeq);
                ps.setString(5,inst.getStrategyId());
                ps.setString(6,inst.getIsPrimary());
                ps.setString(7,inst.getActType());
                ps.setString(8,oprRouteInstId);
                ps.executeUpdate();
                
                this.cleanUp(null,null,ps,rs);
                
                //2)保存原子服务的归档编码
                sb.setLength(0);
                sb.append("insert into srv_instance(inst_id,dis_seq,srv_id,order_seq, ");
                sb.append("opr_state_id,strategy_id,order_layer,is_primary,act_type,old_inst_id,wk_order_id) ");
                // The archive row uses its own id as dispatch sequence, order_seq 0, layer 0 and
                // action 101, with empty old_inst_id and work order, so it stays separate from the
                // order's live rows.
                sb.append("values (?,?,?,0,170003,?,0,?,101,'','') ");
                
                ps = conn.prepareStatement(sb.toString());
                ps.setString(1,oprRouteInstId);
                ps.setString(2,oprRouteInstId);
                ps.setString(3,inst.getSrvId());
                ps.setString(4,inst.getStrategyId());
                ps.setString(5,inst.getIsPrimary());
                ps.executeUpdate();
                
                this.cleanUp(null,null,ps,rs);
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
            this.cleanUp(con1, null, ps1, rs1);
        }
    }
    
    /**
     * 复制产品实例的实例记录给当前调度编码建立实例记录
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     * @param instKind 实例类型 1.原子服务 2.服务
     * @param actType 操作类型
     */
    private void copyInstArchive(Connection conn, 
                                 PreparedStatement ps, 
                                 ResultSet rs, 
                                 VOSrvInstance inst, 
                                 String instKind,
                                 String actType)
    {
        // Builds rows for the current dispatch sequence by copying each routed live row of inst's
        // product instance, with old_inst_id pointing back to the copied row. For link routes
        // (type 829), the link and its route entries are duplicated so the new instance points at
        // its own link. For other routes the resource stays the same and is then pointed at the
        // new instance. Afterwards, kind '1' stamps the work order on all rows of the dispatch
        // sequence, and kind '2' may add extra rows when PROJECT_CURRENT is '4'.
        Connection con1 = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        
        try
        {
            con1 = this.createConnection();
            StringBuffer sb = new StringBuffer();
            
            //1.查询产品实例下的实例记录
            String instId = "";
            String routeId = "";
            String routeType = "";
            sb.append("select a.inst_id, a.route_id, a.route_type from srv_instance a ");
            sb.append("where a.prod_inst_id = ? and a.delete_state = '0' ");
            
            // Source rows are read on a separate connection, while the copies are written through
            // conn.
            ps1 = con1.prepareStatement(sb.toString());
            ps1.setString(1,inst.getProdInstId());
            rs1 = ps1.executeQuery();
            while(rs1.next())
            {
                instId = rs1.getString("inst_id");
                routeId = rs1.getString("route_id");
                routeType = rs1.getString("route_type");
                // Rows without a route id or route type are not copied.
                if (routeType == null || routeId == null)
                {
                    continue;
                }
                if (routeType.compareTo("829") == 0)
                {
                    //1.多端的情况下
                    String newInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                    // The new link id comes from its own sequence, separate from the instance ids.
                    String newLinkId = getSEQ("seq_asn_res_link_link_id");
                    
                    //插资源的状态属性表 asn_link
                    sb.setLength(0);
                    // The link copy takes its remaining columns from the source link but binds the
                    // new link id, the new instance id and maintenance state 160001 at positions 1
                    // to 3.
                    sb.append("insert into asn_link(link_id,access_type,inst_id,opr_state_id, ");
                    sb.append("mnt_state_id,is_share,cust_user_id,z_cust_user_id,cust_id,z_cust_id) ");
                    sb.append("(select ?, a.access_type, ?, a.opr_state_id, ?, a.is_share, a.cust_user_id, ");
                    sb.append("a.z_cust_user_id, a.cust_id, a.z_cust_id ");
                    sb.append("from asn_link a where a.link_id = ? and a.delete_state = '0') ");
                    
                    ps = conn.prepareStatement(sb.toString());
                    ps.setString(1,newLinkId);
                    ps.setString(2,newInstId);
                    ps.setString(3,"160001");
                    ps.setString(4,routeId);
                    ps.executeUpdate();
                    
                    //插资源的路由表 asn_link_route
                    sb.setLength(0);
                    sb.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id, ");
                    sb.append("parent_res_type_id, parent_res_id,link_type_id,is_conjunction) ");
                    // Every live route entry of the source link is copied under the new link id,
                    // keeping sequence, layer and resource references.
                    sb.append("(select ?, a.seq, a.layer, a.res_type_id, a.res_id, ");
                    sb.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
                    sb.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0') ");
                    
                    ps = conn.prepareStatement(sb.toString());
                    ps.setString(1,newLinkId);
                    ps.setString(2,routeId);
                    ps.executeUpdate();
                    
                    //复制服务实例，路由指向新链路
                    sb.setLength(0);
                    sb.append("insert into srv_instance(inst_id,dis_seq,srv_id,route_id,route_type,route_content,order_seq, ");
                    sb.append("old_inst_id,opr_state_id,strategy_id,order_layer,is_primary,act_type) ");
                    // The copied instance keeps service, route type, content, order sequence,
                    // strategy, layer and primary flag from the source. It gets the new link as
                    // route_id, the source id as old_inst_id, state 170001 and the given actType.
                    sb.append("(select ?, ?, a.srv_id, ?, a.route_type, a.route_content, ");
                    sb.append("a.order_seq, ?, ?, a.strategy_id, a.order_layer, a.is_primary, ? ");
                    sb.append("from srv_instance a where a.inst_id = ?) ");
                    
                    ps = conn.prepareStatement(sb.toString());
                    ps.setString(1,newInstId);
                    ps.setString(2,inst.getDisSeq());
                    ps.setString(3,newLinkId);
                    ps.setString(4,instId);
                    ps.setString(5,"170001");
                    ps.setString(6,actType);
                    ps.setString(7,instId);
                    ps.executeUpdate();
                    
                }
                else
                {
                    //是单端资源
                    String newInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                    //复制实例信息，老实例指向前次实例编码
                    sb.setLength(0);
                    sb.append("insert into srv_instance(inst_id,dis_seq,srv_id,route_id,route_type,route_content,order_seq, ");
                    sb.append("old_inst_id,opr_state_id,strategy_id,order_layer,is_primary,act_type) ");
                    // Single-resource copy: route_id stays the same, so the resource record is
                    // updated afterwards to name the new instance.
                    sb.append("(select ?, ?, a.srv_id, a.route_id, a.route_type, a.route_content, ");
                    sb.append("a.order_seq, ?, ?, a.strategy_id, a.order_layer, a.is_primary, ? ");
                    sb.append("from srv_instance a where a.inst_id = ?) ");
                    
                    ps = conn.prepareStatement(sb.toString());
                    ps.setString(1,newInstId);
                    ps.setString(2,inst.getDisSeq());
                    ps.setString(3,instId);
                    ps.setString(4,"170001");
                    ps.setString(5,actType);
                    ps.setString(6,instId);
                    ps.executeUpdate();
                    
                    //修改资源表,将所对应的资源，把实例编码置为当前实例编码
                    writeInstIdToRes(conn, ps, routeId, routeType, newInstId);
                }
                // writeInstIdToRes throws for a route type it does not map, which aborts the copy.
                // Rows already inserted in this call are left to the caller's transaction
                // handling.
                this.cleanUp(null,null,ps,rs);
                ps = null;
                rs = null;
            }
            if (instKind.compareTo("1") == 0)
            {
                //更新工单ID到实例表上
                sb.setLength(0);
                // Kind '1' writes the work order id onto every live row of the dispatch sequence,
                // including the rows copied just above.
                sb.append("update srv_instance a set a.wk_order_id = ? ");
                sb.append("where a.dis_seq = ? and a.delete_state = '0' ");
                
                ps = conn.prepareStatement(sb.toString());
                ps.setString(1,inst.getWorkOrderId());
                ps.setString(2,inst.getDisSeq());
                ps.executeUpdate();
                
                this.cleanUp(null,null,ps,rs);
                ps = null;
                rs = null;
            }
            
            //为政企版本新建服务实例
            if (instKind.compareTo("2") == 0)
            {
                // PROJECT_CURRENT is read from the shared static configuration; only the value '4'
                // adds these rows.
                if (projConf.PROJECT_CURRENT.compareTo("4")==0)
                {
                    //1.为政企版本新建老路由下的服务实例
                    insertNewOldInstance(conn, ps, rs, inst);
                    // This test uses inst's own action type, not the actType argument.
                    if (inst.getActType().compareTo("102") == 0)
                    {
                        //2.新建服务10001的实例
                        String orderSeq = "0";
                        String orderLayer = "0";
                        sb.setLength(0);
                        String instIdOld = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
                        sb.append("select nvl(max(a.order_seq),0)+1 maxseq ");
                        sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
                        
                        ps = conn.prepareStatement(sb.toString());
                        ps.setString(1,inst.getDisSeq());
                        rs = ps.executeQuery();
                        if(rs.next())
                        {
                            orderSeq = rs.getString("maxseq");
                        }
                        // inst is reused for a row of service 10001, with placeholder work order
                        // '0000', at the next order sequence. The caller's inst keeps these
                        // changed values afterwards.
                        inst.setSrvId("10001");
                        inst.setOrderSeq(orderSeq);
                        inst.setOrderLayer(orderLayer);
                        inst.setInstId(instIdOld);
                        inst.setWorkOrderId("0000");
                        inst.setOprStateId("170001");
                        inst.setOldInstId("");
                        insertInstance(conn, ps, rs, inst);
                    }
                    
                }
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
            this.cleanUp(con1, null, ps1, rs1);
        }
    }
    
    /**
     * 为政企版本新建老路由下的服务实例:
     * 产品实例下尚无该服务的实例时,新建一条实例及其归档实例
     * @param conn
     * @param ps
     * @param rs
     * @param inst
     */
    private void insertNewOldInstance(Connection conn, 
                                      PreparedStatement ps, 
                                      ResultSet rs, 
                                      VOSrvInstance inst)
    {
        // Makes sure inst's service has a record under the product instance. If there is none, it
        // inserts a working row under the current dispatch sequence, linked through old_inst_id to
        // an archive row in state 170003 that carries the product instance id. Only the archive
        // row stores prod_inst_id, so a later call for the same product and service finds it and
        // returns early.
        try
        {
            StringBuffer sb = new StringBuffer();
            
            //1.先判断下这个产品是否已经创建了实例
            sb.append("select a.inst_id, a.route_id, a.route_type from srv_instance a ");
            sb.append("where a.prod_inst_id = ? and a.srv_id=? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getProdInstId());
            ps.setString(2,inst.getSrvId());
            rs = ps.executeQuery();
            // Any live row for the product and service counts, so the pair is added once for as
            // long as that row stays live.
            if(rs.next())
            {
                return;
            }
            this.cleanUp(null,null,ps,rs);
            
            //2.取最大次序
            String orderSeq = "0";
            String orderLayer = "0";
            sb.setLength(0);
            // Both ids are drawn before inserting so the rows can reference each other: the
            // working row's old_inst_id is oldInstId.
            String oldInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
            String newInstId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
            
            sb.append("select nvl(max(a.order_seq),0)+1 maxseq ");
            sb.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            rs = ps.executeQuery();
            if(rs.next())
            {
                orderSeq = rs.getString("maxseq");
            }
            this.cleanUp(null,null,ps,rs);
            
            //3.新建实例及其归档实例
            VOSrvInstance inst1 = new VOSrvInstance();
            // A separate VOSrvInstance is used so the caller's inst stays unchanged. It is filled
            // twice, and insertInstance reads its fields at the moment of each call.
            inst1.setOrderSeq(orderSeq);
            inst1.setOrderLayer(orderLayer);
            inst1.setInstId(newInstId);
            inst1.setOldInstId(oldInstId);
            inst1.setOprStateId("170001");
            inst1.setActType(inst.getActType());
            inst1.setDisSeq(inst.getDisSeq());
            inst1.setWorkOrderId(inst.getWorkOrderId());
            inst1.setSrvId(inst.getSrvId());
            inst1.setStrategyId(inst.getStrategyId());
            inst1.setIsPrimary(inst.getIsPrimary());
            inst1.setProdInstId("");
            insertInstance(conn, ps, rs, inst1);
            
            inst1.setOrderSeq("0");
            inst1.setOrderLayer("0");
            inst1.setInstId(oldInstId);
            inst1.setOldInstId("");
            inst1.setOprStateId("170003");
            inst1.setActType("101");
            // The archive row uses its own id as dispatch sequence, with order 0, layer 0, action
            // 101 and no work order.
            inst1.setDisSeq(oldInstId);
            inst1.setWorkOrderId("");
            inst1.setProdInstId(inst.getProdInstId());
            insertInstance(conn, ps, rs, inst1);
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }
    
    /**
     * 根据资源中的档案编码向相应的资源表中写入服务实例编码，用以索引
     * @param conn
     * @param ps
     * @param routeId 档案编码
     * @param routeType 资源类型
     * @param instId 服务实例编码
     */
    private void writeInstIdToRes(Connection conn, 
                                 PreparedStatement ps, 
                                 String routeId, 
                                 String routeType, 
                                 String instId)
    {
        // Points a resource record at a service instance by writing inst_id into the table that
        // holds resources of that route type, matched on the table's id column among live rows.
        // The route type must be numeric and one of the listed codes; anything else raises
        // DAOException. For example, routeType '1008' updates opt_road by opt_road_id, and '829'
        // updates asn_link by link_id.
        try
        {
            StringBuffer sb = new StringBuffer();
            switch (Integer.parseInt(routeType))
            {
                case 19 :
                case 914 :
                case 1704 :
                case 2451 :
                case 2559 :
                case 2575 :
                case 2582 :
                case 2804 :
                case 6705 :
                case 7003 :
                case 7605 :
                {
                    sb.append("update pub_log_circuit a set a.inst_id = ? where a.circuit_id = ? and a.delete_state = '0' ");
                    break;
                }
                case 23 :
                case 1701 :
                case 1702 :
                case 1703 :
                case 2418 :
                case 2419 :
                case 2420 :
                case 2421 :
                case 2446 :
                case 2448 :
                case 2449 :
                case 2455 :
                case 2457 :
                case 2458 :
                {
                    sb.append("update pub_log_circuit_user a set a.inst_id = ? where a.circuit_id = ? and a.delete_state = '0' ");
                    break;
                }
                case 829 :
                {
                    sb.append("update asn_link a set a.inst_id = ? where a.link_id = ? and a.delete_state = '0' ");
                    break;
                }
                case 1007 :
                {
                    sb.append("update trs_circuit a set a.inst_id = ? where a.circuit_id = ? and a.delete_state = '0' ");
                    break;
                }
                case 1008 :
                {
                    sb.append("update opt_road a set a.inst_id = ? where a.opt_road_id = ? and a.delete_state = '0' ");
                    break;
                }
                default :
                {
                    throw new DAOException("未知资源类型: " + routeType);
                }
            }
            
            // Every table uses the same two placeholders: instance id first, resource id second.
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,instId);
            ps.setString(2,routeId);
            ps.executeUpdate();
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,null);
        }
    }
    
    /**
     * 生成历程管理记录
     * @param instX 服务实例对象
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void writeSrvInstance(VOSrvInstance[] instX, ReturnInfoVO returnInfo)
    {
        // Writes route XML into existing instance rows, one per input instance, in a transaction
        // on the connection chosen by the java.home test. For format '1', the content is first
        // parsed and replaced by the route content of the first parsed object. Instances with no
        // content after that step are skipped and their rows left unchanged. For the rest, the
        // BLOB is cleared and rewritten, and route id, route type and state 170002 are set from
        // the input instance.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        VOSrvInstance inst = null;
        VOSrvInstance inst1 = null;
        Connection oracleConn = null;
        Connection tempConnection = null;
        
        VOSrvInstance[] instList = instX;
        try
        {
            //1.取得连接
            conn = createConnection();
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            StringBuffer sb = new StringBuffer();
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            
            //2.1.清空专线内容
            sb.append("update srv_instance a set a.route_content = EMPTY_BLOB() ");
            sb.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            //3.使用路由ID进行索引用
            sb1.append("update srv_instance a set a.route_id = ?, a.route_type = ?, a.opr_state_id = '170002' ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            sb2.append("select a.route_content from srv_instance a ");
            sb2.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                oracleConn = conn.unwrap(Connection.class);
                tempConnection = oracleConn;
            }
            else
            {
                tempConnection = conn;
            }
            
            //3.循环处理所有的原子服务
            for (int i = 0; i < instList.length; i++)
            {
                //3.1.生成新实例
                inst = instList[i];
                String routeContent = inst.getRouteContent();
                String xmlFormat = inst.getXmlFormat();
                String instId = inst.getInstId();
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    SrvBizApp srvBizApp = new SrvBizApp();
                    ArrayList instList1 = new ArrayList();
                    // A null xmlFormat throws only when there is content to parse. Format values
                    // other than '1' store the content exactly as given.
                    if (xmlFormat.compareTo("1") == 0)
                    {
                        instList1 = srvBizApp.parseInstObjs(routeContent, instId, inst.getSrvId(), returnInfo);
                        if (returnInfo.getIReturnFlag() == -1)
                        {
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                        // Only the first parsed object is used. An empty result list throws
                        // IndexOutOfBoundsException, which the generic catch handles.
                        inst1 = (VOSrvInstance)instList1.get(0);
                        routeContent = inst1.getRouteContent();
                    }
                }
                //有路由则表示有占位信息 
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    //3.2.先清空实例表
                    ps = tempConnection.prepareStatement(sb.toString());
                    ps.setString(1,instList[i].getInstId());
                    ps.executeUpdate();
                    // The cleared BLOB is committed before the locking select, and the route
                    // update is committed per instance. A later failure therefore rolls back only
                    // the current instance's uncommitted step.
                    tempConnection.commit();
                    
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                    
                    //3.3.更新历程表
                    ps = tempConnection.prepareStatement(sb2.toString());
                    ps.setString(1,instList[i].getInstId());
                    rs = ps.executeQuery();
                    
                    if(rs.next())
                    {
                        Blob blob = rs.getBlob("route_content");
                        OutputStream os = blob.setBinaryStream(1);
                        os.write(routeContent.getBytes("GB2312"));
                        os.flush();
                    }
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                    
                    //将路由解析后更新到实例表上
                    ps = tempConnection.prepareStatement(sb1.toString());
                    // route_id and route_type come from the input instance, not from the parsed
                    // object.
                    ps.setString(1,instList[i].getRouteId());
                    ps.setString(2,instList[i].getRouteType());
                    ps.setString(3,instList[i].getInstId());
                    ps.executeUpdate();
                    tempConnection.commit();
                    
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
            }
            
            //7.提交
            tempConnection.commit();
            
            // Auto-commit is restored on conn after the final commit on tempConnection.
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai1)
                {
                    ougai1.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
    }
    
    /**
     * 生成历程管理记录 ——不设置事务
     * @param instX 服务实例对象
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void writeSrvInstanceForEJB(VOSrvInstance[] instX, ReturnInfoVO returnInfo)
    {
        // Runs the same per-instance steps as the array form of writeSrvInstance, but never
        // changes auto-commit, commits or rolls back. Whatever governs the connection's
        // transaction decides what persists.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        VOSrvInstance inst = null;
        VOSrvInstance inst1 = null;
        Connection oracleConn = null;
        Connection tempConnection = null;
        
        VOSrvInstance[] instList = instX;
        try
        {
            //1.取得连接
            conn = createConnection();
            
            StringBuffer sb = new StringBuffer();
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            
            //2.1.清空专线内容
            sb.append("update srv_instance a set a.route_content = EMPTY_BLOB() ");
            sb.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            //3.使用路由ID进行索引用
            sb1.append("update srv_instance a set a.route_id = ?, a.route_type = ?, a.opr_state_id = '170002' ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            sb2.append("select a.route_content from srv_instance a ");
            sb2.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            if (System.getProperty("java.home").toLowerCase().indexOf("websphere") == -1 )
            {
                //非WebSphere下使用
                oracleConn = conn.unwrap(Connection.class);
                tempConnection = oracleConn;
            }
            else
            {
                tempConnection = conn;
            }
            
            //3.循环处理所有的原子服务
            for (int i = 0; i < instList.length; i++)
            {
                //3.1.生成新实例
                inst = instList[i];
                String routeContent = inst.getRouteContent();
                String xmlFormat = inst.getXmlFormat();
                String instId = inst.getInstId();
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    SrvBizApp srvBizApp = new SrvBizApp();
                    ArrayList instList1 = new ArrayList();
                    if (xmlFormat.compareTo("1") == 0)
                    {
                        instList1 = srvBizApp.parseInstObjs(routeContent, instId, inst.getSrvId(), returnInfo);
                        if (returnInfo.getIReturnFlag() == -1)
                        {
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                        inst1 = (VOSrvInstance)instList1.get(0);
                        routeContent = inst1.getRouteContent();
                    }
                }
                //有路由则表示有占位信息 
                if (routeContent != null && routeContent.compareTo("") != 0)
                {
                    //3.2.先清空实例表
                    ps = tempConnection.prepareStatement(sb.toString());
                    ps.setString(1,instList[i].getInstId());
                    ps.executeUpdate();
                    
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                    
                    //3.3.更新历程表
                    ps = tempConnection.prepareStatement(sb2.toString());
                    ps.setString(1,instList[i].getInstId());
                    rs = ps.executeQuery();
                    
                    if(rs.next())
                    {
                        Blob blob = rs.getBlob("route_content");
                        OutputStream os = blob.setBinaryStream(1);
                        os.write(routeContent.getBytes("GB2312"));
                        os.flush();
                    }
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                    
                    //将路由解析后更新到实例表上
                    ps = tempConnection.prepareStatement(sb1.toString());
                    ps.setString(1,instList[i].getRouteId());
                    ps.setString(2,instList[i].getRouteType());
                    ps.setString(3,instList[i].getInstId());
                    ps.executeUpdate();
                    
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
    }
    
    /**
     * 根据传入的服务实例编码获取实例记录相关信息
     * @param instId 服务实例编码
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return PageInitVO
     */
    public PageInitVO getInstanceInitInfo(String instId, ReturnInfoVO returnInfo)
    {
        // Gathers what a page needs about one instance: the instance row, its work order and
        // order, their parameters, and the A and Z customers. The instance is found only when it,
        // its work order and its order are all live and joined. Otherwise the PageInitVO is
        // returned with nothing set. Errors mark returnInfo and return whatever was filled so far.
        PageInitVO pageInitVO = new PageInitVO();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //获取连接
            conn = createConnection();
            
            //2.业务实例 、工单、订单相关
            StringBuffer sb2 = new StringBuffer();
            sb2.append("select a.inst_id, a.dis_seq, a.prod_inst_id, a.srv_id, a.route_id, ");
            sb2.append("a.route_type, a.order_seq, a.opr_state_id inst_state, a.strategy_id, ");
            sb2.append("a.order_layer, a.is_primary, a.act_type, a.wk_order_id, ");
            sb2.append("b.order_id, b.wk_order_code, b.srv_mode, b.srv_group_code, ");
            sb2.append("b.wk_order_type, b.opr_state_id wk_state, b.reserve_time, ");
            sb2.append("b.apply_time, b.staff_id, b.process_time, b.error_msg, ");
            sb2.append("c.order_code, c.prod_id, c.prod_name, c.cust_name, c.order_type, c.opr_state_id order_state, ");
            sb2.append("c.apply_time order_apply_time, c.cust_user_id, c.z_cust_user_id, c.cust_id, c.z_cust_id ");
            sb2.append("from srv_instance a, srv_wk_order b, srv_order c ");
            sb2.append("where a.inst_id = ? ");
            sb2.append("and a.delete_state = '0' ");
            sb2.append("and a.wk_order_id = b.wk_order_id ");
            sb2.append("and b.delete_state ='0' ");
            sb2.append("and b.order_id = c.order_id ");
            sb2.append("and c.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb2.toString());
            ps.setString(1,instId);
            rs = ps.executeQuery();
            
            VOSrvInstance instanceVO = null;
            SrvOrder srvOrderVO = null;
            SrvWkOrder srvWkOrderVO = null;
            if (rs.next())
            {
                instanceVO = new VOSrvInstance();
                srvOrderVO = new SrvOrder();
                srvWkOrderVO = new SrvWkOrder();
                pageInitVO.setInst(instanceVO);
                pageInitVO.setSrvOrder(srvOrderVO);
                pageInitVO.setSrvWkOrder(srvWkOrderVO);
                
                instanceVO.setInstId(rs.getString("inst_id"));
                instanceVO.setWorkOrderId(rs.getString("wk_order_id"));
                instanceVO.setDisSeq(rs.getString("dis_seq"));
                instanceVO.setProdInstId(rs.getString("prod_inst_id"));
                instanceVO.setSrvId(rs.getString("srv_id"));
                instanceVO.setRouteId(rs.getString("route_id"));
                instanceVO.setRouteType(rs.getString("route_type"));
                instanceVO.setIsPrimary(rs.getString("is_primary"));
                instanceVO.setOrderSeq(rs.getString("order_seq"));
                instanceVO.setOrderLayer(rs.getString("order_layer"));
                instanceVO.setOprStateId(rs.getString("inst_state"));
                instanceVO.setStrategyId(rs.getString("strategy_id"));
                instanceVO.setActType(rs.getString("act_type"));
                
                srvWkOrderVO.setWkOrderId(rs.getString("wk_order_id"));
                srvWkOrderVO.setOrderId(rs.getString("order_id"));
                srvWkOrderVO.setWkOrderCode(rs.getString("wk_order_code"));
                // The work order's sub-sequence and the order's sequence are both taken from the
                // instance's dis_seq.
                srvWkOrderVO.setSubSequence(rs.getString("dis_seq"));
                srvWkOrderVO.setSrvMode(rs.getString("srv_mode"));
                srvWkOrderVO.setSrvGroupCode(rs.getString("srv_group_code"));
                srvWkOrderVO.setSrvId(rs.getString("srv_id"));
                srvWkOrderVO.setStrategyId(rs.getString("strategy_id"));
                srvWkOrderVO.setActType(rs.getString("act_type"));
                srvWkOrderVO.setWkOrderType(rs.getString("wk_order_type"));
                srvWkOrderVO.setOprStateId(rs.getString("wk_state"));
                srvWkOrderVO.setReserveTime(rs.getString("reserve_time"));
                srvWkOrderVO.setApplyTime(rs.getString("apply_time"));
                srvWkOrderVO.setStaffId(rs.getString("staff_id"));
                srvWkOrderVO.setProcessTime(rs.getString("process_time"));
                srvWkOrderVO.setErrorMsg(rs.getString("error_msg"));
                
                srvOrderVO.setOrderId(rs.getString("order_id"));
                srvOrderVO.setOrderCode(rs.getString("order_code"));
                srvOrderVO.setProdId(rs.getString("prod_id"));
                srvOrderVO.setProdName(rs.getString("prod_name"));
                srvOrderVO.setCustName(rs.getString("cust_name"));
                srvOrderVO.setCustUserId(rs.getString("cust_user_id"));
                srvOrderVO.setZCustUserId(rs.getString("z_cust_user_id"));
                srvOrderVO.setCustId(rs.getString("cust_id"));
                srvOrderVO.setZCustId(rs.getString("z_cust_id"));
                srvOrderVO.setSequence(rs.getString("dis_seq"));
                srvOrderVO.setOrderType(rs.getString("order_type"));
                srvOrderVO.setOprStateId(rs.getString("order_state"));
                srvOrderVO.setApplyTime(rs.getString("order_apply_time"));
                
                //3.1.设置订单相关业务要素
                BizParam[] orderParams = getOrderParams(conn, ps, rs, srvOrderVO.getOrderId());
                srvOrderVO.setBizParams(orderParams);
                // All columns are read from rs before these helper calls. Each helper prepares its
                // own statement on the same connection. getWkOrderParams returns this service's
                // parameters plus those shared by the whole work order.
                BizParam[] srvParams = getWkOrderParams(conn, ps, rs, srvWkOrderVO.getWkOrderId(), srvWkOrderVO.getSrvId());
                srvWkOrderVO.setBizParams(srvParams);
                
                //3.2.设置客户信息
                if (srvOrderVO.getCustId() != null && srvOrderVO.getCustId().compareTo("") != 0)
                {
                    // Customers are loaded only for non-empty ids. A missing customer row still
                    // yields a PubCustVO, with custId unset.
                    PubCustVO custVO = getPubCust(conn, ps, rs, srvOrderVO.getCustId());
                    pageInitVO.setCust(custVO);
                }
                if (srvOrderVO.getZCustId() != null && srvOrderVO.getZCustId().compareTo("") != 0)
                {
                    PubCustVO zcustVO = getPubCust(conn, ps, rs, srvOrderVO.getZCustId());
                    pageInitVO.setZCust(zcustVO);
                }
            }
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (Exception e)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
        
        return pageInitVO;
    }

    /**
     * 获取订单的业务要素
     * @param conn
     * @param ps
     * @param rs
     * @param orderId
     * @return 业务要素
     */
    private BizParam[] getOrderParams(Connection conn, 
                                      PreparedStatement ps, 
                                      ResultSet rs, 
                                      String orderId)
    {
        // Returns the live parameters of an order as BizParam objects, or null instead of an empty
        // array when there are none. The ps and rs arguments are local slots only; assigning them
        // here leaves the caller's variables untouched.
        StringBuffer sb = new StringBuffer();
        BizParam[] bps = null;
        try
        {
            ArrayList list = new ArrayList();
            sb.append("select a.param_desc, a.param_code, a.param_value ");
            sb.append("from srv_order_detail a where a.order_id = ? ");
            sb.append("and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,orderId);
            rs = ps.executeQuery();
            
            while (rs.next())
            {
                BizParam bp = new BizParam();
                bp.setParamCode(rs.getString("param_code"));
                bp.setParamDesc(rs.getString("param_desc"));
                bp.setValue(rs.getString("param_value"));
                list.add(bp);
            }
            if (!list.isEmpty())
            {
                bps = (BizParam[])list.toArray(new BizParam[0]);
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
        
        return bps;
    }
    
    /**
     * 获取工单的业务要素
     * @param conn
     * @param ps
     * @param rs
     * @param wkOrderId
     * @param srvId
     * @return 业务要素
     */
    private BizParam[] getWkOrderParams(Connection conn, 
                                        PreparedStatement ps, 
                                        ResultSet rs, 
                                        String wkOrderId, 
                                        String srvId)
    {
        // Returns a work order's live parameters for the given service, followed by those stored
        // with no service. UNION ALL keeps duplicates. Returns null when both parts are empty. The
        // work order id is bound twice, once for each half.
        StringBuffer sb = new StringBuffer();
        BizParam[] bps = null;
        try
        {
            ArrayList list = new ArrayList();
            sb.append("select a.param_desc, a.param_code, a.param_value ");
            sb.append("from srv_wk_order_detail a ");
            sb.append("where a.wk_order_id = ? ");
            sb.append("and a.srv_id = ? ");
            sb.append("and a.delete_state = '0' ");
            sb.append("union all ");
            sb.append("select a.param_desc, a.param_code, a.param_value ");
            sb.append("from srv_wk_order_detail a ");
            sb.append("where a.wk_order_id = ? ");
            sb.append("and a.srv_id is null ");
            sb.append("and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,wkOrderId);
            ps.setString(2,srvId);
            ps.setString(3,wkOrderId);
            rs = ps.executeQuery();
            
            while (rs.next())
            {
                BizParam bp = new BizParam();
                bp.setParamCode(rs.getString("param_code"));
                bp.setParamDesc(rs.getString("param_desc"));
                bp.setValue(rs.getString("param_value"));
                list.add(bp);
            }
            if (!list.isEmpty())
            {
                bps = (BizParam[])list.toArray(new BizParam[0]);
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
        
        return bps;
    }
    
    /**
     * 获取客户信息
     * @param conn
     * @param ps
     * @param rs
     * @param custId
     * @return 客户信息
     */
    private PubCustVO getPubCust(Connection conn, 
                                 PreparedStatement ps, 
                                 ResultSet rs, 
                                 String custId)
    {
        // Loads one live customer into a new PubCustVO. The result is never null: when no row
        // matches, the object comes back empty with custId unset.
        StringBuffer sb = new StringBuffer();
        PubCustVO cust = new PubCustVO();
        
        try
        {
            sb.append("select a.cust_name, a.cust_type_id, a.spell, a.link_man, a.link_tele, ");
            sb.append("a.ct_type, a.ct_no, a.station_id, a.email, a.address, a.zip, a.grade,  ");
            sb.append("a.status, a.bank, a.user_name, a.accounts, a.notes, a.region_id, a.cust_grade, ");
            sb.append("a.svr_level, a.consume_level, a.cust_type, a.parent_id, a.cust_code, a.linkman_sex, ");
            sb.append("a.office_phone, a.home_phone, a.mobile_phone, a.fax, a.main_comm, a.comments, ");
            sb.append("a.link_zipcode, a.link_mail_addr, a.link_email ");
            sb.append("from pub_cust a where a.cust_id = ? and a.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,custId);
            rs = ps.executeQuery();
            
            if (rs.next())
            {
                cust.setCustId(custId);
                cust.setCustCode(rs.getString("cust_code"));
                cust.setCustName(rs.getString("cust_name"));
                cust.setSpell(rs.getString("spell"));
                cust.setLinkMan(rs.getString("link_man"));
                cust.setLinkTele(rs.getString("link_tele"));
                cust.setCtType(rs.getString("ct_type"));
                cust.setCtNo(rs.getString("ct_no"));
                cust.setStationId(rs.getString("station_id"));
                cust.setCustType(rs.getString("cust_type"));
                cust.setEMail(rs.getString("email"));
                cust.setAddress(rs.getString("address"));
                cust.setZip(rs.getString("zip"));
                cust.setGrade(rs.getString("grade"));
                cust.setStatus(rs.getString("status"));
                cust.setBank(rs.getString("bank"));
                cust.setUserName(rs.getString("user_name"));
                cust.setAccounts(rs.getString("accounts"));
                cust.setNotes(rs.getString("notes"));
                cust.setRegionId(rs.getString("region_id"));
                cust.setCustGrade(rs.getString("cust_grade"));
                cust.setParentId(rs.getString("parent_id"));
                //取新字段
                cust.setLinkManSex(rs.getString("linkman_sex"));
                cust.setOfficePhone(rs.getString("office_phone"));
                cust.setHomePhone(rs.getString("home_phone"));
                cust.setMobilePhone(rs.getString("mobile_phone"));
                cust.setFax(rs.getString("fax"));
                cust.setMainComm(rs.getString("main_comm"));
                cust.setComments(rs.getString("comments"));
                cust.setLinkZipCode(rs.getString("link_zipcode"));
                cust.setLinkMailAddr(rs.getString("link_mail_addr"));
                cust.setLinkMail(rs.getString("link_email"));
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
        
        return cust;
    }
    
    /**
     * 将工单编码写到实例表上
     * @param instList
     * @param wkOrderIdList
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void writeWkOrderIdToInst(String[] instList, String[] wkOrderIdList, ReturnInfoVO returnInfo)
    {
        // Writes work order ids onto instances pairwise: instList[i] gets wkOrderIdList[i] and
        // that work order's act_type. All act types are read first, one query per work order, with
        // '' when a work order is not found; then every instance is updated. instList must not be
        // longer than wkOrderIdList. Errors other than DAOException are rethrown as DAOException
        // instead of being put into returnInfo.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        StringBuffer sb = new StringBuffer();
        try
        {
            conn = createConnection();
            sb.append("select a.act_type from srv_wk_order a  ");
            sb.append("where a.wk_order_id = ? and a.delete_state = '0' ");
            String actType = "";
            
            ArrayList actTypeList = new ArrayList();
            // One prepared statement serves every lookup; only its parameter changes between runs.
            ps = conn.prepareStatement(sb.toString());
            for (int i = 0; i < wkOrderIdList.length; i++)
            {
                ps.setString(1,wkOrderIdList[i]);
                rs = ps.executeQuery();
                actType = "";
                if (rs.next())
                {
                    actType = rs.getString("act_type");
                }
                actTypeList.add(actType);
            }
            
            sb.setLength(0);
            sb.append("update srv_instance a set a.wk_order_id = ?, a.act_type = ? ");
            sb.append("where a.inst_id = ? and a.delete_state = '0' ");
            ps = conn.prepareStatement(sb.toString());
            for (int i = 0; i < instList.length; i++)
            {
                actType = (String)actTypeList.get(i);
                ps.setString(1,wkOrderIdList[i]);
                ps.setString(2,actType);
                ps.setString(3,instList[i]);
                ps.executeUpdate();
            }
        }
        catch (DAOException daoe)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
    }

    /**
     * 根据资源的id和type, 查DB拼老路由的实例数据
     * @param resId
     * @param resTypeId
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     * @return 成功时返回资源编码,失败时返回空串
     */
    public String createOldInstance(String resId, String resTypeId,ReturnInfoVO returnInfo)
    {
        // Creates archive-style rows for an existing resource, using resId as dispatch sequence
        // and product instance id and '0000' as work order. If pub_opr_route shows the resource
        // belongs to an operation, one row is created per route entry of that operation, in serial
        // order. Otherwise a single row is created, routed to the resource itself. Returns resId
        // on success and '' after any failure.
        VOSrvInstance inst = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection queryConn = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        
        try
        {
            conn = createConnection();
            //1.获取查询用连接
            queryConn = createConnection();
            
            // Route rows are read on queryConn, while every insert goes through conn.
            StringBuffer sb = new StringBuffer();
            //1.1.拼档案表路由获取资源关联业务电路的SQL语句
            sb.append("select a.opr_id from pub_opr_route a ");
            sb.append("where a.res_id = ? ");
            sb.append("and a.res_type_id = ? ");
            sb.append("and a.delete_state = '0' ");
            ps1 = queryConn.prepareStatement(sb.toString());
            
            ps1.setString(1,resId);
            ps1.setString(2,resTypeId);
            rs1 = ps1.executeQuery();
            String disSeq = "";
            // Only the first route row for the resource is used to find its operation.
            if (rs1.next())
            {
                disSeq = rs1.getString("opr_id");
            }
            if (disSeq.compareTo("") != 0)
            {
                //1.2.1.二级资源拼组装业务电路服务实例信息
                sb.setLength(0);
                sb.append("select a.res_id, a.res_type_id, a.serial_no, a.layer ");
                sb.append("from pub_opr_route a where a.opr_id = ? ");
                sb.append("and a.delete_state = '0' order by a.serial_no ");
                ps1 = queryConn.prepareStatement(sb.toString());
                ps1.setString(1,disSeq);
                rs1 = ps1.executeQuery();
                while (rs1.next())
                {
                    inst = new VOSrvInstance();
                    String srvId = "";
                    
                    //1.2.1.3.组装业务电路的服务编码
                    srvId = this.getSrvIdByResTypeId(conn,ps,rs,resTypeId);
                    // The service id is derived from the resTypeId argument for every route entry,
                    // not from the entry's own resource type.
                    if (srvId == null || srvId.compareTo("") == 0)
                    {
                        throw new DAOException("根据资源类型没有查到对应的原子服务 resTypeId="+resTypeId);
                    }
                    
                    //1.2.1.4.拼对象
                    inst.setDisSeq(resId);
                    inst.setSrvId(srvId);
                    inst.setRouteId(rs1.getString("res_id"));
                    inst.setRouteType(rs1.getString("res_type_id"));
                    String orderSeq = rs1.getString("serial_no");
                    // A missing serial number or layer defaults to '0'.
                    if (orderSeq == null || orderSeq.compareTo("") == 0)
                    {
                        orderSeq = "0";
                    }
                    inst.setOrderSeq(orderSeq);
                    String orderLayer = rs1.getString("layer");
                    if (orderLayer == null || orderLayer.compareTo("") == 0)
                    {
                        orderLayer = "0";
                    }
                    inst.setOrderLayer(orderLayer);
                    inst.setProdInstId(resId);
                    inst.setWorkOrderId("0000");
                    
                    //1.2.1.5.老实例也需要生成
                    createOldInstanceSub(conn, ps, rs, inst);
                }
            }
            else
            {
                //2.一级电路资源拼组装业务电路服务实例信息
                //2.1.根据资源组装业务电路的服务编码
                inst = new VOSrvInstance();
                String srvId = this.getSrvIdByResTypeId(conn, ps, rs, resTypeId);
                if (srvId == null || srvId.compareTo("") == 0)
                {
                    throw new DAOException("根据资源类型没有查到对应的原子服务 resTypeId="+resTypeId);
                }
                //2.拼对象
                inst.setDisSeq(resId);
                inst.setSrvId(srvId);
                inst.setRouteId(resId);
                inst.setRouteType(resTypeId);
                inst.setOrderSeq("0");
                inst.setOrderLayer("0");
                inst.setProdInstId(resId);
                inst.setWorkOrderId("0000");
                
                //2.1.老实例也需要生成
                createOldInstanceSub(conn, ps, rs, inst);
            }
            return resId;
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
            this.cleanUp(queryConn,null,ps1,rs1);
        }
        
        return "";
    }
    
    /**
     * 创建一条老路由数据
	 * @param conn
	 * @param ps
	 * @param rs
	 * @param inst
     */
    private void createOldInstanceSub(Connection conn, 
                                        PreparedStatement ps, 
                                        ResultSet rs, 
                                        VOSrvInstance inst)
    {
        // Inserts one archive row in state 170003 with action 101 and no old instance, strategy or
        // primary flag, then writes the new instance id onto the resource through
        // writeInstIdToRes. A route type that writeInstIdToRes does not map therefore fails this
        // step after the insert has already run.
        String instId = "";
        
        try
        {
            //1.新建路由实例信息
            StringBuffer sb = new StringBuffer();
            sb.append("insert into srv_instance ");
            sb.append("(inst_id,dis_seq,srv_id,route_id,route_type, ");
            sb.append("route_content,order_seq,order_layer,old_inst_id, ");
            sb.append("opr_state_id,prod_inst_id,strategy_id,wk_order_id,is_primary,act_type) ");
            sb.append("values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,?,?,?,?) ");
            instId = getSEQ("SEQ_SRV_INSTANCE_INST_ID");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,instId);
            ps.setString(2,inst.getDisSeq());
            ps.setString(3,inst.getSrvId());
            
            //1.2.路由编码及类型
            ps.setString(4,inst.getRouteId());
            ps.setString(5,inst.getRouteType());
            ps.setString(6,inst.getOrderSeq());
            ps.setString(7,inst.getOrderLayer());
            
            //1.3.不要老的服务实例编码了
            ps.setString(8,"");
            ps.setString(9,"170003");
            ps.setString(10,inst.getProdInstId());
            ps.setString(11,"");
            ps.setString(12,inst.getWorkOrderId());
            ps.setString(13,"");
            ps.setString(14,"101");
            ps.executeUpdate();
            
            //1.4.将实例编码写到资源表
            this.writeInstIdToRes(conn,ps,inst.getRouteId(),inst.getRouteType(),instId);
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }

    /**
     * 根据资源取得对应的原子服务编码
     * @param conn
     * @param ps
     * @param rs
     * @param resTypeId
     */
    private String getSrvIdByResTypeId(Connection conn, 
                                       PreparedStatement ps, 
                                       ResultSet rs, 
                                       String resTypeId)
    {
        // Returns the id of a live atomic service for the resource type, excluding services 8001,
        // 9001, 8000, 9000 and 7000, or '' when there is none. With several candidates the first
        // row returned is used; no ORDER BY decides which one that is.
        String srvId = "";
        StringBuffer sb = new StringBuffer();
        
        try
        {
            //1.2.1.1执行SQL语句如srv_atom表
            sb.append("select c.srv_id from srv_atom c ");
            sb.append("where c.res_type_id = ? ");
            sb.append("and c.delete_state = '0' ");
            //过滤掉以下子服务
            sb.append("and c.srv_id not in ('8001','9001','8000','9000','7000') ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,resTypeId);
            rs = ps.executeQuery();
            if (rs.next())
            {
            	srvId = rs.getString("srv_id");
            	
            }
        }
        catch (SQLException ougai)
        {
            ougai.printStackTrace();
            throw new DAOException(ougai.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DAOException(ex.getMessage());
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
        
        return srvId;
    }
    
    /**
     * 根据资源取得对应的原子服务编码
     * @param resTypeId
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String getSrvIdByResTypeId(String resTypeId,ReturnInfoVO returnInfo)
    {
        // Wraps the private lookup in a connection of its own. Any failure gives '' and marks
        // returnInfo.
        String srvId = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //1.创建连接
            conn = createConnection();
            
            //2.执行SQL查询算法
            srvId = this.getSrvIdByResTypeId(conn, ps, rs, resTypeId);
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
        }
        
        return srvId;
    }

    /**
     * 产品实例在实例表中无记录时，根据电路编码查本地资源表创建老路由实例
     * @param param 系统参数
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public String createOriginalInstance(SysParam param,ReturnInfoVO returnInfo)
    {
        // When the product has no live instance rows yet, rebuilds them from the local circuit
        // tables, using param's resName as the circuit number. If route entries exist for circuits
        // with that number, it creates one row per entry, plus a row for the operation of the last
        // entry read and a service 10000 row. If none exist, it creates one row per matching
        // circuit plus a service 10000 placeholder. Every path returns ''; failures are reported
        // only through returnInfo.
        String wkOrderId = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        
        try
        {
            //1.创建连接
            conn = createConnection();
            
            //2.若实例表无记录，则查本地的一二级资源表创建新实例
            StringBuffer sb = new StringBuffer();
            
            sb.append("select 1 from srv_instance a ");
            sb.append("where a.prod_inst_id = ? ");
            sb.append("and a.delete_state='0' ");
            ps1 = conn.prepareStatement(sb.toString());
            
            ps1.setString(1,param.getProdId());
            System.out.println(sb);
            System.out.println(param.getProdId());
            rs1 = ps1.executeQuery();
            // Any live row for the product id stops the method before anything is written.
            if (!rs1.next())
            {
                this.cleanUp(null, null, ps1, rs1);
            }
            else
            {
                return "";
            }
            
            sb.setLength(0);
            //在二级资源中查相关的SQL语句
            sb.append("select a.opr_id,a.res_id,a.res_type_id,a.serial_no,a.layer from pub_opr_route a ");
            // circuit_no is matched in both circuit tables, so the number is bound twice.
            sb.append("where a.res_id in ");
            sb.append("(select circuit_id from trs_circuit ");
            sb.append("where circuit_no =? and delete_state='0') ");
            sb.append("union all ");
            sb.append("select c.opr_id,c.res_id,c.res_type_id,c.serial_no,c.layer from pub_opr_route c ");
            sb.append("where c.res_id in ");
            sb.append("(select circuit_id from pub_log_circuit  ");
            sb.append("where circuit_no =? and delete_state='0') ");
            
            System.out.println(sb);
            System.out.println(param.getResName());
            ps1 = conn.prepareStatement(sb.toString());
            //1.2.以电路编码作为资源编码
            ps1.setString(1,param.getResName());
            ps1.setString(2,param.getResName());
            rs1 = ps1.executeQuery();

            String disSeq = "";
            String resType="";
            String resId="";
            while (rs1.next())
            {
                // disSeq ends up holding the opr_id of the last route row read; only that
                // operation gets the rows created after the loop.
                disSeq = rs1.getString("opr_id");
                //1.2.1.新建路由信息
            	VOSrvInstance inst1 = new VOSrvInstance();
            	resType=rs1.getString("res_type_id");
            	resId=rs1.getString("res_id");
                //1.2.1.3.组装业务电路的服务编码
                String srvId = this.getSrvIdByResTypeId(conn, ps, rs, resType);
                if (srvId == null || srvId.compareTo("") == 0)
                {
                    throw new DAOException("根据资源类型没有查到对应的原子服务 resTypeId="+resType);
                }
                
                //1.2.1.4.拼对象
                inst1.setDisSeq(resId);
                // Each entry's own resource id serves as both dispatch sequence and route, while
                // the product id becomes prod_inst_id.
                inst1.setSrvId(srvId);
                inst1.setRouteId(resId);
                inst1.setRouteType(resType);
                String orderSeq = rs1.getString("serial_no");
                if (orderSeq == null || orderSeq.compareTo("") == 0)
                {
                    orderSeq = "0";
                }
                inst1.setOrderSeq(orderSeq);
                String orderLayer = rs1.getString("layer");
                if (orderLayer == null || orderLayer.compareTo("") == 0)
                {
                    orderLayer = "0";
                }
                inst1.setOrderLayer(orderLayer);
                inst1.setProdInstId(param.getProdId());
                inst1.setWorkOrderId("0000");
                
                //1.2.1.5.老实例写数据
                this.createOldInstanceSub(conn, ps, rs, inst1);
                inst1 = null;
            }
            this.cleanUp(null, null, ps1, rs1);
            
            if (disSeq.compareTo("") != 0)
            {
                // The resource type is taken from characters 4 to 7 of the operation id; for
                // example, an id 'ABCD2446XYZ' gives '2446'. Ids shorter than eight characters
                // throw and end in the generic catch.
                String resType1="";
            	//1.2.二级电路资源拼组装业务电路服务实例信息
                resType1=disSeq.substring(4, 8);
                	
                VOSrvInstance inst = new VOSrvInstance();
                //1.2.1.3.组装业务电路的服务编码
                String srvId = this.getSrvIdByResTypeId(conn, ps, rs, resType1);
                if (srvId == null || srvId.compareTo("") == 0)
                {
                    throw new DAOException("根据资源类型没有查到对应的原子服务 resTypeId="+resType1);
                }
                
                //1.2拼对象
                inst.setDisSeq(disSeq);
                inst.setSrvId(srvId);
                inst.setRouteId(disSeq);
                inst.setRouteType(resType1);
                inst.setOrderSeq("0");
                inst.setOrderLayer("0");
                inst.setProdInstId(param.getProdId());
                inst.setWorkOrderId("0000");
                
                //1.2.1.老实例写数据
                this.createOldInstanceSub(conn, ps, rs, inst);
                
                //1.3.建服务10000的实例,沿用上面的次序和层级
                inst.setDisSeq(disSeq);
                // The service 10000 row reuses inst, so it keeps order sequence and layer '0' from
                // the row just written.
                inst.setSrvId("10000");
                inst.setRouteId(disSeq);
                inst.setRouteType(resType1);
                inst.setProdInstId(param.getProdId());
                inst.setWorkOrderId("0000");
                
                //1.3.1.老实例写数据
                this.createOldInstanceSub(conn, ps, rs, inst);
                inst = null;
            }
            else
            {
                String resType2 ="";
            	sb.setLength(0);
                //在电路表中查相关的SQL语句
                sb.append("select circuit_id from trs_circuit ");
                sb.append("where circuit_no =? and delete_state='0' ");
                sb.append("union all ");
                sb.append("select circuit_id from pub_log_circuit  ");
                sb.append("where circuit_no =? and delete_state='0' ");

                System.out.println(sb);
                System.out.println(param.getResName());
                
                ps1 = conn.prepareStatement(sb.toString());
                //1.以电路编码作为资源编码
                ps1.setString(1,param.getResName());
                ps1.setString(2,param.getResName());
                rs1 = ps1.executeQuery();
                while (rs1.next())
                {
                   	//1.1.拼实例信息
                   	VOSrvInstance inst = new VOSrvInstance();
                    //1.2.1.3.组装电路的服务编码
                    String srvId = "";
                    
                    String instId=rs1.getString("circuit_id");
                    
                    // Circuit ids are typed the same way, from characters 4 to 7.
                    resType2=instId.substring(4, 8);
                   	srvId = this.getSrvIdByResTypeId(conn, ps, rs, resType2);
                    if (srvId == null || srvId.compareTo("") == 0)
                    {
                        throw new DAOException("根据资源类型没有查到对应的原子服务 resTypeId="+resType2);
                    }
                    
                    //1.2.1.4.拼对象
                    inst.setDisSeq(instId);
                    inst.setSrvId(srvId);
                    inst.setRouteId(instId);
                    inst.setRouteType(resType2);
                    inst.setOrderSeq("0");
                    inst.setOrderLayer("0");
                    inst.setProdInstId(param.getProdId());
                    inst.setWorkOrderId("0000");
                    
                    //1.2.1.5.老实例写数据
                    this.createOldInstanceSub(conn, ps, rs, inst);
                    inst = null;
                }
                
                //1.4.建服务10000的实例
                VOSrvInstance inst = new VOSrvInstance();
                // The closing service 10000 row uses '0000' as dispatch sequence and route, with
                // route type 2804. createOldInstanceSub therefore also runs its pub_log_circuit
                // update for that route id.
                inst.setDisSeq("0000");
                inst.setSrvId("10000");
                inst.setRouteId("0000");
                inst.setRouteType("2804");
                inst.setOrderSeq("0");
                inst.setOrderLayer("0");
                inst.setProdInstId(param.getProdId());
                inst.setWorkOrderId("0000");
                
                //1.2.1.老实例写数据
                this.createOldInstanceSub(conn, ps, rs, inst);
                inst = null;
            }
            
            this.cleanUp(null, null, ps1, rs1);
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, ps, rs);
            this.cleanUp(null, null, ps1, rs1);
        }
        
        return wkOrderId;
    }

    /**
     * 清空实例表
     * @param conn
     * @param ps
     * @param instId
     * @param returnInfo
     */
    public void clearInstance(Connection conn, 
                              PreparedStatement ps, 
                              String instId, 
                              ReturnInfoVO returnInfo)
    {
        // Clears the route of one live instance on the caller's connection: an empty BLOB, with
        // route_id and route_type set to '' (NULL in Oracle). It commits nothing and cleans up
        // only the statement it prepared; errors go into returnInfo.
        try
        {
            StringBuffer sb = new StringBuffer();
            //清空服务实例表老路由
            sb.append("update srv_instance a set a.route_content = EMPTY_BLOB(), a.route_id = '', a.route_type='' ");
            sb.append("where a.inst_id = ? and a.delete_state = '0' ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, instId);
            ps.executeUpdate();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();

        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(null,null,ps,null);
        }
    }
    
    /**
     * 生成历程管理记录
     * @param conn
     * @param ps
     * @param rs
     * @param disSeq
     * @param instId
     * @param linkId
     * @param linkType
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void writeSrvInstance(Connection conn, 
                                 PreparedStatement ps, 
                                 ResultSet rs, 
                                 String disSeq, 
                                 String instId, 
                                 String linkId, 
                                 String linkType,
                                 ReturnInfoVO returnInfo)
    {
        // Rebuilds one instance's route from RIM link data on the caller's connection. It fetches
        // the link by id, turns it into XML, clears and rewrites the BLOB, and sets route_id to
        // linkId, route_type to linkType and the state to 170002. An empty XML result is an error
        // carrying the message for RIM_0143. It commits nothing and never passes the connection to
        // cleanUp, leaving both to the caller.
        Connection oracleConn = null;
        Connection tempConnection = null;
        
        try
        {
            AssignPubDAO assignPubDaoRim = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            StringBuffer sb3 = new StringBuffer();
            
            //1.1清空专线内容
            sb1.append("update srv_instance a set a.route_content = EMPTY_BLOB() ");
            sb1.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            //3.使用路由ID进行索引用
            sb2.append("update srv_instance a set a.route_id = ?, a.route_type = ?, a.opr_state_id = '170002' ");
            sb2.append("where a.inst_id = ? and a.delete_state = '0' ");
            
            sb3.append("select a.route_content from srv_instance a ");
            sb3.append("where a.inst_id = ? and a.delete_state = '0' for update");
            
            //根据link_id获得RIM端的数据
            VOqryResAssignRela linkValue = assignPubDaoRim.qryResInfoByLinkId(conn, ps, rs, linkId,returnInfo);
            if (returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            //拼写XML串
            SrvBizApp srvBizApp = new SrvBizApp();
            VOqryResAssignRela[] qryRim = new VOqryResAssignRela[1];
            qryRim[0] = linkValue;
            String result = srvBizApp.parseRIMObjToXML(qryRim,disSeq, returnInfo);
            if (returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            //取写BLOB用的连接
            if (System.getProperty("java.home").indexOf("WebSphere") == -1)
            {
                // This check does not lower-case java.home, so only the exact spelling 'WebSphere'
                // selects the plain connection.
                oracleConn = conn.unwrap(Connection.class);
                tempConnection = oracleConn;
            }
            else
            {
                tempConnection = conn;
            }
            
            if (result != null && result.compareTo("") != 0)
            {
                //2.先清空占位信息
                ps = tempConnection.prepareStatement(sb1.toString());
                ps.setString(1,instId);
                ps.executeUpdate();
                
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
                
                //3.更新占位信息
                ps = tempConnection.prepareStatement(sb3.toString());
                ps.setString(1,instId);
                rs = ps.executeQuery();
                
                if(rs.next())
                {
                    Blob blob = rs.getBlob("route_content");
                    OutputStream os = blob.setBinaryStream(1);
                    os.write(result.getBytes("GB2312"));
                    os.flush();
                }
                
                //4.更新路由类型和路由编码
                ps = tempConnection.prepareStatement(sb2.toString());
                ps.setString(1,linkId);
                ps.setString(2,linkType);
                ps.setString(3,instId);
                ps.executeUpdate();
            }
            else
            {
                throw new DAOException(this.getRimErrorDesc("RIM_0143"));
            }
        }
        catch(DAOException ougai1)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(null,null,ps,rs);
        }
    }

    /**
     * 手工修改子业务编码
     * @param inst 服务实例对象
     * @param returnInfo 返回对象，包含错误状态和错误描述 
     */
    public void modSrvStategy(VOSrvInstance inst, ReturnInfoVO returnInfo)
    {
        // Switches a dispatch sequence to another strategy in one transaction. This is allowed
        // only while none of its live rows has a route. It deletes the sequence's instance rows,
        // records the new strategy on the order's work order, and regenerates the rows for the new
        // strategy group through createInstanceAdd. Any failure rolls back the whole change.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            //事务
            conn = createConnection();
            boolean isAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            //更新老的实例;
            //1.1.如果该订单已经有路由存在，则不能修改
            StringBuffer sb = new StringBuffer();
            sb.append("select count(*) count from srv_instance a  ");
            sb.append("where a.dis_seq = ? ");
            sb.append("and a.delete_state = '0' and a.route_id is not null ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            rs = ps.executeQuery();
            int count = 0;
            if(rs.next())
            {
                count = rs.getInt("count");
            }
            if (count > 0)
            {
                //属于非法操作则提示用户
                throw new DAOException("已经有做过配置，无法更换策略");
            }
            sb.setLength(0);
            
            //1.2.删除实例信息
            sb.append("delete srv_instance a where a.dis_seq = ? ");
            // This is a physical delete with no delete_state filter, so soft-deleted rows of the
            // sequence are removed too. It also guarantees that createInstanceAdd's existing-rows
            // check below finds nothing.
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            ps.executeUpdate();
            sb.setLength(0);
            
            //1.3.查询工单编码
            sb.append("select b.wk_order_id from srv_order a, srv_wk_order b ");
            sb.append("where a.sequence = ? and a.delete_state = '0' ");
            sb.append("and a.order_id = b.order_id ");
            sb.append("and b.delete_state = '0' ");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getDisSeq());
            rs = ps.executeQuery();
            // Only the first work order of the order found by sequence is used. When none is
            // found, any work order id already set on inst is kept and used.
            if (rs.next())
            {
                inst.setWorkOrderId(rs.getString("wk_order_id"));
            }
            if (inst.getWorkOrderId() == null || inst.getWorkOrderId().compareTo("") == 0)
            {
                //属于非法操作则提示用户
                throw new DAOException("查询工单信息出错");
            }
            sb.setLength(0);
            
            //1.4.更新工单表子业务编码
            sb.append("update srv_wk_order a set a.strategy_id = ? where a.wk_order_id = ? ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,inst.getStrategyId());
            ps.setString(2,inst.getWorkOrderId());
            ps.executeUpdate();
            // Kind '1' makes createInstanceAdd treat inst as a group. It then needs inst's group
            // id and inserts one row per atomic service of the new strategy, inside this
            // transaction.
            sb.setLength(0);
            
            //2.再次生成新的实例
            this.createInstanceAdd(conn, ps, rs, inst, "1");
            
            // 5. 提交
            conn.commit();
            conn.setAutoCommit(isAutoCommit);
        }
        catch(DAOException ougai1)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ex)
                {
                    ex.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai1.getMessage());
            ougai1.printStackTrace();
        }
        catch (SQLException ougai)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai1)
                {
                    ougai1.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ougai.getMessage());
            ougai.printStackTrace();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException ougai)
                {
                    ougai.printStackTrace();
                }
            }
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            cleanUp(conn,null,ps,rs);
        }
    }

    /**
     * @param disSeq 调度编码
     * @param wkOrderCode 工单编码
     * @param srvId 原子服务编码
     * @param returnInfo
     * @return instId实例编码
     */
    public String qryInstByWkOrder(String disSeq, 
                                   String wkOrderCode,
                                   String srvId,
                                   ReturnInfoVO returnInfo)
    {
        // Returns the instance for a dispatch sequence and service that belongs to the given work
        // order code. If none is linked yet, it takes the first live instance for that pair and
        // writes the work order id onto it. It fails when the work order code, or any instance for
        // the pair, is unknown. A failure returns '' and marks returnInfo with the error function
        // name.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String wkOrderId="";
        String instId = "";
        
        try
        {
            //1.取得连接
            conn = createConnection();
            
            //2.查询工单相关信息
            StringBuffer sb = new StringBuffer();
            sb.append(" SELECT a.wk_order_id ");
            sb.append(" FROM srv_wk_order a ");
            sb.append(" WHERE a.wk_order_code = ? ");
            sb.append("  AND a.delete_state = '0'");
            
            //3.查询实例相关信息
            StringBuffer sb1 = new StringBuffer();
            sb1.append(" SELECT b.inst_id ");
            sb1.append(" FROM srv_wk_order a,srv_instance b ");
            sb1.append(" WHERE a.delete_state = '0'");
            sb1.append("  AND a.wk_order_code = ? ");
            sb1.append("  AND a.wk_order_id = b.wk_order_id");
            sb1.append("  AND b.delete_state = '0' ");
            sb1.append("  AND b.dis_seq=? ");
            sb1.append("  AND b.srv_id=? ");
            
            //3.查询实例相关信息
            StringBuffer sb2 = new StringBuffer();
            sb2.append(" SELECT a.inst_id ");
            sb2.append(" FROM srv_instance a ");
            sb2.append(" WHERE a.dis_seq = ? ");
            sb2.append("  AND a.delete_state = '0'");
            sb2.append("  AND a.srv_id=? ");
            
            //4.更新实例相关信息
            StringBuffer sb3 = new StringBuffer();
            sb3.append(" update srv_instance a ");
            sb3.append(" set a.wk_order_id = ? ");
            sb3.append(" WHERE a.inst_id = ? ");
            sb3.append("  AND a.delete_state = '0'");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1,wkOrderCode);
            rs = ps.executeQuery();
            if(rs.next())
            {
                wkOrderId = rs.getString("wk_order_id");
            }
            else 
            {
            	throw new Exception("Fail to get wk_order_id!");
            }
            this.cleanUp(null, null, ps, rs);
            
            ps = conn.prepareStatement(sb1.toString());
            ps.setString(1,wkOrderCode);
            ps.setString(2,disSeq);
            ps.setString(3,srvId);
            rs = ps.executeQuery();
            // A linked instance is returned as it is; the update below runs only for an instance
            // that was not yet linked.
            if (rs.next())
            {
                instId = rs.getString("inst_id");
            }
            else
            {
                this.cleanUp(null, null, ps, rs);
                ps = conn.prepareStatement(sb2.toString());
                ps.setString(1,disSeq);
                ps.setString(2,srvId);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    instId = rs.getString("inst_id");
                }
                else
                {
                	throw new Exception("Fail to get inst_id!");
                }
                this.cleanUp(null, null, ps, rs);
                //更新实例中wkOrderId
                ps = conn.prepareStatement(sb3.toString());
                ps.setString(1,wkOrderId);
                ps.setString(2,instId);
                ps.executeUpdate();
            }
        }
        catch(Exception ex)
        {
            returnInfo.setErrorFunName("qryInstByOrder");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
        return instId;
    }

    /**
     * 根据路由编码和调度编码取得服务实例编码
     * @param disSeq 调度编码
     * @param routeId 路由编码
     * @param returnInfo
     * @return 服务实例编码
     */
    public String getInstIdByRouteId(String disSeq,
                                     String routeId,
                                     ReturnInfoVO returnInfo)
    {
        // Returns the first live instance with this route and dispatch sequence, ignoring service
        // 10000 rows, which createOriginalInstance can give the same route. Finding none counts as
        // an error and gives ''.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String instId = "";
        
        try
        {
            //1.取得连接
            conn = createConnection();
            
            StringBuffer sb = new StringBuffer();
            
            sb.append(" select inst_id").append("  from srv_instance")
                            .append(" where route_id = ?")
                            .append("   and dis_seq = ?").append("   and srv_id not in ('10000')")
							.append("   and delete_state = '0'");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, routeId);
            ps.setString(2, disSeq);
            rs = ps.executeQuery();
            if(rs.next())
            {
                instId = rs.getString("inst_id");
            }
            else
            {
                throw new Exception("Fail to get instId!");
            }
            this.cleanUp(null, null, ps, rs);
        }
        catch (Exception e)
        {
            returnInfo.setErrorFunName("getInstIdByRouteId");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
        return instId;
    }
    
    /**
     * 回滚调度设计池
     * @param iResourceType 资源类型编码
     * @param strResourceIdentify 资源标识
     * @param strDesignKeyID 调度设计编码
     * @return 结果 成功：空串 失败：错误信息
     */
    public String rollbackOptDesignForSH(int iResourceType,
                                        String strResourceIdentify,
                                        String strDesignKeyID)
    {
        // Undoes a dispatch design in three statements. It deletes the design records for the
        // resource, sets that optical road back to state 170003 with no dispatch number, and
        // resets the design's instance to no route, an empty BLOB and state 170001, provided it is
        // in state 170002. Returns '' on success or the exception message. No commit or rollback
        // is issued, so statements run before a failure are left as the connection's mode leaves
        // them.
        Connection conn = null;
        PreparedStatement ps = null;
        
        String rst = "";
        
        try
        {
            conn = createConnection();

            StringBuffer sqlBuf = new StringBuffer();
            //删除调度信息
            sqlBuf.append("delete from pub_dispatch_design_record where road_id=?");
            
            //修改光路信息
            StringBuffer sqlBuf2 = new StringBuffer();
            sqlBuf2.append("update opt_road set opr_state_id='170003',dispatch_no=null where opt_road_id=? and delete_state='0'");

            //修改实例表信息
            StringBuffer sqlBuf3 = new StringBuffer();
            // The state condition leaves instances in any other state untouched.
            sqlBuf3.append("update srv_instance set route_id = null, route_content = empty_blob(), opr_state_id ='170001' where inst_id=? and opr_state_id='170002' and delete_state='0'");
        
            //删除调度
            Debug.println(sqlBuf.toString());
            ps = conn.prepareStatement(sqlBuf.toString());
            ps.setString(1,strResourceIdentify); 
            ps.execute();
            cleanUp(null, null, ps, null);

            //修改光路信息
            Debug.println(sqlBuf2.toString());
            ps = conn.prepareStatement(sqlBuf2.toString());
            ps.setString(1,strResourceIdentify); 
            ps.execute();
            cleanUp(null, null, ps, null);

            //修改实例表信息
            Debug.println(sqlBuf3.toString());
            ps = conn.prepareStatement(sqlBuf3.toString());
            ps.setString(1,strDesignKeyID); 
            ps.execute();

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return ex.getMessage();
        }
        finally
        {
            cleanUp(conn, null, ps, null);
        }
        return rst;
    }

    /**
	 * 根据调度编号查询实例信息
	 * @param srvInstance 服务实例
	 * @param returnInfo 返回对象，包含错误状态和错误描述
	 * @return 实例编号
	 */
    public String qryInstBySeq(VOSrvInstance srvInstance, ReturnInfoVO returnInfo)
    {
        // Finds the live instance for the dispatch sequence and service, narrowed by old_inst_id
        // when one is given, and writes the work order id onto it. When none exists it creates one
        // through createInstanceAdd as kind '2', which sets the new id on srvInstance, and returns
        // that id. Failures return '' and mark returnInfo.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String instId = "";
        
        try
        {
            //1.取得连接
            conn = createConnection();
            
            //2.查询实例相关信息
            StringBuffer sb = new StringBuffer();
            sb.append(" SELECT b.inst_id ");
            sb.append(" FROM srv_instance b ");
            sb.append(" WHERE b.dis_seq=? ");
            sb.append("  AND b.srv_id=? ");
            // The optional filter adds a third placeholder, which is bound below under the same
            // condition.
            if (srvInstance.getOldInstId() != null && !srvInstance.getOldInstId().equals(""))
            {
                sb.append("  AND b.old_inst_id=? ");
            }
            sb.append("  AND b.delete_state = '0' ");
            
            //4.更新实例相关信息
            StringBuffer sb3 = new StringBuffer();
            sb3.append(" update srv_instance a ");
            sb3.append(" set a.wk_order_id = ? ");
            sb3.append(" WHERE a.inst_id = ? ");
            sb3.append("  AND a.delete_state = '0'");
            
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, srvInstance.getDisSeq());
            ps.setString(2, srvInstance.getSrvId());
            if (srvInstance.getOldInstId() != null && !srvInstance.getOldInstId().equals(""))
            {
                ps.setString(3, srvInstance.getOldInstId());
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                instId = rs.getString("inst_id");
                this.cleanUp(null, null, ps, rs);
                //更新实例中wkOrderId
                ps = conn.prepareStatement(sb3.toString());
                ps.setString(1, srvInstance.getWorkOrderId());
                ps.setString(2, instId);
                ps.executeUpdate();
            }
            else
            {
                this.createInstanceAdd(conn, ps, rs, srvInstance, "2");
                instId = srvInstance.getInstId();
            }
        }
        catch(Exception ex)
        {
            returnInfo.setErrorFunName("qryInstByOrder");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn,null,ps,rs);
        }
        return instId;
    }

    public static void main(String[] args)
    {
        SrvInstanceImpl imp = new SrvInstanceImpl();
        ReturnInfoVO info1 = new ReturnInfoVO();
        ReturnInfoVO info = new ReturnInfoVO();
        VOSrvInstance[] instList = new VOSrvInstance[1];
        instList[0] = new VOSrvInstance();
        instList[0].setRouteId("");
        instList[0].setRouteType("1008");
        instList[0].setInstId("000000000000000000052822");
        instList[0].setXmlFormat("0");
        instList[0].setRouteContent("<?xml version=\"1.0\" encoding=\"GB2312\"?><DataLight></DataLight>");
    }
}

/*
 * Handles a data-check request from the input bus, where each Param element carries a Method and a
 * RackId, and collects one result per Param under a single Output element. Method "11" fetches the
 * rack's optical connection records through OptQueryDAO and emits an ErrorFlag holding the record
 * count, followed by the records' DOM. Any other Method looks up the rack number and runs the
 * check procedure under a freshly generated session ID. It then reads that session's statistics,
 * tags them with rack and session attributes, and deletes the session's statistics rows.
 * XMLDocException surfaces as DBFinderException; other exceptions are rethrown as AppException.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dataCheckTool.dao.DataStatisticDao;
import com.talletia.resmaster.pipeline.dataCheckTool.dao.GenerateSessionIDDao;
import com.talletia.resmaster.pipeline.dataCheckTool.dao.GetNOByIDDao;
import com.talletia.resmaster.pipeline.dataCheckTool.dao.OptQueryDAO;
import com.talletia.resmaster.pipeline.dataCheckTool.dao.PipeLineDataCheckDao;
import com.talletia.resmaster.pipeline.dataCheckTool.model.DataStatisticModel;
import com.talletia.resmaster.pipeline.dataCheckTool.model.ODFQueryVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 描述：铜缆数据核查统计信息外开Action
 * 参数：<Param Method="1" RackId="XXXXXXXXXX"></Param>
 * 				 或者<Param Method="11" RackId="XXXXXXXXXXX"></Param>
 */
public class StatisticInfo extends BuizLogicHandler implements PipeLineConstants {
    public StatisticInfo() {
        Debug.println("construct ...");
    }

    /**
     * 实现；用于真正的处理业务逻辑
     */
    public void processBuiz() throws AppException, XMLDocException {
        try {
            //取开始执行程序的时间
            long startTime = System.currentTimeMillis();
            Debug.println("PipeLine DataCheck`s processBuiz is beging");
            //得到Data Bus
            Element Param = (Element) getInputContent("Objectaction", false).getFirstChild();
            // getElementsByTagName searches every descendant of that first child, so a Param
            // nested under Input, as in the sample requests in main, is found. An input with no
            // Param leaves Output empty.
            NodeList params = Param.getElementsByTagName("Param");
            Debug.println(PipeLineConstants.outdoors_error158);
            // These three DAOs are created once and reused by every Param in the loop.
            PipeLineDataCheckDao dc = new PipeLineDataCheckDao();
            Debug.println(PipeLineConstants.outdoors_error160);
            DataStatisticDao dsf = new DataStatisticDao();
            Debug.println(PipeLineConstants.outdoors_error159);
            GenerateSessionIDDao get = new GenerateSessionIDDao();
            
            Debug.println("getDOM()...");
            Document doc = getDOM();
            // All result elements are created from this one document and gathered under Output,
            // which becomes the output content after the loop.
            Element xmlOutput = doc.createElement("Output");
            
            DataStatisticModel dataStatisticModels = new DataStatisticModel();
              	
            Debug.println(PipeLineConstants.outdoors_error161 + params.getLength());
            for (int i = 0; i < params.getLength(); i++) {
                Element paramNode = (Element) params.item(i);
                Debug.println(PipeLineConstants.outdoors_error162);
                //获得一个SessionID给当前数据核查内存存储过程使用
                String sessionID = get.generateSessionID();
                // A new session ID is generated for each Param, in both branches. In the check
                // branch it keys the rows the procedure writes, the statistics read back and their
                // deletion.
                Debug.println("^^^^^^^^^^^^^^^^^^^^^^^^^^sessionID="+sessionID+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
                String rackId = XMLDocUtils.getAttribute(paramNode, "RackId", false);
                String method = XMLDocUtils.getAttribute(paramNode, "Method", false);
                
                //Method为11时查询机架的光连接信息
                if (method.equals("11")) {
                    OptQueryDAO optqueryDAO=new OptQueryDAO();
                   	ArrayList list=optqueryDAO.getOptConnInfoByRack(rackId);
                    int listSize=list.size();
                    //将list中的元素转换成数组
                    ODFQueryVO[] models=(ODFQueryVO[])list.toArray(new ODFQueryVO[listSize]);                
                    Element dataSetDOM;
                    dataSetDOM = ODFQueryVO.toDOM(doc, models);
                    Element errorFlag = doc.createElement("ErrorFlag");
                    xmlOutput.appendChild(errorFlag);
                    // Value carries the number of connection records, so 0 means none were found.
                    // This ErrorFlag is appended to Output ahead of the data set.
                    errorFlag.setAttribute("Value", "" + listSize);
                    errorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
                    xmlOutput.appendChild(dataSetDOM);
                } else {
                    //获得机架No
                    GetNOByIDDao gbi = new GetNOByIDDao();
                    // Method is passed, together with rackId, to both the number lookup and the
                    // check procedure.
                    String rackNo = gbi.getNo(method, rackId);
                    // ll and the later timings all subtract the single startTime taken at entry.
                    // Each printed duration is therefore cumulative across all Params handled so
                    // far, not per step.
                    long ll = System.currentTimeMillis();
                    Debug.println("befor datacheck time is:" + (ll - startTime));
                    Debug.println("pipeline datacheck start...");
                    //调用存储过程，得到依种类型，如机架，槽道，管孔的核查结果信息
                    if (dc.callDataCheckProc(rackId, sessionID, method)) {
                        Debug.println("datacheck time is:" + (System.currentTimeMillis() - startTime));
                        Debug.println(PipeLineConstants.outdoors_error163);
                        //调用统计函数
                        DataStatisticModel[] models = dsf.callDataStatisticFun(sessionID, "1");
                        Debug.println("count time is:" + (System.currentTimeMillis() - startTime));
                        if (models != null) {
                            Element dataSetDOM = dataStatisticModels.toDOM(doc, models);
                            // This output content is replaced by the final
                            // setOutputContent(xmlOutput) unless the null check below returns
                            // first.
                            setOutputContent(dataSetDOM);
                            if (dataSetDOM == null) {
                                Debug.println("xmlData is null");
                                // Returning here abandons any Params not yet processed and never
                                // sets Output as the output content.
                                return;
                            }
                            dataSetDOM.setAttribute("RackNo", rackNo);
                            dataSetDOM.setAttribute("RackId", rackId);
                            dataSetDOM.setAttribute("SessionID", sessionID);
                            xmlOutput.appendChild(dataSetDOM);
                            Debug.println("result to java time is:" + (System.currentTimeMillis() - startTime));
                            Debug.println(PipeLineConstants.outdoors_error164 + "...");
                            // The session's statistics rows are removed only after they have been
                            // copied into the DOM. A false result skips the log lines and nothing
                            // else.
                            if (dsf.deleteStatisticInfo(sessionID)) {
                                long end = System.currentTimeMillis();
                                Debug.println("delete count time is:" + (end - startTime));
                                Debug.println(PipeLineConstants.outdoors_error164 + "ok");
                            }
                        } else {
                            // Value -1 marks failure. This Description constant identifies a
                            // missing statistics result.
                            Element errorFlag = doc.createElement("ErrorFlag");
                            xmlOutput.appendChild(errorFlag);
                            errorFlag.setAttribute("Value", "-1");
                            errorFlag.setAttribute("Description", PipeLineConstants.outdoors_error165);
                        }
                    } else {
                        // Value -1 again, but this Description constant identifies a failed check
                        // procedure.
                        Element errorFlag = doc.createElement("ErrorFlag");
                        xmlOutput.appendChild(errorFlag);
                        errorFlag.setAttribute("Value", "-1");
                        errorFlag.setAttribute("Description", PipeLineConstants.outdoors_error166);
                    }
                }
            }
            Debug.println("************setOutputContent(xmlOutput)**********");
            // Output holds, in Param order: an ErrorFlag plus a data set for Method 11, a data set
            // for a successful check, or an ErrorFlag with Value -1 for a failure.
            setOutputContent(xmlOutput);
        } catch (XMLDocException ex) {
            Debug.println(ex.toString());
            // XML errors are reported as DBFinderException carrying only the message. The broader
            // catch below does the same with AppException for anything else.
            throw new DBFinderException(ex.getMessage());
        } catch (Exception ex) {
            Debug.println(ex.toString());
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * 类功能描述：通过管孔号获得核查统计数据
     * <p>
     * 返回类型：返回模型的数组
     */
    private DataStatisticModel[] getByModuleID(String moduleID, String sessionID) throws DAOSysException {
        // Builds a query on sta_dataCheck_Statistic filtered by moduleid1 and sessionId, with both
        // values concatenated into the SQL text. It returns whatever getStatisticInfo yields for
        // that query.
        StringBuffer SQL = new StringBuffer();
        SQL.append("select * from sta_dataCheck_Statistic ");
        SQL.append("where moduleid1='");
        SQL.append(moduleID);
        SQL.append("' and sessionId='");
        SQL.append(sessionID);
        SQL.append("'");
        DataStatisticDao dsfDAO = null;
        try {
            dsfDAO = new DataStatisticDao();
            return dsfDAO.getStatisticInfo(SQL);
        } catch (Exception e) {
            // Any failure, including one from the DAO constructor, is rethrown as DAOSysException
            // with the original message plus a fixed suffix.
            throw new DAOSysException(e.getMessage() + PipeLineConstants.outdoors_error167);
        }
    }

    /**
     * 类功能描述：通过电缆段号获得核查统计数据
     * <p>
     * 返回类型：返回模型的数组
     */
    private DataStatisticModel[] getByPairSectID(String cabletID, String sessionID) throws DAOSysException {
        // Matches the session's rows whose cable section appears in any of the five cableSectid
        // columns. For cabletID C and session S the clause reads sessionId='S' and
        // (cableSectid1='C' or … or cableSectid5='C').
        StringBuffer SQL = new StringBuffer();
        SQL.append("select * from sta_dataCheck_Statistic ");
        SQL.append("where sessionId='");
        SQL.append(sessionID);
        SQL.append("' and (cableSectid1='");
        SQL.append(cabletID);
        SQL.append("' or ");
        SQL.append("cableSectid2='");
        SQL.append(cabletID);
        SQL.append("' or ");
        SQL.append("cableSectid3='");
        SQL.append(cabletID);
        SQL.append("' or ");
        SQL.append("cableSectid4='");
        SQL.append(cabletID);
        SQL.append("' or ");
        SQL.append("cableSectid5='");
        SQL.append(cabletID);
        SQL.append("')");

        DataStatisticDao dsfDAO = null;
        try {
            dsfDAO = new DataStatisticDao();
            return dsfDAO.getStatisticInfo(SQL);
        } catch (Exception e) {
            throw new DAOSysException(e.getMessage() + PipeLineConstants.outdoors_error167);
        }
    }

    public DataStatisticModel[] getByRackID(String rackID, String sessionID) {
        return null;
    }

    /**
     * Runs the handler once over an in-memory data bus built from xmlInputPair, a Method 11
     * request, then prints the bus output and the elapsed time.
     */
    public static void main(String[] args) {
        try {
            String xmlInputRack1 = "";
            String xmlInputRack = "";
            String xmlInputPair = "";
            xmlInputRack1 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param Method=\"1\" RackId=\"000108030000000000000753\"></Param></Input></Objectaction>";
            xmlInputRack = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param Method=\"1\" RackId=\"000108030000000000000680\"></Param></Input></Objectaction>";
            xmlInputPair = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param Method=\"11\" RackId=\"000103020000000000039381\"></Param></Input></Objectaction>";
            long start = System.currentTimeMillis();
            StatisticInfo statisticInfo = new StatisticInfo();
            DOMDataBusImpl domBus = new DOMDataBusImpl(xmlInputPair);
            statisticInfo.init(domBus, null, null);
            statisticInfo.processBuiz();
            domBus.outputToXML();
            Debug.println(domBus.outputToXML());
            System.out.println("excute time is:" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

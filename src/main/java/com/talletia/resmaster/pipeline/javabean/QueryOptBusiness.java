/*
 * Answers a request for the records linked to one resource, read from the handler's input XML as a
 * type code and an id. processBuiz parses that request, and doQueryBusiness turns the id into a
 * list of OPT_PAIR ids: for type 701 it looks them up by OPT_SECT_ID, and for type 702 the id
 * itself is the pair. A single three-branch UNION ALL query then walks from each pair to its
 * roads, segments, circuits and data circuits. Each result row becomes a PairBusinessVO, and
 * processBuiz writes those back as an output element with an ErrorFlag and one record per row. The
 * handler must be given its data bus through init before processBuiz runs, as main does, because
 * input, DOM and output all go through the inherited BuizLogicHandler state.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.javabean.model.PairBusinessVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryOptBusiness extends BuizLogicHandler {

    public QueryOptBusiness() {
    }

    /**
     * Expects the input shaped as objectaction > action > param, where each element is the direct
     * first child of the one before. A whitespace text node in between would make a cast fail.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Debug.println("QueryOptBusiness`s processBuiz is beging...");
        Element doc = (Element) getInputContent();
        Element actionElement = (Element) doc.getFirstChild();
        Document domDoc = getDOM();

        XMLDocUtils.getAttribute(actionElement, "name", false);
        Element paramElement = ((Element) actionElement.getFirstChild());
        // A missing res_type_id comes back from DOM as an empty string, so parseInt throws
        // NumberFormatException. That exception is not caught here.
        int resTypeId = Integer.parseInt(paramElement.getAttribute("res_type_id"));
        String resId = paramElement.getAttribute("res_id");

        // Any type other than 701 or 702 produces an empty list, and the output then holds an
        // empty data element.
        ArrayList beans = doQueryBusiness(resTypeId, resId);
        Element ouputElement = domDoc.createElement("output");
        Element errorFlagElement = domDoc.createElement("ErrorFlag");
        // Value carries the number of records found, for example "3" for three rows and "0" when
        // nothing matched.
        errorFlagElement.setAttribute("Value", (Integer.toString(beans.size())));
        errorFlagElement.setAttribute("Description", "");
        ouputElement.appendChild(errorFlagElement);

        Element dataElement = domDoc.createElement("data");
        ouputElement.appendChild(dataElement);

        Element recordElement = null;
        PairBusinessVO bean = null;

        // Records keep the query's order, which is by PAIR_NO, and each record holds all fifteen
        // columns of the row as attributes.
        for (int i = 0; i < beans.size(); i++) {
            bean = (PairBusinessVO) beans.get(i);
            recordElement = domDoc.createElement("record");
            dataElement.appendChild(recordElement);

            recordElement.setAttribute("PAIR_ID", bean.getPairId());
            recordElement.setAttribute("PAIR_NO", bean.getPairNo());

            recordElement.setAttribute("OPT_ROAD_ID", bean.getOptRoadId());
            recordElement.setAttribute("OPT_ROAD_NAME", bean.getOptRoadName());
            recordElement.setAttribute("OPT_ROAD_NO", bean.getOptRoadNo());
            recordElement.setAttribute("OPT_ROAD_STATE", bean.getOptRoadState());
            recordElement.setAttribute("SEG_ID", bean.getSegId());
            recordElement.setAttribute("SEG_NAME", bean.getSegName());
            recordElement.setAttribute("SYS_NAME", bean.getSysName());
            recordElement.setAttribute("CIRCUIT_ID", bean.getCircuitId());
            recordElement.setAttribute("CIRCUIT_NAME", bean.getCircuitName());
            recordElement.setAttribute("CIRCUIT_RATE", bean.getCircuitRate());
            recordElement.setAttribute("CIRCUIT_STATE", bean.getCircuitState());

            recordElement.setAttribute("DATA_CIRCUIT_ID", bean.getDataCircuitId());
            recordElement.setAttribute("DATA_CIRCUIT_NAME", bean.getDataCircuitName());
        }
        // Output is handed to the inherited handler state, which the caller reads back from the
        // data bus, as main does with outputToXML.
        setOutputContent(ouputElement);
    }

    /**
     * Returns one PairBusinessVO per row of the union query, or an empty list when no pair id is
     * found. Every failure inside is reported as an AppException.
     */
    public ArrayList doQueryBusiness(int resTypeId, String resId) throws AppException {
        ArrayList beans = new ArrayList();
        ResultSet rs = null;

        StringBuffer sb1 = new StringBuffer();
        ArrayList optPairList = new ArrayList();

        // A new DAO is made for each call and released in the finally block on every path,
        // including the early return.
        SimpleDAO dao = new SimpleDAO();
        try {
            // 701: resId is an optical section, collect its pairs; 702: resId is a single pair
            if (resTypeId == 701) {
                // Only pairs whose DELETE_STATE is '0' are collected. The id is quote-doubled
                // before it goes into the literal.
                sb1.append("SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID='").append(escapeSql(resId)).append("'").append(" AND DELETE_STATE='0'");
                rs = dao.executeQuery(sb1.toString());
                while (rs.next()) {
                    optPairList.add(rs.getString("PAIR_ID"));
                }
                // This result set is closed before rs is reused for the main query.
                rs.close();
            } else if (resTypeId == 702) {
                optPairList.add(resId);
            }

            // Returning here avoids building an IN () clause with no values.
            if (optPairList.size() == 0) {
                return beans;
            }

         // Builds the quoted, comma-separated IN list. For example, ids P1 and O'K become
         // 'P1','O''K'. The same list is inserted into all three branches below.
         sb1 = new StringBuffer();
            sb1.append("'").append(escapeSql((String)optPairList.get(0))).append("'");
            for (int i = 1; i < optPairList.size(); i++) {
                sb1.append(",").append("'").append(escapeSql((String)optPairList.get(i))).append("'");
            }
           

            // Every branch yields the same fifteen column aliases in the same order, which UNION
            // ALL requires. UNION ALL keeps duplicate rows, so a pair reached through several
            // routes appears once per route.
            StringBuffer sqlString = new StringBuffer();
            // The first branch goes from pair to link to road, then segment route, timeslot,
            // channel route, circuit route and circuit. The second branch adds one more timeslot
            // and channel-route level (TSB, CHRB) before the circuit route. The third links the
            // road straight to PUB_OPR_ROUTE and fills the circuit columns with ''. Each scalar
            // subquery must return at most one row, or the statement fails. The outer SELECT *
            // lets ORDER BY PAIR_NO sort the whole union.
            sqlString
                    .append("SELECT * FROM (")
                    .append("SELECT A.PAIR_ID,A.PAIR_NO, ")
                    .append(" OPL.OPT_ROAD_ID, ORA.OPT_ROAD_NAME, ORA.OPT_ROAD_NO, SF_GET_DESC_CHINA(ORA.OPR_STATE_ID) OPT_ROAD_STATE,")
                    .append(" SEGR.SEG_ID, (SELECT SEG.SEG_NAME FROM TRS_SEG SEG WHERE SEG.SEG_ID = SEGR.SEG_ID) SEG_NAME,")
                    .append("(SELECT SY.SYS_NAME FROM TRS_SYS SY  WHERE SY.SYS_ID = (SELECT SN.SYS_ID FROM TRS_SYSNE SN WHERE SN.NE_ID =(SELECT SEG.A_ID") 
                    .append(" FROM TRS_SEG SEG WHERE SEG.SEG_ID = SEGR.SEG_ID))) SYS_NAME,") 
                    .append(" CIRRA.CIRCUIT_ID, CIRA.CIRCUIT_NAME, SF_GET_DESC_CHINA(CIRA.CIRCUIT_RATE) CIRCUIT_RATE, SF_GET_DESC_CHINA(CIRA.OPR_STATE_ID) CIRCUIT_STATE,")
                    .append(" (SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID) AS DATA_CIRCUIT_ID,")
                    .append(" (SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT WHERE CIRCUIT_ID=(SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID))")
                    .append("||(SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT_USER WHERE CIRCUIT_ID=(SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID))  AS DATA_CIRCUIT_NAME")
                    .append(" FROM OPT_PAIR A,OPT_PAIR_ROUTER   OPR, OPT_PAIR_LINK     OPL,  OPT_ROAD ORA,  TRS_SEG_ROUTE     SEGR, TRS_TS            TSA, ")
                    .append(" TRS_CHANNEL_ROUTE CHRA, TRS_CIRCUIT_ROUTE CIRRA, TRS_CIRCUIT       CIRA ")
                    .append("WHERE OPR.EPT_ID IN(").append(sb1.toString()).append(") ")
                    .append(" AND A.PAIR_ID=OPR.EPT_ID")
                    .append(" AND OPL.LINK_ID = OPR.LINK_ID")
                    .append(" AND ORA.OPT_ROAD_ID = OPL.OPT_ROAD_ID")
                    .append(" AND SEGR.ROUTE_ID = ORA.OPT_ROAD_ID")
                    .append(" AND TSA.PARENT_ID = SEGR.SEG_ID")
                    .append(" AND CHRA.ROUTE_ID = TSA.TS_ID")
                    .append(" AND CIRRA.ROUTE_ID = CHRA.CHANNEL_ID")
                    .append(" AND CIRA.CIRCUIT_ID = CIRRA.CIRCUIT_ID")
                    .append(" AND OPR.DELETE_STATE='0' AND OPL.DELETE_STATE='0' AND ORA.DELETE_STATE='0' AND SEGR.DELETE_STATE='0' AND TSA.DELETE_STATE='0' AND CHRA.DELETE_STATE='0' AND CIRRA.DELETE_STATE='0' AND CIRA.DELETE_STATE='0' AND A.DELETE_STATE='0' ")

                    .append("UNION ALL ")

                    .append("SELECT A.PAIR_ID,A.PAIR_NO,")
                    .append(" OPL.OPT_ROAD_ID, ORA.OPT_ROAD_NAME, ORA.OPT_ROAD_NO, SF_GET_DESC_CHINA(ORA.OPR_STATE_ID) OPT_ROAD_STATE,")
                    .append(" SEGR.SEG_ID, (SELECT SEG.SEG_NAME FROM TRS_SEG SEG  WHERE SEG.SEG_ID = SEGR.SEG_ID) SEG_NAME,")
                    .append(" (SELECT SY.SYS_NAME FROM TRS_SYS SY WHERE SY.SYS_ID = (SELECT SN.SYS_ID FROM TRS_SYSNE SN WHERE SN.NE_ID =(SELECT SEG.A_ID FROM TRS_SEG SEG ")
                    .append(" WHERE SEG.SEG_ID = SEGR.SEG_ID))) SYS_NAME,")
                    .append(" CIRRA.CIRCUIT_ID, CIRA.CIRCUIT_NAME, SF_GET_DESC_CHINA(CIRA.CIRCUIT_RATE) CIRCUIT_RATE,SF_GET_DESC_CHINA(CIRA.OPR_STATE_ID) CIRCUIT_STATE,")
                    .append(" (SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID) AS DATA_CIRCUIT_ID,")
                    .append(" (SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT WHERE CIRCUIT_ID=(SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID))")
                    .append("||(SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT_USER WHERE CIRCUIT_ID=(SELECT POR.OPR_ID  FROM PUB_OPR_ROUTE POR WHERE POR.RES_ID=CIRA.CIRCUIT_ID))  AS DATA_CIRCUIT_NAME")
                    .append(" FROM OPT_PAIR A, OPT_PAIR_ROUTER OPR,OPT_PAIR_LINK OPL, OPT_ROAD ORA, TRS_SEG_ROUTE SEGR, TRS_TS TSA, TRS_TS TSB,")
                    .append("TRS_CHANNEL_ROUTE CHRA, TRS_CHANNEL_ROUTE CHRB, TRS_CIRCUIT_ROUTE CIRRA,")
                    .append("TRS_CIRCUIT CIRA ")
                    .append("WHERE OPR.EPT_ID IN(").append(sb1.toString()).append(")")
                    .append(" AND A.PAIR_ID=OPR.EPT_ID")
                    .append(" AND OPL.LINK_ID = OPR.LINK_ID")
                    .append(" AND ORA.OPT_ROAD_ID = OPL.OPT_ROAD_ID ")
                    .append(" AND SEGR.ROUTE_ID = ORA.OPT_ROAD_ID ")
                    .append(" AND TSA.PARENT_ID = SEGR.SEG_ID")
                    .append(" AND CHRA.ROUTE_ID = TSA.TS_ID")
                    .append(" AND TSB.PARENT_ID = CHRA.CHANNEL_ID")
                    .append(" AND CHRB.ROUTE_ID = TSB.TS_ID ")
                    .append(" AND CIRRA.ROUTE_ID = CHRB.CHANNEL_ID")
                    .append(" AND CIRA.CIRCUIT_ID = CIRRA.CIRCUIT_ID")
                    .append(" AND OPR.DELETE_STATE='0' AND OPL.DELETE_STATE='0' AND ORA.DELETE_STATE='0' AND SEGR.DELETE_STATE='0' AND TSA.DELETE_STATE='0' AND TSB.DELETE_STATE='0' AND CHRA.DELETE_STATE='0' AND CHRB.DELETE_STATE='0' AND CIRRA.DELETE_STATE='0' AND CIRA.DELETE_STATE='0' AND A.DELETE_STATE='0' ")
                    .append("UNION ALL ")

                    .append("SELECT   A.PAIR_ID,A.PAIR_NO,OPL.OPT_ROAD_ID, ORA.OPT_ROAD_NAME,ORA.OPT_ROAD_NO,'' OPT_ROAD_STATE,'' SEG_ID,'' SEG_NAME,'' SYS_NAME,")
                    .append("'' CIRCUIT_ID,'' CIRCUIT_NAME, '' CIRCUIT_RATE,'' CIRCUIT_STATE,POR.OPR_ID  DATA_CIRCUIT_ID,")
                    .append(" (SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT WHERE CIRCUIT_ID=POR.OPR_ID)||")
                    .append(" (SELECT CIRCUIT_NAME FROM PUB_LOG_CIRCUIT_USER WHERE CIRCUIT_ID=POR.OPR_ID)  AS DATA_CIRCUIT_NAME")
                    .append(" FROM OPT_PAIR A,OPT_PAIR_ROUTER   OPR, OPT_PAIR_LINK OPL, OPT_ROAD ORA, PUB_OPR_ROUTE     POR")
                    .append(" WHERE  OPR.EPT_ID IN (").append(sb1.toString()).append(") ")
                    .append(" AND A.PAIR_ID=OPR.EPT_ID ")
                    .append(" AND OPL.LINK_ID = OPR.LINK_ID ")
                    .append(" AND ORA.OPT_ROAD_ID = OPL.OPT_ROAD_ID")
                    .append(" AND POR.RES_ID=ORA.OPT_ROAD_ID")
                    .append(" AND OPR.DELETE_STATE='0' AND OPL.DELETE_STATE='0' AND ORA.DELETE_STATE='0' AND POR.DELETE_STATE='0' AND A.DELETE_STATE='0'")
                    .append(")")
                    .append(" ORDER BY PAIR_NO");
            // Columns are read by the alias names given in the union, so renaming an alias there
            // means changing the matching getString label here.
            rs = dao.executeQuery(sqlString.toString());
            while (rs.next()) {
                PairBusinessVO vo = new PairBusinessVO();

                vo.setPairId(rs.getString("PAIR_ID"));
                vo.setPairNo(rs.getString("PAIR_NO"));
                vo.setOptRoadId(rs.getString("OPT_ROAD_ID"));
                vo.setOptRoadName(rs.getString("OPT_ROAD_NAME"));
                vo.setOptRoadNo(rs.getString("OPT_ROAD_NO"));
                vo.setOptRoadState(rs.getString("OPT_ROAD_STATE"));
                vo.setSegId(rs.getString("SEG_ID"));
                vo.setSegName(rs.getString("SEG_NAME"));
                vo.setSysName(rs.getString("SYS_NAME"));
                vo.setCircuitId(rs.getString("CIRCUIT_ID"));
                vo.setCircuitName(rs.getString("CIRCUIT_NAME"));
                vo.setCircuitRate(rs.getString("CIRCUIT_RATE"));
                vo.setCircuitState(rs.getString("CIRCUIT_STATE"));

                vo.setDataCircuitId(rs.getString("DATA_CIRCUIT_ID"));
                vo.setDataCircuitName(rs.getString("DATA_CIRCUIT_NAME"));
                beans.add(vo);
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException();
        } finally {
            dao.cleanUp();
        }
        return beans;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value is returned unchanged, and StringBuffer.append would then write the text
        // null into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs the handler on a fixed sample request of type 701 and prints the resulting output XML
     * twice, once through Debug and once to standard out.
     */
    public static void main(String[] args) {


        String xml =
                "<?xml version=\"1.0\" encoding=\"GB2312\" ?>" +
                "<objectaction>" +
                "<action name=\"QueryOptBusiness\">" +
                "<param res_type_id=\"701\" res_id=\"000107010000000000008575\"/>" +
                "</action></objectaction>";
        Debug.println(xml);

        try {
            QueryOptBusiness co = new QueryOptBusiness();
            DOMDataBusImpl dbus = new DOMDataBusImpl(xml);
            // Init binds the data bus that getInputContent, getDOM and setOutputContent use. The
            // two nulls are passed as they stand.
            co.init(dbus, null, null);
            co.processBuiz();
            Debug.println(dbus.outputToXML());
            System.out.println(dbus.outputToXML());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

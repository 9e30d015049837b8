/*
 * Answers a customer-circuit query given as XML. It reads the value attribute of the first cust_id
 * element in the request, loads that customer's circuits from the database, and returns them as a
 * new XML document. GetCircuitInfoByCust drives both halves and calls getCircuitInfoByID for the
 * query. getCircuitInfoByID takes a connection from the inherited getConnection and releases it
 * through cleanUp. Any failure while parsing, querying or building the reply is rethrown as
 * DAOSysException, carrying only the original message text.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.CircuitInfoModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 根据 客户ID 查询客户电路信息
 */
public class QueryCircuitOfCust extends AbstractDAOImpl {
    /**
     * Defaults to the transaction data source name; the one-argument constructor replaces it with
     * the name it is given and also passes that name to the superclass.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public QueryCircuitOfCust() {
        super();
    }

    public QueryCircuitOfCust(String JNDIName) {
        super(JNDIName);
        dsName = JNDIName;
    }

    /**
     * Works in two guarded stages, so a bad request or failed query is reported with the
     * customer-data prefix, while errors building the reply carry only the bare message; the
     * second stage runs only after circuitInfo has been set.
     */
    public String GetCircuitInfoByCust(String resource) throws DAOSysException {
        CircuitInfoModel[] circuitInfo = null;
        String resultXML = new String();
        try {
            Document doc = null;
            doc = XMLDocUtils.fromXML(resource, false);
            Debug.println(resource);
            Element root = doc.getDocumentElement();

            NodeList items = root.getElementsByTagName("cust_id");

            // Only the first cust_id element is read; if there is none, item(0) returns null and
            // the resulting exception is caught below and wrapped in DAOSysException.
            Element e_cust_id = (Element) items.item(0);
            String cust_id = e_cust_id.getAttribute("value");

            ArrayList list = getCircuitInfoByID(cust_id);
            circuitInfo = (CircuitInfoModel[]) list
                    .toArray(new CircuitInfoModel[0]);

        } catch (Exception e) {

            throw new DAOSysException("获取客户数据时出错:" + e.getMessage());

        }
        try {

            Document doc = null;
            doc = XMLDocUtils.createDocument();

            // The reply shape is interface, then interfacecode tagged eoms_queryresbycust, then
            // one item whose length attribute is the row count and which holds one eoms element
            // per circuit; for example, two rows give length "2" and two eoms children.
            Element root = doc.createElement("interface");
            doc.appendChild(root);

            Element outE = doc.createElement("interfacecode");
            root.appendChild(outE);
            outE.setAttribute("code", "eoms_queryresbycust");

            Element itemE = doc.createElement("item");
            itemE.setAttribute("length", Integer.toString(circuitInfo.length));
            outE.appendChild(itemE);

            for (int i = 0; i < circuitInfo.length; i++) {
                Element eomsE = doc.createElement("eoms");
                // Each model field is copied to an attribute with the same lower-case name as the
                // column alias used in the query.
                eomsE.setAttribute("contract_no", circuitInfo[i].CONTRACT_NO);
                eomsE.setAttribute("res_no", circuitInfo[i].RES_NO);
                eomsE.setAttribute("res_id", circuitInfo[i].RES_ID);
                eomsE.setAttribute("ip", circuitInfo[i].IP);
                eomsE
                        .setAttribute("product_name",
                                circuitInfo[i].PRODUCT_NAME);
                eomsE.setAttribute("building", circuitInfo[i].BUILDING);
                eomsE.setAttribute("band", circuitInfo[i].BAND);
                eomsE.setAttribute("address", circuitInfo[i].ADDRESS);
                eomsE.setAttribute("tech_linkman", circuitInfo[i].TECH_LINKMAN);
                eomsE.setAttribute("cust_linkman", circuitInfo[i].CUST_LINKMAN);
                eomsE.setAttribute("sign_man", circuitInfo[i].SIGN_MAN);
                eomsE.setAttribute("sign_date", circuitInfo[i].SIGN_DATE);
                eomsE.setAttribute("notes", circuitInfo[i].NOTES);
                itemE.appendChild(eomsE);
            }

            Debug.println("==============return XML is "
                    + XMLDocUtils.toXML(doc, null, null) + "================");
            resultXML = XMLDocUtils.toXML(doc, null, null);
        } catch (Exception e) {

            throw new DAOSysException(e.getMessage());

        }

        return resultXML;

    }

    private ArrayList getCircuitInfoByID(String cust_nBr)
            throws DBFinderException {
        // The Oracle (+) outer joins keep circuits that have no matching property, rate or
        // link-man row, and leave those columns null. ip, building and tech_linkman are selected
        // as empty literals, and notes is the fax joined to the contract address with ||.
        String sqlClause1 = " SELECT t.CONTRACT_NO AS contract_no , t.CIRCUIT_NO AS res_no ,t.CIRCUIT_ID AS res_id, '' AS ip , p.DESC_CHINA as product_name , '' AS building ,  q.desc_china AS band ,  t.CUST_ACCESS_ADDRESS AS address,  '' AS tech_linkman , m.NAME AS cust_linkman,  m.SIGNATORY AS sign_man , m.SIGN_DATE AS sign_date, m.CUST_FAX||m.CUST_PACT_ADDR AS notes FROM TRS_CIRCUIT t ,pub_restriction p, pub_restriction q , pub_link_man m ";

        // the customer id is bound as a parameter
        String sqlClause2 = " WHERE t.CUST_ID = ?"
                + " and t.RENT_CIRCUIT_PROPERTY = p.serial_no(+) AND t.CIRCUIT_RATE = q.serial_no(+) and t.CUST_LINK_MAN = m.LINK_ID(+)";
        // Keeps only circuits whose DELETE_STATE is '0'.
        String sqlClause3 = sqlClause2 + "and t.DELETE_STATE = '0' ";

        String sql = sqlClause1 + sqlClause3;

        Debug.println("==================sql is :" + sql + "==================");

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList circuitVector = new ArrayList();

        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // Binds the customer id to the single placeholder, so its text is never spliced into
            // the SQL string.
            ps.setString(1, cust_nBr);

            rs = ps.executeQuery();

            int i = 0;
            // rs.next() is tested before the counter, so at most 200 rows are kept: i runs from 0
            // through 199, and on the 201st pass the cursor advances but the row is not read.
            while (rs.next() && i <= 199) {
                String contract_no = rs.getString("contract_no");
                String res_no = rs.getString("res_no");
                String res_id = rs.getString("res_id");
                String ip = rs.getString("ip");
                String product_name = rs.getString("product_name");
                String building = rs.getString("building");
                String band = rs.getString("band");
                String address = rs.getString("address");
                String tech_linkman = rs.getString("tech_linkman");
                String cust_linkman = rs.getString("cust_linkman");
                String sign_man = rs.getString("sign_man");
                String sign_date = rs.getString("sign_date");
                String notes = rs.getString("notes");

                //append to arraylist
                circuitVector.add(new CircuitInfoModel(contract_no, res_no,
                        res_id, ip, product_name, building, band, address,
                        tech_linkman, cust_linkman, sign_man, sign_date, notes,
                        null));
               i=i + 1;
            }

        } catch (SQLException sqle) {
            throw new DBFinderException("查询资源信息错误，执行的SQL语句为：" + sql + "\r\n"
                    + sqle.getMessage());
        } finally {
            // Runs after success and after an SQLException alike, handing the connection,
            // statement and result set back to cleanUp, with null in its second argument.
            cleanUp(con, null, ps, rs);
        }
        return circuitVector;
    }

    /**
     * Builds a sample request and times only the construction of the object, because
     * GetCircuitInfoByCust is never called here.
     */
    public static void main(String[] args) {

        long start = System.currentTimeMillis();

        String resource = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                + "<interface><interfacecode code=\"eoms_queryresbycust\">"
                + "<item><eoms><cust_id type=\"string\" value=\"测试客户\"/>"
                + "</eoms></item></interfacecode></interface>";

        QueryCircuitOfCust fsrc = new QueryCircuitOfCust();

        System.out.println("time_all:" + (System.currentTimeMillis() - start));

    }

}

/*
 * Answers a circuit query for the provincial interface by passing an XML request string to
 * TransCircuitDAOOracle.getCircuitRoutePieceForLDSchedule and returning the string it produces.
 * Input and output are logged around the call, and any exception is turned into a DAOSysException.
 */
package com.talletia.resmaster.connector.province;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.util.tracer.Debug;

public class QueryCircuit extends AbstractDAOImpl {

    /**
     * Holds the JNDI name of the data source; it is replaced when the one-argument constructor is
     * used, and nothing else in this class reads it.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public QueryCircuit() {

    }

    /**
     * Passes the data source name to AbstractDAOImpl and also keeps it in dsName.
     */
    public QueryCircuit(String dsName) {
        super(dsName);
        this.dsName = dsName;

    }


    /**
     * The query is done by a new TransCircuitDAOOracle, not through this instance's own data
     * source. The failure message keeps the cause's text after a fixed prefix.
     */
    public String GetCircuitInfo(String str) throws DAOSysException {

        Debug.println("==============start GetCircuitInfo================");
        String return_result = new String();
        try {
            TransCircuitDAOOracle TCO = new TransCircuitDAOOracle();
            Debug.println("==============省局电路查询,输入参数为：" + str + "================");
            return_result = TCO.getCircuitRoutePieceForLDSchedule(str);
            Debug.println("==============省局电路查询,输出结果为：" + return_result + "================");
            return return_result;
        } catch (Exception e) {
            throw new DAOSysException(
                    "获取电路数据时出错:" + e.getMessage()
            );
        }
    }

    /**
     * Runs one query with a sample request that has circuitid 1, an empty circuitname and start
     * and end stations set.
     */
    public static void main(String[] args) {
        QueryCircuit query = new QueryCircuit();
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"querycircuitofprov\"><item><province><circuitid type=\"string\" value=\"1\"/><circuitname type=\"string\" value=\"\"/><startstation  type=\"string\" value=\"江北\"/><endstation type=\"string\" value=\"吉隆\"/></province></item></interfacecode></interface>";
        String s = query.GetCircuitInfo(str);


    }
}

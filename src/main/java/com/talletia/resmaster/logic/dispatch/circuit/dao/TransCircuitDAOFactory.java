/*
 * Supplies the circuit DAO by loading a fixed implementation class by name through reflection and
 * calling its no-argument constructor, so each getDAO call yields a new object.
 */
package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class TransCircuitDAOFactory {
  /**
   * Prefix of the error message built when loading fails.
   */
  static String desc = TransConstants.transInfo_0265;
  public static final String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle";

  public static void main(String[] args) {
    TransCircuitDAOFactory transCircuitDAOFactory = new TransCircuitDAOFactory();
  }

  public TransCircuitDAOFactory() {
  }

  /**
   * Any failure is wrapped in TransAppException naming the class, without the original exception
   * attached: a missing class, no usable no-arg constructor, or a class that is not a
   * TransCircuitDAO, where the cast throws ClassCastException.
   */
  public static TransCircuitDAO getDAO() throws TransAppException {
    Object dao = null;
    try {
      dao = (TransCircuitDAO) Class.forName(TRANS_DAO_CLASS).newInstance();
    } catch (Exception e) {
      throw new TransAppException(desc +
                                  TransConstants.transInfo_0266 +
                                  TRANS_DAO_CLASS + TransConstants.transInfo_0267);
    }
    return (TransCircuitDAO) dao;
  }

}

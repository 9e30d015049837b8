/*
 * Wraps AssignCircuitDAO to insert, delete and query the child resource-assignment orders of a
 * parent order. A main method runs a sample query and prints the results.
 */
package com.talletia.resmaster.rim.resAssign.circuit;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignCircuitDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.util.Collection;

public class CircuitAssign {
    /**
     * Obtained from the factory with type 1 in the constructor; each method checks it for null
     * before use.
     */
    private AssignCircuitDAO circuitDAO = null;
    private RIMDAOFactory daoFactory = null;

    public CircuitAssign() {

        daoFactory = RIMDAOFactory.getDAOFactory(1);
        circuitDAO = daoFactory.getAssignCircuitDAO();

    }

    public ReturnInfoVO insertChildResAssignOrder(String strParentOrderId) {
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();

        // A fresh ReturnInfoVO is handed to the DAO, and the object the DAO returns replaces it.
        // Without a DAO, the empty object is returned.
        if (circuitDAO != null)
            returnInfoVO = circuitDAO.insertChildResAssignOrder(strParentOrderId, returnInfoVO);

        return returnInfoVO;
    }

    public ReturnInfoVO deleteChildResAssignOrder(String strParentOrderId) {
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();

        if (circuitDAO != null)
            returnInfoVO = circuitDAO.deleteChildResAssignOrder(strParentOrderId, returnInfoVO);

        return returnInfoVO;
    }

    /**
     * Returns null when there is no DAO or the DAO returns no collection. The ReturnInfoVO passed
     * to the DAO here is not returned to the caller.
     */
    public ResAssignOrder[] queryChildResAssignOrder(ResAssignOrder vResAssignOrder, String strChildResType) {
        Collection assignOrderColl = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();

        if (circuitDAO != null)
            assignOrderColl = circuitDAO.queryChildResAssignOrder(vResAssignOrder, strChildResType, returnInfoVO);

        if (assignOrderColl != null)
            return (ResAssignOrder[]) assignOrderColl.toArray(new ResAssignOrder[0]);

        return null;
    }

    /**
     * Builds an order with action A, a resource assignment and an access ID, queries its child
     * orders for resource type 30, and prints each child's access ID.
     */
    public static void main(String[] args) {
        CircuitAssign assign = new CircuitAssign();

        ResAssignOrder vResAssignOrder = new ResAssignOrder();
        vResAssignOrder.setResAssign("51219");
        VOqryResAssignRela inResInfo = new VOqryResAssignRela();
        inResInfo.setAccess_id("000000000000000000011113");
        vResAssignOrder.setAction("A");
        vResAssignOrder.setResInfo(inResInfo);
        ResAssignOrder[] orders = assign.queryChildResAssignOrder(vResAssignOrder, "30");
        System.out.println("out:");
        for (int i = 0; i < orders.length; i++) {
            System.out.println(new StringBuffer().append("out:").append(orders[i].getResInfo().getAccess_id()).toString());
        }
    }
}

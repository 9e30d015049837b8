/*
 * Runs a linked query on public parameters. It reads the Objectaction input and collects each
 * Param under the Action's Params child into parameter models. For resource type 50 it then
 * queries resources by those parameters. The outcome is either an error result or a result
 * carrying eleven column descriptions and the matching rows, and QryResultModel turns it into XML
 * that is set as the output. Element and attribute names here start with capitals, unlike the
 * other handlers.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.model.QryFieldDescModel;
import com.talletia.resmaster.base.pub.model.QryParamModel;
import com.talletia.resmaster.base.pub.model.QryResultModel;
import com.talletia.resmaster.base.pub.pubquery.dao.PubQueryDAO;
import com.talletia.resmaster.base.pub.pubquery.dao.PubQueryDAOFactory;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  <p>Title: 公参关联查询器</p>
 */
public class PubQueryBusiness extends BuizLogicHandler {
    public PubQueryBusiness() {
    }

    public void processBuiz() throws AppException, XMLDocException {
        Node obj_op = this.getInputContent("Objectaction", false);

        if (obj_op instanceof Element) {
            Element obj = (Element) obj_op;
            Element actElem = XMLDocUtils.getChild(obj, "Action", false);

            String act = XMLDocUtils.getAttributeAsString(actElem, "Name", false);
            // The resource type is read from the same Action element as the action name and later
            // decides which query runs.
            String restypeid = XMLDocUtils.getAttributeAsString(actElem, "Restypeid", false);

            PubQueryDAO dao = PubQueryDAOFactory.getDAO();

            Element rtnDataDom = null;
            //关联查询
            if (act.equals("query")){
                // Takes the first Param inside the first Params element of the action.
                Element params=XMLDocUtils.getFirstChild(
                               XMLDocUtils.getFirstChild(actElem,"Params",true)
                               ,"Param",true);
                // With no Param element nothing is queried and the output stays null.
                if (params!=null){
                    Collection col=new ArrayList();
                    // Walks the Param elements as siblings, turning each into a parameter model in
                    // document order, until getSibling returns null.
                    while (params!=null){
                       String propertyid=XMLDocUtils.getAttributeAsString(params,"PropertyId",false);
                       String name=XMLDocUtils.getAttributeAsString(params,"Name",false);
                       String value=XMLDocUtils.getAttributeAsString(params,"Value",false);;
                       String type=XMLDocUtils.getAttributeAsString(params,"Type",false);;
                       String condition=XMLDocUtils.getAttributeAsString(params,"Condition",false);
                       QryParamModel model=new QryParamModel(propertyid,
                                    name,value,type,condition);
                       col.add(model);
                       params=XMLDocUtils.getSibling(params,true);
                    }
                    QryParamModel[] rescol=(QryParamModel[])col.toArray(new QryParamModel[0]);
                    rtnDataDom=null;
                    QryResultModel result=null;
                    // The resource type must be numeric or Integer.parseInt throws
                    // NumberFormatException; only type 50 produces output, and every other type
                    // leaves it null.
                    switch(Integer.parseInt(restypeid)){
                           // Type 50 reads the first two parameters, so at least two Param
                           // elements are needed; when both values are empty an error result with
                           // code -1 is returned without querying.
                           case 50: if (rescol[0].getValue().equals("")&&rescol[1].getValue().equals("")){
                                         String error=PubConstants.pub_error4;
                                         result=new QryResultModel("-1",error,"","","");
                                         rtnDataDom=(Element)(new QryResultModel().toDOM(this.getDOM(),result));
                                         break;
                                    } else{
                                         Collection returnres=dao.getResByOPR(rescol);
                                         // No matching rows also yields a -1 error result rather
                                         // than an empty table.
                                         if (returnres.size()<=0)
                                         {
                                            String error=PubConstants.pub_error5;
                                            result=new QryResultModel("-1",error,"","","");
                                            rtnDataDom=(Element)(new QryResultModel().toDOM(this.getDOM(),result));
                                            break;
                                         }

                                         // Column descriptions for the eleven returned fields,
                                         // with IDs 1001 to 1011 in the order the columns are
                                         // listed.
                                         Collection returnFiled=new ArrayList();
                                         returnFiled.add(new QryFieldDescModel("1001","OPR_ID",PubConstants.pub_info1,"4","0","24"));
                                         returnFiled.add(new QryFieldDescModel("1002","OPR_NO",PubConstants.pub_info2,"4","1","40"));
                                         returnFiled.add(new QryFieldDescModel("1003","OPR_TYPE",PubConstants.pub_info3,"4","1","40"));
                                         returnFiled.add(new QryFieldDescModel("1004","OPR_DESC",PubConstants.pub_info4,"4","1","80"));
                                         returnFiled.add(new QryFieldDescModel("1005","RES_TYPE_ID",PubConstants.pub_info5,"1","0","8"));
                                         returnFiled.add(new QryFieldDescModel("1006","RES_TYPE",PubConstants.pub_info6,"4","1","40"));
                                         returnFiled.add(new QryFieldDescModel("1007","RES_ID",PubConstants.pub_info7,"4","0","24"));
                                         returnFiled.add(new QryFieldDescModel("1008","RES_NO",PubConstants.pub_info8,"4","1","40"));
                                         returnFiled.add(new QryFieldDescModel("1009","ITEM_ID",PubConstants.pub_info9,"4","0","24"));
                                         returnFiled.add(new QryFieldDescModel("1010","ITEM_NO",PubConstants.pub_info10,"4","1","40"));
                                         returnFiled.add(new QryFieldDescModel("1011","CUST_NAME",PubConstants.pub_info11,"4","1","80"));
                                         String info=PubConstants.pub_info12;
                                         // The row count fills two result fields; for seven rows
                                         // both are "7", with result code 1 and "0" between the
                                         // message and the counts.
                                         String count=Integer.toString(returnres.size());
                                         result=new QryResultModel("1",info,"0",count,count);
                                         result.setFieldDesc(returnFiled);
                                         result.setFieldValue(returnres);
                                         // Field descriptions and row values are attached to the
                                         // result before rendering, so both appear in the output.
                                         rtnDataDom=(Element)(new QryResultModel().toDOM(this.getDOM(),result));
                                         break;
                                 }
                           default :break;
                    }
                }
            }

            // The output is set even when rtnDataDom is still null.
            this.setOutputContent(rtnDataDom);
        }
    }

}

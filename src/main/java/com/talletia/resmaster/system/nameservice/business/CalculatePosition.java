/*
 * Computes grid slot numbers for child resources inside a parent resource and writes them to the
 * POSITION column. GetObjSerial returns the number a new child at a given row and column would
 * get. processBuiz reads its parameters from XML fields and passes them to PrepareRefresh, which
 * renumbers every existing child. Both paths resolve tables and key columns through metadata
 * lookups, turn a row and column into a number with CalculateSerial, and for modules add an offset
 * from CalculateBaseNum that counts the slots of modules placed earlier. The query path reports
 * problems in the shared messageList; the refresh path throws DAOSysException or returns 1.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends BuizLogicHandler so that processBuiz can use its input content, DOM and output content.
 * Each method that queries builds ValueModel conditions and runs them through its own new
 * AbstractRMEDAOImpl.
 */
public class CalculatePosition extends BuizLogicHandler {
    /**
     * Collects message texts from GetObjSerial and CalculateSerial, covering failures and
     * GetObjSerial's success note, in the order they occur. Nothing in this class clears it, so on
     * a reused instance older messages stay ahead of new ones.
     */
    public List messageList = Collections.synchronizedList(new LinkedList());

    /**
     * API就是此接口*/
    /**
     * 获取新增机框＼机槽的机槽序号（机框类型:2；机槽类型：3）
     * 参数分别是：父类的资源类型;父Obj_Id;行号;列号
     * 编号顺序和位置序号方向取自父对象记录,缺省为1。
     * 返回结果:机槽序号；0为失败，失败消息可以关注 messageList。
     */
    public int GetObjSerial(int ParentResTypeID,String ParentObjID,
                            int TotalRow,int TotalCol){

        // position stays 0 until the final step, so returning it early gives the failure result.
        // BaseNum stays 0 unless the parent type is 313 and a shelf offset can be computed.
        int BaseSerial = 0;
        int position=0;
        int BaseNum = 0;

        // Rule and direction default to 1, meaning row by row from the top left in
        // CalculateSerial. They keep that value when the parent record has no NO_RULE or NO_DIRE.
        int no_Rule,no_Dirc;
        no_Rule=1;
        no_Dirc=1;

        // The parent type's table comes from PUB_RES_TABLE and its key column from
        // PUB_OBJECT_PROPERTY. An empty result from either means the type cannot be resolved, so
        // the method returns 0 with a message.
        String tableName=findTableName(ParentResTypeID);

        if(tableName.equals("")){
            messageList.add(MessageManagerImpl.getSystemResource().getMessage("noResType")+ParentResTypeID+" "
                    +MessageManagerImpl.getSystemResource().getMessage("oppositeTable"));
            return position;
        }
        String keyFieldName=getKeyFieldName(ParentResTypeID);
        if(keyFieldName.equals("")){
            messageList.add(MessageManagerImpl.getSystemResource().getMessage("noResType")+ParentResTypeID+" "
                    +MessageManagerImpl.getSystemResource().getMessage("oppositeKey"));
            return position;
        }

        // Looks up the parent's live record (DELETE_STATE 0) by its key column and asks for its
        // grid size and its numbering rule and direction.
        ValueModel ValueModel=new ValueModel(tableName);
        ValueModel.setKeyFieldValue("DELETE_STATE","0");
        ValueModel.setkeyFieldoperValue("DELETE_STATE","=");
        ValueModel.setlinkedcondition("DELETE_STATE","and");
        ValueModel.setKeyFieldValue(keyFieldName,ParentObjID);
        ValueModel.setkeyFieldoperValue(keyFieldName,"=");
        ValueModel.appendResultField("TOTAL_ROW");
        ValueModel.appendResultField("TOTAL_COL");
        ValueModel.appendResultField("NO_RULE");
        ValueModel.appendResultField("NO_DIRE");

        String shelfId=new String();
        int noInShelf=0;
        int shelfPosition=0;
        int eqpTypeId=0;
        int eqpPosition=0;
        String eqpId="";

        // For type 313 the SHELF_ID and POSITION columns are also read, because they feed the base
        // offset.
        if(ParentResTypeID==313){
            ValueModel.appendResultField("SHELF_ID");
            ValueModel.appendResultField("POSITION");
        }


        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();

        // Only the first matching record is used. With no record, the outermost else below returns
        // 0.
        Iterator iter=RMEDAOImpl.getModel(ValueModel).iterator();
        int row=0;
        int col=0;
        ValueModel defValueModel=null;
        if(iter.hasNext()){
            defValueModel=(ValueModel)iter.next();
            // TOTAL_ROW and TOTAL_COL are required, and the method returns 0 when either is
            // missing. A missing NO_RULE or NO_DIRE only adds a message and keeps the default of
            // 1.
            if(defValueModel.getFieldValue("TOTAL_ROW")!=null){
                row=Integer.parseInt(defValueModel.getFieldValue("TOTAL_ROW").toString());
                if(defValueModel.getFieldValue("TOTAL_COL")!=null){
                    col=Integer.parseInt(defValueModel.getFieldValue("TOTAL_COL").toString());
                    if(defValueModel.getFieldValue("NO_RULE")!=null){
                        no_Rule=Integer.parseInt(defValueModel.getFieldValue("NO_RULE").toString());
                    }else{
                        messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType")+
                                ParentResTypeID+MessageManagerImpl.getSystemResource().getMessage("objId")+
                                ParentObjID+" "+MessageManagerImpl.getSystemResource().getMessage("noRule"));
                    }
                    if(defValueModel.getFieldValue("NO_DIRE")!=null){
                        no_Dirc=Integer.parseInt(defValueModel.getFieldValue("NO_DIRE").toString());
                    }else{
                        messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType")+
                                ParentResTypeID+MessageManagerImpl.getSystemResource().getMessage("objId")+
                                ParentObjID+" "+MessageManagerImpl.getSystemResource().getMessage("noDirc"));
                    }
                    // For type 313 the offset counts the slots of modules at lower positions on
                    // the same shelf. With NOINSHELF "2" it also counts modules on earlier shelves
                    // of the same equipment or rack.
                    if(ParentResTypeID==313){
                        if(defValueModel.getFieldValue("SHELF_ID")!=null){
                            shelfId=defValueModel.getFieldValue("SHELF_ID").toString();
                        }
                        if(defValueModel.getFieldValue("POSITION")!=null){
                            shelfPosition=Integer.parseInt(defValueModel.getFieldValue("POSITION").toString());
                        }
                        // An empty SHELF_ID skips the shelf lookup, so noInShelf stays 0 and no
                        // offset is added.
                        if(!shelfId.equals("")){
                            ValueModel shelfModel=new ValueModel("RME_CNCT_SHELF");
                            shelfModel.setKeyFieldValue("SHELF_ID",shelfId);
                            shelfModel.setkeyFieldoperValue("SHELF_ID","=");
                            shelfModel.setlinkedcondition("SHELF_ID","and");
                            shelfModel.setKeyFieldValue("DELETE_STATE","0");
                            shelfModel.setkeyFieldoperValue("DELETE_STATE","=");
                            shelfModel.appendResultField("NOINSHELF");
                            shelfModel.appendResultField("RACK_ID");
                            shelfModel.appendResultField("EQP_TYPE_ID");
                            shelfModel.appendResultField("EQP_ID");
                            shelfModel.appendResultField("POSITION");

                            iter=RMEDAOImpl.getModel(shelfModel).iterator();
                            ValueModel shelfDefationModel=null;
                            if(iter.hasNext()){
                                shelfDefationModel=(ValueModel)iter.next();
                                if(shelfDefationModel.getFieldValue("NOINSHELF")!=null){
                                    String noInShelfStr=shelfDefationModel.getFieldValue("NOINSHELF").toString();
                                    // NOINSHELF "1" counts only this shelf. "2" also reads the
                                    // equipment type, position and id, taking RACK_ID when the
                                    // type is 302 and EQP_ID otherwise. Any other value leaves
                                    // noInShelf at 0.
                                    if(noInShelfStr.equals("1")){
                                        noInShelf=1;
                                    }else if(noInShelfStr.equals("2")){
                                        noInShelf=2;
                                        eqpTypeId=Integer.parseInt(shelfDefationModel.getFieldValue("EQP_TYPE_ID").toString());
                                        eqpPosition=Integer.parseInt(shelfDefationModel.getFieldValue("POSITION").toString());
                                        if(eqpTypeId==302){
                                            eqpId = shelfDefationModel.getFieldValue("RACK_ID").toString();
                                        }else{
                                            eqpId = shelfDefationModel.getFieldValue("EQP_ID").toString();
                                        }

                                    }
                                }
                            }
                        }
                        // The offset needs a known mode, a shelf id and a non-zero module
                        // position. In mode 2 without an equipment id or position, neither branch
                        // runs and BaseNum stays 0.
                        if(noInShelf!=0&&!shelfId.equals("")&&shelfPosition!=0){
                            try{
                                if(noInShelf==1){
                                    BaseNum=CalculateBaseNum(shelfId,shelfPosition);
                                }else if(noInShelf==2&&!eqpId.equals("")&&
                                        eqpPosition!=0){
                                    BaseNum=CalculateBaseNum(shelfId,shelfPosition,eqpTypeId,eqpId,eqpPosition);
                                }

                            }catch(DAOSysException e){
                                // CalculateBaseNum throws when the count of modules below this
                                // position is not the position minus one, or when a module lacks
                                // its size. The message is kept and 0 is returned.
                                messageList.add(e.getMessage());
                                return 0;
                            }

                        }

                    }

                }else{
                    messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType")+
                            ParentResTypeID+" "+MessageManagerImpl.getSystemResource().getMessage("objId")+
                            ParentObjID+" "+MessageManagerImpl.getSystemResource().getMessage("noCols"));
                    return 0;
                }

            }else{
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType")+
                        ParentResTypeID+" "+MessageManagerImpl.getSystemResource().getMessage("objId")+
                        ParentObjID+" "+MessageManagerImpl.getSystemResource().getMessage("noRow"));
                return 0;
            }
        }else{
            messageList.add(MessageManagerImpl.getSystemResource().getMessage("noResType")+ParentResTypeID
                    +MessageManagerImpl.getSystemResource().getMessage("objId")+
                    ParentObjID+" "+MessageManagerImpl.getSystemResource().getMessage("record"));
            return 0;
        }



        try{
            // The caller's TotalRow and TotalCol go in as the new child's row and column, and the
            // parent's TOTAL_ROW and TOTAL_COL go in as the grid size. Example: a 4 by 5 parent
            // with rule 1 and direction 1, asked for row 2 and column 3, gives (2-1)*5+3 = 8. A
            // BaseNum of 14 then makes 22.
            position=CalculateSerial(TotalRow,TotalCol,row,col,no_Rule,no_Dirc);
            // If CalculateSerial yields 0, because the rule and direction are unmatched or a split
            // size is odd, the result is BaseNum alone. That result is 0 only when no offset
            // applied.
            position=BaseNum+position;
        }catch(DAOSysException e){
            messageList.add(e.getMessage());
            return 0;
        }

        // The success note is appended too, so only the return value tells success from failure.
        messageList.add(MessageManagerImpl.getSystemResource().getMessage("getPostionNO"));
        return position;

    }


    /**
     * 调用DAO完成更新内容    xml sample  Refresh Serial
     */
    private static final String XML_INPUT_FIELDS="Fields";
    /**
     * Names the tag of each input element and of the single element written back. Its Name and
     * Value attributes carry one parameter.
     */
    private static final String XML_INPUT_FIELD="Field";
    private static final String XML_INPUT_NAME="Name";
    private static final String XML_INPUT_VALUE="Value";
    private static final String XML_OUTPUT_DESCRIPTION="Description";


    /**
     * Reads parameters from the Field elements under the input root, refreshes the named parent's
     * children, and writes PrepareRefresh's result into the output document.
     */
    public void processBuiz()throws XMLDocException,AppException
    {
        Element inputRoot=(Element)getInputContent();
        // getElementsByTagName searches all descendants, so Field elements at any depth are read,
        // in document order.
        NodeList inputElemArray = inputRoot.getElementsByTagName(XML_INPUT_FIELD);
        int count = inputElemArray.getLength();

        int parentResTypeID = 0;
        String parentObjID = "";
        String AttrColumnName = "";
        String AttrValue = "";

        parentResTypeID = 0;
        parentObjID = new String();
        int TotalRowValue = 0;
        int TotalColValue = 0;
        int noRuleValue = 0;
        int noDircValue = 0;
        int ResTypeIDValue =0 ;
        int temp = 0;

        try{
            // Names match case-insensitively and unknown names are skipped. A repeated name keeps
            // its last value, and a parameter that is never given stays 0 or empty.
            for(temp = 0;temp < count;temp++){
                AttrColumnName = ((Element)inputElemArray.item(temp)).
                        getAttribute(XML_INPUT_NAME);
                AttrValue = ((Element)inputElemArray.item(temp)).
                        getAttribute(XML_INPUT_VALUE);
                if (AttrColumnName.equalsIgnoreCase("ParentResTypeID"))
                    parentResTypeID = Integer.parseInt(AttrValue);
                else if(AttrColumnName.equalsIgnoreCase("ParentObjID"))
                    parentObjID = AttrValue;
                else if(AttrColumnName.equalsIgnoreCase("TotalRow"))
                    TotalRowValue = Integer.parseInt(AttrValue);
                else if(AttrColumnName.equalsIgnoreCase("TotalCol"))
                    TotalColValue = Integer.parseInt(AttrValue);
                else if(AttrColumnName.equalsIgnoreCase("noRule"))
                    noRuleValue = Integer.parseInt(AttrValue);
                else if(AttrColumnName.equalsIgnoreCase("noDirc"))
                    noDircValue = Integer.parseInt(AttrValue);
                else if(AttrColumnName.equalsIgnoreCase("ResTypeID"))
                    ResTypeIDValue = Integer.parseInt(AttrValue);
            }
        }catch(Exception e){
            // Any failure in the loop becomes an AppException. This includes a non-integer Value,
            // and a missing Value attribute, which DOM returns as an empty string that parseInt
            // rejects.
            throw new AppException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
        }

        // Here TotalRow and TotalCol are the parent's grid size, not a cell. If noRule or noDirc
        // is never given it is 0, which CalculateSerial never matches, so any child found makes
        // the result 1. DAOSysException is not caught and leaves before any output is set.
        int newSerial=PrepareRefresh(parentResTypeID,parentObjID,
                TotalRowValue,TotalColValue,noRuleValue,noDircValue,ResTypeIDValue);

        // 设置返回数据
        Element outPutElem = this.getDOM().createElement( "Output" );
        // The result is sent back as Output, then Data, then a Field that has only a Value
        // attribute.
        Element outPutData = this.getDOM().createElement( "Data" );
        outPutElem.appendChild(outPutData);
        Element outPutField = this.getDOM().createElement(XML_INPUT_FIELD);
        // "1" when a child's serial could not be computed, otherwise "0".
        outPutField.setAttribute(XML_INPUT_VALUE,String.valueOf(newSerial));
        outPutData.appendChild(outPutField);
        this.setOutputContent(outPutElem);

    }






    /**
     * Renumbers the children of one parent and returns 0, or 1 when some serial came out 0. Only
     * parent types 306 and 313 do any work. Any other type returns 0 with nothing changed.
     */
    private int PrepareRefresh(int pResType,String Obj_Id,int TotalRow,int TotalCol,
                               int noRule,int noDirc,int resTypeId){

        int noShelf,modulePosition,moduleResType,moduleNoRule,moduleNoDirc;
        noShelf=1;
        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();

        // Type 306 first renumbers direct children with base 0. Then, unless the shelf's NOINSHELF
        // is "0", it renumbers each module's children as the 313 branch does for that module.
        // A missing shelf row leaves noShelf at 1, so modules are still processed.
        if(pResType==306){
            //刷新槽位.需要先决定是否刷新,看有否安装框,和模块.
            ValueModel shelfModel=new ValueModel("RME_CNCT_SHELF");
            shelfModel.setKeyFieldValue("SHELF_ID",Obj_Id);
            shelfModel.setkeyFieldoperValue("SHELF_ID","=");
            shelfModel.setlinkedcondition("SHELF_ID","and");
            shelfModel.setKeyFieldValue("DELETE_STATE","0");
            shelfModel.setkeyFieldoperValue("DELETE_STATE","=");
            shelfModel.appendResultField("NOINSHELF");

            Iterator iter=RMEDAOImpl.getModel(shelfModel).iterator();
            if(iter.hasNext()){
                ValueModel shelfDefationModel=(ValueModel)iter.next();
                if(shelfDefationModel.getFieldValue("NOINSHELF")!=null){
                    String noInShelfStr=shelfDefationModel.getFieldValue("NOINSHELF").toString();
                    // Only "0" changes anything here. Values "1" and "2" both lead into the module
                    // loop.
                    if(noInShelfStr.equals("0"))
                        noShelf=0;
                }
            }
            // The shelf's own children of type resTypeId are renumbered first, with base 0. A
            // result of 1 stops the whole refresh before any module is touched.
            if(RefreshSerial(pResType,Obj_Id,TotalRow,TotalCol,noRule,noDirc,resTypeId,0)!=0)
                return 1;
            if(noShelf!=0){

                // Lists the shelf's live modules with their type, position, grid size, rule and
                // direction.
                ValueModel ChileValueModel=new ValueModel("RME_MODULE");
                ChileValueModel.setKeyFieldValue("SHELF_ID",Obj_Id);
                ChileValueModel.setkeyFieldoperValue("SHELF_ID","=");
                ChileValueModel.setlinkedcondition("SHELF_ID","and");
                ChileValueModel.setKeyFieldValue("DELETE_STATE","0");
                ChileValueModel.setkeyFieldoperValue("DELETE_STATE","=");
                ChileValueModel.appendResultField("MODULE_ID");
                ChileValueModel.appendResultField("MODULE_TYPE_ID");
                ChileValueModel.appendResultField("POSITION");
                ChileValueModel.appendResultField("TOTAL_ROW");
                ChileValueModel.appendResultField("TOTAL_COL");
                ChileValueModel.appendResultField("NO_RULE");
                ChileValueModel.appendResultField("NO_DIRE");

                List ChileModelList=RMEDAOImpl.getModel(ChileValueModel);
                ValueModel StaticFrame=null;
                int row,col;
                for(int i=0;i<ChileModelList.size();i++){
                    StaticFrame=(ValueModel)ChileModelList.get(i);
                    String moduleID =new String();
                    int moduleType=0;
                    modulePosition=0;
                    row=0;
                    col=0;
                    moduleNoRule=0;
                    moduleNoDirc=0;

                    if(StaticFrame.getFieldValue("MODULE_ID")!=null)
                        moduleID=StaticFrame.getFieldValue("MODULE_ID").toString();
                    if(StaticFrame.getFieldValue("MODULE_TYPE_ID")!=null)
                        moduleType=Integer.parseInt(StaticFrame.getFieldValue("MODULE_TYPE_ID").toString());
                    if(StaticFrame.getFieldValue("POSITION")!=null)
                        modulePosition=Integer.parseInt(StaticFrame.getFieldValue("POSITION").toString());
                    if(StaticFrame.getFieldValue("TOTAL_ROW")!=null)
                        row=Integer.parseInt(StaticFrame.getFieldValue("TOTAL_ROW").toString());
                    if(StaticFrame.getFieldValue("TOTAL_COL")!=null)
                        col=Integer.parseInt(StaticFrame.getFieldValue("TOTAL_COL").toString());
                    if(StaticFrame.getFieldValue("NO_RULE")!=null)
                        moduleNoRule=Integer.parseInt(StaticFrame.getFieldValue("NO_RULE").toString());
                    if(StaticFrame.getFieldValue("NO_DIRE")!=null)
                        moduleNoDirc=Integer.parseInt(StaticFrame.getFieldValue("NO_DIRE").toString());
                    // A module must have all seven of these values set and non-zero. One
                    // incomplete module throws and aborts the loop, after the modules before it
                    // have already been renumbered.
                    if(moduleID.equals("")||moduleType==0||modulePosition==0||row==0||col==0||
                            moduleNoRule==0||moduleNoDirc==0){
                        throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorModule")+moduleID+MessageManagerImpl.getSystemResource().getMessage("halfdata"));
                    }

                    moduleResType=0;

                    // Maps MODULE_TYPE_ID to the child resource type to renumber: 4 gives 314, 1
                    // gives 315, 3 gives 316 and 2 gives 317. Any other type stays 0 and throws
                    // below.
                    switch(moduleType){
                        case 4: moduleResType=314;break;
                        case 1: moduleResType=315;break;
                        case 3: moduleResType=316;break;
                        case 2: moduleResType=317;break;

                    }

                    if(moduleResType==0){
                        throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("notDeal")+moduleType+MessageManagerImpl.getSystemResource().getMessage("oppositeTerm"));

                    }else{
                        // Each module's children start after the slots of modules at lower
                        // positions on this shelf, and with "2" also those on earlier shelves.
                        if(PrepareRefresh(313,moduleID,row,col,moduleNoRule,moduleNoDirc,moduleResType)!=0)
                            return 1;

                    }

                }


            }

        }
        // Type 306 falls through to here and returns 0, because it is not 313. A 313 call reaches
        // this point either from processBuiz or through the module loop above.
        int shelfPosition=0;
        String shelfId=new String();
        noShelf=1;
        int eqpTypeId=0;
        int eqpPosition=0;
        String eqpId="";

        if(pResType==313){
            int baseSerial=0;
            ValueModel moduleModel=new ValueModel("RME_MODULE");
            moduleModel.setKeyFieldValue("MODULE_ID",Obj_Id);
            moduleModel.setkeyFieldoperValue("MODULE_ID","=");
            moduleModel.setlinkedcondition("MODULE_ID","and");
            moduleModel.setKeyFieldValue("DELETE_STATE","0");
            moduleModel.setkeyFieldoperValue("DELETE_STATE","=");
            moduleModel.appendResultField("POSITION");
            moduleModel.appendResultField("SHELF_ID");
            // Obj_Id is looked up as a live MODULE_ID to find its shelf and its position there.
            // With no row, these stay empty and 0.
            Iterator iter=RMEDAOImpl.getModel(moduleModel).iterator();
            if(iter.hasNext()){
                ValueModel modeldefation=(ValueModel)iter.next();
                if(modeldefation.getFieldValue("SHELF_ID")!=null)
                    shelfId=modeldefation.getFieldValue("SHELF_ID").toString();
                if(modeldefation.getFieldValue("POSITION")!=null)
                    shelfPosition=Integer.parseInt(modeldefation.getFieldValue("POSITION").toString());
            }
            // Reads the shelf's NOINSHELF mode. For mode 2 it also reads the equipment type,
            // position and id; each value is read only when present and otherwise keeps its
            // default.
            if(!shelfId.equals("")){
                ValueModel shelfModel=new ValueModel("RME_CNCT_SHELF");
                shelfModel.setKeyFieldValue("SHELF_ID",shelfId);
                shelfModel.setkeyFieldoperValue("SHELF_ID","=");
                shelfModel.setlinkedcondition("SHELF_ID","and");
                shelfModel.setKeyFieldValue("DELETE_STATE","0");
                shelfModel.setkeyFieldoperValue("DELETE_STATE","=");
                shelfModel.appendResultField("NOINSHELF");
                shelfModel.appendResultField("RACK_ID");
                shelfModel.appendResultField("EQP_TYPE_ID");
                shelfModel.appendResultField("EQP_ID");
                shelfModel.appendResultField("POSITION");
                iter=RMEDAOImpl.getModel(shelfModel).iterator();
                if(iter.hasNext()){
                    ValueModel shelfDefationModel=(ValueModel)iter.next();
                    if(shelfDefationModel.getFieldValue("NOINSHELF")!=null){
                        String noInShelfStr=shelfDefationModel.getFieldValue("NOINSHELF").toString();
                        if(noInShelfStr.equals("0"))
                            noShelf=0;
                        else if(noInShelfStr.equals("2")){
                            noShelf=2;
                            if(shelfDefationModel.getFieldValue("EQP_TYPE_ID")!=null)
                                eqpTypeId=Integer.parseInt(shelfDefationModel.getFieldValue("EQP_TYPE_ID").toString());
                            if(shelfDefationModel.getFieldValue("POSITION")!=null)
                                eqpPosition=Integer.parseInt(shelfDefationModel.getFieldValue("POSITION").toString());
                            String eqpField=(eqpTypeId==302)?"RACK_ID":"EQP_ID";
                            if(shelfDefationModel.getFieldValue(eqpField)!=null)
                                eqpId=shelfDefationModel.getFieldValue(eqpField).toString();
                        }
                    }
                }
            }
            // With NOINSHELF "0" the module's children are numbered from 1. Otherwise they follow
            // the slots of earlier modules on the shelf, and with "2" also those on earlier
            // shelves of the same equipment or rack.
            if(noShelf==0){
                if(RefreshSerial(pResType,Obj_Id,TotalRow,TotalCol,noRule,noDirc,resTypeId,0)!=0)
                    return 1;
            }else{
                // Mode 2 without an equipment id or position uses the single-shelf offset, as do
                // the other non-zero modes. Example: modules of 2x4 and 3x2 at positions 1 and 2
                // give 14 for the module at position 3, so that module's first child is stored as
                // 15.
                if(noShelf==2&&!eqpId.equals("")&&eqpPosition!=0)
                    baseSerial=CalculateBaseNum(shelfId,shelfPosition,eqpTypeId,eqpId,eqpPosition);
                else
                    baseSerial=CalculateBaseNum(shelfId,shelfPosition);
                // A DAOSysException from CalculateBaseNum or RefreshSerial is not caught here and
                // passes to the caller.
                if(RefreshSerial(pResType,Obj_Id,TotalRow,TotalCol,noRule,noDirc,resTypeId,baseSerial)!=0)
                    return 1;

            }

        }
        return 0;
    }

    /**
     * 获取基础序号==同机框下指定模块之前的模块们的总槽数.
     * 实现方法:获取指定机框,根据指定模块位置的ID.之前的模块,累加其总行*总列.
     * 参数:机框ID,模块位置.
     * DAO可能出现的异常返回异常。
     * 返回结果:基础序号
     */
    public int CalculateBaseNum(String ShelfID,int modulePosition)throws DAOSysException{
        int baseSerial=0;
        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();
        ValueModel moduleModel=new ValueModel("RME_MODULE");
        moduleModel.setKeyFieldValue("SHELF_ID",ShelfID);
        moduleModel.setkeyFieldoperValue("SHELF_ID","=");
        moduleModel.setlinkedcondition("SHELF_ID","and");
        moduleModel.setKeyFieldValue("POSITION",Integer.valueOf(String.valueOf(modulePosition)));
        moduleModel.setkeyFieldoperValue("POSITION","<");
        moduleModel.setlinkedcondition("POSITION","and");
        moduleModel.setKeyFieldValue("DELETE_STATE","0");
        moduleModel.setkeyFieldoperValue("DELETE_STATE","=");
        moduleModel.appendResultField("TOTAL_ROW");
        moduleModel.appendResultField("TOTAL_COL");
        moduleModel.appendResultField("MODULE_ID");
        List modelList=RMEDAOImpl.getModel(moduleModel);
        // Positions below modulePosition are checked only by count. For position 3, exactly two
        // live modules must lie below it. A position of 0 or less can never match, because the
        // expected count would be negative.
        if(modelList.size()!=modulePosition-1)
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorShelf")+ShelfID+MessageManagerImpl.getSystemResource().getMessage("lessModulePostion"));
        for(int i=0;i<modelList.size();i++){
            ValueModel modeldefation=(ValueModel)modelList.get(i);
            int row=0;
            int col=0;
            String ID=new String();
            if(modeldefation.getFieldValue("MODULE_ID")!=null)
                ID=modeldefation.getFieldValue("MODULE_ID").toString();
            if(modeldefation.getFieldValue("TOTAL_ROW")!=null)
                row=Integer.parseInt(modeldefation.getFieldValue("TOTAL_ROW").toString());
            if(modeldefation.getFieldValue("TOTAL_COL")!=null)
                col=Integer.parseInt(modeldefation.getFieldValue("TOTAL_COL").toString());
            if(row==0||col==0)
                throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorModule")+ID+MessageManagerImpl.getSystemResource().getMessage("noTotalRowAndCols"));
            // A module with missing or zero rows or columns throws instead of adding nothing.
            // Example: modules of 2x4 and 3x2 sum to 8 + 6 = 14.
            baseSerial=baseSerial+(row*col);
        }
        return baseSerial;
    }


    /**
     * 获取基础序号==同机框下指定设备框之前安装的的设备或者框之前的模块们的总槽数＋上同机框下指定模块之前的模块们的总槽数.
     * 实现方法:获取指定所有指定机框/设备框,根据位置的,模块们.累加其总行*总列.
     * 参数:机框/设备框类型,机框/设备框ID,模块位置.
     * DAO可能出现的异常返回异常。
     * 返回结果:基础序号
     */

    public int CalculateBaseNum(String ShelfID,int modulePosition,int FEqpTypeId,
                                String FEqpId,int FEqpPosition)throws DAOSysException{

        int baseSerial=0;
        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();
        // Joins modules to shelves under the aliases m and f. The join condition on shelf_id is
        // added below as extra condition text.
        ValueModel equipmentModel=new ValueModel("RME_MODULE m,rme_cnct_shelf f");

        // Type 302 matches shelves by RACK_ID and other types by EQP_ID, the same choice the
        // callers make when reading the id.
        if(FEqpTypeId==302){
            equipmentModel.setKeyFieldValue("f.RACK_ID",FEqpId);
            equipmentModel.setkeyFieldoperValue("f.RACK_ID","=");
            equipmentModel.setlinkedcondition("f.RACK_ID","and");

        }else{
            equipmentModel.setKeyFieldValue("f.EQP_ID",FEqpId);
            equipmentModel.setkeyFieldoperValue("f.EQP_ID","=");
            equipmentModel.setlinkedcondition("f.EQP_ID","and");
        }
        // Only shelves of that equipment at lower positions are counted, so the module's own shelf
        // is left to the single-shelf count.
        equipmentModel.setKeyFieldValue("f.POSITION",Integer.valueOf(String.valueOf(FEqpPosition)));
        equipmentModel.setkeyFieldoperValue("f.POSITION","<");
        equipmentModel.setlinkedcondition("f.POSITION","and");
        equipmentModel.setKeyFieldValue("f.DELETE_STATE","0");
        equipmentModel.setkeyFieldoperValue("f.DELETE_STATE","=");
        equipmentModel.setlinkedcondition("f.DELETE_STATE","and");
        equipmentModel.setKeyFieldValue("m.DELETE_STATE","0");
        equipmentModel.setkeyFieldoperValue("m.DELETE_STATE","=");
        equipmentModel.appendResultField("m.TOTAL_ROW");
        equipmentModel.appendResultField("m.TOTAL_COL");
        equipmentModel.appendResultField("m.MODULE_ID");
        equipmentModel.setextracondition("and f.shelf_id=m.shelf_id ");
        List modelList=RMEDAOImpl.getModel(equipmentModel);

        // Every live module on those earlier shelves adds its rows times columns. Positions there
        // are not checked by count.
        for(int i=0;i<modelList.size();i++){
            ValueModel modeldefation=(ValueModel)modelList.get(i);
            int row=0;
            int col=0;
            String ID=new String();
            if(modeldefation.getFieldValue("m.MODULE_ID")!=null)
                ID=modeldefation.getFieldValue("m.MODULE_ID").toString();
            if(modeldefation.getFieldValue("m.TOTAL_ROW")!=null)
                row=Integer.parseInt(modeldefation.getFieldValue("m.TOTAL_ROW").toString());
            if(modeldefation.getFieldValue("m.TOTAL_COL")!=null)
                col=Integer.parseInt(modeldefation.getFieldValue("m.TOTAL_COL").toString());
            if(row==0||col==0)
                throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorModule")+ID+MessageManagerImpl.getSystemResource().getMessage("noTotalRowAndCols"));
            baseSerial=baseSerial+(row*col);
        }
        // Example: earlier shelves holding modules of 4x5 and 2x5 give 20 + 10 = 30. With 14 slots
        // below the module on its own shelf, the base is 44. The single-shelf call can still
        // throw.
        baseSerial=CalculateBaseNum(ShelfID,modulePosition)+baseSerial;

        return baseSerial;
    }
    /**
     * 调用DAO完成更新内容
     * 参数分别是：父类的资源类型;父Obj_Id;总行数;总列数;编号顺序;位置序号方向;本方法刷新的资源类型;基础序号。
     * DAO可能出现的异常返回异常。
     * 返回结果:0成功；计算出的序号为0时返回1
     */
    public int RefreshSerial(int aResType,String aObjId,int TotalRow,
                             int TotalCol,int noRule,int noDirc,int ResTypeID,int BaseNum)throws DAOSysException{
        int position=0;
        // ResTypeID is the child type whose rows are updated. aResType, the parent type, is used
        // only to find the relation row.
        String TABLE_NAME=findTableName(ResTypeID);
        if(TABLE_NAME.equals(""))
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("noResType")+ResTypeID+MessageManagerImpl.getSystemResource().getMessage("oppositeTable"));


        String KeyFieldName=getKeyFieldName(ResTypeID);

        if(KeyFieldName.equals(""))
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("noResType")+ResTypeID+MessageManagerImpl.getSystemResource().getMessage("oppositeKey"));



        //获取等待刷新外键名称模板(外键名称,类表名称)

        //获取等待刷新的ID(适合列表),主要实现。
        String _keyFieldName=new String();
        String relatedTable=new String();

        // The relation row for this parent and child pair names the table and the column in which
        // child rows hold the parent id.
        ValueModel tempValueModel=new ValueModel("PUB_RES_RELATION");
        tempValueModel.setKeyFieldValue("A_RES_TYPE_ID",String.valueOf(aResType));
        tempValueModel.setkeyFieldoperValue("A_RES_TYPE_ID","=");
        tempValueModel.setlinkedcondition("A_RES_TYPE_ID","and");
        tempValueModel.setKeyFieldValue("Z_RES_TYPE_ID",String.valueOf(ResTypeID));
        tempValueModel.setkeyFieldoperValue("Z_RES_TYPE_ID","=");
        tempValueModel.appendResultField("RELATED_TABLE");
        tempValueModel.appendResultField("A_RELATED_FIELD");
        tempValueModel.appendResultField("Z_RELATED_FIELD");

        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();

        Iterator iter=RMEDAOImpl.getModel(tempValueModel).iterator();
        // With no relation row, relatedTable stays empty and can never equal the resolved table
        // name, so the method returns 0 with nothing updated.
        if(iter.hasNext()){
            ValueModel tempValueModelDefation=(ValueModel)iter.next();
            if(tempValueModelDefation.getFieldValue("Z_RELATED_FIELD")!=null)
                _keyFieldName=tempValueModelDefation.getFieldValue("Z_RELATED_FIELD").toString().toUpperCase();//外键名称
            else
                throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+aResType+MessageManagerImpl.getSystemResource().getMessage("and")+ResTypeID+" "+MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));
            // A_RELATED_FIELD overwrites the value just read from Z_RELATED_FIELD, so the A value
            // is matched against aObjId. Both must still be present, or the method throws.
            if(tempValueModelDefation.getFieldValue("A_RELATED_FIELD")!=null)
                _keyFieldName=tempValueModelDefation.getFieldValue("A_RELATED_FIELD").toString().toUpperCase();//外键名称
            else
                throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+aResType+MessageManagerImpl.getSystemResource().getMessage("and")+ResTypeID+" "+MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));
            if(tempValueModelDefation.getFieldValue("RELATED_TABLE")!=null)
                relatedTable=tempValueModelDefation.getFieldValue("RELATED_TABLE").toString().toUpperCase();//外键对应类
            else
                throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+aResType+MessageManagerImpl.getSystemResource().getMessage("and")+ResTypeID+" "+MessageManagerImpl.getSystemResource().getMessage("noRelatedTable"));
        }

        String objId;
        int RowNum=0;
        int ColNum=0;
        // RELATED_TABLE is upper-cased but TABLE_NAME is used as returned. Children are updated
        // only when the two strings are then equal.
        if(relatedTable.equals(TABLE_NAME)){
            //查询获取表中外键==aObjId的ID.和它的行列.
            ValueModel excuteValueModel=new ValueModel(TABLE_NAME);
            excuteValueModel.setKeyFieldValue(_keyFieldName,String.valueOf(aObjId));
            excuteValueModel.setkeyFieldoperValue(_keyFieldName,"=");
            excuteValueModel.setlinkedcondition(_keyFieldName,"and");
            excuteValueModel.setKeyFieldValue("DELETE_STATE","0");
            excuteValueModel.setkeyFieldoperValue("DELETE_STATE","=");
            // Each child row supplies its key plus ROW_NUM and COL_NUM. A row missing any of them
            // throws.
            excuteValueModel.appendResultField(KeyFieldName);
            excuteValueModel.appendResultField("ROW_NUM");
            excuteValueModel.appendResultField("COL_NUM");
            iter=RMEDAOImpl.getModel(excuteValueModel).iterator();

            while(iter.hasNext()){
                objId=new String();
                RowNum=0;
                ColNum=0;
                ValueModel modeldefation=(ValueModel)iter.next();
                if(modeldefation.getFieldValue(KeyFieldName)!=null)
                    objId=modeldefation.getFieldValue(KeyFieldName).toString();
                else
                    throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+ResTypeID+MessageManagerImpl.getSystemResource().getMessage("nokey"));
                if(modeldefation.getFieldValue("ROW_NUM")!=null)
                    RowNum=Integer.parseInt(modeldefation.getFieldValue("ROW_NUM").toString());
                else
                    throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+ResTypeID+MessageManagerImpl.getSystemResource().getMessage("objId")+objId+MessageManagerImpl.getSystemResource().getMessage("noRow"));
                if(modeldefation.getFieldValue("COL_NUM")!=null)
                    ColNum=Integer.parseInt(modeldefation.getFieldValue("COL_NUM").toString());
                else
                    throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType")+ResTypeID+MessageManagerImpl.getSystemResource().getMessage("objId")+objId+MessageManagerImpl.getSystemResource().getMessage("noCols"));
                // The child's row and column come first and the parent's size second, the same
                // order GetObjSerial uses.
                position=CalculateSerial(RowNum,ColNum,TotalRow,TotalCol,noRule,noDirc);
                // A 0 serial stops at this child and returns 1. Children handled in earlier passes
                // of this loop have already been sent to updateModel.
                if(position==0)
                    return 1;
                // A fresh model keyed by the child's own key column carries only the new POSITION,
                // stored as text. Example: serial 3 with BaseNum 14 writes "17".
                ValueModel  excuteValueModellocal=new ValueModel(TABLE_NAME);
                excuteValueModellocal.setKeyFieldValue(KeyFieldName,objId);
                excuteValueModellocal.setFieldValue("POSITION",String.valueOf(position+BaseNum));
                RMEDAOImpl.updateModel(excuteValueModellocal);
            }
        }



        return 0;
    }

    /**
     * 根据资源ID遍历数据库表查询数据，返回表名
     * 找到多个表名时取主键字段所在的表,不在其中则返回空串.
     * 参数分别是：资源类型。
     * 返回结果:表名。
     */
    private String findTableName(int ResTypeID){
        // Starts empty, and that empty string is returned when no row has a TABLE_NAME.
        String TABLE_NAME=new String();
        String tempResTypeID=String.valueOf(ResTypeID);
        ValueModel excuteValueModel=new ValueModel("PUB_RES_TABLE");
        excuteValueModel.setKeyFieldValue("RES_TYPE_ID",tempResTypeID);
        excuteValueModel.setkeyFieldoperValue("RES_TYPE_ID","=");
        excuteValueModel.appendResultField("TABLE_NAME");
        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();
        Iterator iter=RMEDAOImpl.getModel(excuteValueModel).iterator();
        List TABLE_NAMEList =Collections.synchronizedList(new LinkedList());
        while(iter.hasNext()){
            ValueModel modeldefation=(ValueModel)iter.next();
            if(modeldefation.getFieldValue("TABLE_NAME")!=null){
                TABLE_NAME=modeldefation.getFieldValue("TABLE_NAME").toString();
                TABLE_NAMEList.add(TABLE_NAME);
            }
        }
        // One name is returned directly. With several, the result is the key table from
        // getKeyFieldTable, but only if it is in the list. Example: names T1 and T2 with key table
        // T2 return T2, while key table T3 returns empty. The match is exact, and the key table is
        // upper-cased.
        if(TABLE_NAMEList.size()<2)
            return TABLE_NAME;
        String KeyFieldTableName=getKeyFieldTable(ResTypeID);

        if(KeyFieldTableName.equals(""))
            return KeyFieldTableName;
        else{
            for(int i=0;i<TABLE_NAMEList.size();i++){
                if(TABLE_NAMEList.get(i).toString().equals(KeyFieldTableName))
                    return KeyFieldTableName;
            }

        }
        return "";
    }
    /**
     * 根据资源ID遍历数据库表，查询prikey=1的Table名
     * 参数分别是：资源类型。
     * 返回结果:prikey=1的Table名。
     */
    private String getKeyFieldTable(int ResTypeID){
        // Only the first row with IS_KEYFIELD "1" is used. The table name comes back upper-cased,
        // or empty when there is no row or no value.
        String PriField=new String();
        ValueModel objModel=new ValueModel("PUB_OBJECT_PROPERTY");
        objModel.setKeyFieldValue("RES_TYPE_ID",String.valueOf(ResTypeID));
        objModel.setkeyFieldoperValue("RES_TYPE_ID","=");
        objModel.setKeyFieldValue("IS_KEYFIELD","1");
        objModel.setkeyFieldoperValue("IS_KEYFIELD","=");
        objModel.setlinkedcondition("IS_KEYFIELD"," and ");
        objModel.appendResultField("FIELD_UPDATE_TABLE");

        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();
        Iterator iter=RMEDAOImpl.getModel(objModel).iterator();
        if(iter.hasNext()){
            ValueModel modeldefation=(ValueModel)iter.next();
            if(modeldefation.getFieldValue("FIELD_UPDATE_TABLE")!=null)
                PriField=modeldefation.getFieldValue("FIELD_UPDATE_TABLE").toString().toUpperCase();
        }
        return PriField;
    }

    /**
     * 根据资源ID遍历数据库表，查询prikey=1的field名
     * 参数分别是：资源类型。
     * 返回结果:prikey=1的filed名。
     */
    private String getKeyFieldName(int ResTypeID){
        String PriField=new String();
        String tempResTypeID=String.valueOf(ResTypeID);
        ValueModel objModel=new ValueModel("PUB_OBJECT_PROPERTY");
        objModel.setKeyFieldValue("RES_TYPE_ID",tempResTypeID);
        objModel.setkeyFieldoperValue("RES_TYPE_ID","=");
        objModel.setKeyFieldValue("IS_KEYFIELD","1");
        objModel.setkeyFieldoperValue("IS_KEYFIELD","=");
        objModel.setlinkedcondition("IS_KEYFIELD"," and ");
        objModel.appendResultField("FIELD_UPDATE_NAME");

        AbstractRMEDAOImpl RMEDAOImpl=new AbstractRMEDAOImpl();
        Iterator iter=RMEDAOImpl.getModel(objModel).iterator();
        // Uses the same lookup as getKeyFieldTable, but returns FIELD_UPDATE_NAME as stored,
        // without upper-casing.
        if(iter.hasNext()){
            ValueModel modeldefation=(ValueModel)iter.next();
            if(modeldefation.getFieldValue("FIELD_UPDATE_NAME")!=null)
                PriField=(String)modeldefation.getFieldValue("FIELD_UPDATE_NAME");
        }
        return PriField;
    }
    /**
     * 根据序号规则方法计算序号
     * 参数分别是：行号;列号;总行数;总列数;编号顺序规则;位置序号方向。
     * 返回结果:本模块的序号。
     */

    private int CalculateSerial(int RowNumber,int ColNumber,int TotalRow,int TotalCol,int NumberRule,int NumberDir){

        // Serial stays 0, which callers read as failure, for any pair not handled below, such as
        // rule 7 or direction 5. The tested pairs are all distinct, and rows and columns are not
        // range-checked. Rules 1 and 5 number row by row, and rules 2 and 4 column by column.
        // Direction 2 counts columns from the right, 3 counts rows from the bottom, and 4 does
        // both. Example, 3x4 grid at row 1, column 3: rule 1 gives 3, 2, 11 and 10 for directions
        // 1 to 4, and rule 2 gives 7, 4, 9 and 6.
        int Serial=0;
        //顺行,左->右,上->下
        if((NumberRule==1&&NumberDir==1)||(NumberRule==5&&NumberDir==1))
            Serial=(RowNumber-1)*TotalCol+ColNumber;
        //顺列,上->下,左->右
        if((NumberRule==2&&NumberDir==1)||(NumberRule==4&&NumberDir==1))
            Serial=(ColNumber-1)*TotalRow+RowNumber;
        //一竖,左右分,上->下
        if(NumberRule==3&&NumberDir==1){
            // Rule 3 numbers a left half and a right half separately, so TotalCol must be even. An
            // odd count records a message and returns 0, here and in each later direction.
            if(TotalCol%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("ColsNo")+TotalCol+MessageManagerImpl.getSystemResource().getMessage("noLR"));
                return Serial;
            }
            // The left half is numbered row by row, then the right half follows after
            // TotalRow*TotalCol/2. Example, 3x4: row 2, column 3 gives 6 + 1*2 + 1 = 9, and row 2,
            // column 1 gives 1*2 + 1 = 3.
            if(ColNumber>TotalCol/2)
                Serial=TotalRow*TotalCol/2+(RowNumber-1)*(TotalCol/2)+(ColNumber-TotalCol/2);
            else
                Serial=(RowNumber-1)*(TotalCol/2)+ColNumber;

        }
        //一横,右往左,上下分
        if(NumberRule==6&&NumberDir==1){
            // Rule 6 numbers a top half and a bottom half separately, so TotalRow must be even.
            // Otherwise a message is recorded and 0 returned, here and in each later direction.
            if(TotalRow%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("RowNo")+TotalRow+MessageManagerImpl.getSystemResource().getMessage("noUD"));
                return Serial;
            }
            // The top half is numbered column by column, then the bottom half. Example, 4 rows by
            // 3 columns: row 2, column 2 gives 1*2 + 2 = 4, and row 3, column 2 gives 6 + 1*2 + 1
            // = 9.
            if(RowNumber>TotalRow/2)
                Serial=TotalRow*TotalCol/2+(ColNumber-1)*(TotalRow/2)+(RowNumber-TotalRow/2);
            else
                Serial=(ColNumber-1)*(TotalRow/2)+RowNumber;
        }

        //顺行,右->左,上->下
        if((NumberRule==1&&NumberDir==2)||(NumberRule==5&&NumberDir==2))
            Serial=(RowNumber-1)*TotalCol+TotalCol-ColNumber+1;
        //顺列,上->下,右->左
        if((NumberRule==2&&NumberDir==2)||(NumberRule==4&&NumberDir==2))
            Serial=(TotalCol-ColNumber)*TotalRow+RowNumber;
        //一竖,左右分,下->上
        if(NumberRule==3&&NumberDir==2){
            if(TotalCol%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("ColsNo")+TotalCol+" "+MessageManagerImpl.getSystemResource().getMessage("noLR"));
                return Serial;
            }
            // The right half comes first, counted from the right. Example, 3x4 on row 1: columns 4
            // and 3 give 1 and 2, and columns 2 and 1 give 6 + 1 = 7 and 6 + 2 = 8.
            if(ColNumber<=TotalCol/2)
                Serial=TotalRow*TotalCol/2+(RowNumber-1)*(TotalCol/2)+(TotalCol/2-ColNumber+1);
            else
                Serial=(RowNumber-1)*(TotalCol/2)+TotalCol-ColNumber+1;
        }
        //一横,上下分,右->左
        if(NumberRule==6&&NumberDir==2){
            if(TotalRow%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("RowNo")+TotalRow+" "+MessageManagerImpl.getSystemResource().getMessage("noUD"));
                return Serial;
            }
            // The top half still comes first, but columns are counted from the right. Example,
            // 4x3: row 1, column 3 gives 1; row 1, column 2 gives 2 + 1 = 3; row 3, column 3 gives
            // 6 + 0 + 1 = 7.
            if(RowNumber>TotalRow/2)
                Serial=TotalRow*TotalCol/2+(TotalCol-ColNumber)*(TotalRow/2)+(RowNumber-TotalRow/2);
            else
                Serial=(TotalCol-ColNumber)*(TotalRow/2)+RowNumber;
        }

        //顺行,左->右,下->上
        if((NumberRule==1&&NumberDir==3)||(NumberRule==5&&NumberDir==3))
            Serial=(TotalRow-RowNumber)*TotalCol+ColNumber;
        //顺列,下->上,左->右
        if((NumberRule==2&&NumberDir==3)||(NumberRule==4&&NumberDir==3))
            Serial=(ColNumber-1)*TotalRow+(TotalRow-RowNumber+1);
        //一竖,左右分,上->下
        if(NumberRule==3&&NumberDir==3){
            if(TotalCol%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("ColsNo")+TotalCol+" "+MessageManagerImpl.getSystemResource().getMessage("noLR"));
                return Serial;
            }
            // The left half comes first, with rows counted from the bottom. Example, 3x4: row 3,
            // column 1 gives 1, and row 1, column 3 gives 6 + 2*2 + 1 = 11.
            if(ColNumber>TotalCol/2)
                Serial=TotalRow*TotalCol/2+(TotalRow-RowNumber)*(TotalCol/2)+(ColNumber-TotalCol/2);
            else
                Serial=(TotalRow-RowNumber)*(TotalCol/2)+ColNumber;
        }
        //一横,右往左,上下分
        if(NumberRule==6&&NumberDir==3){
            if(TotalRow%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("RowNo")+TotalRow+" "+MessageManagerImpl.getSystemResource().getMessage("noUD"));
                return Serial;
            }
            // The bottom half comes first, counted upward. Example, 4x3: rows 4 and 3 of column 1
            // give 1 and 2, and row 2, column 1 gives 6 + 0 + 1 = 7.
            if(RowNumber<=TotalRow/2)
                Serial=TotalRow*TotalCol/2+(ColNumber-1)*(TotalRow/2)+(TotalRow/2-RowNumber+1);
            else
                Serial=(ColNumber-1)*(TotalRow/2)+TotalRow-RowNumber+1;
        }



        //顺行,右->左,下->上
        if((NumberRule==1&&NumberDir==4)||(NumberRule==5&&NumberDir==4))
            Serial=(TotalRow-RowNumber)*TotalCol+(TotalCol-ColNumber+1);
        //顺列,下->上,右->左
        if((NumberRule==2&&NumberDir==4)||(NumberRule==4&&NumberDir==4))
            Serial=(TotalCol-ColNumber)*TotalRow+(TotalRow-RowNumber+1);
        //一竖,左右分,下->上
        if(NumberRule==3&&NumberDir==4){
            if(TotalCol%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("ColsNo")+TotalCol+" "+MessageManagerImpl.getSystemResource().getMessage("noLR"));
                return Serial;
            }
            // The right half comes first, counted from the right and from the bottom. Example,
            // 3x4: row 3, column 4 gives 1, and row 3, column 1 gives 6 + 0 + 2 = 8.
            if(ColNumber<=TotalCol/2)
                Serial=TotalRow*TotalCol/2+(TotalRow-RowNumber)*(TotalCol/2)+(TotalCol/2-ColNumber+1);
            else
                Serial=(TotalRow-RowNumber)*(TotalCol/2)+TotalCol-ColNumber+1;
        }
        //一横,上下分,右->左
        if(NumberRule==6&&NumberDir==4){
            if(TotalRow%2!=0){
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("RowNo")+TotalRow+" "+MessageManagerImpl.getSystemResource().getMessage("noUD"));
                return Serial;
            }
            // The bottom half comes first, counted from the right and upward. Example, 4x3: row 4,
            // column 3 gives 1, and row 1, column 3 gives 6 + 0 + 2 = 8.
            if(RowNumber<=TotalRow/2)
                Serial=TotalRow*TotalCol/2+(TotalCol-ColNumber)*(TotalRow/2)+(TotalRow/2-RowNumber+1);
            else
                Serial=(TotalCol-ColNumber)*(TotalRow/2)+TotalRow-RowNumber+1;
        }
        return Serial;

    }


    /**
     * Runs GetObjSerial once for parent type 313 at row 1 and column 1, then prints the collected
     * messages and the result through Debug.
     */
    public static void main(String[] s) {

        CalculatePosition aa=new CalculatePosition();
        int newSerial=aa.GetObjSerial(313,"000103130000000000019910",1,1);
        aa.printMessage();
        Debug.println("位置序号为： "+newSerial);


    }

    /**
     * Prints each collected message on its own line through Debug, in the order it was added.
     */
    public void printMessage(){
        Iterator iter=messageList.iterator();
        Object temp;
        while(iter.hasNext()){
            temp=iter.next();
            Debug.println(temp.toString());
        }

    }

    /**
     * Prints a ValueModel's name, then each field name with its value, between dashed lines.
     */
    private static void Print(ValueModel record){
        Iterator objModel= record.getAllFieldNames();
        Debug.println("-------"+record.getModelName()+"---------");
        while(objModel.hasNext()){
            String key=(String)objModel.next();
            Debug.println(key+" = "+record.getFieldValue(key));
        }
        Debug.println("--------------------------");
    }
}

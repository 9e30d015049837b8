/*
 * Applies a move to resource records described in an RME request: each InputObject element becomes
 * an update of one row in the table chosen by its ResTypeID, setting every Param's FieldName to
 * its Value. processRmeBuiz parses the XML and builds FieldOldNewValue entries. It copies them
 * into a ValueModel and passes that to the lazily created RMEBaseDao. When Isfresh is 1 it then
 * asks PubFunction to refresh the resource name. Results come back as moveflag and freshflag
 * attributes on a new OutputData element, and the DAO is cleaned up however the call ends.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Description: 资源移动业务类,处理资源移位</p>
 */
public class ResMoveToOthers implements RMEBuizUtil {
    public ResMoveToOthers() {
    }

    /**
     * 移位的字段的内部类，由于每个资源对象的字段多少不同，所以要动态分析XML文档，如果有一个字段，
     * 则只要处理一个字段
     */
    public class FieldOldNewValue {
        private String fieldName; //字段名称
        private String oldValue; //没有移位之前的值，为了处理方便，目前未使用
        private String newValue; //移位后的值

        /**
         * Holds one Param element's attributes as given; only fieldName and newValue are read when
         * the update is built.
         */
        public FieldOldNewValue(String fieldName, String oldValue, String newValue) {
            this.fieldName = fieldName;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

    }

    /**
     *     XML:
     <RMEDocRoot>
     <InputData>
         <Operation></Operation>
         <RMERequest SrcSysID="1" SerialNo="1">
         <InputObject ResObjectID="202100101" ResTypeID="302" Isfresh="1" Level="">
         <Param FieldName="OUTY_IDENTICATION" OldValue="1" Value="2" />
         </InputObject>
                 <InputObject ResObjectID="202100201" ResTypeID="305" Isfresh="1" Level="">
         <Param FieldName="OUTY_IDENTICATION" OldValue="1" Value="2" />
         </InputObject>
         </RMERequest>
     </InputData>
     </RMEDocRoot>

     <OutputData moveflag="" freshflag="" />

     * @param doc Document
     * @param elem Element
     * @throws AppException
     * @return Element
     */
    public Element processRmeBuiz(Document doc, Element elem) throws AppException {
        Debug.println("-- RME ResMoveToOthers Buiz --");
        try {
            // Created from the caller's document so it belongs to that document; its flags are
            // overwritten for each InputObject, so after several objects they describe the last
            // one processed.
            Element out = doc.createElement("OutputData"); //用于输出结果所用

            NodeList tmp = elem.getElementsByTagName("InputObject");

            long totalResource = tmp.getLength();

            for (int i = 0; i < totalResource; i++) {
                if (tmp.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    //这里的ResTypeID是int型的
                    int resTypeID = 0;
                    // Stays -1 when Isfresh is missing or not a number, and the refresh check
                    // below treats that like any value other than 1.
                    int is_fresh = -1; //刷新资源名称
                    // ResTypeID has no such guard: a missing or non-numeric value makes parseInt
                    // throw NumberFormatException, which leaves the method as an AppException from
                    // the outer catch.
                    Element item = (Element) tmp.item(i);
                    //资源的内码
                    resTypeID = Integer.parseInt(item.getAttribute("ResTypeID"));
                    String resId = item.getAttribute("ResObjectID");
                    String str_is_fresh = item.getAttribute("Isfresh");

                    try {
                        is_fresh = Integer.parseInt(str_is_fresh);
                    } catch (Exception ex) {
                        //不用处理
                    }

                    // Params are collected in document order; if the same FieldName appears twice,
                    // both are passed to setFieldValue in that order.
                    List alist = new ArrayList();
                    NodeList tem_one = item.getElementsByTagName("Param");
                    int len = tem_one.getLength(); //移位时，字段可能不止修改一个
                    for (int ii = 0; ii < len; ii++) {
                        Element item1 = (Element) tem_one.item(ii);
                        //资源字段
                        String fieldName = item1.getAttribute("FieldName");
                        //原始值，先保存，为了某些需要，目前没有使用
                        String oldVal = item1.getAttribute("OldValue");
                        //新值
                        String newVal = item1.getAttribute("Value");
                        FieldOldNewValue obj = new FieldOldNewValue(fieldName, oldVal, newVal);
                        alist.add(obj);
                    }

                    //初始化，为了生成sql语句
                    String tablename = ""; //资源对应的表名
                    String keyfield = ""; //资源对应表的主键
                    // Chooses the table and key column: 302 gives RME_RACK/RACK_ID, 305 gives
                    // RME_SHELF/SHELF_ID, 308 gives RME_SLOT_CARD/CARD_ID. Any other type throws,
                    // which stops the whole request, including objects after this one.
                    switch (resTypeID) {
                    case 302: //机架
                        tablename = "RME_RACK";
                        keyfield = "RACK_ID";

                        break;

                    case 305: //机框
                        tablename = "RME_SHELF";
                        keyfield = "SHELF_ID";

                        break;

                    case 308: //槽位
                        tablename = "RME_SLOT_CARD";
                        keyfield = "CARD_ID";

                        break;

                    default:
                        throw new Exception("restype unknown!");
                    }

                    // For the sample request, the first object yields a model on RME_RACK keyed by
                    // RACK_ID = "202100101" with OUTY_IDENTICATION set to "2"; OldValue plays no
                    // part.
                    ValueModel vmodel = new ValueModel(tablename);
                    vmodel.setKeyFieldValue(keyfield, resId);
                    vmodel.setkeyFieldoperValue(keyfield, "=");


                    //遍历alist，然后其中的值来放更新语句
                    for (Iterator iter = alist.iterator(); iter.hasNext(); ) {
                        FieldOldNewValue element = (FieldOldNewValue) iter.next();
                        vmodel.setFieldValue(element.fieldName, element.newValue);
                    }
                    // Adds DELETE_STATE='0' to the key match, so only rows with that state are
                    // updated.
                    vmodel.setextracondition(" and DELETE_STATE='0'");
                    try {
                        // If the update fails, moveflag is set to 0 and the error is rethrown as
                        // an AppException, which stops the loop so later objects are not updated.
                        getBaseDao().updateModel(vmodel);
                        out.setAttribute("moveflag", "1");
                    } catch (Exception ex) {
                        out.setAttribute("moveflag", "0");

                        throw new AppException(ex.getMessage());
                    }
                    //是否处理刷新
                    if (is_fresh == 1) {
                        // The refresh runs only after a successful update; a refresh failure is
                        // printed and reported as freshflag 0 without stopping the loop.
                        try {
                            Debug.println("-- RME ResMoveToOthers Buiz 刷新命名--");
                            PubFunction.rmeFreshResName(resTypeID, resId);
                            out.setAttribute("freshflag", "1");
                            Debug.println("-- RME ResMoveToOthers Buiz刷新命名 true --");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            out.setAttribute("freshflag", "0");
                        }
                    } else {
                        out.setAttribute("freshflag", "0");

                    }
                }
            }
            return out;
        } catch (Exception ex) {
            // Every exception, including the AppException thrown inside the loop, is rethrown as a
            // new AppException that carries only the message.
            throw new AppException(ex.getMessage());
        } finally {
            // Runs on success and on failure, and releases the shared DAO once for the whole
            // batch.
            getBaseDao().cleanUp();
        }
    }

    //DAO helper class
    private RMEBaseDao basedao = null;

    //get the Base Dao obj
    public RMEBaseDao getBaseDao() {
        // Created on first use and kept for the life of this instance, so every update in one
        // request and the cleanUp in the finally block go through the same DAO.
        if (basedao == null) {
            basedao = new RMEBaseDao();
        }
        return basedao;
    }

}

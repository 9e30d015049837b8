/*
 * Resolves linked combo-box properties into a map from property ID, as a decimal string, to a
 * value. Each public entry point first picks root properties, which are those whose
 * getActiveControlId result has an empty passive-control array. It then recurses depth-first
 * through the IDs returned by getPassiveControlId, following only children present in the input
 * list, and passes each parent's value down as the lookup context. A single RescompDAO, created
 * lazily from dsName, serves every call on an instance.
 */
package com.talletia.resmaster.connector.util;

import com.talletia.resmaster.connector.model.ComboBoxPropertyModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Title:转换下拉框属性和值</p>
 */

public class ConvertDropControlValue {
    /**
     * Created on first use by getRescompDAO and then shared by the public and recursive methods of
     * this instance.
     */
    private RescompDAO rescompDAO;
    /**
     * JNDI name the DAO factory is given; the no-argument constructor keeps this default, and the
     * other constructor replaces it.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public ConvertDropControlValue() {

    }

    public ConvertDropControlValue(String dsName) {
		this.dsName = dsName;
    }

    /**
     * 获取所有有联动字段的根字段ID值对。
     * @param bkList List 需要分析的下拉框列表
     * @throws DAOSysException
     * @return HashMap
     */
    public HashMap GetDropControlID(List bkList) throws DAOSysException {

        // Filled by the recursion; a property reached from two roots is written twice, and the
        // later value wins.
        HashMap hmlist = new HashMap(); // 保存Key,Value

        // Roots are collected in a first pass so that recursion starts only after every property
        // has been classified.
        List lchdlist = Collections.
                        synchronizedList(new LinkedList()); //保存没有上级控制字段的属性对象

        rescompDAO = getRescompDAO();

        //取出所有没有上级控制字段的对象。
        for (int i = 0; i < bkList.size(); i++) {
            try {
                Debug.println("begin comboxproperty process...." +
                              Integer.toString(i));
                int propertyId = ( (ComboBoxPropertyModel) bkList.get(i)).
                                 Property.getPropertyId();
                Debug.println("combox propertyid:" + Integer.toString(propertyId));

                DropcontrolModel dropcontrolmodel = rescompDAO.
                        getActiveControlId(propertyId);

                // An empty passive-control array here marks a property with no controlling parent,
                // so its chain starts from it with an empty parent value.
                if (dropcontrolmodel.getPassiveControlId().length == 0) {

                    lchdlist.add(bkList.get(i));
                }
            } catch (Exception ee) {
                // Any failure, including a ClassCastException when an element is not a
                // ComboBoxPropertyModel, is rethrown as DAOSysException carrying only the message.
                throw new DAOSysException(ee.getMessage());
            }
        }

        //对于没有上级控制字段的对象，分别调用GetDropControlID加入Key,Value值。
        for (int i = 0; i < lchdlist.size(); i++) {
            // Children are reached only through this recursion, so a property that sits under no
            // root gets no map entry.
            GetDropControlID(bkList, (ComboBoxPropertyModel) lchdlist.get(i),
                             hmlist, "");
        }

        return hmlist;
    }

    /**
     * 根据根据下拉框属性取得该属性的值，再返回下一级的Key,Value对。
     * @param bkList 下拉框属性集合
     * @param comboxProperty 根节点
     * @param hmlist 保存Key,Value值的HashMap对象
     * @param parentdropitemvalue 上级属性的值
     * @throws DAOSysException
     */
    private void GetDropControlID(List bkList,
                                  ComboBoxPropertyModel comboxProperty,
                                  HashMap hmlist,
                                  String parentdropitemvalue) throws
            DAOSysException {

        // Starts as an empty string, so an unmatched item list leaves "" and not null in the map.
        String dropitemvalue = new String();
        DropitemModel dropitem = null;

        //下拉框属性值
        rescompDAO = getRescompDAO();

        // When no default is requested, the stored value is matched against this property's item
        // list under the parent value; otherwise the default is fetched and written back into the
        // property.
        if (!comboxProperty.isRequestDefaultValue) {
            dropitem = new DropitemModel();
            PropertyModel[] pmodel;
            try {
                dropitem = rescompDAO.getComboBoxItems(comboxProperty.Property.
                        getPropertyId(), parentdropitemvalue);
            } catch (Exception ee) {
                throw new DAOSysException("查找下拉框属性值对应的ID值出错或没有找到，无法继续" +
                                          ee.getMessage());
            }
            pmodel = dropitem.getDropItems();
            // The first item whose value prints the same as the stored value wins; for example, a
            // stored 3 matches an item whose value prints as "3", and that item's description
            // becomes the mapped value.
            for (int i = 0; i < pmodel.length; i++) {
                if (pmodel[i].getPropertyValue() != null) {
                    if (pmodel[i].getPropertyValue().toString().equals(
                            comboxProperty.Property.getPropertyValue().toString
                            ())) {
                        dropitemvalue = pmodel[i].getPropertyDesc();
                        break;
                    }
                }
            }
            // A null flag of "0" marks the property as required, so an unmatched value aborts the
            // whole resolution with the property's ID and description in the message.
            if ( ((dropitemvalue == null) || (dropitemvalue.equals(""))) &&
                (comboxProperty.Property.getNullFlag().equals("0"))) {
                throw new DAOSysException("字段 " +
                                          String.valueOf(comboxProperty.Property.
                        getPropertyId()) + ":" +
                                          comboxProperty.Property.
                                          getPropertyDesc() + " 的值不能为空");
            }
        } else {
            // A failed default lookup is ignored, leaving the empty string so that the required
            // check below decides.
            try {
                dropitemvalue = rescompDAO.getEditBoxDefaultValue(comboxProperty.
                        Property.getPropertyId(), parentdropitemvalue);
            } catch (Exception ee) {
            }

            if (dropitemvalue.equals("") &&
                comboxProperty.Property.getNullFlag().equals("0")) {

                throw new DAOSysException("字段 " +
                                          String.valueOf(comboxProperty.Property.
                        getPropertyId()) + ":" +
                                          comboxProperty.Property.
                                          getPropertyDesc() + " 的值不能为空");

            }
            // The default text is converted to the property's table field type before it is
            // stored, so later readers of the property see a typed value.
            Object propertyvalue = MutablePropertyModel.getPropertyValue(
                    comboxProperty.Property.getTableFieldType(),
                    dropitemvalue);
            comboxProperty.Property.setPropertyValue(propertyvalue);
        }

        // hmlist保存属性ID值和属性值的键值对。
        hmlist.put(String.valueOf(comboxProperty.Property.getPropertyId()),
                   dropitemvalue);

        DropcontrolModel dcModel = new DropcontrolModel();

        try {
            dcModel = rescompDAO.getPassiveControlId(comboxProperty.Property.
                    getPropertyId());
        } catch (Exception ee) {
            throw new DAOSysException(ee.getMessage());
        }

        // 对该下拉框属性对应的依赖属性也调用GetDropControlID。

        int[] tmpint = dcModel.getPassiveControlId();

        // Each child ID is matched against the whole list, so duplicate entries are each resolved
        // and IDs absent from bkList are skipped. Nothing records visited properties, so the
        // control data must contain no cycles.
        for (int i = 0; i < tmpint.length; i++) {
            for (int j = 0; j < bkList.size(); j++) {
                if (tmpint[i] == ( (ComboBoxPropertyModel) bkList.get(j)).
                    Property.getPropertyId()) {

                    GetDropControlID(bkList, (ComboBoxPropertyModel) bkList.get(j),
                                     hmlist,
                                     dropitemvalue);
                }
            }
        }
    }

    /**
     * 获取所有有联动字段的根字段
     * @param bkList List
     * @throws DAOSysException
     * @return HashMap
     */
    public HashMap GetDropControlValue(List bkList) throws DAOSysException {

        // Uses the same root selection as GetDropControlID, but the recursion maps each stored
        // value through a single-item lookup.
        HashMap hmlist = new HashMap();

        List lchdlist = Collections.
                        synchronizedList(new LinkedList());

        rescompDAO = getRescompDAO();

        for (int i = 0; i < bkList.size(); i++) {
            try {

                int propertyId = ( (ComboBoxPropertyModel) bkList.get(i)).
                                 Property.getPropertyId();

                DropcontrolModel dcModel = rescompDAO.getActiveControlId(
                        propertyId);

                if (dcModel.getPassiveControlId().length == 0) {

                    lchdlist.add(bkList.get(i));
                }
            } catch (Exception ee) {
                throw new DAOSysException(ee.getMessage());
            }
        }

        for (int i = 0; i < lchdlist.size(); i++) {
            GetDropControlValue(bkList, (ComboBoxPropertyModel) lchdlist.get(i),
                                hmlist, "");
        }
        return hmlist;
    }

    /**
     * 取出下拉框属性的属性值
     * @param bkList 下拉框属性集合
     * @param comboxProperty 下拉框对象
     * @param hmlist 存放下拉框下拉属性key,value值对的HashMap对象
     * @param parentdropitemvalue 父下拉框属性值
     * @throws DAOSysException
     */
    private void GetDropControlValue(List bkList,
                                     ComboBoxPropertyModel comboxProperty,
                                     HashMap hmlist,
                                     String parentdropitemvalue) throws
            DAOSysException {

        // Both strings start empty, so a property with no stored value still gets an entry of ""
        // and its children get an empty parent value.
        String dropitemvalue = new String();
        String dropitemid = new String();
        PropertyModel pmodel = null;

        rescompDAO = getRescompDAO();
        if (comboxProperty.Property.getPropertyValue() != null) {
            dropitemid = comboxProperty.Property.getPropertyValue().toString();
            try {
                // The lookup uses the parent value, the view field type and the stored value.
                // Exceptions are swallowed, which leaves pmodel null and the mapped value empty.
                pmodel = rescompDAO.getComboBoxItems(comboxProperty.Property.
                        getPropertyId(),
                                                     parentdropitemvalue,
                                                     comboxProperty.Property.
                                                     getViewFieldType(),
                                                     comboxProperty.Property.
                                                     getPropertyValue().
                                                     toString());
            } catch (Exception ee) {
            }

            if ( (pmodel != null) && (pmodel.getPropertyValue() != null)) {
                dropitemvalue = pmodel.getPropertyValue().toString();
            }
        }

        hmlist.put(String.valueOf(comboxProperty.Property.getPropertyId()),
                   dropitemvalue);

        DropcontrolModel dcModel = new DropcontrolModel();

        try {
            dcModel = rescompDAO.getPassiveControlId(comboxProperty.Property.
                    getPropertyId());
        } catch (Exception ee) {
            throw new DAOSysException(ee.getMessage());
        }

        int[] tmpint = dcModel.getPassiveControlId();

        for (int i = 0; i < tmpint.length; i++) {
            for (int j = 0; j < bkList.size(); j++) {
                if (tmpint[i] == ( (ComboBoxPropertyModel) bkList.get(j)).
                    Property.getPropertyId()) {

                    // Children receive this property's raw stored value as their parent context,
                    // not the looked-up value, unlike GetDropControlID, which passes down the
                    // resolved description.
                    GetDropControlValue(bkList,
                                        (ComboBoxPropertyModel) bkList.get(j),
                                        hmlist,
                                        dropitemid);
                }
            }
        }

    }

    /**
     * Builds the DAO from dsName on the first call only; every later call returns that same
     * instance.
     */
    private RescompDAO getRescompDAO() throws DAOSysException {
        if (rescompDAO == null) {
            rescompDAO = RescompDAOFactory.getDAO(dsName);
        }
        return rescompDAO;
    }

    /**
     * Manual check that prints an item list and a single-item lookup for a fixed property. Lookup
     * failures are swallowed, so the output depends on the data source being reachable.
     */
    public static void main(String[] args) {
        ConvertDropControlValue ciu = new ConvertDropControlValue();

        RescompDAO tdao = ciu.getRescompDAO();
        DropitemModel dim = new DropitemModel();
        PropertyModel pm= null;
        try {
            dim = tdao.getComboBoxItems(6607,"30101");
            pm = tdao.getComboBoxItems(6607,"",4,"00");
        }
        catch (Exception ee) {}

        PropertyModel[] pmodel = dim.getDropItems();
        for (int i = 0; i < pmodel.length; i++) {
            System.out.println(pmodel[i].getPropertyDesc() + ":" +
                               pmodel[i].getPropertyValue());
        }
        System.out.println("**************************************");
        System.out.println(pm.getPropertyDesc() + ":" +
                           pm.getPropertyValue());
    }
}

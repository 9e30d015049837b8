/*
 * Builds, for each requested property value, the list of public-object properties linked to it
 * through the resource types associated with a resource type. Property definitions for the
 * resource type are indexed by ID, and the DAO returns one relation map per linked group. Each
 * requested value is looked up in every map to produce a filled copy of the matching definition. A
 * main method runs one lookup for resource type 302 as a manual test.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class PubDisplayInterface {
	public PubDisplayInterface() {
	}

	/**
	 * 按资源类型取得被请求对象所关联的公共对象属性列表
	 * @param resourceID 资源类型ID
	 * @param objecList 被请求对象(PropertyModel)列表
	 * @return 以被请求对象属性值为键、关联属性集合为值的映射；无关联资源类型时返回null
	 * @throws DAOSysException
	 */
	public HashMap getDisplayObject(int resourceID, Collection objecList) throws DAOSysException {
		PubDAO dao = PubDAOFactory.getDAO();

		String[] Restypes = dao.getPubObjsRes(resourceID);
		if (Restypes.length <= 0) {
			return null;
		}

		HashMap result = new HashMap(objecList.size());

		try {
			// 被请求对象转换为对象集合
			PropertyModel[] propertyModels = (PropertyModel[]) objecList.toArray(new PropertyModel[0]);

			// Definitions are keyed by the string form of their ID so they can be found by the
			// relation model's property ID.
			Iterator itr = PropertyDAOFactory.getDAO().findPropertyByRestype(resourceID).iterator();
			HashMap PropertyResult = new HashMap();
			while (itr.hasNext()) {
				PropertyModel model = (PropertyModel) itr.next();
				PropertyResult.put(Integer.toString(model.getPropertyId()), model);
			}

			// Holds at most six group maps; a seventh map returned by the DAO would raise
			// ArrayIndexOutOfBoundsException.
			HashMap[] rel_result = new HashMap[6];//最多六种资源
			int relCount = 0;

			// 读取各组关联资源列表
			Iterator Iterator = dao.getPubObjsofGroup(resourceID, propertyModels, Restypes).iterator();
			while (Iterator.hasNext()) {
				rel_result[relCount++] = (HashMap) Iterator.next();
			}

			// 结果初始化
			result.clear();
			// Every requested object gets a list with one property per group, in group order; for
			// example, three requested objects and two groups give three keys, each mapping to a
			// two-element list.
			for (int i = 0; i < propertyModels.length; i++) {
                Collection col = new ArrayList();

                for (int j = 0; j < relCount; j++) {
                    // Each group map is keyed by the requested object's property value as a
                    // string.
                    RelateModel relModel = (RelateModel) rel_result[j].get(propertyModels[i].getPropertyValue().toString());
                    // The definition matching the relation's property ID is copied, then its code
                    // is set to the related object's name and its value to the public-object ID.
                    PropertyModel property=((PropertyModel) PropertyResult.get(relModel.getPropertyID())).copy();
                    property.setPropertyCode(relModel.getobjectName());
                    // A missing public-object ID is replaced by an empty string on the relation
                    // model itself, so the property value is never set to null.
                    if(relModel.getPubobjID()==null)
                    		relModel.setPubojbID("");
                    property.setPropertyValue(relModel.getPubobjID());
                    col.add(property);
                }
                result.put(propertyModels[i].getPropertyValue().toString(), col);
            }
		} catch (DAOSysException ex) {
			// Rethrown as a new DAOSysException that keeps only the message.
			throw new DAOSysException(ex.getMessage());
		}
		return result;
	}
    //TEST CODE
	public static void main(String[] args) {
        // Builds one property model with a fixed value, looks up resource type 302 and reads back
        // the list stored under that value.
        PubDisplayInterface test = new PubDisplayInterface();
        PropertyModel objectTest;
        Collection testCol = new ArrayList();
        objectTest = new PropertyModel(1355, 302, "属性描述", "视图名称",
                                        "视图字段名称",  1, 10, "1",
                                        "1", "0", "0", "1", "表格名称",
                                        "表格字段名称", 1, 10, "1",
                                        "序列名称", 10f, 100f, "T/X/Y",
                                        "r/r/r/r/", 1);
        objectTest.setPropertyValue("000103020000000000020128");
        testCol.add(objectTest);
        HashMap result = test.getDisplayObject(302,
                                               testCol);
        // 结果以属性值为键
        Collection resultCol = (Collection) result.get(objectTest.getPropertyValue().toString());

        PropertyModel[] resColList = (PropertyModel[]) resultCol.toArray(new PropertyModel[0]);
	}

}

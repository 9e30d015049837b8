/*
 * Serializable holder for one step of a resource route. Route id, resource type id, order and
 * operator are fixed at construction, while the key table and field, the table relations, the
 * speciality property and its values are set later through setters. MutableRouteDetailModel reads
 * these fields to write restype XML, and the static toResrelationPath links a sequence of details
 * into one chain of ResrelationPath nodes.
 */
package com.talletia.resmaster.system.authority.model;

import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 资源路由中关于资源逻辑行为的封装
 */
public class RouteDetailModel implements Serializable {

	/** "关联"操作 */
	public static final String RELATION_OPERATOR = "1";

	/** 正序 */
	public static final int ORDER_ASC = 1;

	/** 逆序 */
	public static final int ORDER_DSC = 2;

	private int routeId;

	private int resTypeId;

	/** 定位符-将一条资源脉络分割成多个片段 */
	private int routeOrder;

	/** 关联操作 */
	private String operator;

	/** 本身找主键 */
	private String tableName;

	private String fieldName;

	/** 表关联 */
	private Collection relation;

	/** 专业属性 */
	private PropertyModel speciality;

	/** 专业定制值 */
	private Collection specialities;
	
	/**
	 * 
	 * @param routeId
	 * @param resTypeId
	 * @param routeOrder
	 * @param operator
	 */
	public RouteDetailModel(int routeId, int resTypeId,
			int routeOrder, String operator) {
		// tableName, fieldName, relation, speciality and specialities stay null until their
		// setters run; MutableRouteDetailModel checks relation and speciality for null but
		// iterates specialities whenever speciality is set.
		this.routeId = routeId;
		this.resTypeId = resTypeId;
		this.routeOrder = routeOrder;
		this.operator = operator;
	}

	public int getRouteId() {
		return routeId;
	}

	public int getResTypeId() {
		return resTypeId;
	}

	public int getRouteOrder() {
		return routeOrder;
	}

	public String getOperator() {
		return operator;
	}

	public String getTableName() {
		return tableName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Collection getRelation() {
		return relation;
	}

	public Collection getSpecialities() {
		return specialities;
	}

	public PropertyModel getSpeciality() {
		return speciality;
	}

	/**
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @param fieldName
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	/**
	 * @param relation
	 */
	public void setRelation(Collection relation) {
		this.relation = relation;
	}

	/**
	 * @param specialities
	 */
	public void setSpecialities(Collection specialities) {
		this.specialities = specialities;
	}

	/**
	 * @param speciality
	 */
	public void setSpeciality(PropertyModel speciality) {
		this.speciality = speciality;
	}
	
	
	   /**
     * 按顺序将路由细节串成一条资源关系路径
     * @param collE
     * @return
     */
    public static ResrelationPath toResrelationPath(Collection collE) {
        // A null collection gives null rather than a path; an empty collection gives the freshly
        // built path with nothing added.
        if (collE == null) {
            return null;
        }
        ResrelationPath resrelationPath = new ResrelationPath(0);

        DefaultMutableTreeNode currentNode = resrelationPath.getRootPath();

        DefaultMutableTreeNode newNode = null;
        // Each detail's node is added with the previous detail's node as its anchor, starting from
        // the root path, so details A, B, C chain as root, A, B, C in iteration order.
        for (Iterator it = collE.iterator(); it.hasNext();) {
            RouteDetailModel r = (RouteDetailModel) it.next();
            // Only the resource type id is carried over and the other five arguments are empty
            // strings; routeOrder is not read, so the collection must already be in route order.
            ResrelationPathModel resrelationPathModel = new ResrelationPathModel(
                    r.getResTypeId(), "", "", "","","");
            newNode = resrelationPath.addPathContent(currentNode,
                    resrelationPathModel);
            currentNode = newNode;
        }
        
        return resrelationPath;
    }

}

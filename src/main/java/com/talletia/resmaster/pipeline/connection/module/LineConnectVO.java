/*
 * Holds one line connection between an A end and a Z end, each with resource type, ID, number and
 * physical parent type and ID, plus description, length, delete time and state, modifier and
 * modify date. Every field is public and also has a getter and setter that read or write it
 * directly, so both access paths see the same value. toString builds its text by reflection over
 * the class's public fields, and main prints a new, unset instance.
 */
package com.talletia.resmaster.pipeline.connection.module;

import java.lang.reflect.Field;
import java.sql.Date;

/**
 * No field has an initial value, so a new instance holds null in every instance field; the Integer
 * fields are boxed and may stay null.
 */
public class LineConnectVO {
    /**
     * Equals the number of public instance fields declared here, 16; being public itself, it is
     * also picked up by toString's field scan.
     */
    public static final int length = 16;

    public String getField_LINE_DESC() {
        return field_LINE_DESC;
    }

    public Integer getField_LINE_LENGTH() {
        return field_LINE_LENGTH;
    }

    public Integer getField_A_TYPE_ID() {
        return field_A_TYPE_ID;
    }

    public String getField_A_ID() {
        return field_A_ID;
    }

    public String getField_A_NO() {
        return field_A_NO;
    }

    public Integer getField_A_EQP_TYPE_ID() {
        return field_A_EQP_TYPE_ID;
    }

    public String getField_A_EQP_ID() {
        return field_A_EQP_ID;
    }

    public Integer getField_Z_TYPE_ID() {
        return field_Z_TYPE_ID;
    }

    public String getField_Z_ID() {
        return field_Z_ID;
    }

    public String getField_Z_NO() {
        return field_Z_NO;
    }

    public Integer getField_Z_EQP_TYPE_ID() {
        return field_Z_EQP_TYPE_ID;
    }

    public String getField_Z_EQP_ID() {
        return field_Z_EQP_ID;
    }

    /**
     * Dates use java.sql.Date, as imported above, not java.util.Date.
     */
    public Date getField_DELETE_TIME() {
        return field_DELETE_TIME;
    }

    public String getField_DELETE_STATE() {
        return field_DELETE_STATE;
    }

    public Integer getField_MODIFY_OP() {
        return field_MODIFY_OP;
    }

    /**
     * The getter keeps the field's spelling, MODIRY, so code that names this field or accessor
     * must use that same spelling.
     */
    public Date getField_MODIRY_DATE() {
        return field_MODIRY_DATE;
    }

    //连接描述
    public String field_LINE_DESC;

    //连接数
    public Integer field_LINE_LENGTH;

    //A端资源类型
    public Integer field_A_TYPE_ID;

    //A端资源Id
    public String field_A_ID;

    //A端资源号
    public String field_A_NO;

    //A端物理父节点类型ID
    public Integer field_A_EQP_TYPE_ID;

    //A端物理父节点资源ID
    public String field_A_EQP_ID;

    //Z端资源类型
    public Integer field_Z_TYPE_ID;

    //Z端资源Id
    public String field_Z_ID;

    //Z端资源号
    public String field_Z_NO;

    //Z端物理父节点类型ID
    public Integer field_Z_EQP_TYPE_ID;

    //Z端物理父节点资源ID
    public String field_Z_EQP_ID;

    //删除时间
    public Date field_DELETE_TIME;

    //删除状态
    public String field_DELETE_STATE;

    //修改人
    public Integer field_MODIFY_OP;

    //修改时间
    public Date field_MODIRY_DATE;

    public LineConnectVO() {
    }

    public void setField_Z_TYPE_ID(Integer field_Z_TYPE_ID) {
        this.field_Z_TYPE_ID = field_Z_TYPE_ID;
    }

    public void setField_Z_NO(String field_Z_NO) {
        this.field_Z_NO = field_Z_NO;
    }

    public void setField_Z_ID(String field_Z_ID) {
        this.field_Z_ID = field_Z_ID;
    }

    public void setField_Z_EQP_TYPE_ID(Integer field_Z_EQP_TYPE_ID) {
        this.field_Z_EQP_TYPE_ID = field_Z_EQP_TYPE_ID;
    }

    public void setField_Z_EQP_ID(String field_Z_EQP_ID) {
        this.field_Z_EQP_ID = field_Z_EQP_ID;
    }

    public void setField_MODIRY_DATE(Date field_MODIRY_DATE) {
        this.field_MODIRY_DATE = field_MODIRY_DATE;
    }

    public void setField_MODIFY_OP(Integer field_MODIFY_OP) {
        this.field_MODIFY_OP = field_MODIFY_OP;
    }

    public void setField_LINE_LENGTH(Integer field_LINE_LENGTH) {
        this.field_LINE_LENGTH = field_LINE_LENGTH;
    }

    public void setField_LINE_DESC(String field_LINE_DESC) {
        this.field_LINE_DESC = field_LINE_DESC;
    }

    public void setField_DELETE_TIME(Date field_DELETE_TIME) {
        this.field_DELETE_TIME = field_DELETE_TIME;
    }

    public void setField_DELETE_STATE(String field_DELETE_STATE) {
        this.field_DELETE_STATE = field_DELETE_STATE;
    }

    public void setField_A_TYPE_ID(Integer field_A_TYPE_ID) {
        this.field_A_TYPE_ID = field_A_TYPE_ID;
    }

    public void setField_A_NO(String field_A_NO) {
        this.field_A_NO = field_A_NO;
    }

    public void setField_A_ID(String field_A_ID) {
        this.field_A_ID = field_A_ID;
    }

    public void setField_A_EQP_TYPE_ID(Integer field_A_EQP_TYPE_ID) {
        this.field_A_EQP_TYPE_ID = field_A_EQP_TYPE_ID;
    }

    public void setField_A_EQP_ID(String field_A_EQP_ID) {
        this.field_A_EQP_ID = field_A_EQP_ID;
    }

    public String toString() {
        String result = "[";
        try {
            // getFields returns every public field of the class, the static length included, in no
            // order the JVM specification guarantees.
            Field[] fields = this.getClass().getFields();
            // 字段值直接从同名公共字段读取
            for (int i = 0; i < fields.length; i++)
            {
                // Each field adds name=value and a comma, so the text keeps a trailing comma
                // before the closing bracket; a fresh instance gives entries such as
                // field_LINE_DESC=null, and length=16.
                result += fields[i].getName() + "=" +
                        fields[i].get(this) +
                        ",";
            }
        } catch (Exception e) {
            // A reflection failure is printed, and the text built so far is still closed and
            // returned, so such errors do not escape toString.
            e.printStackTrace();
        }
        return result + "]";
    }

	/**
	 * Builds an instance without setting anything and prints it, so the output shows null for each
	 * instance field and 16 for length.
	 */
	public static void main(String[] args) {
        LineConnectVO vo = new LineConnectVO();

        System.out.println(vo.toString());
    }
}

/*
 * Holds the type ID, ID and NO of an a side and a z side as a mutable bean, with a getter and
 * setter for each field. The no-argument constructor marks both type IDs unset with -1 and makes
 * the strings empty. The six-argument constructor stores its arguments as given, nulls included.
 * toString prints all six fields as label:value pairs.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.model;

/*
 * 源端终到宿端终的字段描述
 */

public class A_Z_Model
{

    // 源端终类型ID
    private int a_type_ID;
    // 源端终ID
    private String a_ID;
    // 源端终NO
    private String a_NO;
    // 宿端终类型ID
    private int z_type_ID;
    // 宿端终ID
    private String z_ID;
    // 宿端终NO
    private String z_NO;

    public void setA_type_ID( int a_type_ID ) {
        this.a_type_ID = a_type_ID;
    }
    public int getA_type_ID() {
        return a_type_ID;
    }
    public void setA_ID( String a_ID ) {
        this.a_ID = a_ID;
    }
    public String getA_ID() {
        return a_ID;
    }
    public void setA_NO( String a_NO ) {
        this.a_NO = a_NO;
    }
    public String getA_NO() {
        return a_NO;
    }
    public void setZ_type_ID( int z_type_ID ) {
        this.z_type_ID = z_type_ID;
    }
    public int getZ_type_ID() {
        return z_type_ID;
    }
    public void setZ_ID( String z_ID ) {
        this.z_ID = z_ID;
    }
    public String getZ_ID() {
        return z_ID;
    }
    public void setZ_NO( String z_NO ) {
        this.z_NO = z_NO;
    }
    public String getZ_NO() {
        return z_NO;
    }

    /**
     * -1 and empty strings act as the unset markers, so a fresh instance never prints null.
     */
    public A_Z_Model() {
        a_type_ID = -1;
        a_ID = "";
        a_NO = "";
        z_type_ID = -1;
        z_ID = "";
        z_NO = "";
    }
    public A_Z_Model( int a_type_ID , String a_ID , String a_NO , int z_type_ID , String z_ID ,
        String z_NO ) {
        this.a_type_ID = a_type_ID;
        this.a_ID = a_ID;
        this.a_NO = a_NO;
        this.z_type_ID = z_type_ID;
        this.z_ID = z_ID;
        this.z_NO = z_NO;

    }

    public String toString() {
        return "a_type_ID:" + a_type_ID + " a_ID:" + a_ID + " a_NO:" + a_NO + " z_type_ID:" +
            z_type_ID + " z_ID:" + z_ID + " z_NO:" + z_NO;
    }

    // 用于直接测试，可以运行运行
    public static void main( String[] args ) {
        // Only constructs a default instance; nothing is printed.
        A_Z_Model df = new A_Z_Model();
    }
}

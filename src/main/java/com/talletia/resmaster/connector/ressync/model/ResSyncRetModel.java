/*
 * Carries one result row of a sync call: a telephone number, a serial number, an integer success
 * flag and a remaining-rows count. Every field can be read, and every field can be replaced after
 * construction.
 */
package com.talletia.resmaster.connector.ressync.model;

public class ResSyncRetModel
{
    private String Business97_no;         //流水号
    private String Tel_num; //号码
    private int Current_flag;            //是否成功
    private int Remain_rows;

    /**
     * The telephone number comes first and the serial number second, the reverse of the field
     * order, so swapping the two string arguments compiles silently.
     */
    public ResSyncRetModel(String tel_num,String business97_no ,  int current_flag,  int remain_rows){
        this.Business97_no = business97_no;
        this.Tel_num = tel_num;
        this.Current_flag = current_flag;
        this.Remain_rows = remain_rows;

    }

    public String getBusiness97_no(){
        return this.Business97_no;
    }
    public String getTel_num(){
        return this.Tel_num;
    }
    public int getCurrent_flag(){
        return this.Current_flag;
    }
    public int getRemain_rows(){
        return this.Remain_rows;
    }

    public void setCurrent_flag(int current_flag){
        this.Current_flag = current_flag;
    }
    public void setRemain_rows(int remain_rows){
        this.Remain_rows = remain_rows;
    }

    public void setBusiness97_no(String business97_no){
        this.Business97_no = business97_no;
    }
    public void setTel_num(String tel_num){
        this.Tel_num = tel_num;
    }
}

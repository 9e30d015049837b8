/*
 * Holds one result record as public Strings; the constructor sets seven fields and leaves
 * deal_flag and deal_time null for later assignment.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class ResultModel implements Serializable
{
    public String id;

    public String workno;

    public String opr_type;

    public String user;

    public String succ_flag;

    public String fail_code;

    public String recv_time;

    public String deal_flag;

    public String deal_time;
    


    public ResultModel(String id, String workno, String opr_type, String user,
            String succ_flag, String fail_code, String recv_time)
    {
        super();
        this.id = id;
        this.workno = workno;
        this.opr_type = opr_type;
        this.user = user;
        this.succ_flag = succ_flag;
        // An empty fail_code is stored as "0", so "" becomes "0". A null fail_code is not equal to
        // "", so it stays null.
        this.fail_code = "".equals(fail_code) ? "0" : fail_code;
        this.recv_time = recv_time;
        
    }
    public ResultModel ()
    {
        
    }
    
}

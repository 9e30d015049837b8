/*
 * Immutable, serializable holder for one staff record's id, name and email.
 */
package com.talletia.resmaster.sysmanagement.staff.model;

import java.io.Serializable;

/**
 * 员工信息（STAFF 表的 staff_id、name、email）
 */
public class StaffModel implements Serializable {

    private int staffId;

    private String name;

    private String email;

    /**
     * There are no setters, so a changed value needs a new object.
     */
    public StaffModel(int staffId, String name, String email) {
        this.staffId = staffId;
        this.name = name;
        this.email = email;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}

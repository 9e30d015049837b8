package com.talletia.resmaster.rme.tempModelManager.model;

import java.io.Serializable;

public class InstTempModel implements Serializable {
    private String instID;
    private String instDesc;

    public InstTempModel() {
    }

    /**
     * Both values are stored as given, null included.
     */
    public InstTempModel(String instID, String instDesc) {
        this.instID = instID;
        this.instDesc = instDesc;
        
    }
    

        /**
     * @param instID the instID to set
     */
    public void setInstID(String instID) {
        this.instID = instID;
    }

    /**
     * @return the instID
     */
    public String getInstID() {
        return instID;
    }

    /**
     * @param instDesc the instDesc to set
     */
    public void setInstDesc(String instDesc) {
        this.instDesc = instDesc;
    }

    /**
     * @return the instDesc
     */
    public String getInstDesc() {
        return instDesc;
    }



    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        InstTempModel crds = new InstTempModel();
        
    }

}

/*
 * Package-private holder for a port's type, sequence, filter and property settings, which other
 * code reads and sets directly through its fields.
 */
package com.talletia.resmaster.scheduledesign.util;

class PortConfig {
    int iPortType;
    int iPortSequence;
    String strFilterType;
    String strFilter;
    String strPortPropertyUpdate;
    String strPortPropertyInput;
    String[] arrPortPropertyIDList;
    String[] arrPortPropertyInputList;

    String[] arrPortPropertyValueList;
    public PortConfig(){

    }
    public PortConfig(int iPortType_value, int iPortSequence_value,
                      int packType){

    }
}

/*
 * Option tied to a dividing property name and value, a SerialRule and a QuoteOption;
 * getOptionValue returns the inherited optionValue.
 */
package com.talletia.resmaster.system.nameservice.business;

public class SerialOption extends Option {


    private String dividePropertyName;

    private String dividePropertyValue;

    private SerialRule serialrule;

    private QuoteOption quote;


    public String getOptionValue(){

        return this.optionValue;
    }

}

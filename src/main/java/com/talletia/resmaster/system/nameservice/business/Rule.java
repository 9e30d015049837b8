/*
 * Holds a rule's target object, property, linked option, id, option list, description and usage;
 * getRuleValue always returns an empty string.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.model.PropertyModel;

import java.util.List;

public class Rule {


    private NamingObject resObject;
    private PropertyModel property;

    private Option lnkOption;

    private int rule_id;

    private List optionList;

    private String rule_desc;

    private int usage;


   public String getRuleValue(){
       return "";
   }

}

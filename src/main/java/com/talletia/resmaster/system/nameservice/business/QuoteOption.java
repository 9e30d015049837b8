/*
 * An Option subtype that describes a reference to a target property, resource type and object,
 * with getters for these and for a route, and a setter for the inherited option value.
 */
package com.talletia.resmaster.system.nameservice.business;

/**
 *引用方式 
 */
public class QuoteOption extends Option {

	private int targetPropertyID;
	private String targetResObjectID;
	private int targetResTypeID;
	private Route route;
	
	public String getOptionValue() {
		return this.optionValue;
	}

	public int getTargetPropertyID() {
		return targetPropertyID;
	}

	public String getTargetResObjectID() {
		return targetResObjectID;
	}

	public int getTargetResTypeID() {
		return targetResTypeID;
	}

	public Route getRoute() {
		return route;
	}
	/**
	 * 设置选项值
	 * @param optionValue
	 */
    public void setOptionValue(String optionValue)
    {
      this.optionValue = optionValue;
    }

    /**
     * The arguments are option id, origin type, target type, then target property;
     * targetResObjectID and route are set nowhere in this class, so their getters return null for
     * objects built here.
     */
    public QuoteOption(int optionID, int originResTypeID, int targetResTypeId, int targetPropertyID) {
      this.optionID =  optionID;
      this.targetPropertyID =  targetPropertyID;
      this.targetResTypeID =   targetResTypeId;
      this.originResTypeID =   originResTypeID;
    }
}

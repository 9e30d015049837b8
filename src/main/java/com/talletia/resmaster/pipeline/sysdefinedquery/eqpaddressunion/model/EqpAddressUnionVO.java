/*
 * Value holder that pairs one piece of equipment with one segment, each described by type id, type
 * name, id, number and name. Callers set the public fields directly, and toString renders most of
 * them as one tab-separated line.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model;

public class EqpAddressUnionVO{

	public String  strEqpTypeID;
	public String strEqpType;
	public String strEqpID;
	public String strEqpNO;
	public String strEqpName;
	public String strSegmTypeID;
	public String strSegmType;
	public String strSegmID;
	public String strSegmName;
	public String strSegmNO;
	public String strSegmStandName;
	public EqpAddressUnionVO(){
		try{
			jbInit();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public String toString(){
		// strEqpTypeID and strSegmStandName are left out, and strSegmNO comes before strSegmName;
		// a null field prints as the text null.
		return new StringBuffer().append(strEqpType)
		    					 .append("\t")
								 .append(strEqpID)
								 .append("\t")
								 .append(strEqpNO)
								 .append("\t")
								 .append(strEqpName)
						 		 .append("\t")
				  				 .append(strSegmTypeID)
				  				 .append("\t")
				  				 .append(strSegmType)
								 .append("\t")
								 .append(strSegmID)
								 .append("\t")
								 .append(strSegmNO)
								 .append("\t")
								 .append(strSegmName)								
								 .toString();
	}
	private void jbInit() throws Exception{
	}
}

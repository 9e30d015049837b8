/*
 * Holds one processing step, with its number, business and work names, handler and three times, as
 * public Strings; it is Serializable.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class FlowStatusModel implements Serializable 
{
	public String no;
	public String business_name;
	public String workname;
	public String processman;
	public String rev_time;
	public String chk_time;
	public String process_time;
	public FlowStatusModel(String no, String business_name, String workname,
			String processman, String rev_time, String chk_time,
			String process_time) {
		super();
		this.no = no;
		this.business_name = business_name;
		this.workname = workname;
		this.processman = processman;
		this.rev_time = rev_time;
		this.chk_time = chk_time;
		this.process_time = process_time;
	}
	public FlowStatusModel()
	{
		super();
	}
	
}

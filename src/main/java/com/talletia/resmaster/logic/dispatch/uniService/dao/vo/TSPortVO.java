/*
 * Holds an A room and a Z room as single commVO values, plus commVO arrays for ts, A ports and Z
 * ports, each set and read through its own setter and getter.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class TSPortVO
{
	/**
	 * All five fields start as null until their setter runs, so readers must handle null.
	 */
	private commVO a_room = null;
	private commVO z_room = null;
	private commVO [] ts = null;
	private commVO [] a_port = null;
	private commVO [] z_port = null;
	
	public TSPortVO()
	{
		
	}
	public void setA_room(commVO a_room)
	{
		this.a_room = a_room;
	}
	public void setZ_room(commVO z_room)
	{
		this.z_room = z_room;
	}
	/**
	 * Stores the caller's array itself, not a copy, so later changes to it show through getTs.
	 */
	public void setTs(commVO[] ts)
	{
		this.ts = ts;
	}
	public void setA_port(commVO[] a_port)
	{
		this.a_port = a_port;
	}
	public void setZ_port(commVO[] z_port)
	{
		this.z_port = z_port;
	}

	public commVO getA_room()
	{
		return a_room;
	}
	public commVO getZ_room()
	{
		return z_room;
	}
	public commVO[] getTs()
	{
		return ts;
	}
	public commVO[] getA_port()
	{
		return a_port;
	}
	public commVO[] getZ_port()
	{
		return z_port;
	}
}

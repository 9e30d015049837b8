/*
 * Pairs a speciality's int id with its name; unlike CommonVO the id is numeric, so an unset
 * instance reports 0.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * PUB_SPECIALITY row.
 */
public class SpecialityVO
{
	private int specialityId;
	private String specialityName;

	public int getSpecialityId(){
		return specialityId;
	}
	public void setSpecialityId(int specialityId){
		this.specialityId = specialityId;
	}
	public String getSpecialityName(){
		return specialityName;
	}
	public void setSpecialityName(String specialityName){
		this.specialityName = specialityName;
	}
}

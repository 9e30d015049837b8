/*
 * Bundles the area list and the speciality list of one role or role group as CommonVO arrays,
 * stored by reference rather than copied; type says which kind of id is held.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * Areas and specialities of one role (type "P") or role group (type "G"), id being its id.
 */
public class QuyuSpecVO
{
	private int id;
	private String type;
	private CommonVO[] quyus;
	private CommonVO[] specs;

	public int getId(){
		return id;
	}
	public void setId(int id){
		this.id = id;
	}
	public String getType(){
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
	public CommonVO[] getQuyus(){
		return quyus;
	}
	public void setQuyus(CommonVO[] quyus){
		this.quyus = quyus;
	}
	public CommonVO[] getSpecs(){
		return specs;
	}
	public void setSpecs(CommonVO[] specs){
		this.specs = specs;
	}
}

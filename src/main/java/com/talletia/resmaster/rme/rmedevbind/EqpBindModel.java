/*
 * Holds one A-to-Z resource link and renders an array of links as XML. z_res_no and z_res_type can
 * be derived from the Z-side ids through ResObjectValue. BindResDao takes z_res_type from its
 * query and only calls resetZResNo.
 */
package com.talletia.resmaster.rme.rmedevbind;

import com.talletia.resmaster.rme.util.ResObjectValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EqpBindModel{

	public String a_res_id;

	public String a_res_type_id;

	public String z_res_id;

	/**
	 * Not read from the database; it stays null until resetZResNo is called.
	 */
	public String z_res_no;

	public String z_res_type_id;
	
	public String z_res_type;

	
	/** 
     * 根据z端的资源类型id和资源id重置ResNo的值，不设置其他成员。
     */
    public void resetZResNo(){ 
       z_res_no = ResObjectValue.getResObjectNo(z_res_type_id,z_res_id); 
    }
    
    /**
     * 重置Z 网元的ResType
     * */
    public void resetZResType(){
    	this.z_res_type = ResObjectValue.getRestypeName(z_res_type_id);
    }
    
	/**
	 * Puts one field per line for debug output.
	 */
	public String toString(){
		StringBuffer re = new StringBuffer();
		re.append("a_res_id:").append(this.a_res_id);
		re.append(",\n a_res_type_id:").append(this.a_res_type_id);
		re.append(",\n z_res_id:").append(this.z_res_id);
		re.append(",\n z_res_no:").append(this.z_res_no);
		re.append(",\n z_res_type_id:").append(this.z_res_type_id);
		re.append(",\n z_res_type:").append(this.z_res_type);
		return re.toString();
	}
	
	/**
	 * Builds a data element with one column child per model. Each child carries the model's fields
	 * as upper-case attributes.
	 */
	public static Element toDOM(Document doc, EqpBindModel[] modelArray) throws Exception {
		try{
			Element root = doc.createElement("data");
			int n = modelArray.length;
			// An empty array yields a bare data element without a totalSize attribute.
			if(n == 0) {
				return root;
			}
			// For example, three models give totalSize="3" and three column children in array
			// order.
			root.setAttribute("totalSize", String.valueOf(n));
			for(int i=0; i<n; i++) {
				Element ele = doc.createElement("column");
				ele.setAttribute("A_RES_ID", modelArray[i].a_res_id);
				ele.setAttribute("A_RES_TYPE_ID", modelArray[i].a_res_type_id);
				ele.setAttribute("Z_RES_ID", modelArray[i].z_res_id);
				ele.setAttribute("Z_RES_NO", modelArray[i].z_res_no);
				ele.setAttribute("Z_RES_TYPE_ID", modelArray[i].z_res_type_id);
				ele.setAttribute("Z_RES_TYPE", modelArray[i].z_res_type);
				root.appendChild(ele);
			}
			return root;
		}catch(Exception e){
			// The exception is printed to standard output and rethrown unchanged to the caller.
			System.out.println(e.toString());
			throw e;
		}		
	}
}

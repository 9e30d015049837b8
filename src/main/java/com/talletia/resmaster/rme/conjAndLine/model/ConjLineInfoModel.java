package com.talletia.resmaster.rme.conjAndLine.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 保存线连信息定义
 *
 */
public class ConjLineInfoModel implements Serializable,RMEConstants{
	
    
	private String a_id = "";           //a端的电缆线对/纤芯ID                           
	private String a_no = "";           //a端通配号                                   
	private int    a_type_id = -1;      //a端的类型                                           
	private String a_typeName="";       //a端的类型名         
	private int    a_eqp_type_id=-1;   	//a端所属设备的类型编号和类型名                                   
	private String a_eqp_typeName="";                             
	private String a_eqp_id="";         //a端所属设备的ID                                       
	private String a_eqpNo="";          //a端所属设备的编号                                        
	private String z_id="";              //z端的电缆线对/纤芯ID                           
	private String z_no="";              //z端通配号                                      
	private int z_type_id=-1;           //z端的类型编号                                      
	private String z_typeName="";        //z端的类型名称           
	private int z_eqp_type_id=-1;    	//z端所属设备的类型编号和类型名                                  
	private String z_eqp_typeName="";                       
	private String z_eqp_id="";         //z端所属设备的ID                                      
	private String z_eqpNo="";//z端所属设备的编号可以用于与前台展示
    
	/**
	 * Assigns the same defaults as the field initializers, so a new instance has all strings set
	 * to "" and both type ids at -1.
	 */
	public ConjLineInfoModel()
	{
	    this.a_id="";           
	    this.a_no="";        
	    this.a_type_id= -1;         
	    this.a_typeName="";       
	    this.a_eqp_type_id=-1;    
	    this.a_eqp_typeName="";                         
	    this.a_eqp_id="";        
	    this.a_eqpNo="";                
	    this.z_id="";                 
	    this.z_no="";                       
	    this.z_type_id= -1;          
	    this.z_typeName="";                   
	    this.z_eqp_type_id=-1;    	                 
	    this.z_eqp_typeName="";                         
	    this.z_eqp_id="";            
	    this.z_eqpNo="";           
	}
	
    public ConjLineInfoModel(String a_id,String	a_no,int a_type_id,
            int a_eqp_type_id,String a_eqp_id,String	z_id,
            String	z_no,int z_type_id,int z_eqp_type_id,String	z_eqp_id)
    {
        this.a_id = a_id;                              
       	this.a_no = a_no;                       
       	this.a_type_id = a_type_id;                     
       	this.a_eqp_type_id=a_eqp_type_id;              
       	this.a_eqp_id=a_eqp_id;                      
       	this.z_id=z_id;                         
       	this.z_no=z_no;                      
       	this.z_type_id=z_type_id;                    
       	this.z_eqp_type_id=z_eqp_type_id;                  
       	this.z_eqp_id=z_eqp_id;                   
    }
    
	/**
	 * The getter and setter pairs below read and assign with no checks, so null and -1 are
	 * accepted as values.
	 */
	public String getA_id() {
		return a_id;
	}

	public void setA_id(String a_id) {
		this.a_id = a_id;
	}


	public String getA_no() {
		return a_no;
	}

	public void setA_no(String a_no) {
		this.a_no = a_no;
	}
	
	
	public int getA_type_id() {
		return a_type_id;
	}

	public void setA_type_id(int a_type_id) {
		this.a_type_id = a_type_id;
	}
	
	
	public String getA_typeName() {
		return a_typeName;
	}

	public void setA_typeName(String a_typeName) {
		this.a_typeName = a_typeName;
	}
	
	
	public int getA_eqp_type_id() {
		return a_eqp_type_id;
	}

	public void setA_eqp_type_id(int a_eqp_type_id) {
		this.a_eqp_type_id = a_eqp_type_id;
	}
	
	
	public String getA_eqp_typeName() {
		return a_eqp_typeName;
	}

	public void setA_eqp_typeName(String a_eqp_typeName) {
		this.a_eqp_typeName = a_eqp_typeName;
	}
	
	
	public String getA_eqp_id() {
		return a_eqp_id;
	}

	public void setA_eqp_id(String a_eqp_id) {
		this.a_eqp_id = a_eqp_id;
	}
	
	
	public String getA_eqpNo() {
		return a_eqpNo;
	}

	public void setA_eqpNo(String a_eqpNo) {
		this.a_eqpNo = a_eqpNo;
	}
	
	
	public String getZ_id() {
		return z_id;
	}

	public void setZ_id(String z_id) {
		this.z_id = z_id;
	}
	
	
	public String getZ_no() {
		return z_no;
	}

	

	public int getZ_type_id() {
		return z_type_id;
	}

	public void setZ_type_id(int z_type_id) {
		this.z_type_id = z_type_id;
	}
	
	
	public String getZ_typeName() {
		return z_typeName;
	}

	public void setZ_typeName(String z_typeName) {
		this.z_typeName = z_typeName;
	}
	
	public void setZ_no(String z_no) {
		this.z_no = z_no;
	}


    public int getZ_eqp_type_id() {
        return z_eqp_type_id;
    }

    public void setZ_eqp_type_id(int z_eqp_type_id) {
        this.z_eqp_type_id = z_eqp_type_id;
    }
    
    
	public String getZ_eqp_typeName() {
		return z_eqp_typeName;
	}

	public void setZ_eqp_typeName(String z_eqp_typeName) {
		this.z_eqp_typeName = z_eqp_typeName;
	}
	
	
	
	public String getZ_eqp_id() {
		return z_eqp_id;
	}

	public void setZ_eqp_id(String z_eqp_id) {
		this.z_eqp_id = z_eqp_id;
	}
	
	
	public String getZ_eqpNo() {
		return z_eqpNo;
	}

	public void setZ_eqpNo(String z_eqpNo) {
		this.z_eqpNo = z_eqpNo;
	}
	/***
	* 把一个或多个线连信息拼成instance/data/column的DOM结构
	* @param document
	* @param list
	* @return
	*/
	public static Element toDOM(Document document,List list) {
		// An empty list returns an "instance" element with no attributes and no children.
		// Otherwise hasmore, restypeid and startindex are fixed at "0" and totalsize is the row
		// count, so two rows give totalsize "2" and two data children. Every element is cast to
		// ConjLineInfoModel, so any other element type throws ClassCastException.
		Element instance = document.createElement("instance");
		if(list.isEmpty())
		{
			return instance;
		}
		int totalSize = list.size();
		instance.setAttribute("hasmore", "0");
		instance.setAttribute("restypeid", "0");
		instance.setAttribute("startindex", "0");
		instance.setAttribute("totalsize", String.valueOf(totalSize));
		for (int i = 0; i < totalSize; i++) {
			ConjLineInfoModel data=(ConjLineInfoModel)list.get(i);
			Element dataElement = document.createElement("data");
			// Each row's resobjectid comes from a_id, not from the Z side.
			dataElement.setAttribute("resobjectid", (data.a_id == null ? "" : data.a_id));
			Element columnElement;
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "a_no");
			// RME_error10 and the other column names resolve unqualified because the class
			// implements RMEConstants.
			columnElement.setAttribute("name", RME_error10);
			columnElement.setAttribute("value", (data.a_no == null ? "" : data.a_no));
			dataElement.appendChild(columnElement);
			//不需要展示出来的字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_id");
			columnElement.setAttribute("name", "z_id");
			columnElement.setAttribute("isdisplay", "0");
			columnElement.setAttribute("value", (data.z_id == null ? "" : data.z_id));
			dataElement.appendChild(columnElement);
			//需要展示字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_no");
			columnElement.setAttribute("name", RME_error11);
			columnElement.setAttribute("value", (data.z_no == null ? "" : data.z_no));
			dataElement.appendChild(columnElement);
			columnElement = document.createElement("column");
			//不需要展示字段
			columnElement.setAttribute("field", "z_type_id");
			columnElement.setAttribute("name", RME_error12);
			columnElement.setAttribute("isdisplay", "0");
			// An unset id of -1 gives "", and 802 gives "802".
			columnElement.setAttribute("value", (data.z_type_id == -1 ? "" : String.valueOf(data.z_type_id)));
			dataElement.appendChild(columnElement);
			//需要展示字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_typeName");
			columnElement.setAttribute("name", RME_error13);
			columnElement.setAttribute("isdisplay", "1");
			columnElement.setAttribute("value", (data.z_typeName == null ? "" : data.z_typeName));
			dataElement.appendChild(columnElement);
			
			//不需要展示字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_eqp_type_id");
			columnElement.setAttribute("name", RME_error14);
			columnElement.setAttribute("isdisplay", "0");
			columnElement.setAttribute("value", (data.z_eqp_type_id == -1 ? "" : String.valueOf(data.z_eqp_type_id)));
			dataElement.appendChild(columnElement);
			//需要展示字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_eqp_typeName");
			columnElement.setAttribute("name", RME_error15);
			columnElement.setAttribute("isdisplay", "1");
			columnElement.setAttribute("value", (data.z_eqp_typeName == null ? "" : data.z_eqp_typeName));
			dataElement.appendChild(columnElement);
			
			//不需要展示字段
			columnElement = document.createElement("column");
			columnElement.setAttribute("field", "z_eqp_id");
			columnElement.setAttribute("name", RME_error16);
			columnElement.setAttribute("isdisplay", "0");
			columnElement.setAttribute("value", (data.z_eqp_id == null ? "" : data.z_eqp_id));
			dataElement.appendChild(columnElement);
			//需要展示字段
			columnElement = document.createElement("column");
			// The field is labelled z_eqpName, but its value is taken from z_eqpNo.
			columnElement.setAttribute("field", "z_eqpName");
			columnElement.setAttribute("name", RME_error17);
			columnElement.setAttribute("value", (data.z_eqpNo == null ? "" : data.z_eqpNo));
			dataElement.appendChild(columnElement);
			
			// Each data element gets nine columns in fixed order: a_no, z_id, z_no, z_type_id,
			// z_typeName, z_eqp_type_id, z_eqp_typeName, z_eqp_id and z_eqpName.
			instance.appendChild(dataElement);
		}
		return instance;
	}
    
    @Override
    public String toString(){
       return "a_id="+a_id+" a_no="+a_no+" a_eqp_type_id="+a_eqp_type_id+" a_eqp_id="+a_eqp_id
           +" z_id="+z_id+" z_no="+z_no+" z_eqp_type_id="+z_eqp_type_id+" z_eqp_id="+z_eqp_id;
    }
    
    /**
     * Creates a default instance and does nothing else with it.
     */
    public static void main(String args[]){
        ConjLineInfoModel model=new ConjLineInfoModel();
        
    }
    
}

package com.talletia.resmaster.pipeline.connection;

import java.util.Collection;
import java.util.Vector;

public class ResObject {
	
	public String  resTypeID;//复载体类型
	public String tableName;//配置文件中配置的与字段关联的表名
	public String resID;//复载体中ID
	
	public Collection fields ;//多个FieldObject对象组合的数组
                               //每个 FieldObject都对应复载体的字段

	private FieldObject[] fieldList;//多个FieldObject对象
	private int fieldCount;//属性个数

	//增加获取复载体包含的属性个数 方法
	  public int getFieldCount() {
	    return this.fieldCount;
	  }
	
	//填充 fulldList 和 fields集合
	//复载体的赋值用到
	//fulldst是FieldObject数组的一个对象
	public void setAllField(FieldObject[] fulldlist){
   		// A null array is ignored and the previous fields are kept. Null entries are left out of
   		// fields, and fieldList and fieldCount are then rebuilt from fields, as addField does.
   		if(fulldlist == null)
   			return;
   		this.fieldList = fulldlist;
   		this.fieldCount = fulldlist.length;
		fields = new Vector();
   		 int i=0;
		 FieldObject newValueObject;
   		for (i=0; i<this.fieldCount; i++) {
            newValueObject = new FieldObject();//创建一个新的FieldObject对象
            newValueObject = fulldlist[i];//将该数组对象的内容全部赋值给FieldObject对象       
            if(newValueObject!=null){
            	//将newValueObject对象添加到fields集合中
             fields.add(newValueObject);
            }
          }
   		this.fieldCount = fields.size();
   		this.fieldList = (FieldObject[])fields.toArray(new FieldObject[fields.size()]);
   	}	
	//用于数据库字段值的比较时
	public void addField(String name, String value, String type, String fieldID) {
		FieldObject newValueObject = new FieldObject();//构造一个新的FieldObject对象
	      newValueObject.setFieldID(fieldID);//设置filedID,即新建的FieldObject对象的filedID
	      newValueObject.setName(name);//设置name 
	      newValueObject.setType(type);//设置类型
	      newValueObject.setValue(value);//设置值
	      //在增加一个对象之前看是否域对象中含有对象（目前看起来只是用在数据库增操作时复载体初始化的地方）
	      if (fields == null)
	      {
	    	  fields = new Vector();
	      }
	      fields.add(newValueObject);//添加fields集合
	      // fieldList is rebuilt from fields on every add so the two stay in step. Each add copies
	      // the whole list.
	      this.fieldCount=fields.size();
	      //上面进行了复载体的fileds和fieldList的赋值
	      this.fieldList = (FieldObject[])fields.toArray(new FieldObject[fields.size()]);	   
    }
	   
	//set/get 解释 -->设置/获得
	public void setFieldByName(String value, String name) {
		int i;
		// Only the first field with a matching name is changed. An unknown name changes nothing.
		for(i=0; i<this.fieldCount; i++) {
			if(fieldList[i].getName().equals(name)) {
				fieldList[i].setValue(value);
				break;
			}
		}
	}

	  public String getFieldValue(String name) {
		    int i;
		    String result = null;

		    // The first match wins, and an unknown name returns null. getFieldType and getFieldID
		    // follow the same rule.
		    for (i = 0; i < this.fieldCount; i++) {
		      if (this.fieldList[i].getName().equals(name)) {
		        result = this.fieldList[i].getValue();
		        break;
		      }

		    }

		    return result;
	  }

	  public String getFieldType(String name)
	  {
	    int i;
	    String result = null;

	    for (i = 0; i < this.fieldCount; i++) {
	      if (this.fieldList[i].getName().equals(name)) {
	        result = this.fieldList[i].getType();
	        break;
	      }

	    }

	    return result;
	  	}
	  
	  public String getFieldID(String name) {
		    int i;
		    String result = null;

		    for (i = 0; i < this.fieldCount; i++) {
		      if (this.fieldList[i].getName().equals(name)) {
		        result = this.fieldList[i].getFieldID();
		        break;
		      }

		    }

		    return result;
		  }
}

/*
 * Holds one junction box's identity, location and line, cable and terminal ranges, all as strings
 * stored as given. The free-terminal count is kept apart from these and set through SetFreeCount.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class JNTBOXDataModel {
	public String JNT_BOX_ID;
	public String JNT_BOX_NO;
	public String JNT_BOX_Name;
	public String Region_ID;
	public String Building_ID;
	public String Street_ID;
	public String Door_NO;
	public String Location;
	public String Fix_type_id;
	public String Stay_point_ID;
	public String Capacity;
	public String Begin_Line_no;
	public String End_Line_no;
	public String Begin_Cable_no;
	public String End_Cable_no;
	public String Begin_Term_no;
	public String End_Term_no;
	public String Free_Term_Count;
	/**
	 * Takes 17 values, one for each field except Free_Term_Count, which stays null until
	 * SetFreeCount is called. DoorNO goes to Door_NO and Stay_point_id to Stay_point_ID.
	 */
	public JNTBOXDataModel(String JNTBoxID, String JNTBoxNO,String JNT_BOX_Name, String Region_ID, String Building_ID,String Street_ID,String DoorNO,String Location,String Fix_type_id,String Stay_point_id,String Capacity,String Begin_Line_no,String End_Line_no, String Begin_Cable_no,String End_Cable_no,String Begin_Term_no,String End_Term_no){
		this.Begin_Cable_no = Begin_Cable_no;
		this.Begin_Line_no = Begin_Line_no;
		this.Begin_Term_no = Begin_Term_no;
		this.Building_ID = Building_ID;
		this.Capacity = Capacity;
		this.Door_NO = DoorNO;
		this.End_Cable_no = End_Cable_no;
		this.End_Line_no = End_Line_no ;
		this.End_Term_no = End_Term_no;
		this.Fix_type_id = Fix_type_id;
		this.JNT_BOX_ID = JNTBoxID;
		this.JNT_BOX_Name = JNT_BOX_Name;
		this.JNT_BOX_NO = JNTBoxNO;
		this.Location =Location;
		this.Region_ID = Region_ID;
		this.Stay_point_ID = Stay_point_id;
		this.Street_ID = Street_ID;
		
	}
	public String GetJNTBoxID(){
		return JNT_BOX_ID;
	}
	public void SetFreeCount(String FreeCount){
		this.Free_Term_Count = FreeCount;
	}
	/**
	 * Prints only the box id, box number and free-terminal count.
	 */
	public void Print(){
		System.out.println(new StringBuffer().append("JNTBoxID: ").append(JNT_BOX_ID).append("  JNTBoxNO:").append(JNT_BOX_NO).append("  FreeTermCount:").append(Free_Term_Count).toString());
	}

}

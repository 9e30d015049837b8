/*
 * Describes one distribution-frame module placement: room, rack, shelf, module and face,
 * optionally with a cable section and terminal and cable number ranges. The constructor chosen
 * decides how many fields are filled.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class MDFRelationDataModule {
	public String RoomName;
	public String RackId;
	public String RackName;
	public String ShelfName;
	public String ModuleId;
	public String ModuleName;
	public String CblCableSectID;
	public String CblCableSectName;
	public int BeginTerminalNo;
	public int EndTerminalNo;
	public int BeginCableNo;
	public int EndCableNo;
	public String FACE;
    /**
     * Leaves every string null and every number 0.
     */
    public MDFRelationDataModule() {
    }
    
	/**
	 * Sets location and face only; the section fields stay null and the four ranges 0, which
	 * cannot be told apart from real zero numbers.
	 */
	public MDFRelationDataModule(String RoomName,String RackId,String RackName,String ShelfName,String ModuleId, String ModuleName, String face){
		this.RoomName = RoomName;
		this.RackId = RackId;
		this.RackName = RackName;
		this.ShelfName = ShelfName;
		this.ModuleId = ModuleId;
		this.ModuleName = ModuleName;
		this.FACE = face;
	}
	/**
	 * Adds the cable section id and name; the terminal and cable ranges remain 0.
	 */
	public MDFRelationDataModule(String RoomName,String RackId,String RackName,String ShelfName,String ModuleId, String ModuleName,String CblCableSectID, String CblCableSectName, String face){
		this.RoomName = RoomName;
		this.RackId = RackId;
		this.RackName = RackName;
		this.ShelfName = ShelfName;
		this.ModuleId = ModuleId;
		this.ModuleName = ModuleName;
		this.CblCableSectID = CblCableSectID;
		this.CblCableSectName = CblCableSectName;
		this.FACE = face;
	}
	/**
	 * Fills every field. As in the other constructors, face is the last argument.
	 */
	public MDFRelationDataModule(String RoomName,String RackId,String RackName,String ShelfName,String ModuleId, String ModuleName, String CblCableSectID, String CblCableSectName, int BeginTerminalNo, int EndTerminalNo,int BeginCableNo, int EndCableNo, String face){
		this.RoomName = RoomName;
		this.RackId = RackId;
		this.RackName = RackName;
		this.ShelfName = ShelfName;
		this.ModuleId = ModuleId;
		this.ModuleName = ModuleName;
		this.CblCableSectID = CblCableSectID;
		this.CblCableSectName = CblCableSectName;
		this.BeginTerminalNo = BeginTerminalNo;
		this.EndTerminalNo = EndTerminalNo;
		this.BeginCableNo = BeginCableNo;
		this.EndCableNo = EndCableNo;
		this.FACE = face;
	}
}

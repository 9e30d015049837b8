/*
 * Contract for keeping files attached to resource objects in a database, covering writing,
 * reading, listing and removing them. The boolean results report whether the change took effect,
 * and every operation signals database failures as DAOSysException.
 */
package com.talletia.resmaster.system.file.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.file.model.ResFileModel;

public abstract interface ResFileDAO {

	public abstract boolean setFileToDB(ResFileModel resFileModel)throws DAOSysException;
	public abstract ResFileModel getFileFromDB(int fileId)throws DAOSysException;
	public abstract ResFileModel[] getFileName(ResFileModel resFileModel)throws DAOSysException;
	public abstract boolean delFile(int fileId)throws DAOSysException;
	public abstract boolean clearFile(ResFileModel resFileModel)throws DAOSysException;
	public abstract boolean updateFile(ResFileModel resFileModel)throws DAOSysException;
}

/*
 * Declares the data-access contract for cutover work: projects, their batches, the details within
 * a batch, and the resource and product rows filed under a detail id, plus lookups of cutover
 * types. Every method declares DaoException, so callers deal with a single checked exception type.
 * CutOverDaoFactory supplies the implementation that callers use.
 */
package com.talletia.resmaster.pub.cutover.dao;

import com.talletia.resmaster.pub.cutover.exception.DaoException;
import com.talletia.resmaster.pub.cutover.module.CutBatchDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutProdVO;
import com.talletia.resmaster.pub.cutover.module.CutProjBatchVO;
import com.talletia.resmaster.pub.cutover.module.CutProjVO;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutTypeVO;


public interface CutOverDao {
	
	public CutProjVO getProjInfoByDetailId(String detailId) throws DaoException;
	
	public void insertCutResDetail(CutResDetailVO resDetail) throws DaoException;
	public void insertCutResDetail(CutResDetailVO[] resDetail) throws DaoException;
	public CutResDetailVO[] getCutResDetailByDetailId(String detailId) throws DaoException;
    
    public void insertCutProd(CutProdVO prod) throws DaoException;
	public void insertCutProd(CutProdVO[] prod) throws DaoException;
    
	/**
	 * The method returns void, so the project id, number and name can only come back to the caller
	 * through these mutable StringBuffer arguments.
	 */
	public void addProjInfoByCutType(int typeId, int staffId, StringBuffer projId, StringBuffer projNo, StringBuffer projName) throws DaoException;
	public CutProdVO[] getCutProdVOByDetailId(String detailId) throws DaoException;
	
    /**
     * Each of these state-change methods takes an id and two int operation-state codes, oldOpr and
     * curOpr. BuizConst defines OPR_ codes in this same int form.
     */
    public void changeDetailOprStateId(String detailId, int oldOpr, int curOpr) throws DaoException;
    public void changeBatchOprStateId(String batchId, int oldOpr, int curOpr) throws DaoException;
    public void changeProjOprStateId(String projId, int oldOpr, int curOpr) throws DaoException;
    public CutTypeVO getCutTypeByTypeId(int typeId) throws DaoException;
    
	public CutTypeVO[] getCutType() throws DaoException;
	
	/**
	 * This is the only add or insert method here that returns a value. It hands the caller a
	 * String after adding the detail.
	 */
	public String  addProjBatchDetail(CutBatchDetailVO detail, int OprState) throws DaoException;
	public void    delDetailByDetailId(String detailId, int OprState) throws DaoException;
	public void    editDetailByDetailId(CutBatchDetailVO detail, int OprState) throws DaoException;
	public CutBatchDetailVO[] getDetailsByBatchId(String batchId) throws DaoException;
	public CutBatchDetailVO getDetailByDetailId(String detailId) throws DaoException;
	
	/**
	 * getBatchesByProjId and getBatchByBatchId take the same includeBatchDetail flag. CutProjVO
	 * can carry its batches in the batchs field.
	 */
	public CutProjVO getProjInfoByProjId(String projId, boolean includeBatchDetail) throws DaoException;
	
	public void setProjBatchState(String detailId, int OprState) throws DaoException;
	public CutProjBatchVO[] getBatchesByProjId(String projId, boolean includeBatchDetail) throws DaoException;
	public CutProjBatchVO getBatchByBatchId(String batchId, boolean includeBatchDetail) throws DaoException;
	public void delBatchByBatchId(String batchId, int OprState) throws DaoException ;

}

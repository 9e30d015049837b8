package com.talletia.resmaster.system.restemplet.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;

/**
 * Data access for templet path trees and comb templet instances. Callers get an implementation
 * only through RestempletDAOFactory.getDAO(), which loads one by class name, so every
 * implementation needs a public no-argument constructor.
 */
public interface RestempletDAO
{
  /**
   * Interface fields are implicitly public static final, so this constant is inlined into the
   * classes that read it. Changing the value means recompiling all of them.
   */
  public final static int TEMPLET_ENTRANCE_NO = -1;

  /**
   * 根据父模板Templet_id及扩展属性的标志取得该Templet下的组合子模板信息，作为创建组合模板实例的依据
   * @param	templetId	父Templet的ID
   * @param	inProperty	是否同时取出扩展属性
   * @return  The Templet Path Topological Tree.
   * @exception	DBFinderException	throw the exception when the operation is fail.
   */
	public TempletPath getTempletPathTree(int templetId, boolean inProperty)
		throws DBFinderException;

	/**
	 * Create combTemplet instance by TempetPath
	 * @param	resId		逻辑资源ID
	 * @param	resTypeName		逻辑资源类型
	 * @param	templetPath 组合模板模型 
	 * @exception	DBUpdateException	throw the exception when the operation is fail.
	 * @exception	DBFinderException	throw the exception when the query operation is fail.
	 * @see		#getTempletPathTree(int templetId, boolean inProperty)
	 * @return  the reourceId created and its templet_id.
	 */
	public TempletResultModel createCombTempletInstance(int resId,String resTypeName, TempletPath templetPath)
		throws DBUpdateException, DBFinderException;

		/**
		 * 根据父模板Templet_id创建组合模板实例
		 * @param	resId		逻辑资源ID
		 * @param	resTypeName		逻辑资源类型
		 * @param	templetId	父组合模板ID 
		 * @exception	DBUpdateException	throw the exception when the operation is fail.
		 * @exception	DBFinderException	throw the exception when the query operation is fail.
		 * @see		#getTempletPathTree(int templetId, boolean inProperty)
		 * @return  the reourceId created and its templet_id.
		 */		
	public TempletResultModel createCombTempletInstance(int resId,String resTypeName, int templetId)
		throws DBUpdateException, DBFinderException;

	/**
	   * get all objects information under Templet according to TempletPath entity.
	   * 获取模板基本单元对象信息
	   * @param	templetId	模板ID
	   * @return  The Templet Path Topological Tree.
	   * @exception	DBFinderException	throw the exception when the operation is fail.
	   */	
  public TempletPath getTempletUnit(int templetId)
  	throws DBFinderException;
	
}

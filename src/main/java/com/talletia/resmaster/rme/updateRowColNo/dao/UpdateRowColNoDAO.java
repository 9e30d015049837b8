/*
 * Declares the single update call, which reports its outcome as a String message.
 */
package com.talletia.resmaster.rme.updateRowColNo.dao;

public interface UpdateRowColNoDAO {
	public String UpdateRowColNo(int res_type_id,String res_id,String res_caption,int row_count,int col_count,String no_rule,String no_dire);

}

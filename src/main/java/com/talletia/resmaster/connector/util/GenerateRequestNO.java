/*
 * Builds request numbers from three parts: the system type padded to five digits, the yyyyMMdd
 * date and a four-digit daily sequence. The sequence is stored in WFL_PARAMS under a name made of
 * req_no and the date. The first call of a day deletes older req_no rows and inserts 0001, and
 * later calls read, increment and update the stored value. Each private helper opens and releases
 * its own connection through AbstractDAOImpl.
 */
package com.talletia.resmaster.connector.util;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GenerateRequestNO  extends AbstractDAOImpl{


  public GenerateRequestNO(){

  }

  /**
   * Example: for sysTypeNo 30101 with a stored value of 0007, the result is "30101", then today's
   * yyyyMMdd, then "0008".
   */
  public String getNewReqNo(int sysTypeNo) throws Exception{

		ParamsModel params = null ;
		String deviceTypeNo = null;
    // Locking on the class object serialises callers across all instances in this JVM, but not
    // other processes that share the table.
    synchronized (GenerateRequestNO.class) {
    try{

            int nodeTypeNo=sysTypeNo;
            //参数的key为req_no加当天日期
			String sKey = "req_no";
			// The date names the counter row and also appears in the returned number, so the
			// sequence restarts each day.
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			sKey = sKey + today;
			//设置返回值,拼接返回参数字符串
            String sRetNum = "0001";

			//若存在则返回加一后的值
			if(ParamExists(sKey)){
				// Read, increment and update are separate calls, each with its own connection. A
				// class-wide lock spans them, so callers in this JVM do not read the same counter.
				String iDid = getParam(sKey);
				// Trimmed before parsing in case the stored text carries padding; non-numeric text
				// throws NumberFormatException, which the catch below rewraps.
				iDid = iDid.trim();
				//转化数字类型并自加1
				int iId = Integer.parseInt(iDid);
				iId ++;
				// Pads to four digits, so 7 becomes 0007; from 10000 on the sequence takes five
				// digits and the whole number grows by one character.
				DecimalFormat decimalF = new DecimalFormat("0000");
                sRetNum = decimalF.format(iId);
                //更新参数值
                params = new ParamsModel(sKey,sRetNum);
				updateParam(params);
			}else{
                // Removes every row whose name starts with req_no, which drops earlier days'
                // counters before the new day's row is inserted.
                deleteParamByPre("req_no");
				params = new ParamsModel(sKey,sRetNum);
				insertParam(params);
			}

			// Pads to five digits, so 42 becomes 00042; wider values keep all their digits.
			DecimalFormat decimalFNo = new DecimalFormat("00000");
			deviceTypeNo = decimalFNo.format(nodeTypeNo);

			return deviceTypeNo + today + sRetNum;
    }catch(Exception e){
      params = null ;
      deviceTypeNo = null;
      // Rethrown as a plain Exception with only the message, so the original exception type and
      // stack trace are not passed on.
      throw new Exception(e.getMessage());
    }
    }
  }

	/**
	 * Returns true when at least one row has exactly this name; the finally block releases the
	 * connection on every path.
	 */
	private boolean ParamExists(String ParamName) throws DAOSysException{
        String sql = "SELECT PARAM_NAME FROM WFL_PARAMS WHERE PARAM_NAME = ? ";
        Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, ParamName);
			rs = ps.executeQuery();
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch (SQLException e)
		{
     		throw new DAOSysException(e.getMessage());
        } finally{
            cleanUp(con, null, ps, rs);
        }
	}
    /*
    * 根据参数名称获得参数参数值
    * @paran paramName
    * */
    private String getParam(String paramName) throws DAOSysException{

        // Returns the first matching row's value, or null when no row has the trimmed name.
        String cmd = "SELECT PARAM_VALUE FROM WFL_PARAMS WHERE PARAM_NAME = ?";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement(cmd);
            ps.setString(1, paramName.trim());
            rs = ps.executeQuery();
            if(rs.next()){
                int col = 1;
                return rs.getString(col++);
            }
            else{
                return null;
            }
        }catch(SQLException e)
        {
           throw new DAOSysException(e.getMessage());
        }finally{
            cleanUp(con, null, ps, rs);
        }
    }
	/*
	* 更新参数
	* @paran ParamsModel params
	* */
	private void updateParam(ParamsModel params ) throws DBUpdateException, AppException, DAOSysException{

		// The row must already exist, and exactly one row must change, so two rows with the same
		// name raise DBUpdateException.
		if(!ParamExists(params.getparamname())){
			throw new AppException("Param have not existed:"+params.getparamname());
		}
		String cmd = "UPDATE WFL_PARAMS SET PARAM_VALUE = ?  WHERE PARAM_NAME = ? ";
        Connection con = null;
		PreparedStatement ps = null;
		try{
			con = getConnection();
			ps = con.prepareStatement(cmd);
			int col = 1;
			ps.setString(col++,params.getparamvalue());
			ps.setString(col++,params.getparamname());
      		int executeCount = ps.executeUpdate();
            if (executeCount != 1)
                 throw new DBUpdateException("ERROR in Param UPDATE ! resultCount = " + executeCount);
		}catch (SQLException e)
		{
     		throw new DAOSysException(e.getMessage());
        }finally{
            cleanUp(con, null, ps, null);
        }
	}

    /**
     * Name and value pair that getNewReqNo hands to insertParam and updateParam.
     */
    class ParamsModel implements Serializable{

		private String param_name;

		private String param_value;

		public ParamsModel(){

		}

		public ParamsModel(String paramName, String paramValue){
			this.param_name=paramName;
			this.param_value = paramValue;
		}

		 /**
     * 获得参数的名称
     * @return paramName
     */
	    public String getparamname(){
	    	return this.param_name;
	    }
	    /**
    	 * 获得参数的值
     	* @return paramValue
     	*/
	    public  String getparamvalue() {
       		return param_value;
    	}

    	/**
     	* 设置参数的值
     	* @param paramValue
     	*/
	    public void setparamvalue(String paramValue) {
    	   	this.param_value = paramValue;
    	}

	    /**
	     * Two models are equal when their names are the same String reference; values are not
	     * compared.
	     */
	    public boolean  equals(Object obj){
    		  if(obj instanceof ParamsModel){
    		  return ((ParamsModel) obj).getparamname()==param_name;
    		  }else{
    		  return super.equals(obj);
    	  	 }
	    }

	    public String toString(){
    		return param_name;
    	}
	}

	/*
	* 根据关键字前缀删除表中记录
	*
	* */
	private void deleteParamByPre(String preParam ) throws DBUpdateException, DAOSysException{

		// Compares the first LENGTH(?) characters of each name with the same bound prefix, so with
		// req_no every dated counter row matches.
		String cmd = "DELETE FROM WFL_PARAMS WHERE SUBSTR(PARAM_NAME,1,LENGTH(?)) = ?";
        Connection con = null;
		PreparedStatement ps = null;
		try{
			con = getConnection();
			ps = con.prepareStatement(cmd);
			ps.setString(1,preParam.trim());
			ps.setString(2,preParam.trim());
			// 不判断此操作是否影响了行数，没有记录也属正常
      		ps.executeUpdate();
		}catch (SQLException e)
		{
     		throw new DAOSysException(e.getMessage());
        }finally{
            cleanUp(con, null, ps, null);
        }
	}

	/**
        * 向参数表中插如一条记录
        * @paran ParamsModel params
        * */
        private void insertParam(ParamsModel params) throws DBUpdateException, AppException, DAOSysException{

                // Refuses an existing name, so if another writer inserted the day's row after the
                // check in getNewReqNo, this call fails with AppException.
                if(ParamExists(params.getparamname())){
                        throw new AppException("Param have existed:"+params.getparamname());
                }

                String cmd = "INSERT INTO WFL_PARAMS(PARAM_NAME,PARAM_VALUE) VALUES(?,?) ";
                Connection con = null;
                PreparedStatement ps = null;
                try
                {
                         con = getConnection();
                         ps = con.prepareStatement(cmd);
                         int col = 1;
                         ps.setString(col++,params.getparamname());
                         ps.setString(col++,params.getparamvalue());
                         int executeCount = ps.executeUpdate();

                         // Anything other than one inserted row is reported as DBUpdateException.
                         if (executeCount != 1)
                                throw new DBUpdateException(
                                "ERROR in Param INSERT ! resultCount = " + executeCount);
                  }
                catch (SQLException e)
                {
                         throw new DAOSysException(e.getMessage());
                }finally{
                        cleanUp(con, null, ps, null);
                }
        }

  /**
   * Prints one request number for system type 30101, which reads and writes the configured
   * parameter table.
   */
  public static void main(String[] args) {

         GenerateRequestNO gnNo=new GenerateRequestNO();
         try{
                 String iNetRequestNo =  gnNo.getNewReqNo(30101);
                 System.out.println(iNetRequestNo);
          }catch(Exception e){
               e.printStackTrace();
        }
   }


}

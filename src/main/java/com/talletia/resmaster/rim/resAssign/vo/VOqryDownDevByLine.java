/*
 * Holds only a private ReturnInfoVO, stored and returned unchanged by its setter and getter.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryDownDevByLine {

	private ReturnInfoVO rtnVO;
   
   public void setRtnVO(ReturnInfoVO rtnVO)
   {
      this.rtnVO = rtnVO;
   }
   public ReturnInfoVO getRtnVO()
   {
      return rtnVO;
   }
}

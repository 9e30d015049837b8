/*
 * Declares the searches over equipment: by type and name or number, the count of an item's free
 * sub-resources, and the list of its child resources.
 */
package com.talletia.resmaster.scheduledesign.dispatch.dao;

import com.talletia.resmaster.scheduledesign.dispatch.vo.ResVO;

    public interface DispatchDAO {

      void test();


      public ResVO[] SearchEQPInfoByNameNO(int pResTypeId,String pNameNO);
 
      public int GetAvailableResNum(int pResType,String pResID);
      
      public ResVO[] GetChildResInfo(int pResTypeId, String pResID);
}

package com.talletia.resmaster.logic.ipmanage.model;

/**
 * Timeslot record. BAND_WIDTH and SERIAL_NO are ints, so an absent value reads as 0. The String
 * fields stay null when absent.
 */
public class TsInfoModel {
  public String TS_ID;
  public String TS_NAME;
  public String TS_NO;
  public String PARENT_ID;
  public int BAND_WIDTH;
  public int SERIAL_NO;
  public String OPR_STATE_ID;
  public String UPPER_TS_ID;
  public String CHANNEL_NO;
  public String CHANNEL_ID;
  public String delete_state;
  public String port_typeA;
  public String port_typeB;
  
  /**
   * 构造函数
   */
  public TsInfoModel(String TS_ID,
		  String TS_NO,
		  String TS_NAME,
		  String PARENT_ID,
		  int BAND_WIDTH,
		  int SERIAL_NO,
		  String OPR_STATE_ID,
		  String UPPER_TS_ID,
		  String CHANNEL_NO,
		  String CHANNEL_ID,
		  String delete_state,
		  String port_typeA,
		  String port_typeB
  )
  {
    // TS_NO comes before TS_NAME in the constructor, the opposite of the field declarations. Both
    // are Strings, so swapping them compiles without warning.
    this.TS_ID = TS_ID;
    this.TS_NO = TS_NO;
    this.TS_NAME = TS_NAME;
    this.PARENT_ID = PARENT_ID;
    this.BAND_WIDTH = BAND_WIDTH;
    this.SERIAL_NO = SERIAL_NO;
    this.OPR_STATE_ID = OPR_STATE_ID;
    this.UPPER_TS_ID = UPPER_TS_ID;
    this.CHANNEL_NO = CHANNEL_NO;
    this.CHANNEL_ID = CHANNEL_ID;
    this.delete_state = delete_state;
    this.port_typeA = port_typeA;
    this.port_typeB = port_typeB;
  }
  /**
   * 方法一: 返回时隙ID
   * @return String
   */
  public String getts_id()
  {
 return this.TS_ID;
}
  /**
   * 方法二: 返回时隙编号
   * @return String
   */
  public String getts_no()
  {
 return this.TS_NO;
}
  /**
   * 方法三: 返回时隙名称
   * @return String
   */
  public String getts_name()
  {
 return this.TS_NAME;
}
  /**
   * 方法四: 返回父时隙ID
   * @return String
   */
  public String getparent_id()
  {
 return this.PARENT_ID;
}
  /**
   * 方法五: 返回业务速率
   * @return int
   */
  public int getband_width()
  {
 return this.BAND_WIDTH;
}
  /**
   * 方法六: 返回时隙个数
   * @return int
   */
  public int getserial_no()
  {
 return this.SERIAL_NO;
}
  /**
   * 方法七: 返回操作编码
   * @return String
   */
  public String getopr_state_id()
  {
 return this.OPR_STATE_ID;
}
  /**
   * 方法八: 返回上联时隙ID
   * @return String
   */
  public String getupper_ts_id()
  {
 return this.UPPER_TS_ID;
}
  /**
   * 方法九: 返回通道编号
   * @return String
   */
  public String getchanne_no()
  {
 return this.CHANNEL_NO;
}
  /**
   * 方法十: 返回通道ID
   * @return String
   */
  public String getchanne_id()
  {
 return this.CHANNEL_ID;
}
  /**
   * 方法十一: 返回删除状态
   * @return String
   */
  public String getdelete_state()
  {
    return this.delete_state;
  }
  
  /**
   * 方法十二: 返回端口类型
   * @return String
   */
  public String getport_typeA()
  {
    return this.port_typeA;
  }
  
  /**
   * 方法十三: 返回端口类型
   * @return String
   */
  public String getport_typeB()
  {
    return this.port_typeB;
  }

  /**
   * Leaves every String null and both ints 0, for filling the public fields one by one.
   */
  public TsInfoModel() {
  }

}

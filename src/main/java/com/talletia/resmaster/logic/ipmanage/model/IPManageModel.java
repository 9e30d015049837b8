/*
 * Carries one IP segment record: its identifiers, mask, parent segment, classification ids, state
 * and split settings, and three integer address fields. The full constructor copies twenty-two
 * values into public fields, and each getter returns one field unchanged, so reading a field and
 * calling its getter give the same value. The class is Serializable, so every field added here
 * must also be serializable for instances to be written out.
 */
package com.talletia.resmaster.logic.ipmanage.model;

import java.io.Serializable;

public class IPManageModel implements Serializable{
  // ATTRIBUT
  public String ip_segm_id;
  public String ip_segment;
  /**
   * The three int address fields stay 0 when the empty constructor is used, and nothing in this
   * class checks their range.
   */
  public int first_ipaddr;
  public int  second_ipaddr;
  public int ipaddr_long;
  public String ip_mask;
  public String parent_segm_id;
  public String service_type_id;
  public String addr_kind_id;
  public int opr_state_id;
  public String node_id;
  public String purpose_id;
  public String area_id;
  public String citynet_id;
  /**
   * split_mod is declared after the address fields but is passed to the constructor before them.
   */
  public int split_mod;
  public int operater_code;
  public String vlan;
  public int user_flag;
  public String is_private;
  public String net_type_id;
  public String net_name;
  public String speciality_id;
  /**
    * 构造函数
   */
  public IPManageModel(String ip_segm_id,
  		String ip_segment,
  		String ip_mask,
  		String parent_segm_id,
  		String service_type_id,
  		String addr_kind_id,
  		int opr_state_id,
  		String node_id,
  		String purpose_id,
  		String area_id,
  		int split_mod,
  		int first_ipaddr,
  		int second_ipaddr,
  		int ipaddr_long,
  		int operater_code,
  		String vlan,
  		String citynet_id,
  		int user_flag,
  		String is_private,
  		String net_type_id,
  		String net_name,
  		String speciality_id){
    // Assignments follow the parameter list, not the field declarations: split_mod is the eleventh
    // argument, followed by first_ipaddr, second_ipaddr, ipaddr_long, operater_code, vlan and
    // citynet_id. A call written in field order would put values into the wrong fields, and the
    // compiler catches this only where an int and a String trade places.
    this.ip_segm_id = ip_segm_id;
    this.ip_segment = ip_segment;
    this.ip_mask = ip_mask;
    this.parent_segm_id = parent_segm_id;
    this.service_type_id = service_type_id;
    this.addr_kind_id = addr_kind_id;
    this.opr_state_id = opr_state_id;
    this.node_id = node_id;
    this.purpose_id = purpose_id;
    this.area_id = area_id;
    this.split_mod = split_mod;
    this.first_ipaddr = first_ipaddr;
    this.second_ipaddr = second_ipaddr;
    this.ipaddr_long = ipaddr_long;
    this.operater_code = operater_code;
    this.vlan = vlan;
    this.citynet_id = citynet_id;
    this.user_flag = user_flag;
    this.is_private = is_private;
    this.net_type_id = net_type_id;
    this.net_name = net_name;
    this.speciality_id = speciality_id;
  }
  
  //构造函数
  public IPManageModel(){}
  /**
   * 方法一: 返回IP编号
   * @return String
   */
  public String getsegm_id(){
    // The getter reads the live field, so a later direct write to the public field shows up in the
    // next call.
    return this.ip_segm_id;
  }
  /**
   * 方法二: 返回IP地址段
   * @return String
   */
  public String get_segment(){
    return this.ip_segment;
  }
  /**
   * 方法三: 返回父IP编号
   * @return String
   */
  public String getparent_id(){
    return this.parent_segm_id;
  }
  /**
   * 方法四: 返回业务制式
   * @return String
   */
  public String gettype_id(){
    return this.service_type_id;
  }
  /**
   * 方法五: 返回节点类型
   * @return String
   */
  public String getkind_id(){
    return this.addr_kind_id;
  }
  /**
   * 方法六: 返回状态
   * @return int
   */
  public int getstate_id(){
    return this.opr_state_id;
  }
  /**
   * 方法七: 返回设备名称
   * @return String
   */
  public String getnode_id(){
    return this.node_id;
  }
  /**
   * 方法八: 返回用途
   * @return String
   */
  public String getpurpose_id(){
    return this.purpose_id;
  }
  /**
   * 方法九: 返回专业类型
   * @return String
   */
  public String getarea_id(){
    return this.area_id;
  }
  /**
   * 方法十: 返回分配模式
   * @return int
   */
  public int getsplit_mod(){
    return this.split_mod;
  }
  /**
   * 方法十一: 
   * @return int
   */
  public int getfirst_ip(){
    // Returns the twelfth constructor argument, or 0 after the empty constructor.
    return this.first_ipaddr;
  }
  /**
   * 方法十二: 
   * @return int
   */
  public int getsecond_ip(){
    return this.second_ipaddr;
  }
  /**
   * 方法十三: 
   * @return int
   */
  public int getipaddr_long(){
    return this.ipaddr_long;
  }
  /**
   * 方法十四: 
   * @return int
   */
  public int getoperater_code(){
    return this.operater_code;
  }
  /**
   * 方法十五: 
   * @return String
   */
  public String getvlan(){
    return this.vlan;
  }
  /**
   * 方法十六: 
   * @return String
   */
  public String getcitynet_id(){
    return this.citynet_id;
  }
  /**
   * 方法十七: 
   * @return String
   */
  public String getip_mask(){
    // The mask is returned as the raw String without parsing; the empty constructor leaves it
    // null, as it does every String field.
    return this.ip_mask;
  }
  /**
   * 方法十八: 
   * @return String
   */
  public String getis_private(){
    return this.is_private;
  }
  /**
   * 方法十九: 
   * @return String
   */
  public String getnet_type_id(){
    return this.net_type_id;
  }
  /**
   * 方法二十: 
   * @return String
   */
  public String getnet_name(){
    return this.net_name;
  }  
  /**
   * 方法二十一: 
   * @return String
   */
  public String getspeciality_id(){
    return this.speciality_id;
  }

}

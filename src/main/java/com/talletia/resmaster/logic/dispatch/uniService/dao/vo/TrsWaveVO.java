/*
 * Holds one wave record as flat strings: the wave's own ids and states, then forward and reverse
 * copies of its channel, optical road, multiplex section, regeneration section and A/Z port data,
 * plus port types, rate, band ports and begin/end room and station. Each field has one setter that
 * stores its argument and one getter that returns it. No method reads or changes any other field,
 * so calls may come in any order and nothing is derived. Fields up to the band port ids start as
 * empty strings, while the eight room and station fields start as null, so unset values differ by
 * group.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

/**
 * Plain value holder with no equals, hashCode or toString of its own, so two instances holding
 * identical strings are still unequal under equals and print in the default object form.
 */
public class TrsWaveVO {
  /**
   * Starts as an empty string, as does every field declared before begin_room_id, so a getter on a
   * fresh instance returns "" rather than null for these.
   */
  private String parent_id = "";				//上一级ID
  private String wave_id = "";	   				//波长ID
  private String wave_no = ""; 	   				//波长编号
  /**
   * Kept apart from wave_id and wave_no; none of the three is derived from the others or checked
   * against them.
   */
  private String serial_no = ""; 	   			//序列号
  /**
   * Each state is held as an id plus its text, and the setters update each one alone, so the id
   * and the text can disagree if only one is set.
   */
  private String opr_state_id = ""; 	   		//正向业务状态ID
  private String opr_state = ""; 	   			//正向业务状态
  private String mnt_state_id = "";				//维护状态ID
  private String mnt_state = "";    			//维护状态
  /**
   * The reverse states are independent of the forward ones; a caller that sets only opr_state_id
   * leaves reverse_opr_state_id at its default.
   */
  private String reverse_opr_state_id = "";	   	//反向业务状态ID
  private String reverse_opr_state ="";	   		//反向业务状态  

  
  /**
   * Channels, optical roads, multiplex sections and regeneration sections each come as a forward
   * id, number and name followed by the reverse triple; filling one direction never touches the
   * other.
   */
  private String channel_id = ""; 	   			//正向时隙ID
  private String channel_no = ""; 	   			//正向时隙编号
  private String channel_name = ""; 	   		//正向时隙名称
  private String reverse_channel_id = ""; 	   //反向时隙ID
  private String reverse_channel_no = ""; 	   //反向时隙编号
  private String reverse_channel_name = ""; 	  //反向时隙名称  
  
  private String opt_road_id = ""; 	   			//正向光通道ID
  private String opt_road_no = ""; 	   			//正向光通道编号
  private String opt_road_name = ""; 	   		//正向光通道名称
  private String reverse_opt_road_id = ""; 	   //反向光通道ID
  private String reverse_opt_road_no = ""; 	   //反向光通道编号
  private String reverse_opt_road_name = ""; 	  //反向光通道名称  
  
  private String mutSeg_id = ""; 	   			//正向复用段ID
  private String mutSeg_no = ""; 	   			//正向复用段编号
  private String mutSeg_name = ""; 	   			//正向复用段名称
  private String reverse_mutSeg_id = ""; 	   //反向复用段ID
  private String reverse_mutSeg_no = ""; 	   //反向复用段编号
  private String reverse_mutSeg_name = ""; 	  //反向复用段名称  
  
  /**
   * Regeneration section triples follow the same forward/reverse layout as the multiplex sections;
   * the two levels sit side by side with no link between them.
   */
  private String regSeg_id = ""; 	   			//正向再生段ID
  private String regSeg_no = ""; 	   			//正向再生段编号
  private String regSeg_name = ""; 	   			//正向再生段名称
  private String reverse_regSeg_id = ""; 	   //反向再生段ID
  private String reverse_regSeg_no = ""; 	   //反向再生段编号
  private String reverse_regSeg_name = ""; 	   //反向再生段名称  
  
  /**
   * Each port end has its id, number and name here, while its type sits in a separate field
   * further down, so a complete A end takes four setter calls.
   */
  private String a_port_id = ""; 	   			//正向A端端口ID
  private String a_port_no = ""; 	   			//正向A端端口编号
  private String a_port_name = ""; 	   			//正向A端端口名称

  private String z_port_id = ""; 	   			//正向Z端端口ID
  private String z_port_no = ""; 	   			//正向Z端端口编号
  private String z_port_name = ""; 	   			//正向Z端端口名称
  
  /**
   * The reverse A and Z port fields mirror the forward ones by name only; nothing copies or swaps
   * values between the directions.
   */
  private String reverse_a_port_id = ""; 	   	//反向A端端口ID
  private String reverse_a_port_no = ""; 	   	//反向A端端口编号
  private String reverse_a_port_name = ""; 	  	//反向A端端口名称

  private String reverse_z_port_id = ""; 	   	//反向Z端端口ID
  private String reverse_z_port_no = ""; 	   	//反向Z端端口编号
  private String reverse_z_port_name = ""; 	   	//反向Z端端口名称  
  
  /**
   * Held only as text; it is not checked against wave_id or parent_id, so nothing stops a record
   * from naming itself as its upper wave.
   */
  private String upper_wave_id = ""; 	   		//上层波ID
  
  /**
   * Each of these four matches one of the port triples above by prefix and must be set with its
   * own call.
   */
  private String a_port_type = ""; 	   			//正向A端端口类型
  private String z_port_type = ""; 	   			//正向Z端端口类型
  private String reverse_a_port_type = ""; 	    //反向A端端口类型
  private String reverse_z_port_type = ""; 	    //反向Z端端口类型  
  
  /**
   * Rate and its ids are text; nothing here parses a number or a unit, so comparing two rates is a
   * string comparison unless the caller converts them.
   */
  private String rate_id = ""; 	   				//速率级别ID
  private String rate = ""; 	   				//速率
  private String rate_desc_id = ""; 	   		//速率描述ID  
  
  /**
   * Band port names and ids have separate setters; setting a name does not fill in the id.
   */
  private String a_band_port_name = ""; 	   //第三段网元A端接入资源端口标称
  private String z_band_port_name = ""; 	   //第三段网元Z端接入资源端口标称
  
  private String a_band_port_id = ""; 	   //第三段网元A端接入资源端口编号
  private String z_band_port_id = ""; 	   //第三段网元Z端接入资源端口编号  

  /**
   * From here on no initializer is given, so these eight fields start as null; code that calls
   * methods on what their getters return, or compares it with "", must allow for null until the
   * setters run.
   */
  private String begin_room_id;     /*起点资源机房编号*/
  private String begin_room;    /*起点资源机房名称*/
  private String end_room_id;   /*终点资源机房编号*/
  private String end_room;     /*终点资源机房名称*/
  private String begin_station_id; /*起点资源基站编号*/
  private String begin_station;    /*起点资源基站名称*/
  private String end_station_id;   /*终点资源基站编号*/
  private String end_station;      /*终点资源基站名称*/
  
  /**
   * Only runs Object's constructor; all defaults come from the field initializers above, so the
   * split between empty strings and nulls holds for every new instance.
   */
  public TrsWaveVO(){
	  super();
  }
  
  /**
   * Builds one instance and drops it; it reads no arguments and prints nothing, so running the
   * class does nothing visible.
   */
  public static void main(String[] args){
	  new TrsWaveVO();
  }

  /**
   * Stores the given reference as is; passing null replaces the empty-string default with null,
   * after which getParent_id returns null. Every setter below behaves the same way.
   */
  public void setParent_id(String parent_id){
	  this.parent_id = parent_id;
  }
  
  /**
   * Setting wave_id does not change parent_id or upper_wave_id; each link between records is held
   * only as text.
   */
  public void setWave_id(String wave_id){
	  this.wave_id = wave_id;
  }
  public void setWave_no(String wave_no){
	  this.wave_no = wave_no;
  }
  public void setSerial_no(String serial_no){
	  this.serial_no = serial_no;
  }
  public void setOpr_state_id(String opr_state_id){
	  this.opr_state_id = opr_state_id;
  }
  public void setOpr_state(String opr_state){
	  this.opr_state = opr_state;
  }
  public void setMnt_state_id(String mnt_state_id){
	  this.mnt_state_id = mnt_state_id;
  }
  public void setMnt_state(String mnt_state){
	  this.mnt_state = mnt_state;
  }
  /**
   * Sets only the reverse state id; the forward opr_state_id and the reverse state text stay as
   * they were.
   */
  public void setReverse_opr_state_id(String reverse_opr_state_id){
	  this.reverse_opr_state_id = reverse_opr_state_id;
  }
  public void setReverse_opr_state(String reverse_opr_state){
	  this.reverse_opr_state = reverse_opr_state;
  }
  public void setChannel_id(String channel_id){
	  this.channel_id = channel_id;
  }
  public void setChannel_no(String channel_no){
	  this.channel_no = channel_no;
  }
  public void setChannel_name(String channel_name){
	  this.channel_name = channel_name;
  }
  public void setReverse_channel_id(String reverse_channel_id){
	  this.reverse_channel_id = reverse_channel_id;
  }
  public void setReverse_channel_no(String reverse_channel_no){
	  this.reverse_channel_no = reverse_channel_no;
  }
  public void setReverse_channel_name(String reverse_channel_name){
	  this.reverse_channel_name = reverse_channel_name;
  }
  public void setOpt_road_id(String opt_road_id){
	  this.opt_road_id = opt_road_id;
  }
  public void setOpt_road_no(String opt_road_no){
	  this.opt_road_no = opt_road_no;
  }
  public void setOpt_road_name(String opt_road_name){
	  this.opt_road_name = opt_road_name;
  }
  public void setReverse_opt_road_id(String reverse_opt_road_id){
	  this.reverse_opt_road_id = reverse_opt_road_id;
  }
  public void setReverse_opt_road_no(String reverse_opt_road_no){
	  this.reverse_opt_road_no = reverse_opt_road_no;
  }
  public void setReverse_opt_road_name(String reverse_opt_road_name){
	  this.reverse_opt_road_name = reverse_opt_road_name;
  }
  public void setMutSeg_id(String mutSeg_id){
	  this.mutSeg_id = mutSeg_id;
  }
  public void setMutSeg_no(String mutSeg_no){
	  this.mutSeg_no = mutSeg_no;
  }
  public void setMutSeg_name(String mutSeg_name){
	  this.mutSeg_name = mutSeg_name;
  }
  public void setReverse_mutSeg_id(String reverse_mutSeg_id){
	  this.reverse_mutSeg_id = reverse_mutSeg_id;
  }
  public void setReverse_mutSeg_no(String reverse_mutSeg_no){
	  this.reverse_mutSeg_no = reverse_mutSeg_no;
  }
  public void setReverse_mutSeg_name(String reverse_mutSeg_name){
	  this.reverse_mutSeg_name = reverse_mutSeg_name;
  }
  public void setRegSeg_id(String regSeg_id){
	  this.regSeg_id = regSeg_id;
  }
  public void setRegSeg_no(String regSeg_no){
	  this.regSeg_no = regSeg_no;
  }
  public void setRegSeg_name(String regSeg_name){
	  this.regSeg_name = regSeg_name;
  }
  public void setReverse_regSeg_id(String reverse_regSeg_id){
	  this.reverse_regSeg_id = reverse_regSeg_id;
  }
  public void setReverse_regSeg_no(String reverse_regSeg_no){
	  this.reverse_regSeg_no = reverse_regSeg_no;
  }
  public void setReverse_regSeg_name(String reverse_regSeg_name){
	  this.reverse_regSeg_name = reverse_regSeg_name;
  }
  public void setA_port_id(String a_port_id){
	  this.a_port_id = a_port_id;
  }
  public void setA_port_no(String a_port_no){
	  this.a_port_no = a_port_no;
  }
  public void setA_port_name(String a_port_name){
	  this.a_port_name = a_port_name;
  }
  public void setZ_port_id(String z_port_id){
	  this.z_port_id = z_port_id;
  }
  public void setZ_port_no(String z_port_no){
	  this.z_port_no = z_port_no;
  }
  public void setZ_port_name(String z_port_name){
	  this.z_port_name = z_port_name;
  }
  public void setReverse_a_port_id(String reverse_a_port_id){
	  this.reverse_a_port_id = reverse_a_port_id;
  }
  public void setReverse_a_port_no(String reverse_a_port_no){
	  this.reverse_a_port_no = reverse_a_port_no;
  }
  public void setReverse_a_port_name(String reverse_a_port_name){
	  this.reverse_a_port_name = reverse_a_port_name;
  }
  public void setReverse_z_port_id(String reverse_z_port_id){
	  this.reverse_z_port_id = reverse_z_port_id;
  }
  public void setReverse_z_port_no(String reverse_z_port_no){
	  this.reverse_z_port_no = reverse_z_port_no;
  }
  public void setReverse_z_port_name(String reverse_z_port_name){
	  this.reverse_z_port_name = reverse_z_port_name;
  }
  public void setUpper_wave_id(String upper_wave_id){
	  this.upper_wave_id = upper_wave_id;
  }
  public void setA_port_type(String a_port_type){
	  this.a_port_type = a_port_type;
  }
  public void setZ_port_type(String z_port_type){
	  this.z_port_type = z_port_type;
  }
  public void setReverse_a_port_type(String reverse_a_port_type){
	  this.reverse_a_port_type = reverse_a_port_type;
  }
  public void setReverse_z_port_type(String reverse_z_port_type){
	  this.reverse_z_port_type = reverse_z_port_type;
  }
  public void setRate_id(String rate_id){
	  this.rate_id = rate_id;
  }
  public void setRate(String rate){
	  this.rate = rate;
  }
  public void setRate_desc_id(String rate_desc_id){
	  this.rate_desc_id = rate_desc_id;
  }
  
  /**
   * Like every setter here, this one neither trims nor validates, so spaces around a port name are
   * kept.
   */
  public void setA_band_port_name(String a_band_port_name){
	  this.a_band_port_name = a_band_port_name;
  }    
   
  public void setZ_band_port_name(String z_band_port_name){
	  this.z_band_port_name = z_band_port_name;
  }  
  
  
  public void setA_band_port_id(String a_band_port_id){
	  this.a_band_port_id = a_band_port_id;
  }    
   
  public void setZ_band_port_id(String z_band_port_id){
	  this.z_band_port_id = z_band_port_id;
  }  
  
  /**
   * Assigns to a field that starts as null; until this runs, getBegin_room_id returns null, not
   * "".
   */
  public void setBegin_room_id(String begin_room_id){
	  this.begin_room_id = begin_room_id;
  }
  public void setBegin_room(String begin_room){
	  this.begin_room = begin_room;
  }  
  public void setEnd_room_id(String end_room_id){
	  this.end_room_id = end_room_id;
  }
  public void setEnd_room(String end_room){
	  this.end_room = end_room;
  }
  public void setBegin_station_id(String begin_station_id){
	  this.begin_station_id = begin_station_id;
  }
  public void setBegin_station(String begin_station){
	  this.begin_station = begin_station;
  }  
  public void setEnd_station_id(String end_station_id){
	  this.end_station_id = end_station_id;
  }
  public void setEnd_station(String end_station){
	  this.end_station = end_station;
  }
  
  /**
   * Returns the stored reference; Strings are immutable, so a caller cannot change this record
   * through the returned value. The other getters work the same way.
   */
  public String getParent_id(){
	  return this.parent_id;
  }  
  
  public String getWave_id(){
	  return this.wave_id;
  }
  public String getWave_no(){
	  return this.wave_no;
  }
  public String getSerial_no(){
	  return this.serial_no;
  }
  public String getOpr_state_id(){
	  return this.opr_state_id;
  }
  public String getOpr_state(){
	  return this.opr_state;
  }
  public String getMnt_state_id(){
	  return this.mnt_state_id;
  }
  public String getMnt_state(){
	  return this.mnt_state;
  }
  public String getReverse_opr_state_id(){
	  return this.reverse_opr_state_id;
  }
  public String getReverse_opr_state(){
	  return this.reverse_opr_state;
  }
  public String getChannel_id(){
	  return this.channel_id;
  }
  public String getChannel_no(){
	  return this.channel_no;
  }
  public String getChannel_name(){
	  return this.channel_name;
  }
  public String getReverse_channel_id(){
	  return this.reverse_channel_id;
  }
  public String getReverse_channel_no(){
	  return this.reverse_channel_no;
  }
  public String getReverse_channel_name(){
	  return this.reverse_channel_name;
  }
  public String getOpt_road_id(){
	  return this.opt_road_id;
  }
  public String getOpt_road_no(){
	  return this.opt_road_no;
  }
  public String getOpt_road_name(){
	  return this.opt_road_name;
  }
  public String getReverse_opt_road_id(){
	  return this.reverse_opt_road_id;
  }
  public String getReverse_opt_road_no(){
	  return this.reverse_opt_road_no;
  }
  public String getReverse_opt_road_name(){
	  return this.reverse_opt_road_name;
  }
  public String getMutSeg_id(){
	  return this.mutSeg_id;
  }
  public String getMutSeg_no(){
	  return this.mutSeg_no;
  }
  public String getMutSeg_name(){
	  return this.mutSeg_name;
  }
  public String getReverse_mutSeg_id(){
	  return this.reverse_mutSeg_id;
  }
  public String getReverse_mutSeg_no(){
	  return this.reverse_mutSeg_no;
  }
  public String getReverse_mutSeg_name(){
	  return this.reverse_mutSeg_name;
  }
  public String getRegSeg_id(){
	  return this.regSeg_id;
  }
  public String getRegSeg_no(){
	  return this.regSeg_no;
  }
  public String getRegSeg_name(){
	  return this.regSeg_name;
  }
  public String getReverse_regSeg_id(){
	  return this.reverse_regSeg_id;
  }
  public String getReverse_regSeg_no(){
	  return this.reverse_regSeg_no;
  }
  public String getReverse_regSeg_name(){
	  return this.reverse_regSeg_name;
  }
  public String getA_port_id(){
	  return this.a_port_id;
  }
  public String getA_port_no(){
	  return this.a_port_no;
  }
  public String getA_port_name(){
	  return this.a_port_name;
  }
  public String getZ_port_id(){
	  return this.z_port_id;
  }
  public String getZ_port_no(){
	  return this.z_port_no;
  }
  public String getZ_port_name(){
	  return this.z_port_name;
  }
  public String getReverse_a_port_id(){
	  return this.reverse_a_port_id;
  }
  public String getReverse_a_port_no(){
	  return this.reverse_a_port_no;
  }
  public String getReverse_a_port_name(){
	  return this.reverse_a_port_name;
  }
  public String getReverse_z_port_id(){
	  return this.reverse_z_port_id;
  }
  public String getReverse_z_port_no(){
	  return this.reverse_z_port_no;
  }
  public String getReverse_z_port_name(){
	  return this.reverse_z_port_name;
  }
  /**
   * Returns only the text id; finding the TrsWaveVO it names is left to callers.
   */
  public String getUpper_wave_id(){
	  return this.upper_wave_id;
  }
  public String getA_port_type(){
	  return this.a_port_type;
  }
  public String getZ_port_type(){
	  return this.z_port_type;
  }
  public String getReverse_a_port_type(){
	  return this.reverse_a_port_type;
  }
  public String getReverse_z_port_type(){
	  return this.reverse_z_port_type;
  }
  public String getRate_id(){
	  return this.rate_id;
  }
  public String getRate(){
	  return this.rate;
  }
  public String getRate_desc_id(){
	  return this.rate_desc_id;
  }  
  public String getA_band_port_name(){
	  return this.a_band_port_name;
  } 
  
  public String getZ_band_port_name(){
	  return this.z_band_port_name;
  } 
  
  public String getA_band_port_id(){
	  return this.a_band_port_id;
  } 
  
  public String getZ_band_port_id(){
	  return this.z_band_port_id;
  } 
  
  /**
   * Returns null on a fresh instance, unlike getParent_id, which returns "".
   */
  public String getBegin_room_id(){
	  return this.begin_room_id;
  } 
  public String getBegin_room(){
	  return this.begin_room;
  }
  public String getEnd_room_id(){
	  return this.end_room_id;
  } 
  public String getEnd_room(){
	  return this.end_room;
  }
  
  public String getBegin_station_id(){
	  return this.begin_station_id;
  } 
  
  public String getBegin_station(){
	  return this.begin_station;
  }

  public String getEnd_station_id(){
	  return this.end_station_id;
  }   
  
  /**
   * Last of the room and station getters; all eight of them share the null default.
   */
  public String getEnd_station(){
	  return this.end_station;
  }
}

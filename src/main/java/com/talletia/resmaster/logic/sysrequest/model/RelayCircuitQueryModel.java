package com.talletia.resmaster.logic.sysrequest.model;

/**
 * Flat record of one relay circuit. A_ fields describe one end and Z_ fields the other; every
 * field is a public String set by the constructor.
 */
public class RelayCircuitQueryModel
{
  //实例属性
  public String CIRCUIT_ID;         //电路ID  
  public String CIRCUIT_NAME;       //电路名称      
  public String CIRCUIT_NO;         //电路编号  
  //端1特有属性
  public String A_PORT_NO;          //A端口号      
  public String A_EXCHANGE_MODULE_NO;  //A交换单元号  
  public String A_ALIAS;            //A端别名     
  public String A_NODE_NAME;        //A端局站名称
  public String A_NODE_NO;          //A端局站编号
  public String A_STATION_NAME ;    //A端区域名称     
  public String A_STATION_NO ;      //A端区域编号       
  //端2特有属性
  public String Z_PORT_NO ;         //Z端口号      
  public String Z_EXCHANGE_MODULE_NO;  //Z交换单元号  
  public String Z_ALIAS;            //Z端别名  
  public String Z_NODE_NAME ;       //Z端局站名称
  public String Z_NODE_NO ;         //Z端局站编号
  public String Z_STATION_NAME ;    //Z端区域名称     
  public String Z_STATION_NO ;      //Z端区域编号      
  //其他属性 
  public  String   Interface_style ;   //接口种类
  public  String   Circuit_rate ;  //传输速率
  public  String   TELE_NUM        ; //电话机
  public  String   SIGNAL_NUM      ; //信号机
  public  String   PRODUCT_NO      ; //业务编号
  public  String   CIRCUIT_USER    ; //使用单位
  public  String   CUST_CIRCUIT_GRADE ; //用户电路等级
  public  String   USE_TIME           ; //使用时间
  public  String   Operation_type     ; //电路经营方式
  public  String   Circuit_type       ; //电路分类
  public  String   OPERA_ROUTE        ; //路由码
  public  String   ROUTE_CODE_COME    ; //转接局路由码(来向)
  public  String   ROUTE_CODE         ; //交接局路由码
  /**
   * The Z route triple is passed as OPERA_ROUTE, ROUTE_CODE, ROUTE_CODE_COME, while the A triple
   * is passed as OPERA_ROUTE, ROUTE_CODE_COME, ROUTE_CODE. Match each end's own order when
   * calling.
   */
  public  String   Z_OPERA_ROUTE      ; //路由码
  public  String   Z_ROUTE_CODE       ; //交接局路由码
  public  String   Z_ROUTE_CODE_COME  ; //转接局路由码(来向)
  public  String   Circuit_level      ; //电路重要性
  public  String   OPR_state          ; //电路运营状态
  public  String   MNT_state          ; //电路维护状态
  /**
   * The A end lists the responsible person before the phone and the Z end lists the phone first.
   * This holds for both fields and constructor parameters.
   */
  public  String   A_PRINCIPLE        ; //责任人
  public  String   A_TELEPHONE        ; //A端责任人电话
  public  String   Z_TELEPHONE        ; //责任人电话
  public  String   Z_PRINCIPLE        ; //Z端责任人
  /**
   * Circuit-wide alias, separate from A_ALIAS and Z_ALIAS.
   */
  public  String   ALIAS              ; //别名
  public  String   IF_SYNCH           ; //有无同步时钟
  public  String   TRS_CIRCUIT_NO     ; //传送电路编号
  public  String   IF_SIGNAL          ; //是否监控
  public  String   PURPOSE            ; //用途
  public  String   DIS_NO             ; //电路配线编号
  public  String   NOTES              ; //备注

  /**
   * Takes 47 strings by position only. Because all are String, two swapped arguments still
   * compile, so callers must follow this exact order. A_ values use unprefixed parameter names and
   * Z_ values a trailing 2. Nothing is checked, so a null argument is stored as null.
   */
  public RelayCircuitQueryModel(
   String circuitId, // 电路ID
   String circuitName, // 电路名称
   String circuitNo, // 电路编号
   String portNo, // A端口号
   String exchangeModuleUnitNo, // A交换单元号
   String alias, // A端别名
   String nodeName, // A端局站名称
   String nodeId, // A端局站编号
   String stationName, // A端区域名称
   String stationId, // A端区域编号
   String portNo2, // Z端口号
   String exchangeModuleUnitNo2, // Z交换单元号
   String alias2, // Z端别名
   String nodeName2, // Z端局站名称
   String nodeId2, // Z端局站编号
   String stationName2, // Z端区域名称
   String stationId2, //Z端区域编号
   String interfaceStyle, //接口种类
   String Circuit_rate , //传输速率
   String TELE_NUM  , //电话机
   String SIGNAL_NUM    ,//信号机
   String PRODUCT_NO     ,//业务编号
   String CIRCUIT_USER, //使用单位
   String CUST_CIRCUIT_GRADE ,//用户电路等级   
   String USE_TIME,        //使用时间     
   String Operation_type,      //电路经营方式  
   String Circuit_type   ,    //电路分类性质     
   String OPERA_ROUTE,    //路由码           
   String ROUTE_CODE_COME,  //转接局路由码(来向)
   String ROUTE_CODE,    //交接局路由码   
   String Z_OPERA_ROUTE  ,  //路由码(Z端)   
   String Z_ROUTE_CODE   ,   //交接局路由码(Z端) 
   String Z_ROUTE_CODE_COME   ,  //转接局路由码(来向)(Z端)      
   String Circuit_level     ,  //电路重要性   
   String OPR_state        ,   //电路运营状态  
   String MNT_state     ,     //电路维护状态 
   String A_PRINCIPLE   ,     // 责任人(A端)  
   String A_TELEPHONE   ,     //A端责任人电话 
   String Z_TELEPHONE   ,     //责任人电话(Z端)
   String Z_PRINCIPLE   ,     // 责任人(Z端)  
   String ALIAS         ,     //别名 
   String IF_SYNCH      ,     //有无同步时钟 
   String TRS_CIRCUIT_NO,     //传送电路编号  
   String IF_SIGNAL  ,        //是否监控   
   String PURPOSE    ,        //用途  
   String DIS_NO     ,      //电路配线编号 
   String NOTES     
  )
  {  
    // From Circuit_rate on, each parameter has the same name as its field. The this. prefix is
    // what makes each line write the field instead of assigning the parameter to itself.
    this.CIRCUIT_ID=circuitId; //实例属性
    this.CIRCUIT_NAME=circuitName; //实例属性
    this.CIRCUIT_NO=circuitNo; //实例属性
    this.A_PORT_NO=portNo; //端1特有属性
    this.A_EXCHANGE_MODULE_NO=exchangeModuleUnitNo; //端1特有属性
    this.A_ALIAS=alias; //端1特有属性
    this.A_NODE_NAME=nodeName; //端1特有属性
    this.A_NODE_NO=nodeId ; //端1特有属性
    this.A_STATION_NAME=stationName ; //端1特有属性    
    this.A_STATION_NO=stationId ; //端1特有属性
    this.Z_PORT_NO=portNo2; //端2特有属性
    this.Z_EXCHANGE_MODULE_NO=exchangeModuleUnitNo2; //端2特有属性
    this.Z_ALIAS=alias2; //端2特有属性
    this.Z_NODE_NAME =nodeName2; //端2特有属性
    this.Z_NODE_NO=nodeId2; //端2特有属性
    this.Z_STATION_NAME=stationName2; //端2特有属性
    this.Z_STATION_NO=stationId2; //端2特有属性
    this.Interface_style =interfaceStyle ; //接口种类
    this.Circuit_rate=Circuit_rate;  //传输速率
    this.TELE_NUM=TELE_NUM           ; //电话机
    this.TELE_NUM=TELE_NUM           ; //电话机
    this.SIGNAL_NUM=SIGNAL_NUM       ; //信号机
    this.PRODUCT_NO=PRODUCT_NO       ; //业务编号
    this.CIRCUIT_USER=CIRCUIT_USER   ; //使用单位
    this.CUST_CIRCUIT_GRADE=CUST_CIRCUIT_GRADE ; //用户电路等级
    this.USE_TIME=USE_TIME            ; //使用时间
    this.Operation_type=Operation_type   ; //电路经营方式
    this.Circuit_type=Circuit_type     ; //电路分类
    this.OPERA_ROUTE=OPERA_ROUTE        ; //路由码
    this.ROUTE_CODE_COME=ROUTE_CODE_COME ; //转接局路由码(来向)
    this.ROUTE_CODE=ROUTE_CODE          ; //交接局路由码
    this.Z_OPERA_ROUTE=Z_OPERA_ROUTE      ; //路由码
    this.Z_ROUTE_CODE=Z_ROUTE_CODE        ; //交接局路由码
    this.Z_ROUTE_CODE_COME=Z_ROUTE_CODE_COME  ; //转接局路由码(来向)
    this.Circuit_level=Circuit_level     ; //电路重要性
    this.OPR_state=OPR_state         ; //电路运营状态
    this.MNT_state=MNT_state         ; //电路维护状态
    this.A_PRINCIPLE=A_PRINCIPLE       ; //责任人
    this.A_TELEPHONE=A_TELEPHONE       ; //A端责任人电话
    this.Z_TELEPHONE=Z_TELEPHONE       ; //责任人电话
    this.Z_PRINCIPLE=Z_PRINCIPLE       ; //Z端责任人
    this.ALIAS=ALIAS             ; //别名
    this.IF_SYNCH=IF_SYNCH           ; //有无同步时钟
    this.TRS_CIRCUIT_NO=TRS_CIRCUIT_NO     ; //传送电路编号
    this.IF_SIGNAL=IF_SIGNAL          ; //是否监控
    this.PURPOSE=PURPOSE            ; //用途
    this.DIS_NO=DIS_NO             ; //电路配线编号
    this.NOTES=NOTES              ; //备注
   
  }
}

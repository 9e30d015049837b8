package com.talletia.resmaster.rme.userQueryManage.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SwitchPortOprStateModel
{
  private String eqp_id;
  private String eqp_name;
  private String eqp_no;
  private String positType;
  /**
   * Rendered under the column named POSIT_NAME rather than an ID column.
   */
  private String positID;
  private String regionid; //区域编码
  private String regionname; //区域名称
  /**
   * Counts are kept as text and copied to the output unchanged; nothing parses them or checks that
   * they add up.
   */
  private String portnum;//端口数
  private String occunum;//使用端口数
  private String freeunum;//空闲端口数
  private String wrongnum;//故障端口数
  private String eqp_model;//设备型号
  private String cover_Range;//覆盖范围
  /**
   * Rendered as the last column, the one named OPR_STATE.
   */
  private String desc_china;


  /**
   * Only constructs and discards an instance; it has no other effect.
   */
  public static void main(String[] args)
  {
    new SwitchPortOprStateModel();
  }
  public SwitchPortOprStateModel()
  {
  }
  public String getCover_Range()
  {
    return cover_Range;
  }
  public String getEqp_id()
  {
    return eqp_id;
  }
  public String getDesc_china() {
    return desc_china;
  }
  public String getEqp_model()
  {
    return eqp_model;
  }
  public String getEqp_name()
  {
    return eqp_name;
  }
  public String getEqp_no()
  {
    return eqp_no;
  }
  public String getFreeunum()
  {
    return freeunum;
  }
  public String getOccunum()
  {
    return occunum;
  }
  public String getPositID() {
	  return positID;
  }
  /**
  * @return the positType
  */
  public String getPositType() {
	  return positType;
  }
  public String getRegionid() {
	  return regionid;
  }
  public String getRegionname() {
	  return regionname;
  }
  public String getWrongnum() {
	  return wrongnum;
  }
  public void setWrongnum(String wrongnum) {
	  this.wrongnum = wrongnum;
  }
  /**
  * @param regionname the regionname to set
  */
  public void setRegionname(String regionname) {
	  this.regionname = regionname;
  }

  /**
  * @param regionid the regionid to set
  */
  public void setRegionid(String regionid) {
	  this.regionid = regionid;
  }

  /**
  * @param positType the positType to set
  */
  public void setPositType(String positType) {
	  this.positType = positType;
  }

  /**
  * @param positID the positID to set
  */
  public void setPositID(String positID) {
	  this.positID = positID;
  }

  /**
  * @param portnum the portnum to set
  */
  public void setPortnum(String portnum) {
	  this.portnum = portnum;
  }
  /**
  * @param occunum the occunum to set
  */
  public void setOccunum(String occunum) {
	  this.occunum = occunum;
  }
  /**
  * @param freeunum the freeunum to set
  */
  public void setFreeunum(String freeunum) {
	  this.freeunum = freeunum;
  }
  public void setEqp_no(String eqp_no)
  {
    this.eqp_no = eqp_no;
  }
  public void setEqp_name(String eqp_name)
  {
    this.eqp_name = eqp_name;
  }
  public void setEqp_model(String eqp_model)
  {
    this.eqp_model = eqp_model;
  }
  public void setEqp_id(String eqp_id)
  {
    this.eqp_id = eqp_id;
  }
  public void setDesc_china(String desc_china) {
    this.desc_china = desc_china;
  }
  public void setCover_Range(String cover_Range) {
    this.cover_Range = cover_Range;
  }
  /**
   * 端口实例转换成Element对象
   *
   * @param document document
   * @return Element
   * @param portInfoList portInfoList
   * @param startIndex startIndex
   * @param queryResultItemNumber queryResultItemNumber
   */
  public static Element toDOM(Document document, List portInfoList,
                              int startIndex, int queryResultItemNumber)
  {

    Element dataEl = document.createElement("Data");

    // A null list counts as zero rows here, so the paging attributes below are still computed for
    // it.
    int listSize = portInfoList == null ? 0 : portInfoList.size();
    // HasMore is 1 when rows remain past this page. With 45 total, startIndex 20 and 20 rows,
    // 45-20-20=5 gives 1; with 25 rows the difference is 0 and gives 0.
    dataEl.setAttribute("HasMore", String.valueOf(
        (queryResultItemNumber - startIndex - listSize) > 0 ? 1 : 0));
    // StartIndex reports where the next page begins, e.g. 20+20=40, not where this page began.
    dataEl.setAttribute("StartIndex",
                        String.valueOf(startIndex + listSize));

    // A null list reports TotalSize 0 whatever queryResultItemNumber is, even when HasMore above
    // came out as 1.
    if (portInfoList == null)
    {
      dataEl.setAttribute("TotalSize", "0");
    }
    else
    {
      dataEl.setAttribute("TotalSize", String.valueOf(queryResultItemNumber));
    }

    // Each descriptor carries ID, Name, Description, Type, Display and FieldSize. Every column
    // here uses Type 4, and the order of the descriptors fixes the order of the Field values in
    // each row.
    Element highLen=document.createElement("FieldDescriptions"); //表头定义
    dataEl.appendChild(highLen);

    /**
     * 定义列头
     */
    Element eqpidEl = document.createElement("FieldDescription");
    eqpidEl.setAttribute("ID", "1");
    eqpidEl.setAttribute("Name", "EQP_ID");
    eqpidEl.setAttribute("Description", "交换机ID");
    eqpidEl.setAttribute("Type", "4");
    // EQP_ID and REGION_ID are the only columns with Display set to 0; all others use 1.
    eqpidEl.setAttribute("Display", "0");
    eqpidEl.setAttribute("FieldSize", "24");
    highLen.appendChild(eqpidEl);

    Element eqpnameEl = document.createElement("FieldDescription");
    eqpnameEl.setAttribute("ID", "2");
    eqpnameEl.setAttribute("Name", "EQP_NAME");
    eqpnameEl.setAttribute("Description", "交换机名称");
    eqpnameEl.setAttribute("Type", "4");
    eqpnameEl.setAttribute("Display", "1");
    eqpnameEl.setAttribute("FieldSize", "60");
    highLen.appendChild(eqpnameEl);


    Element eqpnoEl = document.createElement("FieldDescription");
    eqpnoEl.setAttribute("ID", "3");
    eqpnoEl.setAttribute("Name", "EQP_NO");
    eqpnoEl.setAttribute("Description", "交换机编码");
    eqpnoEl.setAttribute("Type", "4");
    eqpnoEl.setAttribute("Display", "1");
    eqpnoEl.setAttribute("FieldSize", "80");
    highLen.appendChild(eqpnoEl);


    Element positTypeEl = document.createElement("FieldDescription");
    positTypeEl.setAttribute("ID", "4");
    positTypeEl.setAttribute("Name", "POSIT_TYPE");
    positTypeEl.setAttribute("Description", "安装地点类型");
    positTypeEl.setAttribute("Type", "4");
    positTypeEl.setAttribute("Display", "1");
    positTypeEl.setAttribute("FieldSize", "20");
    highLen.appendChild(positTypeEl);

    Element eqppositIDEl = document.createElement("FieldDescription");
    eqppositIDEl.setAttribute("ID", "5");
    // Named POSIT_NAME, but the rows fill this column from positID.
    eqppositIDEl.setAttribute("Name", "POSIT_NAME");
    eqppositIDEl.setAttribute("Description", "安装地点");
    eqppositIDEl.setAttribute("Type", "4");
    eqppositIDEl.setAttribute("Display", "1");
    eqppositIDEl.setAttribute("FieldSize", "60");
    highLen.appendChild(eqppositIDEl);


    Element regionIdEl = document.createElement("FieldDescription");
    regionIdEl.setAttribute("ID", "6");
    regionIdEl.setAttribute("Name", "REGION_ID");
    regionIdEl.setAttribute("Description", "管理区域ID");
    regionIdEl.setAttribute("Type", "4");
    regionIdEl.setAttribute("Display", "0");
    regionIdEl.setAttribute("FieldSize", "40");
    highLen.appendChild(regionIdEl);


    Element regionNameEl = document.createElement("FieldDescription");
    regionNameEl.setAttribute("ID", "7");
    regionNameEl.setAttribute("Name", "REGION_NAME");
    regionNameEl.setAttribute("Description", "管理区域");
    regionNameEl.setAttribute("Type", "4");
    regionNameEl.setAttribute("Display", "1");
    regionNameEl.setAttribute("FieldSize", "60");
    highLen.appendChild(regionNameEl);

    Element portNumEl = document.createElement("FieldDescription");
    portNumEl.setAttribute("ID", "8");
    portNumEl.setAttribute("Name", "PORT_NUM");
    portNumEl.setAttribute("Description", "业务端口数");
    portNumEl.setAttribute("Type", "4");
    portNumEl.setAttribute("Display", "1");
    portNumEl.setAttribute("FieldSize", "8");
    highLen.appendChild(portNumEl);

    Element occupyNumEl = document.createElement("FieldDescription");
    occupyNumEl.setAttribute("ID", "9");
    occupyNumEl.setAttribute("Name", "OCCUPY_NUM");
    occupyNumEl.setAttribute("Description", "使用端口数");
    occupyNumEl.setAttribute("Type", "4");
    occupyNumEl.setAttribute("Display", "1");
    occupyNumEl.setAttribute("FieldSize", "8");
    highLen.appendChild(occupyNumEl);

    Element freeNumEl = document.createElement("FieldDescription");
    freeNumEl.setAttribute("ID", "10");
    freeNumEl.setAttribute("Name", "FREE_NUM");
    freeNumEl.setAttribute("Description", "空闲端口数");
    freeNumEl.setAttribute("Type", "4");
    freeNumEl.setAttribute("Display", "1");
    freeNumEl.setAttribute("FieldSize", "8");
    highLen.appendChild(freeNumEl);
    
    Element wrongNumEl = document.createElement("FieldDescription");
    wrongNumEl.setAttribute("ID", "11");
    wrongNumEl.setAttribute("Name", "WRONG_NUM");
    wrongNumEl.setAttribute("Description", "故障端口数");
    wrongNumEl.setAttribute("Type", "4");
    wrongNumEl.setAttribute("Display", "1");
    wrongNumEl.setAttribute("FieldSize", "8");
    highLen.appendChild(wrongNumEl);
    
    Element eqpModelEl = document.createElement("FieldDescription");
    eqpModelEl.setAttribute("ID", "12");
    eqpModelEl.setAttribute("Name", "EQP_MODEL");
    eqpModelEl.setAttribute("Description", "设备型号");
    eqpModelEl.setAttribute("Type", "4");
    eqpModelEl.setAttribute("Display", "1");
    eqpModelEl.setAttribute("FieldSize", "12");
    highLen.appendChild(eqpModelEl);

    Element coverRangeEl = document.createElement("FieldDescription");
    coverRangeEl.setAttribute("ID", "13");
    coverRangeEl.setAttribute("Name", "COVER_RANGE");
    coverRangeEl.setAttribute("Description", "覆盖范围");
    coverRangeEl.setAttribute("Type", "4");
    coverRangeEl.setAttribute("Display", "1");
    coverRangeEl.setAttribute("FieldSize", "60");
    highLen.appendChild(coverRangeEl);
    
    Element desc_chinaEl = document.createElement("FieldDescription");
    desc_chinaEl.setAttribute("ID", "14");
    // Named OPR_STATE, but the rows fill this column from desc_china.
    desc_chinaEl.setAttribute("Name", "OPR_STATE");
    desc_chinaEl.setAttribute("Description", "业务状态");
    desc_chinaEl.setAttribute("Type", "4");
    desc_chinaEl.setAttribute("Display", "1");
    desc_chinaEl.setAttribute("FieldSize", "10");
    highLen.appendChild(desc_chinaEl);

    // With a null list the element carries only its attributes and the header, and no row
    // elements.
    if (portInfoList == null)
    {
      return dataEl;
    }

    Iterator iter = portInfoList.iterator();
    while (iter.hasNext())
    {
      // The row is attached before its fields are built; later appendChild calls still show in the
      // tree because the DOM holds this same element.
      Element record = document.createElement("row"); // row元素
      dataEl.appendChild(record);

      // List elements must be SwitchPortOprStateModel, or this cast throws ClassCastException.
      SwitchPortOprStateModel switchPortOprStateModel = (SwitchPortOprStateModel) iter.next();
      if(switchPortOprStateModel.eqp_id==null) switchPortOprStateModel.eqp_id="";
      Element eqpidElm = document.createElement("Field");
      eqpidElm.setAttribute("Value",
                                         switchPortOprStateModel.eqp_id);
	 
      if(switchPortOprStateModel.eqp_name==null) switchPortOprStateModel.eqp_name="";
      // The ID field is appended only after the name's null check, yet it is still the row's first
      // child, matching descriptor ID 1.
      record.appendChild(eqpidElm);//向记录中添加交换机ID域
      Element eqpnameElm = document.createElement("Field");
      eqpnameElm.setAttribute("Value", switchPortOprStateModel.eqp_name);
      record.appendChild(eqpnameElm);
      if(switchPortOprStateModel.eqp_no==null) switchPortOprStateModel.eqp_no="";
      Element eqpnoElm = document.createElement("Field");
      eqpnoElm.setAttribute("Value", switchPortOprStateModel.eqp_no);
      record.appendChild(eqpnoElm);
      if(switchPortOprStateModel.positType==null) switchPortOprStateModel.positType="";
      Element positTypeElm = document.createElement("Field");
      positTypeElm.setAttribute("Value", switchPortOprStateModel.positType);
      record.appendChild(positTypeElm);
      if(switchPortOprStateModel.positID==null) switchPortOprStateModel.positID="";
      // The fifth value, under POSIT_NAME, comes from positID.
      Element eqppositIDElm = document.createElement("Field");
      eqppositIDElm.setAttribute("Value", switchPortOprStateModel.positID);
      record.appendChild(eqppositIDElm);
      if(switchPortOprStateModel.regionid==null) switchPortOprStateModel.regionid="";
      Element regionIdElm = document.createElement("Field");
      regionIdElm.setAttribute("Value", switchPortOprStateModel.regionid);
      record.appendChild(regionIdElm);
      if(switchPortOprStateModel.regionname==null) switchPortOprStateModel.regionname="";
      Element regionNameElm = document.createElement("Field");
      regionNameElm.setAttribute("Value", switchPortOprStateModel.regionname);
      record.appendChild(regionNameElm);

      // Values from here on (port counts, then model, coverage and state) go out in descriptor
      // order 8 through 14.
      if(switchPortOprStateModel.portnum==null) switchPortOprStateModel.portnum="";
      Element portNumElm = document.createElement("Field");
      portNumElm.setAttribute("Value", switchPortOprStateModel.portnum);
      record.appendChild(portNumElm);

      if(switchPortOprStateModel.occunum==null) switchPortOprStateModel.occunum="";
      Element occupyNumElm = document.createElement("Field");
      occupyNumElm.setAttribute("Value", switchPortOprStateModel.occunum);
      record.appendChild(occupyNumElm);

      if(switchPortOprStateModel.freeunum==null) switchPortOprStateModel.freeunum="";
      Element freeNumElm = document.createElement("Field");
      freeNumElm.setAttribute("Value", switchPortOprStateModel.freeunum);
      record.appendChild(freeNumElm);
      
      if(switchPortOprStateModel.wrongnum==null) switchPortOprStateModel.wrongnum="";
      Element wrongNumElm = document.createElement("Field");
      wrongNumElm.setAttribute("Value", switchPortOprStateModel.wrongnum);
      record.appendChild(wrongNumElm);
      
      if(switchPortOprStateModel.eqp_model==null) switchPortOprStateModel.eqp_model="";
      Element eqpModelElm = document.createElement("Field");
      eqpModelElm.setAttribute("Value", switchPortOprStateModel.eqp_model);
      record.appendChild(eqpModelElm);

      if(switchPortOprStateModel.cover_Range==null) switchPortOprStateModel.cover_Range="";
      Element coverRangeElm = document.createElement("Field");
      coverRangeElm.setAttribute("Value", switchPortOprStateModel.cover_Range);
      record.appendChild(coverRangeElm);

      if(switchPortOprStateModel.desc_china==null) switchPortOprStateModel.desc_china="";
      // The fourteenth and last value, matching the OPR_STATE descriptor.
      Element desc_chinalm = document.createElement("Field");
      desc_chinalm.setAttribute("Value", switchPortOprStateModel.desc_china);
      record.appendChild(desc_chinalm);
    }
    // The Data element is created by the document but never inserted into it; the caller must
    // append it where needed.
    return dataEl;
  }

}

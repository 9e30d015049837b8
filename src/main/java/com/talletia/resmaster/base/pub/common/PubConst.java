/*
 * Holds shared string constants for the common resource module. It keeps three groups: error
 * message keys taken from PubConstants, operational state codes, and the names of relation tables
 * with their ID columns. The module's data-access code can use these names instead of literals.
 */
package com.talletia.resmaster.base.pub.common;

import com.talletia.resmaster.helpers.PubConstants;

public class PubConst implements PubConstants {
  /**
   * Each error field here copies an inherited pub_errorN value from PubConstants, in order from
   * pub_error6 to pub_error16.
   */
  public static String PUB_OBJILLEGAL = pub_error6;
  public static String PUB_OBJEXISTS = pub_error7;
  public static String PUB_OBJRELATE = pub_error8;
  public static String PUB_OBJRELATEERR = pub_error9;
  public static String PUB_OBJUNBINDERR = pub_error10;
  public static String PUB_OBJINSERTERR = pub_error11;
  public static String PUB_OBJDELETEERR = pub_error12;
  public static String PUB_OBJUPDATEERR = pub_error13;
  public static String PUB_OBJFINDERERR = pub_error14;
  public static String PUB_OBJFETCHERR = pub_error15;
  public static String PUB_MACHCONTENTERR = pub_error16;
  /**
   * The operational state codes run in sequence from 170001 to 170009 and are held as strings.
   */
  public static String PUB_OPRSTATE_IDLE = "170001";//空闲
  public static String PUB_OPRSTATE_PREUSE = "170002";//预占
  public static String PUB_OPRSTATE_UESD = "170003";//已用
  public static String PUB_OPRSTATE_OPEN = "170004";//开通
  public static String PUB_OPRSTATE_PREFREE = "170005";//预退
  public static String PUB_OPRSTATE_RESERVE = "170006";//预留
  public static String PUB_OPRSTATE_PROG = "170007";//在建
  public static String PUB_OPRSTATE_DISTRIB = "170008";//已下停
  public static String PUB_OPRSTATE_RECLAIM = "170009";//可回收
  public static String PUB_RES_SPECIALITY_NAME = "PUB_RES_SPECIALITY";//标准配置相关
  /**
   * From here on the constants come in pairs: a relation table name, then the ID column that table
   * uses for the linked object. PUB_RES_SPECIALITY_NAME above has no column partner.
   */
  public static String PUB_UNIT_RES_NAME = "PUB_UNIT_RES";//关联机构
  public static String PUB_UNIT_ID_NAME = "UNIT_ID";
  public static String PUB_PROJ_RES_NAME = "PUB_PROJ_RES";//关联工程
  public static String PUB_PROJECT_ID_NAME = "PROJECT_ID";
  public static String PUB_PROP_RES_NAME = "PUB_PROP_RES";//关联物业
  public static String PUB_PROP_ID_NAME = "PROPERTY_ID";
  public static String PUB_PROVIDER_RES_NAME = "PUB_PROVIDER_RES";//关联供应商
  public static String PUB_PROVIDER_ID_NAME = "PROVIDER_ID";
  public static String PUB_MFR_RES_NAME = "PUB_MFR_RES";//关联厂商
  public static String PUB_MFR_ID_NAME = "MFR_ID";
  public static String PUB_FAULT_RES_NAME = "PUB_FAULT_RES";//关联故障
  public static String PUB_FAULT_ID_NAME = "FAULT_ID";
  public static String PUB_BARGAIN_RES_NAME = "PUB_BARGAIN_RES";//关联合同
  public static String PUB_BARGAIN_ID_NAME = "BARGAIN_ID";


}

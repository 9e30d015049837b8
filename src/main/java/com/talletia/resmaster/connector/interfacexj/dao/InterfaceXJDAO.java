/*
 * Declares the data-access contract for the interfacexj connector, and every method takes a source
 * string as its first argument. Range queries take an array of codes plus start and end date
 * strings, user-info queries take one code and one date, and the remaining lookups take a single
 * code.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import java.util.Collection;

/**
 * Instances come from InterfaceXJDAOFactory, which returns the Oracle implementation.
 */
public abstract interface InterfaceXJDAO
{
  public abstract String GetSysDate(String source);

  public abstract Collection GetConnectBoxChangingInfo_hyj(String source, String[] codes, String startDate, String endDate);

  public abstract Collection GetJntBoxChangingInfo_hyj(String source, String[] codes, String startDate, String endDate);

  public abstract Collection GetUserInfo_hyj(String source, String code, String date);

  public abstract Collection GetMatchLineAreaInfo_hyj(String source, String[] codes, String startDate, String endDate);

  public abstract Collection GetUserInfo_112rd(String source, String code, String date);

  public abstract Collection GetUserInfo_112xt(String source, String code, String date);

  public abstract Collection GetConnectBoxChangingInfo_qd(String source, String[] codes, String startDate, String endDate);

  public abstract Collection GetJntBoxChangingInfo_qd(String source, String[] codes, String startDate, String endDate);

  public abstract Collection GetUserInfo_qd(String source, String code, String date);

  /**
   * getServRegion and getBatchDireNo return String arrays, while the other lookups return untyped
   * Collections.
   */
  public abstract String[] getServRegion(String source, String code);

  public abstract String[] getBatchDireNo(String source, String code);

  public abstract Collection getAddressSegmTree(String source, String code);

  public abstract boolean SetUpdateDate(String source, String date);
}

/*
 * Describes one stored query: its id, type, speciality id, query type, distinct setting, and a
 * single storage code, deleteProperty, that packs three yes/no traits. getDeleteType,
 * isDeleteable, getUserUseType and getWebUseType each decode one trait from that code. They answer
 * with the 1/0 constants declared here.
 */
package com.talletia.resmaster.dynamicquery.model;

import java.io.Serializable;

public class QueryObjectVO implements Serializable
{
  public static final int DELETEABLE = 1;
  public static final int UNDELETEABLE = 0;
  public static final int USERUSE = 1;
  public static final int INTERNALUSE = 0;
  public static final int WEBUSE = 1;
  public static final int CLIENTUSE = 0;
  /**
   * Codes 4 to 11 cover all eight combinations: subtracting 4 gives 0 to 7, where adding 1 means
   * undeletable, adding 2 means internal use and adding 4 means web use. For example, 9 is web,
   * user use, undeletable.
   */
  public static final int DB_CLIENT_USER_DELETEABLE = 4;
  public static final int DB_CLIENT_USER_UNDELETEABLE = 5;
  public static final int DB_CLIENT_INTERNAL_DELETEABLE = 6;
  public static final int DB_CLIENT_INTERNAL_UNDELETEABLE = 7;
  public static final int DB_WEB_USER_DELETEABLE = 8;
  public static final int DB_WEB_USER_UNDELETEABLE = 9;
  public static final int DB_WEB_INTERNAL_DELETEABLE = 10;
  public static final int DB_WEB_INTERNAL_UNDELETEABLE = 11;
  private String queryType;
  private int id;
  private String type;
  private int specialityId;
  private int deleteProperty;
  /**
   * Has no setter; only the six-argument constructor fills it, and it stays null otherwise.
   */
  private String distinct;

  public QueryObjectVO()
  {
  }

  public QueryObjectVO(int aId, String aType, int aSpecialityId, int aDeleteProperty, String aQueryType)
  {
    this.id = aId;
    this.type = aType;
    this.specialityId = aSpecialityId;
    this.deleteProperty = aDeleteProperty;
    this.queryType = aQueryType;
  }

  public QueryObjectVO(int aId, String aType, int aSpecialityId, int aDeleteProperty, String aQueryType, String aQueryDistinct)
  {
    this.id = aId;
    this.type = aType;
    this.specialityId = aSpecialityId;
    this.deleteProperty = aDeleteProperty;
    this.queryType = aQueryType;
    this.distinct = aQueryDistinct;
  }

  public int getId()
  {
    return this.id;
  }

  public String getType() {
    return this.type;
  }

  public int getSpecialityId() {
    return this.specialityId;
  }

  public String getQueryType() {
    return this.queryType;
  }

  public String getQueryDistinct() {
    return this.distinct;
  }

  /**
   * Same decoding as isDeleteable but as an int; 6 gives DELETEABLE (1), 7 gives UNDELETEABLE (0).
   */
  public int getDeleteType()
  {
    switch (this.deleteProperty) {
    case DB_CLIENT_USER_DELETEABLE:
    case DB_CLIENT_INTERNAL_DELETEABLE:
    case DB_WEB_USER_DELETEABLE:
    case DB_WEB_INTERNAL_DELETEABLE:
      return DELETEABLE;
    case DB_CLIENT_USER_UNDELETEABLE:
    	return UNDELETEABLE;
    case DB_CLIENT_INTERNAL_UNDELETEABLE:
    case DB_WEB_USER_UNDELETEABLE:
    case DB_WEB_INTERNAL_UNDELETEABLE:
    }
    // Cases without a body leave the switch and land here, as does any code outside 4 to 11,
    // including 0 from the no-argument constructor.
    return UNDELETEABLE;
  }

  public boolean isDeleteable()
  {
    switch (this.deleteProperty) {
    case DB_CLIENT_USER_DELETEABLE:
    case DB_CLIENT_INTERNAL_DELETEABLE:
    case DB_WEB_USER_DELETEABLE:
    case DB_WEB_INTERNAL_DELETEABLE:
      return true;
    case DB_CLIENT_USER_UNDELETEABLE:
    case DB_CLIENT_INTERNAL_UNDELETEABLE:
    case DB_WEB_USER_UNDELETEABLE:
    case DB_WEB_INTERNAL_UNDELETEABLE:
    }
    return false;
  }

  /**
   * Codes 4, 5, 8 and 9 give USERUSE; every other value, including codes outside the table, gives
   * INTERNALUSE.
   */
  public int getUserUseType()
  {
    switch (this.deleteProperty) {
    case DB_CLIENT_USER_DELETEABLE:
    case DB_CLIENT_USER_UNDELETEABLE:
    case DB_WEB_USER_DELETEABLE:
    case DB_WEB_USER_UNDELETEABLE:
      return USERUSE;
    case DB_CLIENT_INTERNAL_DELETEABLE:
    case DB_CLIENT_INTERNAL_UNDELETEABLE:
    case DB_WEB_INTERNAL_DELETEABLE:
    case DB_WEB_INTERNAL_UNDELETEABLE:
    }
    return INTERNALUSE;
  }

  /**
   * Codes 8 to 11 give WEBUSE; every other value gives CLIENTUSE, so an unknown code reads as
   * client use.
   */
  public int getWebUseType()
  {
    switch (this.deleteProperty) {
    case DB_WEB_USER_DELETEABLE:
    case DB_WEB_USER_UNDELETEABLE:
    case DB_WEB_INTERNAL_DELETEABLE:
    case DB_WEB_INTERNAL_UNDELETEABLE:
      return WEBUSE;
    case DB_CLIENT_USER_DELETEABLE:
    case DB_CLIENT_USER_UNDELETEABLE:
    case DB_CLIENT_INTERNAL_DELETEABLE:
    case DB_CLIENT_INTERNAL_UNDELETEABLE:
    }
    return CLIENTUSE;
  }
}

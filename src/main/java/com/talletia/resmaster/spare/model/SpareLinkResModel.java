/*
 * Holds how a spare class links to a resource table: the class id, the resource table with its
 * link, key and display columns, and the spare-side link column. hasLinkInfo reports true only for
 * objects built with the six-argument constructor; the other two leave every column name null.
 */
package com.talletia.resmaster.spare.model;

public class SpareLinkResModel {

  public SpareLinkResModel() {
    bHasInfo = false;
  }

  public SpareLinkResModel(String classId) {
    this.classId = classId;
    bHasInfo = false;
  }

  public SpareLinkResModel(String classId, String resTableName, String resLinkFieldName,
                           String resKeyFieldName, String resDisplayFieldName, String spareLinkFieldName) {
    this.classId = classId;
    this.resTableName = resTableName;
    this.resLinkFieldName = resLinkFieldName;
    this.resKeyFieldName = resKeyFieldName;
    this.resDisplayFieldName = resDisplayFieldName;
    this.spareLinkFieldName = spareLinkFieldName;
    bHasInfo = true;
  }

  public String getClassId() {
    return classId;
  }

  public String getResTableName() {
    return resTableName;
  }

  public String getResLinkFieldName() {
    return resLinkFieldName;
  }

  public String getResKeyFieldName() {
    return resKeyFieldName;
  }

  public String getResDisplayFieldName() {
    return resDisplayFieldName;
  }

  public String getSpareLinkFieldName() {
    return spareLinkFieldName;
  }

  /**
   * Check this before reading the column getters, which return null when the object came from the
   * no-argument or class-id-only constructor.
   */
  public boolean hasLinkInfo() {
    return bHasInfo;
  }

  private String classId;
  private String resTableName;
  private String resLinkFieldName;
  private String resKeyFieldName;
  private String resDisplayFieldName;
  private String spareLinkFieldName;
  private boolean bHasInfo;
}

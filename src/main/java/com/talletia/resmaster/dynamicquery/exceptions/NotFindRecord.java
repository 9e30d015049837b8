package com.talletia.resmaster.dynamicquery.exceptions;

/**
 * <p>
 * 没有这个记录
 * </p>
 * 
 * 
 */
public class NotFindRecord extends Exception
{

  /**
   * construct method
   */
  public NotFindRecord()
  {
    // No message or cause is set. The type alone signals the case.
    super();
  }

}

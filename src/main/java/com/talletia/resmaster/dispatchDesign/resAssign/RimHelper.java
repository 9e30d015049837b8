/*
 * Provides an elapsed-time check measured from construction and a delimiter split that drops empty
 * pieces between delimiters.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import java.util.ArrayList;

public class RimHelper
{
  private long tBegin = 0L;
  /**
   * Two minutes in milliseconds; timeOut turns true once strictly more than this has passed since
   * the constructor ran.
   */
  private static final long timePast = 120000L;

  public RimHelper()
  {
    this.tBegin = System.currentTimeMillis();
  }

  public boolean timeOut()
  {
    boolean judge = false;
    long tEnd = 0L;
    tEnd = System.currentTimeMillis();
    if (tEnd - this.tBegin > timePast)
      judge = true;
    return judge;
  }

  /**
   * Returns an empty list for a null or empty input or delimiter. For example, split("a,,b", ",")
   * gives [a, b], while a trailing delimiter as in "a," leaves a final empty string: [a, ""].
   */
  public static ArrayList split(String mainString, String spliter)
  {
    ArrayList container = new ArrayList();
    String tempcontainer = "";
    int nextindex = 0; int currindex = 0;
    if ((mainString == null) || (mainString.compareTo("") == 0))
      return container;
    if ((spliter == null) || (spliter.compareTo("") == 0))
      return container;
    while (nextindex != -1) {
      nextindex = mainString.indexOf(spliter);
      if (nextindex != -1) {
        tempcontainer = "";
        if (nextindex != currindex) {
          tempcontainer = mainString.substring(currindex, nextindex);
          container.add(tempcontainer);
        }

        // the consumed part is cut off, so the remainder always starts at currindex
        nextindex += spliter.length();
        mainString = mainString.substring(nextindex);
      } else {
        container.add(mainString);
      }
    }

    return container;
  }

  public static void main(String[] args)
  {
  }
}

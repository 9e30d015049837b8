/*
 * Builds file names of the form header_time_1.ext, formatting the current time with the supplied
 * SimpleDateFormat pattern. For example, header "RES" and fileType 0 give "RES_" plus the
 * formatted time plus "_1.txt".
 */
package com.talletia.resmaster.connector.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProduceFileName {

  public String getFileName(String type, String header, int fileType) {
    SimpleDateFormat formatter = new SimpleDateFormat(type);
    Date currentTime = new Date();
    String dateInfo = formatter.format(currentTime);
    String fileSuffix = new String();
    // Only 0 selects ".txt"; 1 and every other value give ".xml".
    switch (fileType) {
      case 0:
        fileSuffix = ".txt";
        break;
      case 1:
        fileSuffix = ".xml";
        break;
      default:
        fileSuffix = ".xml";
        break;
    }
    String fileName = null;
    fileName = header + "_" + dateInfo + "_1" + fileSuffix;

    return fileName;
  }

  public String getDateInFile(String filename) {
    String date = "";

    return date;
  }

  public static void main(String[] args) {

  }
}

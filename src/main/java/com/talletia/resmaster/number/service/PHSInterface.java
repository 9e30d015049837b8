/*
 * Pulls PHS number data files from an FTP server, loads their records into the database through
 * NumberDAO, and sends a status file back for each batch. checkFileAddSaveData drives the whole
 * pass. It first downloads every file from each of sixteen subdirectories of a base path with
 * getFile, closes the connection, and then walks the same paths on the local disk. In each
 * directory an end_ marker names a batch, and the matching begin_ file lists the data files. Each
 * data file is parsed into PHSVO records and saved, and an over_ file is written and uploaded with
 * sentFile. All three methods share one InterfaceXJFTP instance, so getFile and sentFile only work
 * while the caller holds an open connection.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.connector.callftp.InterfaceXJFTP;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.number.model.PHSVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PHSInterface {
    //PHS接口文件中包含的地市代码
    private String[] REGION_PATH = new String[16];
    /**
     * Shared connection object: every getFile and sentFile call overwrites its ftpParam remote
     * name, so calls on one instance must not overlap.
     */
    private InterfaceXJFTP interfaceXJFTP = new InterfaceXJFTP();
    /**
     * Fills the sixteen directory names in a fixed order, and both the download pass and the local
     * parsing pass use that order.
     */
    public PHSInterface() {
        REGION_PATH[0] = "901";
        REGION_PATH[1] = "902";
        REGION_PATH[2] = "903";
        REGION_PATH[3] = "906";
        REGION_PATH[4] = "908";
        REGION_PATH[5] = "909";
        REGION_PATH[6] = "990";
        REGION_PATH[7] = "991";
        REGION_PATH[8] = "992";
        REGION_PATH[9] = "993";
        REGION_PATH[10] = "994";
        REGION_PATH[11] = "995";
        REGION_PATH[12] = "996";
        REGION_PATH[13] = "997";
        REGION_PATH[14] = "998";
        REGION_PATH[15] = "999";
    }

   /*
    * 检查本地接口文件,往数据库中存储号码资原
    */
    public void checkFileAddSaveData() {
        // Everything below runs inside one try. An exception from connecting, listing, parsing a
        // begin_ count or writing an over_ file stops all remaining directories, and it is only
        // logged, never rethrown to the caller.
        try {
            //建立FTP连接
            InterfaceInfo interinfo = new InterfaceInfo();
            // The connection settings come from the named interface entry. Its getDatabaseName
            // value is used as the base directory path for both the remote and the local side.
            InterfaceModel im = interinfo.getInterfaceInfo("PHSinterfcaefilepath");
            interfaceXJFTP.setFTPParam(im);
            interfaceXJFTP.connFTPServer();
            String hubpath = im.getDatabaseName();
            String remorotpath = "";
            String localpath = "";

            //从FTP服务器获取PHS资源文件
            for (int i = 0; i < REGION_PATH.length; i++) {
                // Download pass: the remote directory is the base path plus a slash and the
                // directory name, e.g. base /data gives /data/901.
                remorotpath = hubpath + "/" + REGION_PATH[i];
                String[] filelists = interfaceXJFTP.getFileListInDir(remorotpath);
                if (filelists != null && filelists.length > 0) {
                    for (int j = 0; j < filelists.length; j++) {
                        // getFile writes to the same path string on the local disk, so the local
                        // directory tree must already mirror the remote one.
                        getFile(remorotpath, filelists[j]);
                    }
                }
            }
            // The connection is closed before parsing and is reopened for each batch only to
            // upload its over_ file.
            interfaceXJFTP.closeFTPServer();
            //将获取的文件保存到数据库中
            for (int i = 0; i < REGION_PATH.length; i++) {
                // Parsing pass: reads the local directory at the same path the files were just
                // downloaded to and skips paths that do not exist locally.
                localpath = hubpath + "/" + REGION_PATH[i];
                File file = new File(localpath);
                if (file.exists() && file.isDirectory()) {
                    String[] files = file.list();
                    String endname = "";
                    // 查找该地市以end_开头的文件名,包括end_后台参数文件

                    for (int j = 0; j < files.length; j++) {
                        // The name is lowercased and the first name containing end_ wins; the text
                        // between end_ and .txt becomes the batch key. For example END_Abc.TXT
                        // gives abc, which then selects begin_abc.txt and over_abc.txt, so the
                        // begin_ file on disk must carry the lowercase key. Only one batch per
                        // directory is handled in a pass.
                        String tempfile = files[j].toLowerCase();
                        int index = tempfile.indexOf("end_");
                        int sublen = tempfile.indexOf(".txt");
                        if (index != -1) {
                            endname = tempfile.substring(index + 4, sublen);
                            break;
                        }
                    }
                    // 如果该地市的end_后台参数文件不存在，则继续查找其他地市的end_后台参数文件
                    if (endname.equals("")) {
                        // Without an end_ name the directory is skipped entirely, even if begin_
                        // and data files are present.
                        continue;
                    }
                    //在该地市的PHS的数据文件目录下找到end_*文件，则查找相应地市的begin_*进行解析
                    Collection fileList = new ArrayList();
                    /* 解析该地市的begin_*文件，
                                        begin_*文件中先放PHS数据文件数，
                                        紧接着放置的是PHS的数据文件名称列表
                                       */
                    String filename = file.getPath() + "/" + "begin_" + endname + ".txt";
                    // The first non-empty line of the begin_ file is the file count and each later
                    // line is a data file name. StringTokenizer with \r\n as delimiters drops
                    // blank lines, so for 2\r\n\r\na.txt\r\nb.txt fileNum is 2 and the list holds
                    // a.txt and b.txt.
                    int fileNum = 0;
                    File file2 = new File(filename);
                    if (file2.exists() && file2.isFile()) {

                        InputStream inputStream = new FileInputStream(filename);
                        byte[] bs = new byte[inputStream.available()];
                        inputStream.read(bs);
                        inputStream.close();
                        String contents = new String(bs);
                        StringTokenizer st = new StringTokenizer(contents, "\r\n");
                        int linecount = 0;
                        while (st.hasMoreTokens()) {
                            if (linecount == 0) { //PHS数据文件个数
                                fileNum = Integer.parseInt(st.nextToken().trim());
                                linecount++;
                                continue;
                            } else {
                                fileList.add(st.nextToken().trim()); //PHS数据文件名称列表
                            }
                        }
                        /* 解析PHS各个数据文件，往数据库中存
                        * 数据文件的每条号码记录以'|'分开，取前7列
                        */


                        if (fileNum != 0 && fileList != null) {
                            // fileNum is only checked for zero and echoed as the first report
                            // line; it is not compared with the number of names listed.
                            Iterator it = fileList.iterator();
                            // The report is the count line followed by one name-tab-flag line per
                            // listed file, 1 when saved and 0 otherwise, e.g.
                            // 2\r\na.txt\t1\r\nb.txt\t0\r\n.
                            String resultStr = String.valueOf(fileNum) + "\r\n";
                            // 只要有一个数据文件处理失败即置为true
                            boolean saveFailed = false;
                            // One DAO serves every data file of the batch, and SavePHSData is
                            // called once per file with all of that file's records.
                            NumberDAO phsdao = new NumberDAO();
                            while (it.hasNext()) {
                                filename = (String) it.next();
                                String filename2 = file.getPath() + "/" + filename;
                                File file3 = new File(filename2);
                                // A listed name missing on disk counts as a failure and is
                                // reported with 0; it does not stop the batch.
                                if (file3.isFile() && file3.exists()) {
                                    // Errors are caught per file, so a bad data file is marked 0
                                    // and logged while the rest of the batch continues.
                                    try {
                                        InputStream inputStream2 = new FileInputStream(filename2);
                                        byte[] bs2 = new
                                                byte[inputStream2.available()];
                                        inputStream2.read(bs2);
                                        inputStream2.close();
                                        String contents2 = new String(bs2);
                                        StringTokenizer st2 = new StringTokenizer(contents2, "\r\n");
                                        Collection phsList = new ArrayList(); //一个文件中的所有手机号码记录
                                        while (st2.hasMoreTokens()) {
                                            String strTemp = st2.nextToken().trim();
                                            // Each line is split on '|' and only the first seven
                                            // tokens are taken, in order. Extra tokens are ignored
                                            // and missing ones stay empty. StringTokenizer skips
                                            // empty fields, so a line like a||b puts b into AMSID.
                                            StringTokenizer st3 = new StringTokenizer(strTemp, "|");
                                            int linecount2 = 0;
                                            String LAC = "",
                                                AMSID = "", PHSNUMHEAD = "", ASCISSA = "",
                                                ORDINATE = "", TELSTATE = "", PHSALC = "";
                                            // linecount2 picks which of the seven fields the next
                                            // token fills; after the seventh field the break
                                            // leaves the loop.
                                            while (st3.hasMoreTokens()) {
                                                if (linecount2 == 0) {
                                                    linecount2++;
                                                    LAC = st3.nextToken(); //各个PHS数据文件的相应字段
                                                    continue;
                                                }
                                                if (linecount2 == 1) {
                                                    linecount2++;
                                                    AMSID = st3.nextToken();
                                                    continue;
                                                }
                                                if (linecount2 == 2) {
                                                    linecount2++;
                                                    PHSNUMHEAD = st3.nextToken();
                                                    continue;
                                                }
                                                if (linecount2 == 3) {
                                                    linecount2++;
                                                    ASCISSA = st3.nextToken();
                                                    continue;
                                                }
                                                if (linecount2 == 4) {
                                                    linecount2++;
                                                    ORDINATE = st3.nextToken();
                                                    continue;
                                                }
                                                if (linecount2 == 5) {
                                                    linecount2++;
                                                    TELSTATE = st3.nextToken();
                                                    continue;
                                                }
                                                if (linecount2 == 6) {
                                                    linecount2++;
                                                    PHSALC = st3.nextToken();
                                                }
                                                break;
                                            }
                                            // A record is kept only when its first two fields are
                                            // non-empty, which drops lines with fewer than two
                                            // tokens; the other five fields may be empty strings.
                                            if (!LAC.equals("") &&
                                                !AMSID.equals("")) {
                                                PHSVO phsvo = new PHSVO(LAC,
                                                        AMSID,
                                                        PHSNUMHEAD, ASCISSA,
                                                        ORDINATE,
                                                        TELSTATE,
                                                        PHSALC);
                                                phsList.add(phsvo);
                                            }
                                        } //end while
                                        //保存每个数据文件中的手机号码列表
                                        if (phsdao.SavePHSData(phsList)) {
                                            // A false return from SavePHSData marks the file 0 and
                                            // sets saveFailed, just like a read error.
                                            resultStr = resultStr + filename +
                                                        "\t1\r\n";
                                        } else {
                                            resultStr = resultStr + filename +
                                                        "\t0\r\n";
                                            saveFailed = true;
                                        }
                                    } catch (Exception ex) {
                                        resultStr = resultStr + filename +
                                                    "\t0\r\n";
                                        saveFailed = true;
                                        Debug.println(
                                                "Error reading or saving file :" +
                                                filename + "..." +
                                                ex.getMessage()); //保存或读取每个PHS数据文件时出现异常
                                    }
                                } else {
                                    saveFailed = true;
                                    resultStr = resultStr + filename +
                                                "\t0\r\n";
                                }
                            } //end whilt
                            OutputStream outputStream = null;
                            filename = file.getPath() + "/" + "over_" + endname +
                                       ".txt";
                            // The over_ file is always created once the batch has a nonzero count.
                            // The report is written into it only if saveFailed is set, so a batch
                            // where every file saved produces an empty over_ file.
                            outputStream = new FileOutputStream(filename);
                            if (saveFailed) {
                                byte[] bs3 = new
                                             byte[resultStr.length()];
                                outputStream.write(resultStr.
                                                   getBytes());
                            }
                            outputStream.close();
                            //连接FTP服务器把over_*.txt文件上传到FTP服务器
                            interfaceXJFTP.connFTPServer();
                            // A fresh connection is opened just for this upload because the
                            // download connection was closed earlier, and the file keeps its local
                            // name on the server.
                            sentFile(file.getPath(), "over_" + endname + ".txt");
                            interfaceXJFTP.closeFTPServer();
                            //结束end_*
                        } else {
                            // A begin_ count of zero skips the over_ file and the upload for this
                            // directory.
                            continue;
                        }
                    } else {
                        // Without the matching begin_ file, nothing is parsed, written or uploaded
                        // for this directory.
                        continue;
                        //begin_*不存在
                    }
                }
            }
        } catch (Exception ex) {
            Debug.println(ex.getMessage());
        }
    }
    /**
     * Uploads path/name under the same remote name through the already open shared connection.
     * Failures are only printed, so the caller cannot tell whether the over_ file arrived.
     */
    private void sentFile(String path, String name) {
        FileInputStream fis = null;
        try {
            interfaceXJFTP.ftpParam.setRemoteFileName(name);
            fis = new FileInputStream(path + "/" + name);
            interfaceXJFTP.sendFile(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the current remote name into path/name on the local disk through the already open
     * shared connection. On any error it closes the stream and deletes the local file, so a
     * partial file is not left for the parsing pass; the error itself is only printed.
     */
    public void getFile(String path, String name) {
        FileOutputStream fos = null;
        try {
            interfaceXJFTP.ftpParam.setRemoteFileName(name);
            fos = new FileOutputStream(
                    path + "/" + name);
            interfaceXJFTP.getFile(fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            }
            new File(path + "/" + name).delete();
        }
    }

    /**
     * Runs one full download, load and report pass with the settings from the interface
     * configuration.
     */
    public static void main(String[] args) {
        PHSInterface phsi = new PHSInterface();
        ArrayList aa = new ArrayList();
        try {
           phsi.checkFileAddSaveData();
        } catch (Exception e) {
            Debug.println(e.getMessage());
        }
    }
}

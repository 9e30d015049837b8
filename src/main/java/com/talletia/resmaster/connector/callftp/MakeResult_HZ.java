/*
 * Turns an incoming record XML into a result message and uploads it by FTP. makeTempResultFile
 * replaces the attribute section of the first param element with a result element holding the user
 * account and fixed result and reason values of "0"; sendFiletoFTP writes a given text to a file
 * in the "tongyihoutai" local directory and sends it with FTPApplication. main chains the two,
 * passing the generated text to the upload. Both methods report failures only through System.out
 * and never throw.
 */
package com.talletia.resmaster.connector.callftp;

import com.talletia.resmaster.connector.callftp.dao.FTPApplication;
import com.talletia.resmaster.connector.callftp.dao.ProcessFile;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.connector.util.ProduceFileName;
import com.talletia.resmaster.connector.util.Utillity;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MakeResult_HZ {
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public MakeResult_HZ() {
    }

    public MakeResult_HZ(String dsName)
    {
      this.dsName = dsName ;
    }


    /**
     * Example: for <attribute><user_account>hz1</user_account></attribute> the output keeps the
     * other param children and ends with
     * <result><user_account>hz1</user_account><result_num>0</result_num><reason>0</reason></result>.
     * Only the first param and its first attribute element are touched; on any failure, such as a
     * missing param or attribute element, the input is printed and an empty string returned.
     */
    public String makeTempResultFile(String tmpXML) {
        try {
            String userAccount = new String();
            Document inputDoc = XMLDocUtils.fromXML(tmpXML, false);
            Element recordE = (Element) inputDoc.getDocumentElement().
                              getElementsByTagName(
                                      "param").item(0);
            Element top_att = (Element) recordE.getElementsByTagName(
                                      "attribute").item(0);
            NodeList children_child = top_att.getChildNodes();
            Node child_node = null;
            // Every child other than user_account is removed, including whitespace text nodes; if
            // several user_account elements exist the last one's text wins, and with none the
            // account stays empty.
            for (int i = 0;  i < children_child.getLength(); i++) {
                if (!children_child.item(i).getNodeName().equals("user_account")) {
                    top_att.removeChild(children_child.item(i));
                    // 子节点列表是实时的，删除后下一个节点移到当前位置
                    i--;
                }
                else
                    userAccount = Utillity.findChildTextNode(children_child.item(i)).getNodeValue();
            }
            Element attE = inputDoc.createElement("result");
            Element userE = inputDoc.createElement("user_account");
            Utillity.createTextNode(userE, userAccount);
            attE.appendChild(userE);

            Element resultlE = inputDoc.createElement("result_num");
            Utillity.createTextNode(resultlE, "0");
            attE.appendChild(resultlE);

            Element reasonE = inputDoc.createElement("reason");
            Utillity.createTextNode(reasonE, "0");
            attE.appendChild(reasonE);

            // The pruned attribute element is dropped entirely and result is appended as the last
            // child of param.
            recordE.removeChild(top_att);
            recordE.appendChild(attE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Serialized as ISO-8859-1 and decoded with the same charset, so each character of the
            // returned string matches one serialized byte.
            XMLDocUtils.toXML(inputDoc, null, null, "ISO-8859-1",
                               new StreamResult(baos));

            return baos.toString("ISO-8859-1");
        } catch (Exception e) {
            System.out.println("生成结果文件出错："+tmpXML);
            return "" ;
        }
    }

    //发送结果文件
    public void sendFiletoFTP(String recordValue)
    {
      try {
        InterfaceInfo interfaceinfo = new InterfaceInfo(dsName);
        InterfaceModel inter_model = interfaceinfo.getInterfaceInfo("tongyihoutai");
         String localpath = inter_model.getDatabaseName() ;
         ProduceFileName ProFileName = new ProduceFileName();
         ProcessFile pFile = new ProcessFile() ;
          String filePath = new String() ;
          String slash = "/" ;
          int os_type = inter_model.getDatabaseType();
          // Type 1 selects a backslash separator; every other value uses a forward slash.
          switch (os_type)
           {
             case 1:
            slash = "\\" ;
               break ;
             case 2:
            slash = "/" ;
               break ;
             default:
           slash = "/" ;
               break ;
          }
         String fileName = new String();
         fileName = ProFileName.getFileName("yyyyMMddHHmm", "hz_log", 1);
         // An empty recordValue, as makeTempResultFile returns on failure, still produces and
         // uploads an empty file.
         FileOutputStream out = new FileOutputStream( localpath + slash + fileName );
             // getBytes uses the platform default charset, not the ISO-8859-1 used by
             // makeTempResultFile.
             out.write(recordValue.getBytes()) ;
             out.close();
             FTPApplication fftp = new FTPApplication();
             // The base FTPApplication.setFTPParam fills ftpParam from the interface model; the
             // remote name is set equal to the local name and the remote path is left empty.
             fftp.setFTPParam( inter_model ) ;
             fftp.ftpParam.setRemoteFileName(fileName) ;
             fftp.ftpParam.setRemotePath("") ;
             fftp.ftpParam.setLocalFileName(fileName);
             fftp.ftpParam.setLocalPath(inter_model.getDatabaseName());
             try {
                 FileInputStream readFile = new FileInputStream(localpath + slash + fileName);
                 fftp.connFTPServer();
                 // A false return from sendFile is only printed; the local file stays in place
                 // either way.
                 boolean re = fftp.sendFile(readFile);
                 readFile.close();
                 fftp.closeFTPServer();
                 if (!re) {
                     System.out.println("上传结果文件失败："+fileName);
                 }
             } catch (Exception e) {
                 System.out.println("上传结果文件时出错："+fileName+" "+e.getMessage());
             }
      } catch (Exception e) {
       System.out.println("发送结果文件时出错"+e.getMessage());
      }
    }

    public static void main(String[] args) {
        String tmpStr =
            "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><record><param><operator>01xyz</operator><workflow_num>AA070403215897</workflow_num><serviceid>81</serviceid><method>10</method><attribute><user_account>hz12345678</user_account></attribute></param></record>";

        MakeResult_HZ makeResult_HZ = new MakeResult_HZ();
        String re = makeResult_HZ.makeTempResultFile(tmpStr);
        makeResult_HZ.sendFiletoFTP(re);
        System.out.println(re);
    }
}

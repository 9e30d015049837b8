/*
 * Holds the data for a new broadband user and turns it into an outbound message in one of two
 * forms. A caller builds it with a resource number, fills customer fields from a defaults map
 * through setDefaultValue and by assigning the public fields, then calls setValueByReq so the
 * number's first letter fixes the service and access values. buildRecord then joins the fields
 * into one delimited text line. Alternatively, convertTxtValueToXMLValue copies the fields into
 * the BasicAttr and ExtAttr maps, and buildXMLRecord serializes those maps as XML, so the maps are
 * shared state and that call order matters.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.connector.util.Utillity;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * BB宽带新装用户数据
 */
public class BB_AddUserModel implements Serializable {
    /**
     * Resource number: its first character drives setValueByReq, and it is sent as workflow_num;
     * the one-argument constructor stores "" instead of null.
     */
    public String resno97;

    //从13报文里取数据赋值给如下参数
    public String user_type;
    public String user_name;
    public String user_grade;
    public String cert_type;
    public String cert_no;
    public String company;
    public String compprop;
    public String address;
    public String vocation;
    public String level;
    public String phone;
    public String postalcode;
    public String fax;
    public String email;
    public String fkfs;
    public String bank;
    public String bankaccount;
    public String credit;
    public String hth;
    public String paynum;
    public String iffree;
    public String gh;
    public String lsh;
    public String jffs;
    public String jfbs;
    public String user_zh;
    public String zhlx;
    public String fwlx;
    public String jrsl;
    public String jrfs;
    public String zjdz;
    public String gydh;
    public String yhzt;
    public String xlxx;
    public String ssdls;
    public String user_pwd;
    public String sl_time;
    public String khf;
    public String gzjd;
    
    public String ywcl;  //业务处理政策   service_policy
    public String yhlx;  //优惠类型  preferential
    public String wlan;  //是否需要wlan  is_need_wlan
    public String wlan_type;//wlan计费类型 wlan_counting_typeid
    public String wlan_login;//wlan登陆次数 wlan_login_times
    public String memo;//memo
  
    public String method;//服务方法 method

    //MAP总报文BasicAttr的proto字段
    public HashMap BasicAttr = new HashMap();
    //MAP总报文ExtAttr的proto字段
    public HashMap ExtAttr = new HashMap();

    public BB_AddUserModel() {
    }

    //带资源编号的构造函数
    public BB_AddUserModel(String resno) {
        // A null resource number is stored as "" so setValueByReq can call equals on it and return
        // early instead of failing.
        this.resno97 = (resno == null) ? "" : resno;
    }

    /**
     * Copies defaults by key into the customer fields; a missing key sets its field to null,
     * replacing any earlier value, and a non-String value fails the cast. cert_no, address, phone
     * and gydh are not set here.
     */
    public void setDefaultValue(HashMap h) {
        compprop = (String) h.get("compprop");
        vocation = (String) h.get("vocation");
        level = (String) h.get("level");
        company = (String) h.get("company");
        user_type = (String) h.get("user_type");
        user_grade = (String) h.get("user_grade");
        user_name = (String) h.get("user_name");
        cert_type = (String) h.get("cert_type");
        postalcode = (String) h.get("postalcode");
        fax = (String) h.get("fax");
        fkfs = (String) h.get("fkfs");
        bank = (String) h.get("bank");
        credit = (String) h.get("credit");
        iffree = (String) h.get("iffree");
        lsh = (String) h.get("lsh");
        jfbs = (String) h.get("jfbs");
        zhlx = (String) h.get("zhlx");
        yhzt = (String) h.get("yhzt");
        xlxx = (String) h.get("xlxx");
        ssdls = (String) h.get("ssdls");
        gzjd = (String) h.get("gzjd");
        khf = (String) h.get("khf");
        gh = (String) h.get("gh");
    }

    /**
     * Needs resno97 non-null, which the no-argument constructor does not provide; an empty number
     * returns with nothing changed. For "K1334324324" the letter K gives fwlx 83, jrsl 60, jrfs 2
     * and gydh a single space; any other first letter than K or A leaves all four fields as they
     * were.
     */
    public void setValueByReq() {
        if (resno97.equals("")) return; //如果资源编号为空，不予处理
        char ch = resno97.charAt(0);      //获得资源编号首字母   
        if ((ch == 'K')) {
            fwlx = "83";
            jrsl = "60";
            jrfs = "2";
            gydh = " ";
        } else if (ch == 'A') {
            fwlx = "81";
            jrsl = "50";
            jrfs = "0";
            // Prefixes the existing gydh, so "1234567" becomes "07521234567"; each further call
            // adds the prefix again, so call this once per record.
            gydh = "0752" + gydh;
        }
    }

    /**
     * Builds one line opened by "!!!!!! " and closed by " !!!!!!", with " ++ " between values in
     * this fixed order, and a null field is written as the text null. bankaccount, method and the
     * fields from ywcl to memo are not part of this form.
     */
    public String buildRecord() {
        StringBuffer sb = new StringBuffer();
        sb.delete(0, sb.length());
        sb.append("!!!!!! ");
        sb.append(resno97);
        sb.append(" ++ ");
        sb.append(user_type);
        sb.append(" ++ ");
        sb.append(user_name);
        sb.append(" ++ ");
        sb.append(user_grade);
        sb.append(" ++ ");
        sb.append(cert_type);
        sb.append(" ++ ");
        sb.append(cert_no);
        sb.append(" ++ ");
        sb.append(company);
        sb.append(" ++ ");
        sb.append(compprop);
        sb.append(" ++ ");
        sb.append(address);
        sb.append(" ++ ");
        sb.append(vocation);
        sb.append(" ++ ");
        sb.append(level);
        sb.append(" ++ ");
        sb.append(phone);
        sb.append(" ++ ");
        sb.append(postalcode);
        sb.append(" ++ ");
        sb.append(fax);
        sb.append(" ++ ");
        sb.append(email);
        sb.append(" ++ ");
        sb.append(fkfs);
        sb.append(" ++ ");
        sb.append(bank);
        sb.append(" ++ ");
        sb.append(credit);
        sb.append(" ++ ");
        sb.append(hth);
        sb.append(" ++ ");
        sb.append(paynum);
        sb.append(" ++ ");
        sb.append(iffree);
        sb.append(" ++ ");
        sb.append(gh);
        sb.append(" ++ ");
        sb.append(lsh);
        sb.append(" ++ ");        
        sb.append(jffs);
        sb.append(" ++ ");
        sb.append(jfbs);
        sb.append(" ++ ");
        sb.append(user_zh);
        sb.append(" ++ ");
        sb.append(zhlx);
        sb.append(" ++ ");
        sb.append(fwlx);
        sb.append(" ++ ");
        sb.append(jrsl);
        sb.append(" ++ ");
        sb.append(jrfs);
        sb.append(" ++ ");
        sb.append(zjdz);
        sb.append(" ++ ");
        sb.append(gydh);
        sb.append(" ++ ");
        sb.append(yhzt);
        sb.append(" ++ ");
        sb.append(xlxx);
        sb.append(" ++ ");
        sb.append(ssdls);
        sb.append(" ++ ");
        sb.append(user_pwd);
        sb.append(" ++ ");
        sb.append(sl_time);
        sb.append(" ++ ");
        sb.append(khf);
        sb.append(" ++ ");
        sb.append(gzjd);
        sb.append(" !!!!!!");
        return sb.toString();
    }

    /**
     * 创建xml格式的消息体
     *
     * @return
     * @throws DBFinderException
     */
    public String buildXMLRecord() throws DBFinderException {
        // Produces record > param, with one child per BasicAttr entry, followed by a nested
        // attribute element holding one child per ExtAttr entry. HashMap has no fixed key order,
        // so sibling order can vary. Call convertTxtValueToXMLValue first, or param and attribute
        // come out empty.
        String s_record = new String();

        try {
            Document doc = XMLDocUtils.createDocument();
            Element record = doc.createElement("record");
            Element param = doc.createElement("param");

            // Each map key becomes an element name, so a key that is not a legal XML name makes
            // createElement throw, which the catch below reports.
            String[] keys = (String[]) BasicAttr.keySet().toArray(new String[]{});
            for (int i = 0; i < keys.length; i++) {
                Element e = doc.createElement(keys[i]);
                Utillity.createTextNode(e, (String) BasicAttr.get(keys[i]));
                param.appendChild(e);
            }
            Element attribute = doc.createElement("attribute");
            Object node = null;
            keys = (String[]) ExtAttr.keySet().toArray(new String[]{});
            for (int i = 0; i < keys.length; i++) {
                Element e = doc.createElement(keys[i]);
                Utillity.createTextNode(e, (String) ExtAttr.get(keys[i]));
                attribute.appendChild(e);
            }
            param.appendChild(attribute);
            record.appendChild(param);
            doc.appendChild(record);

            //转换成字串
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The same ISO-8859-1 charset writes the bytes and turns them back into the returned
            // string, so the two must be changed together.
            XMLDocUtils.toXML(doc, null, null, "ISO-8859-1", new StreamResult(out));
            s_record = out.toString("ISO-8859-1");
        } catch (Exception e) {
            // Any failure, from building the tree to encoding, is rethrown as DBFinderException
            // carrying only the original message; the cause itself is not attached.
            throw new DBFinderException("" + e.getMessage());
        }
        return s_record;
    }


    /**
     * 13的txt报文转换成XML报文
     */
    public void convertTxtValueToXMLValue() {
        // Copies fields into the maps under their outgoing element names; put replaces any value
        // already stored for a key, and null fields are stored as null values. Run this after
        // setValueByReq, because serviceid takes fwlx and share_telephone takes gydh as set there.
        BasicAttr.put("method", method);
        BasicAttr.put("serviceid", fwlx);
        BasicAttr.put("workflow_num", resno97);
        BasicAttr.put("operator", gh);


        // Customer and line fields go to ExtAttr, which buildXMLRecord nests inside the attribute
        // element.
        ExtAttr.put("customer_type", user_type);
        ExtAttr.put("customer_name", user_name);
        ExtAttr.put("customer_grade", user_grade);
        ExtAttr.put("identifierid", cert_type);
        ExtAttr.put("identifier_num", cert_no);
        ExtAttr.put("work_place", company);
        ExtAttr.put("industryid", compprop);
        ExtAttr.put("address", address);
        ExtAttr.put("professionid", vocation);
        ExtAttr.put("educated_leveled", level);
        ExtAttr.put("telephone", phone);
        ExtAttr.put("postal_code", postalcode);
        ExtAttr.put("fax", fax);
        ExtAttr.put("email", email);
        ExtAttr.put("payid", fkfs);
        ExtAttr.put("bankid", bank);
        ExtAttr.put("bank_account", bankaccount);
        ExtAttr.put("creditcard_num", credit);
        ExtAttr.put("pay_card_num", hth);
        ExtAttr.put("pay_phone", paynum);
        ExtAttr.put("is_fee_free", iffree);
        ExtAttr.put("accept_num", lsh);
        ExtAttr.put("counting_typeid", jffs);
        ExtAttr.put("counting_str", jfbs);
        ExtAttr.put("user_account", user_zh);
        ExtAttr.put("rateid", jrsl);
        ExtAttr.put("access_type", jrfs);
        ExtAttr.put("set_address", zjdz);
        ExtAttr.put("share_telephone", gydh);
        ExtAttr.put("user_state", yhzt);
        ExtAttr.put("route_info", xlxx);
        ExtAttr.put("isp_serviceid", ssdls);
        ExtAttr.put("password", user_pwd);
        ExtAttr.put("accept_time", sl_time);
        ExtAttr.put("open_fee", khf);
        ExtAttr.put("nodeid", gzjd);
        
        // These six fields are carried only in the XML form; buildRecord leaves them out.
        ExtAttr.put("service_policy", ywcl);
        ExtAttr.put("preferential", yhlx); 
        ExtAttr.put("is_need_wlan", wlan); 
        ExtAttr.put("wlan_counting_typeid", wlan_type);
        ExtAttr.put("wlan_login_times", wlan_login);    
        ExtAttr.put("memo", memo);
    }

    /**
     * 测试用
     */
    public static void main(String[] args) {
        
        // With an empty defaults map, every field that setDefaultValue reads becomes null, so the
        // printed line shows null for them; fwlx, jrsl, jrfs and gydh come from the leading K.
        BB_AddUserModel bb = new BB_AddUserModel("K1334324324");
        HashMap defaults = new HashMap();
        bb.setDefaultValue(defaults);
        bb.setValueByReq();
        String result = bb.buildRecord();
        System.out.println(result);
    }


}

package com.talletia.resmaster.logic.dat.dispatch;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPNewInfo;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * All methods of an instance share the single conn field, so one instance should serve one call at
 * a time.
 */
public class UserCircuitDesign extends AbstractDAOImpl {
    private Connection conn = null;
    /**
     * 为EJB提供自动分配IP地址的功能
     */
    public String autoAssignIPForEJB(BizParam[] params,VOSrvInstance instDe,ReturnInfoVO vo) {
        PreparedStatement psmt=null;
        ResultSet rs=null;

        VOSrvInstance[] instances = new VOSrvInstance[1];
        instances[0] = instDe;

        String s_xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><dispatch><new></new><edit></edit><old></old></dispatch>";
        String actType = instDe.getActType();
        String disSeq = instDe.getDisSeq();

        String circuitId = "";
        String op="";
        String accessRegionName = "";//小区名称
        String circuitNo = "";//电路编码

        String CustName="";
        String strSql="";

        // A later parameter with the same code overwrites an earlier one. A parameter whose code
        // is null throws a NullPointerException in compareTo.
        if(params!=null&&params.length>0){
            for(int i=0;i<params.length;i++){
                if(params[i].getParamCode().compareTo("accessRegionName")==0){
                    accessRegionName=params[i].getValue();
                }
                else if(params[i].getParamCode().compareTo("circuitNo")==0){
                    circuitNo=params[i].getValue();
                }
                else if(params[i].getParamCode().compareTo("CustName")==0){
                    CustName=params[i].getValue();
                }
            }
        }

        // These two checks run before the try, so their DAOException goes to the caller. Because
        // the method declares no throws clause, it must be unchecked.
        if(accessRegionName==null||accessRegionName.equals(""))
            throw new DAOException("小区名称没有传值！");
        if(circuitNo==null||circuitNo.equals(""))
            throw new DAOException("电路编码不能为空！");

        // Exceptions thrown inside this try, including the DAOExceptions below, are caught and
        // printed and do not reach the caller. The caller has to check vo and the returned
        // instance id to see a failure.
        try{
            if(conn==null)
            conn = this.getConnection();

            // Only "101", "103" and "102" do any work; any other act type leaves op empty and goes
            // straight to building the archive XML.
            if(actType.equals("101")){
                op="开通";
                // createCircuit closes the shared connection in its finally block and sets conn to
                // null. Nothing later in this branch uses conn directly.
                String cln_circuitid=createCircuit(params,vo);//生成电路信息
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());

                circuitId=cln_circuitid;

                boolean if_set_arch=SetCircuitArchMode(circuitId, true);
                if(!if_set_arch){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("设置电路流程状态失败！");
                    throw new DAOException("设置电路流程状态失败！");
                }

                String var_ip_linkid=autoAssignIP(accessRegionName, actType, "", vo);//分配ip资源
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());
                if(var_ip_linkid==null||var_ip_linkid.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("没有可以分配的IP资源！");
                    throw new DAOException("没有可以分配的IP资源！");
                }
                new UserCircuitIPNewInfo();

                boolean if_ins_ip=DatIPInterfaceForCircuitDesign(11,CustName,"000121170000000000000023","",cln_circuitid,2582,var_ip_linkid,
                        getIPNewInfo("", var_ip_linkid).getIp_segment(),"",false,true);//绑定ip资源
                if(!if_ins_ip){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("保存电路IP信息失败！");
                    throw new DAOException("保存电路IP信息失败！");
                }

                SetResOprStateID(var_ip_linkid,2101,"170002",false);
            }
            if(actType.equals("103")){
                op="调整";
                // 此处查到的电路不回写到服务实例的路由上
                String routeId="";

                // Only the first route of the product instance is used. If there are several,
                // which one comes first is not fixed by the query.
                strSql="select distinct a.route_id from srv_instance a where a.prod_inst_id=? "+
                        "and a.route_type is not null "+
                        "and a.route_type = 2582 "+
                        "and a.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    routeId=rs.getString("route_id");
                }
                if(routeId==null||routeId.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("根据产品实例没有找到电路资源！");
                    throw new DAOException("根据产品实例没有找到电路资源！");
                }

                // The backup runs before if_backup is set to 1, so the flag is only written once
                // the backup call has returned without throwing.
                CircuitDispatchBackupEx(2582,routeId);//备份电路

                this.cleanUp(null, null, psmt, rs);

                strSql="update pub_log_circuit set if_backup = 1  where circuit_id = ?";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, routeId);
                psmt.executeUpdate();
                String ipLinkId="";

                this.cleanUp(null, null, psmt, rs);

                // Only the first row is used. If no IP is allotted to the route, ipLinkId stays
                // empty and the update below matches no rows.
                strSql="select distinct a.route_id,b.ip_segm_id from srv_instance a,ipaddr_allot b where a.prod_inst_id=? "+
                "and a.route_type is not null "+
                "and a.route_id = b.res_id "+
                "and a.route_type = 2582 "+
                "and a.delete_state='0' "+
                "and b.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    ipLinkId=rs.getString("ip_segm_id");
                }

                this.cleanUp(null, null, psmt, rs);

                // The old segment is moved to 170005 before a new segment is assigned. Its id is
                // also passed to autoAssignIP.
                strSql="update ipaddr_ipsubnet set opr_state_id = 170005 where ip_segm_id = ? and delete_state = '0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, ipLinkId);
                psmt.executeUpdate();

                String var_ip_linkid=autoAssignIP(accessRegionName, actType, ipLinkId, vo);//分配ip资源
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());
                if(var_ip_linkid==null||var_ip_linkid.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("没有可以分配的IP资源！");
                    throw new DAOException("没有可以分配的IP资源！");
                }

                new UserCircuitIPNewInfo();

                boolean if_ins_ip=DatIPInterfaceForCircuitDesign(11,CustName,"000121170000000000000023","",routeId,2582,var_ip_linkid,
                        getIPNewInfo("", var_ip_linkid).getIp_segment(),"",false,true);//绑定ip资源
                if(!if_ins_ip){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("保存电路IP信息失败！");
                    throw new DAOException("保存电路IP信息失败！");
                }

                this.cleanUp(null, null, psmt, rs);

                // The new segment is set to 170002 only after binding succeeds, so a failed bind
                // leaves its state untouched.
                strSql="update ipaddr_ipsubnet set opr_state_id = 170002 where ip_segm_id = ? and delete_state = '0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, var_ip_linkid);
                psmt.executeUpdate();
            }
            if(actType.equals("102")){
                op="停闭";
                // 此处查到的电路不回写到服务实例的路由上
                String routeId="";
                strSql="select distinct a.route_id from srv_instance a where a.prod_inst_id=? "+
                        "and a.route_type is not null "+
                        "and a.route_type = 2582 "+
                        "and a.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    routeId=rs.getString("route_id");
                }
                if(routeId==null||routeId.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("根据产品实例没有找到电路资源！");
                    throw new DAOException("根据产品实例没有找到电路资源！");
                }

                boolean if_close = this.closeCircuitEx(2582, routeId, instDe.getDisSeq());

                if(!if_close){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("停闭电路失败！");
                    throw new DAOException("停闭电路失败！");
                }
            }

            // In the "103" and "102" branches circuitId is still empty, so the route written back
            // has an empty id.
            String stringXML = prepareXMLForArchieve(s_xml, op, circuitId, "2582", disSeq);
            stringXML =assembleXMLForArchieve(stringXML, true);
            // The instance id is cleared before writing, so the return value is whatever
            // writeSrvInstanceForEJB leaves in instDe.
            instDe.setInstId("");
            instDe.setRouteId(circuitId);
            instDe.setRouteType("2582");
            instDe.setRouteContent(stringXML);
            instDe.setXmlFormat("1");

            ReturnInfoVO vo1 = new SrvBizApp().writeSrvInstanceForEJB(instances);

            if(vo1.getIReturnFlag()==-1)
                throw new Exception(vo1.getRtnMessage());
        } catch (SQLException e) {
        	e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		} finally{
            // The field is not set to null here, so a later call on this instance passes the
            // connection check at the top and keeps this same object.
            this.cleanUp(this.conn, null, psmt, rs);
        }
        return instDe.getInstId();
    }

    /**
     * 生成新电路资源
     */
    public String createCircuit(BizParam[] params,ReturnInfoVO vo){
    	 PreparedStatement psmt=null;
         ResultSet rs=null;
         String strSql = "";
         String accessRegionName="";//小区名称
         String custLinkMan="";
         String circuitNo = "";
         String cln_circuitid = "";
         String circuitid = "";

         if(params!=null&&params.length>0){
             for(int i=0;i<params.length;i++){
                 if(params[i].getParamCode().compareTo("accessRegionName")==0){
                     accessRegionName=params[i].getValue();
                 }
                 else if(params[i].getParamCode().compareTo("circuitNo")==0){
                     circuitNo=params[i].getValue();
                 }
                 else if(params[i].getParamCode().compareTo("custLinkMan")==0){
                     custLinkMan=params[i].getValue();
                 }
             }
         }

         try {
        	 if(conn==null)
            	 conn = this.getConnection();

            // The id is "00012582" followed by the sequence value left-padded with zeros to 16
            // digits. For example, 123 gives 000125820000000000000123, which is 24 characters.
            strSql = "select '00012582'||lpad(seq_pub_log_circuit.nextval,16,'0') circuitid from dual";
            psmt  = conn.prepareStatement(strSql);
            rs  = psmt.executeQuery();
            // If no row comes back, circuitid stays empty and the insert still runs with an empty
            // key.
            if(rs.next()){
                circuitid = rs.getString("circuitid");
                cln_circuitid = circuitid;
            }
            this.cleanUp(null, null, psmt, rs);

            strSql = new StringBuffer()
            .append("insert into pub_log_circuit (circuit_id,circuit_no,circuit_name,cust_access_address,unite_addr, speciality_id,OPR_STATE_ID,OPERATION_TYPE,delete_state,res_type_id ) values ( ")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("80").append(",").append(170002).append(",").append(10071084).append(",'0',").append(2582).append(") ")
            .toString();

            psmt  = conn.prepareStatement(strSql);
            psmt.setString(1, circuitid);
            psmt.setString(2, circuitNo);
            // circuitNo fills both circuit_no and circuit_name. custLinkMan goes to
            // cust_access_address and accessRegionName to unite_addr.
            psmt.setString(3, circuitNo);
            psmt.setString(4, custLinkMan);
            psmt.setString(5, accessRegionName);
            psmt.executeUpdate();

         } catch (SQLException e) {
             // A failure is reported through vo and an empty return value rather than an
             // exception.
             cln_circuitid="";
             vo.setIReturnFlag(-1);
             vo.setRtnMessage("生成电路失败！");
             e.printStackTrace();
         } finally{
             this.cleanUp(conn, null, psmt, rs);
             // The connection is nulled here so that the next method on this instance fetches a
             // fresh one.
             conn=null;
         }
        return cln_circuitid;
    }
	public static void main(String args[]) throws Exception {
		UserCircuitDesign t = new UserCircuitDesign();
		String[] circuitId={"21D007431"};
		t.getIPNewInfo("","000121010000000000165999");
		String xmlStr="<?xml version='1.0' encoding='GB2312' ?>"
			+"<dispatch><new></new><edit><objectdata restypeid='2559' "
			+"resobjectid='000125590000000000091447' sequence='255499' isNormalRoute='0'></objectdata>"
			+"</edit><old></old></dispatch>";
		System.out.println(circuitId);
	}
}

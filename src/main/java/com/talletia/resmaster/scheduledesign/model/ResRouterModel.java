package com.talletia.resmaster.scheduledesign.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResRouterModel implements Serializable {
	public String eptid; // 资源ID
	public String epttypeid; // 资源类型ID
	public String eptNo; // 资源编号
	public String epttypeName; // 资源类型名称
	public String parentid; // 父资源ID
	public String parentNo; // 父资源编号
	public String parenttypeid; // 父资源类型Id
	public String parenttypeName; // 父资源类型名称
	public String linkid; // 段落ID
	public String service_no; // 业务号码

	public ResRouterModel() {
	}

	/**
	 * Leaves eptNo, both type names, parentNo and service_no null, as do the two-ID and
	 * five-argument constructors.
	 */
	public ResRouterModel(String eptid, String epttypeid, String parentid,
			String parenttypeid) {
		this.eptid = eptid;
		this.epttypeid = epttypeid;
		this.parentid = parentid;
		this.parenttypeid = parenttypeid;
		this.linkid = "";
	}

	public ResRouterModel(String eptid, String epttypeid) {
		this.eptid = eptid;
		this.epttypeid = epttypeid;
		this.parentid = "";
		this.parenttypeid = "";
		this.linkid = "";
	}

	public ResRouterModel(String eptid, String epttypeid, String parentid,
			String parenttypeid, String linkid) {
		this.eptid = eptid;
		this.epttypeid = epttypeid;
		this.parentid = parentid;
		this.parenttypeid = parenttypeid;
		this.linkid = linkid;
	}

	/**
	 * 路由点数据模型
	 */
	public ResRouterModel(String eptid, String epttypeid, String parentid,
			String parenttypeid, String eptNo, String epttypeName,
			String parentNo, String parenttypeName, String linkid) {
		this.eptid = eptid;
		this.eptNo = eptNo;
		this.epttypeid = epttypeid;
		this.epttypeName = epttypeName;
		this.parentid = parentid == null ? "" : parentid;
		this.parentNo = parentNo;
		this.parenttypeid = parenttypeid == null ? "" : parenttypeid;
		this.parenttypeName = parenttypeName;
		this.linkid = linkid;
	}

	public ResRouterModel(String eptid, String epttypeid, String parentid,
			String parenttypeid, String eptNo, String epttypeName,
			String parentNo, String parenttypeName, String linkid,
			String service_no) {
		this.eptid = eptid;
		this.eptNo = eptNo;
		this.epttypeid = epttypeid;
		this.epttypeName = epttypeName;
		this.parentid = parentid == null ? "" : parentid;
		this.parentNo = parentNo;
		this.parenttypeid = parenttypeid == null ? "" : parenttypeid;
		this.parenttypeName = parenttypeName;
		this.linkid = linkid;
		this.service_no = service_no;
	}

	/**
	 * Uses only the array, not this instance; each point's type ID must be non-null, since it is
	 * compared with equals.
	 */
	public Node toDOM(Document doc, ResRouterModel[] routers) {
		String g_serviceno = "";
		String r_serviceno = "";
		Element pairNode = doc.createElement("cblpair");
		for (int i = 0; i < routers.length; i++) {
			Element rootNode = doc.createElement("routenode");
			rootNode.setAttribute("typeid", routers[i].epttypeid);
			rootNode.setAttribute("type", routers[i].epttypeName);
			rootNode.setAttribute("objectid", routers[i].eptid);
			rootNode.setAttribute("objectno", routers[i].eptNo);
			rootNode.setAttribute("parenttypeid", routers[i].parenttypeid);
			rootNode.setAttribute("parenttype", routers[i].parenttypeName);
			rootNode.setAttribute("parentobjectid", routers[i].parentid);
			rootNode.setAttribute("parentobjectno", routers[i].parentNo);
			// A later point of the same type overwrites an earlier one, so the last match of each
			// type wins.
			if (routers[i].epttypeid.equals("2813")) {
				g_serviceno = routers[i].service_no;
			} else if (routers[i].epttypeid.equals("2415")) {
				r_serviceno = routers[i].service_no;
			}
			
			pairNode.appendChild(rootNode);
		}
		// A non-empty number from a 2813 point beats one from a 2415 point: with points 2415
		// (service_no "A") then 2813 ("B"), buiz_num is "B"; if the 2813 point's number were null
		// or "", it would be "A".
		if(g_serviceno != null && !g_serviceno.equals("")){
			 pairNode.setAttribute("buiz_num", g_serviceno);
		} else {
			pairNode.setAttribute("buiz_num", r_serviceno);
		}

		return pairNode;
	}

}

package com.talletia.resmaster.rme.rmeGraph.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 资源图片记录（RME_RES_StreamUNIT）
 */
public class ResStreamModel {

	public long streamId;
	public int resTypeID;
	public String resObjectId;
	public String userFlagId;
	public String streamName;
	public byte[] stream_content;

	/**
	 * 转为 data 节点，图片内容为节点文本（按存入时的字节还原）
	 */
	public Element toDOM(Document doc) {
		Element ele = doc.createElement("data");
		ele.setAttribute("stream_id", String.valueOf(streamId));
		ele.setAttribute("res_type_ID", String.valueOf(resTypeID));
		// Null strings become empty attributes, so each attribute is always present.
		ele.setAttribute("res_obj_ID", resObjectId == null ? "" : resObjectId);
		ele.setAttribute("userflag", userFlagId == null ? "" : userFlagId);
		ele.setAttribute("stream_disc", streamName == null ? "" : streamName);
		if (stream_content != null)
			ele.appendChild(doc.createTextNode(new String(stream_content)));
		return ele;
	}
}

package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 图例的值对象
 */
public class TempIconModel implements Serializable
{
	public String imageid;
	public String imagetype;
	public String imagedesc;
	public byte[] image;

	public TempIconModel()
	{
	}

	public TempIconModel(String iconid, String desc, String typeid, byte[] imagestr)
	{
		imageid = iconid;
		imagedesc = desc==null?"":desc;
		imagetype = typeid==null?"0":typeid;
		image = imagestr;
	}

	// 返回图例的xml信息
	public Node toDOM(Document doc, TempIconModel tii)
	{
		Element nodeales = doc.createElement("data");
		Element dataNode = null;
		Element numberNode = null;
		Element nodecol;

		nodecol = doc.createElement("icon");
		nodecol.setAttribute("id", tii.imageid);
		nodecol.setAttribute("desc", tii.imagedesc);
		nodecol.setAttribute("type", tii.imagetype);
		// image must not be null. An empty array writes totalsize "0" and no image children. For
		// 2500 bytes the loop makes chunks of 1024, 1024 and 452.
		int totallen = tii.image.length;
		nodecol.setAttribute("totalsize", Integer.toString(totallen));
		int start = 0;
		// 每次发送1024字节
		int speicalsize = 1024;
		while (totallen > 0)
		{
			int pageSize = totallen / speicalsize + 1;

			dataNode = doc.createElement("image");

			// 本次发送的字节数
			int remindLen;
			// 判断剩余图例大小
			if (totallen >= speicalsize)
			{
				remindLen = speicalsize;
				totallen -= speicalsize;
			}
			else
			{
				remindLen = totallen;
				totallen = 0;
			}
			// 将要发送的字节转为十六进制字符
			char[] tab = new char[2 * remindLen];
			for (int i = 0; i < remindLen; i++)
			{
				// Java bytes are signed, so adding 256 maps them to 0..255. For example, -1
				// becomes 255, which is written as "FF".
				int k = tii.image[start + i];
				if (k < 0)
					k = k + 256;
				// Values below 16 give only one hex digit, so a '0' goes in front to keep two
				// characters per byte. For example, 10 gives "a", which ends up as "0A".
				if (k < 16)
				{
					char[] dd = Integer.toHexString(k).toCharArray();
					tab[(2 * i) + 1] = dd[0];
					tab[2 * i] = '0';
				}
				else
				{
					tab[2 * i] = Integer.toHexString(k).toCharArray()[0];
					tab[(2 * i) + 1] = Integer.toHexString(k).toCharArray()[1];
				}
			}
			// start moves forward by the chunk length, so the next pass reads the bytes that
			// follow.
			start += remindLen;
			dataNode.setAttribute("size", Integer.toString(remindLen));
			dataNode.setAttribute("value", String.valueOf(tab).toUpperCase());
			nodecol.appendChild(dataNode);
		}
		nodeales.appendChild(nodecol);

		return (Node) nodeales;
	}

	// 获取图例列表xml信息
	public Node toListDOM(Document doc, TempIconModel[] tia)
	{
		Element nodeales = doc.createElement("data");
		Element nodecol;
		for (int i = 0; i < tia.length; i++)
		{
			nodecol = doc.createElement("icon");
			nodecol.setAttribute("id", tia[i].imageid);
			nodecol.setAttribute("desc", tia[i].imagedesc);
			nodecol.setAttribute("type", tia[i].imagetype);
			nodeales.appendChild(nodecol);
		}
		return (Node) nodeales;
	}
}

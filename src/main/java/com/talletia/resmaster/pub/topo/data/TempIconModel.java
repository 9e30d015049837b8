package com.talletia.resmaster.pub.topo.data;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TempIconModel implements Serializable {
	public String imageid;
	public String imagedesc;
	public String imagetype;
	public byte[] image;
	public TempIconModel() {

	}

	/**
	 * A null description becomes an empty string and a null type becomes "0". The id and the image
	 * array are kept as passed.
	 */
	public TempIconModel(String id, String desc, String type, byte[] ima) {
		this.imageid = id;
		this.imagedesc = desc == null ? "" : desc;
		this.imagetype = type == null ? "0" : type;
		this.image = ima;
	}

	public Node toDOM(Document doc, TempIconModel bean) {
		Element root = doc.createElement("data");

		Element icontag = null;
		Element imagetag = null;
		icontag = doc.createElement("icon");
		icontag.setAttribute("id", bean.imageid);
		icontag.setAttribute("desc", bean.imagedesc);
		icontag.setAttribute("type", bean.imagetype);

		// image bytes are written as upper-case hex, split into chunks of seg bytes
		int a = bean.image.length;
		// bean.image must not be null because its length is read here. An empty array gives
		// totalsize 0 and no image children. For 2500 bytes the loop makes chunks of 1024, 1024
		// and 452.
		icontag.setAttribute("totalsize", Integer.toString(a));
		int seg = 1024;
		int maxseg = a/seg+1;
		int currentpos=0,cp=0;
		while(a>0)
		{
			imagetag=doc.createElement("image");
			if(a>=seg)
			{
				cp=seg;
				a-=seg;
			}
			else
			{
				cp=a;
				a=0;
			}
			char[] image_buffer = new char[cp*2];
			for(int i=0;i<cp;i++)
			{
				int n=0;
				n=bean.image[currentpos+i];
				// Bytes are signed, so -1 becomes 255 and is written as FF after the upper-casing
				// below.
				if(n<0)
					 n+=256;
				// A value under 16 has only one hex digit, so a leading zero is put first: 10 is
				// written as 0A.
				if(n<16){
					image_buffer[i*2+1]=Integer.toHexString(n).charAt(0);
					image_buffer[i*2]='0';
				}
				else{
					image_buffer[i*2]=Integer.toHexString(n).charAt(0);
					image_buffer[i*2+1]=Integer.toHexString(n).charAt(1);
				}
			}
			currentpos+=cp;
			imagetag.setAttribute("size",Integer.toString(cp));
			imagetag.setAttribute("value", String.valueOf(image_buffer).toUpperCase());
			icontag.appendChild(imagetag);
		}
		root.appendChild(icontag);

		return root;
	}

	/**
	 * Writes no image data. An empty array gives an empty data element.
	 */
	public Node toListDOM(Document doc, TempIconModel[] beanlist) {
		Element root = doc.createElement("data");

		Element icontag = null;
		for (int i = 0; i < beanlist.length; i++) {
			icontag = doc.createElement("icon");
			icontag.setAttribute("id", beanlist[i].imageid);
			icontag.setAttribute("desc", beanlist[i].imagedesc);
			icontag.setAttribute("type", beanlist[i].imagetype);
			root.appendChild(icontag);
		}
		return root;
	}
}

/*
 * Builds the markup for a tree-list widget from an array of column descriptors, one column element
 * per descriptor in array order, with text attributes passed through escapeXml so they fit inside
 * single-quoted attribute values.
 */
package com.talletia.resmaster.rme.web.busibean;

import com.talletia.resmaster.rme.web.vo.CommonVO;

public class busijump  {
		/**
		* 生成 treelist 的列定义
		*/
		public String getTreelistcolumn(CommonVO[] treecolumns){
			// The event handler names are fixed here and only the columns vary with input. A null
			// array throws NullPointerException at the length check, while an empty array yields
			// an empty columns element.
			StringBuffer sbf = new StringBuffer();
			sbf.append("<ZTESOFT:treelist id='tlqry' "); 
			sbf.append("class='treelist' "); 
			sbf.append("width='100%' "); 
			sbf.append("height='100%' "); 
			sbf.append("onItemClick ='getItem()' ");
			sbf.append("onItemContextMenu='popMenu()' ");
			sbf.append("onItemDblClick = 'getdbItem()'");
			
			sbf.append(">");
			
			sbf.append("<ZTESOFT:columns>");
			for(int i=0;i<treecolumns.length;i++){
				String mPropertyName=treecolumns[i].getId();
				String mDisplayText=treecolumns[i].getName();
				boolean mDisplay=treecolumns[i].getIsvisible();
				int mWidth=treecolumns[i].getWidth();
				sbf.append("<ZTESOFT:column ");
				sbf.append("width='").append( mWidth).append("' ");
				// The boolean prints as true or false; for the first column built in main this
				// gives width='100' display='true' displayText='aaa' propertyName='a'.
				sbf.append("display='").append(mDisplay).append("' ");
				sbf.append("displayText='").append(escapeXml(mDisplayText)).append("' ");
				sbf.append("propertyName='").append(escapeXml(mPropertyName)).append("' ");
				sbf.append("/>");

			}
			sbf.append("</ZTESOFT:columns>");
		
			
			sbf.append("</ZTESOFT:treelist>");
			return sbf.toString();

		}
		
		/**
		 * Example: a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;. Null is returned as null, and
		 * StringBuffer.append then writes the four letters null.
		 */
		private static String escapeXml(String value) {
			if (value == null) {
				return null;
			}
			// Capacity starts at the input length, and the buffer grows when escaped characters
			// make the result longer.
			StringBuffer sb = new StringBuffer(value.length());
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
					case '&': sb.append("&amp;"); break;
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '\'': sb.append("&apos;"); break;
					case '"': sb.append("&quot;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}

		/**
		 * Builds two sample columns, the second hidden, and prints the resulting markup.
		 */
		public static void main(String[] args){
			CommonVO[] vos=new CommonVO[2];
			vos[0]=new CommonVO();
			vos[0].setId("a");
			vos[0].setName("aaa");
			vos[0].setIsvisible(true);
			vos[0].setWidth(100);
			vos[1]=new CommonVO();
			vos[1].setId("TERM_NO");
			vos[1].setName("bb");
			vos[1].setIsvisible(false);
			vos[1].setWidth(200);
			busijump mcd = new busijump();
			String  xml="";
			xml = mcd.getTreelistcolumn(vos);
			
			System.out.println(xml);
		}
}

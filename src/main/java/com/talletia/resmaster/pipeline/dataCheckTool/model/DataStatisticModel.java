package com.talletia.resmaster.pipeline.dataCheckTool.model;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 数据统计模型类
 * 
 */

public class DataStatisticModel implements Serializable, PipeLineConstants {
	private String termid1_str;
	private String termid1_end;
	private String position1_str;
	private String position1_end;
	/**
	 * Module and shelf each have an id and a no value and no _str/_end pair, unlike the termid and
	 * position values above them.
	 */
	private String moduleid1;
	private String moduleno1;
	private String shelfid1;
	private String shelfno1;
	private String pairid1_str;
	private String pairid1_end;
	private String pairno1_str;
	private String pairno1_end;
	/**
	 * Cable section values close each block and, like module and shelf, have an id and a no value
	 * but no _str/_end pair.
	 */
	private String cableSectid1;
	private String cableSectno1;
	private String pairid2_str;
	private String pairid2_end;
	private String pairno2_str;
	private String pairno2_end;
	private String cableSectid2;
	private String cableSectno2;
	private String pairid3_str;
	private String pairid3_end;
	private String pairno3_str;
	private String pairno3_end;
	private String cableSectid3;
	private String cableSectno3;
	private String pairid4_str;
	private String pairid4_end;
	private String pairno4_str;
	private String pairno4_end;
	private String cableSectid4;
	private String cableSectno4;
	private String pairid5_str;
	private String pairid5_end;
	private String pairno5_str;
	private String pairno5_end;
	private String cableSectid5;
	private String cableSectno5;
	private String pairid6_str;
	private String pairid6_end;
	private String pairno6_str;
	private String pairno6_end;
	private String cableSectid6;
	private String cableSectno6;
	private String pairid7_str;
	private String pairid7_end;
	private String pairno7_str;
	private String pairno7_end;
	private String cableSectid7;
	private String cableSectno7;
	private String pairid8_str;
	private String pairid8_end;
	private String pairno8_str;
	private String pairno8_end;
	private String cableSectid8;
	private String cableSectno8;
	private String pairid9_str;
	private String pairid9_end;
	private String pairno9_str;
	private String pairno9_end;
	private String cableSectid9;
	private String cableSectno9;
	private String pairid10_str;
	private String pairid10_end;
	private String pairno10_str;
	private String pairno10_end;
	private String cableSectid10;
	private String cableSectno10;
	private String pairid11_str;
	private String pairid11_end;
	private String pairno11_str;
	private String pairno11_end;
	private String cableSectid11;
	private String cableSectno11;
	private String pairid12_str;
	private String pairid12_end;
	private String pairno12_str;
	private String pairno12_end;
	private String cableSectid12;
	private String cableSectno12;
	private String pairid13_str;
	private String pairid13_end;
	private String pairno13_str;
	private String pairno13_end;
	private String cableSectid13;
	private String cableSectno13;
	private String pairid14_str;
	private String pairid14_end;
	private String pairno14_str;
	private String pairno14_end;
	private String cableSectid14;
	private String cableSectno14;
	private String pairid15_str;
	private String pairid15_end;
	private String pairno15_str;
	private String pairno15_end;
	private String cableSectid15;
	private String cableSectno15;
	private String pairid16_str;
	private String pairid16_end;
	private String pairno16_str;
	private String pairno16_end;
	private String cableSectid16;
	private String cableSectno16;
	private String pairid17_str;
	private String pairid17_end;
	private String pairno17_str;
	private String pairno17_end;
	private String cableSectid17;
	private String cableSectno17;
	private String pairid18_str;
	private String pairid18_end;
	private String pairno18_str;
	private String pairno18_end;
	private String cableSectid18;
	private String cableSectno18;
	private String pairid19_str;
	private String pairid19_end;
	private String pairno19_str;
	private String pairno19_end;
	private String cableSectid19;
	private String cableSectno19;
	private String pairid20_str;
	private String pairid20_end;
	private String pairno20_str;
	private String pairno20_end;
	private String cableSectid20;
	private String cableSectno20;
	private String pairid21_str;
	private String pairid21_end;
	private String pairno21_str;
	private String pairno21_end;
	private String cableSectid21;
	private String cableSectno21;
	private String pairid22_str;
	private String pairid22_end;
	private String pairno22_str;
	private String pairno22_end;
	private String cableSectid22;
	private String cableSectno22;
	private String pairid23_str;
	private String pairid23_end;
	private String pairno23_str;
	private String pairno23_end;
	private String cableSectid23;
	private String cableSectno23;
	private String pairid24_str;
	private String pairid24_end;
	private String pairno24_str;
	private String pairno24_end;
	private String cableSectid24;
	private String cableSectno24;
	private String pairid25_str;
	private String pairid25_end;
	private String pairno25_str;
	private String pairno25_end;
	private String cableSectid25;
	private String cableSectno25;
	/**
	 * Second group of eleven values. It has the same termid, position, module and shelf shape as
	 * the first group, followed by EQPtypeID2, eqpid2 and eqpno2, which have no counterpart in the
	 * first group.
	 */
	private String termid2_str;
	private String termid2_end;
	private String position2_str;
	private String position2_end;
	private String moduleid2;
	private String moduleno2;
	private String shelfid2;
	private String shelfno2;
	private String EQPtypeID2;
	private String eqpid2;
	private String eqpno2;

	public DataStatisticModel() {
	}

	/**
	 * Takes all 169 values by position, in the same order as the field list: the first group's
	 * eight, then blocks 1 to 25 with six each, then the second group's eleven. For example, the
	 * 9th argument becomes pairid1_str, the 15th pairid2_str, and the 159th termid2_str. Every
	 * parameter is a String, so the compiler cannot catch two swapped arguments. Any call must be
	 * checked against this order by hand.
	 */
	public DataStatisticModel(String _termid1_str, String _termid1_end,
			String _position1_str, String _position1_end, String _moduleid1,
			String _moduleno1, String _shelfid1, String _shelfno1,
			String _pairid1_str, String _pairid1_end, String _pairno1_str,
			String _pairno1_end, String _cableSectid1, String _cableSectno1,
			String _pairid2_str, String _pairid2_end, String _pairno2_str,
			String _pairno2_end, String _cableSectid2, String _cableSectno2,
			String _pairid3_str, String _pairid3_end, String _pairno3_str,
			String _pairno3_end, String _cableSectid3, String _cableSectno3,
			String _pairid4_str, String _pairid4_end, String _pairno4_str,
			String _pairno4_end, String _cableSectid4, String _cableSectno4,
			String _pairid5_str, String _pairid5_end, String _pairno5_str,
			String _pairno5_end, String _cableSectid5, String _cableSectno5,
			String _pairid6_str, String _pairid6_end, String _pairno6_str,
			String _pairno6_end, String _cableSectid6, String _cableSectno6,
			String _pairid7_str, String _pairid7_end, String _pairno7_str,
			String _pairno7_end, String _cableSectid7, String _cableSectno7,
			String _pairid8_str, String _pairid8_end, String _pairno8_str,
			String _pairno8_end, String _cableSectid8, String _cableSectno8,
			String _pairid9_str, String _pairid9_end, String _pairno9_str,
			String _pairno9_end, String _cableSectid9, String _cableSectno9,
			String _pairid10_str, String _pairid10_end, String _pairno10_str,
			String _pairno10_end, String _cableSectid10, String _cableSectno10,
			String _pairid11_str, String _pairid11_end, String _pairno11_str,
			String _pairno11_end, String _cableSectid11, String _cableSectno11,
			String _pairid12_str, String _pairid12_end, String _pairno12_str,
			String _pairno12_end, String _cableSectid12, String _cableSectno12,
			String _pairid13_str, String _pairid13_end, String _pairno13_str,
			String _pairno13_end, String _cableSectid13, String _cableSectno13,
			String _pairid14_str, String _pairid14_end, String _pairno14_str,
			String _pairno14_end, String _cableSectid14, String _cableSectno14,
			String _pairid15_str, String _pairid15_end, String _pairno15_str,
			String _pairno15_end, String _cableSectid15, String _cableSectno15,
			String _pairid16_str, String _pairid16_end, String _pairno16_str,
			String _pairno16_end, String _cableSectid16, String _cableSectno16,
			String _pairid17_str, String _pairid17_end, String _pairno17_str,
			String _pairno17_end, String _cableSectid17, String _cableSectno17,
			String _pairid18_str, String _pairid18_end, String _pairno18_str,
			String _pairno18_end, String _cableSectid18, String _cableSectno18,
			String _pairid19_str, String _pairid19_end, String _pairno19_str,
			String _pairno19_end, String _cableSectid19, String _cableSectno19,
			String _pairid20_str, String _pairid20_end, String _pairno20_str,
			String _pairno20_end, String _cableSectid20, String _cableSectno20,
			String _pairid21_str, String _pairid21_end, String _pairno21_str,
			String _pairno21_end, String _cableSectid21, String _cableSectno21,
			String _pairid22_str, String _pairid22_end, String _pairno22_str,
			String _pairno22_end, String _cableSectid22, String _cableSectno22,
			String _pairid23_str, String _pairid23_end, String _pairno23_str,
			String _pairno23_end, String _cableSectid23, String _cableSectno23,
			String _pairid24_str, String _pairid24_end, String _pairno24_str,
			String _pairno24_end, String _cableSectid24, String _cableSectno24,
			String _pairid25_str, String _pairid25_end, String _pairno25_str,
			String _pairno25_end, String _cableSectid25, String _cableSectno25,
			String _termid2_str, String _termid2_end, String _position2_str,
			String _position2_end, String _moduleid2, String _moduleno2,
			String _shelfid2, String _shelfno2, String _EQPtypeID2,
			String _eqpid2, String _eqpno2) {
		// Each field is copied straight from its parameter with no trimming, null check or
		// default, so a null or empty argument stays null or empty in the record.
		termid1_str = _termid1_str;
		termid1_end = _termid1_end;
		position1_str = _position1_str;
		position1_end = _position1_end;
		moduleid1 = _moduleid1;
		moduleno1 = _moduleno1;
		shelfid1 = _shelfid1;
		shelfno1 = _shelfno1;
		// Block assignments follow the same six-line pattern for N from 1 to 25. Each line matches
		// a field to the parameter with the same name plus a leading underscore.
		pairid1_str = _pairid1_str;
		pairid1_end = _pairid1_end;
		pairno1_str = _pairno1_str;
		pairno1_end = _pairno1_end;
		cableSectid1 = _cableSectid1;
		cableSectno1 = _cableSectno1;
		pairid2_str = _pairid2_str;
		pairid2_end = _pairid2_end;
		pairno2_str = _pairno2_str;
		pairno2_end = _pairno2_end;
		cableSectid2 = _cableSectid2;
		cableSectno2 = _cableSectno2;
		pairid3_str = _pairid3_str;
		pairid3_end = _pairid3_end;
		pairno3_str = _pairno3_str;
		pairno3_end = _pairno3_end;
		cableSectid3 = _cableSectid3;
		cableSectno3 = _cableSectno3;
		pairid4_str = _pairid4_str;
		pairid4_end = _pairid4_end;
		pairno4_str = _pairno4_str;
		pairno4_end = _pairno4_end;
		cableSectid4 = _cableSectid4;
		cableSectno4 = _cableSectno4;
		pairid5_str = _pairid5_str;
		pairid5_end = _pairid5_end;
		pairno5_str = _pairno5_str;
		pairno5_end = _pairno5_end;
		cableSectid5 = _cableSectid5;
		cableSectno5 = _cableSectno5;
		pairid6_str = _pairid6_str;
		pairid6_end = _pairid6_end;
		pairno6_str = _pairno6_str;
		pairno6_end = _pairno6_end;
		cableSectid6 = _cableSectid6;
		cableSectno6 = _cableSectno6;
		pairid7_str = _pairid7_str;
		pairid7_end = _pairid7_end;
		pairno7_str = _pairno7_str;
		pairno7_end = _pairno7_end;
		cableSectid7 = _cableSectid7;
		cableSectno7 = _cableSectno7;
		pairid8_str = _pairid8_str;
		pairid8_end = _pairid8_end;
		pairno8_str = _pairno8_str;
		pairno8_end = _pairno8_end;
		cableSectid8 = _cableSectid8;
		cableSectno8 = _cableSectno8;
		pairid9_str = _pairid9_str;
		pairid9_end = _pairid9_end;
		pairno9_str = _pairno9_str;
		pairno9_end = _pairno9_end;
		cableSectid9 = _cableSectid9;
		cableSectno9 = _cableSectno9;
		// From block 10 on, the block number has two digits and is not zero-padded, so names such
		// as pairid10_str are one character longer than the single-digit ones.
		pairid10_str = _pairid10_str;
		pairid10_end = _pairid10_end;
		pairno10_str = _pairno10_str;
		pairno10_end = _pairno10_end;
		cableSectid10 = _cableSectid10;
		cableSectno10 = _cableSectno10;
		pairid11_str = _pairid11_str;
		pairid11_end = _pairid11_end;
		pairno11_str = _pairno11_str;
		pairno11_end = _pairno11_end;
		cableSectid11 = _cableSectid11;
		cableSectno11 = _cableSectno11;
		pairid12_str = _pairid12_str;
		pairid12_end = _pairid12_end;
		pairno12_str = _pairno12_str;
		pairno12_end = _pairno12_end;
		cableSectid12 = _cableSectid12;
		cableSectno12 = _cableSectno12;
		pairid13_str = _pairid13_str;
		pairid13_end = _pairid13_end;
		pairno13_str = _pairno13_str;
		pairno13_end = _pairno13_end;
		cableSectid13 = _cableSectid13;
		cableSectno13 = _cableSectno13;
		pairid14_str = _pairid14_str;
		pairid14_end = _pairid14_end;
		pairno14_str = _pairno14_str;
		pairno14_end = _pairno14_end;
		cableSectid14 = _cableSectid14;
		cableSectno14 = _cableSectno14;
		pairid15_str = _pairid15_str;
		pairid15_end = _pairid15_end;
		pairno15_str = _pairno15_str;
		pairno15_end = _pairno15_end;
		cableSectid15 = _cableSectid15;
		cableSectno15 = _cableSectno15;
		pairid16_str = _pairid16_str;
		pairid16_end = _pairid16_end;
		pairno16_str = _pairno16_str;
		pairno16_end = _pairno16_end;
		cableSectid16 = _cableSectid16;
		cableSectno16 = _cableSectno16;
		pairid17_str = _pairid17_str;
		pairid17_end = _pairid17_end;
		pairno17_str = _pairno17_str;
		pairno17_end = _pairno17_end;
		cableSectid17 = _cableSectid17;
		cableSectno17 = _cableSectno17;
		pairid18_str = _pairid18_str;
		pairid18_end = _pairid18_end;
		pairno18_str = _pairno18_str;
		pairno18_end = _pairno18_end;
		cableSectid18 = _cableSectid18;
		cableSectno18 = _cableSectno18;
		pairid19_str = _pairid19_str;
		pairid19_end = _pairid19_end;
		pairno19_str = _pairno19_str;
		pairno19_end = _pairno19_end;
		cableSectid19 = _cableSectid19;
		cableSectno19 = _cableSectno19;
		pairid20_str = _pairid20_str;
		pairid20_end = _pairid20_end;
		pairno20_str = _pairno20_str;
		pairno20_end = _pairno20_end;
		cableSectid20 = _cableSectid20;
		cableSectno20 = _cableSectno20;
		pairid21_str = _pairid21_str;
		pairid21_end = _pairid21_end;
		pairno21_str = _pairno21_str;
		pairno21_end = _pairno21_end;
		cableSectid21 = _cableSectid21;
		cableSectno21 = _cableSectno21;
		pairid22_str = _pairid22_str;
		pairid22_end = _pairid22_end;
		pairno22_str = _pairno22_str;
		pairno22_end = _pairno22_end;
		cableSectid22 = _cableSectid22;
		cableSectno22 = _cableSectno22;
		pairid23_str = _pairid23_str;
		pairid23_end = _pairid23_end;
		pairno23_str = _pairno23_str;
		pairno23_end = _pairno23_end;
		cableSectid23 = _cableSectid23;
		cableSectno23 = _cableSectno23;
		pairid24_str = _pairid24_str;
		pairid24_end = _pairid24_end;
		pairno24_str = _pairno24_str;
		pairno24_end = _pairno24_end;
		cableSectid24 = _cableSectid24;
		cableSectno24 = _cableSectno24;
		pairid25_str = _pairid25_str;
		pairid25_end = _pairid25_end;
		pairno25_str = _pairno25_str;
		pairno25_end = _pairno25_end;
		cableSectid25 = _cableSectid25;
		cableSectno25 = _cableSectno25;
		// The second group ends the parameter list, and its last argument, the 169th, becomes
		// eqpno2.
		termid2_str = _termid2_str;
		termid2_end = _termid2_end;
		position2_str = _position2_str;
		position2_end = _position2_end;
		moduleid2 = _moduleid2;
		moduleno2 = _moduleno2;
		shelfid2 = _shelfid2;
		shelfno2 = _shelfno2;
		EQPtypeID2 = _EQPtypeID2;
		eqpid2 = _eqpid2;
		eqpno2 = _eqpno2;
	}

	/**
	 * 数据转成DOM对象
	 * 
	 * @param doc
	 *            数据文档
	 * @param dSMS
	 *            待转换数据模型
	 * @return DOM对象
	 * @throw 转换异常
	 */
	public Element toDOM(Document doc, DataStatisticModel[] dSMS)
			throws Exception {
		// Used in place of every null field so that each attribute is always set. As a result,
		// each column carries all 169 attributes whether or not its record was filled in.
		String nullstring = "";
		// These locals hold the attribute names and share their names with the fields, so inside
		// this method a bare name such as pairid1_str means the attribute-name string. Field
		// values are reached only through dSMS[i]. The local for the first attribute is called
		// terid1_str, but its value, termid1_str, matches the field name.
		String terid1_str = "termid1_str";
		String termid1_end = "termid1_end";
		String position1_str = "position1_str";
		String position1_end = "position1_end";
		String moduleid1 = "moduleid1";
		String moduleno1 = "moduleno1";
		String shelfid1 = "shelfid1";
		String shelfno1 = "shelfno1";
		// Each value puts the block number into the name, so block 1 gives pairid1_str and block
		// 25 gives pairid25_str. The output needs no separate index attribute because the name
		// already identifies the block.
		String pairid1_str = "pairid1_str";
		String pairid1_end = "pairid1_end";
		String pairno1_str = "pairno1_str";
		String pairno1_end = "pairno1_end";
		String cableSectid1 = "cableSectid1";
		String cableSectno1 = "cableSectno1";
		String pairid2_str = "pairid2_str";
		String pairid2_end = "pairid2_end";
		String pairno2_str = "pairno2_str";
		String pairno2_end = "pairno2_end";
		String cableSectid2 = "cableSectid2";
		String cableSectno2 = "cableSectno2";
		String pairid3_str = "pairid3_str";
		String pairid3_end = "pairid3_end";
		String pairno3_str = "pairno3_str";
		String pairno3_end = "pairno3_end";
		String cableSectid3 = "cableSectid3";
		String cableSectno3 = "cableSectno3";
		String pairid4_str = "pairid4_str";
		String pairid4_end = "pairid4_end";
		String pairno4_str = "pairno4_str";
		String pairno4_end = "pairno4_end";
		String cableSectid4 = "cableSectid4";
		String cableSectno4 = "cableSectno4";
		String pairid5_str = "pairid5_str";
		String pairid5_end = "pairid5_end";
		String pairno5_str = "pairno5_str";
		String pairno5_end = "pairno5_end";
		String cableSectid5 = "cableSectid5";
		String cableSectno5 = "cableSectno5";
		String pairid6_str = "pairid6_str";
		String pairid6_end = "pairid6_end";
		String pairno6_str = "pairno6_str";
		String pairno6_end = "pairno6_end";
		String cableSectid6 = "cableSectid6";
		String cableSectno6 = "cableSectno6";
		String pairid7_str = "pairid7_str";
		String pairid7_end = "pairid7_end";
		String pairno7_str = "pairno7_str";
		String pairno7_end = "pairno7_end";
		String cableSectid7 = "cableSectid7";
		String cableSectno7 = "cableSectno7";
		String pairid8_str = "pairid8_str";
		String pairid8_end = "pairid8_end";
		String pairno8_str = "pairno8_str";
		String pairno8_end = "pairno8_end";
		String cableSectid8 = "cableSectid8";
		String cableSectno8 = "cableSectno8";
		String pairid9_str = "pairid9_str";
		String pairid9_end = "pairid9_end";
		String pairno9_str = "pairno9_str";
		String pairno9_end = "pairno9_end";
		String cableSectid9 = "cableSectid9";
		String cableSectno9 = "cableSectno9";
		// Compared as strings, pairid10_str sorts before pairid1_str, because the character 0
		// comes before the underscore. A consumer that sorts attribute names by text will not get
		// them in block order.
		String pairid10_str = "pairid10_str";
		String pairid10_end = "pairid10_end";
		String pairno10_str = "pairno10_str";
		String pairno10_end = "pairno10_end";
		String cableSectid10 = "cableSectid10";
		String cableSectno10 = "cableSectno10";
		String pairid11_str = "pairid11_str";
		String pairid11_end = "pairid11_end";
		String pairno11_str = "pairno11_str";
		String pairno11_end = "pairno11_end";
		String cableSectid11 = "cableSectid11";
		String cableSectno11 = "cableSectno11";
		String pairid12_str = "pairid12_str";
		String pairid12_end = "pairid12_end";
		String pairno12_str = "pairno12_str";
		String pairno12_end = "pairno12_end";
		String cableSectid12 = "cableSectid12";
		String cableSectno12 = "cableSectno12";
		String pairid13_str = "pairid13_str";
		String pairid13_end = "pairid13_end";
		String pairno13_str = "pairno13_str";
		String pairno13_end = "pairno13_end";
		String cableSectid13 = "cableSectid13";
		String cableSectno13 = "cableSectno13";
		String pairid14_str = "pairid14_str";
		String pairid14_end = "pairid14_end";
		String pairno14_str = "pairno14_str";
		String pairno14_end = "pairno14_end";
		String cableSectid14 = "cableSectid14";
		String cableSectno14 = "cableSectno14";
		String pairid15_str = "pairid15_str";
		String pairid15_end = "pairid15_end";
		String pairno15_str = "pairno15_str";
		String pairno15_end = "pairno15_end";
		String cableSectid15 = "cableSectid15";
		String cableSectno15 = "cableSectno15";
		String pairid16_str = "pairid16_str";
		String pairid16_end = "pairid16_end";
		String pairno16_str = "pairno16_str";
		String pairno16_end = "pairno16_end";
		String cableSectid16 = "cableSectid16";
		String cableSectno16 = "cableSectno16";
		String pairid17_str = "pairid17_str";
		String pairid17_end = "pairid17_end";
		String pairno17_str = "pairno17_str";
		String pairno17_end = "pairno17_end";
		String cableSectid17 = "cableSectid17";
		String cableSectno17 = "cableSectno17";
		String pairid18_str = "pairid18_str";
		String pairid18_end = "pairid18_end";
		String pairno18_str = "pairno18_str";
		String pairno18_end = "pairno18_end";
		String cableSectid18 = "cableSectid18";
		String cableSectno18 = "cableSectno18";
		String pairid19_str = "pairid19_str";
		String pairid19_end = "pairid19_end";
		String pairno19_str = "pairno19_str";
		String pairno19_end = "pairno19_end";
		String cableSectid19 = "cableSectid19";
		String cableSectno19 = "cableSectno19";
		String pairid20_str = "pairid20_str";
		String pairid20_end = "pairid20_end";
		String pairno20_str = "pairno20_str";
		String pairno20_end = "pairno20_end";
		String cableSectid20 = "cableSectid20";
		String cableSectno20 = "cableSectno20";
		String pairid21_str = "pairid21_str";
		String pairid21_end = "pairid21_end";
		String pairno21_str = "pairno21_str";
		String pairno21_end = "pairno21_end";
		String cableSectid21 = "cableSectid21";
		String cableSectno21 = "cableSectno21";
		String pairid22_str = "pairid22_str";
		String pairid22_end = "pairid22_end";
		String pairno22_str = "pairno22_str";
		String pairno22_end = "pairno22_end";
		String cableSectid22 = "cableSectid22";
		String cableSectno22 = "cableSectno22";
		String pairid23_str = "pairid23_str";
		String pairid23_end = "pairid23_end";
		String pairno23_str = "pairno23_str";
		String pairno23_end = "pairno23_end";
		String cableSectid23 = "cableSectid23";
		String cableSectno23 = "cableSectno23";
		String pairid24_str = "pairid24_str";
		String pairid24_end = "pairid24_end";
		String pairno24_str = "pairno24_str";
		String pairno24_end = "pairno24_end";
		String cableSectid24 = "cableSectid24";
		String cableSectno24 = "cableSectno24";
		String pairid25_str = "pairid25_str";
		String pairid25_end = "pairid25_end";
		String pairno25_str = "pairno25_str";
		String pairno25_end = "pairno25_end";
		String cableSectid25 = "cableSectid25";
		String cableSectno25 = "cableSectno25";
		// Second-group attribute names. Apart from eqptypeID2 below, they match the field names,
		// so a column mirrors its record field for field.
		String termid2_str = "termid2_str";
		String termid2_end = "termid2_end";
		String position2_str = "position2_str";
		String position2_end = "position2_end";
		String moduleid2 = "moduleid2";
		String moduleno2 = "moduleno2";
		String shelfid2 = "shelfid2";
		String shelfno2 = "shelfno2";
		// The eqp prefix is lower case here while the field is EQPtypeID2. This string, not the
		// field name, is what appears in the XML.
		String eqptypeID2 = "eqptypeID2";
		String eqpid2 = "eqpid2";
		String eqpno2 = "eqpno2";

		// Any exception from the DOM calls or array accesses below is caught only to be printed
		// and is then thrown again, so the caller still receives it.
		try {
			// Created through doc, so it belongs to that document, but it is not attached to the
			// document's tree. The caller decides where to append the returned element.
			Element dataElement = doc.createElement("data");

			// Walks the array in index order. The receiving instance's own fields are never read,
			// so any instance, including one from the no-argument constructor, can make this call.
			// An empty array yields a data element with no children. A null array or a null entry
			// throws NullPointerException at its first access, which the catch block prints and
			// rethrows.
			for (int i = 0; i < dSMS.length; i++) {
				// Each column element is built in full from one record before it is appended
				// below.
				Element columnElement = doc.createElement("column");
				// Each call follows the pattern value == null ? "" : value. For example, a record
				// whose only set field is termid1_str = "T1" gives termid1_str="T1" and empty
				// strings for the other 168 attributes.
				columnElement.setAttribute(terid1_str, dSMS[i].termid1_str == null ? nullstring : dSMS[i].termid1_str);
				columnElement.setAttribute(termid1_end, dSMS[i].termid1_end == null ? nullstring : dSMS[i].termid1_end);
				columnElement.setAttribute(position1_str, dSMS[i].position1_str == null ? nullstring
						: dSMS[i].position1_str);
				columnElement.setAttribute(position1_end, dSMS[i].position1_end == null ? nullstring
						: dSMS[i].position1_end);
				// Module and shelf values of the first group are written as four plain attributes,
				// in the order id then no.
				columnElement.setAttribute(moduleid1, dSMS[i].moduleid1 == null ? nullstring : dSMS[i].moduleid1);
				columnElement.setAttribute(moduleno1, dSMS[i].moduleno1 == null ? nullstring : dSMS[i].moduleno1);
				columnElement.setAttribute(shelfid1, dSMS[i].shelfid1 == null ? nullstring : dSMS[i].shelfid1);
				columnElement.setAttribute(shelfno1, dSMS[i].shelfno1 == null ? nullstring : dSMS[i].shelfno1);
				// Block 1 is written in field order: pairid and pairno as _str/_end pairs, then
				// cableSectid and cableSectno. Blocks 2 to 25 below repeat this six-call pattern
				// with only the number changed.
				columnElement.setAttribute(pairid1_str, dSMS[i].pairid1_str == null ? nullstring : dSMS[i].pairid1_str);
				columnElement.setAttribute(pairid1_end, dSMS[i].pairid1_end == null ? nullstring : dSMS[i].pairid1_end);
				columnElement.setAttribute(pairno1_str, dSMS[i].pairno1_str == null ? nullstring : dSMS[i].pairno1_str);
				columnElement.setAttribute(pairno1_end, dSMS[i].pairno1_end == null ? nullstring : dSMS[i].pairno1_end);
				// Calls that wrap onto a second line are the same null-to-empty check as the
				// single-line ones.
				columnElement.setAttribute(cableSectid1, dSMS[i].cableSectid1 == null ? nullstring
						: dSMS[i].cableSectid1);
				columnElement.setAttribute(cableSectno1, dSMS[i].cableSectno1 == null ? nullstring
						: dSMS[i].cableSectno1);
				// In each block from here to block 25, every call must use that block's name local
				// and that block's field together. A line copied without changing both numbers
				// writes one block's value under another block's name with no error.
				columnElement.setAttribute(pairid2_str, dSMS[i].pairid2_str == null ? nullstring : dSMS[i].pairid2_str);
				columnElement.setAttribute(pairid2_end, dSMS[i].pairid2_end == null ? nullstring : dSMS[i].pairid2_end);
				columnElement.setAttribute(pairno2_str, dSMS[i].pairno2_str == null ? nullstring : dSMS[i].pairno2_str);
				columnElement.setAttribute(pairno2_end, dSMS[i].pairno2_end == null ? nullstring : dSMS[i].pairno2_end);
				columnElement.setAttribute(cableSectid2, dSMS[i].cableSectid2 == null ? nullstring
						: dSMS[i].cableSectid2);
				columnElement.setAttribute(cableSectno2, dSMS[i].cableSectno2 == null ? nullstring
						: dSMS[i].cableSectno2);
				columnElement.setAttribute(pairid3_str, dSMS[i].pairid3_str == null ? nullstring : dSMS[i].pairid3_str);
				columnElement.setAttribute(pairid3_end, dSMS[i].pairid3_end == null ? nullstring : dSMS[i].pairid3_end);
				columnElement.setAttribute(pairno3_str, dSMS[i].pairno3_str == null ? nullstring : dSMS[i].pairno3_str);
				columnElement.setAttribute(pairno3_end, dSMS[i].pairno3_end == null ? nullstring : dSMS[i].pairno3_end);
				columnElement.setAttribute(cableSectid3, dSMS[i].cableSectid3 == null ? nullstring
						: dSMS[i].cableSectid3);
				columnElement.setAttribute(cableSectno3, dSMS[i].cableSectno3 == null ? nullstring
						: dSMS[i].cableSectno3);
				columnElement.setAttribute(pairid4_str, dSMS[i].pairid4_str == null ? nullstring : dSMS[i].pairid4_str);
				columnElement.setAttribute(pairid4_end, dSMS[i].pairid4_end == null ? nullstring : dSMS[i].pairid4_end);
				columnElement.setAttribute(pairno4_str, dSMS[i].pairno4_str == null ? nullstring : dSMS[i].pairno4_str);
				columnElement.setAttribute(pairno4_end, dSMS[i].pairno4_end == null ? nullstring : dSMS[i].pairno4_end);
				columnElement.setAttribute(cableSectid4, dSMS[i].cableSectid4 == null ? nullstring
						: dSMS[i].cableSectid4);
				columnElement.setAttribute(cableSectno4, dSMS[i].cableSectno4 == null ? nullstring
						: dSMS[i].cableSectno4);
				columnElement.setAttribute(pairid5_str, dSMS[i].pairid5_str == null ? nullstring : dSMS[i].pairid5_str);
				columnElement.setAttribute(pairid5_end, dSMS[i].pairid5_end == null ? nullstring : dSMS[i].pairid5_end);
				columnElement.setAttribute(pairno5_str, dSMS[i].pairno5_str == null ? nullstring : dSMS[i].pairno5_str);
				columnElement.setAttribute(pairno5_end, dSMS[i].pairno5_end == null ? nullstring : dSMS[i].pairno5_end);
				columnElement.setAttribute(cableSectid5, dSMS[i].cableSectid5 == null ? nullstring
						: dSMS[i].cableSectid5);
				columnElement.setAttribute(cableSectno5, dSMS[i].cableSectno5 == null ? nullstring
						: dSMS[i].cableSectno5);
				columnElement.setAttribute(pairid6_str, dSMS[i].pairid6_str == null ? nullstring : dSMS[i].pairid6_str);
				columnElement.setAttribute(pairid6_end, dSMS[i].pairid6_end == null ? nullstring : dSMS[i].pairid6_end);
				columnElement.setAttribute(pairno6_str, dSMS[i].pairno6_str == null ? nullstring : dSMS[i].pairno6_str);
				columnElement.setAttribute(pairno6_end, dSMS[i].pairno6_end == null ? nullstring : dSMS[i].pairno6_end);
				columnElement.setAttribute(cableSectid6, dSMS[i].cableSectid6 == null ? nullstring
						: dSMS[i].cableSectid6);
				columnElement.setAttribute(cableSectno6, dSMS[i].cableSectno6 == null ? nullstring
						: dSMS[i].cableSectno6);
				columnElement.setAttribute(pairid7_str, dSMS[i].pairid7_str == null ? nullstring : dSMS[i].pairid7_str);
				columnElement.setAttribute(pairid7_end, dSMS[i].pairid7_end == null ? nullstring : dSMS[i].pairid7_end);
				columnElement.setAttribute(pairno7_str, dSMS[i].pairno7_str == null ? nullstring : dSMS[i].pairno7_str);
				columnElement.setAttribute(pairno7_end, dSMS[i].pairno7_end == null ? nullstring : dSMS[i].pairno7_end);
				columnElement.setAttribute(cableSectid7, dSMS[i].cableSectid7 == null ? nullstring
						: dSMS[i].cableSectid7);
				columnElement.setAttribute(cableSectno7, dSMS[i].cableSectno7 == null ? nullstring
						: dSMS[i].cableSectno7);
				columnElement.setAttribute(pairid8_str, dSMS[i].pairid8_str == null ? nullstring : dSMS[i].pairid8_str);
				columnElement.setAttribute(pairid8_end, dSMS[i].pairid8_end == null ? nullstring : dSMS[i].pairid8_end);
				columnElement.setAttribute(pairno8_str, dSMS[i].pairno8_str == null ? nullstring : dSMS[i].pairno8_str);
				columnElement.setAttribute(pairno8_end, dSMS[i].pairno8_end == null ? nullstring : dSMS[i].pairno8_end);
				columnElement.setAttribute(cableSectid8, dSMS[i].cableSectid8 == null ? nullstring
						: dSMS[i].cableSectid8);
				columnElement.setAttribute(cableSectno8, dSMS[i].cableSectno8 == null ? nullstring
						: dSMS[i].cableSectno8);
				columnElement.setAttribute(pairid9_str, dSMS[i].pairid9_str == null ? nullstring : dSMS[i].pairid9_str);
				columnElement.setAttribute(pairid9_end, dSMS[i].pairid9_end == null ? nullstring : dSMS[i].pairid9_end);
				columnElement.setAttribute(pairno9_str, dSMS[i].pairno9_str == null ? nullstring : dSMS[i].pairno9_str);
				columnElement.setAttribute(pairno9_end, dSMS[i].pairno9_end == null ? nullstring : dSMS[i].pairno9_end);
				columnElement.setAttribute(cableSectid9, dSMS[i].cableSectid9 == null ? nullstring
						: dSMS[i].cableSectid9);
				columnElement.setAttribute(cableSectno9, dSMS[i].cableSectno9 == null ? nullstring
						: dSMS[i].cableSectno9);
				// Block 10 is the first with two-digit names. The pattern is unchanged, and the
				// pairing of name local and field is still by matching number.
				columnElement.setAttribute(pairid10_str, dSMS[i].pairid10_str == null ? nullstring : dSMS[i].pairid10_str);
				columnElement.setAttribute(pairid10_end, dSMS[i].pairid10_end == null ? nullstring : dSMS[i].pairid10_end);
				columnElement.setAttribute(pairno10_str, dSMS[i].pairno10_str == null ? nullstring : dSMS[i].pairno10_str);
				columnElement.setAttribute(pairno10_end, dSMS[i].pairno10_end == null ? nullstring : dSMS[i].pairno10_end);
				columnElement.setAttribute(cableSectid10, dSMS[i].cableSectid10 == null ? nullstring
						: dSMS[i].cableSectid10);
				columnElement.setAttribute(cableSectno10, dSMS[i].cableSectno10 == null ? nullstring
						: dSMS[i].cableSectno10);
				columnElement.setAttribute(pairid11_str, dSMS[i].pairid11_str == null ? nullstring : dSMS[i].pairid11_str);
				columnElement.setAttribute(pairid11_end, dSMS[i].pairid11_end == null ? nullstring : dSMS[i].pairid11_end);
				columnElement.setAttribute(pairno11_str, dSMS[i].pairno11_str == null ? nullstring : dSMS[i].pairno11_str);
				columnElement.setAttribute(pairno11_end, dSMS[i].pairno11_end == null ? nullstring : dSMS[i].pairno11_end);
				columnElement.setAttribute(cableSectid11, dSMS[i].cableSectid11 == null ? nullstring
						: dSMS[i].cableSectid11);
				columnElement.setAttribute(cableSectno11, dSMS[i].cableSectno11 == null ? nullstring
						: dSMS[i].cableSectno11);
				columnElement.setAttribute(pairid12_str, dSMS[i].pairid12_str == null ? nullstring : dSMS[i].pairid12_str);
				columnElement.setAttribute(pairid12_end, dSMS[i].pairid12_end == null ? nullstring : dSMS[i].pairid12_end);
				columnElement.setAttribute(pairno12_str, dSMS[i].pairno12_str == null ? nullstring : dSMS[i].pairno12_str);
				columnElement.setAttribute(pairno12_end, dSMS[i].pairno12_end == null ? nullstring : dSMS[i].pairno12_end);
				columnElement.setAttribute(cableSectid12, dSMS[i].cableSectid12 == null ? nullstring
						: dSMS[i].cableSectid12);
				columnElement.setAttribute(cableSectno12, dSMS[i].cableSectno12 == null ? nullstring
						: dSMS[i].cableSectno12);
				columnElement.setAttribute(pairid13_str, dSMS[i].pairid13_str == null ? nullstring : dSMS[i].pairid13_str);
				columnElement.setAttribute(pairid13_end, dSMS[i].pairid13_end == null ? nullstring : dSMS[i].pairid13_end);
				columnElement.setAttribute(pairno13_str, dSMS[i].pairno13_str == null ? nullstring : dSMS[i].pairno13_str);
				columnElement.setAttribute(pairno13_end, dSMS[i].pairno13_end == null ? nullstring : dSMS[i].pairno13_end);
				columnElement.setAttribute(cableSectid13, dSMS[i].cableSectid13 == null ? nullstring
						: dSMS[i].cableSectid13);
				columnElement.setAttribute(cableSectno13, dSMS[i].cableSectno13 == null ? nullstring
						: dSMS[i].cableSectno13);
				columnElement.setAttribute(pairid14_str, dSMS[i].pairid14_str == null ? nullstring : dSMS[i].pairid14_str);
				columnElement.setAttribute(pairid14_end, dSMS[i].pairid14_end == null ? nullstring : dSMS[i].pairid14_end);
				columnElement.setAttribute(pairno14_str, dSMS[i].pairno14_str == null ? nullstring : dSMS[i].pairno14_str);
				columnElement.setAttribute(pairno14_end, dSMS[i].pairno14_end == null ? nullstring : dSMS[i].pairno14_end);
				columnElement.setAttribute(cableSectid14, dSMS[i].cableSectid14 == null ? nullstring
						: dSMS[i].cableSectid14);
				columnElement.setAttribute(cableSectno14, dSMS[i].cableSectno14 == null ? nullstring
						: dSMS[i].cableSectno14);
				columnElement.setAttribute(pairid15_str, dSMS[i].pairid15_str == null ? nullstring : dSMS[i].pairid15_str);
				columnElement.setAttribute(pairid15_end, dSMS[i].pairid15_end == null ? nullstring : dSMS[i].pairid15_end);
				columnElement.setAttribute(pairno15_str, dSMS[i].pairno15_str == null ? nullstring : dSMS[i].pairno15_str);
				columnElement.setAttribute(pairno15_end, dSMS[i].pairno15_end == null ? nullstring : dSMS[i].pairno15_end);
				columnElement.setAttribute(cableSectid15, dSMS[i].cableSectid15 == null ? nullstring
						: dSMS[i].cableSectid15);
				columnElement.setAttribute(cableSectno15, dSMS[i].cableSectno15 == null ? nullstring
						: dSMS[i].cableSectno15);
				columnElement.setAttribute(pairid16_str, dSMS[i].pairid16_str == null ? nullstring : dSMS[i].pairid16_str);
				columnElement.setAttribute(pairid16_end, dSMS[i].pairid16_end == null ? nullstring : dSMS[i].pairid16_end);
				columnElement.setAttribute(pairno16_str, dSMS[i].pairno16_str == null ? nullstring : dSMS[i].pairno16_str);
				columnElement.setAttribute(pairno16_end, dSMS[i].pairno16_end == null ? nullstring : dSMS[i].pairno16_end);
				columnElement.setAttribute(cableSectid16, dSMS[i].cableSectid16 == null ? nullstring
						: dSMS[i].cableSectid16);
				columnElement.setAttribute(cableSectno16, dSMS[i].cableSectno16 == null ? nullstring
						: dSMS[i].cableSectno16);
				columnElement.setAttribute(pairid17_str, dSMS[i].pairid17_str == null ? nullstring : dSMS[i].pairid17_str);
				columnElement.setAttribute(pairid17_end, dSMS[i].pairid17_end == null ? nullstring : dSMS[i].pairid17_end);
				columnElement.setAttribute(pairno17_str, dSMS[i].pairno17_str == null ? nullstring : dSMS[i].pairno17_str);
				columnElement.setAttribute(pairno17_end, dSMS[i].pairno17_end == null ? nullstring : dSMS[i].pairno17_end);
				columnElement.setAttribute(cableSectid17, dSMS[i].cableSectid17 == null ? nullstring
						: dSMS[i].cableSectid17);
				columnElement.setAttribute(cableSectno17, dSMS[i].cableSectno17 == null ? nullstring
						: dSMS[i].cableSectno17);
				columnElement.setAttribute(pairid18_str, dSMS[i].pairid18_str == null ? nullstring : dSMS[i].pairid18_str);
				columnElement.setAttribute(pairid18_end, dSMS[i].pairid18_end == null ? nullstring : dSMS[i].pairid18_end);
				columnElement.setAttribute(pairno18_str, dSMS[i].pairno18_str == null ? nullstring : dSMS[i].pairno18_str);
				columnElement.setAttribute(pairno18_end, dSMS[i].pairno18_end == null ? nullstring : dSMS[i].pairno18_end);
				columnElement.setAttribute(cableSectid18, dSMS[i].cableSectid18 == null ? nullstring
						: dSMS[i].cableSectid18);
				columnElement.setAttribute(cableSectno18, dSMS[i].cableSectno18 == null ? nullstring
						: dSMS[i].cableSectno18);
				columnElement.setAttribute(pairid19_str, dSMS[i].pairid19_str == null ? nullstring : dSMS[i].pairid19_str);
				columnElement.setAttribute(pairid19_end, dSMS[i].pairid19_end == null ? nullstring : dSMS[i].pairid19_end);
				columnElement.setAttribute(pairno19_str, dSMS[i].pairno19_str == null ? nullstring : dSMS[i].pairno19_str);
				columnElement.setAttribute(pairno19_end, dSMS[i].pairno19_end == null ? nullstring : dSMS[i].pairno19_end);
				columnElement.setAttribute(cableSectid19, dSMS[i].cableSectid19 == null ? nullstring
						: dSMS[i].cableSectid19);
				columnElement.setAttribute(cableSectno19, dSMS[i].cableSectno19 == null ? nullstring
						: dSMS[i].cableSectno19);
				columnElement.setAttribute(pairid20_str, dSMS[i].pairid20_str == null ? nullstring : dSMS[i].pairid20_str);
				columnElement.setAttribute(pairid20_end, dSMS[i].pairid20_end == null ? nullstring : dSMS[i].pairid20_end);
				columnElement.setAttribute(pairno20_str, dSMS[i].pairno20_str == null ? nullstring : dSMS[i].pairno20_str);
				columnElement.setAttribute(pairno20_end, dSMS[i].pairno20_end == null ? nullstring : dSMS[i].pairno20_end);
				columnElement.setAttribute(cableSectid20, dSMS[i].cableSectid20 == null ? nullstring
						: dSMS[i].cableSectid20);
				columnElement.setAttribute(cableSectno20, dSMS[i].cableSectno20 == null ? nullstring
						: dSMS[i].cableSectno20);
				columnElement.setAttribute(pairid21_str, dSMS[i].pairid21_str == null ? nullstring : dSMS[i].pairid21_str);
				columnElement.setAttribute(pairid21_end, dSMS[i].pairid21_end == null ? nullstring : dSMS[i].pairid21_end);
				columnElement.setAttribute(pairno21_str, dSMS[i].pairno21_str == null ? nullstring : dSMS[i].pairno21_str);
				columnElement.setAttribute(pairno21_end, dSMS[i].pairno21_end == null ? nullstring : dSMS[i].pairno21_end);
				columnElement.setAttribute(cableSectid21, dSMS[i].cableSectid21 == null ? nullstring
						: dSMS[i].cableSectid21);
				columnElement.setAttribute(cableSectno21, dSMS[i].cableSectno21 == null ? nullstring
						: dSMS[i].cableSectno21);
				columnElement.setAttribute(pairid22_str, dSMS[i].pairid22_str == null ? nullstring : dSMS[i].pairid22_str);
				columnElement.setAttribute(pairid22_end, dSMS[i].pairid22_end == null ? nullstring : dSMS[i].pairid22_end);
				columnElement.setAttribute(pairno22_str, dSMS[i].pairno22_str == null ? nullstring : dSMS[i].pairno22_str);
				columnElement.setAttribute(pairno22_end, dSMS[i].pairno22_end == null ? nullstring : dSMS[i].pairno22_end);
				columnElement.setAttribute(cableSectid22, dSMS[i].cableSectid22 == null ? nullstring
						: dSMS[i].cableSectid22);
				columnElement.setAttribute(cableSectno22, dSMS[i].cableSectno22 == null ? nullstring
						: dSMS[i].cableSectno22);
				columnElement.setAttribute(pairid23_str, dSMS[i].pairid23_str == null ? nullstring : dSMS[i].pairid23_str);
				columnElement.setAttribute(pairid23_end, dSMS[i].pairid23_end == null ? nullstring : dSMS[i].pairid23_end);
				columnElement.setAttribute(pairno23_str, dSMS[i].pairno23_str == null ? nullstring : dSMS[i].pairno23_str);
				columnElement.setAttribute(pairno23_end, dSMS[i].pairno23_end == null ? nullstring : dSMS[i].pairno23_end);
				columnElement.setAttribute(cableSectid23, dSMS[i].cableSectid23 == null ? nullstring
						: dSMS[i].cableSectid23);
				columnElement.setAttribute(cableSectno23, dSMS[i].cableSectno23 == null ? nullstring
						: dSMS[i].cableSectno23);
				columnElement.setAttribute(pairid24_str, dSMS[i].pairid24_str == null ? nullstring : dSMS[i].pairid24_str);
				columnElement.setAttribute(pairid24_end, dSMS[i].pairid24_end == null ? nullstring : dSMS[i].pairid24_end);
				columnElement.setAttribute(pairno24_str, dSMS[i].pairno24_str == null ? nullstring : dSMS[i].pairno24_str);
				columnElement.setAttribute(pairno24_end, dSMS[i].pairno24_end == null ? nullstring : dSMS[i].pairno24_end);
				columnElement.setAttribute(cableSectid24, dSMS[i].cableSectid24 == null ? nullstring
						: dSMS[i].cableSectid24);
				columnElement.setAttribute(cableSectno24, dSMS[i].cableSectno24 == null ? nullstring
						: dSMS[i].cableSectno24);
				// Block 25 is the last repeated block. A record with fewer filled blocks still
				// produces all 25, with empty values for the unset ones.
				columnElement.setAttribute(pairid25_str, dSMS[i].pairid25_str == null ? nullstring : dSMS[i].pairid25_str);
				columnElement.setAttribute(pairid25_end, dSMS[i].pairid25_end == null ? nullstring : dSMS[i].pairid25_end);
				columnElement.setAttribute(pairno25_str, dSMS[i].pairno25_str == null ? nullstring : dSMS[i].pairno25_str);
				columnElement.setAttribute(pairno25_end, dSMS[i].pairno25_end == null ? nullstring : dSMS[i].pairno25_end);
				columnElement.setAttribute(cableSectid25, dSMS[i].cableSectid25 == null ? nullstring
						: dSMS[i].cableSectid25);
				columnElement.setAttribute(cableSectno25, dSMS[i].cableSectno25 == null ? nullstring
						: dSMS[i].cableSectno25);
				// Second-group attributes are set last in each column, after the 8 first-group and
				// 150 block attributes.
				columnElement.setAttribute(termid2_str, dSMS[i].termid2_str == null ? nullstring
						: dSMS[i].termid2_str);
				columnElement.setAttribute(termid2_end, dSMS[i].termid2_end == null ? nullstring
						: dSMS[i].termid2_end);
				columnElement.setAttribute(position2_str, dSMS[i].position2_str == null ? nullstring
						: dSMS[i].position2_str);
				columnElement.setAttribute(position2_end, dSMS[i].position2_end == null ? nullstring
						: dSMS[i].position2_end);
				columnElement.setAttribute(moduleid2, dSMS[i].moduleid2 == null ? nullstring : dSMS[i].moduleid2);
				columnElement.setAttribute(moduleno2, dSMS[i].moduleno2 == null ? nullstring : dSMS[i].moduleno2);
				columnElement.setAttribute(shelfid2, dSMS[i].shelfid2 == null ? nullstring : dSMS[i].shelfid2);
				columnElement.setAttribute(shelfno2, dSMS[i].shelfno2 == null ? nullstring : dSMS[i].shelfno2);
				// The field EQPtypeID2 is read here and written under the attribute name held in
				// eqptypeID2.
				columnElement.setAttribute(eqptypeID2, dSMS[i].EQPtypeID2 == null ? nullstring : dSMS[i].EQPtypeID2);
				columnElement.setAttribute(eqpid2, dSMS[i].eqpid2 == null ? nullstring : dSMS[i].eqpid2);
				columnElement.setAttribute(eqpno2, dSMS[i].eqpno2 == null ? nullstring : dSMS[i].eqpno2);
				// Appended only after all 169 attributes are set. The children of data keep the
				// array order, so the first column comes from dSMS[0] and the last from
				// dSMS[dSMS.length - 1].
				dataElement.appendChild(columnElement);
			}
			// Returned while still detached. For example, a three-element array gives a data
			// element with exactly three column children of 169 attributes each.
			return dataElement;
		} catch (Exception e) {
			// Prints only the exception's toString to standard output, without the stack trace. It
			// then rethrows the same object, so its type and stack trace reach the caller
			// unchanged.
			System.out.println(e.toString());
			throw e;
		}
	}

	/**
	 * Builds one line by string concatenation of 22 fields, each preceded by one of the 22
	 * constants outdoors_error176 to outdoors_error197. The class reaches these constants by
	 * simple name through PipeLineConstants.
	 */
	public String toString() {
		// Only part of the record appears: the whole first group; pairid1_str, pairid1_end and
		// cableSectid1 from block 1; the same three from block 2; and the second group without
		// moduleno2, shelfno2 and eqpno2. No pairno or cableSectno field appears, and neither does
		// anything from blocks 3 to 25, so two records that differ only there print the same. Java
		// string concatenation turns a null field into the text null.
		return outdoors_error176 + termid1_str + outdoors_error177
				+ termid1_end + outdoors_error178 + position1_str
				+ outdoors_error179 + position1_end + outdoors_error180
				+ moduleid1 + outdoors_error181 + moduleno1 + outdoors_error182
				+ shelfid1 + outdoors_error183 + shelfno1 + outdoors_error184
				+ pairid1_str + outdoors_error185 + pairid1_end
				+ outdoors_error186 + cableSectid1 + outdoors_error187
				+ pairid2_str + outdoors_error188 + pairid2_end
				+ outdoors_error189 + cableSectid2 + outdoors_error190
				+ termid2_str + outdoors_error191 + termid2_end
				+ outdoors_error192 + position2_str + outdoors_error193
				+ position2_end + outdoors_error194 + moduleid2
				+ outdoors_error195 + shelfid2 + outdoors_error196
				+ EQPtypeID2 + outdoors_error197 + eqpid2;
	}
}

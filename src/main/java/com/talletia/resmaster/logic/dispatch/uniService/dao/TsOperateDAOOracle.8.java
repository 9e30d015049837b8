package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import java.util.ArrayList;

public class TsOperateDAOOracle extends AbstractDAOImpl {
	/*
	 * Test entry point: builds a list of serial numbers and passes it to the
	 * channel route serial number update.
	 */
	public static void main(String[] args) {
		TsOperateDAOOracle sh = new TsOperateDAOOracle();
		ArrayList<String> list = new ArrayList<String>();
		list.add("000110030000000000063530");
		list.add("000110030000000000063529");
		// Declared in AbstractDAOImpl, not here; gets both serial numbers in the order they were
		// added.
		sh.modifyChannelRouSerNo(list);
	}

}

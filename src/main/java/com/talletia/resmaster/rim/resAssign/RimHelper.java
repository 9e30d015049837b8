/*
 * Utility with a two-minute elapsed-time check measured from construction and a splitter on
 * literal delimiter text.
 */
package com.talletia.resmaster.rim.resAssign;

import java.util.ArrayList;

public class RimHelper {
	private long tBegin = 0;
	private final static long timePast = 1000 * 60 * 2;

	public RimHelper() {
		tBegin = System.currentTimeMillis();
	}

	/**
	 * True only once more than 120000 ms have passed since this instance was built; nothing resets
	 * the start time.
	 */
	public boolean timeOut() {
		boolean out = false;
		long tNow = System.currentTimeMillis();
		if ((tNow - tBegin) > timePast)
			out = true;
		return out;
	}

	/**
	 * Splits on the exact delimiter text, not a regex, and skips empty tokens between adjacent
	 * delimiters; for example, a,,b with a comma gives [a, b]. A trailing delimiter adds an empty
	 * last element. Null or empty arguments return an empty list.
	 */
	public static ArrayList split(String left, String operandDelim) {
		ArrayList list = new ArrayList();
		if (left == null || left.compareTo("") == 0) {
		} else if (operandDelim == null || operandDelim.compareTo("") == 0) {
		} else {
			int iOperand = 0;
			int off = 0;
			String operand = "";
			while (iOperand != -1) {
				iOperand = left.indexOf(operandDelim);
				if (iOperand != -1) {
					operand = "";
					if (iOperand != off) {
						operand = left.substring(off, iOperand);
						list.add(operand);
					}
					// the remainder is cut off, so the next search starts at the beginning again
					iOperand += operandDelim.length();
					left = left.substring(iOperand);

				} else {
					operand = left;
					list.add(operand);
				}
			}
		}

		return list;
	}

	public static void main(String[] args) {
	}
}

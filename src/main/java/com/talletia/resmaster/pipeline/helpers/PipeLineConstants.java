/*
 * Declares the shared names and codes for the pipeline helpers: XML element names for input and
 * output documents, integer codes for object types and operations, and 400 message texts fetched
 * from the outdoors resource of MessageManagerImpl. Fields set from a literal are compile-time
 * constants, so their values are copied into every class that reads them. The message fields are
 * computed at run time and stay in this interface. The first read of any message field initializes
 * the interface, which runs all 400 getMessage lookups in declaration order and keeps each result
 * for as long as the interface stays loaded.
 */
package com.talletia.resmaster.pipeline.helpers;

import com.talletia.resmaster.helpers.MessageManagerImpl;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers written on
 * each line add nothing. A class that implements this interface can use the names unqualified.
 * Initializing that class does not initialize this interface, because it declares no default
 * methods. The message lookups below therefore run only when a message field is first read, not
 * when an implementing class is loaded.
 */
public interface PipeLineConstants {

	/**
	 * The root name "Outputs" and the per-item name "Output" on the next line differ only by the
	 * trailing s. XML names are matched exactly, including case, so mixing the two in a lookup or
	 * a builder finds nothing or produces the wrong level.
	 */
	public static final String XML_OUTPUT_ROOT = "Outputs";
	/**
	 * The same text, "Output", is also held by XML_INPUT_OUTPUT. A bare element name therefore
	 * does not tell whether a node came from the input or the output vocabulary; only the
	 * surrounding structure does.
	 */
	public static final String XML_OUTPUT_AROOT = "Output";
	/**
	 * This is a literal, so it is a compile-time constant, like every XML_ string here. Callers
	 * get the text inlined into their own class files when they compile. Changing it here has no
	 * effect on a caller until that caller is recompiled as well.
	 */
	public static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";
	public static final String XML_OUTPUT_DATA = "Data";
	public static final String XML_OUTPUT_DESCRIPTION = "Description";
	/**
	 * The value is the String "-1", not an int. It only matches other Strings holding exactly
	 * those two characters. Comparing it with a number requires parsing first, and text such as "
	 * -1" or "-01" does not equal it.
	 */
	public static final String XML_OUTPUT_ERRORVALUE = "-1";
	/**
	 * Unlike okInfo, this text is a non-ASCII literal in the source and is not looked up from the
	 * resource, so it does not change with any message configuration. Its characters survive only
	 * if javac reads the file in the encoding it was saved in; with the wrong source encoding the
	 * constant compiles to different characters without any error.
	 */
	public static final String XML_OUTPUT_ERRORVALUE_OKVALUE = "正确";
	/**
	 * The text is the fully qualified class name, the same string that String.class.getName()
	 * returns. It can therefore be compared with a type name from reflection or configuration, but
	 * it does not match the short form "String".
	 */
	public static final String CONST_STRING_TYPE = "java.lang.String";
	/**
	 * Like the other XML_INPUT_ names, this is the exact element or attribute name. XML names are
	 * case-sensitive, so "operation" or "OPERATION" in a document does not match it.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";
	public static final String XML_INPUT_TABLE = "Table";
	/**
	 * The same text as XML_OUTPUT_NAME. Both constants are identical compile-time strings, so code
	 * that receives the string cannot tell which of the two it was written from.
	 */
	public static final String XML_INPUT_NAME = "Name";
	public static final String XML_INPUT_ID = "Id";
	/**
	 * The same text, "Value", as XML_OUTPUT_VALUE further down; the two names are interchangeable
	 * at run time.
	 */
	public static final String XML_INPUT_VALUE = "Value";
	public static final String XML_INPUT_TYPE = "Type";
	public static final String XML_INPUT_FIELDS = "Fields";
	/**
	 * The same text as XML_OUTPUT_FIELD. XML_INPUT_FIELDS on the line above differs only by the
	 * trailing s, and exact matching keeps the two apart.
	 */
	public static final String XML_INPUT_FIELD = "Field";
	public static final String XML_INPUT_CONDITION = "Condition";
	/**
	 * The same text as XML_OUTPUT_AROOT, so this name and the per-item output name are one and the
	 * same string.
	 */
	public static final String XML_INPUT_OUTPUT = "Output";
	public static final String XML_INPUT_ALIAS = "Alias";
	/**
	 * The same text as XML_OUTPUT_DESCRIPTION; input and output share this name.
	 */
	public static final String XML_INPUT_DESCRIPTION = "Description";
	public static final String XML_INPUT_LINE = "Line";
	public static final String XML_INPUT_POINT = "Point";
	/**
	 * The capital letter is only at the start, "Staffid"; a document spelling it with an inner
	 * capital does not match. The same holds for "Machineip" and "Objno" on the next lines.
	 */
	public static final String XML_INPUT_STAFFID = "Staffid";
	public static final String XML_INPUT_MACHINEIP = "Machineip";
	/**
	 * The field name ends in VALUE, but the text is the element name "Objno". Match on the text,
	 * not on what the constant's name suggests.
	 */
	public static final String XML_INPUT_OBJNOVALUE = "Objno";

	// 管道段,孔,管块类型代码
	public static final int CONST_OBJECT_PIPE_SECT = 501;
	/**
	 * The type codes are plain int literals grouped by hundreds, 5xx through 8xx, following the
	 * block comments. Being compile-time constants, they are valid as case labels in a switch over
	 * an int. Like the XML names, their values are inlined into every class that reads them.
	 */
	public static final int CONST_OBJECT_PIPEHOLE_GROUP = 502;
	public static final int CONST_OBJECT_PIPEHOLE = 503;
	public static final int CONST_OBJECT_PREPIPEHOLE = 504;
	public static final int CONST_OBJECT_SUBHOLE = 505;
	public static final int CONST_OBJECT_UD_ROOM = 506;
	public static final int CONST_OBJECT_PIP_GATE = 507;
	public static final int CONST_OBJECT_MAN_HOLE = 508;
	/**
	 * This closes the consecutive run 501 to 509. The next block starts at 601 and is not
	 * consecutive: 601, 603, 604, 606. A range test over 501 to 509 is therefore the only range
	 * that covers one block without gaps.
	 */
	public static final int CONST_OBJECT_OCCUPANCY = 509;
	// 局站，分支点
	public static final int CONST_OBJECT_STAYPOINT = 601;
	// 管道网路
	public static final int CONST_OBJECT_PIP_LINE = 603;
	// 管线位置
	public static final int CONST_OBJECT_LINESEAT = 604;
	//管线位置段
	public static final int CONST_OBJECT_LINESEAT_CARRY = 606;
	// 光缆段
	public static final int CONST_OBJECT_OPT_OPTICAL_SECT = 701;
	/**
	 * In the 7xx block only 701 and 705 are defined here, so the values 702 to 704 match none of
	 * these constants.
	 */
	public static final int CONST_OBJECT_OPT_TIE_IN = 705;

	// 电缆段
	public static final int CONST_OBJECT_CBL_CABLE_SECT = 801;
	/**
	 * In the 8xx block only 801 and 808 are defined here; any value between them matches none of
	 * these constants.
	 */
	public static final int CONST_OBJECT_CBL_TIE_IN = 808;

	// 临时
	public static final String XML_INPUT_TEMPELEMENT = "Temp";
	// 操作类型
	public static final int XML_OPERATION_INSERT = 1; // 新增
	/**
	 * The operation codes run without gaps from 1 to 6. Zero, negative numbers and anything above
	 * 6 match none of them, so a switch over these codes reaches its default branch for those
	 * values.
	 */
	public static final int XML_OPERATION_DELETE = 2; // 删除
	public static final int XML_OPERATION_UPDATE = 3; // 修改
	public static final int XML_OPERATION_QUERY = 4; // 查询
	public static final int XML_OPERATION_EXECSQL = 5; // 执行语句
	/**
	 * This is the highest operation code. A new operation given 7 extends the run without a gap;
	 * reusing 1 to 6 would make two operations indistinguishable.
	 */
	public static final int XML_OPERATION_GETCONTENT = 6; // 获得表行

	// 电子表格的数据源
	public static final String XML_INPUT_SPREAD = "Spread";
	// 输出结果
	public static final String XML_OUTPUT_VALUE = "Value";
	/**
	 * The output names "Row", "Field", "Name" and "Object" are plain literals. "Field" and "Name"
	 * repeat the input constants' texts exactly.
	 */
	public static final String XML_OUTPUT_ROW = "Row";
	public static final String XML_OUTPUT_FIELD = "Field";
	public static final String XML_OUTPUT_NAME = "Name";
	/**
	 * "Object" appears only here. None of the XML_INPUT_ names in this interface shares this text.
	 */
	public static final String XML_OUTPUT_OBJECT = "Object";
	
	//table 顺序
	public static final String XML_INPUT_ORDER = "Order";
	
	//table 分组
	public static final String XML_INPUT_GROUP = "Group";
	
	/**
	 * This is the first field whose initializer is not a constant expression, so it is not
	 * inlined. Callers read it from this interface at run time, and the first such read triggers
	 * interface initialization. Initialization evaluates every message initializer in textual
	 * order, starting here and ending with outdoors_error399. The key "outdoors_okInfo" carries a
	 * prefix the field name lacks; searching for the key finds this line.
	 */
	public final static String okInfo = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_okInfo");	

	/**
	 * The fields error1, error2 and error3 drop the outdoors_ prefix that their keys keep. Every
	 * later field, from outdoors_error4 on, is named exactly like its key, so only these three
	 * need the key string to be read to find the matching resource entry.
	 */
	public final static String error1 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error1");	
	
	public final static String error2 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error2");	
	
	/**
	 * If any getMessage call in this run throws, interface initialization fails with
	 * ExceptionInInitializerError. Every later attempt to read any of these message fields then
	 * throws NoClassDefFoundError instead of retrying. No message field is usable after such a
	 * failure, including the ones whose lookups had already succeeded.
	 */
	public final static String error3 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error3");
	
	/**
	 * From here on the pattern is fixed: the field name and the key string are identical. Renaming
	 * a field, or editing a key, without changing the other breaks that one-to-one mapping.
	 * Lookups still run, but the field then carries another entry's text.
	 */
	public final static String outdoors_error4 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error4");

	/**
	 * Each message field holds the text getMessage returned at initialization. Later changes to
	 * the resource or to the locale that getOutdoorsResource consults do not reach these fields,
	 * because the initializers never run again while the interface stays loaded.
	 */
	public final static String  outdoors_error5= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error5");
	
	public final static String  outdoors_error6= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error6");
	
	public final static String  outdoors_error7= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error7");
	
	public final static String  outdoors_error8= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error8");
	
	public final static String  outdoors_error9= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error9");
	
	public final static String  outdoors_error10= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error10");
	
	public final static String  outdoors_error11= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error11");
	
	public final static String  outdoors_error12= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error12");
	
	public final static String  outdoors_error13= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error13");
	
	public final static String  outdoors_error14= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error14");
	
	public final static String  outdoors_error15= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error15");
	
	public final static String  outdoors_error16= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error16");
	
	public final static String  outdoors_error17= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error17");
	
	public final static String  outdoors_error18= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error18");
	
	public final static String  outdoors_error19= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error19");
	
	/**
	 * Because these fields are not compile-time constants, they cannot appear as case labels in a
	 * switch or as annotation element values. Only the literal XML_ and int constants earlier in
	 * this interface can.
	 */
	public final static String  outdoors_error20= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error20");
	
	public final static String  outdoors_error21= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error21");
	
	public final static String  outdoors_error22= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error22");
	
	public final static String  outdoors_error23= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error23");
	
	public final static String  outdoors_error24= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error24");
	
	public final static String  outdoors_error25= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error25");
	
	public final static String  outdoors_error26= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error26");
	
	public final static String  outdoors_error27= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error27");
	
	public final static String  outdoors_error28= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error28");
	
	public final static String  outdoors_error29= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error29");
	
	public final static String  outdoors_error30= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error30");
	
	public final static String  outdoors_error31= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error31");
	
	public final static String  outdoors_error32= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error32");
	
	public final static String  outdoors_error33= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error33");
	
	public final static String  outdoors_error34= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error34");
	
	public final static String  outdoors_error35= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error35");
	
	public final static String  outdoors_error36= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error36");
	
	public final static String  outdoors_error37= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error37");
	
	public final static String  outdoors_error38= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error38");
	
	public final static String  outdoors_error39= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error39");
	
	/**
	 * Changing the text of any key in the resource needs no recompilation of callers, since
	 * callers read these fields at run time. That is the reverse of the literal constants above,
	 * whose values are inlined at compile time.
	 */
	public final static String  outdoors_error40= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error40");
	
	public final static String  outdoors_error41= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error41");
	
	public final static String  outdoors_error42= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error42");
	
	public final static String  outdoors_error43= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error43");
	
	public final static String  outdoors_error44= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error44");
	
	public final static String  outdoors_error45= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error45");
	
	public final static String  outdoors_error46= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error46");
	
	public final static String  outdoors_error47= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error47");
	
	public final static String  outdoors_error48= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error48");
	
	public final static String  outdoors_error49= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error49");
	
	public final static String  outdoors_error50= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error50");
	
	public final static String  outdoors_error51= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error51");
	
	public final static String  outdoors_error52= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error52");
	
	public final static String  outdoors_error53= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error53");
	
	public final static String  outdoors_error54= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error54");
	
	public final static String  outdoors_error55= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error55");
	
	public final static String  outdoors_error56= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error56");
	
	public final static String  outdoors_error57= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error57");
	
	public final static String  outdoors_error58= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error58");
	
	public final static String  outdoors_error59= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error59");
	
	/**
	 * The JVM runs interface initialization under its initialization lock. A second thread that
	 * reads a message field while the first is still running these lookups blocks until all of
	 * them finish, and then sees every field set.
	 */
	public final static String  outdoors_error60= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error60");
	
	public final static String  outdoors_error61= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error61");
	
	public final static String  outdoors_error62= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error62");
	
	public final static String  outdoors_error63= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error63");
	
	public final static String  outdoors_error64= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error64");
	
	public final static String  outdoors_error65= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error65");
	
	public final static String  outdoors_error66= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error66");
	
	public final static String  outdoors_error67= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error67");
	
	public final static String  outdoors_error68= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error68");
	
	public final static String  outdoors_error69= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error69");
	
	public final static String  outdoors_error70= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error70");
	
	public final static String  outdoors_error71= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error71");
	
	public final static String  outdoors_error72= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error72");
	
	public final static String  outdoors_error73= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error73");
	
	public final static String  outdoors_error74= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error74");
	
	public final static String  outdoors_error75= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error75");
	
	public final static String  outdoors_error76= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error76");
	
	public final static String  outdoors_error77= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error77");
	
	public final static String  outdoors_error78= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error78");
	
	public final static String  outdoors_error79= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error79");
	
	/**
	 * Every initializer here calls getOutdoorsResource() again rather than reusing a stored
	 * reference. The calls run one after another inside the single static initializer, so the cost
	 * of first access grows with each line added.
	 */
	public final static String  outdoors_error80= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error80");
	
	public final static String  outdoors_error81= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error81");
	
	public final static String  outdoors_error82= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error82");
	
	public final static String  outdoors_error83= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error83");
	
	public final static String  outdoors_error84= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error84");
	
	public final static String  outdoors_error85= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error85");
	
	public final static String  outdoors_error86= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error86");
	
	public final static String  outdoors_error87= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error87");
	
	public final static String  outdoors_error88= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error88");
		
	/**
	 * The numbering continues without gaps through outdoors_error96 on this tight block of lines;
	 * blank lines between groups carry no meaning to the compiler.
	 */
	public final static String  outdoors_error89= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error89");
	public final static String  outdoors_error90= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error90");
	public final static String  outdoors_error91= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error91");
	public final static String  outdoors_error92= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error92");
	public final static String  outdoors_error93= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error93");
	public final static String  outdoors_error94= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error94");
	public final static String  outdoors_error95= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error95");
	public final static String  outdoors_error96= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error96");
		
	/**
	 * The numbers so far run from 4 upward without a gap. A key can therefore be formed from a
	 * number n as "outdoors_error" followed by n, and that string equals the name of the field
	 * holding n's text.
	 */
	public final static String  outdoors_error97= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error97");
	public final static String  outdoors_error98= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error98");
	public final static String  outdoors_error99= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error99");
	
	/**
	 * With 400 initializers, the static initializer is one long method. The class file format caps
	 * any method at 65535 bytes of code and the constant pool at 65535 entries, so this list
	 * cannot keep growing indefinitely in one interface.
	 */
	public final static String  outdoors_error100= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error100");
	
	/**
	 * Declaration order fixes lookup order. When a getMessage call fails, the fields declared
	 * after it are never assigned, and the whole interface becomes unusable as described above.
	 */
	public final static String  outdoors_error101= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error101");
	public final static String  outdoors_error102= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error102");
	public final static String  outdoors_error103= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error103");
	public final static String  outdoors_error104= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error104");
	public final static String  outdoors_error105= MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error105");
	public final static String  outdoors_error106 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error106");
	public final static String  outdoors_error107 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error107");
	public final static String  outdoors_error108 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error108");
	public final static String  outdoors_error109 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error109");
	public final static String  outdoors_error110 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error110");
	public final static String  outdoors_error111 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error111");
	public final static String  outdoors_error112 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error112");
	public final static String  outdoors_error113 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error113");
	public final static String  outdoors_error114 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error114");
	public final static String  outdoors_error115 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error115");
	public final static String  outdoors_error116 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error116");
	public final static String  outdoors_error117 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error117");
	public final static String  outdoors_error118 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error118");
	public final static String  outdoors_error119 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error119");
	public final static String  outdoors_error120 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error120");
	public final static String  outdoors_error121 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error121");
	public final static String  outdoors_error122 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error122");
	/**
	 * The fields in each block are independent of one another: no initializer reads another field.
	 * Reordering lines changes only the order of the lookups, not any value.
	 */
	public final static String  outdoors_error123 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error123");
	public final static String  outdoors_error124 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error124");
	public final static String  outdoors_error125 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error125");
	public final static String  outdoors_error126 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error126");
	public final static String  outdoors_error127 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error127");
	public final static String  outdoors_error128 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error128");
	public final static String  outdoors_error129 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error129");
	public final static String  outdoors_error130 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error130");
	public final static String  outdoors_error131 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error131");
	public final static String  outdoors_error132 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error132");
	public final static String  outdoors_error133 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error133");
	public final static String  outdoors_error134 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error134");
	public final static String  outdoors_error135 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error135");
	public final static String  outdoors_error136 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error136");
	public final static String  outdoors_error137 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error137");
	public final static String  outdoors_error138 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error138");
	public final static String  outdoors_error139 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error139");
	public final static String  outdoors_error140 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error140");
	public final static String  outdoors_error141 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error141");
	public final static String  outdoors_error142 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error142");
	public final static String  outdoors_error143 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error143");
	public final static String  outdoors_error144 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error144");
	public final static String  outdoors_error145 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error145");
	public final static String  outdoors_error146 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error146");
	public final static String  outdoors_error147 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error147");
	public final static String  outdoors_error148 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error148");
	public final static String  outdoors_error149 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error149");
	public final static String  outdoors_error150 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error150");
	public final static String  outdoors_error151 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error151");
	public final static String  outdoors_error152 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error152");
	public final static String  outdoors_error153 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error153");
	public final static String  outdoors_error154 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error154");
	public final static String  outdoors_error155 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error155");
	public final static String  outdoors_error156 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error156");
	public final static String  outdoors_error157 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error157");
	public final static String  outdoors_error158 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error158");
	public final static String  outdoors_error159 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error159");
	public final static String  outdoors_error160 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error160");
	public final static String  outdoors_error161 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error161");
	public final static String  outdoors_error162 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error162");
	public final static String  outdoors_error163 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error163");
	public final static String  outdoors_error164 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error164");
	public final static String  outdoors_error165 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error165");
	public final static String  outdoors_error166 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error166");
	public final static String  outdoors_error167 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error167");
	public final static String  outdoors_error168 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error168");
	public final static String  outdoors_error169 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error169");
	public final static String  outdoors_error170 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error170");
	public final static String  outdoors_error171 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error171");
	public final static String  outdoors_error172 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error172");
	/**
	 * The key strings are ordinary literals. A typo in one key compiles without complaint; it only
	 * shows up in whatever getMessage returns for that key when initialization runs.
	 */
	public final static String  outdoors_error173 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error173");
	public final static String  outdoors_error174 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error174");
	public final static String  outdoors_error175 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error175");
	public final static String  outdoors_error176 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error176");
	public final static String  outdoors_error177 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error177");
	public final static String  outdoors_error178 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error178");
	public final static String  outdoors_error179 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error179");
	public final static String  outdoors_error180 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error180");
	public final static String  outdoors_error181 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error181");
	public final static String  outdoors_error182 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error182");
	public final static String  outdoors_error183 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error183");
	public final static String  outdoors_error184 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error184");
	public final static String  outdoors_error185 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error185");
	public final static String  outdoors_error186 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error186");
	public final static String  outdoors_error187 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error187");
	public final static String  outdoors_error188 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error188");
	public final static String  outdoors_error189 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error189");
	public final static String  outdoors_error190 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error190");
	public final static String  outdoors_error191 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error191");
	public final static String  outdoors_error192 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error192");
	public final static String  outdoors_error193 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error193");
	public final static String  outdoors_error194 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error194");
	public final static String  outdoors_error195 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error195");
	public final static String  outdoors_error196 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error196");
	public final static String  outdoors_error197 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error197");
	public final static String  outdoors_error198 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error198");
	public final static String  outdoors_error199 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error199");
	public final static String  outdoors_error200 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error200");
	public final static String  outdoors_error201 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error201");
	public final static String  outdoors_error202 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error202");
	public final static String  outdoors_error203 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error203");
	public final static String  outdoors_error204 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error204");
	public final static String  outdoors_error205 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error205");
	public final static String  outdoors_error206 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error206");
	public final static String  outdoors_error207 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error207");
	public final static String  outdoors_error208 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error208");
	public final static String  outdoors_error209 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error209");
	public final static String  outdoors_error210 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error210");
	public final static String  outdoors_error211 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error211");
	public final static String  outdoors_error212 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error212");
	public final static String  outdoors_error213 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error213");
	public final static String  outdoors_error214 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error214");
	public final static String  outdoors_error215 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error215");
	public final static String  outdoors_error216 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error216");
	public final static String  outdoors_error217 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error217");
	public final static String  outdoors_error218 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error218");
	public final static String  outdoors_error219 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error219");
	public final static String  outdoors_error220 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error220");
	public final static String  outdoors_error221 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error221");
	public final static String  outdoors_error222 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error222");
	public final static String  outdoors_error223 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error223");
	public final static String  outdoors_error224 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error224");
	public final static String  outdoors_error225 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error225");
	public final static String  outdoors_error226 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error226");
	public final static String  outdoors_error227 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error227");
	public final static String  outdoors_error228 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error228");
	public final static String  outdoors_error229 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error229");
	public final static String  outdoors_error230 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error230");
	public final static String  outdoors_error231 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error231");
	public final static String  outdoors_error232 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error232");
	public final static String  outdoors_error233 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error233");
	public final static String  outdoors_error234 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error234");
	public final static String  outdoors_error235 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error235");
	public final static String  outdoors_error236 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error236");
	public final static String  outdoors_error237 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error237");
	public final static String  outdoors_error238 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error238");
	public final static String  outdoors_error239 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error239");
	public final static String  outdoors_error240 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error240");
	public final static String  outdoors_error241 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error241");
	public final static String  outdoors_error242 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error242");
	public final static String  outdoors_error243 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error243");
	public final static String  outdoors_error244 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error244");
	public final static String  outdoors_error245 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error245");
	public final static String  outdoors_error246 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error246");
	public final static String  outdoors_error247 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error247");
	public final static String  outdoors_error248 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error248");
	public final static String  outdoors_error249 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error249");
	/**
	 * This ends the run up to 250. The blank line that follows begins the next group, numbered 251
	 * onward, with the same one-to-one key naming.
	 */
	public final static String  outdoors_error250 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error250");
	
	/**
	 * Keys continue in step with field names. outdoors_error251 reads key "outdoors_error251", and
	 * so on through this group.
	 */
	public final static String  outdoors_error251 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error251");
	public final static String  outdoors_error252 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error252");
	public final static String  outdoors_error253 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error253");
	public final static String  outdoors_error254 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error254");
	public final static String  outdoors_error255 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error255");
	public final static String  outdoors_error256 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error256");
	public final static String  outdoors_error257 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error257");
	public final static String  outdoors_error258 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error258");
	public final static String  outdoors_error259 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error259");
	public final static String  outdoors_error260 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error260");
	public final static String  outdoors_error261 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error261");
	public final static String  outdoors_error262 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error262");
	public final static String  outdoors_error263 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error263");
	public final static String  outdoors_error264 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error264");
	public final static String  outdoors_error265 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error265");
	public final static String  outdoors_error266 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error266");
	public final static String  outdoors_error267 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error267");
	public final static String  outdoors_error268 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error268");
	public final static String  outdoors_error269 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error269");
	public final static String  outdoors_error270 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error270");
	public final static String  outdoors_error271 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error271");
	public final static String  outdoors_error272 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error272");
	public final static String  outdoors_error273 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error273");
	public final static String  outdoors_error274 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error274");
	public final static String  outdoors_error275 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error275");
	public final static String  outdoors_error276 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error276");
	public final static String  outdoors_error277 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error277");
	public final static String  outdoors_error278 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error278");
	public final static String  outdoors_error279 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error279");
	public final static String  outdoors_error280 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error280");
	public final static String  outdoors_error281 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error281");
	public final static String  outdoors_error282 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error282");
	public final static String  outdoors_error283 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error283");
	public final static String  outdoors_error284 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error284");
	public final static String  outdoors_error285 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error285");
	public final static String  outdoors_error286 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error286");
	public final static String  outdoors_error287 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error287");
	public final static String  outdoors_error288 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error288");
	public final static String  outdoors_error289 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error289");
	public final static String  outdoors_error290 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error290");
	public final static String  outdoors_error291 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error291");
	public final static String  outdoors_error292 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error292");
	public final static String  outdoors_error293 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error293");
	public final static String  outdoors_error294 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error294");
	public final static String  outdoors_error295 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error295");
	public final static String  outdoors_error296 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error296");
	public final static String  outdoors_error297 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error297");
	public final static String  outdoors_error298 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error298");
	public final static String  outdoors_error299 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error299");
	/**
	 * A reference to one of these fields from another class compiles to a field read, not to an
	 * inlined value. Removing a field here therefore breaks existing callers at link time with
	 * NoSuchFieldError until they are recompiled.
	 */
	public final static String  outdoors_error300 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error300");
	
	/**
	 * The group from 301 to 350 follows the same pattern; each line adds one more lookup to the
	 * initialization run.
	 */
	public final static String  outdoors_error301 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error301");
	public final static String  outdoors_error302 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error302");
	public final static String  outdoors_error303 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error303");
	public final static String  outdoors_error304 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error304");
	public final static String  outdoors_error305 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error305");
	public final static String  outdoors_error306 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error306");
	public final static String  outdoors_error307 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error307");
	public final static String  outdoors_error308 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error308");
	public final static String  outdoors_error309 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error309");
	public final static String  outdoors_error310 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error310");
	public final static String  outdoors_error311 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error311");
	public final static String  outdoors_error312 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error312");
	public final static String  outdoors_error313 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error313");
	public final static String  outdoors_error314 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error314");
	public final static String  outdoors_error315 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error315");
	public final static String  outdoors_error316 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error316");
	public final static String  outdoors_error317 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error317");
	public final static String  outdoors_error318 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error318");
	public final static String  outdoors_error319 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error319");
	public final static String  outdoors_error320 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error320");
	public final static String  outdoors_error321 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error321");
	public final static String  outdoors_error322 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error322");
	public final static String  outdoors_error323 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error323");
	public final static String  outdoors_error324 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error324");
	public final static String  outdoors_error325 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error325");
	public final static String  outdoors_error326 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error326");
	public final static String  outdoors_error327 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error327");
	public final static String  outdoors_error328 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error328");
	public final static String  outdoors_error329 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error329");
	public final static String  outdoors_error330 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error330");
	public final static String  outdoors_error331 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error331");
	public final static String  outdoors_error332 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error332");
	public final static String  outdoors_error333 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error333");
	public final static String  outdoors_error334 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error334");
	public final static String  outdoors_error335 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error335");
	public final static String  outdoors_error336 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error336");
	public final static String  outdoors_error337 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error337");
	public final static String  outdoors_error338 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error338");
	public final static String  outdoors_error339 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error339");
	public final static String  outdoors_error340 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error340");
	public final static String  outdoors_error341 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error341");
	public final static String  outdoors_error342 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error342");
	public final static String  outdoors_error343 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error343");
	public final static String  outdoors_error344 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error344");
	public final static String  outdoors_error345 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error345");
	public final static String  outdoors_error346 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error346");
	public final static String  outdoors_error347 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error347");
	public final static String  outdoors_error348 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error348");
	public final static String  outdoors_error349 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error349");
	/**
	 * Trailing whitespace after the semicolon here and on a few later lines has no effect on the
	 * compiled field.
	 */
	public final static String  outdoors_error350 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error350");	
	
	/**
	 * The group from 351 to 360 is declared on consecutive lines; its keys match its field names
	 * exactly, like every field from outdoors_error4 on.
	 */
	public final static String  outdoors_error351 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error351");
	public final static String  outdoors_error352 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error352");
	public final static String  outdoors_error353 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error353");
	public final static String  outdoors_error354 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error354");
	public final static String  outdoors_error355 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error355");
	public final static String  outdoors_error356 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error356");	
	public final static String  outdoors_error357 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error357");	
	public final static String  outdoors_error358 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error358");
	public final static String  outdoors_error359 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error359");
	/**
	 * This closes the group that ends at 360; the next group continues at 361 with no gap in the
	 * numbering.
	 */
	public final static String  outdoors_error360 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error360");
	
	/**
	 * The group from 361 to 380 keeps the one-to-one mapping between field name and key. The
	 * numbering still has no gap.
	 */
	public final static String  outdoors_error361 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error361");
	public final static String  outdoors_error362 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error362");
	public final static String  outdoors_error363 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error363");
	public final static String  outdoors_error364 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error364");
	public final static String  outdoors_error365 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error365");
	public final static String  outdoors_error366 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error366");
	public final static String  outdoors_error367 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error367");
	public final static String  outdoors_error368 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error368");
	public final static String  outdoors_error369 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error369");
	public final static String  outdoors_error370 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error370");
	public final static String  outdoors_error371 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error371");
	public final static String  outdoors_error372 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error372");
	public final static String  outdoors_error373 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error373");
	public final static String  outdoors_error374 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error374");
	public final static String  outdoors_error375 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error375");
	public final static String  outdoors_error376 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error376");
	public final static String  outdoors_error377 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error377");
	public final static String  outdoors_error378 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error378");
	public final static String  outdoors_error379 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error379");
	/**
	 * This ends the group at 380. Only the blank line separates it from the final group, which
	 * starts at 381.
	 */
	public final static String  outdoors_error380 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error380");
	
	/**
	 * The final group runs from 381 to 399 without a gap. Together with error1 to error3 and
	 * okInfo, the interface holds exactly 400 getMessage lookups, all performed during one
	 * initialization.
	 */
	public final static String  outdoors_error381 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error381");
	public final static String  outdoors_error382 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error382");
	public final static String  outdoors_error383 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error383");
	public final static String  outdoors_error384 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error384");
	public final static String  outdoors_error385 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error385");
	public final static String  outdoors_error386 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error386");
	public final static String  outdoors_error387 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error387");
	public final static String  outdoors_error388 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error388");
	public final static String  outdoors_error389 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error389");
	public final static String  outdoors_error390 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error390");
	public final static String  outdoors_error391 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error391");
	public final static String  outdoors_error392 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error392");
	public final static String  outdoors_error393 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error393");
	public final static String  outdoors_error394 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error394");
	public final static String  outdoors_error395 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error395");
	public final static String  outdoors_error396 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error396");
	public final static String  outdoors_error397 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error397");
	public final static String  outdoors_error398 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error398");
	/**
	 * This is the last initializer, and therefore the last lookup to run when the interface
	 * initializes. A new message added after it runs after every existing one. It should follow
	 * the same naming so that its field name and key stay identical.
	 */
	public final static String  outdoors_error399 = MessageManagerImpl.getOutdoorsResource().getMessage("outdoors_error399");

	}

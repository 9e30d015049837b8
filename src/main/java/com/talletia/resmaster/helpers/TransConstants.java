/*
 * Loads one thousand display strings from the trans resource held by MessageManagerImpl and pins
 * each one in a named field, so other code can refer to message text by name and does not have to
 * pass key strings around. The first active use of any field runs the interface's static
 * initializer. That initializer performs every lookup in the order the fields are written. Each
 * field then keeps its text for as long as this loaded copy of the interface lives. Classes can
 * reach the fields either by implementing the interface or by qualifying them with TransConstants.
 */
package com.talletia.resmaster.helpers;

/**
 * Extending MessageConstants puts its names into scope for implementers alongside these fields.
 * Under the language rules, initializing this interface does not initialize MessageConstants,
 * which is only set up when one of its own fields is first used. A field declared here with the
 * same name as one in MessageConstants would hide the inherited field for anyone who reaches it
 * through TransConstants.
 */
public interface TransConstants extends MessageConstants{
	/**
	 * The modifiers public, static and final are implicit for interface fields, so writing them
	 * here changes nothing. The initializer is a method call, so these are not compile-time
	 * constants. The compiler does not copy their text into callers, so a change in the resource
	 * needs no recompilation of code that uses them. For the same reason they cannot serve as
	 * switch case labels or annotation values. The key passed to getMessage is the field's own
	 * name, and every entry below follows that pattern.
	 */
	public static final String transInfo_0001 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0001");
	/**
	 * Each initializer calls getTransResource again and does not reuse an earlier result, so
	 * interface initialization makes one getTransResource call and one getMessage call per field,
	 * one thousand of each.
	 */
	public static final String transInfo_0002 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0002");
	public static final String transInfo_0003 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0003");
	public static final String transInfo_0004 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0004");
	public static final String transInfo_0005 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0005");
	public static final String transInfo_0006 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0006");
	public static final String transInfo_0007 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0007");
	public static final String transInfo_0008 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0008");
	public static final String transInfo_0009 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0009");
	public static final String transInfo_0010 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0010");
	public static final String transInfo_0011 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0011");
	public static final String transInfo_0012 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0012");
	public static final String transInfo_0013 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0013");
	public static final String transInfo_0014 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0014");
	public static final String transInfo_0015 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0015");
	public static final String transInfo_0016 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0016");
	public static final String transInfo_0017 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0017");
	public static final String transInfo_0018 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0018");
	public static final String transInfo_0019 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0019");
	public static final String transInfo_0020 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0020");
	public static final String transInfo_0021 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0021");
	public static final String transInfo_0022 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0022");
	public static final String transInfo_0023 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0023");
	public static final String transInfo_0024 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0024");
	public static final String transInfo_0025 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0025");
	public static final String transInfo_0026 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0026");
	public static final String transInfo_0027 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0027");
	public static final String transInfo_0028 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0028");
	public static final String transInfo_0029 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0029");
	public static final String transInfo_0030 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0030");
	public static final String transInfo_0031 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0031");
	public static final String transInfo_0032 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0032");
	public static final String transInfo_0033 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0033");
	public static final String transInfo_0034 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0034");
	public static final String transInfo_0035 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0035");
	public static final String transInfo_0036 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0036");
	public static final String transInfo_0037 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0037");
	public static final String transInfo_0038 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0038");
	public static final String transInfo_0039 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0039");
	public static final String transInfo_0040 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0040");
	public static final String transInfo_0041 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0041");
	public static final String transInfo_0042 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0042");
	public static final String transInfo_0043 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0043");
	public static final String transInfo_0044 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0044");
	public static final String transInfo_0045 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0045");
	public static final String transInfo_0046 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0046");
	public static final String transInfo_0047 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0047");
	public static final String transInfo_0048 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0048");
	public static final String transInfo_0049 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0049");
	public static final String transInfo_0050 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0050");
	public static final String transInfo_0051 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0051");
	public static final String transInfo_0052 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0052");
	public static final String transInfo_0053 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0053");
	public static final String transInfo_0054 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0054");
	public static final String transInfo_0055 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0055");
	public static final String transInfo_0056 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0056");
	public static final String transInfo_0057 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0057");
	public static final String transInfo_0058 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0058");
	public static final String transInfo_0059 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0059");
	public static final String transInfo_0060 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0060");
	public static final String transInfo_0061 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0061");
	public static final String transInfo_0062 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0062");
	public static final String transInfo_0063 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0063");
	public static final String transInfo_0064 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0064");
	public static final String transInfo_0065 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0065");
	public static final String transInfo_0066 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0066");
	public static final String transInfo_0067 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0067");
	public static final String transInfo_0068 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0068");
	public static final String transInfo_0069 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0069");
	public static final String transInfo_0070 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0070");
	public static final String transInfo_0071 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0071");
	public static final String transInfo_0072 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0072");
	public static final String transInfo_0073 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0073");
	public static final String transInfo_0074 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0074");
	public static final String transInfo_0075 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0075");
	public static final String transInfo_0076 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0076");
	public static final String transInfo_0077 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0077");
	public static final String transInfo_0078 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0078");
	public static final String transInfo_0079 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0079");
	public static final String transInfo_0080 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0080");
	public static final String transInfo_0081 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0081");
	public static final String transInfo_0082 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0082");
	public static final String transInfo_0083 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0083");
	public static final String transInfo_0084 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0084");
	public static final String transInfo_0085 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0085");
	public static final String transInfo_0086 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0086");
	public static final String transInfo_0087 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0087");
	public static final String transInfo_0088 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0088");
	public static final String transInfo_0089 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0089");
	public static final String transInfo_0090 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0090");
	public static final String transInfo_0091 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0091");
	public static final String transInfo_0092 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0092");
	public static final String transInfo_0093 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0093");
	public static final String transInfo_0094 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0094");
	public static final String transInfo_0095 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0095");
	public static final String transInfo_0096 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0096");
	public static final String transInfo_0097 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0097");
	public static final String transInfo_0098 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0098");
	public static final String transInfo_0099 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0099");
	/**
	 * Fields are assigned strictly in textual order within one static initializer. Until its own
	 * line runs, any field still holds its default of null. A new initializer that read another
	 * field declared further down would therefore see null and not the message text.
	 */
	public static final String transInfo_0100 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0100");
	public static final String transInfo_0101 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0101");
	public static final String transInfo_0102 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0102");
	public static final String transInfo_0103 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0103");
	public static final String transInfo_0104 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0104");
	public static final String transInfo_0105 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0105");
	public static final String transInfo_0106 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0106");
	public static final String transInfo_0107 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0107");
	public static final String transInfo_0108 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0108");
	public static final String transInfo_0109 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0109");
	public static final String transInfo_0110 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0110");
	public static final String transInfo_0111 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0111");
	public static final String transInfo_0112 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0112");
	public static final String transInfo_0113 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0113");
	public static final String transInfo_0114 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0114");
	public static final String transInfo_0115 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0115");
	public static final String transInfo_0116 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0116");
	public static final String transInfo_0117 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0117");
	public static final String transInfo_0118 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0118");
	public static final String transInfo_0119 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0119");
	public static final String transInfo_0120 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0120");
	public static final String transInfo_0121 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0121");
	public static final String transInfo_0122 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0122");
	public static final String transInfo_0123 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0123");
	public static final String transInfo_0124 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0124");
	public static final String transInfo_0125 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0125");	
	public static final String transInfo_0126 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0126");
	public static final String transInfo_0127 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0127");
	public static final String transInfo_0128 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0128");	
	public static final String transInfo_0129 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0129");
	public static final String transInfo_0130 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0130");
	public static final String transInfo_0131 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0131");	
	public static final String transInfo_0132 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0132");
	public static final String transInfo_0133 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0133");
	public static final String transInfo_0134 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0134");	
	public static final String transInfo_0135 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0135");
	public static final String transInfo_0136 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0136");
	public static final String transInfo_0137 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0137");	
	public static final String transInfo_0138 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0138");
	public static final String transInfo_0139 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0139");	
	public static final String transInfo_0140 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0140");
	public static final String transInfo_0141 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0141");
	public static final String transInfo_0142 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0142");
	public static final String transInfo_0143 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0143");
	public static final String transInfo_0144 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0144");
	public static final String transInfo_0145 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0145");
	public static final String transInfo_0146 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0146");
	public static final String transInfo_0147 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0147");
	public static final String transInfo_0148 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0148");
	public static final String transInfo_0149 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0149");
	public static final String transInfo_0150 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0150");
	public static final String transInfo_0151 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0151");
	public static final String transInfo_0152 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0152");
	public static final String transInfo_0153 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0153");
	public static final String transInfo_0154 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0154");
	public static final String transInfo_0155 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0155");
	public static final String transInfo_0156 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0156");
	public static final String transInfo_0157 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0157");
	public static final String transInfo_0158 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0158");
	public static final String transInfo_0159 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0159");
	public static final String transInfo_0160 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0160");
	public static final String transInfo_0161 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0161");
	public static final String transInfo_0162 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0162");
	public static final String transInfo_0163 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0163");
	public static final String transInfo_0164 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0164");
	public static final String transInfo_0165 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0165");
	public static final String transInfo_0166 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0166");
	public static final String transInfo_0167 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0167");
	public static final String transInfo_0168 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0168");
	public static final String transInfo_0169 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0169");
	public static final String transInfo_0170 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0170");
	public static final String transInfo_0171 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0171");
	public static final String transInfo_0172 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0172");
	public static final String transInfo_0173 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0173");
	public static final String transInfo_0174 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0174");
	public static final String transInfo_0175 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0175");
	public static final String transInfo_0176 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0176");
	public static final String transInfo_0177 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0177");
	public static final String transInfo_0178 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0178");
	public static final String transInfo_0179 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0179");
	public static final String transInfo_0180 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0180");
	public static final String transInfo_0181 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0181");
	public static final String transInfo_0182 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0182");
    public static final String transInfo_0183 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0183");
    public static final String transInfo_0184 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0184");
    public static final String transInfo_0185 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0185");
    public static final String transInfo_0186 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0186");
    public static final String transInfo_0187 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0187");
    public static final String transInfo_0188 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0188");
    public static final String transInfo_0189 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0189");
    public static final String transInfo_0190 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0190");
    public static final String transInfo_0191 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0191");
    public static final String transInfo_0192 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0192");
    public static final String transInfo_0193 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0193");
    public static final String transInfo_0194 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0194");
    public static final String transInfo_0195 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0195");
    public static final String transInfo_0196 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0196");
    public static final String transInfo_0197 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0197");
    public static final String transInfo_0198 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0198");
    public static final String transInfo_0199 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0199");
    public static final String transInfo_0200 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0200");
    public static final String transInfo_0201 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0201");
    public static final String transInfo_0202 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0202");
    public static final String transInfo_0203 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0203");
    public static final String transInfo_0204 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0204");
    public static final String transInfo_0205 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0205");
    public static final String transInfo_0206 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0206");
    public static final String transInfo_0207 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0207");

	/**
	 * Blank lines and shifts in indentation between groups have no effect on behaviour. The
	 * numbering runs without gaps from transInfo_0001 to transInfo_1000, and each key string
	 * matches its field name digit for digit. A copied line whose key number was not updated would
	 * silently carry another entry's text.
	 */
	public static final String transInfo_0208 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0208");
	public static final String transInfo_0209 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0209");
	public static final String transInfo_0210 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0210");
	public static final String transInfo_0211 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0211");
	public static final String transInfo_0212 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0212");
	public static final String transInfo_0213 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0213");
	public static final String transInfo_0214 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0214");
	public static final String transInfo_0215 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0215");
	public static final String transInfo_0216 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0216");	
	public static final String transInfo_0217 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0217");
	public static final String transInfo_0218 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0218");
    public static final String transInfo_0219 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0219");
    public static final String transInfo_0220 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0220");
    public static final String transInfo_0221 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0221");
    public static final String transInfo_0222 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0222");
    public static final String transInfo_0223 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0223");
    public static final String transInfo_0224 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0224");
    public static final String transInfo_0225 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0225");
    public static final String transInfo_0226 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0226");
    public static final String transInfo_0227 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0227");
    public static final String transInfo_0228 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0228");
    public static final String transInfo_0229 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0229");
    public static final String transInfo_0230 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0230");
    public static final String transInfo_0231 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0231");
    public static final String transInfo_0232 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0232");
    public static final String transInfo_0233 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0233");
    public static final String transInfo_0234 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0234");
    public static final String transInfo_0235 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0235");
    public static final String transInfo_0236 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0236");
    public static final String transInfo_0237 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0237");
    public static final String transInfo_0238 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0238");
    public static final String transInfo_0239 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0239");
    public static final String transInfo_0240 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0240");
    public static final String transInfo_0241 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0241");
    public static final String transInfo_0242 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0242");
    public static final String transInfo_0243 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0243");
    public static final String transInfo_0244 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0244");
    public static final String transInfo_0245 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0245");
    public static final String transInfo_0246 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0246");
    public static final String transInfo_0247 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0247");
    public static final String transInfo_0248 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0248");
    public static final String transInfo_0249 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0249");
    public static final String transInfo_0250 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0250");    
 	public static final String transInfo_0251 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0251");
 	public static final String transInfo_0252 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0252");
 	public static final String transInfo_0253 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0253");
 	public static final String transInfo_0254 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0254");
 	public static final String transInfo_0255 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0255");
 	public static final String transInfo_0256 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0256");
 	public static final String transInfo_0257 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0257");
 	public static final String transInfo_0258 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0258");
 	public static final String transInfo_0259 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0259");
 	public static final String transInfo_0260 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0260");
 	public static final String transInfo_0261 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0261");
 	public static final String transInfo_0262 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0262");
 	public static final String transInfo_0263 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0263");
 	public static final String transInfo_0264 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0264");
 	public static final String transInfo_0265 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0265");
 	public static final String transInfo_0266 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0266");
 	public static final String transInfo_0267 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0267");
 	public static final String transInfo_0268 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0268");
 	public static final String transInfo_0269 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0269");
 	public static final String transInfo_0270 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0270");	
 	public static final String transInfo_0271 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0271");
 	public static final String transInfo_0272 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0272");
 	public static final String transInfo_0273 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0273");
 	public static final String transInfo_0274 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0274");
 	public static final String transInfo_0275 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0275");
	public static final String transInfo_0276 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0276");  
    public static final String transInfo_0277 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0277");
    public static final String transInfo_0278 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0278");
    public static final String transInfo_0279 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0279");
    public static final String transInfo_0280 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0280");    
    public static final String transInfo_0281 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0281");
    public static final String transInfo_0282 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0282");
    public static final String transInfo_0283 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0283");
    public static final String transInfo_0284 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0284");
    public static final String transInfo_0285 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0285");
    public static final String transInfo_0286 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0286");
    public static final String transInfo_0287 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0287");
    public static final String transInfo_0288 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0288");
    public static final String transInfo_0289 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0289");
    public static final String transInfo_0290 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0290");
    public static final String transInfo_0291 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0291");   
    public static final String transInfo_0292 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0292");    
    public static final String transInfo_0293 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0293");
    public static final String transInfo_0294 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0294");
    public static final String transInfo_0295 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0295");
    public static final String transInfo_0296 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0296");
    public static final String transInfo_0297 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0297");
    public static final String transInfo_0298 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0298");
    public static final String transInfo_0299 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0299");
    public static final String transInfo_0300 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0300");
    public static final String transInfo_0301 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0301");
    public static final String transInfo_0302 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0302");
    public static final String transInfo_0303 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0303");
    public static final String transInfo_0304 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0304");
    public static final String transInfo_0305 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0305");
    public static final String transInfo_0306 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0306");
    public static final String transInfo_0307 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0307");
    public static final String transInfo_0308 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0308");
    public static final String transInfo_0309 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0309");
    public static final String transInfo_0310 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0310");
    public static final String transInfo_0311 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0311");
    public static final String transInfo_0312 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0312");    
    /**
     * The extra spaces before the equals sign from this entry onward are only layout. Assignment,
     * ordering and lookup work exactly as for the entries above.
     */
    public static final String transInfo_0313    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0313"); 
    public static final String transInfo_0314    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0314");
    public static final String transInfo_0315    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0315");
    public static final String transInfo_0316    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0316");
    public static final String transInfo_0317    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0317");
    public static final String transInfo_0318    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0318");
    public static final String transInfo_0319    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0319");
    public static final String transInfo_0320    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0320");
    public static final String transInfo_0321    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0321");
    public static final String transInfo_0322    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0322");
    public static final String transInfo_0323 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0323");
    public static final String transInfo_0324 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0324");
    public static final String transInfo_0325 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0325");    
    public static final String transInfo_0326 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0326");
    public static final String transInfo_0327 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0327");
    public static final String transInfo_0328 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0328");
    public static final String transInfo_0329 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0329");
    public static final String transInfo_0330 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0330");                                                            
    public static final String transInfo_0331 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0331");
    public static final String transInfo_0332 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0332");
    public static final String transInfo_0333 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0333");
    public static final String transInfo_0334 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0334");
    public static final String transInfo_0335 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0335");                                          
    public static final String transInfo_0336 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0336");
    public static final String transInfo_0337 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0337");
    public static final String transInfo_0338 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0338");
    public static final String transInfo_0339 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0339");
    public static final String transInfo_0340 =  MessageManagerImpl.getTransResource().getMessage("transInfo_0340"); 
    public static final String transInfo_0341    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0341"); 
    public static final String transInfo_0342    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0342");
    public static final String transInfo_0343    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0343");
    public static final String transInfo_0344    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0344");
    public static final String transInfo_0345    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0345");
    public static final String transInfo_0346    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0346");
    public static final String transInfo_0347    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0347");
    public static final String transInfo_0348    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0348");
    public static final String transInfo_0349    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0349");
   
    /**
     * If any single lookup throws during initialization, the whole initializer fails. The first
     * access gets an ExceptionInInitializerError, and every later access in the same class loader
     * gets a NoClassDefFoundError. One bad entry therefore makes all one thousand fields
     * unreachable, not just its own.
     */
    public static final String transInfo_0350    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0350");
    public static final String transInfo_0351    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0351");
    public static final String transInfo_0352    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0352");
    public static final String transInfo_0353    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0353");
    public static final String transInfo_0354    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0354");
    public static final String transInfo_0355    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0355");
    public static final String transInfo_0356    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0356");
    public static final String transInfo_0357    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0357");
    public static final String transInfo_0358    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0358");
    public static final String transInfo_0359    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0359");
    public static final String transInfo_0360    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0360");
    public static final String transInfo_0361    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0361");
    public static final String transInfo_0362    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0362");
    public static final String transInfo_0363    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0363");
    public static final String transInfo_0364    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0364");
    public static final String transInfo_0365    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0365");  
    public static final String transInfo_0366    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0366");
    public static final String transInfo_0367    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0367");
    public static final String transInfo_0368    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0368");
    public static final String transInfo_0369    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0369");
    public static final String transInfo_0370    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0370");
    public static final String transInfo_0371    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0371");
    public static final String transInfo_0372    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0372");
    public static final String transInfo_0373    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0373");
    public static final String transInfo_0374    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0374");
    public static final String transInfo_0375    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0375");          
    public static final String transInfo_0376    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0376");
    public static final String transInfo_0377    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0377");
    public static final String transInfo_0378    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0378");
    public static final String transInfo_0379    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0379");
    public static final String transInfo_0380    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0380");
    public static final String transInfo_0381    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0381");
    public static final String transInfo_0382    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0382");
    public static final String transInfo_0383    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0383");
    public static final String transInfo_0384    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0384");
    public static final String transInfo_0385    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0385");
    public static final String transInfo_0386    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0386");
    public static final String transInfo_0387    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0387");
    public static final String transInfo_0388    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0388");
    public static final String transInfo_0389    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0389");
    public static final String transInfo_0390    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0390");
    public static final String transInfo_0391    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0391");
    public static final String transInfo_0392    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0392");
    public static final String transInfo_0393    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0393");
    public static final String transInfo_0394    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0394");
    public static final String transInfo_0395    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0395");
    public static final String transInfo_0396    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0396");
    public static final String transInfo_0397    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0397");
    public static final String transInfo_0398    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0398");
    public static final String transInfo_0399    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0399");
    public static final String transInfo_0400    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0400");
    
    public static final String transInfo_0401    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0401");
    public static final String transInfo_0402    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0402");
    public static final String transInfo_0403    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0403");
    public static final String transInfo_0404    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0404");
    public static final String transInfo_0405    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0405");
    public static final String transInfo_0406    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0406");
    public static final String transInfo_0407    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0407");
    public static final String transInfo_0408    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0408");
    public static final String transInfo_0409    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0409");
    public static final String transInfo_0410    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0410");
    public static final String transInfo_0411    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0411");
    public static final String transInfo_0412    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0412");
    public static final String transInfo_0413    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0413");
    public static final String transInfo_0414    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0414");
    public static final String transInfo_0415    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0415");
    public static final String transInfo_0416    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0416");
    public static final String transInfo_0417    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0417");
    public static final String transInfo_0418    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0418");  
    public static final String transInfo_0419    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0419");
    public static final String transInfo_0420    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0420");
    public static final String transInfo_0421    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0421");
    public static final String transInfo_0422    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0422");
    public static final String transInfo_0423    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0423");
    public static final String transInfo_0424    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0424");
    public static final String transInfo_0425    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0425");
    public static final String transInfo_0426    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0426");
    public static final String transInfo_0427    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0427");
    public static final String transInfo_0428    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0428");        
    public static final String transInfo_0429    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0429");
    public static final String transInfo_0430    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0430");
    public static final String transInfo_0431    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0431");
    public static final String transInfo_0432    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0432");
    public static final String transInfo_0433    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0433");
    public static final String transInfo_0434    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0434");
    public static final String transInfo_0435    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0435");
    public static final String transInfo_0436    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0436");   
    public static final String transInfo_0437    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0437");
    public static final String transInfo_0438    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0438");
    public static final String transInfo_0439    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0439");
    public static final String transInfo_0440    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0440");
    public static final String transInfo_0441    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0441");
    public static final String transInfo_0442    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0442");
    public static final String transInfo_0443    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0443");
    public static final String transInfo_0444    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0444");
    public static final String transInfo_0445    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0445");
    public static final String transInfo_0446    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0446");
    public static final String transInfo_0447    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0447");
    public static final String transInfo_0448    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0448"); 
    public static final String transInfo_0449    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0449"); 
    
    /**
     * Class initialization is run once by the JVM. Threads that touch the interface while it is
     * being initialized wait until it finishes, then see the assigned values without further
     * synchronization.
     */
    public static final String transInfo_0450    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0450");
    public static final String transInfo_0451    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0451");
    public static final String transInfo_0452    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0452");
    public static final String transInfo_0453    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0453");
    public static final String transInfo_0454    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0454");
    public static final String transInfo_0455    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0455");
    public static final String transInfo_0456    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0456");
    public static final String transInfo_0457    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0457");
    public static final String transInfo_0458    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0458");
    public static final String transInfo_0459    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0459");
    
    public static final String transInfo_0460    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0460");
    public static final String transInfo_0461    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0461");
    public static final String transInfo_0462    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0462");
    public static final String transInfo_0463    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0463");
    public static final String transInfo_0464    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0464");
    public static final String transInfo_0465    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0465");
    public static final String transInfo_0466    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0466");
    public static final String transInfo_0467    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0467");
    public static final String transInfo_0468    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0468");
    public static final String transInfo_0469    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0469");
    
    public static final String transInfo_0470    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0470");
    public static final String transInfo_0471    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0471");
    public static final String transInfo_0472    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0472");
    public static final String transInfo_0473    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0473");
    public static final String transInfo_0474    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0474");
    public static final String transInfo_0475    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0475");
    public static final String transInfo_0476    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0476");
    public static final String transInfo_0477    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0477");
    public static final String transInfo_0478    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0478");
    public static final String transInfo_0479    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0479");
    
    public static final String transInfo_0480    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0480");
    public static final String transInfo_0481    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0481");
    public static final String transInfo_0482    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0482");
    public static final String transInfo_0483    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0483");
    public static final String transInfo_0484    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0484");
    public static final String transInfo_0485    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0485");
    public static final String transInfo_0486    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0486");
    public static final String transInfo_0487    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0487");
    public static final String transInfo_0488    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0488");
    public static final String transInfo_0489    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0489");
    
    public static final String transInfo_0490    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0490");
    public static final String transInfo_0491    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0491");
    public static final String transInfo_0492    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0492");
    public static final String transInfo_0493    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0493");
    public static final String transInfo_0494    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0494");
    public static final String transInfo_0495    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0495");
    public static final String transInfo_0496    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0496");
    public static final String transInfo_0497    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0497");
    public static final String transInfo_0498    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0498");
    public static final String transInfo_0499    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0499");
    
    public static final String transInfo_0500    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0500");
    public static final String transInfo_0501    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0501");
    public static final String transInfo_0502    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0502");
    public static final String transInfo_0503    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0503");
    public static final String transInfo_0504    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0504");
    public static final String transInfo_0505    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0505");
    public static final String transInfo_0506    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0506");
    public static final String transInfo_0507    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0507");
    public static final String transInfo_0508    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0508");
    public static final String transInfo_0509    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0509");
    
    public static final String transInfo_0510    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0510");
    public static final String transInfo_0511    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0511");
    public static final String transInfo_0512    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0512");
    public static final String transInfo_0513    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0513");
    public static final String transInfo_0514    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0514");
    public static final String transInfo_0515    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0515");
    public static final String transInfo_0516    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0516");
    public static final String transInfo_0517    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0517");
    public static final String transInfo_0518    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0518");
    public static final String transInfo_0519    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0519");
    
    public static final String transInfo_0520    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0520");
    public static final String transInfo_0521    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0521");
    public static final String transInfo_0522    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0522");
    public static final String transInfo_0523    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0523");
    public static final String transInfo_0524    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0524");
    public static final String transInfo_0525    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0525");
    public static final String transInfo_0526    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0526");
    public static final String transInfo_0527    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0527");
    public static final String transInfo_0528    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0528");
    public static final String transInfo_0529    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0529");
    
    public static final String transInfo_0530    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0530");
    public static final String transInfo_0531    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0531");
    public static final String transInfo_0532    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0532");
    public static final String transInfo_0533    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0533");
    public static final String transInfo_0534    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0534");
    public static final String transInfo_0535    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0535");
    public static final String transInfo_0536    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0536");
    public static final String transInfo_0537    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0537");
    public static final String transInfo_0538    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0538");
    public static final String transInfo_0539    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0539");
    
    public static final String transInfo_0540    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0540");
    public static final String transInfo_0541    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0541");
    public static final String transInfo_0542    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0542");
    public static final String transInfo_0543    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0543");
    public static final String transInfo_0544    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0544");
    public static final String transInfo_0545    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0545");
    public static final String transInfo_0546    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0546");
    public static final String transInfo_0547    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0547");
    public static final String transInfo_0548    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0548");
    public static final String transInfo_0549    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0549");
    
    public static final String transInfo_0550    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0550");
    public static final String transInfo_0551    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0551");
    public static final String transInfo_0552    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0552");
    public static final String transInfo_0553    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0553");
    public static final String transInfo_0554    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0554");
    public static final String transInfo_0555    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0555");
    public static final String transInfo_0556    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0556");
    public static final String transInfo_0557    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0557");
    public static final String transInfo_0558    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0558");
    public static final String transInfo_0559    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0559");
    
    
    public static final String transInfo_0560    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0560");
    public static final String transInfo_0561    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0561");
    public static final String transInfo_0562    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0562");
    public static final String transInfo_0563    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0563");
    public static final String transInfo_0564    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0564");
    public static final String transInfo_0565    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0565");
    public static final String transInfo_0566    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0566");
    public static final String transInfo_0567    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0567");
    public static final String transInfo_0568    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0568");
    public static final String transInfo_0569    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0569");
    
    public static final String transInfo_0570    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0570");
    public static final String transInfo_0571    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0571");
    public static final String transInfo_0572    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0572");
    public static final String transInfo_0573    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0573");
    public static final String transInfo_0574    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0574");
    public static final String transInfo_0575    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0575");
    public static final String transInfo_0576    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0576");
    public static final String transInfo_0577    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0577");
    public static final String transInfo_0578    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0578");
    public static final String transInfo_0579    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0579");
    
    public static final String transInfo_0580    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0580");
    public static final String transInfo_0581    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0581");
    public static final String transInfo_0582    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0582");
    public static final String transInfo_0583    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0583");
    public static final String transInfo_0584    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0584");
    public static final String transInfo_0585    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0585");
    public static final String transInfo_0586    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0586");
    public static final String transInfo_0587    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0587");
    public static final String transInfo_0588    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0588");
    public static final String transInfo_0589    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0589");
    
    public static final String transInfo_0590    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0590");
    public static final String transInfo_0591    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0591");
    public static final String transInfo_0592    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0592");
    public static final String transInfo_0593    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0593");
    public static final String transInfo_0594    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0594");
    public static final String transInfo_0595    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0595");
    public static final String transInfo_0596    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0596");
    public static final String transInfo_0597    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0597");
    public static final String transInfo_0598    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0598");
    public static final String transInfo_0599    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0599");
 
    
    /**
     * The text is captured once. A later change in what MessageManagerImpl's resource would
     * return, for example after switching its source, does not reach these fields, because final
     * fields cannot be reassigned after initialization.
     */
    public static final String transInfo_0600    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0600"); 
    public static final String transInfo_0601    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0601");
    public static final String transInfo_0602    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0602");
    public static final String transInfo_0603    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0603");
    public static final String transInfo_0604    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0604");
    public static final String transInfo_0605    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0605");
    public static final String transInfo_0606    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0606");
    public static final String transInfo_0607    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0607");
    public static final String transInfo_0608    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0608");
    public static final String transInfo_0609    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0609");
    public static final String transInfo_0610    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0610");
    public static final String transInfo_0611    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0611");
    public static final String transInfo_0612    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0612");
    public static final String transInfo_0613    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0613");
    public static final String transInfo_0614    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0614");
    public static final String transInfo_0615    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0615");  
    public static final String transInfo_0616    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0616"); 
    public static final String transInfo_0617    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0617");
    public static final String transInfo_0618    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0618");
    public static final String transInfo_0619    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0619");  
    public static final String transInfo_0620    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0620"); 
    public static final String transInfo_0621    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0621");
    public static final String transInfo_0622    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0622");
    public static final String transInfo_0623    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0623");
    public static final String transInfo_0624    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0624");
    public static final String transInfo_0625    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0625");   
    public static final String transInfo_0626    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0626"); 
    public static final String transInfo_0627    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0627");
    public static final String transInfo_0628    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0628");
    public static final String transInfo_0629    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0629");  
    public static final String transInfo_0630    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0630"); 
    public static final String transInfo_0631    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0631");
    public static final String transInfo_0632    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0632");
    public static final String transInfo_0633    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0633");
    public static final String transInfo_0634    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0634");
    public static final String transInfo_0635    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0635");   
    public static final String transInfo_0636    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0636"); 
    public static final String transInfo_0637    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0637");
    public static final String transInfo_0638    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0638");
    public static final String transInfo_0639    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0639");  
    public static final String transInfo_0640    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0640"); 
    public static final String transInfo_0641    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0641");
    public static final String transInfo_0642    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0642");
    public static final String transInfo_0643    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0643");
    public static final String transInfo_0644    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0644");
    public static final String transInfo_0645    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0645");  
    public static final String transInfo_0646    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0646"); 
    public static final String transInfo_0647    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0647");
    public static final String transInfo_0648    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0648");
    public static final String transInfo_0649    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0649");      
    public static final String transInfo_0650    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0650");
    
    public static final String transInfo_0651    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0651");
    public static final String transInfo_0652    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0652");
    public static final String transInfo_0653    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0653");
    public static final String transInfo_0654    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0654");
    public static final String transInfo_0655    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0655");
    public static final String transInfo_0656    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0656");
    public static final String transInfo_0657    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0657");
    public static final String transInfo_0658    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0658");
    public static final String transInfo_0659    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0659");
    public static final String transInfo_0660    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0660");
    public static final String transInfo_0661    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0661");
    public static final String transInfo_0662    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0662");
    public static final String transInfo_0663    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0663");
    public static final String transInfo_0664    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0664");
    public static final String transInfo_0665    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0665"); 
    public static final String transInfo_0666    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0666");
    public static final String transInfo_0667    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0667");
    public static final String transInfo_0668    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0668");
    public static final String transInfo_0669    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0669");
    public static final String transInfo_0670    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0670");
    public static final String transInfo_0671    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0671");
    public static final String transInfo_0672    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0672");
    public static final String transInfo_0673    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0673");
    public static final String transInfo_0674    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0674");
    public static final String transInfo_0675    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0675");
    
    public static final String transInfo_0676    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0676");
    public static final String transInfo_0677    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0677");
    public static final String transInfo_0678    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0678");
    public static final String transInfo_0679    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0679");
    public static final String transInfo_0680    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0680");
    public static final String transInfo_0681    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0681");
    public static final String transInfo_0682    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0682");
    public static final String transInfo_0683    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0683");
    public static final String transInfo_0684    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0684");
    public static final String transInfo_0685    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0685");
    
    public static final String transInfo_0686    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0686");
    public static final String transInfo_0687    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0687");
    public static final String transInfo_0688    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0688");
    public static final String transInfo_0689    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0689");
    public static final String transInfo_0690    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0690");
    public static final String transInfo_0691    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0691");
    public static final String transInfo_0692    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0692");
    public static final String transInfo_0693    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0693");
    public static final String transInfo_0694    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0694");
    public static final String transInfo_0695    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0695");
    
    public static final String transInfo_0696    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0696");
    public static final String transInfo_0697    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0697");
    public static final String transInfo_0698    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0698");
    public static final String transInfo_0699    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0699");
    public static final String transInfo_0700    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0700");
    public static final String transInfo_0701    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0701");
    public static final String transInfo_0702    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0702");
    public static final String transInfo_0703    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0703");
    public static final String transInfo_0704    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0704");
    public static final String transInfo_0705    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0705");
    
    public static final String transInfo_0706    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0706");
    public static final String transInfo_0707    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0707");
    public static final String transInfo_0708    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0708");
    public static final String transInfo_0709    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0709");
    public static final String transInfo_0710    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0710");
    public static final String transInfo_0711    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0711");
    public static final String transInfo_0712    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0712");
    public static final String transInfo_0713    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0713");
    public static final String transInfo_0714    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0714");
    public static final String transInfo_0715    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0715");
    
    public static final String transInfo_0716    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0716");
    public static final String transInfo_0717    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0717");
    public static final String transInfo_0718    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0718");
    public static final String transInfo_0719    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0719");
    public static final String transInfo_0720    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0720");
    public static final String transInfo_0721    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0721");
    public static final String transInfo_0722    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0722");
    public static final String transInfo_0723    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0723");
    public static final String transInfo_0724    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0724");
    public static final String transInfo_0725    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0725");
     
    
    
    /**
     * Whatever getMessage returns is stored as is. If a lookup yields null, the field stays null
     * permanently, and string concatenation with it produces the four letters null and not an
     * error.
     */
    public static final String transInfo_0726    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0726");
    public static final String transInfo_0727    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0727");
    public static final String transInfo_0728    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0728");
    public static final String transInfo_0729    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0729");
    public static final String transInfo_0730    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0730");
    public static final String transInfo_0731    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0731");
    public static final String transInfo_0732    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0732");
    public static final String transInfo_0733    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0733");
    public static final String transInfo_0734    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0734");
    public static final String transInfo_0735    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0735"); 
    
    public static final String transInfo_0736    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0736");
    public static final String transInfo_0737    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0737");
    public static final String transInfo_0738    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0738");
    public static final String transInfo_0739    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0739");
    public static final String transInfo_0740    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0740");
    public static final String transInfo_0741    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0741");
    public static final String transInfo_0742    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0742");
    public static final String transInfo_0743    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0743");
    public static final String transInfo_0744    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0744");
    public static final String transInfo_0745    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0745");
  
    public static final String transInfo_0746    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0746");
    public static final String transInfo_0747    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0747");
    public static final String transInfo_0748    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0748");
    public static final String transInfo_0749    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0749");
    public static final String transInfo_0750    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0750");
    public static final String transInfo_0751    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0751");
    public static final String transInfo_0752    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0752");
    public static final String transInfo_0753    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0753");
    public static final String transInfo_0754    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0754");
    public static final String transInfo_0755    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0755"); 
    
    public static final String transInfo_0756    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0756");
    public static final String transInfo_0757    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0757");
    public static final String transInfo_0758    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0758");
    public static final String transInfo_0759    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0759");
    public static final String transInfo_0760    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0760");
    public static final String transInfo_0761    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0761");
    public static final String transInfo_0762    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0762");
    public static final String transInfo_0763    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0763");
    public static final String transInfo_0764    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0764");
    public static final String transInfo_0765    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0765");
    
    public static final String transInfo_0766    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0766");
    public static final String transInfo_0767    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0767");
    public static final String transInfo_0768    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0768");
    public static final String transInfo_0769    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0769");
    public static final String transInfo_0770    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0770");
    public static final String transInfo_0771    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0771");
    public static final String transInfo_0772    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0772");
    public static final String transInfo_0773    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0773");
    public static final String transInfo_0774    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0774");
    public static final String transInfo_0775    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0775"); 
     
    public static final String transInfo_0776    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0776");
    public static final String transInfo_0777    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0777");
    public static final String transInfo_0778    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0778");
    public static final String transInfo_0779    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0779");
    public static final String transInfo_0780    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0780");
    public static final String transInfo_0781    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0781");
    public static final String transInfo_0782    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0782");
    public static final String transInfo_0783    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0783");
    public static final String transInfo_0784    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0784");
    public static final String transInfo_0785    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0785");
    
    public static final String transInfo_0786    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0786");
    public static final String transInfo_0787    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0787");
    public static final String transInfo_0788    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0788");
    public static final String transInfo_0789    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0789");
    public static final String transInfo_0790    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0790");
    public static final String transInfo_0791    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0791");
    public static final String transInfo_0792    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0792");
    public static final String transInfo_0793    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0793");
    public static final String transInfo_0794    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0794");
    public static final String transInfo_0795    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0795"); 
    
    public static final String transInfo_0796    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0796");
    public static final String transInfo_0797    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0797");
    public static final String transInfo_0798    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0798");
    public static final String transInfo_0799    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0799");
    public static final String transInfo_0800    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0800");
    public static final String transInfo_0801    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0801");
    public static final String transInfo_0802    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0802");
    public static final String transInfo_0803    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0803");
    public static final String transInfo_0804    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0804");
    public static final String transInfo_0805    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0805"); 
    
    public static final String transInfo_0806    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0806");
    public static final String transInfo_0807    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0807");
    public static final String transInfo_0808    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0808");
    public static final String transInfo_0809    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0809");
    public static final String transInfo_0810    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0810");
    public static final String transInfo_0811    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0811");
    public static final String transInfo_0812    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0812");
    public static final String transInfo_0813    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0813");
    public static final String transInfo_0814    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0814");
    public static final String transInfo_0815    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0815"); 
    
    public static final String transInfo_0816    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0816");
    public static final String transInfo_0817    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0817");
    public static final String transInfo_0818    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0818");
    public static final String transInfo_0819    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0819");
    public static final String transInfo_0820    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0820");
    public static final String transInfo_0821    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0821");
    public static final String transInfo_0822    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0822");
    public static final String transInfo_0823    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0823");
    public static final String transInfo_0824    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0824");
    public static final String transInfo_0825    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0825");
    
    public static final String transInfo_0826    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0826");
    public static final String transInfo_0827    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0827");
    public static final String transInfo_0828    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0828");
    public static final String transInfo_0829    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0829");
    public static final String transInfo_0830    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0830");
    public static final String transInfo_0831    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0831");
    public static final String transInfo_0832    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0832");
    public static final String transInfo_0833    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0833");
    public static final String transInfo_0834    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0834");
    public static final String transInfo_0835    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0835"); 
    
    public static final String transInfo_0836    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0836");
    public static final String transInfo_0837    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0837");
    public static final String transInfo_0838    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0838");
    public static final String transInfo_0839    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0839");
    public static final String transInfo_0840    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0840");
    public static final String transInfo_0841    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0841");
    public static final String transInfo_0842    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0842");
    public static final String transInfo_0843    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0843");
    public static final String transInfo_0844    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0844");
    public static final String transInfo_0845    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0845");
    
    public static final String transInfo_0846    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0846");
    public static final String transInfo_0847    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0847");
    public static final String transInfo_0848    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0848");
    public static final String transInfo_0849    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0849");
    public static final String transInfo_0850    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0850");
    public static final String transInfo_0851    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0851");
    public static final String transInfo_0852    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0852");
    public static final String transInfo_0853    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0853");
    public static final String transInfo_0854    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0854");
    public static final String transInfo_0855    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0855");
    
    public static final String transInfo_0856    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0856");
    public static final String transInfo_0857    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0857");
    public static final String transInfo_0858    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0858");
    public static final String transInfo_0859    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0859");
    public static final String transInfo_0860    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0860");
    public static final String transInfo_0861    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0861");
    public static final String transInfo_0862    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0862");
    public static final String transInfo_0863    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0863");
    public static final String transInfo_0864    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0864");
    public static final String transInfo_0865    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0865"); 
    public static final String transInfo_0866    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0866");
    public static final String transInfo_0867    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0867");
    /**
     * A class that implements this interface makes every name here part of its own scope and
     * passes it on to its subclasses. A local variable or own field with the same name in such a
     * class shadows the message field inside that class.
     */
    public static final String transInfo_0868    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0868");
    public static final String transInfo_0869    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0869");
    public static final String transInfo_0870    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0870");
    public static final String transInfo_0871    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0871");
    public static final String transInfo_0872    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0872");
    public static final String transInfo_0873    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0873");
    public static final String transInfo_0874    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0874");
    public static final String transInfo_0875    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0875");
    
    public static final String transInfo_0876    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0876");
    public static final String transInfo_0877    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0877");
    public static final String transInfo_0878    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0878");
    public static final String transInfo_0879    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0879");
    public static final String transInfo_0880    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0880");
    public static final String transInfo_0881    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0881");
    public static final String transInfo_0882    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0882");
    public static final String transInfo_0883    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0883");
    public static final String transInfo_0884    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0884");
    public static final String transInfo_0885    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0885");
    
    public static final String transInfo_0886    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0886");
    public static final String transInfo_0887    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0887");
    public static final String transInfo_0888    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0888");
    public static final String transInfo_0889    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0889");
    public static final String transInfo_0890    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0890");
    public static final String transInfo_0891    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0891");
    public static final String transInfo_0892    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0892");
    public static final String transInfo_0893    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0893");
    public static final String transInfo_0894    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0894");
    public static final String transInfo_0895    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0895");
    
    public static final String transInfo_0896    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0896");
    public static final String transInfo_0897    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0897");
    public static final String transInfo_0898    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0898");
    public static final String transInfo_0899    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0899");
    public static final String transInfo_0900    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0900");
    public static final String transInfo_0901    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0901");
    public static final String transInfo_0902    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0902");
    public static final String transInfo_0903    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0903");
    public static final String transInfo_0904    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0904");
    public static final String transInfo_0905    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0905");
    
    public static final String transInfo_0906    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0906");
    public static final String transInfo_0907    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0907");
    public static final String transInfo_0908    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0908");
    public static final String transInfo_0909    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0909");
    public static final String transInfo_0910    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0910");
    public static final String transInfo_0911    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0911");
    public static final String transInfo_0912    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0912");
    public static final String transInfo_0913    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0913");
    public static final String transInfo_0914    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0914");
    
    
    /**
     * Each class loader that loads this interface gets its own copy and runs its own one thousand
     * lookups. Code in two such loaders therefore holds separate string instances, captured at
     * possibly different times.
     */
    public static final String transInfo_0915    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0915");
    public static final String transInfo_0916    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0916");
    public static final String transInfo_0917    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0917");
    public static final String transInfo_0918    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0918");
    public static final String transInfo_0919    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0919");
    public static final String transInfo_0920    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0920");
    public static final String transInfo_0921    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0921");
    public static final String transInfo_0922    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0922");
    public static final String transInfo_0923    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0923");
    public static final String transInfo_0924    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0924");
    
    public static final String transInfo_0925    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0925");
    public static final String transInfo_0926    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0926");
    public static final String transInfo_0927    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0927");
    public static final String transInfo_0928    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0928");
    public static final String transInfo_0929    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0929");
    public static final String transInfo_0930    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0930");
    public static final String transInfo_0931    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0931");
    public static final String transInfo_0932    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0932");
    public static final String transInfo_0933    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0933");
    public static final String transInfo_0934    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0934");
    
    public static final String transInfo_0935    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0935");
    public static final String transInfo_0936    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0936");
    public static final String transInfo_0937    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0937");
    public static final String transInfo_0938    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0938");
    public static final String transInfo_0939    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0939");
    public static final String transInfo_0940    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0940");
    public static final String transInfo_0941    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0941");
    public static final String transInfo_0942    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0942");
    public static final String transInfo_0943    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0943");
    public static final String transInfo_0944    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0944");
    
    public static final String transInfo_0945    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0945");
    public static final String transInfo_0946    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0946");
    public static final String transInfo_0947    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0947");
    public static final String transInfo_0948    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0948");
    public static final String transInfo_0949    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0949");
    public static final String transInfo_0950    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0950");
    public static final String transInfo_0951    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0951");
    public static final String transInfo_0952    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0952");
    public static final String transInfo_0953    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0953");
    public static final String transInfo_0954    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0954");
    
    public static final String transInfo_0955    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0955");
    public static final String transInfo_0956    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0956");
    public static final String transInfo_0957    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0957");
    public static final String transInfo_0958    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0958");
    public static final String transInfo_0959    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0959");
    public static final String transInfo_0960    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0960");
    public static final String transInfo_0961    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0961");
    public static final String transInfo_0962    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0962");
    public static final String transInfo_0963    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0963");
    public static final String transInfo_0964    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0964");
    
    public static final String transInfo_0965    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0965");
    public static final String transInfo_0966    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0966");
    public static final String transInfo_0967    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0967");
    public static final String transInfo_0968    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0968");
    public static final String transInfo_0969    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0969");
    public static final String transInfo_0970    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0970");
    public static final String transInfo_0971    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0971");
    public static final String transInfo_0972    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0972");
    public static final String transInfo_0973    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0973");
    public static final String transInfo_0974    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0974");
    
    public static final String transInfo_0975    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0975");
    public static final String transInfo_0976    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0976");
    public static final String transInfo_0977    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0977");
    public static final String transInfo_0978    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0978");
    public static final String transInfo_0979    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0979");
    public static final String transInfo_0980    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0980");
    public static final String transInfo_0981    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0981");
    public static final String transInfo_0982    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0982");
    public static final String transInfo_0983    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0983");
    public static final String transInfo_0984    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0984");
    
    public static final String transInfo_0985    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0985");
    public static final String transInfo_0986    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0986");
    public static final String transInfo_0987    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0987");
    public static final String transInfo_0988    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0988");
    public static final String transInfo_0989    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0989");
    public static final String transInfo_0990    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0990");
    public static final String transInfo_0991    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0991");
    public static final String transInfo_0992    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0992");
    public static final String transInfo_0993    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0993");
    public static final String transInfo_0994    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0994");
    
    public static final String transInfo_0995    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0995");
    public static final String transInfo_0996    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0996");
    public static final String transInfo_0997    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0997");
    public static final String transInfo_0998    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0998");
    public static final String transInfo_0999    =  MessageManagerImpl.getTransResource().getMessage("transInfo_0999");
    /**
     * This is the last entry, so its lookup runs last during initialization. A new entry added
     * below continues the same order and should use the next number both in its field name and in
     * its key.
     */
    public static final String transInfo_1000    =  MessageManagerImpl.getTransResource().getMessage("transInfo_1000");
}

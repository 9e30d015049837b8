/*
 * Option holding a Yacc statement, its variable list, the linked QuoteOptions and a result type of
 * 1 or 2; getOptionValue just returns the inherited optionValue.
 */
package com.talletia.resmaster.system.nameservice.business;

import java.util.List;

public class YaccOption extends Option {

	//Yacc语句
    private String code;

	//语句的语法分析，由Yacc语句与字串属性组成

	private List varientlist;

	//变量关联用的QuoteOption,1个Yacc有几个变量,就有几个QuoteOption
	private List lnkQuoteOption;

	//YACC语法分析结果类型,1：只对单变量进行分析；2：对整个表态部分进行分析
	private int useType;

    //变量关联用的QuoteOption,只用于单变量，在多变量Option中不使用该项
    private QuoteOption lnkQuoteOption1;




    public String getOptionValue(){

      return  this.optionValue;
    }

}

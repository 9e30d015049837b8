/*
 * Serializable holder of an equipment's ID, number, port type, property array and untyped port
 * list, all exposed as public fields.
 */
package com.talletia.resmaster.rme.queryEqpForPort.model;

import com.talletia.resmaster.system.model.PropertyModel;

import java.io.Serializable;
import java.util.List;

public class EQPModel implements Serializable
{
	public String eqpid;
	public String eqpno;
	public String porttype;
	public PropertyModel[] props;  // 设备属性
	public List ports;  // 端口信息

}

/*
 * Wraps a Naming built from an ActionModel and exposes its naming work. The constructor is
 * private, so instances come only from CreateNamingServer. Each processNaming call runs a full
 * name build on the Naming, with or without a NameBuffer, and then returns that Naming's
 * properties.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;

/**<p>类型 java类.</p>
 *  <p>功能 提供命名服务接口.</p>
 *  <p>用法 ActionModel 资源模型，得到资源的完整名即可</p>
 */
  
public class NamingServer {
	private Naming namingObject;
	private NamingObject lnkNamingObject;

	private NamingServer(ActionModel resource) throws DBFinderException {
		namingObject = new Naming(resource);
	}

	public PropertyModel[] processNaming(NameBuffer namebuffer) {
		namingObject.getResAllNameWithBuffer(namebuffer);
		return namingObject.getProperties();
	}

	public PropertyModel[] processNaming() {
		namingObject.getResAllName();
		
		return namingObject.getProperties();
	}

	public static NamingServer CreateNamingServer(ActionModel resource) throws DBFinderException {

		return new NamingServer(resource);

	}

	public static void main(String[] args) {

	}
}

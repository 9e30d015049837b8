/*
 * Makes one call to the local web service: gets a stub from Service1Locator, sets a one-minute
 * timeout and returns processLocalInterface's reply. A ServiceException from getting the stub is
 * rethrown as a plain Exception after its linked cause is printed.
 */
package com.talletia.resmaster.connector.webservice;

import com.talletia.resmaster.util.tracer.Debug;

public class Service1TestCase {

	public Service1TestCase() {

	}

	public String ProcessLocalInterface(String XMLInter) throws Exception {
		String str = null;
		Service1SoapStub binding;
		try {
			// The cast to the concrete stub is needed because setTimeout is not declared on
			// Service1Soap.
			binding = (Service1SoapStub) new Service1Locator().getService1Soap();
		} catch (javax.xml.rpc.ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new Exception("JAX-RPC ServiceException caught: " + jre);
		}

		if (binding != null) {
			Debug.println("get binding!");
		} else {
			Debug.println("binding is null!");
		}

		// Time out after a minute
		binding.setTimeout(60000);
		Debug.println("binding set time !");
		str = null;
		Debug.println("start exec interface!");
		str = binding.processLocalInterface(XMLInter);
		Debug.println("end exec interface and ret is :" + str);

		return str;
	}

}

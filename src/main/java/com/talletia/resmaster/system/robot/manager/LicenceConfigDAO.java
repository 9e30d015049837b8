/*
 * Decides whether the local machine is licensed. The licence file is read as text, Base64-decoded,
 * unshifted with a fixed key and split on '#' into IP address strings. hasLicece then reports
 * whether the local host address is among them. Any failure along the way reaches callers as
 * LicenceException.
 */
package com.talletia.resmaster.system.robot.manager;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.LicenceException;
import com.talletia.resmaster.util.data.Base64;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class LicenceConfigDAO {

	/**
	 * Construction function.
	 */
	public LicenceConfigDAO() {

	}

	/**
	 * The check is an exact string match against the single address
	 * InetAddress.getLocalHost().getHostAddress() reports, so differently formatted entries never
	 * match.
	 */
	public boolean hasLicece(String licencefile) throws LicenceException {
		boolean flag = false;

		try {
			Collection licenceList = this.readLicenceConfig(licencefile);
			String host = this.getHostIp();
			if (licenceList.contains(host)) {
				flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new LicenceException(e.getMessage());
		}
		return flag;
	}

	/**
	 * Method name: readLicenceConfig();  <br>
	 * Description: Reads the licence configuration;
	 * read the file stream>decode the base64>decrypt >tokenize.
	 * @param licencefile path of the licence file
	 * @return Collection List of IP addresses
	 * @exception Exception if the licence file is not found
	 */
	private Collection readLicenceConfig(String licencefile) throws
		Exception {
		//reading the licence file stream
		StringBuffer buf = new StringBuffer();
		int bufLength = 1024;
		char[] temp = new char[bufLength];
		Collection licenceList = null;
		try {
			// Only FileNotFoundException is rewrapped here; other read errors propagate to
			// hasLicece, which wraps them.
			FileReader fr = new FileReader(licencefile);
			int i = fr.read(temp);
			while (i != -1) {
				buf.append(temp, 0, i);
				i = fr.read(temp);
			}
			fr.close();

			// Decode the licence file strings
			byte[] stream = Base64.decode(buf.toString().toCharArray());

			// Decrypt the licence strings
			String edStreams = this.decrypt(new String(stream));

			// Split the decrypted licence string on '#'
			licenceList = new ArrayList();
			// StringTokenizer skips empty tokens, so repeated or trailing separators add no blank
			// entries.
			StringTokenizer token = new StringTokenizer(edStreams, "#");
			while (token.hasMoreTokens()) {

				licenceList.add(token.nextToken());

			}
		}
		catch (FileNotFoundException e) {
			Debug.println(e.getMessage());
			throw new Exception("Licence file:" + licencefile + "not find!");
		}

		return licenceList;

	}

	/**
	 * Method name: getHostIp;
	 * Returns the IP address of the local host.
	 * @return String local host IP address
	 *
	 */
	private String getHostIp() throws Exception {
		//get the ip of the local host

		String hostIp = null;
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			hostIp = localhost.getHostAddress();

		}
		catch (UnknownHostException e) {

			Debug.println(e.getMessage());
			throw new Exception(MessageManagerImpl.getSystemResource().
								getMessage("system_message043"));
		}
		return hostIp;

	}

	private static String decrypt(String orig) {
		String newMessage = "";

		String key = "RESMASTER";
		for (int i = 0; i < orig.length(); i++) {
			// Each character is shifted back by the key character at position i modulo 9, the
			// key's length, and wrapped into the 95 printable codes starting at 32. For example,
			// code 40 with key code 80 gives 40 - 80 + 95 = 55, which is below 95 and so kept, and
			// is output as code 87.
			int value = orig.charAt(i) - key.charAt(i % 9) + 95;
			if (value >= 95) {
				value -= 95;

			}
			newMessage += String.valueOf( (char) (value + 32));

		}
		return newMessage;
	}

	private static String encrypt(String orig) {
		String newMessage = "";

		String key = "RESMASTER";
		for (int i = 0; i < orig.length(); i++) {
			// This is the inverse of decrypt for printable input: code 87 with key code 80 gives
			// 87 + 80 - 64 = 103, which wraps to 8 and is output as code 40.
			int value = orig.charAt(i) + key.charAt(i % 9) - 64;
			if (value >= 95) {
				value -= 95;

			}
			newMessage += String.valueOf( (char) (value + 32));

		}
		return newMessage;

	}

	public static void main(String args[]) {
		new LicenceConfigDAO();

	}

}//end class LicenceConfigDAO

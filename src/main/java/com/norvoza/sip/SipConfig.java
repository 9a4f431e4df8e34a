/*
 * Plain holder for SIP account settings: realm defaults to "*", registration is on, and the proxy
 * list starts empty.
 */
package com.norvoza.sip;

public class SipConfig {
	public String user;
	public String pwd;
	public String domain;
	public String realm = "*";
	public int port;
	public boolean is_reg = true;
	public String[] proxy = new String[0];
}

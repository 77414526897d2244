// Part of the server replacement (see Server): endpoints of one area of the app.
package com.solnoro.server;

public class ContactsApi {
	static void register(Server s) {
	}
}

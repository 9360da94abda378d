/*
 * Models the client section of an app config as a tree of objects created eagerly. Client holds an
 * Orientation whose value is a free string and a Permission with a live feature list, so callers
 * edit both in place.
 */
package com.prirovio.editor.core.models;

import com.prirovio.editor.core.models.client.Permission;

/**
 * App config model of the client pages: the client's orientation and permissions.
 */
public class AppConfig {

	private Client client = new Client();

	public Client getClient() {
		return client;
	}

	public static class Client {

		private Orientation orientation = new Orientation();

		private Permission permission = new Permission();

		public Orientation getOrientation() {
			return orientation;
		}

		public Permission getPermission() {
			return permission;
		}
	}

	public static class Orientation {

		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}

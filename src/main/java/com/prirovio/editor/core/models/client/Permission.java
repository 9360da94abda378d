package com.prirovio.editor.core.models.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The features an app asks permission for.
 */
public class Permission {

	private List<Feature> feature = new ArrayList<Feature>();

	public List<Feature> getFeature() {
		return feature;
	}

	/**
	 * One feature, equal to another of the same name.
	 */
	public static class Feature {

		private final String name;

		public Feature(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Feature && Objects.equals(name, ((Feature) obj).name);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(name);
		}
	}
}

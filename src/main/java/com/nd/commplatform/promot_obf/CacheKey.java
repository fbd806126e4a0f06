/*
 * Key built from a name and a version number; two keys are equal only when both match.
 */
package com.nd.commplatform.promot_obf;

final class CacheKey {
	String name;

	int version;

	public CacheKey(String n, int v) {
		name = n;
		version = v;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof CacheKey) {
			CacheKey other = (CacheKey) object;
			if (version == other.version && name.equals(other.name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Hashes the string name_version, so ("game", 3) gives "game_3"; equal keys always hash alike.
	 */
	@Override
	public int hashCode() {
		StringBuilder sb = new StringBuilder(name);
		sb.append('_');
		sb.append(version);

		String str = sb.toString();

		return str.hashCode();
	}
}

/*
 * Parses a text setting into a mode after trimming and lowercasing it. Null or any unrecognised
 * word becomes NORMAL.
 */
package com.brivilio;

public enum DropMode {
	NORMAL,
	OP,
	GODLY;

	public static DropMode parse(String value) {
		if (value == null) {
			return NORMAL;
		}
		return switch (value.trim().toLowerCase()) {
			case "op", "overpowered" -> OP;
			case "godly", "god" -> GODLY;
			default -> NORMAL;
		};
	}
}

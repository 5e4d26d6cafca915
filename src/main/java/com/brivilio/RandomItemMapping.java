/*
 * Forwards item selection for a source id to ModItemSystem.choose unchanged.
 */
package com.brivilio;

public final class RandomItemMapping {
	private RandomItemMapping() {
	}

	public static net.minecraft.class_1792 choose(net.minecraft.class_3218 level, String sourceId) {
		return ModItemSystem.choose(level, sourceId);
	}
}

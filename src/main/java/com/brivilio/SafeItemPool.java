/*
 * Returns a fixed list of vanilla item ids for each DropMode, tiered from common materials in
 * NORMAL to diamond and netherite goods in GODLY. The lists overlap; for example, bread appears in
 * both NORMAL and OP, and gold_block in both OP and GODLY.
 */
package com.brivilio;

import java.util.List;

public final class SafeItemPool {
	private SafeItemPool() {
	}

	public static List<String> defaults(DropMode mode) {
		// The switch expression covers all three constants, so it needs no default branch, and a
		// null mode throws.
		return switch (mode) {
			case NORMAL -> List.of(
				"minecraft:cobblestone",
				"minecraft:stone",
				"minecraft:dirt",
				"minecraft:sand",
				"minecraft:gravel",
				"minecraft:oak_log",
				"minecraft:oak_planks",
				"minecraft:coal",
				"minecraft:iron_ingot",
				"minecraft:copper_ingot",
				"minecraft:wheat",
				"minecraft:apple",
				"minecraft:bread"
			);
			case OP -> List.of(
				"minecraft:gold_ingot",
				"minecraft:redstone",
				"minecraft:lapis_lazuli",
				"minecraft:quartz",
				"minecraft:amethyst_shard",
				"minecraft:iron_block",
				"minecraft:gold_block",
				"minecraft:glass",
				"minecraft:bread",
				"minecraft:apple"
			);
			case GODLY -> List.of(
				"minecraft:diamond",
				"minecraft:emerald",
				"minecraft:diamond_block",
				"minecraft:emerald_block",
				"minecraft:ancient_debris",
				"minecraft:netherite_scrap",
				"minecraft:gold_block",
				"minecraft:iron_block"
			);
		};
	}
}

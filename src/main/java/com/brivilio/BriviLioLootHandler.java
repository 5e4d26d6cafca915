/*
 * Listens to Fabric's loot MODIFY_DROPS event and, when enabled, replaces a roll's whole drop list
 * with one item chosen for its source. resolveSourceId names the source from the loot context as a
 * "block:" or "mob:" id, and RandomItemMapping turns that id into an item.
 */
package com.brivilio;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;

public final class BriviLioLootHandler {
	private BriviLioLootHandler() {
	}

	public static void register() {
		LootTableEvents.MODIFY_DROPS.register(BriviLioLootHandler::modifyDrops);
	}

	private static void modifyDrops(net.minecraft.class_6880<net.minecraft.class_52> lootTable, net.minecraft.class_47 context, java.util.List<net.minecraft.class_1799> drops) {
		BriviLioConfig config = BriviLio.CONFIG;
		if (config == null || !config.enabled || drops == null) {
			return;
		}

		String sourceId = resolveSourceId(context);
		if (sourceId == null) {
			return;
		}
		if ((sourceId.startsWith("block:") && !config.blockDrops) || (sourceId.startsWith("mob:") && !config.mobDrops)) {
			return;
		}

		net.minecraft.class_1799 replacement = createMappedDrop(context, sourceId);
		if (replacement.method_7960()) {
			return;
		}

		// The list is cleared before adding, so it ends holding only the replacement. When the
		// mapping found nothing, the method has already returned with the original drops
		// untouched.
		drops.clear();
		drops.add(replacement);
	}

	private static String resolveSourceId(net.minecraft.class_47 context) {
		// The field_1224 parameter is checked first, so a context that carries both it and an
		// entity counts as a "block:" source.
		net.minecraft.class_2680 state = context.method_65013(net.minecraft.class_181.field_1224);
		if (state != null) {
			return "block:" + net.minecraft.class_7923.field_41175.method_10221(state.method_26204());
		}
		net.minecraft.class_1297 entity = context.method_65013(net.minecraft.class_181.field_1226);
		// Entities that are not class_1309, or that are class_1657, yield null, which leaves their
		// drops unchanged.
		if (entity instanceof net.minecraft.class_1309 living && !(living instanceof net.minecraft.class_1657)) {
			return "mob:" + net.minecraft.class_7923.field_41177.method_10221(living.method_5864());
		}
		return null;
	}

	private static net.minecraft.class_1799 createMappedDrop(net.minecraft.class_47 context, String sourceId) {
		net.minecraft.class_1792 item = RandomItemMapping.choose(context.method_299(), sourceId);
		return item == null ? net.minecraft.class_1799.field_8037 : new net.minecraft.class_1799(item);
	}
}

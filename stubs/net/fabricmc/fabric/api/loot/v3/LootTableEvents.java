// Stand-in for Fabric API's loot table events.
package net.fabricmc.fabric.api.loot.v3;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;

public final class LootTableEvents {
	/**
	 * Fabric API builds this via EventFactory.
	 */
	public static final Event<ModifyDrops> MODIFY_DROPS = new Event<>();

	public interface ModifyDrops {
		void modifyLootTableDrops(net.minecraft.class_6880<net.minecraft.class_52> lootTable, net.minecraft.class_47 context, List<net.minecraft.class_1799> drops);
	}
}

/*
 * Loads the config once at mod start, registers the loot drop listener, and rebuilds the item
 * catalog each time a server finishes starting.
 */
package com.brivilio;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;

public final class BriviLio implements ModInitializer {
	public static final String MOD_ID = "brivilio";
	public static final Logger LOGGER = LogUtils.getLogger();

	public static BriviLioConfig CONFIG;

	@Override
	public void onInitialize() {
		// CONFIG is assigned before the loot listener is registered, because modifyDrops skips
		// every drop while CONFIG is null.
		CONFIG = BriviLioConfig.load();
		ServerLifecycleEvents.SERVER_STARTED.register(server -> ModItemSystem.initialize());
		BriviLioLootHandler.register();
		LOGGER.info("BriviLio 1.0.0 initialized with fixed random block/mob mappings.");
	}
}

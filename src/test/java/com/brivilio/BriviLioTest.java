/*
 * Tests the mod end to end through ExampleHost. Each test loads the mod with othermod listed as
 * loaded, registers items and drop sources, and fires server start. It then passes drop lists
 * through the MODIFY_DROPS listeners and compares the item ids that result. The config folder, mod
 * list, listener lists, the three registries and BriviLio.CONFIG are all static, so they are reset
 * before every test.
 */
package com.brivilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import example.ExampleHost;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BriviLioTest {
	/**
	 * Catalog items from two namespaces, minecraft and othermod, which start lists as loaded.
	 */
	private static final List<String> ITEMS = List.of("minecraft:stone", "minecraft:diamond", "othermod:ruby");

	@TempDir
	Path dir;

	/** The mod and the stand-in host keep static state: each test starts from an empty host. */
	@BeforeEach
	void resetHost() {
		// Points the config folder into this test's temporary folder, so brivilio.properties is
		// written there and not into the working directory.
		FabricLoader.getInstance().configDir = this.dir.resolve("config");
		FabricLoader.getInstance().getAllMods().clear();
		ServerLifecycleEvents.SERVER_STARTED.listeners.clear();
		LootTableEvents.MODIFY_DROPS.listeners.clear();
		// Block, entity-type and item registries, in the order ExampleHost.register fills them.
		net.minecraft.class_7923.field_41175.method_29722().clear();
		net.minecraft.class_7923.field_41177.method_29722().clear();
		net.minecraft.class_7923.field_41178.method_29722().clear();
		BriviLio.CONFIG = null;
	}

	/** Starts the mod as the host does, with othermod loaded, the tokens registered and the server started. */
	private static void start(List<String> tokens) throws Exception {
		ExampleHost.load(List.of("othermod"));
		tokens.forEach(ExampleHost::register);
		// Items must be registered before this call; the catalog test clears them and restarts the
		// server, expecting no drops.
		ExampleHost.startServer();
	}

	private static void startWithItems(String... sources) throws Exception {
		start(ITEMS.stream().map(id -> "item:" + id).toList());
		// Sources are registered after server start; drops are still expected for them.
		List.of(sources).forEach(ExampleHost::register);
	}

	/** The drops of a source after MODIFY_DROPS, starting from one stack of its own item when there is one. */
	private static List<String> drop(long seed, String source) {
		// For example, block:minecraft:stone starts with one stone stack because minecraft:stone
		// is a registered item, while block:minecraft:dirt starts empty.
		List<net.minecraft.class_1799> drops = ExampleHost.startingDrops(source);
		// The listeners edit the list in place.
		ExampleHost.drop(seed, source, drops);
		return ExampleHost.ids(drops);
	}

	private Properties configFile() throws Exception {
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(this.dir.resolve("config/brivilio.properties"))) {
			properties.load(reader);
		}
		return properties;
	}

	@Test
	void startReplacesBlockDropsWithOneFixedCatalogItem() throws Exception {
		startWithItems("block:minecraft:stone", "block:minecraft:dirt");
		for (String source : List.of("block:minecraft:stone", "block:minecraft:dirt")) {
			// Both kinds of start, one stack for stone and none for dirt, must end as exactly one
			// catalog item.
			List<String> drops = drop(42, source);
			assertEquals(1, drops.size(), source);
			assertTrue(ITEMS.contains(drops.get(0)));
			// The same seed and source must give the same item again.
			assertEquals(drops, drop(42, source));
		}
		// The file is expected to hold exactly these three keys, all written as true.
		assertEquals(Map.of("enabled", "true", "block_drops", "true", "mob_drops", "true"), Map.copyOf(configFile()));
	}

	@Test
	void livingMobDropsAreReplacedButPlayersAndOtherEntitiesKeepTheirs() throws Exception {
		startWithItems("mob:minecraft:zombie", "player:minecraft:player", "entity:minecraft:arrow");
		// The player entity extends the living class, yet its drops must stay empty.
		assertEquals(1, drop(1, "mob:minecraft:zombie").size());
		assertEquals(List.of(), drop(1, "player:minecraft:player"));
		assertEquals(List.of(), drop(1, "entity:minecraft:arrow"));
	}

	@Test
	void configSwitchesDropsPerKindOfSource() throws Exception {
		startWithItems("block:minecraft:dirt", "mob:minecraft:zombie");
		Path file = this.dir.resolve("config/brivilio.properties");
		// Each row holds the file's only line, the expected dirt count and the expected zombie
		// count. Keys left out fall back to true, so block_drops=false gives 0 and 1.
		for (String[] row : new String[][] {{"enabled=false", "0", "0"}, {"block_drops=false", "0", "1"}, {"mob_drops=false", "1", "0"}}) {
			Files.writeString(file, row[0]);
			// Reloads the config directly, without restarting the server.
			BriviLio.CONFIG = BriviLioConfig.load();
			assertEquals(Integer.parseInt(row[1]), drop(3, "block:minecraft:dirt").size(), row[0]);
			assertEquals(Integer.parseInt(row[2]), drop(3, "mob:minecraft:zombie").size(), row[0]);
		}
		// After the last row, the file must be rewritten with all three keys.
		assertEquals(Map.of("enabled", "true", "block_drops", "true", "mob_drops", "false"), Map.copyOf(configFile()));
	}

	@Test
	void catalogTakesOnlyNamedItemsOfLoadedNamespaces() throws Exception {
		// Only ruby qualifies: ghostmod is not loaded and the last path is a blank.
		start(List.of("item:othermod:ruby", "item:ghostmod:orb", "item:minecraft: "));
		for (int i = 0; i < 20; i++) {
			ExampleHost.register("block:minecraft:block_" + i);
			assertEquals(List.of("othermod:ruby"), drop(i, "block:minecraft:block_" + i));
		}

		net.minecraft.class_7923.field_41178.method_29722().clear();
		ExampleHost.startServer();
		assertEquals(List.of(), drop(1, "block:minecraft:block_1"));
		// With no items in the catalog, the choice is null.
		assertNull(RandomItemMapping.choose(new net.minecraft.class_3218(1), "block:minecraft:block_1"));
	}

	@Test
	void onlyTheSeedModuloOneMillionPlacesTheBucket() {
		ModItemSystem.NamespaceBucket first = new ModItemSystem.NamespaceBucket("a", List.of(), 2);
		ModItemSystem.NamespaceBucket second = new ModItemSystem.NamespaceBucket("b", List.of(), 2);
		List<ModItemSystem.NamespaceBucket> buckets = List.of(first, second);
		// 1_200_000 % 1_000_000 = 200_000, so it picks the same bucket as 200_000; 2_500_000
		// matches 500_000 in the same way.
		assertEquals(first, ModItemSystem.chooseBucket(buckets, 200_000));
		assertEquals(first, ModItemSystem.chooseBucket(buckets, 1_200_000));
		assertEquals(second, ModItemSystem.chooseBucket(buckets, 500_000));
		assertEquals(second, ModItemSystem.chooseBucket(buckets, 2_500_000));
		assertNull(ModItemSystem.chooseBucket(List.of(), 5));
	}

	@Test
	void configThatCannotBeWrittenGivesTheDefaults() throws Exception {
		// A plain file sits where the config folder should be, so the folder cannot be made.
		Path blocked = this.dir.resolve("file");
		Files.writeString(blocked, "");
		FabricLoader.getInstance().configDir = blocked;
		BriviLioConfig config = BriviLioConfig.load();
		assertTrue(config.enabled && config.blockDrops && config.mobDrops);
	}
}

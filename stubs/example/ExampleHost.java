// Example host: plays the part of Fabric Loader and a Minecraft server on the stand-ins, to start the mod and drive its drops.
package example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
	/** Usage: {@code <seed> <token>...}, a token being mod:, item:, block:, mob:, player: or entity: and an id. */
	public static void main(String[] args) throws Exception {
		List<String> modIds = new ArrayList<>();
		for (String token : args) {
			if (token.startsWith("mod:")) {
				modIds.add(token.substring(4));
			}
		}
		load(modIds);
		for (String token : args) {
			register(token);
		}
		startServer();
		for (String source : args) {
			if (source.matches("(block|mob|player|entity):.*")) {
				List<class_1799> drops = startingDrops(source);
				List<String> before = ids(drops);
				drop(Long.parseLong(args[0]), source, drops);
				System.out.println(source + ": " + before + " -> " + ids(drops));
			}
		}
	}

	/** Lists the mod of fabric.mod.json, minecraft and the given mods as loaded, then starts the mod's main entrypoint. */
	public static void load(List<String> modIds) throws Exception {
		String json;
		try (InputStream in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> loaded = new ArrayList<>(List.of(find(json, "\"id\"\\s*:\\s*\"([^\"]+)\""), "minecraft"));
		loaded.addAll(modIds);
		loaded.forEach(id -> FabricLoader.getInstance().getAllMods().add(() -> () -> id));
		String main = find(json, "\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");
		((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
	}

	/** Registers the item, block or entity type that a token names; other tokens are passed over. */
	public static void register(String token) {
		String[] kind = token.split(":", 2);
		if (kind.length < 2 || !kind[1].contains(":")) {
			return;
		}
		String[] id = kind[1].split(":", 2);
		switch (kind[0]) {
			case "item" -> class_7923.field_41178.register(id[0], id[1], new class_1792());
			case "block" -> class_7923.field_41175.register(id[0], id[1], new class_2248());
			case "mob", "player", "entity" -> class_7923.field_41177.register(id[0], id[1], new class_1299());
			default -> {
			}
		}
	}

	public static void startServer() {
		MinecraftServer server = new MinecraftServer();
		ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.onServerStarted(server));
	}

	/** One stack of the item registered under the source's own id, or nothing. */
	public static List<class_1799> startingDrops(String source) {
		class_1792 item = lookup(class_7923.field_41178, source.split(":", 2)[1]);
		return item == null ? new ArrayList<>() : new ArrayList<>(List.of(new class_1799(item)));
	}

	/** Builds the loot context of a registered source in a world of the given seed and fires MODIFY_DROPS on the drops. */
	public static void drop(long seed, String source, List<class_1799> drops) {
		String[] kind = source.split(":", 2);
		Map<class_181<?>, Object> parameters = new HashMap<>();
		class_1299 type = lookup(class_7923.field_41177, kind[1]);
		switch (kind[0]) {
			case "block" -> parameters.put(class_181.field_1224, new class_2680(lookup(class_7923.field_41175, kind[1])));
			case "mob" -> parameters.put(class_181.field_1226, new class_1309(type));
			case "player" -> parameters.put(class_181.field_1226, new class_1657(type));
			default -> parameters.put(class_181.field_1226, new class_1297(type));
		}
		class_47 context = new class_47(new class_3218(seed), parameters);
		class_6880<class_52> lootTable = new class_6880<>() {
		};
		LootTableEvents.MODIFY_DROPS.listeners.forEach(listener -> listener.modifyLootTableDrops(lootTable, context, drops));
	}

	public static List<String> ids(List<class_1799> drops) {
		return drops.stream().map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).toString()).toList();
	}

	private static <T> T lookup(class_2378<T> registry, String id) {
		return registry.method_29722().stream().filter(entry -> entry.getKey().method_29177().toString().equals(id)).map(Map.Entry::getValue).findFirst().orElse(null);
	}

	private static String find(String json, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(json);
		matcher.find();
		return matcher.group(1);
	}
}

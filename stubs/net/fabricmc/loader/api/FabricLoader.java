// Stand-in for Fabric Loader: the config folder and the mods that the host lists.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public Path configDir = Path.of("config");
	public final List<ModContainer> mods = new ArrayList<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return this.configDir;
	}

	public List<ModContainer> getAllMods() {
		return this.mods;
	}
}

/*
 * Reads three on/off switches from a properties file in the Fabric config directory and writes
 * them straight back, so any missing keys are filled in with defaults. If an I/O step fails, the
 * error is logged and the returned config keeps whatever values it held at that point.
 */
package com.brivilio;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class BriviLioConfig {
	private static final String FILE_NAME = "brivilio.properties";

	public boolean enabled = true;
	public boolean blockDrops = true;
	public boolean mobDrops = true;

	private BriviLioConfig() {
	}

	public static BriviLioConfig load() {
		BriviLioConfig config = new BriviLioConfig();
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		try {
			Files.createDirectories(path.getParent());
			if (Files.notExists(path)) {
				// On the first run, a file holding only the defaults (all true) is written and
				// returned without reading.
				config.save(path);
				return config;
			}
			Properties properties = new Properties();
			try (Reader reader = Files.newBufferedReader(path)) {
				properties.load(reader);
			}
			config.enabled = getBoolean(properties, "enabled", true);
			config.blockDrops = getBoolean(properties, "block_drops", true);
			config.mobDrops = getBoolean(properties, "mob_drops", true);
			// Saving after reading rewrites the file: unknown keys are dropped and absent keys
			// reappear with their defaults.
			config.save(path);
		} catch (IOException exception) {
			BriviLio.LOGGER.error("Could not load config", exception);
		}
		return config;
	}

	private void save(Path path) throws IOException {
		Properties properties = new Properties();
		properties.setProperty("enabled", Boolean.toString(this.enabled));
		properties.setProperty("block_drops", Boolean.toString(this.blockDrops));
		properties.setProperty("mob_drops", Boolean.toString(this.mobDrops));
		try (Writer writer = Files.newBufferedWriter(path)) {
			properties.store(writer, "BriviLio - fixed random mapping");
		}
	}

	private static boolean getBoolean(Properties properties, String key, boolean fallback) {
		String value = properties.getProperty(key);
		// Any value other than a case-insensitive "true" gives false, so "yes" or "1" turns a
		// switch off. Only a missing key yields the fallback.
		return value == null ? fallback : Boolean.parseBoolean(value.trim());
	}
}

// Stand-in for Fabric Loader's mod metadata.
package net.fabricmc.loader.api.metadata;

public interface ModMetadata {
	String getId();
}

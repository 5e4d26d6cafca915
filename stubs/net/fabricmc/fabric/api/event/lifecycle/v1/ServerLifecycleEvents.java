// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerLifecycleEvents {
	public static final Event<ServerStarted> SERVER_STARTED = new Event<>();

	public interface ServerStarted {
		void onServerStarted(net.minecraft.server.MinecraftServer server);
	}
}

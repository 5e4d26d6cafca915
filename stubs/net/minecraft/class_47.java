// Stand-in for Minecraft's loot context: the world and the parameters that a drop carries.
package net.minecraft;

import java.util.Map;

public class class_47 {
	private final class_3218 world;
	private final Map<class_181<?>, Object> parameters;

	public class_47(class_3218 world, Map<class_181<?>, Object> parameters) {
		this.world = world;
		this.parameters = parameters;
	}

	public class_3218 method_299() {
		return this.world;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_65013(class_181<T> parameter) {
		return (T) this.parameters.get(parameter);
	}
}

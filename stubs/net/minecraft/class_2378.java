// Stand-in for Minecraft's registry: values kept by id in the order they are registered.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
	private final Map<class_5321<T>, T> entries = new LinkedHashMap<>();

	public <V extends T> V register(String namespace, String path, V value) {
		this.entries.put(new class_5321<>(new class_2960(namespace, path)), value);
		return value;
	}

	public Set<Map.Entry<class_5321<T>, T>> method_29722() {
		return this.entries.entrySet();
	}

	public class_2960 method_10221(T value) {
		return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(entry -> entry.getKey().method_29177()).findFirst().orElse(null);
	}
}

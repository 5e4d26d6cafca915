// Stand-in for Minecraft's loot context parameters, each a key for a typed value.
package net.minecraft;

public final class class_181<T> {
	public static final class_181<class_2680> field_1224 = new class_181<>();
	public static final class_181<class_1297> field_1226 = new class_181<>();
}

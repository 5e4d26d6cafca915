// Stand-in for Minecraft's identifier: a namespace and a path.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
	@Override
	public String toString() {
		return this.method_12836 + ":" + this.method_12832;
	}
}

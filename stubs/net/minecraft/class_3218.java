// Stand-in for Minecraft's server world: its seed.
package net.minecraft;

public record class_3218(long method_8412) {
}

/*
 * Builds a sorted catalog of registry items grouped by namespace and maps each source id to one of
 * those items, deterministically for a given level seed. A source first picks a namespace bucket,
 * weighted by the square root of its item count, and then an item inside that bucket. Both steps
 * use the same hash mix, so a result depends only on the seed, the source id and the catalog
 * contents. initialize rebuilds the catalog on server start, and choose builds it lazily if
 * initialize has not yet run.
 */
package com.brivilio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class ModItemSystem {
	private static final long SALT = 0xd1b54a32d192ed03L;
	/**
	 * Shared cached catalog, which stays null until initialize or the first choose builds it.
	 */
	private static Catalog catalog;

	private ModItemSystem() {
	}

	public static void initialize() {
		catalog = buildCatalog();
		BriviLio.LOGGER.info("BriviLio discovered {} loaded mods, {} usable Items across {} namespaces.", catalog.loadedModIds().size(), catalog.totalItems(), catalog.itemsByNamespace().size());
		catalog.itemsByNamespace().forEach((namespace, items) -> BriviLio.LOGGER.info("BriviLio item pool: {} -> {} items", namespace, items.size()));
	}

	public static net.minecraft.class_1792 choose(net.minecraft.class_3218 level, String sourceId) {
		catalog = ensureCatalog(catalog, ModItemSystem::buildCatalog);
		Catalog current = catalog;
		if (current.totalItems() == 0) {
			return null;
		}

		// Seeded by the world seed and source id, so each source always maps to the same item
		long mixed = mix(level.method_8412() ^ SALT, sourceId);
		NamespaceBucket bucket = chooseBucket(current.buckets(), mixed);
		if (bucket == null || bucket.items().isEmpty()) {
			return null;
		}
		// Mixing in the namespace again keeps the item index from tracking the bucket choice.
		// floorMod keeps the index non-negative even when the hash is negative.
		long itemSeed = mix(mixed, bucket.namespace());
		int index = Math.floorMod(itemSeed, bucket.items().size());
		return bucket.items().get(index);
	}

	static Catalog ensureCatalog(Catalog existing, Supplier<Catalog> builder) {
		return existing != null ? existing : builder.get();
	}

	static double namespaceWeight(int itemCount) {
		// Square-root weighting damps large mods: a namespace with 100 items weighs 10 against 2
		// for one with 4 items, giving it 5 times the chance instead of 25.
		return Math.sqrt(Math.max(1, itemCount));
	}

	static NamespaceBucket chooseBucket(List<NamespaceBucket> buckets, long seed) {
		if (buckets.isEmpty()) {
			return null;
		}
		double totalWeight = buckets.stream().mapToDouble(NamespaceBucket::weight).sum();
		// Reduces the seed to a fraction in [0, 1) with six-digit resolution and scales it by the
		// total weight. For example, a remainder of 750000 with weights 10 and 2 gives a target of
		// 9, which goes negative at the first bucket.
		double target = (Math.floorMod(seed, 1_000_000L) / 1_000_000D) * totalWeight;
		for (NamespaceBucket bucket : buckets) {
			target -= bucket.weight();
			if (target < 0D) {
				return bucket;
			}
		}
		// Fallback for floating-point rounding that leaves target non-negative after the last
		// subtraction.
		return buckets.get(buckets.size() - 1);
	}

	static Catalog buildCatalog() {
		Map<String, List<ItemWithId>> byNamespace = new LinkedHashMap<>();
		List<String> loadedModIds = net.fabricmc.loader.api.FabricLoader.getInstance().getAllMods()
			.stream()
			.map(net.fabricmc.loader.api.ModContainer::getMetadata)
			.map(metadata -> metadata.getId())
			.sorted()
			.toList();

		net.minecraft.class_7923.field_41178.method_29722().forEach(entry -> {
			net.minecraft.class_2960 id = entry.getKey().method_29177();
			net.minecraft.class_1792 item = entry.getValue();
			if (id.method_12832().isBlank()) {
				return;
			}
			// Keeps vanilla items plus namespaces that match a loaded mod id; items in any other
			// namespace are skipped.
			if (!id.method_12836().equals("minecraft") && !loadedModIds.contains(id.method_12836())) {
				return;
			}
			byNamespace.computeIfAbsent(id.method_12836(), ignored -> new ArrayList<>()).add(new ItemWithId(id.toString(), item));
		});

		Map<String, List<net.minecraft.class_1792>> itemsByNamespace = new LinkedHashMap<>();
		byNamespace.entrySet().stream()
			.sorted(Map.Entry.comparingByKey())
			.forEach(entry -> {
				// Sorting by the full id string fixes the order regardless of registry iteration
				// order, so the same index picks the same item across runs.
				List<net.minecraft.class_1792> items = entry.getValue().stream()
					.sorted(java.util.Comparator.comparing(ItemWithId::id))
					.map(ItemWithId::item)
					.toList();
				if (!items.isEmpty()) {
					itemsByNamespace.put(entry.getKey(), items);
				}
			});

		List<NamespaceBucket> buckets = itemsByNamespace.entrySet().stream()
			.map(entry -> new NamespaceBucket(entry.getKey(), entry.getValue(), namespaceWeight(entry.getValue().size())))
			.toList();
		int total = itemsByNamespace.values().stream().mapToInt(List::size).sum();
		return new Catalog(List.copyOf(loadedModIds), Map.copyOf(itemsByNamespace), buckets, total);
	}

	// SplitMix64-style finalizer over the seed and the string hash
	private static long mix(long seed, String source) {
		long z = seed + (source.hashCode() * 0x9E3779B97F4A7C15L);
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

	record ItemWithId(String id, net.minecraft.class_1792 item) {
	}

	record NamespaceBucket(String namespace, List<net.minecraft.class_1792> items, double weight) {
	}

	record Catalog(List<String> loadedModIds, Map<String, List<net.minecraft.class_1792>> itemsByNamespace, List<NamespaceBucket> buckets, int totalItems) {
	}
}

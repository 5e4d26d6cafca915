/*
 * Picks a uniformly random id from a string pool, together with a count drawn uniformly from
 * minCount to maxCount inclusive. It rejects an empty pool, a minCount below 1 and a maxCount
 * below minCount.
 */
package com.brivilio;

import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class RandomDropEngine {
	public record DropResult(String itemId, int count) {
		public DropResult {
			Objects.requireNonNull(itemId, "itemId");
			if (count < 1) {
				throw new IllegalArgumentException("count must be positive");
			}
		}
	}

	private RandomDropEngine() {
	}

	public static DropResult choose(List<String> pool, Random random, int minCount, int maxCount) {
		Objects.requireNonNull(pool, "pool");
		Objects.requireNonNull(random, "random");
		if (pool.isEmpty()) {
			throw new IllegalArgumentException("pool must not be empty");
		}
		if (minCount < 1 || maxCount < minCount) {
			throw new IllegalArgumentException("invalid count range");
		}
		String itemId = pool.get(random.nextInt(pool.size()));
		// The +1 makes maxCount reachable: min 2 and max 4 give nextInt(3), so counts run from 2
		// to 4.
		int count = minCount + random.nextInt((maxCount - minCount) + 1);
		return new DropResult(itemId, count);
	}
}

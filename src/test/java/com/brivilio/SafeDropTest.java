/*
 * Checks drop-mode parsing, the default item pool for a mode, and the random pick of an item and a
 * count. Mode names and aliases are matched regardless of case and surrounding spaces, with NORMAL
 * as the fallback. Every pick must come from the pool, the counts must cover the range at both
 * ends, and bad input must throw IllegalArgumentException.
 */
package com.brivilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class SafeDropTest {
	@Test
	void parsedModePoolGivesOneOfItsItemsAndEveryCountInRange() {
		List<String> pool = SafeItemPool.defaults(DropMode.parse("op"));
		// A fixed seed keeps the 100 draws repeatable. Getting 2, 3 and 4 shows both bounds are
		// inclusive.
		Random random = new Random(7);
		Set<Integer> counts = new TreeSet<>();
		for (int i = 0; i < 100; i++) {
			RandomDropEngine.DropResult result = RandomDropEngine.choose(pool, random, 2, 4);
			assertTrue(pool.contains(result.itemId()), result.itemId());
			counts.add(result.count());
		}
		assertEquals(Set.of(2, 3, 4), counts);
	}

	@Test
	void parseTakesAliasesCaseAndSpacesAndFallsBackToNormal() {
		assertEquals(DropMode.OP, DropMode.parse(" Overpowered "));
		assertEquals(DropMode.GODLY, DropMode.parse("GOD"));
		assertEquals(DropMode.GODLY, DropMode.parse("godly"));
		// null, blank and unknown names such as rare all give NORMAL.
		for (String value : new String[] {null, "", "  ", "normal", "rare"}) {
			assertEquals(DropMode.NORMAL, DropMode.parse(value));
		}
	}

	@Test
	void chooseRefusesAnEmptyPoolAndAnInvalidCountRange() {
		Random random = new Random();
		// Empty pool, a minimum count of zero, and a minimum above the maximum.
		assertThrows(IllegalArgumentException.class, () -> RandomDropEngine.choose(List.of(), random, 1, 1));
		assertThrows(IllegalArgumentException.class, () -> RandomDropEngine.choose(List.of("minecraft:stone"), random, 0, 1));
		assertThrows(IllegalArgumentException.class, () -> RandomDropEngine.choose(List.of("minecraft:stone"), random, 3, 2));
	}
}

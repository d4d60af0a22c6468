/*
 * Checks padding of lists at the tail or the head, and merging of sorted lists with and without an
 * order check.
 */
package it.ekr.utilities.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayUtilsTest {

	@Test
	void fillsNumberArraysAtTheTailOrAtTheHead() {
		assertEquals(List.of(1.0, 2.0, 0.0, 0.0), ArrayUtils.fillNumberArray(List.of(1.0, 2.0), 0.0, 4));
		assertEquals(List.of(0.0, 0.0, 1.0, 2.0), ArrayUtils.fillNumberArrayFromHead(List.of(1.0, 2.0), 0.0, 4));
		// A target size of 2, below the list's 3 items, leaves the list unchanged.
		assertEquals(List.of("a", "b", "c"), ArrayUtils.fillStringArray(List.of("a", "b", "c"), "-", 2));
	}

	@Test
	void mergesSortedVectorsAndRefusesUnsortedOnes() {
		assertEquals(List.of("a", "b", "c", "d", "e"), ArrayUtils.merge(List.of("a", "d"), List.of("b", "c", "e")));
		// b before a is unsorted, so the checked merge throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> ArrayUtils.mergeWithSortedCheck(List.of("b", "a"), List.of("c")));
	}

}

/*
 * Checks which bounds each Between variant includes and how the tolerance widens the interval.
 */
package it.ekr.utilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BetweenTest {

	@Test
	void includesTheBoundsOnlyWhenAsked() {
		// Arguments are lower, value, upper; the plain form excludes both bounds.
		assertTrue(Between.between(1, 2, 3));
		assertFalse(Between.between(1, 1, 3));
		assertTrue(Between.betweenOrEqual(1, 3, 3));
		assertTrue(Between.betweenConsiderLower(1, 1, 3));
		assertFalse(Between.betweenConsiderLower(1, 3, 3));
		assertTrue(Between.betweenConsiderUpper(1, 3, 3));
	}

	@Test
	void widensTheIntervalByTheTolerance() {
		// A tolerance of 1 widens 1..3 to 0..4, so 3.5 is inside, and 4 is inside only with the
		// OrEqual form.
		assertTrue(Between.betweenWithTollerance(1, 3.5, 3, 1));
		assertFalse(Between.betweenWithTollerance(1, 4, 3, 1));
		assertTrue(Between.betweenOrEqualWithTollerance(1, 4, 3, 1));
	}

}

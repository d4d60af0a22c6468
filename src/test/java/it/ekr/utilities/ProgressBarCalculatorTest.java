/*
 * Checks the progress and the total of a counter nested inside outer levels, and the progress
 * scaled to 100.
 */
package it.ekr.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProgressBarCalculatorTest {

	@Test
	void weighsTheCurrentLevelInsideTheOuterOnes() {
		assertEquals(3.0, ProgressBarCalculator.calculateProgress(1.0, 2.0, List.of(1.0), List.of(4.0)));
		assertEquals(8.0, ProgressBarCalculator.calculateTotal(1.0, 2.0, List.of(1.0), List.of(4.0)));
		// 3 out of 8, scaled to 100, gives 37.5.
		assertEquals(37.5, ProgressBarCalculator.calculateProgressNormalizing(1.0, 2.0, List.of(1.0), List.of(4.0), 100.0));
	}

	@Test
	void padsTheTotalsWhenThereAreMoreDoneLevels() {
		// Two done levels against one total: the totals list is padded, giving 11 out of 16.
		assertEquals(11.0, ProgressBarCalculator.calculateProgress(1.0, 2.0, List.of(1.0, 2.0), List.of(4.0)));
		assertEquals(16.0, ProgressBarCalculator.calculateTotal(1.0, 2.0, List.of(1.0, 2.0), List.of(4.0)));
	}

}

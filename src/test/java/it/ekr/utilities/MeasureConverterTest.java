/*
 * Checks unit conversions through inches and the rounding and truncation of CSS values.
 */
package it.ekr.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MeasureConverterTest {

	@Test
	void convertsBetweenUnitsThroughInches() {
		// 72 points is one inch: 25.4 mm, or 96 pixels at 96 per inch.
		assertEquals(25.4, MeasureConverter.postscriptTomm(72.0), 1e-9);
		assertEquals(72.0, MeasureConverter.mmTopostscript(25.4), 1e-9);
		assertEquals(96.0, MeasureConverter.postscriptTopixel(72.0, 96.0), 1e-9);
		assertEquals(2.0, MeasureConverter.postscriptToEm(32.0, 16.0));
	}

	@Test
	void roundsCssValuesToTwoDecimalsByTruncation() {
		// 10 points is 3.5277… mm; the CSS value truncates it to 3.52, while the last value kept
		// is rounded to 3.528.
		assertEquals(3.52, MeasureConverter.postscriptTommForCss(10.0));
		assertEquals(3.528, MeasureConverter.approxLastValueObtained());
		assertEquals(1.235, NumberApproxer.approx(1.23456));
		assertEquals(1.234, NumberApproxer.truncate(1.23456));
		assertEquals(1.24, NumberApproxer.upper(1.231, 2));
	}

	@Test
	void truncatesAndRoundsUpExactDecimalsWithoutLosingAStep() {
		assertEquals(2.3, NumberApproxer.truncate(2.3, 2));
		assertEquals(1.15, NumberApproxer.truncate(1.15, 2));
		// 0.625 truncates to 0.62, while exact decimals such as 1.15 and 2.3 must not lose a step.
		assertEquals(0.62, NumberApproxer.truncate(0.625, 2));
		assertEquals(1.1, NumberApproxer.upper(1.1, 2));
		assertEquals(0.07, NumberApproxer.upper(0.07, 2));
		assertEquals(1.12, NumberApproxer.upper(1.111, 2));
		// 54 points is exactly 19.05 mm, which must not come out as 19.04.
		assertEquals(19.05, MeasureConverter.postscriptTommForCss(54.0));
	}

}

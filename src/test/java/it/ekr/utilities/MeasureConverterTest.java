package it.ekr.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MeasureConverterTest {

	@Test
	void convertsBetweenUnitsThroughInches() {
		assertEquals(25.4, MeasureConverter.postscriptTomm(72.0), 1e-9);
		assertEquals(72.0, MeasureConverter.mmTopostscript(25.4), 1e-9);
		assertEquals(96.0, MeasureConverter.postscriptTopixel(72.0, 96.0), 1e-9);
		assertEquals(2.0, MeasureConverter.postscriptToEm(32.0, 16.0));
	}

	@Test
	void roundsCssValuesToTwoDecimalsByTruncation() {
		assertEquals(3.52, MeasureConverter.postscriptTommForCss(10.0));
		assertEquals(3.528, MeasureConverter.approxLastValueObtained());
		assertEquals(1.235, NumberApproxer.approx(1.23456));
		assertEquals(1.234, NumberApproxer.truncate(1.23456));
		assertEquals(1.24, NumberApproxer.upper(1.231, 2));
	}

}

package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base dei test: apre l'IDML di esempio (src/test/resources/sample.idml) prima di ogni test e lo chiude dopo.
 */
abstract class SampleIdmlTest {

	protected IDMLReader reader;

	@BeforeEach
	void openSample() throws IOException {
		// Each test gets a new reader, so setInputData in one test does not reach the others.
		reader = new IDMLReader(SampleIdmlTest.class.getResourceAsStream("/sample.idml"));
	}

	@AfterEach
	void closeSample() {
		// This deletes the temp folder the package was unpacked into.
		reader.finalizeIdml();
	}

	/**
	 * Keeps the input order, so assertions also check ordering.
	 */
	static List<String> selves(List<? extends IIdmlSelf> items) {
		return items.stream().map(IIdmlSelf::getSelf).collect(Collectors.toList());
	}

}

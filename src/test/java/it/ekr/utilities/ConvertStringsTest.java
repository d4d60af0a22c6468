/*
 * Checks parsing of properties text, compression round trips, and CSV quoting and splitting.
 */
package it.ekr.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import org.junit.jupiter.api.Test;

class ConvertStringsTest {

	@Test
	void readsPropertiesLinesWithAnyDefaultSplitter() {
		// =, : and a space all split a line, but only the first one counts, so b keeps 2:3; the
		// line senza has no splitter and is dropped.
		Map<String, String> properties = ConvertStrings.convertPropertiesStringToDictionary("a = 1\nb: 2:3\nc 4\nsenza");

		assertEquals(Map.of("a", "1", "b", "2:3", "c", "4"), properties);
	}

	@Test
	void compressesAndDecodesBackTheSameText() throws Exception {
		String text = "Testo ripetuto, testo ripetuto, testo ripetuto: àèìòù";

		assertEquals(text, ConvertStrings.decodeAndUncompress(ConvertStrings.compressAndEncode(text)));
	}

	@Test
	void refusesATruncatedCompressedText() throws Exception {
		byte[] compressed = Base64.getDecoder().decode(ConvertStrings.compressAndEncode("Testo ripetuto, testo ripetuto, testo ripetuto"));
		// The compressed bytes are cut in half and encoded again, giving valid Base64 of an
		// incomplete stream.
		String truncated = Base64.getEncoder().encodeToString(Arrays.copyOf(compressed, compressed.length / 2));

		// The preemptive timeout turns an endless decode into a failure, and the
		// DataFormatException it rethrows reaches assertThrows.
		assertThrows(DataFormatException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ConvertStrings.decodeAndUncompress(truncated)));
	}

	@Test
	void compressesAnEmptyText() {
		// Timeouts guard the empty input against a loop in both directions.
		String compressed = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ConvertStrings.compressAndEncode(""));

		assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ConvertStrings.decodeAndUncompress(compressed)));
	}

	@Test
	void quotesCsvValuesDoublingEveryQuotation() {
		String csv = ConvertStrings.convertForCSV("say \"hi\"");

		// Inner quotes are doubled and the value is wrapped in quotes; text with no quote or
		// separator stays as it is.
		assertEquals("\"say \"\"hi\"\"\"", csv);
		assertEquals("say \"hi\"", ConvertStrings.convertFromCSV(csv));
		assertEquals("a;b", ConvertStrings.convertFromCSV(ConvertStrings.convertForCSV("a;b")));
		assertEquals("plain", ConvertStrings.convertForCSV("plain"));
	}

	@Test
	void splitsCsvLinesOnTheLiteralSeparatorKeepingTheLastEmptyField() {
		assertEquals(List.of("a", "b", ""), ConvertStrings.convertLineFromCsv("a;b;"));
		// The separator is literal; as a regex, | would match between every pair of characters.
		assertEquals(List.of("a", "b", "c"), ConvertStrings.convertLineFromCsv("a|b|c", "|", "\""));
	}

	@Test
	void readsBackAQuotedEmptyCsvValue() {
		// A quoted empty value placed between a and b reads back as an empty middle field.
		assertEquals(List.of("a", "", "b"), ConvertStrings.convertLineFromCsv("a;" + ConvertStrings.convertForCSV("", ";", "\"", true) + ";b"));
	}

	@Test
	void keepsPropertiesWithAnEmptyValue() {
		assertEquals(Map.of("a", "", "b", "2"), ConvertStrings.convertPropertiesStringToDictionary("a=\nb=2"));
	}

}

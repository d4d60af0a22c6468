/*
 * Checks that JSONUtility round-trips JSON through a file in a temporary folder: it writes a JSON
 * string, reads it back as a map, and writes that map out again.
 */
package it.ekr.utilities.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JSONUtilityTest {

	@Test
	void writesAValueAndReadsItBackAsJson(@TempDir Path folder) throws Exception {
		File file = folder.resolve("valori.json").toFile();

		JSONUtility.writeFileFromJSON("{\"nome\":\"IDML\",\"pagine\":[1,2]}", file.getPath());

		// Numbers come back as doubles, so the expected list holds 1.0 and 2.0.
		assertEquals(Map.of("nome", "IDML", "pagine", List.of(1.0, 2.0)), JSONUtility.getJSONFromFile(file));
	}

	@Test
	void writesBackAReadObjectAsJson(@TempDir Path folder) throws Exception {
		File file = folder.resolve("valori.json").toFile();
		JSONUtility.writeFileFromJSON("{\"nome\":\"IDML\",\"pagine\":[1,2]}", file.getPath());

		JSONUtility.writeFileFromJSON(JSONUtility.getJSONFromFile(file), file.getPath());

		// Expects compact output with the fields in their original order and the integers now
		// written as doubles.
		assertEquals("{\"nome\":\"IDML\",\"pagine\":[1.0,2.0]}", Files.readString(file.toPath()));
	}

}

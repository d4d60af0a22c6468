/*
 * Checks two groups: one read from spread ud6 and one anchored in story u20. For the first, it
 * checks what the group contains, found recursively through the reader. For both, it checks how
 * fill and stroke are read from the group's own attributes.
 */
package com.pribevo.idmlreader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class IdmlGroupTest extends SampleIdmlTest {

	/**
	 * Takes the first group of spread ud6, cast to the concrete class for its recursive getters.
	 */
	private IdmlGroup spreadGroup() throws Exception {
		return (IdmlGroup) reader.getSpreadBySelf("ud6").getGroups().get(0);
	}

	@Test
	void findsTheStoriesOfItsFrames() throws Exception {
		IdmlGroup group = spreadGroup();

		// The group holds frame uf3, which shows story u30, and rectangle uf2.
		assertEquals(List.of("u30"), selves(group.getRecursivelyContainedStories(reader)));
		assertEquals(List.of("uf3"), selves(group.getRecursivelyContainedTextFrames(reader)));
		assertEquals(List.of("uf2"), selves(group.getRecursivelyContainedRectangles(reader)));
	}

	@Test
	void readsFillAndStrokeFromItsAttributes() throws Exception {
		IdmlGroup group = spreadGroup();
		IdmlGroup anchored = (IdmlGroup) reader.getStoryBySelf("u20").getParagraphStyleRanges().get(0).getCharacterStyleRanges().get(1).getGroups().get(0);

		assertEquals("Color/Rosso", group.getFillColor());
		assertEquals(50.0, group.getFillTint());
		assertEquals("Color/Blu", group.getStrokeColor());
		assertEquals(80.0, group.getStrokeTint());
		assertEquals(2.0, group.getStrokeWeight());
		assertEquals("CenterAlignment", group.getStrokeAlignment());
		assertEquals("StrokeStyle/$ID/Dashed", group.getStrokeType());
		assertEquals("$ID/Dashed", group.retriveStrokeType(reader).getName());
		// The anchored group sets no fill or stroke, so colour and stroke type come back null and
		// the weight comes back NaN.
		assertNull(anchored.getFillColor());
		assertTrue(anchored.getStrokeWeight().isNaN());
		assertNull(anchored.retriveStrokeType(reader));
	}

}

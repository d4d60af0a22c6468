/*
 * Exercises StringUtility's literal and regex substitution, HTML entity decoding and encoding,
 * length-limited shortening with a continuation mark, and order-insensitive list comparison, each
 * through fixed input and expected output pairs.
 */
package it.ekr.utilities.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StringUtilityTest {

	@Test
	void substitutesLiteralTextUpToTheLastMatch() {
		assertEquals("X,b,X", StringUtility.replaceWithSplit("a,b,a", "a", "X"));
		// With the flag false the dot is matched literally, not as a regex wildcard.
		assertEquals("a!b", StringUtility.massiveStringSubstitution("a.b", List.of(new StringSubstitution(".", "!", false))));
		assertEquals("1-2", StringUtility.massiveStringSubstitution("x-y", List.of(new StringSubstitution("x", "1", false), new StringSubstitution("y", "2", false))));
		// Passing true treats the pattern as a regular expression, so the dot must be escaped to
		// match only itself.
		assertEquals("a-b", StringUtility.massiveStringSubstitution("a.b", List.of(new StringSubstitution("\\.", "-", true))));
		assertEquals("<b>", StringUtility.substituteEntities("&lt;b&gt;"));
		assertEquals("Tom &amp;", StringUtility.resetEntities("Tom &"));
	}

	@Test
	void shortensOnlyStringsLongerThanTheLimit() {
		assertEquals("hello", StringUtility.shortnerStringWithContinuationIndication("hello", 5, "..."));
		// A limit of 6 with a three-character mark leaves room for 3 characters of text: "hel"
		// plus "...".
		assertEquals("hel...", StringUtility.shortnerStringWithContinuationIndication("hello world", 6, "..."));
		// Passing false keeps the end of the string instead, giving the mark followed by the last
		// 3 characters, "rld".
		assertEquals("...rld", StringUtility.shortnerStringWithContinuationIndication("hello world", 6, "...", false));
		// When the limit equals the mark's length, only the mark remains.
		assertEquals("...", StringUtility.shortnerStringWithContinuationIndication("hello world", 3, "..."));
	}

	@Test
	void comparesListsIgnoringOrderButNotRepetitions() {
		assertTrue(StringUtility.compareStringVectorsIgnoringOrder(List.of("a", "b", "b"), List.of("b", "a", "b")));
		// Both lists hold the same distinct values but with different counts, so they must not
		// compare equal.
		assertFalse(StringUtility.compareStringVectorsIgnoringOrder(List.of("a", "a", "b"), List.of("a", "b", "b")));
	}

	@Test
	void decodesEveryEntityOnlyOnce() {
		// Decoding "&amp;" yields "&" without a second pass, so "&amp;lt;" becomes "&lt;" rather
		// than "<".
		assertEquals("&lt;b&gt;", StringUtility.substituteEntities("&amp;lt;b&amp;gt;"));
		assertEquals("&lt;", StringUtility.substituteEntities(StringUtility.resetEntities("&lt;")));
	}

	@Test
	void keepsAStringThatFitsWithinALimitNoLongerThanTheMark() {
		// "ok" has 2 characters, within the limit of 3, so it is returned unchanged even though
		// the mark alone would fill the limit.
		assertEquals("ok", StringUtility.shortnerStringWithContinuationIndication("ok", 3, "..."));
	}

}

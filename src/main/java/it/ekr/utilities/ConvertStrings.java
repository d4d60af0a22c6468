/*
 * Static string helpers: boolean parsing, insertion, path-to-file-URL building, CSV quoting and
 * line splitting, key/value parsing, XML attribute reading, a deflate-plus-Base64 round trip and a
 * text-to-colour hash. For CSV, convertLineFromCsv splits a line on the separator, uses
 * verifyIsCorrectlyQuotedForCsv to rejoin pieces that were cut inside quotes, and unquotes each
 * field with convertFromCSV. The output of compressAndEncode is meant to be read back by
 * decodeAndUncompress.
 */
package it.ekr.utilities;

import it.ekr.utilities.data.StringSubstitution;
import it.ekr.utilities.data.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConvertStrings {

	/**
	 * Both mode constants are matched with equals in normalizeForCode; any other mode, null
	 * included, leaves the letter case as it is.
	 */
	static final public String ALL_TO_UPPERCASE = "allToUppercase";
	
	static final public String ALL_TO_LOWERCASE = "allToLowercase";
	
	
	/**
	 * Converts the string representation of a boolean ("true", "false" or "1") in true or false
	 */
	static public Boolean convertStringToBoolean(final String booleanString) {
		// Strings longer than one character are compared with "true" ignoring case, so "TRUE"
		// gives true. Shorter strings must be exactly "1", so "t" and "0" give false. Null also
		// gives false.
		if (booleanString != null && booleanString.length() > 1) {
			return Objects.equals(booleanString.toLowerCase(), "true");
		} else {
			return Objects.equals(booleanString, "1");
		}

	}

	/**
	 * puts a string in another at a specified position
	 */
	public static String putInString(final String originalString,
			final String stringToAdd, final int position) {
		if (position == 0) {
			return stringToAdd + originalString;
		}
		// A negative position appends. A position larger than the length makes substring throw.
		// Example: ("abcd", "X", 2) gives "abXd".
		if (position < 0) {
			// Puts the string at the end
			return originalString + stringToAdd;
		}
		final String header = originalString.substring(0, position);
		final String trailer = originalString.substring(position);
		return header + stringToAdd + trailer;
	}

	/**
	 * concatenates strings
	 */
	public static String putInString(final String originalString,
			final String stringToAdd) {
		return originalString + stringToAdd;
	}

	/**
	 *  substitute all backslashes in a string with slashes
	 */
	public static String normalizeBars(final String uri) {
		String toReturn = uri;

		return toReturn.replace('\\', '/');

	}

	/**
	 * Cleans a string so that it can be used in code
	 * 
	 * @param value
	 *            the string to be converted (mandatory)
	 * @param mode
	 *            ALL_TO_UPPERCASE, ALL_TO_LOWERCASE or null
	 * @return sanitized
	 */
	
	public static String normalizeForCode(final String value,
			final String mode) {
		String result = value;
		// Spaces become underscores before the strip, so "My Field!" becomes "My_Field" rather
		// than "MyField".
		result = result.replace(' ', '_');
		result = result
				.replaceAll("[^a-zA-Z0-9_]",
						""); // all remaining Chars different from alphanumerical
								// and _
		// optional targets
		if (ALL_TO_LOWERCASE.equals(mode)) {
			return result.toLowerCase();
		}
		if (ALL_TO_UPPERCASE.equals(mode)) {
			return result.toUpperCase();
		}
		return result;
	}

	public static String normalizeForCode(final String value) {
		return normalizeForCode(value, null);
	}

	static public String normalizeURLForFlex(String url) { // does not work with
															// relative paths
															// (../../../)
		url = ConvertStrings.normalizeBars(url);
		if (StringUtility.startsWith(url, "file:///")) {
			return url.replace(" ", "%20");
		}
		if (StringUtility.startsWith(url, "file://")) {
			url = url.replace("file://", "file:///");
			return url.replace(" ", "%20");
		}
		url = "file:///" + url;
		return url.replace(" ", "%20");
	}

	static public String enqueUrlSubPath(final String urlMainPath,
			final String subPath) {
		// A sub path that is already a file: URL is used on its own, and the main path is ignored.
		if (StringUtility.startsWith(subPath, "file:")) {
			return ConvertStrings.normalizeURLForFlex(subPath);
		}

		String normalizedBarsMain = ConvertStrings.normalizeBars(urlMainPath);
		String normalizedBarsSub = ConvertStrings.normalizeBars(subPath);
		if (StringUtility.startsWith(normalizedBarsSub, "/")) {
			normalizedBarsSub = StringUtility.removeHeader(normalizedBarsSub,
					"/");
		}
		if (!StringUtility.endsWith(normalizedBarsMain, "/")) {
			normalizedBarsMain = normalizedBarsMain + "/";
		}
		String completeUrl = normalizedBarsMain + normalizedBarsSub;
		completeUrl = ConvertStrings.normalizeURLForFlex(completeUrl);
		return completeUrl;

	}

	/**
	 * converts a string to csv string
	 * 
	 * @param original
	 * @param separator
	 * @param quotation
	 * @param forceQuotation
	 * @return
	 */
	public static String convertForCSV(final String original,
			final String separator, final String quotation,
			final Boolean forceQuotation) {
		String toReturn = "";
		if (original != null) {
			Boolean needsQuotes = false;
			// check if the string contains a separator
			if (original.contains(separator))
				needsQuotes = true;

			// check if the string contains a quotation
			if (original.contains(quotation))
				needsQuotes = true;

			// A non-null forceQuotation overrides detection both ways, so false leaves a value
			// containing the separator unquoted.
			if (forceQuotation != null)
				needsQuotes = forceQuotation;

			if (needsQuotes) {
				// Embedded quotations are doubled and the whole value is wrapped. Example: a"b;c
				// becomes "a""b;c".
				toReturn = StringUtility.replaceWithSplit(original, quotation,
						quotation + quotation);
				toReturn = quotation + toReturn + quotation;

			} else {
				toReturn = new String(original);
			}
		}
		return toReturn;
	}

	public static String convertForCSV(String original) {
		return convertForCSV(original, ";", "\"", null );
		//force Quotation default value
	}

	public static String convertFromCSV(final String csvString,
			final String quotation) {
		String toReturn = csvString;

		// One outer pair of quotations is stripped, then doubled quotations collapse. Example:
		// "a""b" becomes a"b.
		if (StringUtility.startsAndEndsWith(quotation, toReturn, quotation)) {
			toReturn = StringUtility.removeHeaderAndTrailer(quotation, toReturn,
					quotation);
		}
		toReturn = StringUtility.replaceWithSplit(toReturn, quotation + quotation,
				quotation);
		return toReturn;
	}

	public static String convertFromCSV(final String csvString) {
		return convertFromCSV(csvString, "\"");
	}

	public static List<String> convertLineFromCsv(final String line,
			final String csvSeparator, final String quotation) {
		// 1 split
		String[] splitted = line.split(Pattern.quote(csvSeparator), -1);
		// The list is a mutable copy because the loop below removes merged pieces from it.
		List arrayList = new ArrayList(Arrays.asList(splitted));

		List<String> toReturn = new ArrayList<String>();

		// 2 reassemble the splitted parts if encapsulated
		if (arrayList != null) {

			for (int i = 0; i < arrayList.size(); i++) {
				String currentString = (String) arrayList.get(i);

				// either a full escaped part
				if (verifyIsCorrectlyQuotedForCsv(currentString, quotation)) {
					toReturn.add(convertFromCSV(currentString, quotation));
				} else {

					// or a part to be joined
					int followingIndex = i + 1;
					if (followingIndex < arrayList.size()) {
						final String followingString = (String) arrayList
								.get(followingIndex);

						currentString = currentString + csvSeparator
								+ followingString;
						arrayList.remove(followingIndex);
					} else { // if the string to be joined was the last one of
								// the non escaped group
						currentString = quotation + currentString + quotation;
					}

					arrayList.set(i, currentString);
					i = i - 1; // to reparse this
				}
			}
		} else {
			final String cleaned = convertFromCSV(line, quotation);
			toReturn.add(cleaned);
		}
		return toReturn;
	}

	public static List<String> convertLineFromCsv(String line, String quotation) {
		return convertLineFromCsv(line, ";", quotation);
	}

	public static List<String> convertLineFromCsv(String line) {
		return convertLineFromCsv(line, "\"");
	}

	/**
	 * Checks whether a csv value is either completely surrounded by quotations,
	 * with any doubled quotation at its edges being escaped, or not quoted at all
	 * 
	 * @param string
	 * @param quotation
	 * @return
	 */
	public static Boolean verifyIsCorrectlyQuotedForCsv(final String string,
			final String quotation) {

		// When both edges carry a quotation, an exact "" is an empty quoted value and is accepted.
		// Otherwise a doubled quotation at an edge must sit next to one more: """x" passes, but
		// ""x" fails, because its leading "" closes an empty value before x.
		if (StringUtility.startsAndEndsWith(quotation, string, quotation)) {

			// if starts (or ends) with a double quotation, verifies that
			// it is escaped
			if (string.equals(quotation + quotation)) {
				return true;
			} else if (StringUtility.startsWith(string, quotation + quotation)) {
				String removedInverted = StringUtility.removeHeader(string, quotation
						+ quotation);
				if (StringUtility.startsWith(removedInverted, quotation)) {
					return true;
				}
				return false;
			} else if (StringUtility.endsWith(string, quotation + quotation)) {
				String removedInverted = StringUtility.removeTrailer(string, quotation
						+ quotation);
				if (StringUtility.endsWith(removedInverted, quotation)) {
					return true;
				}
				return false;
			} else {
				return true;
			}
		} else {
			// A quotation on only one edge marks a fragment of a quoted value that the split cut
			// at a separator.
			if (StringUtility.startsWith(string, quotation)) {
				return false;
			}
			if (StringUtility.endsWith(string, quotation)) {
				return false;
			}

			return true;

		}

	}

	public static Boolean verifyIsCorrectlyQuotedForCsv(String string) {
		return verifyIsCorrectlyQuotedForCsv(string, "\"");
	}

	public static String convertGreaterAndLess(String rawString) {
		String toReturn = rawString.replace("<", "&lt;");
		toReturn = toReturn.replace(">", "&gt;");
		return toReturn;
	}

	public static String resetGreaterAndLess(String resolved) {
		String toReturn = resolved.replace("&lt;", "<");
		toReturn = toReturn.replace("&gt;", ">");
		return toReturn;
	}

	public static String massiveStringSubstitution(final String original,
			List<StringSubstitution> substitutions) {

		return StringUtility.massiveStringSubstitution(original, substitutions);

	}

	public static String substituteEntities(String originalWithEntities) {
		return StringUtility.substituteEntities(originalWithEntities);
	}

	public static String resetEntities(String originalWithoutEntities) {
		return StringUtility.resetEntities(originalWithoutEntities);
	}

	public static Map<String, String> convertPropertiesStringToDictionary(String propertiesString,
					List<String> splitters)
	{
		Map<String, String> toReturn = new HashMap<String, String>();
		// A line without any splitter is skipped. When a key repeats, the later line overwrites
		// the earlier value.
		String[] lines = propertiesString.split("\n");

		for (String line : lines)
		{
			Map<String, String> keyValuePairDic = ConvertStrings.createKeyValuePair(line, splitters);

			if (keyValuePairDic !=null)
			{
				String key = keyValuePairDic.get("key");
				String value = keyValuePairDic.get("value");

				toReturn.put(key, value);
			}
		}
		return toReturn;
	}

	//convert properties string to dictionary
	public static Map<String, String> convertPropertiesStringToDictionary(String propertiesString)
	{
		return convertPropertiesStringToDictionary(propertiesString, null);
	}

	public static  Map<String, String> createKeyValuePair(String singlePair, List<String> splitters)
	{

		Map<String, String> toReturn = new HashMap<String, String>();
		//default splitters
		if (splitters == null)
		{
			splitters = new ArrayList<String>();
			splitters.add("=");
			splitters.add(":");
			splitters.add(" ");
		}

		for (String splitter : splitters)
		{
			// split reads the splitter as a regular expression; the three defaults match
			// themselves literally. The -1 limit keeps empty trailing parts, so "key=" gives the
			// value "" instead of no match.
			String[] splitted = singlePair.trim().split(splitter, -1);
			if (splitted.length >= 2)
			{
				toReturn.put("key", splitted[0].trim());
				String[] remaining  = Arrays.copyOfRange(splitted,1,splitted.length);
				// The parts after the first are rejoined with the splitter, so "url=a=b" yields
				// the value "a=b".
				String untrimmedValue = String.join(splitter, remaining);
				toReturn.put("value", untrimmedValue.trim());
				return toReturn;
			}
		}
		//no matching splitter found
		return null;
	}

	public static Map<String, String> createKeyValuePair(String singlePair)
	{
		return createKeyValuePair(singlePair, null);
	}

	public static String readStringFromXMLAttribute(Element source, String attributeName, String substitute)
	{
		// getAttributeNode returns null only when the attribute is absent, so an attribute that
		// exists with an empty value returns "" rather than the substitute.
		Node attr = source.getAttributeNode(attributeName);
		if (attr != null)
		{
			return attr.getNodeValue();
		}
		else
		{
			return substitute;
		}
	}

	public static String readStringFromXMLAttribute(Element source, String attributeName)
	{
		return readStringFromXMLAttribute(source, attributeName, null);
	}

	public static String compressAndEncode(String uncompressed) throws UnsupportedEncodingException
	{
		byte[] stringToBytes = uncompressed.getBytes("UTF-8");
		Deflater deflater = new Deflater();
		deflater.setInput(stringToBytes);
		deflater.finish();
		byte[] buffer = new byte[stringToBytes.length + 1];
		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(stringToBytes.length);
		// The deflater is drained in buffer-sized chunks until it reports finished, so output
		// longer than the buffer is still fully collected before Base64 encoding.
		while (!deflater.finished())
		{
			int deflatedBufferLength = deflater.deflate(buffer);
			byteArrayStream.write(buffer, 0, deflatedBufferLength);
		}
		byte[] compressed = byteArrayStream.toByteArray();

		Base64.Encoder encoder = Base64.getEncoder();

		return encoder.encodeToString(compressed);

	}

	public static String decodeAndUncompress(String compressedEncoded) throws DataFormatException, UnsupportedEncodingException
	{
		Base64.Decoder decoder = Base64.getDecoder();
		byte [] decode = decoder.decode(compressedEncoded);
		Inflater inflater = new Inflater();
		inflater.setInput(decode);
		byte[] buffer = new byte[decode.length];
		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(decode.length);
		while (!inflater.finished())
		{
			// inflate is repeated so that output larger than the buffer accumulates in the stream.
			int inflateLength = inflater.inflate(buffer);
			//dati finiti prima della fine del flusso compresso
			if (inflateLength == 0 && inflater.needsInput() && !inflater.finished())
			{
				throw new DataFormatException("Testo compresso troncato");
			}
			byteArrayStream.write(buffer, 0, inflateLength);
		}
		byte[] uncompressed = byteArrayStream.toByteArray();
		// UTF-8 matches the encoding that compressAndEncode uses.
		String toReturn = new String(uncompressed, "UTF-8");
		return toReturn;

	}

	/**
	 * Computes a 24 bit color from the hash of a text
	 *
	 * @param text
	 */
	public static int getHexColorFromString(String text)
	{
		// Empty or null text maps to 0xFFFFFF, so callers still get a usable colour.
		if (text == null || text.isEmpty())
		{
			//just to give something to handle in case the whole text or the tag is empty
			return 0xFFFFFF;
		}

		int hash = 0;
		for (int i = 0; i < text.length(); i++)
		{
			// (hash << 5) - hash equals hash * 31, so each step is hash * 31 + char, and int
			// overflow simply wraps. Example: "AB" gives 65 * 31 + 66 = 2081.
			hash = text.charAt(i) + ((hash << 5) - hash);
		}

		// The mask keeps the low 24 bits, which also turns a negative wrapped hash into a value
		// from 0 to 0xFFFFFF.
		return hash & 0xFFFFFF;

	}

}

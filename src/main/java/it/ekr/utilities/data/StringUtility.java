/*
 * Static helpers for String work: header and trailer tests and removal, truncation, padding,
 * trimming of spaces and line breaks, splitting, entity escaping, list comparison, XML text
 * flattening and Hangul syllable decomposition. Most methods are independent, but the removal
 * helpers build on startsWith and endsWith, and the trimming methods loop over removeHeader and
 * removeTrailer. The entity methods feed ordered StringSubstitution lists through
 * massiveStringSubstitution. No instance state exists; the only shared state is the two public
 * message fields used by the Errors the removal methods throw.
 */
package it.ekr.utilities.data;

import com.pribevo.idmlreader.IContent;
import com.google.common.collect.Lists;

import it.ekr.utilities.Between;
import it.ekr.utilities.ConvertStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StringUtility {
	

	/**
	 * Text of the Error thrown by removeHeader and removeHeaderOption when no header matches; it
	 * is public and not final, so any caller can change the message for all later calls.
	 */
	public static String headerNotFoundMessage = "header not found";
	/**
	 * Text of the Error thrown by removeTrailer and removeTrailerOption when no trailer matches.
	 */
	public static String trailerNotFoundMessage = "trailer not found";

	

	public static Boolean endsWith(String string, String trailer)
	{
		return string.endsWith(trailer);
	}
	

	
	/**
	 * Returns true on the first option the string ends with; an empty option list gives false.
	 */
	public static Boolean endsWithOneOfOptions(String string, List<String>options)
	{
		for(String potentialTrailer:options)
			if(endsWith(string,potentialTrailer))
				return true;
			
		return false;
	}
	
	
	/**
	 * Concatenates getContent() of every element in list order with no separator; an empty list
	 * gives "".
	 */
	public static String joinElementsIContentList(List<IContent> list)
	{
		StringBuilder sb = new StringBuilder();
		Iterator<IContent> iterator = list.iterator();

		if (iterator.hasNext()) {
			sb.append(iterator.next().getContent());

			while (iterator.hasNext()) {

				sb.append(iterator.next().getContent());

			}
		}
		
		String joined = sb.toString();
		
		return joined;
	}
	

	
	public static Boolean startsWith(String string, String header)
	{
		return string.startsWith(header);
	}

	
	/**
	 * Shortens to at most desiredLength characters, spending part of the budget on the indication.
	 * Example: "abcdefghij", 6, "..." gives a slice of 3, so "abc..." from the head or "...hij"
	 * from the tail. A budget no larger than the indication returns the indication alone, and null
	 * passes through unchanged.
	 */
	public static String shortnerStringWithContinuationIndication(String original, int desiredLength, String continuationIndication, Boolean fromHead)
	{
		int targetSliceLength;
		
		
		if(original!=null)
		{
			
			if(original.length()<=desiredLength)
				return original;
			else if(desiredLength<=continuationIndication.length())
				return continuationIndication;
			else
			{
				
				targetSliceLength = desiredLength-continuationIndication.length();
				
				if(fromHead)
					return original.substring(0,targetSliceLength)+continuationIndication;
				else
					return continuationIndication+original.substring(original.length()-targetSliceLength);
				
			}
		
		}
		else
			return original;
		
		
	}
	
	/**
	 * No indication and head kept; with an empty indication a desiredLength of 0 or less returns
	 * "" through the indication branch.
	 */
	public static String shortnerStringWithContinuationIndication(String original, int desiredLength)
	{
		return shortnerStringWithContinuationIndication(original,desiredLength,"");
	}
	
	
	public static String shortnerStringWithContinuationIndication(String original, int desiredLength, String continuationIndication)
	{
		return shortnerStringWithContinuationIndication(original,desiredLength,continuationIndication,true);
	}
	
	
	/**
	 * Throws an Error, not an Exception, when the header is absent, so callers should test with
	 * startsWith first.
	 */
	public static String removeHeader(String string, String header)
	{
		String toReturn;
		
		if(startsWith(string,header))
		{
			
			toReturn = string.substring(header.length());
			
			return toReturn;
			
		}
		else
		{
			throw new Error(headerNotFoundMessage);
		}
		
		
	}
	
	public static Boolean startsWithOneOfOptions(String string, List<String>options)
	{
		for(String potentialHeader:options)
			if(startsWith(string,potentialHeader))
				return true;
			
		return false;
	}
	
	
	
	
	/**
	 * Drops the first headerLength characters without checking them; substring throws when the
	 * length exceeds the string.
	 */
	public static String removeHeaderByLenght(String string, int headerLength)
	{
		String toReturn;
		
		toReturn = string.substring(headerLength);
		
		return toReturn;
		
	}
	
	
	
	
	/**
	 * Options are tried in list order and the first prefix match wins, so for "abc" with
	 * ["a","ab"] the result is "bc".
	 */
	public static String removeHeaderOption(String string, List<String> headerOptions)
	{
		
		for(String potentialHeader:headerOptions)
		{
			if(startsWith(string,potentialHeader))
				return removeHeader(string,potentialHeader);
		}
		
		throw new Error(headerNotFoundMessage);
		
		
	}
	
	
	
	
	public static String removeTrailer(String string, String trailer)
	{
		String toReturn;
		
		if(endsWith(string,trailer))
		{
			
			toReturn = string.substring(0,string.length()-trailer.length());
			
			return toReturn;
			
		}
		else
		{
			throw new Error(trailerNotFoundMessage);
		}
		
		
	}
	
	/**
	 * Drops the last trailerLength characters unchecked; substring throws when the count exceeds
	 * the length.
	 */
	public static String removeTrailerByLength(String string, int trailerLength)
	{
		String toReturn;
		
		toReturn = string.substring(0,string.length()-trailerLength);
		
		return toReturn;
		
	}
	
	/**
	 * First option in list order that matches the end is removed; no match throws an Error with
	 * trailerNotFoundMessage.
	 */
	public static String removeTrailerOption(String string, List<String> trailerOptions)
	{
		
		for(String potentialTrailer:trailerOptions)
		{
			if(endsWith(string,potentialTrailer))
				return removeTrailer(string,potentialTrailer);
		}
		
		throw new Error(trailerNotFoundMessage);
		
		
	}
	
	
	
	
	public static Boolean startsAndEndsWith(String header, String fullString, String trailer)
	{
		return startsWith(fullString,header)&&endsWith(fullString,trailer);
	}
	
	public static Boolean startsAndEndsWithOneOfOptions(List<String>headersOptions,String fullString, List<String>trailerOptions)
	{
		return startsWithOneOfOptions(fullString,headersOptions)&&endsWithOneOfOptions(fullString,trailerOptions);
	}
	
	
	/**
	 * The trailer is removed before the header, so the header check runs on the already shortened
	 * string.
	 */
	public static String removeHeaderAndTrailer(String header, String fullString, String trailer)
	{
		
		return removeHeader(removeTrailer(fullString,trailer),header);
		
	}
	
	/**
	 * Trailer options are resolved first, then header options on the remainder; either step may
	 * throw an Error.
	 */
	public static String removeHeaderAndTrailerOptions(List<String>headerOptions, String fullString, List<String> trailerOptions)
	{
		
		return removeHeaderOption(removeTrailerOption(fullString,trailerOptions),headerOptions);
		
	}
	
	public static String removeHeaderAndTrailerByLenght(int headerLength, String fullString, int trailerLength)
	{
		
		return removeHeaderByLenght(removeTrailerByLength(fullString,trailerLength),headerLength);
		
	}
	
	
	public static Boolean isNullOrEmpty(String checking)
	{
		if(checking==null||checking.length()==0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the index of the first match of searchedCharacter at or after startingPos, or -1; it
	 * works for longer search strings too, since it tests startsWith at each offset.
	 */
	public static int firstCharacterAfter(String examiningString, String searchedCharacter, int startingPos)
	{
		int i;
		
		for(i=startingPos;i<examiningString.length();i++)
		{
			
			if(examiningString.startsWith(searchedCharacter, i))
				return i;
			
		
		}
		

		return -1;
	}
	
	public static int firstCharacterAfter(String examiningString, String searchedCharacter)
	{
		
		return firstCharacterAfter( examiningString,  searchedCharacter, 0);
		
	}
	
	
	/**
	 * Counts every non-overlapping occurrence in the tail from startingPos, not only a consecutive
	 * run; StringUtils.countMatches gives 0 for an empty search string.
	 */
	public static int replicatedCharacterLength(String examiningString, String characterToReplicate, int startingPos)
	{
		int replicationLength;
		
		replicationLength = StringUtils.countMatches(examiningString.substring(startingPos), characterToReplicate);
		
		
		return replicationLength;
	}
	
	public static int replicatedCharacterLength(String examiningString, String characterToReplicate)
	{
		return replicatedCharacterLength(examiningString,characterToReplicate,0);
	}
	
	
	/**
	 * Repeats string times times; zero or a negative count gives "".
	 */
	public static String replicateString(String string, int times)
	{
		String toReturn;
		int i;
		
		toReturn = "";
		
		for(i=0;i<times;i++)
			toReturn+=string;
		
		return toReturn;
	}
	
	
	/**
	 * Literal replace: Pattern.quote stops regex metacharacters in splitting from acting, and
	 * limit -1 keeps trailing empty parts, so "a,b," with "," and ";" yields "a;b;".
	 */
	public static String replaceWithSplit(String original, String splitting, String replacement) {
		
		String[] splitted = original.split(Pattern.quote(splitting), -1);
		
		return String.join(replacement, splitted);
		
		
	}
	
	public static String putInString(String originalString, String stringToAdd, int position)
	{
		return ConvertStrings.putInString(originalString, stringToAdd, position);
	}
	
	
	/**
	 * Passes -1 as the position to the three-argument overload.
	 */
	public static String putInString(String originalString, String stringToAdd)
	{
		return putInString(originalString, stringToAdd, -1);
	}
	
	
	
	
	/**
	 * Strips leading spaces, then trailing spaces, one at a time through removeHeader and
	 * removeTrailer; tabs and other whitespace stay. Appending "" turns a null argument into the
	 * text "null".
	 */
	public static String removeSpacesBeforeAndAfter(String original)
	{
		String toReturn;

		
		for(toReturn = original+"";
		StringUtility.startsWith(toReturn,
		" ")						;
		toReturn = StringUtility.removeHeader(toReturn, " "))
			{}

		for(;StringUtility.endsWith(toReturn,
				" ")						;
				toReturn = StringUtility.removeTrailer(toReturn, " "))
			{}

							
		return toReturn;
		
	}
	
	
	/**
	 * Each pass removes a leading System.lineSeparator() and then a leading "\n", so both the
	 * platform separator and bare "\n" are stripped in any mix until neither starts the string.
	 */
	public static String removeNewLinesBeforeAndAfter(String original)
	{
		String toReturn;

		toReturn = original+"";

		
		while(StringUtility.startsWith(toReturn,
		System.lineSeparator())||StringUtility.startsWith(toReturn,
																	"\n"))
		{

			if(StringUtility.startsWith(toReturn,
					System.lineSeparator()))
				toReturn = StringUtility.removeHeader(toReturn, System.lineSeparator());
			
			if(StringUtility.startsWith(toReturn,
					"\n"))
					toReturn = StringUtility.removeHeader(toReturn, "\n");
				
				
		}
		
			

		// Same pairing at the end: a platform separator is removed first, then a bare "\n", until
		// neither ends the string.
		while(StringUtility.endsWith(toReturn,
				System.lineSeparator())||StringUtility.endsWith(toReturn,
						"\n"))
			{


					if(StringUtility.endsWith(toReturn,
							System.lineSeparator()))
						toReturn = StringUtility.removeTrailer(toReturn, System.lineSeparator());
					
					if(StringUtility.endsWith(toReturn,
							"\n"))
							toReturn = StringUtility.removeTrailer(toReturn, "\n");
						
						
			}
		
			
		
		

							
		return toReturn;
		
	}
	
	
	
	/**
	 * Like removeNewLinesBeforeAndAfter but also strips spaces, so interleaved runs such as " \n
	 * \n" at either end are removed fully, because the loop repeats while any of the three starts
	 * or ends the string.
	 */
	public static String removeNewLinesAndSpacesBeforeAndAfter(String original)
	{
		String toReturn;

		toReturn = original+"";

		
		while(StringUtility.startsWith(toReturn,
		System.lineSeparator())||StringUtility.startsWith(toReturn,
																	"\n")||StringUtility.startsWith(toReturn,
																	" "))
		{

			if(StringUtility.startsWith(toReturn,
					System.lineSeparator()))
				toReturn = StringUtility.removeHeader(toReturn, System.lineSeparator());
			
			if(StringUtility.startsWith(toReturn,
					"\n"))
					toReturn = StringUtility.removeHeader(toReturn, "\n");
				
			if(StringUtility.startsWith(toReturn,
					" "))
					toReturn = StringUtility.removeHeader(toReturn, " ");
				
				
					
				
		}
		
			

		while(StringUtility.endsWith(toReturn,
				System.lineSeparator())||StringUtility.endsWith(toReturn,
						"\n")||StringUtility.endsWith(toReturn,
								" "))
			{


					if(StringUtility.endsWith(toReturn,
							System.lineSeparator()))
						toReturn = StringUtility.removeTrailer(toReturn, System.lineSeparator());
					
					if(StringUtility.endsWith(toReturn,
							"\n"))
							toReturn = StringUtility.removeTrailer(toReturn, "\n");
						
						
					if(StringUtility.endsWith(toReturn,
							" "))
							toReturn = StringUtility.removeTrailer(toReturn, " ");
						
			}
		
			
		
		

							
		return toReturn;
		
	}
	
	
	
	/**
	 * Trims spaces at both ends, then collapses each run of spaces into one: "  a   b " becomes "a
	 * b".
	 */
	public static String normalizeSpaces(String spaced)
	{
		String toReturn;
		String trimmed;
		int i;
		Character currentChar;
		Character precedingChar;
		
		
		
		toReturn = new String();
		
		
		
		
		trimmed = removeSpacesBeforeAndAfter(spaced);
		
		
		
		
		// the trimmed string never starts with a space, so index 0 has no preceding space to check
		for(i=0;i<trimmed.length();i++)
		{

			
			
			currentChar = trimmed.charAt(i);
			
			if(currentChar.equals(' '))
			{
				
				// A space is kept only when the character before it is not a space, so the first
				// space of a run survives and the rest are dropped.
				precedingChar = trimmed.charAt(i-1);
				
				if(!precedingChar.equals(' '))
					toReturn += currentChar;
				
			}
			else
				toReturn += currentChar;

			
		}
		
		
		

		
		
		return toReturn;
		
		
	}
	
	
	/**
	 * Ordered comparison: two nulls are equal, one null is not, and elements are compared by
	 * Objects.equals, so null entries may match null entries.
	 */
	public static Boolean compareStringVectorContent(List<String> a, List<String> b)
	{
	
		if(a==null)
			if(b==null)
				return true;
			else
				return false;
		else
			if(b==null)
				return false;
				
		
		if(a.size()==b.size())
		{
			
			for(int i=0;i<a.size();i++)
			{
				if(!Objects.equals(a.get(i),b.get(i)))
					return false;
			}
			
			return true;
			
		}
		else
			return false;
		
		
	}
	

	

	/**
	 * Order-insensitive comparison as multisets: with equal sizes, every element of vectorA must
	 * occur equally often in both lists. Example: [x,x,y] against [x,y,y] fails because x occurs 2
	 * times versus 1.
	 */
	public static Boolean compareStringVectorsIgnoringOrder(List<String>vectorA, List<String>vectorB)
	{
		
		
		
		if((vectorA==null)&&(vectorB==null))
			return true;
		
		if((vectorA!=null)&&(vectorB!=null))
		{
			if(vectorA.size()!=vectorB.size())
				return false;
			else
			{
				
				for(int i=0;i<vectorA.size();i++)
					if(Collections.frequency(vectorB, vectorA.get(i))!=Collections.frequency(vectorA, vectorA.get(i)))
						return false;
				
				
				
				
			}
			
				
				
				
		}
		else
			return false;
		
		return true;
	}

	
	/**
	 * One entry per UTF-16 char, so a character outside the basic plane gives two surrogate
	 * entries.
	 */
	public static List<Character> toCharacterVector(String original)
	{
		
		List<Character>toReturn;
		Character currentChar;
		
		
		toReturn = new ArrayList<Character>();
		
		for(int i=0;i<original.length();i++)
		{
			
			currentChar = original.charAt(i);
			
			toReturn.add(currentChar);
			
		}
		
		
		
		
		return toReturn;
		
	}
	
	
	
	/**
	 * Substitutions run in list order, each on the output of the one before, so the order of the
	 * list decides the result.
	 */
	public static String massiveStringSubstitution(String original, List<StringSubstitution>substitutions)
	{
		
		
		String toReturn;
		
		toReturn = original.substring(0);
		
		for(StringSubstitution singleSubstitution:substitutions)
		{
			toReturn = singleSubstitution.applySubstitution(toReturn);
		}
		
		
		return toReturn;
		
		
	}
	
	
	public static String substituteEntities(String originalWithEntities)
	{
		
		
		List<StringSubstitution>substitutions;
		String toReturn;
		StringSubstitution ampersand, apostrophe, greater, less, quotes, percent;
		
		
		substitutions = new ArrayList<StringSubstitution>();
		
		// The ampersand entry is created here but added last, after all other entities are
		// decoded; this keeps text such as "&amp;lt;" from reaching the less-than step as "&lt;"
		// and being turned into "<".
		ampersand = new StringSubstitution("&amp;", "&", false);
		
		
		apostrophe = new StringSubstitution("&apos;", "'", false);
		substitutions.add(apostrophe);
		
		
		greater = new StringSubstitution("&gt;", ">", false);
		substitutions.add(greater);
		
		
		less = new StringSubstitution("&lt;", "<", false);
		substitutions.add(less);
		
		
		quotes = new StringSubstitution("&quot;", "\"", false);
		substitutions.add(quotes);
		
		
		percent = new StringSubstitution("&#37;", "%", false);
		substitutions.add(percent);
		
		substitutions.add(ampersand);
		
		toReturn = massiveStringSubstitution(originalWithEntities,substitutions);
		
		
		
		return toReturn;
		
	}
	
	

	public static String resetEntities(String originalWithoutEntities)
	{
		
		
		List<StringSubstitution>substitutions;
		String toReturn;
		StringSubstitution ampersand, apostrophe, greater, less, quotes, percent;
		
		
		substitutions = new ArrayList<StringSubstitution>();
		
		// The ampersand is escaped first so the "&" brought in by the later entities is not
		// escaped a second time.
		ampersand = new StringSubstitution("&", "&amp;", false);
		substitutions.add(ampersand);
		
		
		apostrophe = new StringSubstitution("'", "&apos;", false);
		substitutions.add(apostrophe);
		
		
		greater = new StringSubstitution(">", "&gt;", false);
		substitutions.add(greater);
		
		
		less = new StringSubstitution("<", "&lt;", false);
		substitutions.add(less);
		
		
		quotes = new StringSubstitution("\"", "&quot;", false);
		substitutions.add(quotes);
		
		
		percent = new StringSubstitution("%", "&#37;", false);
		substitutions.add(percent);
		
		
		toReturn = massiveStringSubstitution(originalWithoutEntities,substitutions);
		
		
		
		return toReturn;
		
	}
	
	
	public static List<String> removeDuplicatesFromStringVector(List<String> vector)
	{
		return ArrayUtils.removeDuplicatesFromStringVector(vector);
	}
	
	
	/**
	 * Matcher.matches requires the whole input to match the pattern, unlike find.
	 */
	public static Boolean matchesExactly(String testing, java.util.regex.Pattern regExp)
	{
		
		Matcher matcher;
		boolean matches;
		
		matcher = regExp.matcher(testing);
		
		matches = matcher.matches();
		
		return matches;
		
		
	}
	
	
	/**
	 * Flattens a DOM node into its text: text children are appended directly and other children
	 * recurse, while a node with no children contributes its own getTextContent().
	 */
	public static String untag(Node xml)
	{
		
		String toReturn;
		NodeList children;
		Node child;
		
		children = xml.getChildNodes();
		
		if(children.getLength()>0)
		{
			
			toReturn = "";
			
			for(int i=0;i<children.getLength();i++)
			{
				child = children.item(i);
				
				if(child.getNodeType()==Node.TEXT_NODE)
					toReturn+= child.getNodeValue();
				else
					toReturn+= untag(child);
			}
			
			
		}
		else
		{
			toReturn = xml.getTextContent();
		}
		
		return toReturn;
			
		
	}
	
	/**
	 * The splitter is a regular expression for String.split, and trailing empty parts are dropped
	 * by that call; null or "" data returns an empty list. Trimming uses String.trim on each part.
	 */
	public static List<String> splitStringInVector(String data, String splitter, Boolean trim)
	{
		
		List<String> result;
		String tempResult[];
		String toAdd;
		
		
		result = new ArrayList<String>();
		
		if((data!=null)&&(!data.equals("")))
		{
			
			
			tempResult = data.split(splitter);
			for(int i=0;i<tempResult.length;i++)
			{
				
				
				toAdd = tempResult[i];
				
				if(trim)
					toAdd = toAdd.trim();
				
				result.add(toAdd);
				
			}
			
		}
		
		return result;
		
	}
	

	
	/**
	 * Defaults to a comma splitter with trimming on.
	 */
	public static List<String> splitStringInVector(String data)
	{
		return splitStringInVector(data,",");
	}
	
	public static List<String> splitStringInVector(String data, String splitter)
	{
		return splitStringInVector(data,splitter,true);
	}

	
	
	/**
	 * Collects every start index of substring, overlaps included, by searching backward one
	 * position before each hit. Example: "aaa" with "aa" finds 1, then 0, and returns [0,1] after
	 * reversal; an empty substring yields every index from 0 to the length.
	 */
	public static List<Integer> retrieveAllOccurencesIndexes(String string, String substring)
	{
		List<Integer> toReturn;
		int searchingIndex;
		int lastIndex;
		
		
		toReturn = new ArrayList<Integer>();
		
		searchingIndex = string.length();
		
		lastIndex = -1;
		
		do
		{
			

			lastIndex = string.lastIndexOf(substring, searchingIndex);

			if(lastIndex!=-1)
			{

				toReturn.add(lastIndex);
				searchingIndex = lastIndex - 1;
			}
				
			
		}
		while(lastIndex != -1);
		
		
		// Lists.reverse returns a reversed view, turning the backward search into ascending order.
		toReturn = Lists.reverse(toReturn);
		
		
		return toReturn;
		
		
	}
	
	/**
	 * Prepends the whole addingHeader until the minimum is reached, so it can overshoot: "7" with
	 * "ab" and 4 gives "abab7", 5 characters.
	 */
	public static String addHeaderToLength(String originalString, String addingHeader, int minimumDesiredLength)
	{
		String toReturn;
		
		toReturn = ""+originalString;
		
		while(toReturn.length()<minimumDesiredLength)
			toReturn = addingHeader + toReturn;
		
		return toReturn;
	}
	
	/**
	 * Appends the whole addingTrailer until the minimum is reached and can overshoot the same way.
	 */
	public static String addTrailerToLength(String originalString, String addingTrailer, int minimumDesiredLength)
	{
		String toReturn;
		
		toReturn = ""+originalString;
		
		while(toReturn.length()<minimumDesiredLength)
			toReturn = toReturn + addingTrailer;
		
		return toReturn;
	}
	
	
	/**
	 * Looks only at the first char and tests it against the inclusive bounds 44032 and 55203
	 * through Between.betweenOrEqual.
	 */
	public static Boolean isHagulSyllabe(String candidateChar)
	{
		
		int code, startingHagulSyllabes, endHagulSyllabes;
		
		code = candidateChar.charAt(0);
		
		startingHagulSyllabes = 44032;
		endHagulSyllabes = 55203;
		
		
		if(Between.betweenOrEqual(startingHagulSyllabes,code,endHagulSyllabes))
			return true;
		else
			return false;
		
	}
	
	
	/**
	 * Tests the first char against the bounds 4352 and 4607 through Between.betweenOrEqual.
	 */
	public static Boolean isHagulSingleChar(String candidateChar)
	{
		
		int code, startingHagulChar, endHagulChar;
		
		code = candidateChar.charAt(0);
		
		startingHagulChar = 4352;
		endHagulChar = 4607;
		
		
		if(Between.betweenOrEqual(startingHagulChar,code,endHagulChar))
			return true;
		else
			return false;
		
	}
	
	
	
	public static String decomposeHagulSyllabe(String candidateSyllabe)
	{
		
		if(isHagulSyllabe(candidateSyllabe))
		{
			// split the syllable code into initial, medial and optional final jamo
			int code = candidateSyllabe.codePointAt(0);
			
			// The offset is split as initial times 588 plus medial times 28 plus final. Example:
			// code 44032 + 589 gives initial 1, remainder 1, medial 0, final 1, which maps to
			// 4353, 4449 and 4520.
			int removedOffset = code -44032;
			
			int initial = removedOffset / 588;
		    int initialRemainder = removedOffset % 588;
		    int medial = initialRemainder / 28;
		    int finalInt = initialRemainder % 28;

		    
		    int initialUnicodeVal, medialUnicodeVal, finalUnicode;
		    initialUnicodeVal = initial+4352;
		    medialUnicodeVal = medial+4449;
		    
		    // A final index of 0 means no final part, so finalChar becomes "" and the result has
		    // two characters instead of three.
		    if(finalInt>0)
		    	finalUnicode = (finalInt-1)+4520;
		    else
		    	finalUnicode = 0;
		    

		    int initialUnicodeValWrapper[] = {initialUnicodeVal};
		    String initialChar = new String(initialUnicodeValWrapper, 0, 1);
		    int medialUnicodeValWrapper[] = {medialUnicodeVal};
		    String medialChar = new String(medialUnicodeValWrapper, 0, 1);
		    String finalChar;
		    if(finalUnicode>0)
		    {
		    	int finalUnicodeWrapper[] = {finalUnicode};
		    	finalChar = new String(finalUnicodeWrapper, 0, 1);
		    }
		   else
		    	finalChar = "";
		    
		    
		    return(initialChar+medialChar+finalChar);
		    
		}
		
		// Input that fails isHagulSyllabe is returned unchanged.
		return candidateSyllabe;
		
		
		
	}
	
	
	
	
	/**
	 * Always appends "\n", not System.lineSeparator(), when newLine is true.
	 */
	public static String addSpaceOrFileLineEnding(String string, Boolean newLine)
	{
		if(newLine)
			return string+"\n";
		else
			return string+" ";
	}
	
	
	
	/**
	 * Keeps the text after the last "/" and then after the last "\\", so "a/b\\c.txt" yields
	 * "c.txt"; with neither separator the input comes back whole.
	 */
	public static String retrieveFileNameFromUrl(String url)
	{
		String firstPruned;
		String secondPruned;
		
		
		firstPruned=url;
		
		if(url.contains("/"))
		{
			firstPruned = url.substring(url.lastIndexOf("/")+1);
		}
		
		
		secondPruned=firstPruned;
		
		if(firstPruned.contains("\\"))
		{
			secondPruned = firstPruned.substring(firstPruned.lastIndexOf("\\")+1);
		}
		
		return secondPruned;
		
		
	}
	
	
	/**
	 * Returns the sign-bearing result of String.compareTo: negative, zero or positive.
	 */
	public static int compareStrings(String a, String b)
	{
		return a.compareTo(b);
	}
	
	public static int compareStringsIgnoreCase(String a, String b)
	{
		return a.compareToIgnoreCase(b);
	}
	

	
}

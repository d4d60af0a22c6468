/*
 * Reads the IDML file named by the first command-line argument and prints four sections: each
 * story's text joined together, each spread's text frames with their story and size in points,
 * paragraph-style CSS, and color details. One reader serves every section and is also passed into
 * later calls that need it. Cleanup runs in finally, so it happens even if printing fails.
 */
import com.pribevo.idmlreader.IColorDetails;
import com.pribevo.idmlreader.IContent;
import com.pribevo.idmlreader.IDMLReadableNatures;
import com.pribevo.idmlreader.IDMLReader;
import com.pribevo.idmlreader.IIDMLSpread;
import com.pribevo.idmlreader.IIdmlReadable;
import com.pribevo.idmlreader.IStory;
import com.pribevo.idmlreader.ITextFrame;

import java.io.FileInputStream;
import java.util.List;

/**
 * Esempio: apre il file IDML indicato sulla riga di comando e stampa il testo delle storie,
 * le caselle di testo di ogni spread, il CSS degli stili di paragrafo e i colori.
 */
public class ReadIdml {

	public static void main(String[] args) throws Exception {
		// With no argument, args[0] throws before any reader exists, so no cleanup is needed.
		IDMLReader reader = new IDMLReader(new FileInputStream(args[0]));
		try {
			System.out.println("== Storie");
			for (IStory story : reader.getStories()) {
				StringBuilder text = new StringBuilder();
				for (IIdmlReadable content : story.getRecoursivelyDescendantsByNatures(List.of(IDMLReadableNatures.CONTENT), reader)) {
					// The cast relies on the nature filter returning only content elements.
					text.append(((IContent) content).getContent());
				}
				System.out.println(story.getSelf() + ": " + text);
			}

			System.out.println("== Caselle di testo");
			for (IIDMLSpread spread : reader.getSpreads()) {
				for (ITextFrame frame : spread.getTextFrames()) {
					System.out.println("spread " + spread.getSelf() + ", casella " + frame.getSelf() + " (storia " + frame.getParentStory()
							+ ", " + frame.getWidth() + " x " + frame.getHeight() + " pt)");
				}
			}

			System.out.println("== CSS degli stili di paragrafo");
			for (String css : reader.getParagraphStylesCSS("", "px", 16.0)) {
				// Uses print, not println, so each CSS string is written exactly as returned.
				System.out.print(css);
			}

			System.out.println("== Colori");
			for (IColorDetails color : reader.getColorsDetails()) {
				System.out.println(color.getName() + " " + color.getSpace() + " " + color.getColorValue() + " -> "
						+ color.getCssInnerDescription(reader, "px", 16.0, true));
			}
		} finally {
			reader.finalizeIdml();
		}
	}

}

package it.ekr.utilities.data;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Classe d'utilità per la gestione dei file su disco.
 */
public class FileUtils {
	
	/**
	 * Cancella una cartella con tutto il suo contenuto
	 * 
	 * @param directory La cartella da cancellare
	 * @throws IOException Se un file non può essere cancellato
	 */
	public static void deleteDirectory(File directory) throws IOException
	{
		List<Path> paths;
		try(Stream<Path> walk = Files.walk(directory.toPath()))
		{
			//prima i contenuti, poi le cartelle che li contengono
			paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
		}
		for(Path path : paths)
		{
			Files.delete(path);
		}
	}
	
}

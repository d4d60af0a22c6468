package com.pribevo.idmlreader;

import com.google.common.collect.Lists;

import it.ekr.utilities.MeasureConverter;
import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.FileUtils;
import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reader over one unpacked IDML package. Setting an input extracts the zip into a new temp folder.
 * Each getter then parses the XML file it needs from that folder, and most keep their result in a
 * field until finalizeIdml or a new input clears it. The reduced-name map and the name-conversion
 * flag are static, so they are shared by every reader in the process.
 */
public class IDMLReader
{
	
	private String version;
	
	private InputStream inputData=null;
	private File tempdir = null;
	
	private List<IStyleDetails> allParagraphStyles = null;
	private List<IStyleDetails> allCharacterStyles = null;
	private List<IStyleDetails> allTableStyles = null;
	private List<IStyleDetails> allCellStyles = null;
	private List<IStyleDetails> allObjectStyles = null;
	
	private List<IStory> allStories;
	
	private IDocumentPreference documentPreference = null;
	
	//preferenze della lettura del file IDML
	private IDMLProperties prop=null;
	
	/**
	 * Costruttore del reader degli IDML. 
	 * 
	 * @param inputData Il flusso di dati che specifica il file IDML
	 * @param version La versione del reader IDML
	 * @param prop Le proprietaé degli eventuali file IDML create
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public IDMLReader(InputStream inputData, String version,IDMLProperties prop) throws IOException
	{
		// In this class prop is read only to choose the temp folder prefix. A non-null stream is
		// extracted right away, so the constructor itself can throw IOException.
		this.prop=prop;
		
		//aggiungiamo il flusso di dati da parte dell'utente
		if(inputData!=null)
		{
			setInputData(inputData);
		}
		else
		{
			// A null stream leaves tempdir null. The folder getters then throw
			// IllegalArgumentException until setInputData, setFileStream or setByteArrayAsInput is
			// called.
			this.version=version;
		}
		
	}
	
	/**
	 * Costruttore del reader degli IDML. 
	 * 
	 * @param inputData Il flusso di dati che specifica il file IDML
	 * @param prop Le proprietaé degli eventuali file IDML create
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public IDMLReader(InputStream inputData,IDMLProperties prop) throws IOException
	{
		this(inputData,"CS5",prop);
	}
	
	
	/**
	 * Costruttore del reader del sistema senza specificare il file IDML in input.
	 * Assume che la versione del sistema è CS5.
	 * 
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public IDMLReader() throws IOException
	{
		this(null,"CS5",null);
	}
	
	
	/**
	 * Costruttore del reader del sistema.
	 * Assume che la versione del sistema è CS5.
	 * 
	 * @param inputData Il flusso di dati che specifica il file IDML
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public IDMLReader(InputStream inputData) throws IOException
	{
		// prop is null, so the temp folder prefix falls back to Idml_.
		this(inputData,null);
	}
	

	/**
	 * Aggiunge un file tramite stream ad un InputStream per la lettura.
	 * 
	 * @param fs Un FileInputStream se il file IDML è su disco
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public void setFileStream(FileInputStream fs) throws IOException {
		// The stream is read to the end of the archive. This class never closes it, so the caller
		// still owns it.
		setInputData(fs);
	}

	/**
	 * Aggiunge un array di byte per la lettura.
	 * 
	 * @param ba Un array di byte che rappresenta il file IDML
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public void setByteArrayAsInput(byte[] ba) throws IOException
	{
		//creaiamo un lo stream da leggere
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream (ba);
		
		//setto lo stream 
		setInputData(byteArrayInputStream);
		
	}
	
	/**
	 * Imposta ed apre il flusso per il file IDML
	 * 
	 * @param inputData Il flusso di dati
	 * @throws IOException Può sollevare eccezioni per un IDML non corretto (es potrebbe non essere un file IDML)
	 */
	public void setInputData(InputStream inputData) throws IOException
	{
		
		this.inputData=inputData;
		
		//cancelliamo gli elementi caricati e l'eventuale vecchia cartella temporanea associata
		finalizeIdml();
		
		// finalizeIdml must run before this line. It drops every list cached from the previous
		// package and deletes the folder tempdir still points to. With the two steps swapped, it
		// would delete the folder that was just extracted.
		this.tempdir = extractToTemp(inputData);
		
		//verifichiamo se il file temporaneo IDML è andato a buon fine
		if(tempdir ==null)
		{
			throw new IllegalArgumentException("Lo stream fornito non è stato scompattato correttamente, probailmente non è un file IDML valido");
		}
		
	}
	

	/**
	 * Effettua l'esplorazione del file IDMl che era contentuo nell'InputStream come Zip, e crea una cartella temporanea con i file contenuti, in modo da poter aprire i vari file come documenti XML
	 *
	 * @param idmlStream Il flusso del file IDML zippato.
	 * @return La cartella temporanea scompattata dal file IDML e dalle impostazioni personalizzate dall'utente
	 * @throws IOException
	 */
	private File extractToTemp(InputStream idmlStream) throws IOException {

		
		//prefisso della cartella temporanea
		String prefix="Idml_";

		//ottega la cartella temporanea del sistema operative, e generare una cartella in questo sitema	
		Path localTempPath = Files.createTempDirectory(prop!=null ? prop.folderPath() : prefix);
			
		//leggo come zip
		ZipInputStream zipInput = new ZipInputStream(idmlStream);

		//scrivi sulla cartella generata
		ZipEntry entry = zipInput.getNextEntry();
		// Copy buffer of 1024 bytes, reused for every entry. The temp folder already exists at
		// this point: Files.createTempDirectory appends a random part to the prefix, so every
		// call, and so every new input, gets its own fresh folder. The prefix is prop.folderPath()
		// when properties were given, otherwise Idml_. The caller's stream is only read here and
		// never closed; closing zipInput would close it as well.
		byte[] buffer = new byte[1024];
		while (entry != null) 
		{
			// Zip entry names use '/' as separator. resolve() places them under the temp folder,
			// and normalize() collapses "." and ".." parts so the check below sees where the file
			// would really be written.
			String filename = entry.getName();
			
			//restituisce path with the correct separator
			Path entryPath = localTempPath.resolve(filename).normalize();
			
			//ignoriamo le voci che finirebbero fuori dalla cartella temporanea
			if(!entryPath.startsWith(localTempPath.normalize()))
			{
				// An entry such as "../Resources/Styles.xml" normalizes to the temp folder's
				// parent and is skipped without writing anything. An absolute entry name replaces
				// the base path in resolve() and is skipped the same way. The next entry is
				// fetched before continue; without it the loop would see the same entry again.
				entry = zipInput.getNextEntry();
				continue;
			}
			
			File  entryFile =entryPath.toFile();
			
			//le voci cartella diventano cartelle, non file vuoti
			if(entry.isDirectory())
			{
				entryFile.mkdirs();
				// Advance before continue, as in the skip branch above. A file entry that comes
				// before its folder entry still works, because the parent folders are created for
				// each file.
				entry = zipInput.getNextEntry();
				continue;
			}
			
			//contatore di scrittura
			int len = 0;

			//creiamo le cartelle necessarie
			entryFile.getParentFile().mkdirs();
			
			//apriamo il flusso per file
			FileOutputStream entryWriter = new FileOutputStream(entryFile);
			
			//scriviamo i file temporanei
			while ((len = zipInput.read(buffer)) > 0) {
				// ZipInputStream.read returns -1 at the end of the current entry, not of the whole
				// archive, so this loop copies exactly one entry. A zero-length entry becomes an
				// empty file.
				entryWriter.write(buffer, 0, len);
			}
			
			entryWriter.close();

			//prossimo nodo
			entry = zipInput.getNextEntry();
		}

		// The folder is returned even when no entry was written. ZipInputStream.getNextEntry gives
		// null on data that does not start like a zip, so such a stream ends up as an empty folder
		// rather than as null.
		return localTempPath.toFile();
		
	}
	
	/**
	 * Ottiene il percorso della cartella dei file IDML dell'IDML scompattato
	 * 
	 * @return Percorso del IDML
	 */
	public File getTempDir() {
		if(tempdir!=null)
		{
			return tempdir;
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
		
	}
	
	/**
	 * Ottiene il percorso della cartella META-INF dell'IDML scompattato
	 * 
	 * @return Percorso di META-INF
	 */
	public File getMetaInfFolder()
	{
		if(tempdir!=null)
		{
			// The File is built from the name alone. It is returned whether or not the package has
			// that folder, so callers test exists(), as getMasterPageDetails does.
			Path tempdirPath=tempdir.toPath();
			Path metaInfPath=tempdirPath.resolve("META-INF");
			return metaInfPath.toFile();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene il percorso della cartella MasterSpreads dell'IDML scompattato
	 * 
	 * @return Percorso di MasterSpreads
	 */
	public File getMasterSpreadsFolder()
	{
		if(tempdir!=null)
		{
			Path tempdirPath=tempdir.toPath();
			Path masterSpreadsPath=tempdirPath.resolve("MasterSpreads");
			return masterSpreadsPath.toFile();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	private List<IMasterPageDetails>  masterPageArray = null;
	
	/**
	 * Ottiene la lista di pagine Master dell'IDML
	 * 
	 * @return Lista di pagine Master
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IMasterPageDetails> getMasterPageDetails() throws IOException, SAXException, ParserConfigurationException
	{
		// Built once per input and cached. finalizeIdml resets each entry's descendants and clears
		// the field.
		if(masterPageArray == null)
		{
			masterPageArray = new ArrayList<>();
			
			if(tempdir!=null)
			{
				File masterSpreadsDirectory=getMasterSpreadsFolder();
				if(masterSpreadsDirectory!=null && masterSpreadsDirectory.exists())
				{	
					// listFiles defines no order, so master pages follow file system order, not
					// the designmap. Each file's first child is taken as the root and must contain
					// a MasterSpread, or get(0) throws. Only the first MasterSpread of a file is
					// read.
					File[] fileList=masterSpreadsDirectory.listFiles();
					for(File file: fileList)
					{
						Document xmlFile=XmlUtils.parseDocument(file);
						Node xmlFileFirstChild = xmlFile.getFirstChild();
						Element masterSpreadXML = (Element) XmlUtils.getChildrenNodesByName(xmlFileFirstChild, "MasterSpread").get(0);
						
						IMasterPageDetails masterPageDetails = new MasterPageDetails();
						masterPageDetails.readFromIdmlDescription(masterSpreadXML);
						masterPageArray.add(masterPageDetails);
					}
				}
			}
			else
			{
				throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
			}
			
		}
		
		return masterPageArray;
		
	}
	
	
	/**
	 * Cerca la pagina Master per nome
	 * 
	 * @param name Il nome della pagina Master da ricercare
	 * @return La pagina Master dei detail cercati o null se non trovata
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IMasterPageDetails getMasterPageDetailsByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<IMasterPageDetails> masterPageDetailsVector=getMasterPageDetails();
		
		for(IMasterPageDetails masterPage:masterPageDetailsVector)
		{
			// Linear scan where the first match wins. Objects.equals lets a null name match a
			// master page whose name is null.
			if(Objects.equals(masterPage.getName(),name) )
			{
				return masterPage;
			}
		}
		
		return null;
	}

	/**
	 * Cerca la pagina Master per il valore del campo Self
	 * 
	 * @param self Il valore del campo Self della pagina Master da ricercare
	 * @return La pagina Master dei detail cercati o null se non trovata
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */	
	public IMasterPageDetails getMasterPageDetailsBySelf(String self) throws ParserConfigurationException, SAXException, IOException
	{
		List<IMasterPageDetails> masterPageDetailsVector=getMasterPageDetails();
		
		for(IMasterPageDetails masterPage:masterPageDetailsVector)
		{
			// Matches on the Self id rather than the name. The first match wins and null matches
			// null.
			if(Objects.equals(masterPage.getSelf(),self) )
			{
				return masterPage;
			}
		}
		
		return null;
	}	
	
	
	/**
	 * Ottiene il nodo degli stili dell'IDML 
	 * 
	 * @return Nodo per gli stili dell'IDML 
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getStylesXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path resourcesDirectoryPath = tempDirPath.resolve("Resources");
			Path stylesPath=resourcesDirectoryPath.resolve("Styles.xml");
			File styles = stylesPath.toFile();
			// Parsed anew on every call with no caching, so each style loader pays for one parse
			// of Styles.xml. The document's first child is returned as the root.
			Document document = XmlUtils.parseDocument(styles);
			return document.getFirstChild();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene il nodo dei tag dell'IDML (se esistono)
	 * 
	 * @return Nodo dei tag propri dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getTagsXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path xmlDirectory = tempDirPath.resolve("XML");
			Path tagsPath=xmlDirectory.resolve("Tags.xml");
			File tags= tagsPath.toFile();
			
			// Tags.xml is optional. A missing file gives null instead of an exception, and getTags
			// relies on that null.
			if(tags.exists())
			{
				Document document = XmlUtils.parseDocument(tags);
				return document.getFirstChild();
			}
			
			
			return null;
			
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	
	/**
	 * Ottiene il nodo della BackingStory dell'IDML (se esiste)
	 * 
	 * @return Nodo della BackingStory dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getBackingStoryXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path xmlDirectory = tempDirPath.resolve("XML");
			Path backingStoryPath=xmlDirectory.resolve("BackingStory.xml");
			File backingStory= backingStoryPath.toFile();
			
			// BackingStory.xml is optional. A missing file gives null, and getBackingStoryXml then
			// returns null too.
			if(backingStory.exists())
			{
				Document containingDoc = XmlUtils.parseDocument(backingStory);
				return containingDoc.getFirstChild();
			}
			
			
			return null;
			
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}	
	
	
	/**
	 * Ottiene il nodo per i font dell'IDML
	 * 
	 * @return Nodo per i font dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getFontsXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path resourcesDirectoryPath = tempDirPath.resolve("Resources");
			Path fontsPath=resourcesDirectoryPath.resolve("Fonts.xml");
			File fonts = fontsPath.toFile();
			Document document = XmlUtils.parseDocument(fonts);
			return document.getFirstChild();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene il nodo per l'aspetto grafico dell'IDML
	 * 
	 * @return Nodo per l'aspetto grafico dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getGraphicXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path resourcesDirectoryPath = tempDirPath.resolve("Resources");
			Path graphicPath=resourcesDirectoryPath.resolve("Graphic.xml");
			File graphic = graphicPath.toFile();
			Document document = XmlUtils.parseDocument(graphic);
			return document.getFirstChild();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene il nodo per le preferenze dell'IDML
	 * 
	 * @return Nodo per le preferenze dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getPreferencesXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path resourcesDirectoryPath = tempDirPath.resolve("Resources");
			Path preferencesPath=resourcesDirectoryPath.resolve("Preferences.xml");
			File preferences = preferencesPath.toFile();
			Document document = XmlUtils.parseDocument(preferences);
			return document.getFirstChild();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene le preferenza del documento
	 * 
	 * @return Preferenze del documento
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public IDocumentPreference getDocumentPreference() throws IOException, SAXException, ParserConfigurationException
	{
		// When Preferences.xml has no DocumentPreference child, null is returned and the field
		// stays null, so the file is parsed again on every call.
		if(documentPreference == null)
		{
			Node preferencesXML = getPreferencesXMLFile();
			List<Node> documentPreferenceXMLList = XmlUtils.getChildrenNodesByName(preferencesXML, "DocumentPreference");
			if(documentPreferenceXMLList != null && documentPreferenceXMLList.size()>0)
			{
				Element documentPreferenceXML = (Element) documentPreferenceXMLList.get(0);
				documentPreference = new DocumentPreference();
				documentPreference.readFromIdmlDescription(documentPreferenceXML);
			}
		}
		return documentPreference;
	}
	
	
	
	/**
	 * Ottiene il nodo della mappa globale dell'IDML
	 * 
	 * @return Nodo della mappa globale dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public Node getDesignmapXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path designMapPath=tempDirPath.resolve("designmap.xml");
			File designMap = designMapPath.toFile();
			Document document = XmlUtils.parseDocument(designMap);
			
			
			NodeList childNodes=document.getChildNodes();
			int childNodesCounter=0;
			Node childElement=childNodes.item(childNodesCounter);
			
			//saltiamo i nodi che non sono elementi, fino al primo elemento del documento
			while(childElement==null || childElement.getNodeType()!= Node.ELEMENT_NODE)
			{
				// designmap.xml can have nodes such as processing instructions before the root
				// element. So, unlike the other getters, this one does not take the first child
				// blindly but walks to the first ELEMENT_NODE.
				childNodesCounter++;
				childElement=childNodes.item(childNodesCounter);
			}
			
			return childElement;
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	
	/**
	 * Ottiene la cartella delle storie dell'IDML
	 * 
	 * @return Cartella delle storie dell'IDML
	 */
	public File getStoriesFolder()
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path storiesPath=tempDirPath.resolve("Stories");
			return storiesPath.toFile();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	
	/**
	 * Ottiene la cartella degli spread dell'IDML
	 * 
	 * @return Cartella degli spread dell'IDML
	 */
	public File getSpreadsFolder()
	{
		if(tempdir!=null)
		{
			Path tempDirPath = tempdir.toPath();
			Path spreadsPath=tempDirPath.resolve("Spreads");
			return spreadsPath.toFile();
		}
		else
		{
			throw new IllegalArgumentException("Non è stato impostato lo stream IDML, verificare se si è agganciato un file IDML valido");
		}
	}
	
	/**
	 * Ottiene le storie dell'IDML.
	 * 
	 * @return Lista delle storie dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public List<IStory> getStories() throws ParserConfigurationException, SAXException, IOException
	{
		if(allStories == null)
		{
			// getStoriesFolder throws when no input is set, so unlike getSpreads this never
			// returns null. A package with no Stories folder caches an empty list.
			if(getStoriesFolder()!=null && getStoriesFolder().exists())
			{
				
				List<IStory> toReturn=new ArrayList<>();
				
				File[] storyFiles=getStoriesFolder().listFiles();
				for(File storyFile: storyFiles)
				{
					// Each story file must hold a Story element under its document's first child,
					// or get(0) throws. Only the first Story is read. No ancestors are passed,
					// because the factory uses them only for Page elements.
					Node storyXML=XmlUtils.parseDocument(storyFile);
					storyXML=storyXML.getFirstChild();
					
					List<Node> stories=XmlUtils.getChildrenNodesByName(storyXML,"Story");
					IStory creatingStory = (IStory) idmlReadableFactory((Element) stories.get(0),null) ;
					toReturn.add(creatingStory);
				}
				
				allStories=toReturn;
				
				return toReturn;	
			}
			else
			{
				allStories=new ArrayList<>();
				return allStories;
			}
		}
		return allStories;
	}
	
	private List<IIDMLSpread> spreads = null;
	
	/**
	 * Ottiene lo spread dell'IDML
	 * 
	 * @return Spread dell'IDML
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public List<IIDMLSpread> getSpreads() throws ParserConfigurationException, SAXException, IOException
	{
		// With no input set, this returns null rather than throwing, and nothing is cached, so a
		// call made after setInputData still loads. A spread file without a Spread element is
		// skipped. File order follows listFiles, which defines no order.
		if(spreads == null && tempdir!=null)
		{
			List<IIDMLSpread> toReturn=new ArrayList<>();
			File spreadsFolder=getSpreadsFolder();
			if(spreadsFolder != null && spreadsFolder.exists())
			{
				File[] spreadFiles=spreadsFolder.listFiles();
				
				for(File spreadFile: spreadFiles)
				{
					
					Node spreadXMLDocument=XmlUtils.parseDocument(spreadFile);
					Node spreadXML=spreadXMLDocument.getFirstChild();
					
					// This local shadows the field of the same name only inside the loop. The
					// assignment after the loop refers to the field again.
					List<Node> spreads=XmlUtils.getChildrenNodesByName(spreadXML, "Spread");
					if(spreads.size()>0)
					{
						IIDMLSpread creatingSpread = (IIDMLSpread) idmlReadableFactory((Element) spreads.get(0),null);
						toReturn.add(creatingSpread);
					}
					
				}
				
			}
			
			spreads=toReturn;
	
		}
		
		return spreads;
	}
	
	
	/**
	 * Ottiene lo spread attraverso il valore del campo Self
	 * 
	 * @param self Il valore del campo Self da cercare
	 * @return Lo spread ottenuto 
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public IIDMLSpread getSpreadBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		List<IIDMLSpread> spreads = getSpreads();
		for(IIDMLSpread spread:spreads)
		{
			if(Objects.equals(spread.getSelf(),self))
			{
				return spread;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Ottiene una storia attraverso il valore del campo Self
	 * 
	 * @param self Il valore del campo Self da cercare
	 * @return La storia ottenuta 
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public IStory getStoryBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		List<IStory> stories = getStories();
		for(IStory story:stories)
		{
			if(Objects.equals(story.getSelf(),self))
			{
				return story;
			}
		}
		
		return null;
	}
	
	private List<ITextFrame> textFrames;
	
	/**
	 * Ottiene le caselle di testo dell'IDML
	 * 
	 * @return Caselle di testo dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ITextFrame> getTextFrames() throws IOException, SAXException, ParserConfigurationException
	{
		
		// Cached until finalizeIdml resets these frames and clears the field. The first call also
		// triggers the story, master page and spread loaders if they have not run yet.
		if(textFrames!=null)
		{
			return textFrames;
		}
		
		//peschiamo le storie
		List<IStory> stories=getStories();
		
		//peschiamo le master
		List<IMasterPageDetails> masterPages=getMasterPageDetails();
		
		//peschiamo gli spreads
		List<IIDMLSpread> spreads=getSpreads();
		
		// The result order is master page frames, then spread frames, then frames anchored inside
		// story text, in file order within each group. getTextFrameBySelf returns the first match,
		// so a Self that appears in two groups resolves to the earlier one.
		List<ITextFrame> toReturn=new ArrayList<>();
		
		//aggiungiamo i frame delle pagine master
		for(IMasterPageDetails master:masterPages)
		{
			toReturn.addAll(master.getTextFrames());
		}
		
		//libera memoria
		masterPages=null;
		
		//aggiungiamo i frame delle pagine
		for(IIDMLSpread spread:spreads)
		{
			toReturn.addAll(spread.getTextFrames());
		}
		
		//libera memoria
		spreads=null;
		
		for(IStory story:stories)
		{
			List<IParagraphStyleRange> paragraphs=story.getParagraphStyleRanges();
			
			if(paragraphs!=null)
			{
				for(IParagraphStyleRange paragraph:paragraphs)
				{
					List<ICharacterStyleRange> characters = paragraph.getCharacterStyleRanges();
					
					if(characters!=null)
					{
						for(ICharacterStyleRange character:characters)
						{
							// This local shadows the field textFrames. The cache is written
							// through this.textFrames after the loops, so the field is never
							// confused with the per-range list.
							List<ITextFrame> textFrames = character.getTextFrames();
							
							if(textFrames!=null)
							{
					
								if(textFrames!=null)
								{
									toReturn.addAll(textFrames);
								}
							}
							
							
							//libera memoria
							textFrames=null;
						}
					}
					
					//libera memoria
					characters=null;
					
				}
			}
			
			//libera memoria
			paragraphs=null;
		}
		
		
		//libera memoria
		stories=null;
	
		
		this.textFrames=toReturn;
		
		return toReturn;
		
	}
	
	/**
	 * Ottiene una casella di testo attraverso il valore della sua stringa che la identifica nel linguaggio IDML 
	 * 
	 * @param self Il valore del campo Self di una casella di testo da ricercare
	 * @return La casella di testo ottenuta
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public ITextFrame getTextFrameBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		
		// Loads all text frames on first use. A Self found in more than one place resolves to the
		// first in getTextFrames order.
		for(ITextFrame textFrame:getTextFrames())
		{
			
			if(Objects.equals(textFrame.getSelf(),self))
			{
				return textFrame;
			}
			
		}
		return null;
	}


	/**
	 * Ottiene le casella di testo relative ad una storia attraverso il valore della sua stringa che la identifica nel linguaggio IDML 
	 * 
	 * @param parentStory Il valore del campo Self della storia delle caselle di testo da ricercare
	 * @return La lista di caselle di testo ottenuta
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */	public List<ITextFrame> getTextFramesByParentStory(String parentStory) throws IOException, SAXException, ParserConfigurationException
	{
		List<ITextFrame> localTextFrames=getTextFrames();
		List<ITextFrame>  toReturn=new ArrayList<>();
		
		if(localTextFrames!=null)
		{
		
			for(ITextFrame textFrame:localTextFrames)
			{
				// A null parentStory matches frames whose parent story is null. The result is an
				// empty list, never null.
				if(Objects.equals(textFrame.getParentStory(),parentStory))
				{
					toReturn.add(textFrame);
				}
			}
		
		}
		
		localTextFrames=null;
		return toReturn;
	}
	
	
	/**
	 * Ottiene la catena di caselle di testo che contiene una casella di testo
	 * 
	 * @param containedTextFrame La casella di testo da usare per ricercare tutta la  relativa da codesta casella
	 * @return La lista di caselle di testo ottenute
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */	public List<ITextFrame> getTextFramesChain(ITextFrame containedTextFrame) throws IOException, SAXException, ParserConfigurationException
	{
		
		//prima casella
		List<ITextFrame> currentFrameWrapper=new ArrayList<ITextFrame>();
		// The result runs from the first frame of the thread to the last, with containedTextFrame
		// in its own place. Example: for the thread A→B→C→D and containedTextFrame C, the backward
		// walk collects [B, A], reversing gives [A, B], and appending [C] plus the forward walk
		// [D] gives [A, B, C, D]. A frame with no neighbours gives a one-element list. Each walk
		// stops only on a null link.
		currentFrameWrapper.add(containedTextFrame);
		
		
		//individuiamo le caselle di testo precedenti
		List<ITextFrame> previousFrames=new ArrayList<>();
		
		ITextFrame previousTextFrame=containedTextFrame.retrivePreviousTextFrame(this);
		while(previousTextFrame!=null)
		{
			previousFrames.add(previousTextFrame);
			previousTextFrame=previousTextFrame.retrivePreviousTextFrame(this);
		}
		
		//le capovolgiamo per mettere all'inizio la prima del grafo, non la più vicina
		previousFrames=Lists.reverse(previousFrames);
		
		//individuiamo le caselle di testo  successive
		List<ITextFrame> nextFrames=new ArrayList<>();
		
		ITextFrame nextTextFrame=containedTextFrame.retriveNextTextFrame(this);
		
		while(nextTextFrame!=null)
		{
			nextFrames.add(nextTextFrame);
			nextTextFrame=nextTextFrame.retriveNextTextFrame(this);
		}
		
		
		
		//impilo
		currentFrameWrapper.addAll(nextFrames);
		// Lists.reverse returns a reversed view backed by the local list, not a copy. Adding to
		// the view inserts into the backing list, and the appended frames still show up after the
		// reversed ones.
		previousFrames.addAll(currentFrameWrapper);
		
		
		return previousFrames;
		
	}
	
	
	//-------------------------------------------gestione stili paragrafi documento---------------------------------------------------
	
	
	/**
	 * Ottiene la lista di stringe del CSS generata dagli stili IDML secondo i parametri previsti da CSS.
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico 
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return la lista di stringe del CSS generata dagli stili IDML secondo i parametri previsti da CSS
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getAllStylesCss(String stylesSuffix,String measureUnit,Double browserFontSize) throws IOException, SAXException, ParserConfigurationException
	{
		List<String> paragraphsCSS = getParagraphStylesCSS(stylesSuffix,measureUnit,browserFontSize);
		List<String> charactersCSS = getCharacterStylesCSS(stylesSuffix,measureUnit,browserFontSize);
		List<String> cellsCSS = getCellStylesCSS(stylesSuffix,measureUnit,browserFontSize);
		List<String> objectsCSS = getObjectStylesCSS(stylesSuffix,measureUnit,browserFontSize);
		
		//CSS raccolte
		List<String> allStylesCSS =new ArrayList<>();
		
		//rimuovere stili doppioni (ad esempio paragrafi che poi sono stati messi anche tra i character)
		for(String paragraphCSS:paragraphsCSS)
		{
			if(!isStyleAlreadyInCSSVectorOrNotValid(paragraphCSS, allStylesCSS))
			{
				allStylesCSS.add(paragraphCSS);
			}
		}
		
		//rimuovere stili doppioni (ad esempio paragrafi che poi sono stati messi anche tra i character)
		for(String characterCSS:charactersCSS)
		{
			if(!isStyleAlreadyInCSSVectorOrNotValid(characterCSS, allStylesCSS))
			{
				allStylesCSS.add(characterCSS);
			}
		}
		
		//rimuovere stili doppioni (ad esempio paragrafi che poi sono stati messi anche tra i character)
		for(String cellCSS:cellsCSS)
		{
			if(!isStyleAlreadyInCSSVectorOrNotValid(cellCSS,allStylesCSS))
			{
				allStylesCSS.add(cellCSS);
			}
		}
		
		//rimuovere stili doppioni (ad esempio paragrafi che poi sono stati messi anche tra i character)
		for(String objectCSS:objectsCSS)
		{
			if(!isStyleAlreadyInCSSVectorOrNotValid(objectCSS,allStylesCSS))
			{
				allStylesCSS.add(objectCSS);
			}
		}
		
		return allStylesCSS;
	}

//-------------------------------------------fine gestione stili documento---------------------------------------------------
	
//-------------------------------------------gestione stili otteniti  ----------------------------------------------------------
	
	/**
	 * Ottiene i dettagli dei paragrafi dell'IDML
	 * 
	 * @return Lista di dettagli dei paragrafi dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IParagraphStyleDetails> getParagraphStylesDetails() throws IOException, SAXException, ParserConfigurationException
	{
		// The first call parses Styles.xml and fills allParagraphStyles. Later calls return a new
		// typed copy of that list. In both cases the returned list is not the cached one, so
		// callers may change it freely, but the style objects inside are shared.
		if(allParagraphStyles==null)
		{
			allParagraphStyles=new ArrayList<>();
			List<IParagraphStyleDetails>  paragraphStylesVector=new ArrayList<>();
			Node xmlFile=getStylesXMLFile();
			
			XPath xPath = XPathFactory.newInstance().newXPath();
			
			//otteniamo il primo padre
			NodeList nodes = null;
			try {
				// Absolute path from the document root, even though xmlFile is the root element.
				// The cell style loader uses a relative path instead.
				nodes = (NodeList) xPath.evaluate("/Styles/RootParagraphStyleGroup", xmlFile, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				
				e.printStackTrace();
			}
			
			// Only the first RootParagraphStyleGroup is used.
			Node rootParagraphStyleGroup=nodes.item(0);
			
			List<Node> paragraphStylesXMLList = getParagraphStylesRic(rootParagraphStyleGroup);
			
			int counter=0;
			for(Node paragraphStyleXML: paragraphStylesXMLList)
			{
				IParagraphStyleDetails paragraphStyle = new ParagraphStyleDetails();
				// The index is the style's position in depth-first document order across all
				// nested groups, starting at 0. It matches the style's position in
				// allParagraphStyles.
				paragraphStyle.setIdmlIndex(counter);
				counter++;
				paragraphStyle.readFromIdmlDescription((Element) paragraphStyleXML);
				paragraphStylesVector.add(paragraphStyle);
				allParagraphStyles.add(paragraphStyle);
				// Every style receives the same list object, which is still growing at this point.
				// Once the loop ends, each style sees the full set.
				paragraphStyle.setAllStyles(allParagraphStyles);
			}
			
			return paragraphStylesVector;
		}
		
		return convertGenericToIParagraphStyleDetailsVector(allParagraphStyles);
		
	}
	
	/**
	 * Casts every entry. The list is filled only by getParagraphStylesDetails, so every entry is a
	 * paragraph style. A new list is returned on each call.
	 */
	private List<IParagraphStyleDetails> convertGenericToIParagraphStyleDetailsVector(List<IStyleDetails> generic)
	{
		List<IParagraphStyleDetails> toReturn = new ArrayList<>();
		for(IStyleDetails style:generic)
		{
			toReturn.add((IParagraphStyleDetails) style);
		}
		return toReturn;
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dai paragrafi IDML secondo i parametri previsti da CSS.
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico 
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return la lista di stringe del CSS generata dai paragrafi IDML secondo i parametri previsti da CSS
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getParagraphStylesCSS(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{
		List<IParagraphStyleDetails> paragraphStyles=getParagraphStylesDetails();
		
		List<String> paragraphStylesCSSStrings = new ArrayList<>();
		
		for(IParagraphStyleDetails paragraphStyle: paragraphStyles)
		{
			
			String currentParagraphStyleCSS=paragraphStyle.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize);
			
			//rimuoviamo eventuali duplicati
			if (!isStyleAlreadyInCSSVectorOrNotValid(currentParagraphStyleCSS, paragraphStylesCSSStrings)) {
				paragraphStylesCSSStrings.add(currentParagraphStyleCSS);	
			}
			
			
		}
		
		return paragraphStylesCSSStrings;
	}
	
	/**
	 * Ottiene gli stili di testo CSS sotto forma di lista di stringe con l'unità di misura: EM 
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico 
	 * @return la lista di stringe del CSS generata dai paragrafi IDML  
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getParagraphStylesCSS(String stylesSuffix) throws IOException, SAXException, ParserConfigurationException
	{
		// Uses em with MeasureConverter.PIXEL_IN_EM as the em size, the same defaults as the other
		// one-argument CSS getters.
		return getParagraphStylesCSS(stylesSuffix,"em",MeasureConverter.PIXEL_IN_EM);
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dai paragrafi IDML secondo i parametri previsti da CSS.
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico 
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return la lista di stringe del CSS generata dai paragrafi IDML secondo i parametri previsti da CSS
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getParagraphStylesCSS(String stylesSuffix, Double browserFontSize) throws IOException, SAXException, ParserConfigurationException 
	{
		return getParagraphStylesCSS(stylesSuffix,"em",browserFontSize);
	}

	
	/**
	 * Converte una misura IDML (che di solito è in punti postScript [PS]) in una opportuna per CSS.
	 * 
	 * @param originalMeasure Misura IDML da convertire in punti postScript (pt)
	 * @param desiredUnit Misura di misura desiderata, ad esempio "em" di EM
	 * @param browserFontSize Dimensione del "em" nel caso desiredUnit sia impostata come EM  
	 * @return Misura per CSS convertita
	 */
	public static Double convertMeasureForCss(Double originalMeasure, String desiredUnit, Double browserFontSize)
	{
		
		// desiredUnit must not be null, because a switch on a null String throws
		// NullPointerException. Any other unknown unit falls back to em with MeasureConverter's
		// own default em size, and browserFontSize is ignored.
		switch(desiredUnit)
		{
		case  "em":return MeasureConverter.postscriptToEm(originalMeasure, browserFontSize);
		case  "mm":return MeasureConverter.postscriptTommForCss(originalMeasure);
		case  "px":return MeasureConverter.postscriptTopixelForCss(originalMeasure);
		default: 	return MeasureConverter.postscriptToEm(originalMeasure);
		
		}
		
	}
	
	/**
	 * Converte una misura IDML (che di solito è in punti postScript [PS]) in una opportuna per CSS, ma con la dimensione convertita "a stringa" con la sua unità di misura disposta a destra.
	 * 
	 * @param originalMeasure Misura IDML da convertire in punti postScript (pt)
	 * @param desiredUnit Misura di misura desiderata, ad esempio "em" di EM
	 * @param browserFontSize Dimensione del "em" nel caso desiredUnit sia impostata come EM  
	 * @return Misura per CSS convertita "a stringa" con la sua unità di misura disposta a destra
	 */
	public  static String  convertMeasureWithStringUnitForCss(Double originalMeasure, String desiredUnit, Double browserFontSize)
	{
		Double value=convertMeasureForCss(originalMeasure,desiredUnit,browserFontSize);
		String unitDesc=getMeasureUnitCssDesc(desiredUnit);
		// getMeasureUnitCssDesc also falls back to em, so value and suffix always agree.
		// Double.toString writes values below 0.001 in exponent form, such as 1.0E-4.
		return value.toString()+unitDesc;
	}

	/**
	 * Ottiene l'unità di misura come utilizzata per lo standard CSS. Esempio "em"->"em", "mm"->"mm" e così via; le unità sconosciute diventano "em". 
	 * 
	 * @param measureUnit Unità di misura per la quale calcolare la descrizione
	 * @return  unità di misura come utilizzata per lo standard CSS
	 */
	public static  String getMeasureUnitCssDesc(String measureUnit)
	{
		switch(measureUnit)
		{
		case "em":return "em";
		case "mm" : return "mm";
		case "px" : return "px";
		default : return "em";
		}
	}
	
	/**
	 * Dato che lo stesso stile IDML può rispondere a più oggetti, potrebbe alimentare più volte un paragrafo, carattere e carattere di paragrafo, ma non vogliamo che una nuova dichiarazione sostituisca la vecchia. Questo metodo analizza il vettore per capire se la dichiarazione non è già presente, sulla base del nome della regola. Se già presente la regola, la dichiarazione CSS non deve essere alimentata.   
	 * 
	 * @param cssStyleDescription Stringa  da analizzare per capire il nome della regola CSS che carica
	 * @param alreadyRegisteredStyles Vettore di stringe CSS, nel quale si analizza se si trova una regola di nome "uguale" a cssStyleDescription
	 * @return True se nel vettore "alreadyRegisteredStyles" è già presente la regola di cssStyleDescription o se la dichiarazione non è valida, altrimenti false.
	 */
	private Boolean isStyleAlreadyInCSSVectorOrNotValid(String cssStyleDescription, List<String> alreadyRegisteredStyles) {
		
		//nome della regola CSS esaminata
		String examiningStyleName=getStyleCSSNameFromCSSString(cssStyleDescription);
		
		// Names are compared as the exact text before the first '{', spaces included, so ".p_Body
		// {" and ".p_Body{" count as different rules. A declaration with no '{', or one that
		// starts with '{', gives no usable name and is reported as already present, so callers
		// drop it. cssStyleDescription must not be null. Each check rescans the whole list.
		if (examiningStyleName != null && examiningStyleName.length() != 0) {

			//confronto con i nomi delle regole già registrate
			for (String registeredCSSStrings : alreadyRegisteredStyles) {

				//nome della regola registrata
				String currentStyleName = getStyleCSSNameFromCSSString(registeredCSSStrings);

				//se troviamo una dichiarazione già esistente, non fare
				if (Objects.equals(currentStyleName, examiningStyleName)) {
					return true;
				}

			}
			
			//se non troviamo nulla
			return false;
			
		}
		else
		{
			return true;
		}
		
		
		
	}
	
	
	/**
	 * Ottiene il nome della regola CSS dalla relativa dichiarazione
	 * 
	 * @param cssStyleString Stringa CSS da analizzare
	 * @return Stringa contenente il nome della regola CSS o null se la dichiarazione non è valida
	 */
	private String getStyleCSSNameFromCSSString(String cssStyleString)
	{
		
		
		//se non è una dichiarazione CSS completa, esce
		if(!cssStyleString.contains("{"))
		{
			return null;
		}
		
		//il nome della regola è ciò che precede la graffa aperta
		return cssStyleString.substring(0, cssStyleString.indexOf('{'));
		
	}
	
	/**
	 * Ottiene il dettaglio di un paragrafo attraverso il suo nome
	 * 
	 * @param name Il nome del paragrafo su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio del paragrafo (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IParagraphStyleDetails getParagraphStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<IParagraphStyleDetails> paragraphStyles=getParagraphStylesDetails();
		for(IParagraphStyleDetails paragraph:paragraphStyles)
		{
			if(Objects.equals(paragraph.getName(),name))
			{
				return paragraph;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il dettaglio di un paragrafo attraverso il suo campo "self"
	 * 
	 * @param self Il campo "self" del paragrafo su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio del paragrafo (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IParagraphStyleDetails getParagraphStyleBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		
		//un self che inizia con '$' viene cercato come nome
		if(self.charAt(0)=='$')
		{
			// self must be non-empty: charAt(0) throws on "", and a null self throws
			// NullPointerException.
			return getParagraphStyleByName(self);
		
		}
		else
		{
		
			List<IParagraphStyleDetails> paragraphStyles=getParagraphStylesDetails();
			for(IParagraphStyleDetails paragraph:paragraphStyles)
			{
				if(Objects.equals(paragraph.getSelf(),self))
				{
					return paragraph;
				}
			}
			return null;
		
		}
	}
	
	/**
	 * Flattens nested ParagraphStyleGroup elements depth-first, keeping document order: a group's
	 * styles appear where the group stood among its siblings. Whitespace text nodes and other
	 * elements are ignored. The group node must not be null.
	 */
	private List<Node> getParagraphStylesRic(Node paragraphStyleGroup) {

		List<Node> list = new ArrayList<Node>();

		NodeList childNodes = paragraphStyleGroup.getChildNodes();
		
		
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node son = childNodes.item(i);
			if ("ParagraphStyle".equals(son.getNodeName())) {
				list.add(son);
			} else if ("ParagraphStyleGroup".equals(son.getNodeName())) {
				for (Node xmlParagraph : getParagraphStylesRic(son)) {
					list.add(xmlParagraph);
				}
			}
		}
		
		
		
		return list;
	}
	
	
	//-------------------------------------------fine gestione stili paragrafi documento---------------------------------------------------
	
	
	
	//-------------------------------------------gestione stili caratteri documento---------------------------------------------------
	/**
	 * Ottiene i dettagli dei carattere dell'IDML
	 * 
	 * @return Lista di dettagli dei carattere dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ICharacterStyleDetails> getCharacterStylesDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(allCharacterStyles==null)
		{	
			allCharacterStyles = new ArrayList<>();
			List<ICharacterStyleDetails> characterStylesVector=new ArrayList<>();
			Node xmlFile=getStylesXMLFile();
			
			XPath xPath = XPathFactory.newInstance().newXPath();
			
			//otteniamo il primo padre
			NodeList nodes = null;
			try {
				nodes = (NodeList) xPath.evaluate("/Styles/RootCharacterStyleGroup", xmlFile, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				
				e.printStackTrace();
			}
			
			Node rootCharacterStyleGroup=nodes.item(0);
			List<Node> characterStylesXMLList = getCharacterStylesRic(rootCharacterStyleGroup);
			
			int counter=0;
			for(Node characterStyleXML: characterStylesXMLList)
			{
				ICharacterStyleDetails characterStyle = new CharacterStyleDetails();
				characterStyle.setIdmlIndex(counter);
				counter++;
				characterStyle.readFromIdmlDescription((Element) characterStyleXML);
				characterStylesVector.add(characterStyle);
				allCharacterStyles.add(characterStyle);
				characterStyle.setAllStyles(allCharacterStyles);
			}
			
			return characterStylesVector;
		}
		else
		{
			return convertGenericToICharacterStyleDetailsVector(allCharacterStyles);
		}
		
	}
	
	private List<ICharacterStyleDetails> convertGenericToICharacterStyleDetailsVector(List<IStyleDetails> generic)
	{
		List<ICharacterStyleDetails> toReturn = new ArrayList<>();
		for(IStyleDetails style:generic)
		{
			toReturn.add((ICharacterStyleDetails) style);
		}
		return toReturn;
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dai caratteri IDML secondo i parametri previsti da CSS.
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico 
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return la lista di stringe del CSS generata dai caratteri IDML secondo i parametri previsti da CSS
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getCharacterStylesCSS(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{
		List<ICharacterStyleDetails> characterStyles=getCharacterStylesDetails();
		
		List<String> characterStylesCSSStrings = new ArrayList<>();
		
		for(ICharacterStyleDetails characterStyle: characterStyles)
		{
			String currentCharacterStyleCSS=characterStyle.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize);
			
			
			//rimuoviamo eventuali duplicati
			if (!isStyleAlreadyInCSSVectorOrNotValid(currentCharacterStyleCSS, characterStylesCSSStrings)) {
				characterStylesCSSStrings.add(currentCharacterStyleCSS);	
			}
			
			
		}
		
		return characterStylesCSSStrings;
	}
	
	/**
	 * Ottiene gli stili di carattere CSS sotto forma di lista di stringe con l'unità di misura: EM 
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @return Lista di stringe del CSS generata dai caratteri IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getCharacterStylesCSS(String stylesSuffix) throws IOException, SAXException, ParserConfigurationException
	{
		return getCharacterStylesCSS(stylesSuffix,"em",MeasureConverter.PIXEL_IN_EM);
	}
	
	public List<String> getCharacterStylesCSS(String stylesSuffix, Double browserFontSize) throws IOException, SAXException, ParserConfigurationException 
	{
		return getCharacterStylesCSS(stylesSuffix,"em",browserFontSize);
	}
	
	/**
	 * Ottiene il dettaglio di un carattere attraverso il suo nome
	 * 
	 * @param name Il nome del carattere su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio del carattere (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ICharacterStyleDetails getCharacterStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<ICharacterStyleDetails> characterStyles=getCharacterStylesDetails();
		for(ICharacterStyleDetails character:characterStyles)
		{
			if(Objects.equals(character.getName(),name))
			{
				return character;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il dettaglio di un carattere attraverso il suo campo "self"
	 * 
	 * @param self Il campo "self" del carattere su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio del carattere (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ICharacterStyleDetails getCharacterStyleBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		
		//un self che inizia con '$' viene cercato come nome
		if(self.charAt(0)=='$')
		{
			return getCharacterStyleByName(self);
		
		}
		else
		{
		
			List<ICharacterStyleDetails> characterStyles=getCharacterStylesDetails();
			for(ICharacterStyleDetails character:characterStyles)
			{
				if(Objects.equals(character.getSelf(),self))
				{
					return character;
				}
			}
			return null;
		
		}
	}
	
	
	private List<Node> getCharacterStylesRic(Node characterStyleGroup) {
		
		List<Node> list = new ArrayList<Node>();

		NodeList childNodes = characterStyleGroup.getChildNodes();
		
		
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node son = childNodes.item(i);
			if ("CharacterStyle".equals(son.getNodeName())) {
				list.add(son);
			} else if ("CharacterStyleGroup".equals(son.getNodeName())) {
				for (Node characterStyleXML : getCharacterStylesRic(son)) {
					list.add(characterStyleXML);
				}
			}
		}
		
		
		
		return list;
	}
	
	

	//-------------------------------------------fine gestione stili caratteri documento---------------------------------------------------
	
	//-------------------------------------------gestione stili tabelle documento---------------------------------------------------
	/**
	 * Ottiene i dettagli delle tabelle dell'IDML
	 * 
	 * @return Lista di dettagli delle tabelle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ITableStyleDetails> getTableStylesDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(allTableStyles==null)
		{
			allTableStyles = new ArrayList<>();
			List<ITableStyleDetails> tableStylesVector=new ArrayList<>();
			Node xmlFile=getStylesXMLFile();
			
			XPath xPath = XPathFactory.newInstance().newXPath();
			
			//otteniamo il primo padre
			NodeList nodes = null;
			try {
				nodes = (NodeList) xPath.evaluate("/Styles/RootTableStyleGroup", xmlFile, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				
				e.printStackTrace();
			}
			
			Node rootTableStyleGroup=nodes.item(0);
			List<Node> tableStylesXMLList = getTableStylesRic(rootTableStyleGroup);
			
			int counter=0;
			
			for(Node tableStyleXML: tableStylesXMLList)
			{
				ITableStyleDetails tableStyle = new TableStyleDetails();
				tableStyle.setIdmlIndex(counter);
				counter++;
				tableStyle.readFromIdmlDescription((Element) tableStyleXML);
				tableStylesVector.add(tableStyle);
				allTableStyles.add(tableStyle);
				tableStyle.setAllStyles(allTableStyles);
			}
			
			return tableStylesVector;
		}
		else
		{
			return convertGenericToITableStyleDetailsVector(allTableStyles);
		}
		
	}
	
	private List<ITableStyleDetails> convertGenericToITableStyleDetailsVector(List<IStyleDetails> generic)
	{
		List<ITableStyleDetails> toReturn = new ArrayList<>();
		for(IStyleDetails style:generic)
		{
			toReturn.add((ITableStyleDetails) style);
		}
		return toReturn;
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dalle tabelle dell'IDML
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return Lista di stringe del CSS generata dalle tabelle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getTableStylesCSS(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{
		List<ITableStyleDetails> tableStyles=getTableStylesDetails();
		
		List<String> tableStylesCSSStrings = new ArrayList<>();
		
		for(ITableStyleDetails tableStyle: tableStyles)
		{
			String currentTableStyleCSS=tableStyle.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize);
			
			//rimuoviamo eventuali duplicati
			if (!isStyleAlreadyInCSSVectorOrNotValid(currentTableStyleCSS, tableStylesCSSStrings)) {
				tableStylesCSSStrings.add(currentTableStyleCSS);	
			}
			
			
		}
		
		return tableStylesCSSStrings;
	}
	
	/**
	 * Ottiene le tabelle sotto forma di lista di stringe con l'unità di misura: EM 
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @return Lista di stringe del CSS generata dalle tabelle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getTableStylesCSS(String stylesSuffix) throws IOException, SAXException, ParserConfigurationException
	{
		return getTableStylesCSS(stylesSuffix,"em",MeasureConverter.PIXEL_IN_EM);
	}
	
	public List<String> getTableStylesCSS(String stylesSuffix, Double browserFontSize) throws IOException, SAXException, ParserConfigurationException 
	{
		return getTableStylesCSS(stylesSuffix,"em",browserFontSize);
	}
	
	/**
	 * Ottiene il dettaglio di un tabella attraverso il suo nome
	 * 
	 * @param name Il nome della tabella su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio della tabella (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ITableStyleDetails getTableStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<ITableStyleDetails> tableStyles=getTableStylesDetails();
		for(ITableStyleDetails table:tableStyles)
		{
			if(Objects.equals(table.getName(),name))
			{
				return table;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il dettaglio di un tabella attraverso il suo campo "self"
	 * 
	 * @param self Il campo "self" della tabella su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio della tabella (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ITableStyleDetails getTableStyleBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		//un self che inizia con '$' viene cercato come nome
		if(self.charAt(0)=='$')
		{
			return getTableStyleByName(self);	
		}
		else
		{
			List<ITableStyleDetails> tableStyles=getTableStylesDetails();
			for(ITableStyleDetails table:tableStyles)
			{
				if(Objects.equals(table.getSelf(),self))
				{
					return table;
				}
			}
			return null;
		}
	}
	
	
	private List<Node> getTableStylesRic(Node tableStyleGroup) {

		List<Node> list = new ArrayList<Node>();

		NodeList childNodes = tableStyleGroup.getChildNodes();
		
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node son = childNodes.item(i);

			if (Objects.equals(son.getNodeName(),"TableStyle")) {
				list.add(son);
			} else if (Objects.equals(son.getNodeName(),"TableStyleGroup")) {
				for (Node tableStyleXML : getTableStylesRic(son)) {
					list.add(tableStyleXML);
				}
			}
		}
		
		
		
		return list;
	}
	
	

	//-------------------------------------------fine gestione stili tabelle documento---------------------------------------------------
	
	
	//-------------------------------------------gestione stili celle documento---------------------------------------------------

	/**
	 * Ottiene i dettagli delle celle dell'IDML
	 * 
	 * @return Lista di dettagli delle celle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ICellStyleDetails> getCellStylesDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(allCellStyles==null)
		{
			allCellStyles = new ArrayList<>();
			List<ICellStyleDetails> cellStylesVector=new ArrayList<>();
			Node xmlFile=getStylesXMLFile();
			
			XPath xPath = XPathFactory.newInstance().newXPath();
			
			//otteniamo il primo padre
			NodeList nodes = null;
			try {
				// Relative path, evaluated against the node from getStylesXMLFile. It selects
				// RootCellStyleGroup children of that node, whereas the other loaders use an
				// absolute /Styles/... path.
				nodes = (NodeList) xPath.evaluate("RootCellStyleGroup",  xmlFile, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				
				e.printStackTrace();
			}
			
			Node rootCellStyleGroup=nodes.item(0);
			List<Node> cellStylesXMLList = getCellStylesRic(rootCellStyleGroup);
			int counter=0;
			for(Node cellStyleXML: cellStylesXMLList)
			{
				ICellStyleDetails cellStyle = new CellStyleDetails();
				cellStyle.setIdmlIndex(counter);
				counter++;
				cellStyle.readFromIdmlDescription((Element) cellStyleXML);
				cellStylesVector.add(cellStyle);
				allCellStyles.add(cellStyle);
				cellStyle.setAllStyles(allCellStyles);
			}
			
			return cellStylesVector;
		}
		else
		{
			return convertGenericToICellStyleDetailsVector(allCellStyles);
		}
		
	}
	
	private List<ICellStyleDetails> convertGenericToICellStyleDetailsVector(List<IStyleDetails> generic)
	{
		List<ICellStyleDetails> toReturn = new ArrayList<>();
		for(IStyleDetails style:generic)
		{
			toReturn.add((ICellStyleDetails) style);
		}
		return toReturn;
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dalle celle dell'IDML
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return Lista di stringe del CSS generata dalle celle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getCellStylesCSS(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{
		List<ICellStyleDetails> cellStyles=getCellStylesDetails();
		
		List<String> cellStylesCSSStrings = new ArrayList<>();
		
		for(ICellStyleDetails cellStyle: cellStyles)
		{
			String currentCellStyleCSS=cellStyle.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize);
			
			//rimuoviamo eventuali duplicati
			if (!isStyleAlreadyInCSSVectorOrNotValid(currentCellStyleCSS, cellStylesCSSStrings)) {
				cellStylesCSSStrings.add(currentCellStyleCSS);	
			}
			
			
		}
		
		return cellStylesCSSStrings;
	}
	
	/**
	 * Ottiene le celle sotto forma di lista di stringe con l'unità di misura: EM 
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @return Lista di stringe del CSS generata dalle celle dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getCellStylesCSS(String stylesSuffix) throws ParserConfigurationException, SAXException, IOException
	{
		return getCellStylesCSS(stylesSuffix,"em",MeasureConverter.PIXEL_IN_EM);
	}
	
	public List<String> getCellStylesCSS(String stylesSuffix, Double browserFontSize) throws ParserConfigurationException, SAXException, IOException 
	{
		return getCellStylesCSS(stylesSuffix,"em",browserFontSize);
	}
	
	/**
	 * Ottiene il dettaglio di una cella attraverso il suo nome
	 * 
	 * @param name Il nome della cella su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio della cella (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ICellStyleDetails getCellStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<ICellStyleDetails> cellStyles=getCellStylesDetails();
		for(ICellStyleDetails cell:cellStyles)
		{
			if(Objects.equals(cell.getName(),name))
			{
				return cell;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il dettaglio di una cella attraverso il suo campo "self"
	 * 
	 * @param self Il campo "self" della cella su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio della cella (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ICellStyleDetails getCellStyleBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		

		//un self che inizia con '$' viene cercato come nome
		if(self.charAt(0)=='$')
		{
			return getCellStyleByName(self);
		
		}
		else
		{
		
			List<ICellStyleDetails> cellStyles=getCellStylesDetails();
			for(ICellStyleDetails cell:cellStyles)
			{
			
				if(Objects.equals(cell.getSelf(),self))
				{
					return cell;
				}
			}
			return null;
		
		}
	}
	
	private List<Node> getCellStylesRic(Node cellStyleGroup) {
		List<Node> list = new ArrayList<Node>();

		NodeList childNodes = cellStyleGroup.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node son = childNodes.item(i);
			if (Objects.equals("CellStyle",son.getNodeName())) {
				list.add(son);
			} else if (Objects.equals("CellStyleGroup",son.getNodeName())) {
				
				for (Node cellStyleXML : getCellStylesRic(son)) {
					list.add(cellStyleXML);
				}
			}
		}
		return list;
	}
	
	
	//-------------------------------------------fine gestione stili celle documento---------------------------------------------------

	//-------------------------------------------gestione stili oggetti documento---------------------------------------------------
	
	/**
	 * Ottiene i dettagli degli oggetti dell'IDML
	 * 
	 * @return Lista di dettagli degli oggetti dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IObjectStyleDetails> getObjectStylesDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(allObjectStyles==null)
		{
			allObjectStyles = new ArrayList<>();
			List<IObjectStyleDetails> objectStylesVector=new ArrayList<>();
			Node xmlFile=getStylesXMLFile();
			
			XPath xPath = XPathFactory.newInstance().newXPath();
			
			//otteniamo il primo padre
			NodeList nodes = null;
			try {
				nodes = (NodeList) xPath.evaluate("/Styles/RootObjectStyleGroup", xmlFile, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				
				e.printStackTrace();
			}
			
			Node rootObjectStyleGroup=nodes.item(0);
			List<Node> objectStylesXMLList = getObjectStylesRic(rootObjectStyleGroup);
			int counter=0;
			for(Node objectStyleXML: objectStylesXMLList)
			{
				IObjectStyleDetails objectStyle = new ObjectStyleDetails();
				objectStyle.setIdmlIndex(counter);
				counter++;
				objectStyle.readFromIdmlDescription((Element) objectStyleXML);
				objectStylesVector.add(objectStyle);
				allObjectStyles.add(objectStyle);
				objectStyle.setAllStyles(allObjectStyles);
			}
			
			return objectStylesVector;
		}
		else
		{
			return convertGenericToIObjectStyleDetailsVector(allObjectStyles);
		}
		
	}
	
	private List<IObjectStyleDetails> convertGenericToIObjectStyleDetailsVector(List<IStyleDetails> generic)
	{
		List<IObjectStyleDetails> toReturn = new ArrayList<>();
		for(IStyleDetails style:generic)
		{
			toReturn.add((IObjectStyleDetails) style);
		}
		return toReturn;
	}
	
	/**
	 * Ottiene la lista di stringe del CSS generata dagli oggetti dell'IDML
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @param measureUnit Unità di misura del CSS (es. em o mm)
	 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
	 * @return Lista di stringe del CSS generata dagli oggetti dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getObjectStylesCSS(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{
		List<IObjectStyleDetails> objectStyles=getObjectStylesDetails();
		
		List<String> objectStylesCSSStrings = new ArrayList<>();
		
		for(IObjectStyleDetails objectStyle: objectStyles)
		{
		
			String currentObjectStyleCSS=objectStyle.getCssDescription(this, stylesSuffix, measureUnit, browserFontSize);
			
			//rimuoviamo eventuali duplicati
			if (!isStyleAlreadyInCSSVectorOrNotValid(currentObjectStyleCSS, objectStylesCSSStrings)) {
				objectStylesCSSStrings.add(currentObjectStyleCSS);
			}
			
			
		}
		
		return objectStylesCSSStrings;
	}
	
	/**
	 * Ottiene gli oggetti sotto forma di lista di stringe con l'unità di misura: EM 
	 * 
	 * @param stylesSuffix Suffisso da applicare ai nomi degli stili. Esempio: stylesSuffix viene scritto dopo il nome dello stile, nel CSS, per avere un stile diverso rispetto allo stile del primo documento (lo .idml associato), ma con simile criterio grafico
	 * @return Lista di stringe del CSS generata dagli oggetti dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<String> getObjectStylesCSS(String stylesSuffix) throws IOException, SAXException, ParserConfigurationException
	{
		// Goes through the two-argument overload, which supplies "em". The result matches the
		// other kinds' one-argument versions.
		return getObjectStylesCSS(stylesSuffix,MeasureConverter.PIXEL_IN_EM);
	}
	
	public List<String> getObjectStylesCSS(String stylesSuffix, Double browserFontSize) throws IOException, SAXException, ParserConfigurationException 
	{
		return getObjectStylesCSS(stylesSuffix,"em",browserFontSize);
	}
	
	/**
	 * Ottiene il dettaglio di un oggetto attraverso il suo nome
	 * 
	 * @param name Il nome dell'oggetto su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio dell'oggetto (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IObjectStyleDetails getObjectStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<IObjectStyleDetails> objectStyles=getObjectStylesDetails();
		for(IObjectStyleDetails object:objectStyles)
		{
			if(Objects.equals(object.getName(),name))
			{
				return object;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il dettaglio di un oggetto attraverso il suo campo "self"
	 * 
	 * @param self Il campo "self" dell'oggetto su cui si desidera ottenere il dettaglio
	 * @return Il dettaglio dell'oggetto (o null se non è stato possibile trovarlo)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IObjectStyleDetails getObjectStyleBySelf(String self) throws IOException, SAXException, ParserConfigurationException
	{
		
		//un self che inizia con '$' viene cercato come nome
		if(self.charAt(0)=='$')
		{
			return getObjectStyleByName(self);
		
		}
		else
		{
		
		
			List<IObjectStyleDetails> objectStyles=getObjectStylesDetails();
			for(IObjectStyleDetails object:objectStyles)
			{
				if(Objects.equals(object.getSelf(),self))
				{
					return object;
				}
			}
			return null;
		
		}
	}
	
	private List<Node> getObjectStylesRic(Node objectStyleGroup) {

		List<Node> list = new ArrayList<Node>();

		NodeList childNodes = objectStyleGroup.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node son = childNodes.item(i);
			if (Objects.equals(son.getNodeName(),"ObjectStyle")) {
				list.add(son);
			} else if (Objects.equals( son.getNodeName(),"ObjectStyleGroup")) {
				for (Node objectStyleXML : getObjectStylesRic(son)) {
					list.add(objectStyleXML);
				}
			}
		}
		return list;
	}
	
	//-------------------------------------------fine gestione stili oggetti documento---------------------------------------------------

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
	
	//-------------------------------------------gestione font documento---------------------------------------------------
	
	private List<IFontDetails> fontsVector = null;
	
	/**
	 * Ottiene il dettaglio dei font dell'IDML
	 * 
	 * @return Dettaglio dei font dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IFontDetails> getFontsDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(fontsVector==null)
		{
			fontsVector=new ArrayList<>();
			Node xmlFile=getFontsXMLFile();
			
			List<Element> fontsXMLList=getFontsXMLVec(xmlFile);
			for(Element fontXML: fontsXMLList)
			{
				IFontDetails font = new FontDetails();
				font.readFromIdmlDescription(fontXML);
				fontsVector.add(font);
			}
		}
		return fontsVector;
	}
	
	private List<Element> getFontsXMLVec(Node source)
	{
		
		XPath xPath = XPathFactory.newInstance().newXPath();
		
		//otteniamo tutti i font
		NodeList nodes = null;
		try {
			// "//Font" matches Font elements at any depth of Fonts.xml, in document order, so
			// fonts nested inside other elements are collected as well.
			nodes = (NodeList) xPath.evaluate("//Font", source, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		
		List<Element> toReturn = new ArrayList<>();
		for(int i=0; i<nodes.getLength();i++)
		{
			Node fontXML=nodes.item(i);
			// The expression selects elements only, so each item is an Element.
			toReturn.add((Element) fontXML);
		}
		return toReturn;
		
	}
	
	/**
	 * Ottiene il font attraverso attraverso i valori della sua famiglia e del suo stile nel linguaggio IDML  
	 * 
	 * @param family Il valore del campo "Family" del font
	 * @param style Il valore del campo "FontStyle" del font
	 * @return Il dettaglio del font ottenuto (null se non è stato possibile trovare il font)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IFontDetails getFontByFamilyAndStyle(String family, String style) throws ParserConfigurationException, SAXException, IOException
	{
		List<IFontDetails> fonts=getFontsDetails();
		for(IFontDetails font:fonts)
		{
			// Family and style must both match. A font with the right family but another style is
			// not returned as a fallback.
			if(Objects.equals(font.getFontFamily(),family) && Objects.equals(font.getFontStyleName(),style))
			{
				return font;
			}
		}
		return null;
	}
	
	//-------------------------------------------fine gestione font documento---------------------------------------------------
	
	
	//-------------------------------------------gestione livelli documento---------------------------------------------------
	
	private List<ILayerDetails> layersVector = null;
	
	/**
	 * Ottiene de dettaglio dei livelli dell'IDML
	 * 
	 * @return Dettaglio dei livelli dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ILayerDetails> getLayersDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(layersVector==null)
		{
			
			layersVector=new ArrayList<>();
			Node xmlFile=getDesignmapXMLFile();
			// Only Layer elements directly under the designmap root element are read.
			List<Node> layersXMLList=XmlUtils.getChildrenNodesByName(xmlFile, "Layer");
			for(Node layerXML: layersXMLList)
			{
				ILayerDetails layer = new LayerDetails();
				layer.readFromIdmlDescription((Element) layerXML);
				layersVector.add(layer);
			}
		}
		return layersVector;
	}

	//-------------------------------------------fine gestione livelli documento---------------------------------------------------


	//sezioni dell'IDML
	protected List<IIdmlSection> sections = null;
	/**
	 * Ottiene le "section" dell'IDML definite nella designmap.
	 * 
	 * @return "section" dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IIdmlSection> getSections() throws IOException, SAXException, ParserConfigurationException {
		
		if(sections==null)
		{	
			sections = new ArrayList<>();
			Node xmlFile=getDesignmapXMLFile();
			// Only Section elements directly under the designmap root element are read.
			List<Node> sectionXMLList=XmlUtils.getChildrenNodesByName(xmlFile, "Section");
			for(Node sectionXML: sectionXMLList)
			{
				IIdmlSection section = new IdmlSection();
				section.readFromIdmlDescription((Element) sectionXML);
				sections.add(section);
			}
		}
		return sections;
		
	}
	
//------------------------------------------gestione colori----------------------------------------------------------------------
	
	/**
	 * Separatore tra gruppo e nome dello stile nei nomi IDML con gruppo esplicito
	 */
	public static  final Pattern TYPES_DIVIDER_ON_IDML_IN_EKR_PE=Pattern.compile("_gruppo:");
	
	
	/**
	 * Separatore generico tra gruppo e nome dello stile nei nomi IDML
	 * 
	 */
	public static  Pattern TYPES_DIVIDER_ON_IDML_BASICALLY=Pattern.compile(":");
	
	/**
	 * Separatore tra gruppo e nome dello stile nei nomi CSS
	 * 
	 */
	public static String TYPES_DIVIDER_ON_CSS="__";
	
	public static String EM="em";
	public static String PX="px";
	public static Double EM_MIN_SIZE=0.07;
	public static Double MICRO_SIZE=0.1;
	
	//maschera che elimina gli 8 bit dell'alpha
	public static int alphaRemoveBitmask=0x00FFFFFF;
	
	
	protected List<IColorDetails> colorsVector = null;
	/**
	 * Ottiene il dettaglio dei colori dell'IDML
	 * 
	 * @return Dettaglio dei colori dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IColorDetails> getColorsDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(colorsVector==null)
		{
			colorsVector=new ArrayList<>();
			Node xmlFile=getGraphicXMLFile();
			// Only Color elements directly under the Graphic.xml root are read. Tints and stroke
			// styles come from the same file through their own loaders, and each loader parses it
			// again.
			List<Node> colorsXMLList=XmlUtils.getChildrenNodesByName(xmlFile, "Color");
			for(Node colorXML: colorsXMLList)
			{
				IColorDetails color = new ColorDetails();
				color.readFromIdmlDescription((Element) colorXML);
				colorsVector.add(color);
			}
		}
		return colorsVector;
	}
	
	/**
	 * Ottiene il colore, cercandolo per il suo nome 
	 * 
	 * @param name Il nome del colore sull'IDML
	 * @return Il colore cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IColorDetails getColorByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<IColorDetails> colors=getColorsDetails();
		for(IColorDetails color:colors)
		{
			if(Objects.equals(color.getName(),name))
			{
				return color;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il colore, cercandolo per il suo valore "self" 
	 * 
	 * @param self Il valore "self" del colore sull'IDML
	 * @return Il colore cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	
	public IColorDetails getColorBySelf(String self) throws ParserConfigurationException, SAXException, IOException {
		List<IColorDetails> colors=getColorsDetails();
		for(IColorDetails color:colors)
		{
			if(Objects.equals(color.getSelf(),self))
			{
				return color;
			}
		}
		return null;
	}
	
//------------------------------------------fine gestione colori----------------------------------------------------------------------

//------------------------------------------gestione tint----------------------------------------------------------------------

	
	protected List<ITintDetails> tintsVector = null;
	
	/**
	 * Ottiene il dettaglio dei tint dell'IDML
	 * 
	 * @return Dettaglio dei tint dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<ITintDetails> getTintsDetails() throws IOException, SAXException, ParserConfigurationException
	{
		if(tintsVector==null)
		{
			tintsVector=new ArrayList<>();
			Node xmlFile=getGraphicXMLFile();
			List<Node> tintsXMLList=XmlUtils.getChildrenNodesByName(xmlFile, "Tint");
			for(Node tintXML: tintsXMLList)
			{
				ITintDetails tint = new TintDetails();
				tint.readFromIdmlDescription((Element) tintXML);
				tintsVector.add(tint);
			}
		}
		return tintsVector;
	}
	
	/**
	 * Ottiene il tint, cercandolo per il suo nome 
	 * 
	 * @param name Il nome del tint sull'IDML
	 * @return Il tint cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public ITintDetails getTintByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<ITintDetails> tints=getTintsDetails();
		for(ITintDetails tint:tints)
		{
			if(Objects.equals(tint.getName(),name))
			{
				return tint;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il tint, cercandolo per i suo valore "self" 
	 * 
	 * @param self Il valore "self" del tint sull'IDML
	 * @return Il tint cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */	
	public ITintDetails getTintBySelf(String self) throws ParserConfigurationException, SAXException, IOException {
		List<ITintDetails> tints=getTintsDetails();
		for(ITintDetails tint:tints)
		{
			if(Objects.equals(tint.getSelf(),self))
			{
				return tint;
			}
		}
		return null;
	}
//------------------------------------------fine gestione tint----------------------------------------------------------------------

	
//------------------------------------------gestione stili bordi----------------------------------------------------------------------
	
	protected List<IStrokeStyle> strokesVector = null;
	/**
	 * Ottiene il dettaglio dei concetti degli stili dei bordi dell'IDML
	 * 
	 * @return Dettaglio dei concetti degli stili dei bordi dell'IDML
	 * @throws IOException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 */
	public List<IStrokeStyle> getStrokesStyles() throws IOException, SAXException, ParserConfigurationException
	{
		if(strokesVector==null)
		{
			strokesVector=new ArrayList<>();
			Node xmlFile=getGraphicXMLFile();
			List<Node> strokesXMLList=XmlUtils.getChildrenNodesByName(xmlFile, "StrokeStyle");
			for(Node strokeXML: strokesXMLList)
			{
				IStrokeStyle stroke = new StrokeStyle();
				stroke.readFromIdmlDescription((Element) strokeXML);
				strokesVector.add(stroke);
			}
		}
		return strokesVector;
	}
	
	/**
	 * Ottiene il concetto dello stile del bordo, cercandolo per il suo nome 
	 * 
	 * @param name Il nome del concetto dello stile del bordo sull'IDML
	 * @return Il concetto dello stile del bordo cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */
	public IStrokeStyle getStrokeStyleByName(String name) throws ParserConfigurationException, SAXException, IOException
	{
		List<IStrokeStyle> strokes=getStrokesStyles();
		for(IStrokeStyle stroke:strokes)
		{
			if(Objects.equals(stroke.getName(),name))
			{
				return stroke;
			}
		}
		return null;
	}
	
	/**
	 * Ottiene il concetto dello stile del bordo, cercandolo per i suo valore "self" 
	 * 
	 * @param self Il valore "self" del concetto dello stile del bordo sull'IDML
	 * @return Il concetto dello stile del bordo cercato (o null se non trovato)
	 * @throws ParserConfigurationException Può sollevare eccezioni
	 * @throws SAXException Può sollevare eccezioni
	 * @throws IOException Può sollevare eccezioni
	 */	
	public IStrokeStyle getStrokeStyleBySelf(String self) throws ParserConfigurationException, SAXException, IOException {
		List<IStrokeStyle> strokes=getStrokesStyles();
		for(IStrokeStyle stroke:strokes)
		{
			if(Objects.equals(stroke.getSelf(),self))
			{
				return stroke;
			}
		}
		return null;
	}
//------------------------------------------fine gestione stili bordi----------------------------------------------------------------------

	
//------------------------------------------utilità----------------------------------------------------------------------

	/**
	 * Individua la larghezza di un oggetto IDML con il suo geometric bounds, alias l'insieme delle coordinate
	 * 
	 * @param geometricsBounds Coordinate consecutive dell'insieme geometrico dei limiti
	 * @return Larghezza in punti postScript dell'insieme geometrico dei limiti
	 */
	public static Double getWidthFromGeometricsBoundsString(String geometricsBounds) {
		
		// GeometricBounds holds four numbers in the order top, left, bottom, right, separated by
		// single spaces. Width uses left and right. Example: "10 20 110 220" gives 220 - 20 = 200.
		// Math.abs keeps the result positive if the two are reversed.
		String boundsList[] = geometricsBounds.split(" ");

		int starting = 1;
		int ending = 3;
		return Math.abs(lengthCalculationFromBounds(boundsList, starting, ending));
	}
	
	/**
	 * Individua l'altezza di un oggetto IDML con il suo geometric bounds, alias l'insieme delle coordinate
	 * 
	 * @param geometricsBounds Coordinate consecutive dell'insieme geometrico dei limiti
	 * @return Altezza in punti postScript dell'insieme geometrico dei limiti
	 */
	public static Double getHeightFromGeometricsBoundsString(String geometricsBounds) {
		
		String boundsList[] = geometricsBounds.split(" ");

		// Height uses top and bottom. Example: "10 20 110 220" gives 110 - 10 = 100.
		int starting = 0;
		int ending = 2;
		return Math.abs(lengthCalculationFromBounds(boundsList, starting, ending));
		
	}
	
	private static Double lengthCalculationFromBounds(String parsedGeometricBounds[], int startingIndex,
			int endingIndex) throws NumberFormatException {

		// Fewer than four tokens throw ArrayIndexOutOfBoundsException. Two spaces in a row create
		// an empty token, and new Double("") throws NumberFormatException.
		String startingPointString = parsedGeometricBounds[startingIndex];
		String endingPointString = parsedGeometricBounds[endingIndex];

		Double startingPointDouble = new Double(startingPointString);
		Double endingPointDouble = new Double(endingPointString);

		Double sizeDouble = endingPointDouble - startingPointDouble;

		return sizeDouble;
		
	}
	
	
	/**
	 * Ottiene l'equivalente valore in RGB, in base al tipo codifica, senza alpha,
	 * usato per estrarre il colore dall'IDML
	 * 
	 * @param space Identificativo della segnatura del colore: RGB o CMYK
	 * @param colorValue Valore del colore letto dall'IDML
	 * @return Il colore RGB corrispondente
	 */
	public static int convertColor(String space, String colorValue)
	{
		
		// An unknown or null space returns 0, the same value as black, so a caller cannot tell the
		// two apart.
		if(Objects.equals(space, "RGB"))
		{
			return convertRGBStringToRGB(colorValue);
		} else if (Objects.equals(space, "CMYK")) {

			return convertCMYKStringToRGB(colorValue);

		}
		
		return 0;
		
	}
	
	
	
	/**
	 * Ottiene il colore, in base al tipo codifica supportata, con il suo alpha, usato come valore "tinta" per l'IDML
	 * 
	 * @param space La segnatura del colore. Può essere: RGB o CMYK
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @param tint Il valore percentuale della "tinta" del colore: da 0% a 100%. Se la percentuale non è un numero o è negativa, equivale ad un colore a 100%
	 * @return Il colore corrispondente con il suo alpha in formato integer
	 */
	public static int convertColorWithAlpha(String space, String colorValue,Double tint)
	{
		
		// A null tint throws NullPointerException when it is unboxed. NaN and negative tints
		// become 100, that is fully opaque.
		if(Double.isNaN(tint) || tint<0)
		{
			tint=100.0;
		}
		
		if(Objects.equals(space, "RGB"))
		{
			
			return convertRGBStringToARGB(colorValue, tint);
			
		}
		else if (Objects.equals(space, "CMYK"))
		{
			return convertCMYKStringToARGB(colorValue,tint);
		}
		
		return 0;
		
	}
	
	/**
	 * Ottiene il colore ARGB in base al valore in stringa della codifica RGB
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @param tint Il valore percentuale della "tinta" del colore: da 0% a 100%
	 * @return Il colore corrispondente con il suo alpha in formato integer
	 */
	public static int convertRGBStringToARGB(String colorValue,Double tint)
	{
		
		String colorList[] = colorValue.split(" ");

		// Dividing by 255 and multiplying back leaves the component as read, apart from rounding.
		// Components are taken as 0-255 values, space-separated, at least three of them.
		Double red = Double.parseDouble(colorList[0]) / 255 * 255;
		Double green = Double.parseDouble(colorList[1]) / 255 * 255;
		Double blue = Double.parseDouble(colorList[2]) / 255 * 255;
		// Example: tint 50 gives 127.5, rounded to 128. Tint 100 gives 255 and tint 0 gives 0.
		Double alpha = tint / 100 * 255;

		int redInt = (int) Math.round(red);
		int greenInt = (int) Math.round(green);
		int blueInt = (int) Math.round(blue);
		int alphaInt = (int) Math.round(alpha);

		
		//pongo il bit 24-31 legati all'alpha
		int total = (redInt) * (256 * 256) + (greenInt) * (256) + (blueInt) * (1) + (alphaInt) * (256 * 256 * 256);
		
		
		
		// Packed as 0xAARRGGBB. Example: "255 128 0" at tint 50 gives A=128, R=255, G=128, B=0,
		// that is 0x80FF8000. Any alpha of 128 or more overflows int into a negative value. Java
		// int arithmetic wraps, so the bit layout stays intact.
		return total;
		
	}
	
	/**
	 * Ottiene il colore ARGB in base al valore in stringa della codifica RGB, con tinta al 100%
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @return Il colore corrispondente con il suo alpha in formato integer
	 */
	public static int convertRGBStringToARGB(String colorValue)
	{
		return convertRGBStringToARGB( colorValue,100.0);
	}
	
	
	/**
	 * Ottiene il colore ARGB in base al valore in stringa della codifica CMYK
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @param tint Il valore percentuale della "tinta" del colore: da 0% a 100%
	 * @return Il colore corrispondente con il suo alpha in formato integer
	 */
	public static int convertCMYKStringToARGB(String colorValue,Double tint)
	{
		
		String colorList[] = colorValue.split(" ");

		
		/*
		 * Ogni singola componente nel formato CMYK varia tra 0% e 100%. Questo viene
		 * riportato in un intervallo 0 - 255 (valori analoghi a RGB).
		 */
		Double cyan = Double.parseDouble(colorList[0]) / 100 * 255;
		Double magenta = Double.parseDouble(colorList[1]) / 100 * 255;
		Double yellow = Double.parseDouble(colorList[2]) / 100 * 255;
		Double black = Double.parseDouble(colorList[3]) / 100 * 255;

		//conversione CMYK -> RGB
		Double red = ((255 - cyan) * (255 - black)) / 255;
		Double green = ((255 - magenta) * (255 - black)) / 255;
		Double blue = ((255 - yellow) * (255 - black)) / 255;

		Double alpha = tint / 100 * 255;
		

		// Example: "0 100 100 0" gives C=0, M=255, Y=255, K=0, so R=255, G=0, B=0. A K of 50 with
		// no other ink gives 127.5 on every channel, rounded to 128. Four space-separated
		// components are required.
		int redInt = (int) Math.round(red);
		int greenInt = (int) Math.round(green);
		int blueInt = (int) Math.round(blue);
		int alphaInt = (int) Math.round(alpha);
		
		
		//pongo il bit 24-31 legati all'alpha
		int total = (redInt) * (256 * 256) + (greenInt) * (256) + (blueInt) * (1) + (alphaInt) * (256 * 256 * 256);
		
		
		
		return total;
		
	}
	
	

	/**
	 * Ottiene il colore ARGB in base al valore in stringa della codifica CMYK, con tinta al 100%
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @return Il colore corrispondente con il suo alpha in formato integer
	 */
	public static int convertCMYKStringToARGB(String colorValue)
	{
		return convertCMYKStringToARGB(colorValue, 100.0);
	}
	
	/**
	 * Ottiene il colore RGB in base al valore in stringa della codifica RGB - non considerando l'alpha
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @return Il colore corrispondente, privo dell'alpha
	 */
	private static int convertRGBStringToRGB(String colorValue)
	{
		int colorWithAlpha=convertRGBStringToARGB(colorValue);
		// Example: 0xFFFF0000 & 0x00FFFFFF = 0x00FF0000. The mask is a public static that is not
		// final, so reassigning it changes every RGB conversion in this class.
		return colorWithAlpha & alphaRemoveBitmask; //eliminiamo gli 8 bit dell'alpha
		
	}
	
	/**
	 * Ottiene il colore RGB in base al valore in stringa della codifica CMYK - non considerando l'alpha
	 * 
	 * @param colorValue Il valore del colore - stringa contenente le componenti separate da spazi
	 * @return Il colore corrispondente, privo dell'alpha
	 */
	private static  int convertCMYKStringToRGB(String colorValue)
	{
		int colorWithAlpha=convertCMYKStringToARGB(colorValue);
		return colorWithAlpha & alphaRemoveBitmask; //eliminiamo gli 8 bit dell'alpha
		
	}
	
	//----------------------------------conversione CSS-----------------------------------
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "("
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS="PARENTESIAPERTA";
	/**
	 * Computed once when the class loads, from the word above. Assigning a new
	 * SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS later changes neither this string nor the pattern
	 * below, so all three must be changed together. The same holds for every group of constants
	 * that follows.
	 */
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS="_"+SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS);
	/**
	 * Pattern.quote makes the bracket a literal. Only the pattern() text is used later, passed
	 * back into String.replaceAll, so the quoting has to stay inside that text.
	 */
	public static Pattern OPEN_PARENTHESIS_CAPTURE_REG=Pattern.compile(Pattern.quote("("));
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: ")"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS="PARENTESICHIUSA";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS="_"+SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS);
	public static Pattern CLOSED_PARENTHESIS_CAPTURE_REG=Pattern.compile(Pattern.quote(")"));
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "|"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_PIPE="PIPE";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_PIPE="_"+SUBSTITUTE_ON_CSS_FOR_PIPE+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_PIPE=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_PIPE);
	public static Pattern PIPE_CAPTURE_REG=Pattern.compile(Pattern.quote("|"));
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: " "
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_SPACE="BLANK";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_SPACE="_"+SUBSTITUTE_ON_CSS_FOR_SPACE+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_SPACE=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_SPACE);
	/**
	 * Matches the plain space only. Tabs and other whitespace in a style name pass through to the
	 * CSS name unchanged.
	 */
	public static Pattern SPACE_CAPTURE_REG=Pattern.compile(" ");
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: ","
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_COMMA="VIRGOLA";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_COMMA="_"+SUBSTITUTE_ON_CSS_FOR_COMMA+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_COMMA=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_COMMA);
	public static Pattern COMMA_CAPTURE_REG=Pattern.compile(",");
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "!"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK="PUNTOESCLAMATIVO";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK="_"+SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK);
	public static Pattern EXCLAMATION_MARK_CAPTURE_REG=Pattern.compile("!");
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "<"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_LESS_THAN="MINORE";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_LESS_THAN="_"+SUBSTITUTE_ON_CSS_FOR_LESS_THAN+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_LESS_THAN=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_LESS_THAN);
	public static Pattern LESS_THAN_CAPTURE_REG=Pattern.compile("<");
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: ">"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_GREATER_THAN="MAGGIORE";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_GREATER_THAN="_"+SUBSTITUTE_ON_CSS_FOR_GREATER_THAN+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_GREATER_THAN=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_GREATER_THAN);
	public static Pattern GREATER_THAN_CAPTURE_REG=Pattern.compile(">");
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "{"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN="GRAFFAAPERTA";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN="_"+SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN);
	public static Pattern CURLY_OPEN_CAPTURE_REG=Pattern.compile(Pattern.quote("{"));
	
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "}"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED="GRAFFACHIUSA";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED="_"+SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED);
	public static Pattern CURLY_CLOSED_CAPTURE_REG=Pattern.compile("}");
	
	/**
	 * Assegnazione della regexp da usare per la sostituzione al carattere di: "__"
	 */
	public static String SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE="DOPPIOUNDERSCORE";
	public static String SORROUNDED_SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE="_"+SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE+"_";
	public static Pattern REG_FOR_SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE=Pattern.compile(SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE);
	public static Pattern DOUBLE_UNDERSCORE_CAPTURE_REG=Pattern.compile("__"); //con doppio underscore
	
	/**
	 * La lettera di escape che viene scritta davanti alle parole sostitutive già presenti nei nomi, quando si convertono i nomi IDML in classi CSS
	 */
	public static String ESCAPE_LETTER_ON_CSS="e";
	
	
	/**
	 * La mappa eventuale tra i nomi CSS completi e i nomi ridotti delle classi
	 */
	private static Map<String,String>  reducedNamesConverter=null;
	
	/**
	 * Ottiene la mappa - se c'è - tra i nomi CSS completi e i nomi ridotti delle classi 
	 * 
	 * @return La mappa tra i nomi CSS completi e i nomi ridotti
	 */
	public static Map<String,String> getReducedNamesConverter()
	{
		// Returns the live static map, not a copy. It is null until a reduced name is set or a map
		// is assigned.
		return reducedNamesConverter;
	}
	
	
	/**
	 * Imposta la mappa tra i nomi CSS completi e i nomi ridotti delle classi 
	 * 
	 *@param value La mappa tra i nomi CSS completi e i nomi ridotti 
	 */
	public static void setReducedNamesConverter(Map<String,String> value)
	{
		reducedNamesConverter=value;
	}
	
	/**
	 * Indicatore della conversione dei nomi IDML in nomi CSS ridotti
	 * 
	 */
	private static Boolean convertNames=false;
	
	/**
	 * Static flag, so it affects the name lookups of every reader in the process, not just this
	 * one.
	 */
	public static void enableNamesConversion()
	{
		convertNames=true;
	}
	
	public static void disableNamesConversion()
	{
		convertNames=false;
	}
	
	public static Boolean isNamesConversionEnabled()
	{
		return convertNames;
	}
	
	/**
	 * Ritorna il nome IDML "tradotto" in nome CSS. Inoltre, se presente nella mappa dei nomi ridotti, lo sostituisce con il nome ridotto
	 * 
	 * @param idmlName Il nome dello stile da convertire in nome CSS
	 * @param stylesSuffix  Il suffisso in CSS dopo il nome dello stile, per distinguere i vari CSS degli IDML 
	 * @param styleTypeHeader L'intestazione in CSS su carattere, oggetto ecc      
	 * @return Il nome dello stile "tradotto" come da CSS, eventualmente sostituito con il nome ridotto
	 */
	public static String changeNameFromIdmlToCssEventuallyReduced(String idmlName,String stylesSuffix,String styleTypeHeader)
	{
		String completeName=changeNamesFromIDMLToCSS(idmlName,stylesSuffix,styleTypeHeader);
		return changeNameDirectlyEventuallyReduced(completeName);
		
	}
	
	public static String changeNameFromIdmlToCssEventuallyReducedWithInitialDot(String idmlName,String stylesSuffix,String styleTypeHeader)
	{
		String completeName = changeNamesFromIDMLToCSS(idmlName,stylesSuffix,styleTypeHeader);
		return changeNameDirectlyEventuallyReducedWithInitialDot(completeName);
		
	}
	
	
	/**
	 * Ritorna il nome CSS ridotto associato al nome completo, se presente; altrimenti il nome completo resta intatto
	 * 
	 * @param complete Il nome CSS completo da cercare nella mappa dei nomi ridotti     
	 * @return Il nome ridotto, se disponibile, altrimenti il nome completo
	 */
	public static String changeNameDirectlyEventuallyReduced(String complete)
	{
		
		// The map is used only while conversion is enabled. hasDirectReducedName checks the map
		// whether conversion is enabled or not.
		if(convertNames && reducedNamesConverter!=null && reducedNamesConverter.containsKey(complete))
		{
			return reducedNamesConverter.get(complete);	
		}
		else
		{
			return complete;
		}
		
	}
	
	public static String changeNameDirectlyEventuallyReducedWithInitialDot(String complete)
	{
		String completeWithDot = complete;
		if(!StringUtility.startsWith(completeWithDot,"."))
		{
			completeWithDot = "." + completeWithDot;
		}
		
		// The lookup uses complete as it was given, before the dot was added. A key stored as
		// "p_Body" is found for "p_Body" but not for ".p_Body". A reduced name always gets a
		// leading dot.
		if(convertNames && reducedNamesConverter!=null && reducedNamesConverter.containsKey(complete))
		{
			return "."+reducedNamesConverter.get(complete);	
		}
		else
		{
			return completeWithDot;
		}
		
	}
	
	
	//costruzione manuale json della mappa
	/**
	 * Ottiene una versione JSON della mappa tra i nomi ridotti e i nomi CSS completi
	 * 
	 * @return la versione JSON della mappa, con i nomi ridotti come chiavi
	 */
	public static String getJsonReducedNames()
	{
		String openParenthesis="{";
		String closedParenthesis="}";
		
		String content="";
		
		if(reducedNamesConverter!=null)
		{
			for(String label:reducedNamesConverter.keySet())
			{
			
				// Keys and values are swapped on output, so the reduced name comes first. Example:
				// the map entry p_Body_BLANK_Text → a1 is written as "a1":"p_Body_BLANK_Text".
				// Pairs follow the map's iteration order, which HashMap does not define.
				content=content+"\""+reducedNamesConverter.get(label)+"\":\""+label+"\",";
				
			}
			
			// Removes the comma after the last pair. With no entries, or no map at all, the result
			// is "{}".
			if(StringUtility.endsWith(content, ",")) content=StringUtility.removeTrailer(content,",");	
			
		}
		
		
		
		return openParenthesis+content+closedParenthesis;
		
	}
	
	public static String getJsonReducedNamesOnlyForUsed(List<String> usedReducedNames)
	{
		String openParenthesis="{";
		String closedParenthesis="}";
		
		String content="";
		
		if(reducedNamesConverter!=null)
		{
			for(String label:reducedNamesConverter.keySet())
			{
				if(ArrayUtils.checkIfStringIsIntoVector(reducedNamesConverter.get(label),usedReducedNames))
				{
				
					// Only entries whose reduced name is found in usedReducedNames are written.
					// The output has the same reduced-name-first layout as getJsonReducedNames.
					content=content+"\""+reducedNamesConverter.get(label)+"\":\""+label+"\",";
				}
			}
			
			if(StringUtility.endsWith(content, ",")) content=StringUtility.removeTrailer(content,",");	
			
		}
		
		
		
		return openParenthesis+content+closedParenthesis;
		
	}
	
	
	/**
	 * Imposta il nome ridotto CSS per un nome IDML
	 * 
	 * @param reduced Nome ridotto che si desidera impostare
	 * @param idmlName Nome dello stile nell'IDML
	 * @param stylesSuffix Suffisso del nome in CSS
	 * @param styleTypeHeader Nome dell'intestazione su carattere, oggetto ecc    
	 */
	public static void setReducedCssName(String reduced,String idmlName,String stylesSuffix,String styleTypeHeader)
	{
		setReducedCssNameDirectly(reduced,changeNamesFromIDMLToCSS(idmlName,stylesSuffix,styleTypeHeader));
	}
	
	/**
	 * Imposta il nome ridotto CSS per un nome CSS completo
	 * 
	 * @param reduced Nome ridotto che si desidera impostare
	 * @param complete Nome CSS completo da sostituire
	 */
	public static void setReducedCssNameDirectly(String reduced,String complete)
	{
		
		if(reducedNamesConverter==null)
		{
			// Created lazily on the first set. The map is static, so it is shared by every reader
			// in the process. A second call with the same complete name replaces the reduced name
			// set earlier.
			reducedNamesConverter=new HashMap<>();
		}
		
		reducedNamesConverter.put(complete,reduced);
		
	}
	
	/**
	 * Verifica se per lo stile IDML è stato impostato un nome CSS ridotto
	 * 
	 * @param idmlName Nome dello stile
	 * @param stylesSuffix Suffisso in CSS del nome dello stile, per distinguere i vari CSS degli IDML
	 * @param styleTypeHeader Nome dell'intestazione su carattere, oggetto ecc         
	 * @return True se esiste un nome ridotto per lo stile, altrimenti false
	 */
	public static Boolean hasReducedName(String idmlName,String stylesSuffix,String styleTypeHeader)
	{
		String completeName=changeNamesFromIDMLToCSS(idmlName,stylesSuffix,styleTypeHeader);
		return hasDirectReducedName(completeName);
	}
	
	public static Boolean hasDirectReducedName(String complete)
	{
		
		if(reducedNamesConverter!=null && reducedNamesConverter.containsKey(complete))
		{
			return true;	
		}
		else
		{
			return false;
		}
		
		
		
	}
	
	/**
	 * Azzera la mappa tra i nomi CSS completi e i nomi ridotti 
	 * 
	 */
	public static void resetReducedCssNames()
	{
		// Does not change the enable flag. With conversion still enabled, names pass through
		// unchanged until new entries are set.
		reducedNamesConverter=null;
	}
	
	/**
	 * Converte il nome come dall'IDML - come nome dello stile - in alfabeto utilizzabile su CSS.
	 * 
	 * @param idmlName Nome dello stile come sull'idml
	 * @param stylesSuffix Suffisso del nome dello stile, per distinguere i vari CSS degli IDML
	 * @param styleTypeHeader Nome dell'intestazione su carattere, oggetto ecc     
	 * @return Stringa alfabeto accettabile per uno stile CSS.
	 */
	public static String changeNamesFromIDMLToCSS(String idmlName,String stylesSuffix,String styleTypeHeader)
	{
		
		// Example: idmlName "Titoli:H1 bold", suffix "v2", header "p_". Joining gives "Titoli:H1
		// bold_v2", the space becomes "_BLANK_", the colon becomes "__", and the header is put in
		// front: "p_Titoli__H1_BLANK_bold_v2". A null or empty suffix adds no "_".
		String joinedNames = idmlName;
		if(stylesSuffix != null && !stylesSuffix.isEmpty())
		{
			joinedNames=joinedNames+"_"+stylesSuffix;
		}
		
		//prima proteggiamo le parole sostitutive già presenti nel nome
		String cssName=joinedNames.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS);
		// Words that already appear in the name get the escape letter first, so they cannot be
		// mistaken for a replaced character later. Example: "PIPE|x" becomes "ePIPE|x" here and
		// then "ePIPE_PIPE_x" below. Without this pass a name containing the literal word PIPE and
		// a name containing '|' could map to the same class.
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_COMMA.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_COMMA);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_PIPE.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_PIPE);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_SPACE.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_SPACE);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_LESS_THAN.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_LESS_THAN);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_GREATER_THAN.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_GREATER_THAN);		
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN);
		cssName=cssName.replaceAll(REG_FOR_SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED.pattern(),ESCAPE_LETTER_ON_CSS+SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED);
		
		//Ora i separatori
		cssName=cssName.replaceAll(CLOSED_PARENTHESIS_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CLOSED_PARENTESIS);
		// The order of these replacements is part of the output. The double underscore pass runs
		// after ')' and ',' have been replaced. So "a)," becomes "a_PARENTESICHIUSA__VIRGOLA_" and
		// then "a_PARENTESICHIUSA_DOPPIOUNDERSCORE_VIRGOLA_". Moving lines here changes the
		// generated class names.
		cssName=cssName.replaceAll(COMMA_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_COMMA);
		cssName=cssName.replaceAll(DOUBLE_UNDERSCORE_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_DOUBLE_UNDERSCORE);
		cssName=cssName.replaceAll(OPEN_PARENTHESIS_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_OPEN_PARENTESIS);
		cssName=cssName.replaceAll(PIPE_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_PIPE);
		cssName=cssName.replaceAll(SPACE_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_SPACE);
		cssName=cssName.replaceAll(EXCLAMATION_MARK_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_EXCLAMATION_MARK);
		cssName=cssName.replaceAll(LESS_THAN_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_LESS_THAN);
		cssName=cssName.replaceAll(GREATER_THAN_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_GREATER_THAN);		
		cssName=cssName.replaceAll(CURLY_OPEN_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CURLY_OPEN);
		cssName=cssName.replaceAll(CURLY_CLOSED_CAPTURE_REG.pattern(),SORROUNDED_SUBSTITUTE_ON_CSS_FOR_CURLY_CLOSED);
		
		//separatore di gruppo esplicito
		cssName=cssName.replaceAll(TYPES_DIVIDER_ON_IDML_IN_EKR_PE.pattern(),TYPES_DIVIDER_ON_CSS);
		
		//separatore di gruppo generico
		cssName=cssName.replaceAll(TYPES_DIVIDER_ON_IDML_BASICALLY.pattern(),TYPES_DIVIDER_ON_CSS);
		
	
		//aggiungiamo l'intestazione del tipo di stile
		cssName=styleTypeHeader+cssName;
		
		// "_gruppo:" is replaced before the plain ':', so "Testi_gruppo:Corpo" gives
		// "Testi__Corpo". The other order would give "Testi_gruppo__Corpo". Both separators become
		// "__" only after the double underscore pass, so the separator itself is never escaped.
		return cssName;
		
	}
	
	
	
	
	/**
	 * Porta un valore non nullo, in valore assoluto, almeno alla dimensione minima indicata, mantenendone il segno
	 * 
	 * @param value Dimensioni reali del relativo valore
	 * @param minAbsSize Valore minimo accettabile
	 * @return Il valore normalizzato (zero resta zero)
	 */
	private static Double normalizeSizeForMeasureConversion(Double value,Double minAbsSize)
	{	
		if(value==0.0)
		{
			return value;
		}
		
		if(Math.abs(value)<minAbsSize)
		{
			if(value<0)
			{
				value=-minAbsSize;	
			}
			else
			{
				value=minAbsSize;
			}
			
		}
		
		return value;
	}
	
//------------------------------------------fine utilità----------------------------------------------------------------------
	
	
	//-------------------------------------------gestione stili generale ---------------------------------------------------
	
		/**
		 * Ottiene gli stili generali contenuti nell'IDML
		 * 
		 * @return Lista degli stili generali contenuti nell'IDML
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public  List<IStyleDetails> getAllStyles() throws ParserConfigurationException, SAXException, IOException
		{
			
			//carico tutti gli stili
			getCellStylesDetails();
			getCharacterStylesDetails();
			getObjectStylesDetails();
			getParagraphStylesDetails();
			getTableStylesDetails();
			
			//estraggo a memoria
			List<IStyleDetails> allStylesVector=allCellStyles.stream().collect(Collectors.toList());
			allStylesVector.addAll(allCharacterStyles);
			allStylesVector.addAll(allObjectStyles);
			allStylesVector.addAll(allParagraphStyles);
			allStylesVector.addAll(allTableStyles);
			
			return allStylesVector;
			
		}	
		
		/**
		 * Ottiene le descrizioni CSS degli stili di paragrafo, carattere, cella e oggetto, escludendo gli stili il cui nome contiene '$'
		 * 
		 * @param stylesSuffix Suffisso da applicare ai nomi degli stili
		 * @param measureUnit Unità di misura del CSS (es. em o mm)
		 * @param browserFontSize Size del font in caso l'unità di misura sia em (EM)
		 * @return Lista delle descrizioni CSS
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public List<String> getAllStylesByCss(String stylesSuffix,String measureUnit,Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
		{
			List<String> cssCollection=new ArrayList<>();
			
			List<IParagraphStyleDetails> paragraphStyles=getParagraphStylesDetails();
			for(IStyleDetails style:paragraphStyles)
			{
				// Styles whose name contains '$' are skipped. Unlike getAllStylesCss there is no
				// duplicate check, and table styles are not included. getName must not return
				// null.
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize));
				}
			}
			
			List<ICharacterStyleDetails> characterStyles=getCharacterStylesDetails();
			for(IStyleDetails style:characterStyles)
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize));
				}
			}
			
			List<ICellStyleDetails> cellStyles=getCellStylesDetails();
			for(IStyleDetails style:cellStyles)
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize));
				}
			}
			
			List<IObjectStyleDetails> objectStyles=getObjectStylesDetails();
			for(IStyleDetails style:objectStyles)
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getCssDescription(this,stylesSuffix,measureUnit,browserFontSize));
				}
			}
			
			return cssCollection;
		}
		
		/**
		 * Ottiene le descrizioni CSS esterne vuote degli stili di paragrafo, carattere, cella e oggetto, escludendo gli stili il cui nome contiene '$'
		 * 
		 * @param stylesSuffix Suffisso da applicare ai nomi degli stili
		 * @return Lista delle descrizioni CSS esterne vuote
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public List<String> getAllExtStylesForExtCss(String stylesSuffix) throws ParserConfigurationException, SAXException, IOException
		{
			List<String> cssCollection=new ArrayList<>();
			
			for(IStyleDetails style:getParagraphStylesDetails())
			{
				// Same '$' filter and the same four kinds as getAllStylesByCss. Each entry holds
				// only the empty external declaration built from the suffix.
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getEmptyExtCssDescription(stylesSuffix));
				}
			}
			
			for(IStyleDetails style:getCharacterStylesDetails())
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getEmptyExtCssDescription(stylesSuffix));
				}
			}
			
			for(IStyleDetails style:getCellStylesDetails())
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getEmptyExtCssDescription(stylesSuffix));
				}
			}
			
			for(IStyleDetails style:getObjectStylesDetails())
			{
				if(style.getName().indexOf('$')==-1)
				{
					cssCollection.add(style.getEmptyExtCssDescription(stylesSuffix));
				}
			}
			
			return cssCollection;
		}
		
		
		private List<IXMLTag> allTags = null;
		
		/**
		 * Ottiene i tag XML dell'IDML, se esiste il file dei tag
		 * 
		 * @return Vettore di tag noti dell'IDML
		 * @throws IOException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 */
		public  List<IXMLTag> getTags() throws IOException, SAXException, ParserConfigurationException
		{
			// Without Tags.xml this returns null, not an empty list. The field then stays null, so
			// the file check runs again on the next call.
			if(allTags == null)
			{
				Node xmlFile=getTagsXMLFile();
				
				if(xmlFile != null)
				{	
					allTags = new ArrayList<IXMLTag>();
					List<Node> tagsList=XmlUtils.getChildrenNodesByName(xmlFile, "XMLTag");
					for(Node tagXML: tagsList)
					{
						IXMLTag xmlTag = new XMLTag();
						xmlTag.readFromIdmlDescription((Element) tagXML);
						allTags.add(xmlTag);
					}
				}
				
				return allTags;
	
			}
			else
			{
				return allTags;
			}
		}	
		
		/**
		 * Ottiene il tag dell'IDML attraverso il valore del campo "self"
		 * 
		 * @param self Il valore del campo "self" del tag da ricercare
		 * @return Il tag trovato
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public  IXMLTag getTagBySelf(String self) throws ParserConfigurationException, SAXException, IOException
		{
			List<IXMLTag> tags = getTags();
			for(IXMLTag tag:tags)
			{
				if(Objects.equals(tag.getSelf(),self))
				{
					return tag;
				}
			}
			
			return null;
			
		}
		
		/**
		 * Ottiene il tag dell'IDML attraverso il valore del campo "nome"
		 * 
		 * @param name Il valore del campo "nome" del tag da ricercare
		 * @return Il tag trovato
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public  IXMLTag  getTagByName(String name) throws ParserConfigurationException, SAXException, IOException
		{
			List<IXMLTag> tags = getTags();
			for(IXMLTag tag:tags)
			{
				if(Objects.equals(tag.getName(),name))
				{
					return tag;
				}
			}
			
			return null;
			
		}	
		
		/**
		 * Ottiene l'XML di tagging della BackingStory dell'IDML (se esiste)
		 * 
		 * @return Nodo XML di tagging della BackingStory o null se non esiste
		 * @throws IOException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 */
		public Node getBackingStoryXml() throws IOException, SAXException, ParserConfigurationException
		{
			Node backingStoryFile=getBackingStoryXMLFile();
			
			if(backingStoryFile!=null)
			{
				// The BackingStory root must contain an XmlStory element, or get(0) throws. Only
				// the first XmlStory is turned into tagging XML.
				IIdmlReadable xmlStory=idmlReadableFactory((Element) XmlUtils.getChildrenNodesByName(backingStoryFile, "XmlStory").get(0),null); 
				return xmlStory.getTaggingXML(this);
			}
			
			return null;
			
		}
		
		/**
		 * Ottiene l'XML di tagging di un oggetto IDML, normalizzato
		 * 
		 * @param object L'oggetto IDML di partenza
		 * @param idmlReader Il reader IDML
		 * @return Nodo XML di tagging
		 * @throws ParserConfigurationException Può sollevare eccezioni
		 * @throws SAXException Può sollevare eccezioni
		 * @throws IOException Può sollevare eccezioni
		 */
		public static Node getTaggingXml(IIdmlReadable object, IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException
		{
			Node taggingXml=getTaggingXmlRec(object, idmlReader);
			// normalize merges adjacent text nodes and drops empty ones. For example, two Content
			// children "Hel" and "lo" appended side by side become a single text node "Hello".
			taggingXml.normalize();
			return taggingXml;
		}
		
		
		protected static Node getTaggingXmlRec(IIdmlReadable object, IDMLReader idmlReader) throws IOException, SAXException, ParserConfigurationException
		{

			List<IIdmlReadable> children =object.getIdmlReadableChildren();
			
			Document tempDoc = null;
			try {
				tempDoc = XmlUtils.createEmptyDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			
			// Every call builds its nodes in a fresh empty document. The instanceof checks run in
			// this order, so an object that is both IContent and IXMLElement becomes plain text.
			if(object instanceof IContent)
			{
				IContent iContent = (IContent)object;
				return tempDoc.createTextNode(iContent.getContent());
			}
			else if (object instanceof IXMLElement) {
				
				IXMLElement iXmlElement = (IXMLElement)object;
				Element toReturnXML=tempDoc.createElement("idml_tag");
	
				//l'elemento prende il nome del tag associato
				IXMLTag markUpTag=iXmlElement.retriveMarkupTag(idmlReader);
				// The element is created under a fixed name and then renamed to its markup tag's
				// name, with no namespace. The tag name must be a legal XML name, otherwise the
				// DOM throws.
				tempDoc.renameNode(toReturnXML, null, markUpTag.getName());
		
				//mettiamo gli attributi diretti
				List<IXMLAttribute> attributesIDML=iXmlElement.getAttributes();
				
				if(attributesIDML!=null)
				{
					
					for(IXMLAttribute attribute: attributesIDML)
					{
						
						// Attributes missing a name or a value are left out rather than written
						// empty.
						if(attribute.getName()!=null && attribute.getValue()!=null)
						{
							
							Attr attributeInXml=tempDoc.createAttribute(attribute.getName());
							attributeInXml.setValue(attribute.getValue());
							toReturnXML.setAttributeNode(attributeInXml);
					
						}
					
					}
					
					
				}
				
				//metti i figli
				if(children!=null)
				{
					for(IIdmlReadable child : children) {
						
						Node taggingXmlRec=getTaggingXmlRec(child, idmlReader);
						// The child was built in its own document, and DOM appendChild rejects a
						// node owned by another document. So the node is cloned and adopted into
						// tempDoc first.
						taggingXmlRec=taggingXmlRec.cloneNode(true);
						tempDoc.adoptNode(taggingXmlRec);
						
						toReturnXML.appendChild(taggingXmlRec);
						
					}
				}
				
				return toReturnXML;
				
			} 
			else if(object instanceof ITextFrame)
			{
				// Text frames build their own tagging XML, and their children are not walked here.
				return object.getTaggingXML(idmlReader);
			}
			else 
			{
				//restituiamo il primo figlio con un XML non vuoto
				if(children !=null)  {
					// For objects that are neither content nor tagged elements, only the first
					// child with non-empty XML is kept. Later children are dropped even when they
					// also have content.
					for(IIdmlReadable child : children) {
						Node retrivedXML= getTaggingXmlRec(child, idmlReader);
						
						if(!XmlUtils.isEmptyStringOrNullNode(retrivedXML))
						{
							retrivedXML=retrivedXML.cloneNode(true);
							tempDoc.adoptNode(retrivedXML);
							return retrivedXML;

						}
					}	
				}
			}
			
			// Never null: an empty text node stands for "no tagging", so parents can append the
			// result without a check.
			return tempDoc.createTextNode("");
		}
		
		
		//ottiene l'eventuale XMLElement figlio dell'oggetto IDML
		public static  IXMLElement retriveXmlElementFromIIdmlReadable(IIdmlReadable idmlReadable)
		{
			
			Element idmlDescription = idmlReadable.getIdmlDescription();
			
			// The raw XML is checked first. Objects with no XMLElement child element return null
			// without building their readable children. Only the first IXMLElement child is
			// returned.
			if(XmlUtils.isChildElementExist(idmlDescription,"XMLElement"))
			{
				List<IIdmlReadable> localIdmlReadableChildren=idmlReadable.getIdmlReadableChildren();
				
				if(localIdmlReadableChildren!=null)
				{
					for(IIdmlReadable child:localIdmlReadableChildren)
					{
						if(child instanceof IXMLElement)
						{
							IXMLElement xmlElement=(IXMLElement)child;
							return xmlElement;
						}
					}
					
				}
			}
			
			return null;
		}
		
		
		
		/**
		 * Data una descrizione IDML ricevuta, istanzia il corretto IIdmlReadable
		 * 
		 * @param idmlDescription Descrizione XML dell'IDML
		 * @param ancestors Antenati dell'elemento, usati per riconoscere le pagine dentro un master
		 * @return L'IIdmlReadable istanziato, o null se l'elemento non è conosciuto
		 */
		public static IIdmlReadable idmlReadableFactory(Element  idmlDescription, List<IIdmlReadable> ancestors)
		{
			
			IIdmlReadable toReturn=null;
			
			
			// Unknown element names fall through with toReturn still null.
			// idmlReadableMultilpleFactory treats that null as "not a known element".
			// idmlDescription must not be null.
			switch (idmlDescription.getNodeName()) {
			case "AnchoredObjectSetting":
				toReturn=new AnchoredObjectSetting();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "CellStyle":
				toReturn=new CellStyleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "CharacterStyle":
				toReturn=new CharacterStyleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "CharacterStyleRange":
				toReturn=new CharacterStyleRange();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Color":
				toReturn=new ColorDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Font":
				toReturn=new FontDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "FrameFittingOption":
				toReturn=new FrameFittingOption();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Group":
				toReturn=new IdmlGroup();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Page":
				
				//sono dentro ad un master, non è la pagina fisica
				if(ancestors != null)
				{
					// A Page with any IMasterPageDetails among its ancestors becomes a
					// MasterSubPageDetails; any other Page becomes an IDMLPage. The return inside
					// the loop skips the IDMLPage built below.
					for(IIdmlReadable ancestor : ancestors)
					{
						if(ancestor instanceof IMasterPageDetails)
						{
							toReturn=new MasterSubPageDetails();
							toReturn.readFromIdmlDescription(idmlDescription);
							return toReturn;
						}
					}
				}
				
				toReturn=new IDMLPage();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Image":
				toReturn=new ImageDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Layer":
				toReturn=new LayerDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Link":
				toReturn=new LinkDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "MasterSpread":
				toReturn=new MasterPageDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "ObjectStyle":
				toReturn=new ObjectStyleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "ParagraphStyle":
				toReturn=new ParagraphStyleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "ParagraphStyleRange":
				toReturn=new ParagraphStyleRange();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Rectangle":
				toReturn=new RectangleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Story":
				toReturn=new Story();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "StrokeStyle":
				toReturn=new StrokeStyle();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "TableStyle":
				toReturn=new TableStyleDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "TextFrame":
				toReturn=new TextFrame();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "TextFramePreference":
				toReturn=new TextFramePreference();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "TextWrapOffset":
				toReturn=new TextWrapOffset();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Tint":
				toReturn=new TintDetails();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "XMLElement":
				toReturn=new XMLElement();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "XMLAttribute":
				toReturn=new XMLAttribute();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "XMLTag":
				toReturn=new XMLTag();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "XmlStory":
				toReturn=new XMLStory();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Content":
				toReturn=new Content();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "TextWrapPreference":
				toReturn=new TextWrapPreference();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;
			case "Spread":
				toReturn=new IDMLSpread();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;	
			case "PDF":
				toReturn=new Pdf();
				toReturn.readFromIdmlDescription(idmlDescription);
				break;	
			
			}
			
			return toReturn;
			
		}
		
		
		/**
		 * Data una descrizione IDML ricevuta, istanzia la lista dei corretti IIdmlReadable (l'elemento stesso se conosciuto, altrimenti le tabulazioni e i TextWrapOffset contenuti)
		 * 
		 * @param idmlDescription Descrizione XML dell'IDML
		 * @param ancestors Antenati dell'elemento
		 * @return La lista degli IIdmlReadable trovati, o null se non ne è stato trovato nessuno
		 */
		public static List<IIdmlReadable> idmlReadableMultilpleFactory (Element idmlDescription, List<IIdmlReadable> ancestors)
		{
			List<IIdmlReadable> toReturn = null;
			
			//vediamo se conosciamo l'XML
			IIdmlReadable candidateKnownChild=idmlReadableFactory(idmlDescription,ancestors);
			
			// A known element is returned alone. Its Properties, TabList or TextWrapOffset
			// children are not collected here.
			if(candidateKnownChild!=null)
			{
				toReturn = new ArrayList<IIdmlReadable>();
				toReturn.add(candidateKnownChild);
				
			}
			else
			{
						
				//se contiene Properties con TabList, estraggo le tabulazioni
				if(XmlUtils.isChildElementExist(idmlDescription,"Properties"))
				{
					
					// For an unknown element, three sources are collected into one flat list: tab
					// stops from Properties/TabList/ListItem, wrap offsets from TextWrapOffset
					// children, and tab stops from a direct TabList/ListItem.
					List<Node> propertiesList=XmlUtils.getChildrenNodesByName(idmlDescription, "Properties");
					
					for(Node properties : propertiesList)
					{
						
					
						if(XmlUtils.isChildElementExist(properties,"TabList"))
						{
							
							List<Node> tabListList=XmlUtils.getChildrenNodesByName(properties, "TabList");
							for(Node tabList : tabListList)
							{
								
								if(XmlUtils.isChildElementExist(tabList,"ListItem"))
								{
									
									List<Node> tabListXML=XmlUtils.getChildrenNodesByName(tabList, "ListItem");
									
									//prendo tutti i list item
									for(Node tabXML : tabListXML)
									{
										
										if(toReturn==null)
										{
											toReturn = new ArrayList<IIdmlReadable>();
										}
										
										// ListItem has no case in idmlReadableFactory, so
										// tabulations are built directly.
										ITabulation tabulationElement = new Tabulation();
										tabulationElement.readFromIdmlDescription((Element) tabXML);
										toReturn.add(tabulationElement);
										
									}
									
								}
								
								
							}
							
							
						}
						
					}
					
					
					
				}
				
				
				
				//se contiene TextWrapOffset, estraggo
				if(XmlUtils.isChildElementExist(idmlDescription,"TextWrapOffset"))
				{
					toReturn = new ArrayList<IIdmlReadable>();
					List<Node> textWrapOffsetXMLList=XmlUtils.getChildrenNodesByName(idmlDescription, "TextWrapOffset");
					
					for(Node textWrapOffsetXml : textWrapOffsetXMLList)
					{
						
						ITextWrapOffset textWrapOffset=(ITextWrapOffset) idmlReadableFactory((Element) textWrapOffsetXml,ancestors); 
						toReturn.add(textWrapOffset);
						
					}
				}
				
				
				
				//ora la TabList diretta
				if(XmlUtils.isChildElementExist(idmlDescription,"TabList"))
				{
						
					List<Node> tabListList=XmlUtils.getChildrenNodesByName(idmlDescription, "TabList");
					for(Node tabList : tabListList)
					{
						
						if(XmlUtils.isChildElementExist(tabList,"ListItem"))
						{
							
							List<Node> tabListXML=XmlUtils.getChildrenNodesByName(tabList, "ListItem");
							
							//prendo tutti i list item
							for(Node tabXML : tabListXML)
							{
								
								if(toReturn==null)
								{
									toReturn = new ArrayList<IIdmlReadable>();
								}
								
								ITabulation tabulationElement = new Tabulation();
								tabulationElement.readFromIdmlDescription((Element) tabXML);
								toReturn.add(tabulationElement);
								
							}
							
						}
						
						
					}
					
					
					
				}
				
			}
			
			// Returns null, not an empty list, when nothing was recognised.
			// idmlReadableChildrenFactory relies on that null to skip the child.
			return toReturn;
		}
		
		/**
		 * Ottiene i figli conosciuti di un nodo IDML come lista di IIdmlReadable, impostando il genitore di ciascuno  
		 * 
		 * @param idmlReadable Nodo IDML del genitore
		 * @param ancestors Antenati del nodo (se null, si parte dal nodo stesso)
		 * @return Lista dei figli IIdmlReadable trovati, o null se non ce ne sono
		 */
		public static List<IIdmlReadable> idmlReadableChildrenFactory(IIdmlReadable idmlReadable, List<IIdmlReadable> ancestors)
		{
			
			List<IIdmlReadable> toReturn = null;
			
			//teniamo traccia degli antenati per riconoscere le pagine dentro un master
			if(ancestors==null)
			{
				// Called without ancestors, the list is seeded with the parent itself. That way,
				// when the parent is a master spread, its Page children are recognised as master
				// pages. A given ancestors list is passed unchanged to every child; this method
				// does not append the parent to it.
				ancestors = new ArrayList<IIdmlReadable>();
				ancestors.add(idmlReadable);
			}
			
			Element idmlDescription = idmlReadable.getIdmlDescription();
			
			if(idmlDescription!=null)
			{
				List<Element> childrenElements=XmlUtils.getChildrenElements(idmlDescription);
				
				if(childrenElements!=null)
				{
					for(Element childDescription: childrenElements)
					{	
						List<IIdmlReadable> candidateKnownChildren=idmlReadableMultilpleFactory(childDescription, ancestors);
						
						//aggiungo il candidato
						if(candidateKnownChildren != null)
						{
							
							
							if(toReturn==null)
							{
								toReturn = new ArrayList<IIdmlReadable>();
							}
							
							//impostiamo il genitore
							for(IIdmlReadable child : candidateKnownChildren)
							{
								// Every child gets idmlReadable as parent, including tabulations
								// and wrap offsets pulled out of nested Properties or TabList
								// elements.
								child.setParent(idmlReadable);
							}
							
							toReturn.addAll(candidateKnownChildren);
							
						}
											
					}
				}
				
			}
			else
			{
				// With no description the result is null, the same as when no child is recognised.
				return null;
			}
			
			return toReturn;
			
		}
		
		
		
		/**
		 * Vengono eliminati tutti gli elementi caricati dall'IDML e la cartella temporanea associata
		 * 
		 */
		public void finalizeIdml()
		{
			
			//-----------------elementi IIdmlReadable
			
			//hanno dei figli, quindi procedi dai figli
			if(allObjectStyles!=null)
			{
				// Each cached object is reset together with its descendants before its list is
				// dropped. The lists below are cleared in the same way.
				for(IIdmlReadable idmlReadable:allObjectStyles)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allObjectStyles=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allStories!=null)
			{
				for(IIdmlReadable idmlReadable:allStories)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allStories=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allParagraphStyles!=null)
			{
				for(IIdmlReadable idmlReadable:allParagraphStyles)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allParagraphStyles=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allCharacterStyles!=null)
			{
				for(IIdmlReadable idmlReadable:allCharacterStyles)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allCharacterStyles=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allCellStyles!=null)
			{
				for(IIdmlReadable idmlReadable:allCellStyles)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allCellStyles=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allTableStyles!=null)
			{
				for(IIdmlReadable idmlReadable:allTableStyles)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allTableStyles=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(strokesVector!=null)
			{
				for(IIdmlReadable idmlReadable:strokesVector)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			strokesVector=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(tintsVector!=null)
			{
				for(IIdmlReadable idmlReadable:tintsVector)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			tintsVector=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(colorsVector!=null)
			{
				for(IIdmlReadable idmlReadable:colorsVector)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			colorsVector=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(masterPageArray!=null)
			{
				for(IIdmlReadable idmlReadable:masterPageArray)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			masterPageArray=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(textFrames!=null)
			{
				for(IIdmlReadable idmlReadable:textFrames)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			textFrames=null;
			
			//hanno dei figli, quindi procedi dai figli
			if(allTags!=null)
			{
				for(IIdmlReadable idmlReadable:allTags)
				{
					if(idmlReadable!=null)
					{
						idmlReadable.resetThisAndDescendants();
					}
				}
			}
			allTags=null;
			
			// The spread, font, layer and section lists are filled only with objects their loaders
			// just built, so their elements are never null and are not checked.
			if(spreads!=null)
			{
				for(IIDMLSpread spread : spreads)
				{
					spread.resetThisAndDescendants();
				}
			}
			spreads=null;
			
			if(fontsVector!=null)
			{
				for(IFontDetails font : fontsVector)
				{
					font.resetThisAndDescendants();
				}
			}
			fontsVector=null;
			
			if(layersVector!=null)
			{
				for(ILayerDetails layer : layersVector)
				{
					layer.resetThisAndDescendants();
				}
			}
			layersVector=null;
			
			if(sections!=null)
			{
				for(IIdmlSection section : sections)
				{
					section.resetThisAndDescendants();
				}
			}
			sections=null;
			
			documentPreference=null;
			
			
			//------------------------elementi tradizionali-----------------
			
			//cancelliamo la cartella temporanea
			if(tempdir!=null && tempdir.exists())
			{
				// A failed delete is printed, not thrown, so setInputData still goes on to extract
				// the new package when old files stay on disk. The tempdir field is not cleared
				// here; setInputData overwrites it right after this call.
				try {
					FileUtils.deleteDirectory(tempdir);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
}

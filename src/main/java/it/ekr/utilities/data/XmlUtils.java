package it.ekr.utilities.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Classe d'utilità per la lettura dei documenti XML (DOM).
 */
public class XmlUtils {
	
	/**
	 * Legge un file XML come documento DOM, senza gestione dei namespace (i nomi dei nodi mantengono il prefisso, es. "idPkg:Story")
	 * 
	 * @param source Il file XML da leggere
	 * @return Il documento letto
	 */
	public static Document parseDocument(File source) throws ParserConfigurationException, SAXException, IOException
	{
		// Namespace awareness stays at the factory default, which is off. Node names therefore
		// keep their prefix, so every lookup by name must include it, e.g. "idPkg:Story".
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//nessuna entità o DTD esterna viene letta
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name belongs to the Apache parser. If the platform parser does not
		// recognise a feature, setFeature throws ParserConfigurationException, so parsing fails
		// instead of going on with external loading.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(source);
	}
	
	/**
	 * Crea un documento DOM vuoto
	 * 
	 * @return Il documento vuoto
	 */
	public static Document createEmptyDocument() throws ParserConfigurationException
	{
		// A bare factory is enough here because nothing is parsed, only an empty document is
		// created.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}
	
	/**
	 * Ottiene gli elementi figli diretti di un nodo con il nome indicato, nell'ordine del documento
	 * 
	 * @param parent Il nodo padre
	 * @param name Il nome dei figli cercati
	 * @return La lista dei figli, vuota se non ce ne sono
	 */
	public static List<Node> getChildrenNodesByName(Node parent, String name)
	{
		List<Node> toReturn = new ArrayList<>();
		for(Element child : getChildrenElements(parent))
		{
			// The match is exact and case-sensitive and includes any prefix. A null name matches
			// no element.
			if(Objects.equals(child.getNodeName(), name))
			{
				toReturn.add(child);
			}
		}
		return toReturn;
	}
	
	/**
	 * Ottiene gli elementi figli diretti di un nodo
	 * 
	 * @param parent Il nodo padre
	 * @return La lista degli elementi figli
	 */
	public static List<Element> getChildrenElements(Node parent)
	{
		List<Element> toReturn = new ArrayList<>();
		NodeList children = parent.getChildNodes();
		// Only direct children are scanned. Text, comment and other non-element nodes are skipped.
		for(int i = 0; i < children.getLength(); i++)
		{
			if(children.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				toReturn.add((Element) children.item(i));
			}
		}
		return toReturn;
	}
	
	/**
	 * Verifica se un nodo ha un elemento figlio diretto con il nome indicato
	 * 
	 * @param parent Il nodo padre
	 * @param name Il nome del figlio cercato
	 * @return true se il figlio esiste
	 */
	public static boolean isChildElementExist(Node parent, String name)
	{
		return !getChildrenNodesByName(parent, name).isEmpty();
	}
	
	/**
	 * Verifica se un nodo è nullo o è un nodo di testo vuoto (un elemento non è mai vuoto)
	 * 
	 * @param node Il nodo da verificare
	 * @return true se il nodo è nullo o è un testo vuoto
	 */
	public static boolean isEmptyStringOrNullNode(Node node)
	{
		// Only TEXT_NODE is checked. A CDATA section has its own node type and never counts as
		// empty, and a whitespace-only text node is not empty either.
		return node == null || (node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().isEmpty());
	}
	
}

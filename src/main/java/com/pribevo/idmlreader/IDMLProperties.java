/*
 * Loads key-value settings from the classpath resource application.properties once, in the
 * constructor, and copies them into a map. A load IOException is logged and the map is left empty.
 * folderPath reads the "folderPath" key from that map.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDMLProperties {

	/*
	 *  Ottiene il percorso della cartella degli IDML utilizzati come sorgenti.
	 */

	private static Logger logger = LoggerFactory.getLogger(IDMLProperties.class);

	private static final String PROPERTY_FILE_PATH = "/application.properties";

	private HashMap<String, String> propertiesMap = new HashMap<String, String>();

	public IDMLProperties() {

		Properties properties = new Properties();

		try {
			properties.load(IDMLProperties.class.getResourceAsStream(PROPERTY_FILE_PATH));
		} catch (IOException exc) {
			logger.error(exc.getLocalizedMessage(), exc);
		}

		for (String key : properties.stringPropertyNames()) {
			String value = properties.getProperty(key);
			propertiesMap.put(key, value);
		}
	}

	public HashMap<String, String> getProperties() {
		// Returns the instance's own map, so changes made by the caller are seen by later
		// folderPath calls.
		return propertiesMap;
	}

	public String folderPath() {
		return propertiesMap.get("folderPath");
	}

}

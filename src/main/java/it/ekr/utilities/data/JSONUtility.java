/*
 * Reads a JSON file into generic Java values through Gson and writes a value back to a file as
 * JSON text. Read errors reach the caller as IOException, while write errors are only logged.
 */
package it.ekr.utilities.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe d'utilità per la conversione da e a JSON di contenuto.
 */
public class JSONUtility {

    public static Object getJSONFromFile(File source) throws IOException {
        
        JsonReader jsonReader=new JsonReader(new FileReader(source));

        try {
            Gson gson = new Gson();
            // Parsing into Object.class yields Gson's generic forms: maps, lists, strings, numbers
            // and booleans.
            Object result=gson.fromJson(jsonReader, Object.class);
            return result;
            
        } finally {
            // Closing in finally releases the file even when parsing throws.
            jsonReader.close();
        }
    }

    public static void writeFileFromJSON(Object value, String completePath)  {
        Logger logger=LoggerFactory.getLogger(JSONUtility.class);
        try {
            File toFileJson=new File(completePath);
            toFileJson.createNewFile();
            FileWriter fileWriter=new FileWriter(completePath);
            BufferedWriter bufferedWriter=new BufferedWriter(fileWriter);
            // A String is written verbatim, so already-serialized JSON is not quoted again; any
            // other value goes through Gson.
            bufferedWriter.write(value instanceof String ? (String) value : new Gson().toJson(value));
            
            bufferedWriter.close();
            logger.info("***Writing completed with success***");
        } catch (IOException ex) {
          logger.error(ex.getLocalizedMessage(), ex);
        }
    }
}

package it.ekr.utilities.data;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Classe che svolge funzioni diverse sui vettori di stringhe.
 */
public class ArrayUtils {
    /**Restituisce una lista di stringhe data la stringa di input e il separatore
    *@param stringData da recuperare
    *@param separator il carattere da usare per dividere la stringa
    *@return la lista di stringhe distinte dai separatori, senza spazi prima e dopo e senza stringhe vuote
*/
    public List <String> getArrayFromString (String stringData, String separator) { 
        // The separator is a regular expression, and split drops trailing empty pieces. For
        // example, "a | |b" split on "\\|" gives "a ", " " and "b"; trimming turns these into "a",
        // "" and "b", and the empty piece is then removed.
        String [] splitted = stringData.split(separator);
        List <String> stringList = new ArrayList<>(Arrays.asList( splitted ));
        for (int i=0; i < stringList.size(); i++) {
            stringList.set(i, stringList.get(i).trim());
            if (Objects.equals(stringList.get(i), "")) {
                stringList.remove(i);//la cancello
                // Removing an element shifts the next one into index i, so stepping back makes the
                // loop check that element instead of skipping it.
                i--;
            }
        }      
        return stringList;
    }
    /**Restituisce una lista di stringhe data la stringa di input con separatore |
     * @param stringData la stringa
     * @return 
     */
    public List getArrayFromString(String stringData) {
        // The pipe is escaped because split takes a regular expression, and a bare "|" would match
        // the empty string between every character.
        return getArrayFromString(stringData, "\\|");//la |
    }
    /**Restituisce una lista di stringhe data la stringa di input e il separatore
     * @param stringData da recuperare
     * @param separator1 il carattere da usare per dividere la stringa, il primo
     * @param separator2 il carattere per creare la seconda divisione
     * @return la lista di stringhe distinte dai separatori, senza stringhe vuote
     */
    public List <String> getArrayFromStringTwoSeparator (String stringData, String separator1, String separator2) {
       List<String> toReturn = new ArrayList<>();       
       List <String> splitted = getArrayFromString(stringData,separator1);
        
        for (String s : splitted){
            // Each piece from the first split is split again and the results are flattened in
            // order. For example, "a=1, b=2" with "," and "=" gives a, 1, b, 2.
            toReturn.addAll(getArrayFromString(s,separator2));
        }
       return toReturn; 
    }
    public List getArrayFromStringTwoSeparator (String stringData) {
        return getArrayFromStringTwoSeparator(stringData, ",", "=");
    }
    /**Trova le posizioni su un  vettore di stringhe di una determinata stringa passata come  parametro
     * Ovvero ritorna una pos in cui in pos[n]  è contenuta la stringa string
     * @param string
     * @param vector
     * @return una lista di interi con le posizioni in cui compare la stringa dentro vector
     */    
    public static List<Integer> findStringPositionsOnStringVector(String string, List<String> vector) {
        List <Integer> toReturn = new ArrayList<>();
        for (int i=0; i<vector.size(); i++) {
            // Objects.equals lets both the searched string and the list elements be null. An empty
            // list gives an empty result.
            if (Objects.equals(string, vector.get(i))) {
                toReturn.add(i);
            }
        }
        return toReturn;
    }
    /**Rimuove una determinata stringa da un vettore di stringhe
    *
    * @param el
    * @param vector
    * @return il vettore con la stringa rimossa
    */
    public static List<String> removeStringFromVector(String el, List<String> vector) {
        List <String> toReturn = new ArrayList<>();
        for (String content : vector) {
            // Every occurrence is dropped, not just the first. The result is a new list, and the
            // input is never modified.
            if (!Objects.equals(content, el)) {
                toReturn.add(content);
            }
        }
        return toReturn;
    }

    /**Ritorna true se la stringa è dentro il vettore di stringhe passato come paramentro, falso altrimenti
     *
     * @param string
     * @param vector
     * @return
     */
    public static Boolean checkIfStringIsIntoVector(String string, List<String> vector) {
        // A null vector counts as not containing the string.
        if (vector==null) {
            return false;
        }
        List<Integer> resultVect=findStringPositionsOnStringVector(string, vector);
        if (resultVect==null || resultVect.size()<=0) {
            return false;
        } else {
            return true;
        }
    }

    /**Controlla se la stringa data come parametrio è presente contenuta nell'array dato
     * 
     * @param string
     * @param array
     * @return true se la stringa è contenuta, false altrimenti
     */
    public static Boolean checkIfStringIsIntoArray(String string, String [] array) {
        for (String innerString : array) {
            if (Objects.equals(innerString, string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Effettua il merge uguale di due vettori di stringere gia ordinati, 
     * produce un terzo vettore ordinato, unione di sorta dei precedenti due
     *
     * @param a primo vettore
     * @param b secondo vettore
     * @return un terzo vettore che unisce a e b in un vettore ordinato
     */
    public static List<String> merge( List<String> a, List<String> b) {
        List<String> toReturn = new ArrayList<>();
        int aCounter=0;
        int bCounter=0;
        // This runs only while both lists still have elements. Whatever is left in the other list
        // is then appended unchanged.
        while (aCounter<a.size() && bCounter<b.size()) {
            
            // The comparison is strict, so on a tie the element from b goes first. Duplicates are
            // kept, so a=[a,c] and b=[b,c] give [a,b,c,c].
            if (a.get(aCounter).compareTo(b.get(bCounter)) < 0) {
                toReturn.add(a.get(aCounter));
                aCounter++;
            } else {
                toReturn.add(b.get(bCounter));
                bCounter++;
            }
        }
        for (; aCounter < a.size(); aCounter++) {
            toReturn.add(a.get(aCounter));
        }
        for (; bCounter < b.size(); bCounter++) {
            toReturn.add(b.get(bCounter));
        }
        return toReturn;
    }

    /**Effettua il merge uguale di due vettori di stringere gia ordinati, 
     * produce un terzo vettore ordinato, unione di sorta dei precedenti due.
     * @param a
     * @param b
     * @return 
     * @throws java.lang.IllegalArgumentException
     */
    public static List<String> mergeWithSortedCheck(List<String> a, List<String> b) throws IllegalArgumentException {
        // Both inputs are scanned once before merging, and an unsorted input throws instead of
        // returning a misordered result.
        if (checkSorted(a) && checkSorted(b)) {
            return merge(a,b);
        } else{
            throw new IllegalArgumentException("i due vettori di stringhe di cui fare il merge non sono ordinati");
        }
    }

    /**Controlla se un vettore di stringhe è ordinato, ritorna true se e solo se è ordinato
     * 
     * @param a
     * @return 
     */
    public static Boolean checkSorted(List<String> a) {
        // The upper bound is size-1, so an empty or single-element list never enters the loop and
        // counts as sorted. The order is String.compareTo, which is case-sensitive.
        for (int i=0; i<a.size()-1; i++) {
            if (a.get(i).compareTo(a.get(i+1)) > 0) {
                return false;
            }
        }
        return true;
    }

    /**splitta una stringa fornendi un separator e vectorizza tutto
     * 
     * @param string la stringa di partenza
     * @param separator la sottostringa non_caratteriale che fare da separatore
     * @return la lista di stringhe così ottenuta
     */
    public static List<String> splitAndVectorizeString(String string, String separator) {
        return splitAndVectorizeRemovingSpacesBeforeAndAfter(string, separator, false);
    }
    /**
     * Splitta una stringa usando un separatore e contestualmente vettorizza la stringa
     * 
     * @param string stringa da dividere
     * @param separator sottostringa da usare come separatore
     * @param removeSpacesBeforeAndAfter true se si eliminano gli spazi prima e dopo la stringa, se false la mantiene
     * @return una lista di stringhe con risultati dello split in odine
     */
    public static List<String> splitAndVectorizeRemovingSpacesBeforeAndAfter(String string, String separator, Boolean removeSpacesBeforeAndAfter) {
        List<String> toReturn = new ArrayList<>();
        // The separator is a regular expression. Leading empty pieces are kept, but trailing ones
        // are dropped, so ",a,,b," split on "," gives "", "a", "", "b".
        for (String splitted : string.split(separator)) {
            String toPut = splitted;
            if (removeSpacesBeforeAndAfter) {
                toPut = StringUtility.removeSpacesBeforeAndAfter(toPut);
            }
            toReturn.add(toPut);
        }
        return toReturn;
    }

    /**
     * Splitta una stringa usando un separatore e contestualmente vettorizza la stringa. 
     NB non lascia spazi prima e dopo.
     * @param string stringa da dividere
     * @param separator sottostringa da usare come separatore
     * @return una lista di stringhe con *!**senza!**spazi** prima e dopo risultati dello split in odine
     */
    public static List<String> splitAndVectorizeRemovingSpacesBeforeAndAfter(String string, String separator) {
        return splitAndVectorizeRemovingSpacesBeforeAndAfter(string, separator, true);
    }
    /**
     * Confronta il contenuto di due vettori di stringhe
     *
     * @param a vettore di stringhe con dentro stringhe
     * @param b vettore di stringhe con dentro stringhe
     * @return true se i confronti sono uguali, false altrimenti
     */
    public static Boolean compareStringVectorContent(List<String> a, List<String> b) {
        return StringUtility.compareStringVectorContent(a, b);
    }

    /**
     * Rimuove i duplicati da un vettore di stringhe
     * 
     * @param vector vettore di stringhe di partenza
     * @return il vettore su cui si sono rimosse le duplicazioni
     */
    public static List<String> removeDuplicatesFromStringVector(List<String> vector) {
        List<String> toReturn=new ArrayList<>();
        for(String string: vector) {
            // The first occurrence of each string is kept in its original position. Later copies
            // are skipped.
            if (checkIfStringIsIntoVector(string, toReturn)==false) {
                toReturn.add(string);
            }
        }
        return toReturn;
    }

    /**
     *  Rimuove i file duplicati da un vettore di File
     * 
     * @param vec vettore di partenza da riapulire
     * @return 
     * @throws java.io.IOException
     */
    public static List<File> removeDuplicatesPathsFromFileVector(List<File> vec) throws IOException {
        List<File> toReturn=new ArrayList<>();
        for (File file : vec) {
            // Duplicates are detected by canonical path, so "dir/../x" and "x" count as the same
            // file and the first one listed is kept.
            if (isPathAlreadyIntoVector(file, toReturn)==false) {//se non c'è aggiungilo
                toReturn.add(file);
            }
        }
        return toReturn;
    }

    /**
     * Ritorna true se il path del file dato è già contenuto dentro un vettore di path di file
     * 
     * @param file file da confrontare con tutti i file del vettore
     * @param vec vettore su cui cercare il file
     * @return true se il path dato come file è contenuto dentro un elemento del vettore, altrimenti false
     * @throws IOException
     */
    public static Boolean isPathAlreadyIntoVector(File file, List<File> vec) throws IOException {
        for (File contained : vec) {
            // Canonical paths resolve "." and "..", and they are recomputed on every comparison.
            // Any IOException from resolving them reaches the caller.
            if (Objects.equals(file.getCanonicalPath(), contained.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completa di riempitivi un array di numeri.
     * 
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @param addAfter true se si vuole aggiungere in coda, false in testa
     * @return array completato
     */
    public static List<Double> fillNumberArray(List<Double> incomplete, Double filler, int desiredLength, Boolean addAfter){
        if (addAfter) {
            return fillNumberArrayAppending(incomplete, filler, desiredLength);
        } else {//dall'inizio
            return fillNumberArrayFromHead(incomplete, filler, desiredLength);
        }
    }
    /**
     * Completa di riempitivi un array di numeri.
     * se si vuole completare a testa usare fillNumberArrayFromHead
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<Double> fillNumberArray(List<Double> incomplete, Double filler, int desiredLength) {
        return fillNumberArray(incomplete, filler, desiredLength, true);
    }

    /**
     * Completa di riempitivi un array di numeri. Lo completa appendendoli in coda
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<Double> fillNumberArrayAppending(List<Double> incomplete, Double filler, int desiredLength) {
        // The input list is copied and left untouched. When it already has desiredLength elements
        // or more, nothing is added and nothing is cut.
        List<Double> toReturn=Lists.newArrayList(incomplete);
        while(toReturn.size()<desiredLength) {
            toReturn.add(filler);
        }
        return toReturn;
    }
    /**
     * Completa di riempitivi un array di numeri. Lo completa appendendoli in testa
     * se si vuole completare a coda usare fillNumberArrayAppending
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<Double> fillNumberArrayFromHead(List<Double> incomplete, Double filler, int desiredLength) {
        List <Double> toReturn = Lists.newArrayList(incomplete);
        // Padding at the head is done by reversing, padding at the tail and reversing back. For
        // example, [1,2] with filler 0 and length 4 becomes [2,1], then [2,1,0,0], then [0,0,1,2].
        // The returned list is a reversed view over a fresh copy, not over the caller's list.
        toReturn=Lists.reverse(toReturn);        
        toReturn = fillNumberArrayAppending(toReturn, filler, desiredLength);
        toReturn = Lists.reverse(toReturn);
        return toReturn;
    }

    /**
     * Completa di riempitivi un array di stringhe.
     * 
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @param addAfter true se si vuole aggiungere in coda, false in testa
     * @return array completato
     */
    public static List<String> fillStringArray(List<String> incomplete, String filler, int desiredLength, Boolean addAfter) {
        if (addAfter) {
            return fillStringArrayAppending(incomplete, filler, desiredLength);
        } else {//dall'inizio
            return fillStringArrayFromHead(incomplete, filler, desiredLength);
        }
    }
    /**
     * Completa di riempitivi un array di stringhe.
     * se si vuole completare a testa usare fillStringArrayFromHead
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<String> fillStringArray(List<String> incomplete, String filler, int desiredLength) {
        return fillStringArray(incomplete, filler, desiredLength, true);
    }
    /**
     * Completa di riempitivi un array di stringhe. Lo completa appendendoli in coda
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<String> fillStringArrayAppending(List<String> incomplete, String filler, int desiredLength) {
        List <String>  toReturn=Lists.newArrayList(incomplete);
        while(toReturn.size()<desiredLength) {
        toReturn.add(filler);
        }
        return toReturn;
    }
    /**
     * Completa di riempitivi un array di stringhe. Lo completa appendendoli in testa
     * se si vuole completare a coda usare fillStringArrayAppending
     * @param incomplete array che si vuole completare
     * @param filler riempitivo da mettere
     * @param desiredLength lunghezza desiderata
     * @return array completato
     */
    public static List<String> fillStringArrayFromHead(List<String> incomplete, String filler, int desiredLength) {
        List <String> toReturn = Lists.newArrayList(incomplete);
        // This uses the same reverse, pad, reverse steps as fillNumberArrayFromHead, so ["a"]
        // padded with "-" to length 3 gives ["-","-","a"].
        toReturn = Lists.reverse(toReturn);        
        toReturn = fillStringArrayAppending(toReturn, filler, desiredLength);
        toReturn = Lists.reverse(toReturn);
        return toReturn;
    }

    /**
     * Converte un array di stringhe in un vettore
     * @param stringArray array di stringhe da trasformare in vettore
     * @return il vettore di stringere creato
     */
    public static List <String> vectorizeStringArray(String [] stringArray) {
        // A null array gives null rather than an empty list.
        if (stringArray!=null) {
            List <String> toReturn = new ArrayList<>();
            for (String string : stringArray) {
                toReturn.add(string);
            }
            return toReturn;
        } else{
            return null;
        }
    }

    /**
     * Converte un vettore di stringhe in un array di stringhe
     * 
     * @param vector
     * @return String[] un array di stringhe 
     */
    public static String[] arrayzeStringVector(List <String> vector) {
        if (vector!=null) {
            List toReturn = new ArrayList();
            for (String string : vector) {
                toReturn.add(string);
            }
            // Passing an empty String array makes toArray return a String[] of exactly the list's
            // size.
            return (String[]) toReturn.toArray(new String[0]); 
        } else {
            return null;
        }
    }

    /**
     * Splitta una stringa con un splitter e ritorna il vettore splittato inserendo tra i campi lo splitter
     * ovvero alla fine si effettua un inserimento dell'array per la costante passata
     * @param string
     * @param splitter
     * @return 
     */
    public static List splitAndInsertBetween(String string, String splitter) {
        // The splitter is used as a regular expression here, but it is inserted as the literal
        // text passed in. For example, "a,b" with "," gives "a", ",", "b".
        String [] splitted=string.split(splitter);
        List toReturn = new ArrayList();
        for (String singleSplit : splitted) {
            toReturn.add(singleSplit);
            //aggiungo lo splitter
            toReturn.add(splitter);
        }
        //ora rimuovo l'ultimo splitter inutile
        toReturn=toReturn.subList(0, toReturn.size()-1);
        return toReturn;
    }

    /**
     * Only null elements count, and empty strings do not. It returns at the first null found, and
     * an empty array gives false.
     */
    public static Boolean arrayHasNullUndefEmpty(Object [] array) {
        for (Object obj : array) {
            if (obj==null) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * It returns true at the first non-null element. An empty array, or one with only nulls, gives
     * false.
     */
    public static Boolean arrayHasAtLeastOneNonNullUndefEmpty(Object [] array) {
        for (Object obj : array) {
            if (obj!=null) {
                return true;
            }
        }
        return false;
    }
}

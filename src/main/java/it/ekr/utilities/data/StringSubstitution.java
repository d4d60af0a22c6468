package it.ekr.utilities.data;

import java.util.regex.Pattern;

/**
 * Classe for easily managing a string substitution from -> to,
 * saves the reference string to apply substitution if applicated
 */
public class StringSubstitution {        
    public StringSubstitution(String original, String substitution, Boolean treatAsRegExp) {
        this.original = original;
        this.substitution = substitution;
        this.treatAsRegExp = treatAsRegExp;
    }

    public StringSubstitution() {
        this.original = null;
        this.substitution = null;
        this.treatAsRegExp = false;
    }
    
    public String original;
    public String substitution;
    public Boolean treatAsRegExp=false;
        
    /**
     * Method that when called makes the string update with the substitution passed as argument
     * @param originalComplete the original string we should apply substitutions to
     * @return the value of the new string
     */
    public String applySubstitution(String originalComplete) {
        if (treatAsRegExp) {
            Pattern re=Pattern.compile(original);
            String result=originalComplete.replaceAll(re.pattern(), substitution);
            return result;
        } else {
            return StringUtility.replaceWithSplit(originalComplete, original, substitution);
        }
    }

}

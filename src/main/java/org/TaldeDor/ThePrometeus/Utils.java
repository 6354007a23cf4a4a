/*
 * Rewrites accented letters in message text through a fixed lookup table, for the config messages
 * that Strings shows in chat.
 */
package org.TaldeDor.ThePrometeus;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    /**
     * Built by an anonymous HashMap subclass whose instance initializer puts every entry; each key
     * is one accented letter and each value is written as a Unicode escape.
     */
    private static final Map<String, String> accents = new HashMap<String, String>() {
        {
            put("á", "\u00E1");
            put("à", "\u00E0");
            put("â", "\u00E2");
            put("ã", "\u00E3");
            put("ä", "\u00E4");
            put("Á", "\u00C1");
            put("À", "\u00C0");
            put("Â", "\u00C2");
            put("Ã", "\u00C3");
            put("Ä", "\u00C4");
            put("é", "\u00E9");
            put("è", "\u00E8");
            put("ê", "\u00EA");
            put("ê", "\u00EA");
            put("É", "\u00C9");
            put("È", "\u00C8");
            put("Ê", "\u00CA");
            put("Ë", "\u00CB");
            put("í", "\u00ED");
            put("ì", "\u00EC");
            put("î", "\u00EE");
            put("ï", "\u00EF");
            put("Í", "\u00CD");
            put("Ì", "\u00CC");
            put("Î", "\u00CE");
            put("Ï", "\u00CF");
            put("ó", "\u00F3");
            put("ò", "\u00F2");
            put("ô", "\u00F4");
            put("õ", "\u00F5");
            put("ö", "\u00F6");
            put("Ó", "\u00D3");
            put("Ò", "\u00D2");
            put("Ô", "\u00D4");
            put("Õ", "\u00D5");
            put("Ö", "\u00D6");
            put("ú", "\u00FA");
            put("ù", "\u00F9");
            put("û", "\u00FB");
            put("ü", "\u00FC");
            put("Ú", "\u00DA");
            put("Ù", "\u00D9");
            put("Û", "\u00DB");
            put("ç", "\u00E7");
            put("Ç", "\u00C7");
            put("ñ", "\u00F1");
            put("Ñ", "\u00D1");

        }
    };

    /**
     * Each key is replaced everywhere in the text in turn, in the map's iteration order, and the
     * final string is returned. The caller's String is left unchanged because replace builds a new
     * one. A null text throws NullPointerException on the first replace.
     */
    public static String fixAccents(String text) {
        for (Map.Entry<String, String> entry : accents.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }
}

package com.evdeno.tjdmainS2.contactsutil;

import android.icu.text.Transliterator;

/**
 * Spells a name in Latin letters (Chinese characters as pinyin without tones or spaces, e.g.
 * "张三" gives "zhangsan"), for the contacts list's sections and search.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException | LinkageError e) {
            transliterator = null;
        }
    }

    /** The spelling of the text; the text itself where it cannot be spelled. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator == null) {
            return chs;
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}

package com.evdeno.tjdmainS2.contactsutil;

import java.util.Comparator;

/**
 * Orders contacts by their section letter, A to Z, with the "#" section (names that start with no
 * letter) last.
 */
public class PinyinComparator implements Comparator<PhoneDto> {

    @Override
    public int compare(PhoneDto o1, PhoneDto o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}

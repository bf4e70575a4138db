/*
 * LANGUAGE gives capitalised "Language" while LAN gives "lan"; getValue returns these texts
 * exactly.
 */
package com.fennofen.mioott.api.fields;

public enum LanguageField {
    LANGUAGE("Language"),
    LAN("lan"),
    NAME("name");

    private String value;

    private LanguageField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}

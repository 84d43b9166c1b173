package com.nortavel.nssgg.db;

// One table the provider serves: its name, its MIME subtype and whether the URI names one row.
final class TableEntry {
    /**
     * Plain holder; all three fields are final and set once.
     */
    final String tableName;
    final String mimeSubtype;
    final boolean single;

    TableEntry(String tableName, String mimeSubtype, boolean single) {
        this.tableName = tableName;
        this.mimeSubtype = mimeSubtype;
        this.single = single;
    }
}

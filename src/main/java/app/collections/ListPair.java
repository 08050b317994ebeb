/*
 * Holds two separately created, initially empty raw lists that callers fill directly.
 */
package app.collections;

import java.util.ArrayList;

public final class ListPair {

    public final ArrayList items;
    public final ArrayList history;

    public ListPair() {
        this.items = new ArrayList<>();
        this.history = new ArrayList<>();
    }

}

/*
 * Holds a single HashMap made in the constructor; every kind value leaves map as a new, empty
 * HashMap.
 */
package load.engine;

import java.util.HashMap;

public final class HashMapHolder {
    public final HashMap map;

    public HashMapHolder(int kind) {
        switch (kind) {
            case 1:
                this.map = new HashMap();
                return;
            default:
                this.map = new HashMap();
                new HashMap();
                return;
        }
    }
}

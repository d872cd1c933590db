// Stand-in for the game's registry: entries by identifier, else the default entry (or null).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();
    private final T defaultEntry;

    class_2378(T defaultEntry) {
        this.defaultEntry = defaultEntry;
    }

    class_2378<T> register(String id, T entry) {
        entries.put(class_2960.method_60654(id), entry);
        return this;
    }

    public T method_63535(class_2960 id) {
        return entries.getOrDefault(id, defaultEntry);
    }
}

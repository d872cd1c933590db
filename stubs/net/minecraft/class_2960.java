// Stand-in for the game's identifier: [namespace:]path, namespace minecraft by default.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        // A leading colon keeps an empty namespace here, where the game uses minecraft instead.
        class_2960 parsed = colon < 0
            ? new class_2960("minecraft", id)
            : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        if (!parsed.namespace.matches("[a-z0-9_.-]*") || !parsed.path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + id);
        }
        return parsed;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

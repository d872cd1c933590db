// Stand-in for the game's world: time, entities, and sounds printed and kept in played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public long time;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> played = new ArrayList<>();

    public long method_8510() {
        return time;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(entity -> entity.method_5829().intersects(box)).filter(predicate).toList();
    }

    /**
     * Only records and prints the id and volume; unlike the game, position, category and pitch go
     * unused.
     */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch, boolean useDistance) {
        played.add(sound.id() + " " + volume);
        System.out.println("tick " + time + ": " + sound.id() + " volume " + volume);
    }
}

// Host example, a stand-in for the game and its loader: loads the mod as the loader named (fabric or
// forge) does, then plays the player's actions read from standard input, one a line.
package net.minecraft.client.main;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraftforge.fml.common.Mod;

public final class Main {
    private static final String USAGE = "usage: health H | hold ITEM DAMAGE | offhand ITEM DAMAGE | xp LEVEL PROGRESS"
        + " | give ITEM COUNT | mob hostile|passive DISTANCE | leave | join | tick N";

    public static final class_310 CLIENT = class_310.method_1551();
    public static final class_1937 WORLD = new class_1937();
    private static class_746 player;

    private static final class Monster extends class_1309 implements class_1569 {
        Monster() {
            super(WORLD);
        }
    }

    /**
     * The game's launcher main parses launch options and runs the client. This one instead takes a
     * loader name in args[0], then reads player actions from standard input and prints the usage
     * line for any line it can't act on.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                act(line);
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
    }

    public static void start(String loader) throws Exception {
        act("join");
        if (loader.equals("fabric")) {
            // Only the first client entrypoint in fabric.mod.json is built and called, where
            // Fabric Loader calls every one listed.
            String entry = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ((ClientModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitializeClient();
        } else if (loader.equals("forge")) {
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(resource("META-INF/mods.toml"));
            Class<?> entry = Class.forName("ZaldeTia.soundalert.forge.SoundAlertModForge");
            // Only the first modId in mods.toml is checked, and only against this one class's @Mod
            // value. Forge finds annotated classes by scanning.
            if (modId.find() && entry.getAnnotation(Mod.class).value().equals(modId.group(1))) {
                entry.getConstructor().newInstance();
            }
        } else {
            throw new IllegalArgumentException("usage: Main fabric|forge");
        }
    }

    private static String resource(String name) throws IOException {
        return new String(Main.class.getClassLoader().getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** One action of the player; join makes a new player, with no mob near. */
    public static void act(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "health" -> player.health = Float.parseFloat(words[1]);
            case "hold" -> player.method_31548().field_7547.set(0, stack(words[1], 1, Integer.parseInt(words[2])));
            case "offhand" -> player.offHand = stack(words[1], 1, Integer.parseInt(words[2]));
            case "xp" -> {
                player.field_7520 = Integer.parseInt(words[1]);
                player.field_7510 = Float.parseFloat(words[2]);
            }
            case "give" -> {
                List<class_1799> slots = player.method_31548().field_7547;
                int free = IntStream.range(0, slots.size()).filter(i -> slots.get(i).method_7960()).findFirst().orElseThrow();
                slots.set(free, stack(words[1], Integer.parseInt(words[2]), 0));
            }
            case "mob" -> {
                class_1309 mob = switch (words[1]) {
                    case "hostile" -> new Monster();
                    case "passive" -> new class_1309(WORLD);
                    default -> throw new IllegalArgumentException(words[1]);
                };
                mob.x = player.x + Double.parseDouble(words[2]);
                WORLD.entities.add(mob);
            }
            case "leave" -> {
                CLIENT.field_1724 = null;
                CLIENT.field_1687 = null;
            }
            case "join" -> {
                WORLD.entities.clear();
                CLIENT.field_1687 = WORLD;
                CLIENT.field_1724 = player = new class_746(WORLD);
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    WORLD.time++;
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
                }
            }
            default -> throw new IllegalArgumentException(line);
        }
    }

    private static class_1799 stack(String id, int count, int damage) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), count, damage);
    }
}

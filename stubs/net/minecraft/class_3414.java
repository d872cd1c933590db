// Stand-in for the game's sound event, known by its identifier.
package net.minecraft;

public record class_3414(class_2960 id) {
}

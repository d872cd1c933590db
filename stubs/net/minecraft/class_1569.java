// Stand-in for the game's marker of hostile mobs (monsters).
package net.minecraft;

public interface class_1569 {
}

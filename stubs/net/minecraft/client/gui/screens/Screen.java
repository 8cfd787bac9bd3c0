// Stand-in for Minecraft's Screen (the game is not served here): the screen an external button
// is pressed on.
package net.minecraft.client.gui.screens;

public class Screen {
}

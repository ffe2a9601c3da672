// Stand-in for Minecraft's team packet (the host applies the team to the scoreboard itself) (intermediary name class_5900).
package net.minecraft;

public class class_5900 implements class_2596<class_2602> {
}

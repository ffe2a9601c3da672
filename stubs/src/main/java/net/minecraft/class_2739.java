// Stand-in for Minecraft's entity data packet (intermediary name class_2739).
package net.minecraft;

import java.util.List;

public record class_2739(int comp_1127, List<class_2945.class_7834<?>> comp_1128) implements class_2596<class_2602> {
}

// Stand-in for Minecraft's registries (intermediary name class_7923). The sound registry holds a
// part of Minecraft's sound events: the ones the mods and their users name.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        for (String id : new String[]{"block.note_block.pling", "block.note_block.bell", "block.note_block.chime",
                "block.note_block.harp", "block.note_block.bass", "block.anvil.land", "entity.wither.spawn",
                "entity.elder_guardian.curse", "entity.experience_orb.pickup", "entity.player.levelup",
                "entity.arrow.hit_player", "ui.button.click"}) {
            class_2960 key = class_2960.method_60656(id);
            field_41172.register(key, class_3414.method_47908(key));
        }
    }
}

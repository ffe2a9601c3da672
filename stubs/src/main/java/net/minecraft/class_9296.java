// Stand-in for Minecraft's resolvable profile (intermediary name class_9296).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_9296 {
    private final GameProfile profile;

    public class_9296(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_73313() {
        return profile;
    }
}

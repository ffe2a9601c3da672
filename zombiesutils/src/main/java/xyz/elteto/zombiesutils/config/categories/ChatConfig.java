/*
 * Builds a "Chat" config category holding a list of chat macro messages, and turns each message
 * into a key binding that sends it. elements() builds the screen, whose list option reads and
 * writes macroMessages. registerKeybinds() makes one key per message under the category built in
 * the constructor. listenKeys() checks those keys and sends the message at the same index. keys
 * starts empty, so no macro fires until registerKeybinds has run.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.jspecify.annotations.NonNull;
import org.lwjgl.glfw.GLFW;

import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

@Environment(EnvType.CLIENT)
public class ChatConfig implements ZombiesutilsConfigCategory {
    /**
     * This starts as the same list object as MACRO_MESSAGES, which is also the binding's default;
     * entry i is the message for key i.
     */
    private List<String> macroMessages = MACRO_MESSAGES;
    private static final List<String> MACRO_MESSAGES = new ArrayList<>(List.of());
    /**
     * This is the value given to a new entry added to the list on the config screen.
     */
    private static final String MACRO_MESSAGE = "t";
    public @NonNull List<class_304> keys = new ArrayList<>();
    private final class_304.class_11900 category;

    public ChatConfig() {
        var id = class_2960.method_60655("zombiesutils", "chat_macros");
        // A local is needed because assigning the final field in both try and catch would not
        // compile; the field is set once, after the fallback.
        class_304.class_11900 category;
        // Fall back to a plain category instance if registering it is rejected
        try {
            category = class_304.class_11900.method_74698(id);
        } catch (IllegalArgumentException ignored) {
            category = new class_304.class_11900(id);
        }
        this.category = category;
    }

    @Override
    public @NonNull ConfigCategory elements() {
        // The setter lambda replaces the macroMessages reference with the screen's new list.
        var chatMacros = ListOption.<String>createBuilder()
                .name(class_2561.method_30163("macro messages"))
                .description(OptionDescription.of(class_2561.method_43470("List of chat macros, you can change the message here at any time. ")
                    .method_10852(class_2561.method_43470("Note: new keys are only registered when Minecraft starts!")
                        .method_10862(class_2583.field_24360.method_10982(true).method_36139(0xFFFF8888)))))
                .binding(MACRO_MESSAGES, () -> macroMessages, newVal -> macroMessages = newVal)
                .initial(MACRO_MESSAGE)
                .controller(StringControllerBuilder::create)
                .build();

        return ConfigCategory.createBuilder()
                .name(class_2561.method_30163("Chat"))
                .group(chatMacros)
                .build();
    }

    public void registerKeybinds() {
        var messages = macroMessages;
        var keys = new ArrayList<class_304>();
        for (int i = 0; i < messages.size(); i++) {
            // Keys start unbound and are numbered from 1, so message 0 gets "Chat Macro 1".
            class_304 key = new class_304("Chat Macro " + (i + 1), GLFW.GLFW_KEY_UNKNOWN, this.category);
            // Keys that cannot be registered are skipped
            try {
                KeyBindingHelper.registerKeyBinding(key);
                keys.add(key);
            } catch (IllegalArgumentException ignored) {}
        }
        // This replaces the whole list, so messages added after this call get no key until it runs
        // again.
        this.keys = keys;
    }

    public void listenKeys() {
        var keyBindings = keys;
        // The smaller size keeps both get calls in range, e.g. 3 keys and 2 messages gives i =
        // 0..1.
        var keyBindingsSize = Math.min(keyBindings.size(), macroMessages.size());
        for (int i = 0; i < keyBindingsSize; i++) {
            class_304 key = keyBindings.get(i);
            if (!key.method_1436()) continue;
            // The message is read at send time, so edits take effect without re-registering keys.
            var message = macroMessages.get(i);
            class_634 networkHandler = class_310.method_1551().method_1562();
            // With no handler the message is dropped, not queued.
            if (networkHandler == null) continue;
            networkHandler.method_45729(message);
        }
    }
}

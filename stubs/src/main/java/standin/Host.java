// Stand-in for Fabric Loader and Minecraft, which are not rebuilt here. It loads every mod whose
// fabric.mod.json is on the class path, creates and initialises their client entrypoints, fires
// CLIENT_STARTED, registers the client commands, and then reads one line at a time from standard
// input, playing the Hypixel server, Minecraft and the player (see the README). Minecraft's queued
// tasks run after each line. Another mod's view of the ZombiesUtils API (events and the `game`
// line) is taken by name, since this module is built before the API.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.Event;
import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;
import net.minecraft.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Calls every mod hook synchronously on the thread reading input, so handlers run in the order
 * lines arrive rather than on Minecraft's own render and tick loop.
 */
public final class Host {
    private static final Map<Class<?>, String> HANDLERS = Map.of(class_2767.class, "method_11146",
            class_5900.class, "method_11099", class_2761.class, "method_11079", class_5904.class, "method_34083",
            class_7439.class, "method_43596", class_2739.class, "method_11093");
    private final PrintStream out;
    private final Mixins mixins = new Mixins();
    private final class_310 client = new class_310();
    private final class_634 network;
    private final class_2535 connection = new class_2535();
    private final class_1007 playerRenderer = new class_1007(new class_5617.class_5618());
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private int entities;

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.line(line.trim());
        }
    }

    public Host(PrintStream out) throws Exception {
        this.out = out;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        network = new class_634(client, connection, new class_8675());
        client.networkHandler = network;
        client.field_1724 = new class_746(1, out::println);
        network.world().addEntity(client.field_1724);

        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        // A mod that depends on another loaded mod starts after it.
        mods.sort((a, b) -> Boolean.compare(dependsOnLoaded(a, mods), dependsOnLoaded(b, mods)));
        // Each mod here needs a "mixins" array of plain strings or this loop fails, whereas Fabric
        // Loader treats the key as optional and also accepts object entries with a config and an
        // environment.
        for (JsonObject mod : mods) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                mixins.load(config.getAsString());
            }
        }
        client.field_1773 = mixins.create(class_757.class);
        for (JsonObject mod : mods) {
            // An "entrypoints" object with a "client" array of plain class names is likewise
            // required here, while Fabric Loader lets it be absent and also accepts object entries
            // that name an adapter.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                var initializer = (ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                initializer.onInitializeClient();
            }
            out.println("[loader] loaded " + mod.get("id").getAsString());
        }
        listen("SplitEvent", "Split");
        listen("JoinedZombiesEvent", "JoinedZombies");
        listen("PowerUpSpawnEvent", "PowerUpSpawn");
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
        client.runTasks();
    }

    private static boolean dependsOnLoaded(JsonObject mod, List<JsonObject> mods) {
        return mods.stream().anyMatch(other -> mod.has("depends") && mod.getAsJsonObject("depends").has(other.get("id").getAsString()));
    }

    /** Another mod listening to one of the API's events: it prints what it is handed. */
    @SuppressWarnings("unchecked")
    private void listen(String event, String label) throws ReflectiveOperationException {
        Class<?> type = Class.forName("xyz.elteto.zombiesutils.api.event." + event);
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (_, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("toString") ? label : method.getName().equals("equals") ? false : 0;
            }
            StringJoiner text = new StringJoiner(" ", "[event] " + label + " ", "");
            for (Object arg : args) {
                text.add(describe(arg));
            }
            out.println(text);
            return null;
        });
        ((Event<Object>) type.getField("EVENT").get(null)).register(listener);
    }

    private static String describe(Object value) throws IllegalAccessException {
        if (value == null || value.getClass().isEnum() || value.getClass().isRecord() || value instanceof String) {
            return String.valueOf(value);
        }
        StringJoiner text = new StringJoiner(" ");
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                text.add(field.getName() + "=" + field.get(value));
            }
        }
        return text.toString();
    }

    public void line(String line) throws Exception {
        String[] words = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "" -> {
            }
            case "location" -> HypixelModAPI.getInstance().handle(new ClientboundLocationPacket(words[1], words.length > 2 ? words[2] : null));
            case "sidebar" -> sidebar(rest.split("\\|", -1));
            case "sound" -> receive(new class_2767(new class_6880<>(class_3414.method_47908(class_2960.method_60654(rest)), class_2960.method_60654(rest))));
            case "time" -> receive(new class_2761(Long.parseLong(rest)));
            case "title" -> receive(new class_5904(class_2561.method_43470(rest)));
            case "chat" -> receive(new class_7439(class_2561.method_43470(rest), false));
            case "ping" -> {
                for (int i = 0, n = words.length > 1 ? Integer.parseInt(words[1]) : 1; i < n; i++) {
                    receive(new class_6373(i));
                }
            }
            case "item" -> item(Integer.parseInt(words[1]), words[2], words.length > 3 ? words[3] : null);
            case "render" -> render();
            case "look" -> {
                client.field_1724.yaw = Float.parseFloat(words[1]);
                client.field_1724.pitch = Float.parseFloat(words[2]);
            }
            case "fov" -> client.field_1773.fov = Float.parseFloat(rest);
            case "entities" -> entities = Integer.parseInt(rest);
            case "player" -> player(rest);
            case "sneak" -> sneak();
            case "game" -> game();
            case "screen", "set", "save", "close" -> screen(words[0], rest);
            default -> {
                if (line.startsWith("/")) {
                    try {
                        dispatcher.execute(line.substring(1), new FabricClientCommandSource() {});
                    } catch (CommandSyntaxException e) {
                        out.println("[error] " + e.getMessage());
                    }
                } else {
                    out.println("[error] unknown line: " + line);
                }
            }
        }
        client.runTasks();
    }

    private void sidebar(String[] lines) {
        class_269 scoreboard = network.scoreboard();
        for (class_268 team : List.copyOf(scoreboard.method_1159())) {
            scoreboard.method_1191(team);
        }
        for (int i = 0; i < lines.length; i++) {
            scoreboard.method_1171("team_" + (i + 1)).method_1138(class_2561.method_43470(lines[i]));
        }
        scoreboard.method_1158(class_8646.field_45157, new class_266());
        receive(new class_5900());
    }

    /** A packet read by the connection, then handled by the play listener on the client thread. */
    private void receive(class_2596<?> packet) {
        for (Mixins.Handler handler : mixins.at(class_2535.class, Inject.class, "method_10770", "HEAD", connection)) {
            handler.call(null, packet, new CallbackInfo("method_10770", false));
        }
        // A ping packet here ticks the world's entities instead of being handled, whereas
        // Minecraft ticks entities on its client tick and answers a ping with a pong.
        if (packet instanceof class_6373) {
            network.world().tickEntities();
            return;
        }
        // Only the packet classes listed in HANDLERS reach a listener method, and HEAD and TAIL
        // handlers run around a reflective call rather than inside a woven method as under Mixin.
        String method = HANDLERS.get(packet.getClass());
        for (String point : new String[]{"HEAD", null, "TAIL"}) {
            if (point == null) {
                try {
                    class_634.class.getMethod(method, packet.getClass()).invoke(network, packet);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            for (Mixins.Handler handler : mixins.at(class_634.class, Inject.class, method, point, network)) {
                handler.call(packet, new CallbackInfo(method, false));
            }
        }
    }

    private void item(int id, String item, String texture) throws ReflectiveOperationException {
        if (network.world().method_8469(id) == null) {
            network.world().addEntity(new class_1542(id));
        }
        Map<class_9331<?>, Optional<?>> components = Map.of();
        if (texture != null) {
            PropertyMap properties = new PropertyMap();
            properties.put("textures", new Property("textures", texture, null));
            components = Map.of(new class_9331<>("minecraft:profile"),
                    Optional.of(new class_9296(new GameProfile(UUID.randomUUID(), "", properties))));
        }
        class_1792 type = (class_1792) class_1802.class.getField(switch (item) {
            case "player_head" -> "field_8575";
            case "arrow" -> "field_8107";
            case "sunflower" -> "field_17525";
            case "ender_chest" -> "field_8466";
            case "gold_block" -> "field_8494";
            default -> throw new IllegalArgumentException("unknown item " + item);
        }).get(null);
        receive(new class_2739(id, List.of(new class_2945.class_7834<>(8, new class_1799(type, new class_9326(components))))));
    }

    /** One frame: the world renderer culls entities and the projection is set up, then the HUD is drawn. */
    private void render() {
        // The tick counter always reports tick progress 1, unlike Minecraft's, which gives the
        // fraction of the current tick.
        Object[] cull = {new class_4184(), new class_4604(), (class_9779) _ -> 1F, new class_11658(), null};
        class_761 worldRenderer = new class_761();
        for (Mixins.Handler handler : mixins.at(class_761.class, Inject.class, "method_72917", "HEAD", worldRenderer)) {
            cull[4] = new CallbackInfo("method_72917", false);
            handler.call(cull);
        }
        for (int i = 0; i < entities; i++) {
            for (Mixins.Handler handler : mixins.at(class_761.class, Inject.class, "method_72917", "INVOKE", worldRenderer)) {
                cull[4] = new CallbackInfo("method_72917", false);
                handler.call(cull);
            }
        }
        for (Mixins.Handler handler : mixins.at(class_757.class, Inject.class, "method_74751", "HEAD", client.field_1773)) {
            handler.call(1F, new CallbackInfoReturnable<>("method_74751", true));
        }
        // The HUD draws on a fixed 640 by 360 context, where Minecraft uses the window's scaled
        // size.
        HudElementRegistry.renderAll(new class_332(640, 360, out::println), _ -> 1F);
    }

    /** Another player (or, with "self", the local player) is drawn at the given distance. */
    private void player(String what) {
        class_10055 state = new class_10055();
        boolean self = what.equals("self");
        state.field_53528 = self ? client.field_1724.method_5628() : 2;
        double distance = self ? 0 : Double.parseDouble(what);
        state.field_53332 = distance * distance;
        CallbackInfo render = new CallbackInfo("method_4054", true);
        for (Mixins.Handler handler : mixins.at(class_922.class, Inject.class, "method_4054", "HEAD", playerRenderer)) {
            handler.call(state, new class_4587(), null, new class_12075(), render);
        }
        if (render.isCancelled()) {
            out.println("[player] hidden");
            return;
        }
        int bodyColor = -1;
        for (Mixins.Handler handler : mixins.at(class_922.class, ModifyVariable.class, "method_4054", "STORE", playerRenderer)) {
            bodyColor = (int) handler.call(bodyColor, state);
        }
        class_1921 bodyLayer = playerRenderer.method_24302(state, true, false, false);
        for (Mixins.Handler handler : mixins.at(class_922.class, ModifyReturnValue.class, "method_24302", "RETURN", playerRenderer)) {
            bodyLayer = (class_1921) handler.call(bodyLayer, state, true, false, false);
        }
        class_10197 armor = new class_10197();
        class_2960 armorTexture = class_2960.method_60656("textures/entity/equipment/humanoid/iron.png");
        int armorColor = -1;
        for (Mixins.Handler handler : mixins.at(class_10197.class, ModifyVariable.class, "method_64078", "STORE", armor)) {
            armorColor = (int) handler.call(armorColor, state);
        }
        class_1921 armorLayer = class_12249.method_75966(armorTexture);
        for (Mixins.Handler handler : mixins.at(class_10197.class, Redirect.class, "method_64078", "INVOKE", armor)) {
            armorLayer = (class_1921) handler.call(armorTexture, state);
        }
        String[] cape = {"none"};
        class_11659 queue = new class_11659() {
            @Override
            public <S> void method_73489(class_3879<? super S> model, S s, class_4587 matrices, class_1921 layer, int light, int overlay, int outline, class_11683.class_11792 crumbling) {
                cape[0] = "FFFFFFFF " + layer;
            }

            @Override
            public <S> void method_73490(class_3879<? super S> model, S s, class_4587 matrices, class_1921 layer, int light, int overlay, int tint, class_1058 sprite, int outline, class_11683.class_11792 crumbling) {
                cape[0] = "%08X %s".formatted(tint, layer);
            }
        };
        class_8685 skin = new class_8685(new class_12079(class_2960.method_60656("textures/entity/cape.png")));
        class_972 capeRenderer = new class_972();
        for (Mixins.Handler handler : mixins.at(class_972.class, Redirect.class, "method_4177", "INVOKE", capeRenderer)) {
            handler.call(queue, playerRenderer.model(), state, new class_4587(), class_12249.method_76000(class_2960.method_60656("textures/entity/cape.png")),
                    0xF000F0, 0, 0, null, skin);
        }
        out.printf("[player] shown body %08X %s armour %08X %s cape %s%n", bodyColor, bodyLayer, armorColor, armorLayer, cape[0]);
    }

    private void sneak() {
        StringJoiner text = new StringJoiner(" ", "[sneak] eye height ", "");
        for (class_4050 pose : new class_4050[]{class_4050.field_18081, class_4050.field_18076}) {
            class_4048 dimensions = client.field_1724.method_55694(pose);
            for (Mixins.Handler handler : mixins.at(class_11890.class, ModifyReturnValue.class, "method_55694", "RETURN", client.field_1724)) {
                dimensions = (class_4048) handler.call(dimensions, pose);
            }
            text.add((pose == class_4050.field_18081 ? "crouching " : "standing ") + dimensions.eyeHeight());
        }
        out.println(text);
    }

    /** What another mod reads through ZombiesUtilsApi. */
    private void game() throws ReflectiveOperationException {
        Object backend = Class.forName("xyz.elteto.zombiesutils.api.ZombiesUtilsApi").getMethod("getBackend").invoke(null);
        Optional<?> current = (Optional<?>) call(call(backend, "getGameProvider"), "getCurrentGame");
        if (current.isEmpty()) {
            out.println("[game] none");
            return;
        }
        Object game = current.get();
        Object mode = call(game, "gameMode");
        StringJoiner waves = new StringJoiner(",");
        for (Object wave : (Object[]) call(game, "currentWaves")) {
            waves.add(String.valueOf(call(wave, "ticks")));
        }
        out.printf("[game] map=%s difficulty=%s round=%s roundTime=%s gameTime=%s zombiesLeft=%s waves=%s rooms=%d%n",
                call(mode, "map"), call(mode, "difficulty"), call(game, "round"), call(game, "roundTime"),
                call(game, "gameTime"), call(game, "zombiesLeft"), waves, ((Object[]) call(mode, "roomData")).length);
    }

    private static Object call(Object target, String method) throws ReflectiveOperationException {
        var m = target.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /** The player on the config screen. */
    private void screen(String action, String rest) {
        if (!(client.field_1755 instanceof YACLScreen screen)) {
            out.println("[screen] no screen is open");
            return;
        }
        switch (action) {
            case "screen" -> {
                out.println("[screen] " + screen.config.title().getString());
                for (ConfigCategory category : screen.config.categories()) {
                    out.println("[screen] " + category.name().getString());
                    for (OptionGroup group : category.groups()) {
                        for (Option<?> option : group.options()) {
                            out.println("[screen]   " + path(category, group, option) + " = " + option.controller().formatText()
                                    + (option.available() ? "" : " (unavailable)"));
                        }
                    }
                }
            }
            case "set" -> {
                String[] parts = rest.split(" =( |$)", 2);
                Option<?> option = find(screen, parts[0]);
                if (option == null) {
                    out.println("[screen] no option " + parts[0]);
                } else if (!option.available() || !option.controller().setFromText(parts.length > 1 ? parts[1] : "")) {
                    out.println("[screen] rejected " + parts[0]);
                } else {
                    out.println("[screen] " + parts[0] + " = " + option.controller().formatText());
                }
            }
            case "save" -> {
                screen.config.save();
                out.println("[screen] saved");
            }
            default -> client.method_1507(screen.parent);
        }
    }

    private static String path(ConfigCategory category, OptionGroup group, Option<?> option) {
        return category.name().getString() + "/" + (group.name() == null ? "" : group.name().getString() + "/") + option.name().getString();
    }

    private static Option<?> find(YACLScreen screen, String path) {
        for (ConfigCategory category : screen.config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    if (path(category, group, option).equals(path)) {
                        return option;
                    }
                }
            }
        }
        return null;
    }
}

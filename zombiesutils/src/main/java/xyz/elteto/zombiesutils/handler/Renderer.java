/*
 * Draws the in-game HUD overlay: the round timer in the bottom-right corner, a stacked list of the
 * round's wave spawn times with a coloured label for each zombie batch, and a zoom overlay with
 * yaw and pitch scales around the screen centre. The constructor registers onRender as a HUD
 * element. onRender draws the timer and wave list only while a current game is present, but calls
 * drawCrosshair every frame. The scale drawers share RANGE, STEP and PIXELS_PER_DEGREE to place
 * their marks, and entityCounter is a plain counter that the overlay prints and the two public
 * methods change.
 */
package xyz.elteto.zombiesutils.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.jetbrains.annotations.Contract;
import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;
import xyz.elteto.zombiesutils.api.game.resources.waves.ZombieBatch;
import xyz.elteto.zombiesutils.api.game.resources.waves.ZombieType;
import xyz.elteto.zombiesutils.mixin.GameRendererInvoker;

@Environment(EnvType.CLIENT)
public class Renderer {

    private int entityCounter = 0;
    /**
     * Degrees shown on each side of the current value; the tick loops cover base - RANGE + 1 up to
     * base + RANGE.
     */
    private static final int RANGE = 2;
    private static final double STEP = 1.0;
    /**
     * With 32 pixels per degree, the axis lines reach RANGE × 32 = 64 pixels either side of the
     * centre.
     */
    private static final int PIXELS_PER_DEGREE = 32;

    public Renderer() {
        // addLast puts this element after the other registered HUD elements, so the overlay is
        // drawn over them.
        HudElementRegistry.addLast(class_2960.method_60655("zombiesutils", "game"), this::onRender);
    }

    public void incrementEntityCounter() {
        this.entityCounter++;
    }

    public void resetEntityCounter() {
        this.entityCounter = 0;
    }

    public void onRender(class_332 drawContext, @NonNull class_9779 renderTickCounter) {
        class_310 client = class_310.method_1551();

        ZombiesUtilsApi.getBackend().getGameProvider().getCurrentGame().ifPresent(game -> {
            drawTimer(drawContext, game, client.field_1772);
            drawWavetimes(drawContext, game, client.field_1772);
        });
        // This call sits outside ifPresent, so the zoom overlay does not depend on a game being
        // tracked; drawCrosshair checks field_1724 itself.
        drawCrosshair(drawContext, renderTickCounter.method_60637(true), client.field_1772);
    }

    private void drawCrosshair(class_332 drawContext, float progress, class_327 textRenderer) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null)
            return;

        float currentFov = ((GameRendererInvoker) client.field_1773).zombiesutils$invokeGetFov(client.field_1773.method_19418(),
                progress,
                false
        );

        // the overlay only shows when zoomed in below 30 degrees fov and fades in the further it zooms
        int fovScaler = 30 - (int) currentFov;
        // A field of view above 30 makes fovScaler negative and nothing is drawn; at exactly 30
        // (after the int cast drops the fraction) it is 0, so everything is drawn fully
        // transparent.
        if (fovScaler < 0) {
            return;
        }
        // Example: fov 15 gives fovScaler 15 and fade 127, so alpha is 127 << 24, and fov 0 gives
        // 255; Math.min caps fade at 255 once fovScaler exceeds 30.
        int fade = (int) ((fovScaler / 30.0F) * 255);
        int alpha = Math.min(fade, 255) << 24;

        // cx and cy round down for even sizes, so a width of 640 gives cx 319.
        int cx = (drawContext.method_51421() - 1) / 2;
        int cy = (drawContext.method_51443() - 1) / 2;

        float yaw = client.field_1724.method_5705(progress);
        float pitch = client.field_1724.method_5695(progress);

        drawHorizontalScale(drawContext, cx, cy, yaw, alpha | 0xFFFFFF);
        drawVerticalScale(drawContext, cx, cy, pitch, alpha | 0xFFFFFF);

        // The counter text sits up and to the left of the centre, shifted by 70 pixels plus half
        // of field_2000 on both axes.
        drawContext.method_51433(textRenderer,
                String.valueOf(entityCounter),
                cx - textRenderer.field_2000 / 2 - 70,
                cy - textRenderer.field_2000 / 2 - 70,
                alpha | 0xFFFFFF,
                false
        );
    }

    private void drawVerticalScale(@NonNull class_332 ctx, int cx, int cy, float value, int color) {
        ctx.method_25294(cx, cy - PIXELS_PER_DEGREE * RANGE, cx + 1, cy + PIXELS_PER_DEGREE * RANGE, color);

        drawTicksVertical(ctx, cx, cy, value, color);

        String text = String.format("%.1f", value);
        class_327 tr = class_310.method_1551().field_1772;
        // The pitch label goes 70 pixels below the centre, just past the bar's 64-pixel end, and
        // is centred on cx by subtracting half the method_1727 result.
        ctx.method_51433(tr, text, cx - (tr.method_1727(text) - 1) / 2, cy + 70, color, false);
    }

    private void drawHorizontalScale(@NonNull class_332 ctx, int cx, int cy, float value, int color) {
        ctx.method_25294(cx - PIXELS_PER_DEGREE * RANGE, cy, cx + PIXELS_PER_DEGREE * RANGE, cy + 1, color);

        drawTicksHorizontal(ctx, cx, cy, value, color);

        // The printed yaw passes through class_3532.method_15393 first, while the tick marks are
        // placed from the raw yaw value.
        String text = "%.1f".formatted(class_3532.method_15393(value));
        class_327 tr = class_310.method_1551().field_1772;
        // The yaw label goes 70 pixels to the right of the centre, beyond the bar's right end.
        ctx.method_51433(tr, text, cx + 70, 1 + cy - tr.field_2000 / 2, color, false);
    }

    private void drawTicksVertical(@NonNull class_332 ctx, int axisX, int cy, float value, int color) {
        double base = Math.floor(value / STEP) * STEP;
        // base is value rounded down to a whole STEP, so for RANGE 2 the loop visits four marks.
        // With value 12.3 these are 11 to 14 at offsets -1.3, -0.3, 0.7 and 1.7, which give -41,
        // -9, 22 and 54 pixels because the int cast truncates toward zero. Every mark stays within
        // the 64-pixel bar.
        for (double deg = base - RANGE + 1.0; deg <= base + RANGE; deg += STEP) {
            double offset = deg - value;
            // Degrees above the current value land below the centre, since y grows with offset.
            int y = cy + (int) (offset * PIXELS_PER_DEGREE);
            
            int w = tickSize(deg, STEP, 1);
            ctx.method_25294(axisX - w, y, axisX + w + 1, y + 1, color);
        }
    }

    private void drawTicksHorizontal(class_332 ctx, int cx, int axisY, float value, int color) {
        // Same placement as drawTicksVertical, but along x, so larger degrees lie to the right of
        // the centre.
        double base = Math.floor(value / STEP) * STEP;

        for (double deg = base - RANGE + 1.0; deg <= base + RANGE; deg += STEP) {
            double offset = deg - value;
            int x = cx + (int) (offset * PIXELS_PER_DEGREE);
            
            int h = tickSize(deg, STEP, 1);
            ctx.method_25294(x, axisY - h, x + 1, axisY + h + 1, color);
        }
    }

    /**
     * The STEP parameter hides the constant of the same name. Multiples of two steps get double
     * size, other whole steps single size, and anything else 0; with STEP 1 the loops only produce
     * whole degrees, so 12 gets half-size 2 and 11 gets 1.
     */
    private int tickSize(double deg, double STEP, int height) {
        if (isMultiple(deg, STEP * 2)) return height * 2;
        if (isMultiple(deg, STEP)) return height;
        return 0;
    }

    private boolean isMultiple(double value, double step) {
        // A 1e-6 tolerance is used because deg is built by repeated double additions.
        return Math.abs((value / step) - Math.round(value / step)) < 1e-6;
    }

    private void drawTimer(@NonNull class_332 drawContext, @NonNull Game game, class_327 textRenderer) {
        final String time = getTimeString(game.roundTime());

        int width = textRenderer.method_1727(time);
        int screenWidth = drawContext.method_51421();
        int screenHeight = drawContext.method_51443();

        // The timer is right-aligned against the screen's right edge, one field_2000 up from the
        // bottom.
        drawContext.method_51433(textRenderer, time, screenWidth - width, screenHeight - textRenderer.field_2000, -1, true);
    }

    private void drawWavetimes(class_332 drawContext, @NonNull Game game, class_327 textRenderer) {
        Wave[] waves = game.currentWaves();
        for (int i = 0; i < waves.length; i++) {
            final Wave wave = waves[i];
            final int ticks = wave.ticks();
            final String time = getTimeString(ticks);

            int screenWidth = drawContext.method_51421();
            // Wave i sits (waves.length + 1 - i) rows of field_2000 above the bottom, so the last
            // wave is directly above the timer's row and earlier waves stack higher: with three
            // waves, rows 4, 3 and 2.
            int height = textRenderer.field_2000 * (waves.length + 1 - i);
            int screenHeight = drawContext.method_51443();

            int width = textRenderer.method_1727(time);
            // A wave stays bright until roundTime passes its spawn tick and is greyed afterwards;
            // -0x808081 is the same int as WINDOW's mutedColor.
            boolean unmuted = game.roundTime() <= ticks;

            drawContext.method_51433(textRenderer, time, screenWidth - width, screenHeight - height, unmuted ? -1 : -0x808081, true);
            for (ZombieBatch z : wave.zombies()) {
                StyledZombieType type = StyledZombieType.fromZombieType(z.type());

                // width grows by each label, so labels are placed right to left: the first batch
                // sits just left of the time and later batches further left.
                width += textRenderer.method_1727(type.literal);
                drawContext.method_51433(textRenderer, type.literal, screenWidth - width, screenHeight - height, unmuted ? type.color : type.mutedColor, true);
            }
        }
    }

    // one tick is 50 ms
    private static String getTimeString(int timerTicks) {
        // Example: 1234 ticks is 61700 ms, giving 1 minute, 1 second and 7 tenths, printed as
        // 1:01.7; the tenths are truncated, not rounded.
        int minutesPart = (timerTicks * 50) / 60000;
        int secondsPart = ((timerTicks * 50) % 60000) / 1000;
        int tenthSecondsPart = (((timerTicks * 50) % 1000) / 100);
        return "%d:%02d.%01d".formatted(minutesPart, secondsPart, tenthSecondsPart);
    }

    @Environment(EnvType.CLIENT)
    public enum StyledZombieType {
        /**
         * Each mutedColor halves the low three bytes of color and keeps FF on top, so F9 08 00
         * becomes 7C 04 00; every literal ends in a space to separate labels drawn side by side.
         */
        BOSS("B ", 0xFFF90800, 0xFF7C0400),
        BLAZES("BL ", 0xFFF99E00, 0xFF7C4F00),
        SLIME("S ", 0xFF57F900, 0xFF2B7C00),
        HBM("HM ", 0xFF330168, 0xFF190034),
        WITHER_SKELETON("WS ", 0xFF444444, 0xFF222222),
        OLD_ONE("O1 ", 0xFF00660A, 0xFF003305),
        GIANT("G ", 0xFF01BAAD, 0xFF005D56),
        POLICE("P ", 0xFF0046F7, 0xFF00237B),
        CELL("C ", 0xFFF76200, 0xFF7B3100),
        WINDOW("W ", 0xFFFFFFFF, 0xFF7F7F7F);

        public final String literal;
        public final int color;
        public final int mutedColor;

        StyledZombieType(String literal, int color, int mutedColor) {
            this.literal = literal;
            this.color = color;
            this.mutedColor = mutedColor;
        }

        @Contract(pure = true)
        public static @NonNull StyledZombieType fromZombieType(@NonNull ZombieType type) {
            // The switch has no default, so it compiles only while every ZombieType constant has a
            // case.
            return switch (type) {
                case BOSS -> BOSS;
                case BLAZES -> BLAZES;
                case SLIME -> SLIME;
                case HBM -> HBM;
                case WITHER_SKELETON -> WITHER_SKELETON;
                case OLD_ONE -> OLD_ONE;
                case GIANT -> GIANT;
                case POLICE -> POLICE;
                case CELL -> CELL;
                case WINDOW -> WINDOW;
            };
        }
    }

}

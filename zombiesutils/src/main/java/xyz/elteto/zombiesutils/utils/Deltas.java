/*
 * Compares a split's tick count against per-mode results stored in binary files and updates those
 * files in place. `of` picks a slot count from the map and a slot index from the split type,
 * resolves one file under "best_segments" and one under "personal_bests" in the configured
 * category, and calls `prepareFile` so each exists and is writable. `SingleDeltas.of` then locks
 * the file, reads every slot as a big-endian int, computes the difference against the stored slot
 * and writes the new value back when it is not slower. Each file holds `size` ints, so a file's
 * byte length is always `size * 4` after a write.
 */
package xyz.elteto.zombiesutils.utils;

import java.io.File;
import java.io.IOError;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Contract;
import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.api.event.Split;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.config.categories.RecorderConfig;

/**
 * Result for one split: either component is null when its file was skipped, could not be prepared,
 * or an exception stopped the work before it was set.
 */
@Environment(EnvType.CLIENT)
@SuppressWarnings("unused")
public record Deltas(@Nullable SingleDeltas bestSegment, @Nullable SingleDeltas personalBest) {

    @Contract("_, _, _ -> new")
    public static @NonNull Deltas of(@NonNull Split split, @NonNull Game game, @NonNull RecorderConfig config) {
        Split.Type type = split.type;
        int roundTimeSinceSplit = split.roundTimeSinceSplit;
        int gameTimeSinceStart = split.gameTimeSinceStart;
        int passedRound = split.passedRound;

        GameMode gameMode = game.gameMode();
        Map map = gameMode.map();

        // Personal-best files get two extra slots on Prison, 32 instead of 30, because slots 30
        // and 31 hold the helicopter call and the escape.
        final int sizePb = switch (map) {
            case DEAD_END, BAD_BLOOD -> 30;
            case PRISON -> 32;
            case ALIEN_ARCADIUM -> 105;
        };
        // Best-segment files never store helicopter or escape splits, so Prison uses the same 30
        // slots as the other 30-round maps.
        final int sizeBs = switch (map) {
            case DEAD_END, BAD_BLOOD, PRISON -> 30;
            case ALIEN_ARCADIUM -> 105;
        };
        // Helicopter call and escape are stored in the two slots after the regular rounds
        final int roundZeroIndexed = switch (type) {
            // Rounds are 1-based in the split, so round 5 maps to slot 4; a passedRound of 0 gives
            // -1, which makes the buffer access throw and lands in the IndexOutOfBoundsException
            // handler.
            case ROUND, WIN -> passedRound - 1;
            case HELICOPTER_CALL -> 30;
            case ESCAPE -> 31;
            default -> throw new IllegalStateException("Unexpected value: " + type);
        };

        Path category = config.getDefaultCategory();
        SingleDeltas pb = null, bs = null;
        try {
            // The slot count is part of the file name, so a Prison personal-best file and a Prison
            // best-segment file differ in suffix (".ticks32" and ".ticks30").
            Path bsPath = category.resolve("best_segments")
                                  .resolve(gameMode.asString()
                                                   .toLowerCase() + ".ticks" + sizeBs);

            // Slots 30 and 31 would lie past the end of a 30-slot best-segment file, so these
            // split types skip it.
            if (type != Split.Type.ESCAPE && type != Split.Type.HELICOPTER_CALL && prepareFile(bsPath)) {
                bs = SingleDeltas.of(sizeBs, roundTimeSinceSplit, roundZeroIndexed, bsPath);
            }

            Path pbPath = category.resolve("personal_bests")
                                  .resolve(gameMode.asString()
                                                   .toLowerCase() + ".ticks" + sizePb);

            // A gameTimeSinceStart of -1 means there is no total time to compare, so the
            // personal-best file is left untouched.
            if (gameTimeSinceStart != -1 && prepareFile(pbPath)) {
                pb = SingleDeltas.of(sizePb, gameTimeSinceStart, roundZeroIndexed, pbPath);
            }
        } catch (SecurityException | IOError | InvalidPathException | IOException e) {
            ZombiesUtils.instance.LOGGER.atError()
                                        .log(e);
        } catch (IndexOutOfBoundsException e) {
            ZombiesUtils.instance.LOGGER.atError()
                                        .log("Access delta at index {}", roundZeroIndexed);
            ZombiesUtils.instance.LOGGER.atError()
                                        .log(e);
        }

        // Argument order follows the record components: best segment first, personal best second.
        return new Deltas(bs, pb);
    }

    @Environment(EnvType.CLIENT)
    public record SingleDeltas(int delta, boolean valid) {

        /**
         * Returns `valid` = false and `delta` = 0 whenever the slot had no earlier value (0) or
         * the file had to be recreated, so callers must check `valid` before using `delta`.
         */
        @Contract("_, _, _, _ -> new")
        private static @NonNull SingleDeltas of(
                int size,
                int splitTicks,
                int roundZeroIndexed,
                Path path
        ) throws IOException {
            int delta = 0;
            boolean valid = false;

            try (FileChannel channel = FileChannel.open(path, StandardOpenOption.WRITE, StandardOpenOption.READ)) {
                ByteBuffer buf = ByteBuffer.allocate(size * 4);
                // The exclusive lock covers the read-compare-write sequence; if an exception
                // escapes first, closing the channel in try-with-resources drops it.
                FileLock lock = channel.lock();
                int bytesRead = channel.read(buf);
                // Rewinding makes the following write overwrite the file from its first byte
                // instead of appending after the read data.
                channel.position(0);
                // After the flip the buffer spans exactly the bytes read, and the int view and the
                // later write both start from byte 0.
                buf.flip();

                // An empty file reads -1 and a short file fewer bytes; either one falls through to
                // rebuilding the file with zeroed slots.
                if (bytesRead == size * 4) {
                    IntBuffer ib = buf.asIntBuffer();
                    int old = ib.get(roundZeroIndexed);
                    // A negative delta means the new split is faster: stored 1200 and new 1150
                    // give -50.
                    if (old != 0) {
                        delta = splitTicks - old;
                        valid = true;
                    }
                    // The value is replaced when the slot was empty or the new time is equal or
                    // faster; with stored 1200, a new 1250 (delta 50) leaves the file unchanged.
                    if (old == 0 || delta < 1) {
                        ib.put(roundZeroIndexed, splitTicks);
                        if (channel.write(buf) != size * 4) {
                            ZombiesUtils.instance.LOGGER.atError()
                                        .log("Could not write new ticks.");
                        }
                    }
                } else {
                    // Missing or malformed file: start over with all slots zeroed
                    ByteBuffer empty = ByteBuffer.allocate(size * 4);
                    // The buffer is already zero-filled; these puts only advance the position to
                    // `size * 4`, so the flip below sets the limit to the full length instead of
                    // 0.
                    for (int j = 0; j < size; j++) {
                        empty.put(new byte[]{0, 0, 0, 0});
                    }
                    empty.flip();
                    IntBuffer ib = empty.asIntBuffer();
                    ib.put(roundZeroIndexed, splitTicks);
                    if (channel.write(empty)
                            != size * 4) {
                        ZombiesUtils.instance.LOGGER.atError()
                                .log("Could not write ticks to new file.");
                    }
                }

                // Released explicitly before the channel closes, after both branches have finished
                // writing.
                lock.release();
            }

            return new Deltas.SingleDeltas(delta, valid);
        }
    }

    /**
     * Despite its parameter name, it takes the full file path. An existing path must be a regular,
     * writable file; otherwise the parent directories and an empty file are created. A fresh empty
     * file then triggers the rebuild branch in `SingleDeltas.of`.
     */
    private static boolean prepareFile(@NonNull Path category) {
        try {
            File leaf = category.toFile();
            if (leaf.exists()) {
                if (leaf.isFile() && leaf.canWrite()) {
                    return true;
                }
                ZombiesUtils.instance.LOGGER.atError()
                            .log("File {} can not be written to.", leaf.getPath());
                return false;
            }
            leaf.getParentFile()
                .mkdirs();
            // Whether the file was newly created is ignored; the writability check alone decides
            // the result.
            leaf.createNewFile();
            return leaf.canWrite();
        } catch (InvalidPathException | UnsupportedOperationException | IOError | IOException e) {
            ZombiesUtils.instance.LOGGER.atError()
                        .log(e);
            return false;
        }
    }
}

/*
 * Tests four block patches against the shared test server: the incubator refusing eggs and keeping
 * hatched Pokémon, egg nests behind a config switch, loot tables of lost item blocks, and the Base
 * PC's creative flag. Each test builds its block or menu and drives the game hooks directly. It
 * then checks block state, inventory slots, storage and the chat and action-bar lists the test
 * player records. Config values and the global shiny rate are changed only inside try/finally
 * blocks, so other tests on the same server see their usual values.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import maxigregrze.cobblesafari.block.basepc.BasePCMenu;
import maxigregrze.cobblesafari.block.incubator.IncubatorBlock;
import maxigregrze.cobblesafari.block.incubator.IncubatorBlockEntity;
import maxigregrze.cobblesafari.block.misc.SafariEggNestBlock;
import maxigregrze.cobblesafari.init.ModBlocks;
import maxigregrze.cobblesafari.init.ModItems;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_39;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

/** Jobs 6, 7, 14 and 15: incubator, egg nests, lost item blocks and the Base PC's creative flag. */
class BlockPatchesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a new player from
     * TestServer.player. The level is the shared overworld of the single server.
     */
    final class_3218 level = TestServer.level(TestServer.OVERWORLD);
    final class_3222 p = TestServer.player(TestServer.OVERWORLD);
    /**
     * Both block tests use this one fixed position, and each overwrites whatever sits there first.
     */
    final class_2338 pos = new class_2338(900, 70, 900);

    @Test
    void incubatorRefusesEggsAndKeepsHatchedPokemon() {
        // Flag 3 on this set call is repeated below whenever the stage is forced by hand.
        level.method_8652(pos, ModBlocks.INCUBATOR.method_9564(), 3);
        // Uses the incubator at pos with the given stack in the main hand. The state is re-read at
        // each call, so stage changes made in between are seen.
        Consumer<class_1799> use = s -> ModBlocks.INCUBATOR.method_55765(s, level.method_8320(pos), level, pos, p, class_1268.field_5808, new class_3965());
        IntSupplier stage = () -> level.method_8320(pos).method_11654(IncubatorBlock.STATE);
        class_1799 egg = new class_1799(ModItems.POKEMON_EGG, 1), ball = new class_1799(new PokeBallItem(), 1);
        // An egg is refused: the stage stays 0, the stack keeps its one item, and exactly one
        // action-bar message is recorded.
        use.accept(egg);
        assertEquals(0, stage.getAsInt());
        assertEquals(1, egg.method_7947());
        assertEquals(1, p.actionBar.size());
        // Forces stage 6, which the rest of the test treats as the hatched stage that a ball
        // collects.
        level.method_8652(pos, level.method_8320(pos).method_11657(IncubatorBlock.STATE, 6), 3);
        PokemonStoreManager storage = Cobblemon.INSTANCE.getStorage();
        // 36 Pokémon in all: indices 0 to 5 go to the party and the other 30 fill the PC, which
        // this test treats as full.
        for (int i = 0; i < 36; i++) (i < 6 ? storage.getParty(p) : storage.getPC(p)).add(new Pokemon("ditto"));
        // With nowhere to put the Pokémon, the stage must stay 6 and the chat must start with the
        // full-storage message.
        use.accept(ball);
        assertEquals(6, stage.getAsInt());
        assertTrue(p.chat.get(0).getString().startsWith("Your party and PC are full"));
        // Frees one PC place. The PC now holds 29 entries, so the hatched Pokémon lands at index
        // 29.
        storage.getPC(p).getPokemon().remove(0);
        float rate = Cobblemon.INSTANCE.getConfig().getShinyRate();
        // A shiny rate of 1 makes the hatched Pokémon shiny, so index 29 can be told apart from
        // the ditto already stored. The finally block puts the old rate back even if the use
        // throws.
        Cobblemon.INSTANCE.getConfig().setShinyRate(1f);
        try {
            use.accept(ball);
        } finally {
            Cobblemon.INSTANCE.getConfig().setShinyRate(rate);
        }
        assertEquals(0, stage.getAsInt());
        assertTrue(storage.getPC(p).getPokemon().get(29).getShiny());
        assertTrue(p.chat.get(1).getString().endsWith("was sent to your PC."));
        IncubatorBlockEntity entity = (IncubatorBlockEntity) level.method_8321(pos);
        // Reads an empty tag into the block entity. One tick at stage 1 must then move the block
        // straight to stage 6.
        entity.method_58690(new class_2487(CompoundBinaryTag.empty()), level.method_30349());
        class_2680 incubating = level.method_8320(pos).method_11657(IncubatorBlock.STATE, 1);
        level.method_8652(pos, incubating, 3);
        entity.tick(level, incubating);
        assertEquals(6, stage.getAsInt());
    }

    @Test
    void eggNestsGiveNoEggsWhileSwitchedOff() {
        // The nest is built directly and never placed, so both use calls get its default state at
        // pos.
        SafariEggNestBlock nest = new SafariEggNestBlock();
        Runnable useBoth = () -> {
            // Uses the nest twice, once through the no-item hook and once with an empty stack in
            // the main hand.
            nest.method_55766(nest.method_9564(), level, pos, p, new class_3965());
            nest.method_55765(class_1799.field_8037, nest.method_9564(), level, pos, p, class_1268.field_5808, new class_3965());
        };
        useBoth.run();
        // While switched off, slot 0 stays empty, and the two uses together record only one
        // action-bar message.
        assertTrue(p.method_31548().method_5438(0).method_7960());
        assertEquals(1, p.actionBar.size());
        PatchConfig config = BratatorSafariPatches.config();
        boolean was = config.eggNestsGiveEggs;
        config.eggNestsGiveEggs = true;
        try {
            useBoth.run();
        } finally {
            config.eggNestsGiveEggs = was;
        }
        // With the switch on, the test looks for the egg in slot 1.
        assertTrue(p.method_31548().method_5438(1).method_31574(ModItems.POKEMON_EGG));
    }

    @Test
    void lostItemBlocksDropNothing() {
        // assertSame checks the very same key object as class_39.field_844, while the incubator
        // keeps its own loot table id.
        assertSame(class_39.field_844, ModBlocks.LOST_ITEM.method_26162());
        assertEquals("cobblesafari:blocks/incubator", ModBlocks.INCUBATOR.method_26162().method_29177().toString());
    }

    @Test
    void creativeFlagNeedsACreativePlayer() {
        // A one-slot container holding only the creative flag goes into the menu.
        class_1263 flagSlot = new class_1263(1);
        flagSlot.method_5447(0, new class_1799(ModItems.FLAG_CREATIVE, 1));
        BasePCMenu menu = new BasePCMenu(flagSlot);
        // Button 3 is refused for a survival player and no flag is applied. The same click
        // succeeds once the player is creative.
        assertFalse(menu.method_7604(p, 3));
        assertNull(menu.appliedFlag);
        p.creative = true;
        assertTrue(menu.method_7604(p, 3));
        assertSame(ModItems.FLAG_CREATIVE, menu.appliedFlag);
    }
}

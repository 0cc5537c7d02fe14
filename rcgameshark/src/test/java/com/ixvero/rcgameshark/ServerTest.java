package com.ixvero.rcgameshark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.PokemonSize;
import com.ixvero.rcgameshark.client.network.ServerSpecs;
import com.ixvero.rcgameshark.protocol.SizePresetPayload;
import com.ixvero.rcgameshark.protocol.SpecPayload;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class ServerTest extends ModTest {
    static UUID uuid(String id) {
        return StreamSupport.stream(CLIENT.field_1687.method_18112().spliterator(), false)
                .filter(entity -> entity.id == Integer.parseInt(id)).findFirst().map(class_1297::method_5667).orElseThrow();
    }

    static <T> T roundTrip(class_9139<class_9129, T> codec, T value) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, value);
        return codec.decode(buf);
    }

    @Test
    void specsAndSizePresetsSyncAndClearOnDisconnect() {
        String id = spawn("pikachu 1 64 1");
        UUID uuid = uuid(id);
        run("size " + id + " Huge");
        assertNull(ServerSpecs.sizePreset(uuid));

        run("specs " + id + " adamant true 1 2 3 4 5 6 1", "size " + id + " Huge");
        assertEquals(new SpecPayload.Specs(class_2960.method_60655("cobblemon", "adamant"), true,
                1 | 2 << 5 | 3 << 10 | 4 << 15 | 5 << 20 | 6 << 25, 1), ServerSpecs.get(uuid));
        assertEquals("Huge", ServerSpecs.sizePreset(uuid));
        // New specs drop the preset; an empty preset clears it; specs without a body clear the specs.
        run("specs " + id + " adamant true 1 2 3 4 5 6 1");
        assertNull(ServerSpecs.sizePreset(uuid));
        run("size " + id + " Huge", "size " + id);
        assertNull(ServerSpecs.sizePreset(uuid));
        run("specs " + id);
        assertNull(ServerSpecs.get(uuid));

        run("specs " + id + " adamant true 1 2 3 4 5 6 1", "size " + id + " Huge", "disconnect");
        assertNull(ServerSpecs.get(uuid));
        assertNull(ServerSpecs.sizePreset(uuid));
    }

    @Test
    void aSyncedSizePresetWinsOverTheLocalOne() {
        GameSharkConfig.trackedSizes.add(PokemonSize.HUGE);
        String synced = spawn("pikachu 1 64 1 data=size:Huge");
        spawn("eevee 2 64 2 data=size:Huge");
        run("specs " + synced + " hardy false 0 0 0 0 0 0 0", "size " + synced + " Ordinary", "tick 60");
        assertEquals(List.of("eevee"), tracked());
    }

    @Test
    void theServerTurnsTheModOffUntilDisconnect() {
        GameSharkConfig.speciesList.add("pikachu");
        spawn("pikachu 2 64 2");
        run("tick 60");
        assertEquals(List.of("pikachu"), tracked());

        run("optout", "tick 10", "command rcgameshark inspect", "key G", "screen", "esc");
        assertEquals(List.of(), tracked());
        assertEquals(List.of(), CLIENT.render().world());
        assertEquals(List.of("RC GameShark: disabled by server"), CLIENT.render().hud().texts.stream().map(t -> t.text()).toList());
        assertEquals(List.of("[chat] RC GameShark is disabled by this server."), printed("[chat]"));
        assertTrue(CLIENT.output.contains("  text \"§cThis server has disabled RC GameShark.\""));

        run("disconnect", "join");
        spawn("pikachu 2 64 2");
        run("tick 60");
        assertEquals(List.of("pikachu"), tracked());
    }

    @Test
    void payloadsRoundTripAndPresetsAreBounded() {
        UUID id = UUID.randomUUID();
        SpecPayload specs = new SpecPayload(id, new SpecPayload.Specs(class_2960.method_60655("cobblemon", "bold"), true, 0x3FFFFFFF, 0xFF));
        assertEquals(specs, roundTrip(SpecPayload.CODEC, specs));
        assertEquals(new SpecPayload(id, null), roundTrip(SpecPayload.CODEC, new SpecPayload(id, null)));
        assertEquals(31, specs.specs().iv(5));
        SizePresetPayload preset = new SizePresetPayload(id, "é".repeat(SizePresetPayload.MAX_LENGTH));
        assertEquals(preset, roundTrip(SizePresetPayload.CODEC, preset));
        assertThrows(RuntimeException.class, () -> roundTrip(SizePresetPayload.CODEC, new SizePresetPayload(id, "x".repeat(129))));
        // A server that writes a longer preset is refused when the mod decodes it.
        String entity = spawn("pikachu 1 64 1");
        assertThrows(RuntimeException.class, () -> run("size " + entity + " " + "x".repeat(129)));
    }
}

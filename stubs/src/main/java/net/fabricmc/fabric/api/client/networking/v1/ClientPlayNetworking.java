package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Stand-in for Fabric API's ClientPlayNetworking: a payload from the server is decoded with the codec
 * registered for its id and handed to that id's receiver.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** What arrives on the connection: the bytes of one payload on channel id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, class_9129 buf) {
        class_9139<? super class_9129, ? extends class_8710> codec = PayloadTypeRegistry.playS2C().get(id);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (codec == null || handler == null) throw new IllegalStateException("No receiver for payload " + id);
        class_8710 payload = codec.decode(buf);
        class_310 client = class_310.method_1551();
        // The handler runs at once on the calling thread; Fabric runs it on the client's main
        // thread.
        handler.receive(payload, new Context(client, client.field_1724));
    }

    /** A payload as the server sends it: encoded with the codec registered for its id, then received. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<? super class_9129, class_8710> codec = (class_9139<? super class_9129, class_8710>) PayloadTypeRegistry.playS2C().get(id);
        if (codec == null) throw new IllegalStateException("Payload " + id + " is not registered");
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        receive(id, buf);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Holds only the client and its player; Fabric's context also offers a response sender.
     */
    public record Context(class_310 client, class_746 player) {}
}

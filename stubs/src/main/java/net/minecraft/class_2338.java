package net.minecraft;

/** Stand-in for Minecraft 1.21.1's BlockPos (class_2338): the block a position lies in. */
public class class_2338 extends class_2382 {
    public class_2338(class_243 pos) {
        super((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }
}

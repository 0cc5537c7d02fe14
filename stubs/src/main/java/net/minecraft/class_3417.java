package net.minecraft;

/** Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the sounds the mod plays, by their ids. */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14622 = new class_6880.class_6883<>(class_3414.of("block.note_block.pling"));
    public static final class_3414 field_14671 = class_3414.of("entity.ender_dragon.growl");
    public static final class_3414 field_14627 = class_3414.of("entity.experience_orb.pickup");
    public static final class_3414 field_17265 = class_3414.of("block.bell.use");
    public static final class_6880.class_6883<class_3414> field_14725 = new class_6880.class_6883<>(class_3414.of("block.note_block.chime"));
    public static final class_3414 field_26980 = class_3414.of("block.amethyst_block.chime");
    public static final class_3414 field_14709 = class_3414.of("entity.player.levelup");
    public static final class_3414 field_14800 = class_3414.of("entity.firework_rocket.twinkle");
    public static final class_3414 field_38365 = class_3414.of("entity.allay.item_given");
    public static final class_6880.class_6883<class_3414> field_18311 = new class_6880.class_6883<>(class_3414.of("block.note_block.bit"));
    public static final class_6880.class_6883<class_3414> field_18309 = new class_6880.class_6883<>(class_3414.of("block.note_block.cow_bell"));
    public static final class_3414 field_26982 = class_3414.of("block.amethyst_block.hit");
    public static final class_3414 field_15155 = class_3414.of("entity.ender_eye.launch");
    public static final class_3414 field_14931 = class_3414.of("item.totem.use");

    private class_3417() {}
}

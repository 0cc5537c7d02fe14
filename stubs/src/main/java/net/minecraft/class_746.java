package net.minecraft;

import java.util.Locale;

/**
 * Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): prints what the player would see in
 * chat or on the action bar, and what it would hear.
 */
public class class_746 extends class_1309 {
    public final class_634 field_3944;

    public class_746(class_634 networkHandler) {
        super(0.6F, 1.8F);
        field_3944 = networkHandler;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // The sound is printed rather than played at the player's position.
        class_310.method_1551().print(String.format(Locale.ROOT, "[sound] %s volume %.2f pitch %.2f", sound.id(), volume, pitch));
    }
}

package net.minecraft;

/** Stand-in for Minecraft 1.21.1's VertexFormat (class_293). */
public record class_293(String name) {
    /** Stand-in for VertexFormat.DrawMode. */
    public enum class_5596 {
        field_29344("DEBUG_LINES"),
        field_27382("QUADS");

        public final String label;

        class_5596(String label) {
            this.label = label;
        }
    }
}
